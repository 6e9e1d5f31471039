/*
 * Bottom-anchored, full-width dialog that lets the user pick one of four server choices, coded 1
 * to 4, and reports the pick through OnServerListener. onCreate inflates the layout, then sizes
 * the window, highlights the stored choice and wires the click handlers, in that order. The stored
 * choice is read from CacheUtil under the key "server"; the dialog never writes it, it only calls
 * the listener and dismisses.
 */
package com.kk.solreren.view;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kk.solreren.R;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.util.CacheUtil;

public class ServerDialog extends BaseDialog {

    /**
     * Must be set before a row with a code other than the stored one is tapped, since the handlers
     * call it without a null check.
     */
    private OnServerListener yesListener;
    private Context context;
    private RelativeLayout developLayout;
    private RelativeLayout releaseLayout;//正式
    private RelativeLayout betaLayout;//测试登录
    private RelativeLayout qaLayout;//QA

    /**
     * 自定义dialog被点击的监听器
     *
     * @param yesListener
     */
    public void setOnServerListener(OnServerListener yesListener)
    {
        this.yesListener = yesListener;
    }

    public ServerDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    private void init() {
        // Tapping outside or pressing back closes the dialog without calling the listener.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and initListener, which look up views inside it.
        setContentView(R.layout.layout_server);
        initValues();
        initView();
        initListener();
    }

    private void initValues() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        //设置宽度的值为屏幕宽度
        params.width = displayMetrics.widthPixels;
        //设置对话框位于底部
        params.gravity = Gravity.BOTTOM;
        // Edits to params take effect only once written back to the window here.
        window.setAttributes(params);
    }

    private void initView() {
        developLayout = (RelativeLayout)findViewById(R.id.layout_develop);
        releaseLayout = (RelativeLayout)findViewById(R.id.layout_release);
        betaLayout = (RelativeLayout)findViewById(R.id.layout_logout_beta);
        qaLayout = (RelativeLayout) findViewById(R.id.layout_qa);
        int currentServer;
        //读取已保存的服务器
        currentServer = (int)CacheUtil.getInstance().readInt("server", 1);
        // Code to row: 1 develop, 2 QA, 3 beta, 4 release; the read passes 1 as fallback, and any
        // other value highlights no row.
        switch (currentServer) {
            case 1:
                ((TextView)findViewById(R.id.tv_dev)).setTextColor(context.getResources().getColor(R.color.base));
                break;
            case 2:
                ((TextView)findViewById(R.id.tv_qa)).setTextColor(context.getResources().getColor(R.color.base));
                break;
            case 3:
                ((TextView)findViewById(R.id.tv_beta)).setTextColor(context.getResources().getColor(R.color.base));
                break;
            case 4:
                ((TextView)findViewById(R.id.tv_release)).setTextColor(context.getResources().getColor(R.color.base));
                break;
        }
    }

    private void initListener() {
        developLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row matching the stored code does nothing and keeps the dialog open;
                // otherwise the listener gets 1 and the dialog closes.
                if (CacheUtil.getInstance().readInt("server") == 1) {
                    return;
                }
                yesListener.onClick(1);
                dismiss();
            }
        });

        // Same rule as above, reporting code 4.
        releaseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CacheUtil.getInstance().readInt("server") == 4) {
                    return;
                }
                yesListener.onClick(4);
                dismiss();
            }
        });

        // Same rule, reporting code 3.
        betaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CacheUtil.getInstance().readInt("server") == 3) {
                    return;
                }
                yesListener.onClick(3);
                dismiss();
            }
        });

        // Same rule, reporting code 2.
        qaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CacheUtil.getInstance().readInt("server") == 2) {
                    return;
                }
                yesListener.onClick(2);
                dismiss();
            }
        });
    }

    /**
     * index is the server code 1 to 4 as mapped in initView; applying or storing it is up to the
     * implementer.
     */
    public interface OnServerListener {
        void onClick(int index);
    }
}
