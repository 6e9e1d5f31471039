package com.solreren.framework.view;

import android.content.Context;

import com.solreren.framework.R;

/**
 * The offer of a new version the user may take or leave: a title, the release notes and two
 * buttons. A button with no listener closes the dialog.
 */
public class UpdateDialog1 extends CustomDialog {

    public interface OnCustomDialogClickListener {
        void onClick(UpdateDialog1 dialog);
    }

    public UpdateDialog1(Context context) {
        super(context, R.layout.dialog_update_version);
    }

    public void setLeftClickListener(final OnCustomDialogClickListener listener) {
        super.setLeftClickListener(dialog -> listener.onClick(this));
    }

    public void setRightClickListener(final OnCustomDialogClickListener listener) {
        super.setRightClickListener(dialog -> listener.onClick(this));
    }
}
