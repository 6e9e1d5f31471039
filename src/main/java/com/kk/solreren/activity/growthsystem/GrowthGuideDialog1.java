package com.kk.solreren.activity.growthsystem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.kk.solreren.R;
import com.solreren.framework.ui.fullscreen.BaseDialog;

/**
 * First step of the growth guide: the bear introduces itself. "Next" closes it and opens
 * GrowthGuideDialog2 to pick the goal gift; the last step names the bear and reports both to
 * the listener.
 */
public class GrowthGuideDialog1 extends BaseDialog {

    /** Told when the last step has stored the goal gift and the bear's name. */
    public interface RequestSetListener {
        void onSetSuccess(int giftId, String name);
    }

    public GrowthGuideDialog1(@NonNull final Context context, final RequestSetListener requestSetListener) {
        super(context, R.style.Theme_KKDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.growth_guide_dialog1);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                new GrowthGuideDialog2(context, requestSetListener).show();
            }
        });
        // As in the later steps, the guide can only be left forward.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
