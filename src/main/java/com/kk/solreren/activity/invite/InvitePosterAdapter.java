/*
 * Feeds a RecyclerView of shareable invite poster cards and turns a bound card into a Bitmap for
 * sharing. Each row is a MyItemInfo whose type picks one of three layouts and holders, and every
 * holder fills itself from the shared GetShareInfoGsonBean, drawing QR codes with ZxingUtils.
 * initData clears the rows and appendData adds one dynamic-template row per share template in the
 * bean. Bound holders are remembered: the latest poster1 and poster3 holder, plus a list of
 * dynamic ones. The create methods use them to snapshot a card's content layout through
 * loadBitmapFromView, and setPoster1Picture and checkHasPicture switch the poster1 controls around
 * a snapshot.
 */
package com.kk.solreren.activity.invite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.kk.solreren.R;
import com.kk.solreren.app.MyApplication;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.ZxingUtils;
import com.solreren.framework.model.GetShareInfoGsonBean;
import com.solreren.framework.model.event.EventInvite;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DateUtils;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;

public class InvitePosterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes stored in MyItemInfo.type and returned by getItemViewType;
     * onCreateViewHolder and onBindViewHolder switch on them to choose the layout and holder
     * class.
     */
    private final static int TYPE_POSTER1        = 0x1000;
    private final static int TYPE_POSTER3        = 0x3000;
    private final static int TYPE_POSTER_DYNAMIC = 0x4000;

    private Context context;
    /**
     * Every created item view and every bind passes through this helper, the bind with the
     * position and the current total row count.
     */
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();
    private ArrayList<MyItemInfo> itemInfos      = new ArrayList<>();
    private String[]              shareTxts      = new String[0];//模板备注
    private boolean               needFooter     = false;
    /**
     * When true, appendData treats the last row as a footer and removes it before inserting
     * template rows; initData resets it to false.
     */
    private boolean               hasFooter      = false;

    private boolean                              hasPicture                = false;
    private GetShareInfoGsonBean                 getShareInfoGsonBean;
    /**
     * Last poster1 holder that was bound, or null before any bind; setPoster1Picture,
     * checkHasPicture and createPoster1 act only through it.
     */
    private Poster1ViewHolder                    poster1ViewHolder;
    private Poster3ViewHolder                    poster3ViewHolder;
    /**
     * Dynamic holders collected at bind time, without duplicates; createPosterDynamic searches
     * them by their current adapter position.
     */
    private List<PosterDynamicViewHolder>        posterDynamicViewHolderList = new ArrayList<>();
    private Bitmap                               bitmapHeadIcon;

    public InvitePosterAdapter(Context context, Bitmap bitmapHeadIcon, GetShareInfoGsonBean getShareInfoGsonBean) {
        this.context = context;
        this.getShareInfoGsonBean = getShareInfoGsonBean;
        this.bitmapHeadIcon = bitmapHeadIcon;
    }

    /**
     * The old count is read before clearing so the removal notice covers exactly the rows that
     * existed; with zero rows the range is empty.
     */
    public void initData(boolean needFooter) {
        this.needFooter = needFooter;
        this.hasFooter = false;
        int oldSize = getItemCount();
        itemInfos.clear();
        notifyItemRangeRemoved(0, oldSize);
    }

    /**
     * Example: with 3 templates, no footer and an empty list, index is 0, three
     * TYPE_POSTER_DYNAMIC rows are added, shareTxts gets length 3 and RecyclerView is told of 3
     * inserts at 0; a second call appends 3 more rows while shareTxts is rebuilt at length 3.
     */
    public void appendData() {
        int index = itemInfos.size();
        if (hasFooter) {
            itemInfos.remove(index - 1);
            notifyItemRemoved(index - 1);
            index--;
        }
        int templateCount = getShareInfoGsonBean.getData().getAppShareTemplateDtoList().size();
        shareTxts = new String[templateCount];
        for (int i = 0; i < templateCount; i++) {
            itemInfos.add(new MyItemInfo(TYPE_POSTER_DYNAMIC));
            shareTxts[i] = getShareInfoGsonBean.getData().getAppShareTemplateDtoList().get(i).getRemark();
        }
        notifyItemRangeInserted(index, getShareInfoGsonBean.getData().getAppShareTemplateDtoList().size());
    }

    /**
     * The argument indexes the template remarks built by appendData; before appendData the array
     * is empty, and any index outside it throws ArrayIndexOutOfBoundsException.
     */
    public String getShareTxt(int position) {
        return shareTxts[position];
    }

    @Override
    public int getItemViewType(int position) {
        return itemInfos.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_POSTER1:
                View view1 = inflater.inflate(R.layout.fragment_poster1, parent, false);
                mCardAdapterHelper.onCreateViewHolder(parent, view1);
                return new Poster1ViewHolder(view1);
            case TYPE_POSTER3:
                View view3 = inflater.inflate(R.layout.fragment_month_report3, parent, false);
                mCardAdapterHelper.onCreateViewHolder(parent, view3);
                return new Poster3ViewHolder(view3);
            case TYPE_POSTER_DYNAMIC:
                View viewDynamic = inflater.inflate(R.layout.fragment_poster_dynamic, parent, false);
                mCardAdapterHelper.onCreateViewHolder(parent, viewDynamic);
                return new PosterDynamicViewHolder(viewDynamic);

        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type comes from the holder, fixed when onCreateViewHolder made it, so the cast in
        // each case matches the class created there.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case TYPE_POSTER1:
                // Only the most recently bound poster1 card is kept, so later picture and snapshot
                // calls act on that card.
                poster1ViewHolder = (Poster1ViewHolder) holder;
                poster1ViewHolder.setContent();
                mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
                break;
            case TYPE_POSTER3:
                poster3ViewHolder = (Poster3ViewHolder) holder;
                poster3ViewHolder.setContent();
                mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
                break;
            case TYPE_POSTER_DYNAMIC:
                PosterDynamicViewHolder posterDynamicViewHolder = (PosterDynamicViewHolder) holder;
                // The adapter position is used directly as the index into the template list, so
                // row i shows template i.
                posterDynamicViewHolder.setContent(position);
                // Each holder is kept once, however often it is rebound.
                if (!posterDynamicViewHolderList.contains(posterDynamicViewHolder))
                    posterDynamicViewHolderList.add(posterDynamicViewHolder);
                mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
                break;

        }
    }

    @Override
    public int getItemCount() {
        // Taken from itemInfos, so the count always matches the rows getItemViewType can read.
        return itemInfos.size();
    }

    /**
     * Does nothing when no poster1 card has been bound yet, and hasPicture then stays false.
     */
    public void setPoster1Picture(String picUri) {
        if (poster1ViewHolder != null) {
            poster1ViewHolder.imageView.setVisibility(View.VISIBLE);
            poster1ViewHolder.imageView.setImageURI(Uri.parse(picUri));
            poster1ViewHolder.cameraLayout.setVisibility(View.GONE);
            poster1ViewHolder.modifyTextView.setVisibility(View.VISIBLE);
            hasPicture = true;
        }
    }

    /**
     * Restores one of the controls that createPoster1 hides: the modify label once a picture was
     * set, otherwise the camera prompt; any exception is swallowed.
     */
    public void checkHasPicture() {
        try {
            if (poster1ViewHolder != null) {
                if (hasPicture) {
                    poster1ViewHolder.modifyTextView.setVisibility(View.VISIBLE);
                } else {
                    poster1ViewHolder.cameraLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The camera prompt and modify label are hidden before the snapshot so they are left out of
     * the image; they stay hidden until checkHasPicture runs.
     */
    public Bitmap createPoster1() {
        if (poster1ViewHolder != null) {
            poster1ViewHolder.cameraLayout.setVisibility(View.GONE);
            poster1ViewHolder.modifyTextView.setVisibility(View.GONE);
            return loadBitmapFromView(poster1ViewHolder.contentLayout);
        }
        return null;
    }

    public Bitmap createPoster3() {
        if (poster3ViewHolder != null) {
            return loadBitmapFromView(poster3ViewHolder.contentLayout);
        }
        return null;
    }

    /**
     * getAdapterPosition gives NO_POSITION for holders no longer in the adapter, so only a kept
     * holder currently at this position matches; returns null when none matches or an exception
     * occurs.
     */
    public Bitmap createPosterDynamic(int position) {
        try {
            for (PosterDynamicViewHolder holder : posterDynamicViewHolderList) {
                if (holder.getAdapterPosition() == position)
                    return loadBitmapFromView(holder.contentLayout);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap over white, so transparent
     * areas come out white; a zero width or height makes createBitmap throw
     * IllegalArgumentException. layout(0, 0, w, h) moves the view to the origin so the drawing
     * lands inside the bitmap.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    /**
     * Card holding a fixed background with a QR code, a zoomable PhotoView for a chosen picture, a
     * camera prompt and a modify label.
     */
    public class Poster1ViewHolder extends RecyclerView.ViewHolder {
        private PhotoView imageView;
        ImageView      cardImageView;
        RelativeLayout cameraLayout;
        RelativeLayout contentLayout;
        TextView       modifyTextView;
        TextView       nameView;
        private Bitmap noAlbumBitmap;

        public Poster1ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            cameraLayout = itemView.findViewById(R.id.layout_camera);
            cardImageView = itemView.findViewById(R.id.image_card1);
            contentLayout = itemView.findViewById(R.id.layout_content);
            modifyTextView = itemView.findViewById(R.id.text_modify);
            nameView = itemView.findViewById(R.id.text_name);
        }

        public void setContent() {

            // The QR card is built only when the share address is non-empty; otherwise the card
            // image keeps whatever the layout gives it.
            if (getShareInfoGsonBean.getData().getShareAddr() != null && getShareInfoGsonBean.getData().getShareAddr().length() > 0) {
                Bitmap qrBitmap = ZxingUtils.createBitmap(getShareInfoGsonBean.getData().getShareAddr(), context);
                noAlbumBitmap = BitmapFactory.decodeResource(MyApplication.getApplicationInstance().getResources(), R.drawable.share_poster1);
                noAlbumBitmap = mergeBitmap(noAlbumBitmap, qrBitmap);
                cardImageView.setImageBitmap(noAlbumBitmap);
            }

            // Both controls post the same EventInvite; the camera prompt also records a custom
            // statistics event with entrance set to 1.
            cameraLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Properties properties = new Properties();
                    properties.setProperty("entrance", "1");
                    StatService.trackCustomKVEvent(context, "share_makePoster", properties);
                    EventBus.getDefault().post(new EventInvite(3041, true));
                }
            });
            modifyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new EventInvite(3041, true));
                }
            });
        }

        /**
         * Returns a copy of bitmap1 with bitmap2 scaled into a box placed by proportions of an 810
         * by 1080 reference; as a side effect it writes the user's name into nameView.
         */
        private Bitmap mergeBitmap(Bitmap bitmap1, Bitmap bitmap2) {
            int width = bitmap1.getWidth();
            int height = bitmap1.getHeight();
            Bitmap bgBitmap = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), bitmap1.getConfig());
            Canvas canvas = new Canvas(bgBitmap);
            //第一个图片绘制
            canvas.drawBitmap(bitmap1, new Matrix(), null);
            //源文件大小
            Rect srcRect = new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
            //目标绘制区域大小
            Rect destRect = new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
            //第二个图片按比例绘制到右下区域
            int left = width * 595 / 810;
            // Example: a 1620 by 2160 background gives left 1190, top 1680 and a 310 by 310 QR
            // box; integer division rounds each value down.
            int top = height * 840 / 1080;
            int qrWidth = width * 155 / 810;
            int qrHeight = height * 155 / 1080;
            canvas.drawBitmap(bitmap2, null, new Rect(left, top, left + qrWidth, top + qrHeight), null);
            String name;
            // The English nickname from the user cache is used when present; otherwise a string
            // resource stands in for it.
            if (CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname() != null) {
                name = CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname();
            } else name = ResourceUtil.getString(R.string.unite_baby);

            nameView.setText(name);
            return bgBitmap;
        }
    }

    /**
     * Month-report style card: background with QR code, user name, a study-day count and a date.
     */
    public class Poster3ViewHolder extends RecyclerView.ViewHolder {
        ImageView      imageView;
        RelativeLayout contentLayout;
        TextView       nameView;
        TextView       studyDayView;
        TextView       monthView;
        TextView       dayView;

        private Bitmap bitmap;
        private int    days = 0;

        public Poster3ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_card1);
            contentLayout = itemView.findViewById(R.id.layout_content);
            nameView = itemView.findViewById(R.id.text_name);
            studyDayView = itemView.findViewById(R.id.text_study_day);
            monthView = itemView.findViewById(R.id.text_month);
            dayView = itemView.findViewById(R.id.text_day);
        }

        public void setContent() {

            // As with poster1, the QR background is drawn only when the share address is
            // non-empty.
            if (getShareInfoGsonBean.getData().getShareAddr() != null && getShareInfoGsonBean.getData().getShareAddr().length() > 0) {
                Bitmap qrBitmap = ZxingUtils.createBitmap(getShareInfoGsonBean.getData().getShareAddr(), context);
                Bitmap bgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_poster_3);
                bitmap = mergeBitmap(bgBitmap, qrBitmap);
                imageView.setImageBitmap(bitmap);
            }
        }

        /**
         * Same merging as the poster1 holder, but with proportions of a 375 by 514 reference; it
         * also fills the name, study-day and date texts.
         */
        private Bitmap mergeBitmap(Bitmap bitmap1, Bitmap bitmap2) {
            int width = bitmap1.getWidth();
            int height = bitmap1.getHeight();
            Bitmap bgBitmap = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), bitmap1.getConfig());
            Canvas canvas = new Canvas(bgBitmap);
            //第一个图片绘制
            canvas.drawBitmap(bitmap1, new Matrix(), null);
            //源文件大小
            Rect srcRect = new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
            //目标绘制区域大小
            Rect destRect = new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
            //第二个图片按比例绘制到右下区域
            int left = width * 266 / 375;
            // Example: a 750 by 1028 background gives left 532, top 814 and a 144 by 144 QR box.
            int top = height * 407 / 514;
            int qrWidth = width * 72 / 375;
            int qrHeight = height * 72 / 514;
            canvas.drawBitmap(bitmap2, null, new Rect(left, top, left + qrWidth, top + qrHeight), null);
            String name;
            if (CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname() != null) {
                name = CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname();
            } else name = ResourceUtil.getString(R.string.unite_baby);
            // Names of up to 10 characters are kept whole; longer ones are cut to their first 9,
            // so a 12-character name shows 9.
            if (name.length() > 10) {
                name = name.substring(0, 9);
            }
            nameView.setText(name);


            // The date shown is 14 days after the current time, split into month and day texts by
            // DateUtils.
            Date mday = DateUtils.addDay(new Date(System.currentTimeMillis()), 14);
            // Shows the days field, which starts at 0 and is not changed by the code here.
            studyDayView.setText(days + "");
            monthView.setText(DateUtils.getMonth2(mday));
            dayView.setText(DateUtils.getDay2(mday));

            return bgBitmap;
        }
    }

    /**
     * Card for one server-supplied share template: a picture loaded from the template's URL and a
     * QR code built from its description.
     */
    public class PosterDynamicViewHolder extends RecyclerView.ViewHolder {

        ImageView      zxingView;
        ImageView      cardView;
        RelativeLayout contentLayout;

        public PosterDynamicViewHolder(@NonNull View itemView) {
            super(itemView);
            zxingView = itemView.findViewById(R.id.image_zxing);
            cardView = itemView.findViewById(R.id.image_card);
            contentLayout = itemView.findViewById(R.id.layout_content);
        }

        public void setContent(int position) {
            // If the layout lacks the QR view, neither the QR code nor the picture is set.
            if (zxingView != null) {
                if (getShareInfoGsonBean.getData().getAppShareTemplateDtoList().get(position).getTemplateDesc() != null && getShareInfoGsonBean.getData().getAppShareTemplateDtoList().get(position).getTemplateDesc().length() > 0) {
                    Bitmap zxingBmp = ZxingUtils.createBitmap(getShareInfoGsonBean.getData().getAppShareTemplateDtoList().get(position).getTemplateDesc(), context);
                    zxingView.setImageBitmap(zxingBmp);
                } else {
                    // Clearing matters because holders are recycled; without it a row without a
                    // description would show the previous row's QR code.
                    zxingView.setImageDrawable(null);
                }
                // Glide loads the template picture with source-data disk caching; with no URL,
                // Glide.clear cancels any earlier request on the view so a recycled card drops its
                // old image.
                if (getShareInfoGsonBean.getData().getAppShareTemplateDtoList().get(position).getSharePicUrl() != null && getShareInfoGsonBean.getData().getAppShareTemplateDtoList().get(position).getSharePicUrl().length() > 0)
                    Glide.with(context).load(getShareInfoGsonBean.getData().getAppShareTemplateDtoList().get(position).getSharePicUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(cardView);
                else
                    Glide.clear(cardView);
            }
        }
    }


    /**
     * Row record for itemInfos; only its type is read, by getItemViewType.
     */
    public class MyItemInfo {
        int type;

        public MyItemInfo(int type) {
            this.type = type;
        }
    }
}
