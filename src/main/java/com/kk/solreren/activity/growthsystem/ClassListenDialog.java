/*
 * A two-button dialog where cancel only closes it. Confirm closes it, then asks the config cache
 * for the config object. It reads a JSON string stored under adviser, and when that string holds a
 * non-empty Tel value it opens the phone dialer with that number.
 */
package com.kk.solreren.activity.growthsystem;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kk.solreren.R;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.util.CommCache;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassListenDialog extends BaseDialog {

    public ClassListenDialog(@NonNull final Context context) {
        super(context, R.style.Theme_KKDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        // These wrap-content parameters are passed to setContentView below. The root is inflated
        // without a parent, so the layout parameters set on the root in XML are not kept.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final View root = inflater.inflate(R.layout.growth_class_listen_dialog, null);
        setContentView(root, layoutParams);
        this.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the config request. The number is dialed later through
                // the Context captured by the constructor.
                dismiss();
                CommCache.getInstance().getConfigInfo(context, new CommCache.OnConfigMsgCallBack() {
                    @Override
                    public void onConfigMsgCallBack(JSONObject config) {
                        try {
                            if (config != null && config.length() > 0) {
                                String adviser = null;
                                // org.json's get throws JSONException for a missing key, so an
                                // absent adviser entry ends in the catch below and nothing is
                                // dialed.
                                if (config.get("adviser") != null) {
                                    adviser = (String) config.get("adviser");
                                    // The adviser value is a string that itself contains JSON, so
                                    // it is parsed a second time to reach Tel.
                                    JSONObject adviserObject = new JSONObject(adviser);
                                    String adviserPhone = null;
                                    if (!TextUtils.isEmpty((String) adviserObject.get("Tel"))) {
                                        adviserPhone = (String) adviserObject.get("Tel");
                                        Intent intent = new Intent();
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // and leaves placing the call to the user.
                                        intent.setAction(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + adviserPhone));
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A JSON error is only printed, so confirm then does nothing visible.
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

    }

}
