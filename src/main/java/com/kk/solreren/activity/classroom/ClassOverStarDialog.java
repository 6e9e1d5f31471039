/*
 * Full-screen dialog showing star counts as rows of digit images. The constructor inflates the
 * layout, wires the close button, and fills three rows through addStar. addStar turns a number
 * into one ImageView per decimal digit.
 */
package com.kk.solreren.activity.classroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.kk.solreren.R;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.util.DensityUtil;

public class ClassOverStarDialog extends BaseDialog {

    public ClassOverStarDialog(@NonNull Context context, int starClassTotal, int starClassNumber) {
        super(context, R.style.Theme_KKDialog);
        // Match-parent size for the content view.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater tempFlater = LayoutInflater.from(context);
        // Inflated without a parent, so the params passed to setContentView decide its size.
        View mainView = tempFlater.inflate(R.layout.layout_class_over_star_dialog, null);
        setContentView(mainView, layoutParams);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        LinearLayout addListText = findViewById(R.id.layout_add);
        // The large row shows the sum. For example, total 12 and number 3 give "15", drawn with
        // num_1 and num_5 at their natural size.
        addStar(addListText, starClassTotal + starClassNumber, context, true);

        LinearLayout addText1 = findViewById(R.id.layout_add1);
        LinearLayout addText2 = findViewById(R.id.layout_add2);

        // Each count is also shown alone in a small row, at 10×13 dp per digit.
        addStar(addText1, starClassNumber, context, false);
        addStar(addText2, starClassTotal, context, false);
    }

    private void addStar(LinearLayout layout, int starClassNumber, Context context, boolean isBigStar) {
        // Digits come from the decimal string. A negative number also yields '-', which falls to
        // default below.
        char[] kk = String.valueOf(starClassNumber).toCharArray();
        for (int i = 0; i < kk.length; i++) {
            ImageView view = new ImageView(context);
            if (isBigStar) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 13));
                view.setLayoutParams(layoutParams);
            }
            // Each digit character picks its num_ drawable. Any other character leaves the image
            // empty, but the view is still added and takes up space.
            switch (String.valueOf(kk[i])) {
                case "1":
                    view.setImageResource(R.drawable.num_1);
                    break;
                case "2":
                    view.setImageResource(R.drawable.num_2);
                    break;
                case "3":
                    view.setImageResource(R.drawable.num_3);
                    break;
                case "4":
                    view.setImageResource(R.drawable.num_4);
                    break;
                case "5":
                    view.setImageResource(R.drawable.num_5);
                    break;
                case "6":
                    view.setImageResource(R.drawable.num_6);
                    break;
                case "7":
                    view.setImageResource(R.drawable.num_7);
                    break;
                case "8":
                    view.setImageResource(R.drawable.num_8);
                    break;
                case "9":
                    view.setImageResource(R.drawable.num_9);
                    break;
                case "0":
                    view.setImageResource(R.drawable.num_0);
                    break;
                default:
            }
            layout.addView(view);
        }
    }
}
