/*
 * Shows a sheet of five share targets anchored to the bottom of the screen and reports the chosen
 * one to a ShareListener as an integer code. onCreate picks the layout from the isHorizontal flag,
 * stretches the window to the screen width and wires each target row to a click handler. Each
 * handler first asks UMShareAPI whether the matching client app is installed. If it is, the
 * handler notifies the listener and closes the dialog; if not, it shows a toast and the dialog
 * stays open. The Context passed in must be an Activity, because the handlers cast it for the
 * install check.
 */
package com.kk.solreren.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.solreren.R;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog extends BaseDialog {
    /**
     * Chooses between the horizontal and the default layout in onCreate; it stays false when the
     * dialog is built with the two-argument constructor.
     */
    private boolean isHorizontal;
    /**
     * Used for the screen metrics and the install checks, and cast to Activity on every click, so
     * it must be an Activity.
     */
    private Context context;
    private ShareListener listener;

    //控件
    private TextView cancleTextView;
    private LinearLayout wxLayout;
    private LinearLayout friendsLayout;
    private LinearLayout qqLayout;
    private LinearLayout weiboLayout;
    private LinearLayout qzoneLayout;

    /**
     * Receives a code for the picked target: 1 WEIXIN, 2 WEIXIN_CIRCLE, 3 QQ, 4 SINA, 5 QZONE.
     */
    public interface ShareListener {
        void share(int type);
    }

    /**
     * May be left unset; a click then only closes the dialog once the install check passes.
     */
    public void setOnShareListener(ShareListener listener) {
        this.listener = listener;
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();

    }
    public ShareDialog(Context context, int theme, boolean isHorizontal) {
        super(context, theme);
        this.context = context;
        this.isHorizontal = isHorizontal;
        init();
    }
    private void init() {
        // Tapping outside or pressing back closes the sheet without calling the listener.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(isHorizontal) {
            setContentView(R.layout.layout_share_horizontal);
        } else {
            setContentView(R.layout.layout_share);
        }
        initValues();
        initView();
    }

    private void initValues() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The full display width in pixels, combined with bottom gravity, makes the dialog span
        // the screen from edge to edge along the bottom.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    private void initView() {
        // Views exist only after setContentView, so this must run after the layout is set. Both
        // layouts need all six ids, or the casts and listener calls below fail.
        cancleTextView = (TextView) findViewById(R.id.text_share_cancle);
        cancleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.this.dismiss();
            }
        });
        wxLayout = (LinearLayout) findViewById(R.id.layout_share_wx);
        friendsLayout = (LinearLayout) findViewById(R.id.layout_share_friends);
        qqLayout = (LinearLayout) findViewById(R.id.layout_share_qq);
        weiboLayout = (LinearLayout) findViewById(R.id.layout_share_weibo);
        qzoneLayout = (LinearLayout) findViewById(R.id.layout_share_qzone);
        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The install check comes first. Without the client the listener is not told, a
                // toast is shown and the dialog stays open for another pick.
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.WEIXIN)) {
                    if (listener != null) {
                        listener.share(1);
                    }
                    ShareDialog.this.dismiss();
                } else {
                    Util.showToast(ResourceUtil.getString(R.string.share_no_app));
                }

            }
        });
        friendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    if (listener != null) {
                        listener.share(2);
                    }
                    ShareDialog.this.dismiss();
                } else {
                    Util.showToast(ResourceUtil.getString(R.string.share_no_app));
                }
            }
        });
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QQ)) {
                    if (listener != null) {
                        listener.share(3);
                    }
                    ShareDialog.this.dismiss();
                } else {
                    Util.showToast(ResourceUtil.getString(R.string.share_no_app));
                }
            }
        });
        weiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.SINA)) {
                    if (listener != null) {
                        listener.share(4);
                    }
                    ShareDialog.this.dismiss();
                } else {
                    Util.showToast(ResourceUtil.getString(R.string.share_no_app));
                }

            }
        });
        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Qzone accepts either the QQ or the QZONE client, so with only QQ installed this
                // still reports code 5.
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QQ)
                        || UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QZONE)) {
                    if (listener != null) {
                        listener.share(5);
                    }
                    ShareDialog.this.dismiss();
                } else {
                    Util.showToast(ResourceUtil.getString(R.string.share_no_app));
                }
            }
        });
    }
}
