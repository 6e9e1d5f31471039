/*
 * Full-screen dialog whose close button only dismisses it, and whose confirm button starts
 * MyAddressActivity from the given context and then dismisses. The content is inflated without a
 * parent and sized to match the parent in both dimensions.
 */
package com.kk.solreren.activity.growthsystem;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kk.solreren.R;
import com.kk.solreren.activity.my.MyAddressActivity;
import com.solreren.framework.ui.fullscreen.BaseDialog;

public class GrowthExchangeAddressDialog extends BaseDialog {

  public GrowthExchangeAddressDialog(@NonNull Context context) {
    super(context, R.style.Theme_KKDialog);
    // The layout params are passed explicitly because the view is inflated with a null parent, so
    // the root's own layout params from the layout file are not applied.
    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    View vLayout = LayoutInflater.from(context).inflate(R.layout.growth_exchange_address_dialog, null);
    setContentView(vLayout, lp);
    findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });

    findViewById(R.id.ok).setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(context, MyAddressActivity.class);
        context.startActivity(intent);
        dismiss();
      }
    });
  }
}
