/*
 * Builds a dialog from views made in code: a title bar with an OK button, a divider, and two
 * NumberPicker columns. setPicker fills the first column and keeps a list of second-column lists
 * indexed by the first column's position. Turning the first column refills the second column and
 * resets it to its top row. OK dismisses the dialog, then reports both positions when both columns
 * hold values.
 */
package com.solreren.framework.view.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A two-column picker at the bottom of the screen: the first column's choice decides the second
 * column's options (a province and its cities). OK reports both positions to the listener.
 */
public class OptionsPickerView {

    /**
     * options3 is always passed as 0, and v is the OK button.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Dialog dialog;
    private final NumberPicker column1;
    private final NumberPicker column2;
    /**
     * Entry i holds the second column's values for first-column position i. It stays empty until
     * setPicker.
     */
    private ArrayList<ArrayList<String>> options2 = new ArrayList<>();

    /**
     * The Builder's settings are copied into the views here, except the listener, which is read on
     * each OK click.
     */
    private OptionsPickerView(final Builder builder) {
        Context context = builder.context;
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setGravity(Gravity.CENTER);
        // Zero width with weight 1 lets the title take whatever width the OK button leaves.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        final Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        bar.addView(ok);
        root.addView(bar);
        View divider = new View(context);
        divider.setBackgroundColor(builder.dividerColor);
        // The divider is 2 raw pixels high, not dp.
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));

        LinearLayout columns = new LinearLayout(context);
        column1 = column(context, builder, columns);
        column2 = column(context, builder, columns);
        root.addView(columns);
        // This fires only for changes the user makes, so setPicker fills the second column itself.
        column1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showOptions2(newVal);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A column has no displayed values before setPicker or after an empty list, and
                // then nothing is reported.
                if (builder.listener != null && column1.getDisplayedValues() != null
                        && column2.getDisplayedValues() != null) {
                    builder.listener.onOptionsSelect(column1.getValue(), column2.getValue(), 0, ok);
                }
            }
        });
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Weight 1 on zero width gives each column an equal share. Blocking descendant focus keeps the
     * picker's inner text field from taking focus.
     */
    private static NumberPicker column(Context context, Builder builder, LinearLayout columns) {
        NumberPicker picker = new NumberPicker(context);
        picker.setTextColor(builder.textColorCenter);
        // Converts sp to pixels, so 18 at a scaled density of 2 becomes 36.
        picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                context.getResources().getDisplayMetrics()));
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Displayed values are cleared before the range changes, so an old, shorter array is never
     * paired with a wider range. The new array is set only after the range matches it.
     */
    private static void setValues(NumberPicker picker, ArrayList<String> values) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list gives a range of 0 to 0 with no displayed values.
        picker.setMaxValue(Math.max(0, values.size() - 1));
        picker.setDisplayedValues(values.isEmpty() ? null : values.toArray(new String[0]));
        picker.setValue(0);
    }

    /**
     * A position past the end of options2 gets an empty second column.
     */
    private void showOptions2(int option1) {
        setValues(column2, option1 < options2.size() ? options2.get(option1) : new ArrayList<String>());
    }

    /**
     * The lists are kept as given, not copied. For example, first-column values ["A","B"] with
     * second-column lists [["a1","a2"],["b1"]] show a1 and a2, and choosing B shows only b1.
     */
    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items) {
        options2 = options2Items;
        setValues(column1, options1Items);
        showOptions2(0);
    }

    /**
     * Columns stay empty unless setPicker ran first.
     */
    public void show() {
        dialog.show();
    }

    /**
     * Each setter returns the Builder for chaining; unset fields keep the defaults below.
     */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int dividerColor = 0xFFDDDDDD;
        private int textColorCenter = 0xFF000000;
        /**
         * Given in sp.
         */
        private int contentTextSize = 18;
        /**
         * Whether a touch outside the dialog closes it.
         */
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        /**
         * Each call makes a new dialog with new views.
         */
        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
