package com.solreren.framework.view;

import android.content.Context;

import com.solreren.framework.R;

/**
 * The update the user must take: a title, a text and one button, which closes the dialog only
 * when no listener is set.
 */
public class UpdateForceDialog extends CustomDialog {

    public interface OnCustomDialogClickListener {
        void onClick(UpdateForceDialog dialog);
    }

    public UpdateForceDialog(Context context) {
        super(context, R.layout.dialog_update_version);
    }

    public void setRightClickListener(final OnCustomDialogClickListener listener) {
        super.setRightClickListener(dialog -> listener.onClick(this));
    }
}
