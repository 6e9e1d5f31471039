/*
 * Shows the achievements from the server in a four-column grid and lets the user share an earned
 * one as an image. getHonourDatas fetches the list, pads it with placeholder entries to fill the
 * last row, and hands it to a new MyRecyclerAdapter. Tapping an entry opens NoHonourDialog for
 * type 0 or GetHonourDialog for any other type. That dialog's share callback fills the share card
 * views and loads the portrait and the icon through Glide. When both loads have finished, as
 * tracked by glide1 and glide2, getShareInfo draws a QR code, captures the card as a bitmap and
 * shares it, and shareListener then reports the finished share to the server.
 */
package com.kk.solreren.activity.my;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.kk.solreren.R;
import com.kk.solreren.activity.my.honour.GetHonourDialog;
import com.kk.solreren.activity.my.honour.NoHonourDialog;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.NetUtils;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.ShareManager;
import com.kk.solreren.util.Util;
import com.kk.solreren.util.ZxingUtils;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GetAchievementListBean;
import com.solreren.framework.model.GetShareInfoGsonBean;
import com.solreren.framework.model.HonourVO;
import com.solreren.framework.util.CommCache;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Response;

public class MyHonourActivity extends BaseActivity {


    @BindView(R.id.image_back)
    ImageView backView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.image_logo)
    ImageView logoView;
    @BindView(R.id.text_title)
    TextView titleView;
    @BindView(R.id.text_content2)
    TextView contentView;
    @BindView(R.id.headicon)
    CircleImageView headIcon;
    @BindView(R.id.text_name)
    TextView nameView;
    @BindView(R.id.image_zxing)
    ImageView zxingImageView;
    /**
     * Root of the share card: loadBitmapFromView captures it with the name, title, condition, head
     * icon, logo and QR views drawn inside, so those must be filled before the capture.
     */
    @BindView(R.id.layout_content)
    RelativeLayout contentLayout;
    /**
     * Guards item clicks: onClick clears it on entry and sets it again before returning.
     */
    private boolean canClick = true;
    private GridLayoutManager layoutManager;
    private MyRecyclerAdapter adapter;
    /**
     * Holds the same HonourVO objects that the adapter's MyItemInfo entries wrap, so
     * refreshHonours can change an entry here and the adapter redraws it after a notify.
     */
    private ArrayList<HonourVO> dataList = new ArrayList<>();
    private UMWeb web;
    private String url = "";
    private UMImage umImage;
    /**
     * Image of contentLayout taken in getShareInfo; umImage wraps it for ShareManager.
     */
    private Bitmap shareBitmap;
    private SHARE_MEDIA shareMedia;

    public MyHonourActivity() {
        super(R.layout.activity_my_honour);
    }

    //返回按键的点击事件
    @OnClick(R.id.image_back)
    void finishAcitivity(){
        finish();
    }

    @Override
    protected void initContent() {
        // Four columns; the placeholder count in getHonourDatas is computed against this same 4,
        // so both must change together.
        layoutManager = new GridLayoutManager(this, 4);//4列
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initLogic() {
        // Only starts the request; the grid is filled later in the success callback.
        getHonourDatas();
    }

    /**
     * Set by the two Glide targets in clickShare once the head portrait and the achievement icon
     * are placed on the card; checkGlideToShare waits for both, and getShareInfo clears them for
     * the next share.
     */
    private boolean glide1 = false;
    private boolean glide2 = false;

    private void getHonourDatas(){
            //获取我的成就信息
            KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getAchievementList(), new KKTalkeeHttpCallback<GetAchievementListBean>(GetAchievementListBean.class) {
                @Override
                protected void onHttpSuccess(Response<HttpModel> response, GetAchievementListBean gsonBean) {
                    // Only a tag code of "00000000" with a non-empty list fills the grid; any
                    // other code or an empty or null list leaves the screen as it was.
                    if (TextUtils.equals("00000000",gsonBean.getTagCode())){
                        if (gsonBean.getAchievementInfoList()!=null && gsonBean.getAchievementInfoList().size()>0){
                            //adapter需要一次重置
                            adapter = new MyRecyclerAdapter();
                            adapter.initData(false);
                            // dataList now refers to the response's own list, and the placeholders
                            // below are appended to that list.
                            dataList = gsonBean.getAchievementInfoList();
                            // Placeholders needed to fill the last row of four. Example: with 6
                            // entries, 6%4 is 2, so wait is 2 and the grid shows 8 cells. With 8
                            // entries, wait comes out as 4 and is reset to 0, so no empty row is
                            // added.
                            int wait = 4 - gsonBean.getAchievementInfoList().size()%4;
                            if (wait ==4){
                                wait = 0;
                            }
                            for (int i=0; i< wait;i++){
                                // A placeholder is recognised only by its key being equal to the
                                // wait string; setContent draws it as a waiting cell and onClick
                                // ignores it.
                                HonourVO honourVO = new HonourVO();
                                honourVO.setKey(ResourceUtil.getString(R.string.wait));
                                dataList.add(honourVO);
                            }
                            adapter.appendData(dataList);
                            recyclerView.setAdapter(adapter);
                        }
                    }
                }

                // Failures are ignored, so the grid stays without an adapter.
                @Override
                protected void onHttpFailure(Throwable error, int status) {

                }
            });


    }

    /**
     * Called after each image load; it goes on only when both the portrait and the icon are in
     * place, so the capture in getShareInfo contains both.
     */
    private void checkGlideToShare(HonourVO honourVO){
            if (glide1 && glide2){
                getShareInfo(honourVO);
            }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // refreshHonours loops over this list, so once it is cleared a late dialog callback finds
        // nothing to update.
        dataList.clear();
    }

    /**
     * 获取分享信息
     */
    private void getShareInfo(HonourVO honourVO) {
        // Cleared first so the next share, from any item, again waits for both images.
        glide1 = false;
        glide2 = false;
       KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getShareInfo(13),new KKTalkeeHttpCallback<GetShareInfoGsonBean>(GetShareInfoGsonBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GetShareInfoGsonBean gsonBean) {
                if (TextUtils.equals("00000000",gsonBean.getCode())){
                    // A response without a share address shares nothing and shows no message.
                    if (gsonBean.getData().getShareAddr()!=null && gsonBean.getData().getShareAddr().length()>0) {
                        url = gsonBean.getData().getShareAddr();
                        web = new UMWeb(gsonBean.getData().getShareAddr());
                        web.setTitle(ResourceUtil.getString(R.string.app_name));//标题
                        // Users of type 1 get share_content1 as the description; any other type
                        // gets share_content2.
                        if (CommCache.getInstance().getUserInfo().getStudentInfo().getUserType() == 1) {
                            web.setDescription(ResourceUtil.getString(R.string.share_content1));//描述
                        } else {
                            web.setDescription(ResourceUtil.getString(R.string.share_content2));//描述
                        }
                        web.setThumb(new UMImage(MyHonourActivity.this, R.drawable.share_logo));  //缩略图

                        // The QR code of the share address is set on the card before the capture
                        // below, so the captured bitmap contains it.
                        zxingImageView.setImageBitmap(ZxingUtils.createBitmap(gsonBean.getData().getShareAddr(),MyHonourActivity.this));

                        // Captures the card as it stands now: the texts and images set in
                        // clickShare plus the QR code just set.
                        shareBitmap = loadBitmapFromView(contentLayout);
                        umImage = new UMImage(MyHonourActivity.this, shareBitmap);

                        // A network state of 0 shows share_error instead of sharing. Otherwise the
                        // WEIXIN app must be installed, and the captured image is sent to
                        // WEIXIN_CIRCLE with empty text, with results going to shareListener.
                        if (NetUtils.getNetworkState(MyHonourActivity.this)!=0){
                            if (UMShareAPI.get(MyHonourActivity.this).isInstall(MyHonourActivity.this, SHARE_MEDIA.WEIXIN)){
                                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                                ShareManager.getInstance().share(MyHonourActivity.this,"",umImage,shareMedia,shareListener);
                            }else {
                                Util.showToast(MyHonourActivity.this,ResourceUtil.getString(R.string.share_no_app),Toast.LENGTH_SHORT);
                            }
                        }else {
                            Util.showToast(MyHonourActivity.this,ResourceUtil.getString(R.string.share_error),Toast.LENGTH_SHORT);
                        }
                    }
                }
            }

            @Override
            protected void onHttpFailure(Throwable error, int status) {
                // Shows share_error when the share-info request itself fails.
                Util.showToast(MyHonourActivity.this,ResourceUtil.getString(R.string.share_error),Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 把View变成Bitmap
     */
    private Bitmap loadBitmapFromView(View v) {
        // Uses the view's current size, so the view must already have been laid out;
        // Bitmap.createBitmap rejects a width or height of 0.
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bmp);
        // Fills with white first, so transparent parts of the card come out white in the shared
        // image.
        c.drawColor(Color.WHITE);
        // Lays the view out at the origin with its own size, so it draws at 0,0 of the bitmap
        // wherever it sits in its parent.
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }
    private void recordShareTimes(int platId){
        // Sends a record of a completed share with the fixed arguments 4 and 13; both callbacks
        // are empty, so the outcome is not shown to the user.
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getRecordShareTimes(4,13), new KKTalkeeHttpCallback<GetShareInfoGsonBean>(GetShareInfoGsonBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GetShareInfoGsonBean gsonBean) {

            }

            @Override
            protected void onHttpFailure(Throwable error, int status) {

            }
        });
    }
    //分享的监听器
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Maps the platform to a number: WEIXIN 1, QQ 2, SINA 3, WEIXIN_CIRCLE 4, QZONE 5,
            // anything else 0. getShareInfo only shares to WEIXIN_CIRCLE, so a share from this
            // screen gives 4.
            int x = 0;
            if (platform== SHARE_MEDIA.WEIXIN){
                x = 1;
            }else if (platform== SHARE_MEDIA.QQ){
                x = 2;
            }else if (platform== SHARE_MEDIA.SINA){
                x = 3;
            }else if (platform==SHARE_MEDIA.WEIXIN_CIRCLE){
                x = 4;
            }else if (platform== SHARE_MEDIA.QZONE){
                x = 5;
            }
            recordShareTimes(x);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error toast shows share_error followed by the throwable's message.
            Util.showToast(MyHonourActivity.this, ResourceUtil.getString(R.string.share_error)+t.getMessage(),Toast.LENGTH_LONG);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Util.showToast(MyHonourActivity.this,ResourceUtil.getString(R.string.share_cancle),Toast.LENGTH_LONG);
        }
    };
    /**
     * Keeps a flat list of MyItemInfo entries, each pairing a view type with an HonourVO. The list
     * methods notify RecyclerView of the exact positions they change, so each change updates only
     * the affected rows.
     */
    private class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_HEADER = 0x1000;//头部
        private static final int TYPE_NORMAL = 0x2000;//普通条目
        private static final int TYPE_FOOTER = 0x3000;//尾部
        private static final int TYPE_EMPTY = 0x4000;//内容空

        /**
         * needFooter is the caller's choice made through initData; hasFooter records whether the
         * last entry is currently a footer, so appendData and appendEmptyView can remove it before
         * adding new entries.
         */
        private boolean needFooter = false;
        private boolean hasFooter = false;
        private ArrayList<MyItemInfo> itemInfos = new ArrayList<>();

        public MyRecyclerAdapter() {
        }


        /**
         * 初始化清理所有的list条目
         */
        public void initData(boolean needFooter) {
            this.needFooter = needFooter;
            hasFooter = false;
            // The size is read before clearing so that the removal notice covers every old
            // position.
            int prevLength = itemInfos.size();
            itemInfos.clear();
            notifyItemRangeRemoved(0, prevLength);
        }

        /**
         * 追加一批Item到最后
         */
        public void appendData(ArrayList<HonourVO> datas) {
            // Example: with 9 entries ending in a footer, the footer at index 8 is removed and
            // prevLength becomes 8. Four new entries are then inserted at 8 to 11, and if
            // needFooter is set a new footer goes at 12.
            int prevLength = itemInfos.size();
            if (hasFooter) {
                itemInfos.remove(prevLength - 1);
                notifyItemRemoved(prevLength - 1);
                prevLength--;
            }

            int appendLength = datas.size();
            for (int i = 0; i < appendLength; i++)
                itemInfos.add(new MyItemInfo(TYPE_NORMAL, datas.get(i)));
            notifyItemRangeInserted(prevLength, appendLength);

            if (needFooter) {
                itemInfos.add(new MyItemInfo(TYPE_FOOTER, null));
                notifyItemInserted(itemInfos.size() - 1);
                hasFooter = true;
            }

        }

        /**
         * 移除列表尾部
         */
        public void removeFooter() {
            // Precondition: the list must not be empty, since remove(-1) throws
            // IndexOutOfBoundsException.
            int prevLength = itemInfos.size();
            itemInfos.remove(prevLength - 1);
            notifyItemRemoved(prevLength - 1);
        }

        public void appendEmptyView() {
            // Replaces a current footer, if there is one, with a single TYPE_EMPTY entry at the
            // end.
            int prevLength = itemInfos.size();
            if (hasFooter) {
                itemInfos.remove(prevLength - 1);
                notifyItemRemoved(prevLength - 1);
                prevLength--;
            }

            itemInfos.add(new MyItemInfo(TYPE_EMPTY, null));
            notifyItemRangeInserted(prevLength, 1);
        }

        /**
         * 重写此方法可以根据position判断对应的item的类型，用来在下面创建holder
         */
        @Override
        public int getItemViewType(int position) {
            // Each entry's stored type decides which holder onCreateViewHolder builds and which
            // branch onBindViewHolder takes.
            return itemInfos.get(position).type;
        }

        /**
         * 根据item类型来创建不同的view
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case TYPE_HEADER:

                    return null;
                case TYPE_NORMAL:
                    // The row is inflated without attaching it to parent, because RecyclerView
                    // attaches the holder's view itself.
                    view = inflater.inflate(R.layout.layout_my_honour_item, parent, false);
                    return new NormalViewHolder(view);
                case TYPE_FOOTER:

                    return null;
                case TYPE_EMPTY:

                    return null;
            }
            return null;
        }

        /**
         * 根据不同的holder和position来绑定数据
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only TYPE_NORMAL holders receive data; the other branches bind nothing.
            switch (holder.getItemViewType()) {
                case TYPE_HEADER:

                    break;
                case TYPE_NORMAL:
                    ((NormalViewHolder) holder).setContent(itemInfos.get(position).honourVO);
                    break;
                case TYPE_FOOTER:

                    break;
                case TYPE_EMPTY:

                    break;
            }
        }

        @Override
        public int getItemCount() {
            return itemInfos.size();
        }

        /**
         * Pairs a view type with its data; footer and empty entries carry null.
         */
        public class MyItemInfo {
            int type;
            HonourVO honourVO;

            public MyItemInfo(int type, HonourVO honourVO) {
                this.type = type;
                this.honourVO = honourVO;
            }

        }

        /**
         * Finds its child views once and installs one click listener per holder; both are reused
         * as the holder is recycled across items.
         */
        private class NormalViewHolder extends RecyclerView.ViewHolder {
            private CircleImageView contentImageView;
            private View blackView;
            private TextView contentTextView;
            private ImageView newImageView;
            private ImageView suoView;
            /**
             * Replaced on every bind, so the click listener created once per holder acts on
             * whichever item the holder shows now.
             */
            private HonourVO honourVO;

            public NormalViewHolder(View itemView) {
                super(itemView);
                contentImageView = (CircleImageView) itemView.findViewById(R.id.image_honour_item);
                blackView = itemView.findViewById(R.id.view_honour_item_black);
                newImageView = (ImageView) itemView.findViewById(R.id.text_honour_item_new);
                contentTextView = (TextView) itemView.findViewById(R.id.text_honour_desc);
                suoView = (ImageView) itemView.findViewById(R.id.image_honour_item_suo);
                itemView.setOnClickListener(new OnItemClickListener());
            }

            /**
             * 设置内容
             */
            public void setContent(HonourVO honourVO){
                this.honourVO = honourVO;
                // A placeholder cell shows the wait image and a grey label, with the lock, dim
                // overlay and new badge hidden.
                if (honourVO.getKey().equals(ResourceUtil.getString(R.string.wait))){
                    suoView.setVisibility(View.INVISIBLE);
                    blackView.setVisibility(View.GONE);
                    newImageView.setVisibility(View.GONE);
                    contentTextView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_7d7d7d_corner_28));
                    contentTextView.setText(honourVO.getKey());
                    contentImageView.setImageResource(R.drawable.my_honour_wait);
                }else {
                    // Type 0 shows the dim overlay, the lock and a grey label. Type 1 shows the
                    // new badge on the base colour, and type 2 shows only the base colour. A type
                    // outside 0 to 2 leaves the visibilities as the previous bind set them.
                    Glide.with(MyHonourActivity.this).load(honourVO.getTwoIcon()).into(contentImageView);
                    contentTextView.setText(honourVO.getKey());
                    if (honourVO.getType()== 0){//未获取
                        blackView.setVisibility(View.VISIBLE);
                        suoView.setVisibility(View.VISIBLE);
                        newImageView.setVisibility(View.GONE);
                        contentTextView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_7d7d7d_corner_28));
                    }else if (honourVO.getType()==1){//已获取未领取
                        blackView.setVisibility(View.GONE);
                        suoView.setVisibility(View.INVISIBLE);
                        newImageView.setVisibility(View.VISIBLE);
                        contentTextView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_base_corner_28));
                    }else if (honourVO.getType()==2){//已领取
                        blackView.setVisibility(View.GONE);
                        suoView.setVisibility(View.INVISIBLE);
                        newImageView.setVisibility(View.GONE);
                        contentTextView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_base_corner_28));
                    }
                }
            }
            private class OnItemClickListener implements View.OnClickListener {

                @Override
                public void onClick(View v){
                    // Dialog.show() does not block, so the flag is back to true before this call
                    // returns.
                    if (canClick) {
                        canClick = false;
                        // Taps on placeholder cells do nothing.
                        if (!honourVO.getKey().equals(ResourceUtil.getString(R.string.wait))) {
                            // Type 0 opens NoHonourDialog; any other type opens GetHonourDialog,
                            // which can start a share.
                            if (honourVO.getType() == 0) {
                                NoHonourDialog noHonourDialog = new NoHonourDialog(MyHonourActivity.this, R.style.Theme_Dialog_From_Bottom, honourVO);
                                noHonourDialog.show();
                            } else {
                                GetHonourDialog getHonourDialog = new GetHonourDialog(MyHonourActivity.this, R.style.Theme_Dialog_From_Bottom, honourVO);
                                getHonourDialog.setOnShareListener(new GetHonourDialog.ShareListener() {
                                    @Override
                                    public void clickShare() {
                                        // The English nickname is used when present, otherwise the
                                        // unite_baby string; nameView keeps its old text when
                                        // there is no user info.
                                        if (CommCache.getInstance().getUserInfo()!=null) {
                                            String name;
                                            if (CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname()!=null){
                                                name = CommCache.getInstance().getUserInfo().getStudentInfo().getEnNickname() ;
                                            }else {
                                                name = ResourceUtil.getString(R.string.unite_baby);
                                            }
                                            nameView.setText(name);
                                        }
                                        // A null condition or key leaves the previous text on the
                                        // card.
                                        if (honourVO.getCondition()!=null){
                                            contentView.setText(honourVO.getCondition());
                                        }
                                        if (honourVO.getKey()!=null){
                                            titleView.setText(honourVO.getKey());
                                        }

                                        // The images load into targets rather than straight into
                                        // views, so each callback can set its flag and try to
                                        // start the share.
                                        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                glide1 = true;
                                                headIcon.setImageBitmap(resource);
                                                checkGlideToShare(honourVO);
                                            }
                                        };
                                        SimpleTarget<Bitmap> simpleTarget2 = new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                glide2 = true;
                                                logoView.setImageBitmap(resource);
                                                checkGlideToShare(honourVO);
                                            }
                                        };
                                        // Without a portrait, the default icon is used and glide1
                                        // is set here without calling checkGlideToShare; the icon
                                        // branch below always calls it, either directly or from
                                        // its target.
                                        if (CommCache.getInstance().getUserInfo().getPortrait()!=null){
                                            Glide.with(MyHonourActivity.this).load(CommCache.getInstance().getUserInfo().getPortrait()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(simpleTarget);
                                        }else {
                                            headIcon.setImageResource(R.drawable.unite_headicon_default);
                                            glide1 = true;
                                        }
                                        if (honourVO.getTwoIcon()!=null){
                                            Glide.with(MyHonourActivity.this).load(honourVO.getTwoIcon()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(simpleTarget2);
                                        }else {
                                            glide2 = true;
                                            checkGlideToShare(honourVO);
                                        }

                                    }

                                    @Override
                                    public void refreshHonours(int achievementId) {
                                        // Marks every entry with this id as type 2 and redraws;
                                        // the change shows because the adapter's entries wrap
                                        // these same HonourVO objects.
                                        for (int i=0;i<dataList.size();i++){
                                            if (dataList.get(i).getAchievementId()==achievementId){
                                                dataList.get(i).setType(2);
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                });
                                getHonourDialog.show();
                            }
                        }
                        canClick = true;
                    }


                }
            }
        }

        private class EmptyItemHolder extends RecyclerView.ViewHolder {

            public EmptyItemHolder(View view) {
                super(view);

            }
        }


    }
}
