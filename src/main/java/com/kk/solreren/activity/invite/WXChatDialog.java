/*
 * Shows a dialog sized to the whole display with a text block the user can copy and a button that
 * closes it. Both buttons send a custom analytics event before acting. onCreate first sets the
 * window's size and position, then inflates the layout and wires the two click listeners. The
 * context kept from the constructor is what the later steps use for display metrics, the clipboard
 * service and the analytics calls.
 */
package com.kk.solreren.activity.invite;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kk.solreren.R;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.tencent.stat.StatService;

public class WXChatDialog extends BaseDialog {

    /**
     * Kept from whichever constructor ran, because the click listeners and initValues need it
     * after construction.
     */
    private Context context;

    private TextView copyTextView;
    private TextView contentView;
    private TextView knowView;
    private View rootView;

    public WXChatDialog(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    /**
     * Only this constructor turns on cancel by back press or outside touch; the one-argument
     * constructor leaves the defaults of BaseDialog.
     */
    public WXChatDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window attributes are set before setContentView in init, so the inflated layout fills a
        // window already sized to the screen.
        initValues();
        init();

    }

    /**
     * Copies the display's pixel size into the window's layout params, so a 1080x1920 display
     * gives a centered 1080x1920 window.
     */
    private void initValues(){
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.width= dm.widthPixels;
        lp.height= dm.heightPixels;
        lp.gravity = Gravity.CENTER;
        mWindow.setAttributes(lp);
    }

    private void init(){
        setContentView(R.layout.layout_wx_chat);
        copyTextView=findViewById(R.id.text_copy);
        contentView=findViewById(R.id.text_content);
        knowView=findViewById(R.id.text_know);
        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.trackCustomEvent(context, "myReward_OK", " ");
                dismiss();
            }
        });
        copyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever the content view shows at tap time, so changing that text also
                // changes what is copied.
                cmb.setText(contentView.getText());
                StatService.trackCustomEvent(context, "myReward_copywechat", " ");
                Util.showToast(ResourceUtil.getString(R.string.copy_success));
            }
        });
    }
}
