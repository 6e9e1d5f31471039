/*
 * Supplies one card for a stack of sentence cards. It keeps a lesson example entry, and each
 * getView call inflates a card layout showing that entry's picture, sentence and Chinese text. The
 * picture is loaded through Glide.
 */
package com.kk.solreren.activity.game.readsentences;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.activity.game.readword.BaseCardItem;
import com.kk.solreren.app.MyApplication;
import com.solreren.framework.model.RePreViewBean;

public class SentencesCardItem extends BaseCardItem {
    private static final String TAG = "ImageCardItem";

    private String url;
    private Context context;
    private String label;
    private RePreViewBean.DataBean.LessonExampleListBean lessonWordDataListBean;

    public SentencesCardItem(Context context, RePreViewBean.DataBean.LessonExampleListBean lessonExampleListBean) {
        super(context);
        this.context = context;
        this.lessonWordDataListBean = lessonExampleListBean;
        this.label = label;
        this.url = url;
    }
    /**
     * A new layout is inflated on every call and filled from the stored entry; the contentView and
     * mAdapterView arguments are not read.
     */
    @Override
    public View getView(View contentView, ViewGroup mAdapterView) {
        View convertView;
        // 子视图
        convertView = View.inflate(context, R.layout.item_sentences_card, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
        viewHolder.wordTextView = (TextView) convertView.findViewById(R.id.text_imagecard_word);
        viewHolder.chineseTextView = (TextView) convertView.findViewById(R.id.text_imagecard_chinese);
        convertView.setTag(viewHolder);

        // isDestroyed exists only from API 17, so newer devices skip the image load once the
        // activity is gone, because Glide refuses loads tied to a destroyed activity. context must
        // be an Activity on this path or the cast throws. The text fields are set either way.
        if (Build.VERSION.SDK_INT>=17) {
            if (!((Activity) context).isDestroyed()) {
                Glide.with(context)
                        .load(lessonWordDataListBean.getPicture())
                        .into(viewHolder.imageView);
            }
        }else {
            // Older devices cannot check for destruction, so the load is tied to the application
            // instance instead of the activity.
            Glide.with(MyApplication.getApplicationInstance())
                    .load(lessonWordDataListBean.getPicture())
                    .into(viewHolder.imageView);
        }
        viewHolder.wordTextView.setText(lessonWordDataListBean.getExample());
        viewHolder.chineseTextView.setText(lessonWordDataListBean.getChinese());
        return convertView;
    }

    /**
     * Stored as the inflated view's tag; getView does not read it back.
     */
    public static class ViewHolder {
        ImageView imageView;
        TextView wordTextView;
        TextView chineseTextView;
    }
}
