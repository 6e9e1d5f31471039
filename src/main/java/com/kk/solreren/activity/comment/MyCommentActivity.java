/*
 * Displays a read-only evaluation of one lesson period. The period and teacher ids come from the
 * launching intent, and a request is sent for the cached user's comment on that teacher and
 * period. The parsed reply fills four star bars and two two-column grids of text tags. initContent
 * locks the star bars and sends the request, and initLogic gives each RecyclerView its grid layout
 * manager. The response callback later builds one MyRecyclerAdapter per grid, fills it from a
 * field list of split tags and attaches it.
 */
package com.kk.solreren.activity.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.ResourceUtil;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.MyCommentGsonBean;
import com.solreren.framework.model.MyCommentVO;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.view.RatingBar;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * 学生端老师评价页面
 */
public class MyCommentActivity extends BaseActivity {

    /**
     * Bound to the back image by the binder, which calls this from a debounced click listener.
     */
    @OnClick(R.id.image_back)
    void finishActivity() {
        finish();
    }

    @BindView(R.id.ratingbar_my_comment1)
    RatingBar ratingBar1;
    @BindView(R.id.ratingbar_my_comment2)
    RatingBar ratingBar2;
    @BindView(R.id.ratingbar_my_comment3)
    RatingBar ratingBar3;
    @BindView(R.id.ratingbar_my_comment4)
    RatingBar ratingBar4;
    @BindView(R.id.recyclerview_atmosphere)
    RecyclerView atmosphereRecyclerView;
    @BindView(R.id.recyclerview_content)
    RecyclerView contentRecyclerView;
    @BindView(R.id.image_back)
    ImageView backView;

    /**
     * Both ids fall back to 0 when the intent lacks the extra, and they are sent unchanged in the
     * request.
     */
    private int periodId;
    private int teacherId;

    private GridLayoutManager layoutManager;
    private GridLayoutManager layoutManager1;
    private MyRecyclerAdapter adapter1;
    private MyRecyclerAdapter adapter2;

    public static final String KEY_PERIOD_ID = "periodId";
    public static final String KEY_TEACHER_ID = "teacherId";
    private static final String KEY_STUDENT_ID = "studentId";

    /**
     * Scratch arrays from splitting the comma-joined descriptions; the lists below collect their
     * entries and are passed whole to the adapters.
     */
    private String[] contentStrings = {};
    private ArrayList<String> contentList = new ArrayList<>();

    private String[] atmosphereStrings = {};
    private ArrayList<String> atmosphereList = new ArrayList<>();

    public MyCommentActivity() {
        super(R.layout.activity_my_comment);
    }

    @Override
    protected void initContent() {
        // The star bars only show stored scores, so taps are disabled before any value is set.
        ratingBar1.setClickable(false);
        ratingBar2.setClickable(false);
        ratingBar3.setClickable(false);
        ratingBar4.setClickable(false);

        periodId = getIntent().getIntExtra(KEY_PERIOD_ID, 0);
        teacherId = getIntent().getIntExtra(KEY_TEACHER_ID, 0);

        // The ids are read first because the request is built from them; this call returns at
        // once, and the views are filled later in the callback.
        getMyCommentInfo();
    }

    @Override
    protected void initLogic() {
        // Two columns, so n tags take ceil(n/2) rows; for example, five tags give three rows.
        // Nested scrolling is turned off so the list does not handle scroll gestures on its own.
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        contentRecyclerView.setLayoutManager(layoutManager);
        contentRecyclerView.setNestedScrollingEnabled(false);

        layoutManager1 = new GridLayoutManager(this, 2);
        layoutManager1.setOrientation(GridLayoutManager.VERTICAL);

        atmosphereRecyclerView.setLayoutManager(layoutManager1);
        atmosphereRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Holds a flat list of MyItemInfo entries, each pairing a view-type constant with text. The
     * type stored at a position is what getItemViewType reports, so the list decides which rows
     * are tags, footer or empty marker.
     */
    private class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_HEADER = 4096;
        private static final int TYPE_NORMAL = 8192;
        private static final int TYPE_FOOTER = 12288;    //各种类型标识
        private static final int TYPE_EMPTY = 16384;
        /**
         * hasFooter tracks whether the last list entry is currently a footer, and needFooter
         * decides whether appendData adds one.
         */
        private boolean hasFooter = false;
        private boolean needFooter = false; //是否使用footer

        private ArrayList<MyItemInfo> itemInfos = new ArrayList<>();


        /**
         * Resets the adapter. The old size is read before clearing so the removal notice covers
         * every previous row; for example, five rows give a removed range of 0 to 4. Call it
         * before appendData to set whether a footer follows.
         */
        public void initData(boolean needFooter) {
            this.needFooter = needFooter;
            hasFooter = false;
            int count = itemInfos.size();
            itemInfos.clear();
            notifyItemRangeRemoved(0, count);
        }

        /**
         * Appends tags after the current rows, first taking out a trailing footer so the new rows
         * go where it was. With three tags plus a footer (size 4) and two new tags, index 3 is
         * removed, length becomes 3 and rows 3 and 4 are inserted. If needFooter is set, a new
         * footer then goes in at index 5.
         */
        public void appendData(ArrayList<String> itemInfos) {
            //若上一次加载完成时，显示了footer
            int length = this.itemInfos.size();
            if (hasFooter) {
                this.itemInfos.remove(length - 1);//remove掉footer
                notifyItemRemoved(length - 1);  //刷新被删除的view
                length--;                       //记得要-1
            }

            //添加新数据
            int appendNum = itemInfos.size();
            for (int i = 0; i < appendNum; i++) {
                this.itemInfos.add(new MyItemInfo(TYPE_NORMAL, itemInfos.get(i)));
            }
            notifyItemRangeInserted(length, appendNum);

            if (needFooter) {
                this.itemInfos.add(new MyItemInfo(TYPE_FOOTER, null));
                notifyItemInserted(this.itemInfos.size() - 1);
                hasFooter = true;

            }
        }

        /**
         * Removes whatever entry is last, so callers must make sure a footer is there and the list
         * is not empty.
         */
        public void removeFooter() {
            int length = this.itemInfos.size();
            itemInfos.remove(length - 1);
            notifyItemRemoved(length - 1);
        }

        /**
         * Replaces a trailing footer, if there is one, with a single empty-marker row at the end.
         */
        public void appendEmptyView() {
            int length = this.itemInfos.size();
            if (hasFooter) {
                this.itemInfos.remove(length - 1);//remove掉footer
                notifyItemRemoved(length - 1);  //刷新被删除的view
                length--;                       //记得要-1
            }

            this.itemInfos.add(new MyItemInfo(TYPE_EMPTY, null));
            notifyItemRangeInserted(length, 1);
        }

        @Override
        public int getItemViewType(int position) {
            return itemInfos.get(position).type;
        }

        /**
         * Only TYPE_NORMAL yields a holder, inflated from the tag item layout; header, empty,
         * footer and unknown types all return null from this method.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = null;
            switch (viewType) {
                case TYPE_HEADER:
                    break;

                case TYPE_EMPTY:
                    break;

                case TYPE_NORMAL:
                    view = layoutInflater.inflate(R.layout.layout_add_comment_item1, parent, false);
                    return new NormalViewHolder(view);

                case TYPE_FOOTER:

                    break;

                default:
                    return null;
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Switches on the holder's own type, so only normal holders receive text.
            int type = holder.getItemViewType();
            switch (type) {
                case TYPE_HEADER:
                    break;

                case TYPE_EMPTY:
                    break;

                case TYPE_NORMAL:
                    ((NormalViewHolder) holder).setContent(itemInfos.get(position).addRequireVO);
                    break;

                case TYPE_FOOTER:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return itemInfos.size();
        }

        /**
         * Entry of the adapter's list; its text is null for footer and empty rows.
         */
        public class MyItemInfo {
            int type;
            String addRequireVO;

            public MyItemInfo(int type, String addRequireVO) {
                this.type = type;
                this.addRequireVO = addRequireVO;
            }
        }

        private class NormalViewHolder extends RecyclerView.ViewHolder {
            private TextView commentTextView;

            private String addRequireVO;

            public NormalViewHolder(View itemView) {
                super(itemView);
                commentTextView = (TextView) itemView.findViewById(R.id.text_award_content);
            }

            /**
             * Sets the tag text and reapplies the same background and base text color on each
             * bind, so a recycled holder always looks the same.
             */
            public void setContent(String addRequireVO) {
                this.addRequireVO = addRequireVO;
                commentTextView.setText(addRequireVO);
                commentTextView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_fff1ec_corner_15_stroke_05_ffa686));
                commentTextView.setTextColor(ResourceUtil.getColor(R.color.base));
            }
        }
    }

    /**
     * Nothing is sent when no user info is cached; otherwise the request carries the cached user
     * and the teacher and period ids.
     */
    private void getMyCommentInfo() {
        UserInfoBean userInfoBean = CommCache.getInstance().getUserInfo();
        if (userInfoBean != null) {

            KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getStudentCommentInfo(this, userInfoBean, teacherId, periodId), new KKTalkeeHttpCallback<MyCommentGsonBean>(MyCommentGsonBean.class) {
                @Override
                protected void onHttpSuccess(Response<HttpModel> response, MyCommentGsonBean httpGsonBean) {
                    String tagCode = httpGsonBean.getTagCode();
                    // The screen is filled only when the tag code equals this literal and the
                    // result string is non-empty. Other codes, an empty result or a null parse
                    // leave the views untouched.
                    if ("00000000".equals(tagCode)) {
                        String result = httpGsonBean.getResult();
                        if (result != null && result.length() > 0) {
                            Gson gson = new Gson();
                            // The result field is itself JSON text, so it is parsed a second time
                            // into the comment object.
                            MyCommentVO myCommentVO = gson.fromJson(result, MyCommentVO.class);
                            if (myCommentVO != null) {

                                // When the requirements list has entries, this branch does
                                // nothing; stars and tags are set only when that list is null or
                                // empty.
                                if (myCommentVO.getRequirements() != null && myCommentVO.getRequirements().size() > 0) {

                                } else {

                                    ratingBar1.setStar(myCommentVO.getVideoSharpness());
                                    ratingBar2.setStar(myCommentVO.getSoundArticulation());
                                    ratingBar3.setStar(myCommentVO.getInteraction());
                                    ratingBar4.setStar(myCommentVO.getAtmosphere());

                                    if (myCommentVO.getAtmosphereDescribe() != null && myCommentVO.getAtmosphereDescribe().length() > 0) {
                                        // String.split drops trailing empty pieces but keeps inner
                                        // ones: "a,b,c" gives three tags, "a,,b" gives three with
                                        // an empty middle one, and "a,b," gives two.
                                        atmosphereStrings = myCommentVO.getAtmosphereDescribe().split(",");
                                        for (int i = 0; i < atmosphereStrings.length; i++) {
                                            atmosphereList.add(atmosphereStrings[i]);
                                        }

                                        // A new adapter is created on first use. On later replies
                                        // the same one is cleared by initData(false) and refilled
                                        // from the whole field list.
                                        if (adapter2 == null) {
                                            adapter2 = new MyRecyclerAdapter();
                                        } else {
                                            adapter2.notifyDataSetChanged();
                                        }

                                        adapter2.initData(false);
                                        adapter2.appendData(atmosphereList);
                                        // The adapter is attached after it is filled, with no
                                        // footer requested, so the grid shows only the tag rows.
                                        atmosphereRecyclerView.setAdapter(adapter2);
                                    }

                                    // Same steps as the atmosphere block, but driven by the
                                    // interaction description and shown in the content grid.
                                    if (myCommentVO.getInteractionDescribe() != null && myCommentVO.getInteractionDescribe().length() > 0) {
                                        contentStrings = myCommentVO.getInteractionDescribe().split(",");
                                        for (int i = 0; i < contentStrings.length; i++) {
                                            contentList.add(contentStrings[i]);
                                        }

                                        if (adapter1 == null) {
                                            adapter1 = new MyRecyclerAdapter();
                                        } else {
                                            adapter1.notifyDataSetChanged();
                                        }

                                        adapter1.initData(false);
                                        adapter1.appendData(contentList);
                                        contentRecyclerView.setAdapter(adapter1);
                                    }
                                }

                            }
                        }
                    }
                }

                // Failures are ignored, so the views keep whatever state they had.
                @Override
                protected void onHttpFailure(Throwable t, int requestCode) {
                }
            });
        }
    }
}
