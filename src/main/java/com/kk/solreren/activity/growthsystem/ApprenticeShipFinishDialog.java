/*
 * Shows a graduation dialog whose title is filled in with the value 300 and whose body text comes
 * from a string resource. The constructor builds the content, and onCreate then stretches the
 * window to the full display size, centred. The ok button and the image_finish view both close it.
 */
package com.kk.solreren.activity.growthsystem;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kk.solreren.R;
import com.solreren.framework.ui.fullscreen.BaseDialog;

public class ApprenticeShipFinishDialog extends BaseDialog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window is sized in onCreate, after super.onCreate, and not in the constructor.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Resources res = getContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();

        // Width and height come from the display metrics in pixels, so the dialog window spans the
        // whole display as the metrics report it.
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        lp.gravity = Gravity.CENTER;
        // The edited copy of the attributes only takes effect once it is written back with
        // setAttributes.
        dialogWindow.setAttributes(lp);

    }

    public ApprenticeShipFinishDialog(@NonNull Context context) {
        super(context, R.style.Theme_KKDialog);
        setContentView(R.layout.growth_prentice_graduation_dialog);
        ((TextView) findViewById(R.id.title)).setText(context.getString(R.string.growth_prentice_graduation_dialog_title, String.valueOf(300)));
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                }
            });
        findViewById(R.id.image_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ((TextView) findViewById(R.id.content)).setText(context.getString(R.string.growth_prenticeship_finish_dialog_content));

    }
}
