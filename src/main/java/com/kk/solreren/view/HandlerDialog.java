/*
 * An abstract dialog base that gives each instance a Handler when it is constructed. The handler
 * keeps the dialog only through a WeakReference, so queued messages do not hold the dialog
 * strongly.
 */
package com.kk.solreren.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class HandlerDialog extends Dialog {
    public HandlerDialog(Context context) {
        super(context);
    }

    public HandlerDialog(Context context, int theme) {
        super(context, theme);
    }
    /**
     * Built with the no-argument Handler constructor, so it needs a Looper on the thread that
     * creates the dialog.
     */
    public  MyHandler mHandler = new MyHandler(this);


    public static class MyHandler extends Handler {
        private WeakReference<Dialog> mDialog;
        public MyHandler(Dialog dialog) {
            mDialog = new WeakReference<>(dialog);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
