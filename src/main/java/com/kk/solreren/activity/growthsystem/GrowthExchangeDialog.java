/*
 * Shows one exchangeable goods item (its picture, name and star cost) in a full-screen dialog,
 * with an exchange button that is enabled only when haveExp covers that cost. A click on that
 * button is handed to the ExchangeListener given to setOnExchangeListener, and the close view only
 * dismisses.
 */
package com.kk.solreren.activity.growthsystem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.solreren.framework.model.GrowthExchangeBean;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.view.MultiShapeView;

public class GrowthExchangeDialog extends BaseDialog {
    /**
     * Set after construction and read when the button is clicked, so it must be set before the
     * user can press exchange with enough stars.
     */
    private ExchangeListener listener;
    public void setOnExchangeListener(ExchangeListener listener){
        this.listener = listener;
    }

    public GrowthExchangeDialog(@NonNull Context context, final GrowthExchangeBean bean, final int haveExp) {
        super(context, R.style.Theme_KKDialog);
        ViewGroup.LayoutParams layoutParams = new
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        LayoutInflater factory = LayoutInflater.from(context);
        final View textEntryView = factory.inflate(R.layout.growth_exchange_dialog, null);
        setContentView(textEntryView, layoutParams);
        View close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView nameView = findViewById(R.id.text_name);
        TextView numView = findViewById(R.id.text_num);

        MultiShapeView imageView = findViewById(R.id.image_content);
        Glide.with(context).load(bean.getPicture()).into(imageView);
        nameView.setText(bean.getGoodsName());
        numView.setText(String.valueOf(bean.getNeedStar()));
        TextView exchangeView = findViewById(R.id.text_exchange);
        // The button is enabled when the cost is at or below haveExp. Needing 30 with 30 enables
        // it, and needing 30 with 20 disables it.
        if(bean.getNeedStar() > haveExp){
            exchangeView.setEnabled(false);
        }else {
            exchangeView.setEnabled(true);
        }
        exchangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the same check at click time and leaves the dialog open, so dismissing
                // after an exchange is up to the listener.
                if(bean.getNeedStar() <= haveExp) {
                    listener.toExchange();
                }
            }
        });
    }



    public interface ExchangeListener{
        public void toExchange();
    }
}
