/*
 * Builds the view for one word card. The constructor stores a lesson word bean. getView inflates a
 * new card layout, loads the word's picture with Glide, and fills the word, phonetic and Chinese
 * text fields from that bean.
 */
package com.kk.solreren.activity.game.readword;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.app.MyApplication;
import com.solreren.framework.model.RePreViewBean;

public class ImageCardItem extends BaseCardItem {
    private String url;
    private String label;
    private RePreViewBean.DataBean.LessonWordDataListBean lessonWordDataListBean;
    /**
     * Shadows the base class's context field; the constructor sets both to the same value.
     */
    private Context context;

    private final static String TAG="ImageCardItem";

    public ImageCardItem(Context context, RePreViewBean.DataBean.LessonWordDataListBean lessonWordDataListBean) {
        super(context);
        this.url=url;
        this.context=context;
        this.lessonWordDataListBean = lessonWordDataListBean;
        this.label=label;
        this.context=context;

    }

    /**
     * Each call inflates a new layout and ignores the passed convertView; the ViewHolder is
     * attached as the tag but not read back here.
     */
    @Override
    public View getView(View convertView, ViewGroup parent) {
        // 每次都重新创建卡片视图
        convertView = View.inflate(context, R.layout.item_imagecard,null);
        ViewHolder holder= new ViewHolder();
        holder.imageView= convertView.findViewById(R.id.image);
        holder.wordTextView= convertView.findViewById(R.id.text_imagecard_word);
        holder.phonogramTextView= convertView.findViewById(R.id.text_imagecard_phonogram);
        holder.chineseTextView= convertView.findViewById(R.id.text_imagecard_chinese);
        convertView.setTag(holder);

        // On API 17 and above, context is cast to Activity, so it must be an Activity there. The
        // picture load is skipped when that activity is already destroyed, because Glide refuses
        // loads for a destroyed activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if(!((Activity)context).isDestroyed()){
                Glide.with(context).load(lessonWordDataListBean.getPicture()).into(holder.imageView);
            }
        }
        else {
            // Older versions lack isDestroyed, so the application instance is used as the Glide
            // context instead.
            Glide.with(MyApplication.getApplicationInstance()).load(lessonWordDataListBean.getPicture()).into(holder.imageView);
        }

        holder.wordTextView.setText(lessonWordDataListBean.getWord());
        holder.phonogramTextView.setText(lessonWordDataListBean.getEnPhonogram());
        holder.chineseTextView.setText(lessonWordDataListBean.getChinese());
        return convertView;
    }

    public static class ViewHolder {
         ImageView imageView;
         TextView wordTextView;
         TextView phonogramTextView;
         TextView chineseTextView;
    }
}
