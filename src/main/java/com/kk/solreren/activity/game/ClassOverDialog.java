/*
 * Shows an end-of-lesson result dialog with a star rating, the points just earned, the running
 * point total and a horizontal ranking list. The constructor stores the lesson result, and
 * onCreate sizes the window, binds views and starts two independent flows. One is a timed star
 * animation chain driven by a shared Handler. The other is an asynchronous ranking request whose
 * callback fills the adapter and scrolls to the current user. Button taps go out through
 * ClassOverDialogListener, and onStop clears every pending Handler callback so delayed steps
 * cannot run after the dialog stops.
 */
package com.kk.solreren.activity.game;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.util.DeviceUtil;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.FeedbackGsonBean;
import com.solreren.framework.model.GetNextLessonGsonBean;
import com.solreren.framework.model.GetRankListBean;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DeviceUtils;
import com.tencent.stat.StatService;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Full-screen dialog whose state comes from constructor arguments plus the shared CommCache user
 * info; all views are bound in onCreate, so no view field may be used before the dialog is shown.
 */
public class ClassOverDialog extends BaseDialog implements View.OnClickListener {
    private RecyclerView recyclerView;
    private TextView allCountTextView;
    private ImageView starImageView1;
    private ImageView starImageView2;
    private ImageView starImageView3;

    private ImageView smallStar1;
    private ImageView smallStar2;
    private ImageView smallStar3;


    private RelativeLayout missImageView;
    private RelativeLayout backImageView;
    private ImageView closeImageView;
    private TextView allPointTextView;
    private PercentRelativeLayout nextLayout;

    /**
     * Receiver for the three button actions; onClick calls it without a null check, so it must be
     * set before any button can be tapped.
     */
    private ClassOverDialogListener listener;
    private Context context;
    /**
     * Number of earned stars; 0 to 3 pick the big-star images, and the same value decides how far
     * the scale animation chain runs.
     */
    private int stars;
    private LinearLayoutManager layoutManager;
    private String url = "";
    /**
     * Lesson result whose data supplies the points just added, read by the animation listeners and
     * by the delayed point update.
     */
    private FeedbackGsonBean feedbackGsonBean;
    /**
     * Selects how the next-lesson area is shown: 100 always shows it, 101 consults
     * getNextLessonGsonBean, and any other value leaves the layout default.
     */
    private int type;
    private GetNextLessonGsonBean getNextLessonGsonBean;
    /**
     * Points for this lesson, shown as-is in the total-points text.
     */
    private int point;

    /**
     * Only stores the arguments and sets cancel behavior; views do not exist yet, so all binding
     * waits for onCreate.
     */
    public ClassOverDialog(Context context, int themeResId, int point, FeedbackGsonBean feedbackGsonBean, int stars, String url, int type, GetNextLessonGsonBean getNextLessonGsonBean) {
        super(context, themeResId);
        this.url = url;
        this.context = context;
        this.feedbackGsonBean = feedbackGsonBean;
        this.stars = stars;
        this.type = type;
        this.point = point;
        this.getNextLessonGsonBean = getNextLessonGsonBean;
        init();
    }

    public void setOnClassOverDialogListener(ClassOverDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Lets both a touch outside the window and the back key cancel the dialog.
     */
    private void init() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }


    /**
     * Created with the constructing thread's looper; every delayed animation step and the point
     * update are posted here so onStop can cancel them together.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_class_over);
        initValues();
        initView();
    }

    /**
     * Stretches the dialog window to the full display size in pixels and centers it; this must run
     * after setContentView so the window attributes apply to the inflated content.
     */
    private void initValues() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams m = dialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        m.width = dm.widthPixels;
        m.height = dm.heightPixels;
        m.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(m);
    }


    /**
     * Adapter for the ranking row; getRankList refills it from the network response.
     */
    private MyRecyclerAdapter adapter;
    /**
     * Index of the current user inside rankListBeanList, used to scroll the list; it keeps its
     * previous value (initially 0) when no entry matches the user.
     */
    private int userRank = 0;
    private List<GetRankListBean.RankListBean> rankListBeanList = new ArrayList<>();

    /**
     * Binds every view, wires the three buttons, sets next-area visibility, starts the ranking
     * request, fills the point texts and kicks off the star animations, in that order.
     */
    private void initView() {
        allCountTextView = (TextView) findViewById(R.id.text_class_over_num);
        starImageView1 = (ImageView) findViewById(R.id.image_star1);
        starImageView2 = (ImageView) findViewById(R.id.image_star2);
        starImageView3 = (ImageView) findViewById(R.id.image_star3);
        smallStar1 = (ImageView) findViewById(R.id.star_small1);
        smallStar2 = (ImageView) findViewById(R.id.star_small2);
        smallStar3 = (ImageView) findViewById(R.id.star_small3);
        backImageView = (RelativeLayout) findViewById(R.id.image_back);
        missImageView = (RelativeLayout) findViewById(R.id.image_again);
        allPointTextView = (TextView) findViewById(R.id.text_class_over_all_point);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        titleView = (TextView) findViewById(R.id.text_title);
        closeImageView = (ImageView) findViewById(R.id.image_close);
        nextLayout = (PercentRelativeLayout) findViewById(R.id.layout_next);
        // Horizontal layout so ranking entries scroll sideways.
        layoutManager = new LinearLayoutManager(context.getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyRecyclerAdapter();
        // Fixed size is declared because item changes never resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        missImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        closeImageView.setOnClickListener(this);

        if (type == 100) {
            nextLayout.setVisibility(View.VISIBLE);
        } else if (type == 101) {
            // For type 101 the next-lesson response code decides visibility: three fixed codes
            // show the area, one hides it, and any other code leaves the layout default.
            if (TextUtils.equals("00000000", getNextLessonGsonBean.getCode())) {
                nextLayout.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("40301027", getNextLessonGsonBean.getCode())) {
                nextLayout.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("40301025", getNextLessonGsonBean.getCode())) {
                nextLayout.setVisibility(View.GONE);
            } else if (TextUtils.equals("40301026", getNextLessonGsonBean.getCode())) {
                nextLayout.setVisibility(View.VISIBLE);
            }
        }


        // Asynchronous; titleView is already bound above, which the response callback relies on.
        getRankList();


        allPointTextView.setText("" + point);
        // Shows the cached total before the update; the delayed task in setStars later replaces it
        // with total plus added points.
        if (CommCache.getInstance().getUserInfo().getStudentInfo() != null) {
            allCountTextView.setText("" + CommCache.getInstance().getUserInfo().getStudentInfo().getPoint());
        }


        // Runs last because the animations need every star view already bound.
        setStars();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_again:
                dismiss();
                // Logs a custom analytics event before passing the share action on; the dialog is
                // dismissed first.
                StatService.trackCustomEvent(context, "class_Fliptheclassroom_share", " ");
                listener.clickShare();
                break;
            // Passes the next action on without dismissing, so the listener decides whether the
            // dialog closes.
            case R.id.image_back:
                listener.clickNext();
                break;
            // Dismisses before notifying so the dialog is gone when the listener handles exit.
            case R.id.image_close:
                dismiss();
                listener.clickExit();
                break;

            default:
                break;
        }
    }


    /**
     * Sets the star images, then builds a chain: each big star pops from 3x to 1x in 100 ms, the
     * next starts when the previous ends, and after the last earned star one small star per earned
     * star flies off if points were added.
     */
    private void setStars() {
        // Values outside 0 to 3 set no image, so the layout defaults remain.
        if (stars == 0) {
            starImageView1.setImageResource(R.drawable.unite_star_dark);
            starImageView2.setImageResource(R.drawable.unite_star_dark);
            starImageView3.setImageResource(R.drawable.unite_star_dark);
        } else if (stars == 1) {
            starImageView1.setImageResource(R.drawable.unite_star_light);
            starImageView2.setImageResource(R.drawable.unite_star_dark);
            starImageView3.setImageResource(R.drawable.unite_star_dark);
        } else if (stars == 2) {
            starImageView1.setImageResource(R.drawable.unite_star_light);
            starImageView2.setImageResource(R.drawable.unite_star_light);
            starImageView3.setImageResource(R.drawable.unite_star_dark);
        } else if (stars == 3) {
            starImageView1.setImageResource(R.drawable.unite_star_light);
            starImageView2.setImageResource(R.drawable.unite_star_light);
            starImageView3.setImageResource(R.drawable.unite_star_light);
        }

        // Scales from three times size down to normal around the view's center; fillAfter keeps
        // the final 1x state.
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(3, 1, 3, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(100);
        scaleAnimation1.setFillAfter(true);
        scaleAnimation1.setInterpolator(new BounceInterpolator());

        ScaleAnimation scaleAnimation2 = new ScaleAnimation(3, 1, 3, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(100);
        scaleAnimation2.setFillAfter(true);
        scaleAnimation2.setInterpolator(new BounceInterpolator());

        ScaleAnimation scaleAnimation3 = new ScaleAnimation(3, 1, 3, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation3.setDuration(100);
        scaleAnimation3.setFillAfter(true);
        scaleAnimation3.setInterpolator(new BounceInterpolator());

        // Moves right by window width times 0.15625 and up by 255 times the UI scale; for example
        // a 1280 px window with scale 1 gives a 200 px right and 255 px upward move.
        TranslateAnimation animation1 = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, (float) (DeviceUtils.getWindowWidth(context) * 0.15625), Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -(255 * DeviceUtil.getUiScale()));
        animation1.setDuration(200);//设置动画持续时间
        // fillAfter is off, so the view would snap back; the end listeners hide each small star
        // instead.
        animation1.setFillAfter(false);

        TranslateAnimation animation2 = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, (float) (DeviceUtils.getWindowWidth(context) * 0.15625), Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -(255 * DeviceUtil.getUiScale()));
        animation2.setDuration(200);//设置动画持续时间
        animation2.setFillAfter(false);

        TranslateAnimation animation3 = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, (float) (DeviceUtils.getWindowWidth(context) * 0.15625), Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -(255 * DeviceUtil.getUiScale()));
        animation3.setDuration(200);//设置动画持续时间
        animation3.setFillAfter(false);


        scaleAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With 1 star the chain stops here, and at most one small star flies, only when
                // added points are positive.
                if (stars > 1) {
                    starImageView2.startAnimation(scaleAnimation2);
                } else {
                    if (feedbackGsonBean.getData().getAddPoint() > 0) {
                        smallStar1.startAnimation(animation1);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        scaleAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With 2 stars the chain stops here and two small stars fly 100 ms apart, again
                // only when added points are positive.
                if (stars > 2) {
                    starImageView3.startAnimation(scaleAnimation3);
                } else {
                    if (feedbackGsonBean.getData().getAddPoint() > 0) {
                        smallStar1.startAnimation(animation1);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                smallStar2.startAnimation(animation2);
                            }
                        }, 100);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Runs 1500 ms after setStars whatever the star count: shows cached total plus added
        // points and writes that sum back to the cache, so 120 cached and 5 added shows and saves
        // 125.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without student info there is no total to update, so the cache is left
                // unchanged.
                if (CommCache.getInstance().getUserInfo().getStudentInfo() == null) {
                    return;
                }
                // The sum is shown first and then stored; if onStop runs before 1500 ms, this
                // callback is removed and the cache keeps the old total.
                allCountTextView.setText(("" +(CommCache.getInstance().getUserInfo().getStudentInfo().getPoint()+feedbackGsonBean.getData().getAddPoint())));
                UserInfoBean info= CommCache.getInstance().getUserInfo();
                info.getStudentInfo().setPoint(CommCache.getInstance().getUserInfo().getStudentInfo().getPoint()+feedbackGsonBean.getData().getAddPoint());
                CommCache.getInstance().saveUserInfo(info);
            }
        }, 1500);

        // Reached only with 3 stars; unlike the earlier steps it also fires for negative added
        // points, and it sends three small stars out at 0, 100 and 200 ms.
        scaleAnimation3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (feedbackGsonBean.getData().getAddPoint() != 0) {
                    smallStar1.startAnimation(animation1);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            smallStar2.startAnimation(animation2);
                        }
                    }, 100);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            smallStar3.startAnimation(animation3);
                        }
                    }, 200);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Each translate listener hides its small star at the end, so a star that has flown never
        // returns to its start position.
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                smallStar1.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                smallStar2.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                smallStar3.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The whole chain starts 800 ms after setup; with 0 stars nothing animates, all big stars
        // stay dark and no small star flies.
        if (stars > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    starImageView1.startAnimation(scaleAnimation1);
                }
            }, 800);

        }


    }

    /**
     * Clears every pending Handler callback, including the star chain steps and the point update.
     */
    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Keeps rows as typed MyItemInfo entries; only TYPE_NORMAL rows get a view, and getRankList
     * only appends normal rows because it resets with needFooter false.
     */
    private class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER = 0x1000;
        private static final int TYPE_NORMAL = 0x2000;
        private static final int TYPE_FOOTER = 0x3000;
        private static final int TYPE_EMPTY = 0x4000;

        /**
         * needFooter asks appendData to end the list with a footer row; hasFooter records that one
         * is currently the last entry.
         */
        private boolean needFooter = false;
        private boolean hasFooter = false;

        private ArrayList<MyItemInfo> itemInfos = new ArrayList<>();

        /**
         * Empties the list and notifies removal of the old count; with len 0 the notification
         * covers an empty range.
         */
        public void initData(boolean needFooter) {
            this.needFooter = needFooter;
            hasFooter = false;
            int len = itemInfos.size();
            itemInfos.clear();
            notifyItemRangeRemoved(0, len);
        }

        /**
         * Drops an existing footer first so new rows follow the last real entry, then appends and
         * re-adds the footer if wanted; for 5 rows plus footer and 3 new, rows land at 5 to 7 and
         * the footer at 8.
         */
        public void appendData(List<GetRankListBean.RankListBean> list) {
            int startPos = itemInfos.size();
            if (hasFooter) {
                itemInfos.remove(startPos - 1);
                notifyItemRemoved(startPos - 1);
                startPos--;
            }
            int count = list.size();
            for (int i = 0; i < count; i++) {
                itemInfos.add(new MyItemInfo(TYPE_NORMAL, list.get(i)));
            }

            notifyItemRangeInserted(startPos, count);

            // hasFooter only ever turns true here; initData is the only place that resets it.
            if (needFooter) {
                itemInfos.add(new MyItemInfo(TYPE_FOOTER, null));
                notifyItemInserted(itemInfos.size() - 1);
                hasFooter = true;
            }
        }

        /**
         * Removes whatever entry is last, trusting the caller that it is the footer; it needs a
         * non-empty list and does not reset hasFooter.
         */
        public void removeFooter() {
            int startPos = itemInfos.size();
            itemInfos.remove(startPos - 1);
            notifyItemRemoved(startPos - 1);
        }

        /**
         * Replaces an existing footer with a single empty-state row at the end.
         */
        public void appendEmptyView() {
            int startPos = itemInfos.size();
            if (hasFooter) {
                itemInfos.remove(startPos - 1);
                notifyItemRemoved(startPos - 1);
                startPos--;
            }

            itemInfos.add(new MyItemInfo(TYPE_EMPTY, null));
            notifyItemRangeInserted(startPos, 1);
        }

        @Override
        public int getItemViewType(int position) {
            return itemInfos.get(position).type;
        }

        /**
         * Inflates the ranking item layout for normal rows only; every other type returns no
         * holder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            switch (viewType) {
                case TYPE_NORMAL: {
                    View view = inflater.inflate(R.layout.layout_class_over_rank_item, parent, false);
                    NormalViewHolder viewHolder = new NormalViewHolder(view);
                    return viewHolder;
                }
                case TYPE_EMPTY:
                case TYPE_FOOTER:
                case TYPE_HEADER:
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Branches on the holder's own type so only normal holders are cast and filled.
            int viewType = holder.getItemViewType();
            switch (viewType) {
                case TYPE_NORMAL: {
                    NormalViewHolder viewHolder = (NormalViewHolder) holder;
                    viewHolder.setContent(itemInfos.get(position).rankListBean);
                    break;
                }

                case TYPE_HEADER:
                case TYPE_EMPTY:
                case TYPE_FOOTER:
                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return itemInfos.size();
        }

        /**
         * Holds the views of one ranking entry; setContent fills them from a RankListBean.
         */
        private class NormalViewHolder extends RecyclerView.ViewHolder {

            public NormalViewHolder(View itemView) {
                super(itemView);
                this.rankView = (TextView) itemView.findViewById(R.id.tv_checkpoint);
                this.circleImageView = (CircleImageView) itemView.findViewById(R.id.imageview);
                this.nameView = (TextView) itemView.findViewById(R.id.text_name);
                this.numView = (TextView) itemView.findViewById(R.id.text_num);
                this.contentLayout = (RelativeLayout) itemView.findViewById(R.id.layout_content);

            }

            /**
             * A negative rank shows as blank, a missing portrait falls back to the default head
             * icon, a missing nickname shows blank, and a negative point shows "0".
             */
            public void setContent(GetRankListBean.RankListBean obj) {
                this.rankListBean = obj;
                if (obj.getRank() >= 0) {
                    rankView.setText(obj.getRank() + "");
                } else {
                    rankView.setText("");
                }
                if (obj.getPortrait() != null) {
                    Glide.with(context).load(obj.getPortrait()).into(circleImageView);
                } else {
                    circleImageView.setImageResource(R.drawable.unite_headicon_default);
                }

                if (obj.getNickname() != null) {
                    nameView.setText(obj.getNickname());
                } else {
                    nameView.setText("");
                }
                if (obj.getPoint() >= 0) {
                    numView.setText(obj.getPoint() + "");
                } else {
                    numView.setText("0");
                }

                // The entry whose user id matches the cached user gets its own background and rank
                // colors so the user can find it.
                if (obj.getUserId() == CommCache.getInstance().getUserInfo().getUserId()) {
                    contentLayout.setBackgroundColor(ResourceUtil.getColor(R.color.color_ffe6c0));
                    rankView.setTextColor(ResourceUtil.getColor(R.color.base));
                } else {
                    contentLayout.setBackgroundColor(ResourceUtil.getColor(R.color.color_fff1dd));
                    rankView.setTextColor(ResourceUtil.getColor(R.color.color_ffb688));
                }
            }

            private TextView rankView;
            private CircleImageView circleImageView;
            private TextView nameView;
            private TextView numView;
            private RelativeLayout contentLayout;
            private GetRankListBean.RankListBean rankListBean;
        }

        /**
         * One adapter row: its view type plus the ranking entry, which is null for footer and
         * empty rows.
         */
        public class MyItemInfo {
            int type;
            GetRankListBean.RankListBean rankListBean;

            public MyItemInfo(int _type, GetRankListBean.RankListBean _rankListBean) {
                type = _type;
                rankListBean = _rankListBean;
            }
        }
    }


    /**
     * 获取排行榜
     */
    public void getRankList() {
        // Cleared before the request; the success path replaces it with the response list or a new
        // one.
        rankListBeanList.clear();
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getRankList(), new KKTalkeeHttpCallback<GetRankListBean>(GetRankListBean.class) {
            @Override
            protected void onHttpFailure(Throwable error, int errorNo) {
                Util.showToast(R.string.net_not_work, Toast.LENGTH_SHORT);
            }


            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GetRankListBean bean) {
                // A response is used only when it is present and its tag code matches the fixed
                // success value; any other result gets the network toast.
                if (bean != null && "00000000".equals(bean.getTagCode())) {
                    // differ -1 picks one title; a positive differ picks a title by isOnRank 0 or
                    // 1; 0 or another negative value leaves the title unchanged.
                    if (bean.getDiffer() == -1) {
                        titleView.setText(ResourceUtil.getString(R.string.class_over_title3));
                    } else if (bean.getDiffer() > 0) {
                        if (bean.getIsOnRank() == 0) {
                            titleView.setText(String.format(ResourceUtil.getString(R.string.class_over_title2, bean.getDiffer())));
                        } else if (bean.getIsOnRank() == 1) {
                            titleView.setText(String.format(ResourceUtil.getString(R.string.class_over_title1), bean.getDiffer()));
                        }
                    }
                    // A missing ranking list becomes an empty list so the user's own entry can
                    // still be appended.
                    if (bean.getRankList()==null){
                        rankListBeanList = new ArrayList<>();
                    }else {
                        rankListBeanList = bean.getRankList();
                    }
                    // When not on the ranking, an entry is built for the current user from the
                    // cached profile and myPoint and added at the end.
                    if (bean.getIsOnRank() == 0) {
                        GetRankListBean.RankListBean rankListBean = new GetRankListBean.RankListBean();
                        if (CommCache.getInstance().getUserInfo().getStudentInfo() != null) {
                            rankListBean.setNickname(CommCache.getInstance().getUserInfo().getStudentInfo().getCnNickname());
                        }
                        rankListBean.setPoint(bean.getMyPoint());
                        rankListBean.setPortrait(CommCache.getInstance().getUserInfo().getPortrait());

                        rankListBean.setUserId(CommCache.getInstance().getUserInfo().getUserId());
                        rankListBeanList.add(rankListBean);
                    }

                    // Numbers entries from 1 in list order and records the user's index for
                    // scrolling.
                    for (int i = 0; i < rankListBeanList.size(); i++) {
                        rankListBeanList.get(i).setRank(i + 1);
                        if (rankListBeanList.get(i).getUserId() == CommCache.getInstance().getUserInfo().getUserId()) {
                            userRank = i;
                            // The user's rank is blanked (set to -1) when they sit at index 20 or
                            // later or were appended off-ranking, e.g. index 24 shows no number.
                            if (i >= 20 || bean.getIsOnRank() == 0) {
                                rankListBeanList.get(i).setRank(-1);
                            }
                        }

                    }

                    // Resets the adapter without a footer before appending, so a repeated request
                    // shows no stale rows.
                    adapter.initData(false);
                    adapter.appendData(rankListBeanList);
                    adapter.notifyDataSetChanged();
                    // Scrolls so the user's own entry is in view.
                    Util.moveToPosition(layoutManager, recyclerView, userRank);

                } else {
                    Util.showToast(R.string.net_not_work, Toast.LENGTH_SHORT);
                }
            }
        });


    }

    /**
     * Assigned in initView before getRankList starts, so the response callback can set the title.
     */
    private TextView titleView;
    /**
     * Callbacks for the share, next and exit buttons; share and exit come after dismiss, next does
     * not.
     */
    public interface ClassOverDialogListener {
        void clickExit();

        void clickNext();

        void clickShare();
    }
}
