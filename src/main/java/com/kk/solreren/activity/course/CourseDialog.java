/*
 * Full-screen dialog that pages through the courseware images of one lesson. onCreate binds the
 * views, stretches the window to the display, and wires the close button and a horizontal swipe on
 * courseLayout. It then sets a horizontal layout manager and requests the courseware list for
 * lessonId. When the list arrives, it fills stringList, shows the first image in the zoomable
 * contentView and attaches CourseAdapter for the thumbnails. Swipes, thumbnail taps and the page
 * label all share the position field, and each change rebinds the adapter so the highlighted
 * thumbnail follows it.
 */
package com.kk.solreren.activity.course;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kk.solreren.R;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GetCourseGsonBean;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.view.ScaleImageView169;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CourseDialog extends BaseDialog {

    private Context context;

    @BindView(R.id.image_course_close)
    ImageView closeView;

    @BindView(R.id.image_course_content)
    PhotoView contentView;

    @BindView(R.id.text_course_pages)
    TextView pageView;

    @BindView(R.id.recyclerview_course)
    RecyclerView recyclerView;

    @BindView(R.id.layout_course)
    RelativeLayout courseLayout;

    /**
     * These track a swipe. mPosX and mPosY hold the ACTION_DOWN point, and mCurPosX and mCurPosY
     * hold the latest ACTION_MOVE point. Only the X pair decides paging.
     */
    private float mPosX, mPosY, mCurPosX, mCurPosY;

    private LinearLayoutManager layoutManager;

    /**
     * Zero-based index into stringList of the page shown in contentView. The label shows position
     * + 1, and the thumbnail at this index is outlined.
     */
    private int position;//位置

    /**
     * Starts empty so that getItemCount and the swipe bounds work before any data arrives. It is
     * later replaced by the list from the response.
     */
    private List<String> stringList = new ArrayList<>();

    private int lessonId;//课程id

    /**
     * Stays null until a non-empty courseware list has loaded.
     */
    private CourseAdapter courseAdapter;

    public CourseDialog(Context context, int theme,int lessonId) {
        super(context, theme);
        this.context = context;
        this.lessonId = lessonId;
        init();
    }

    private void init() {
        // Both a touch outside the dialog and the back key close it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        // Binding must happen before initContent and initLogic, since both use the bound fields.
        ButterKnife.bind(this);
        contentView.enable();
        // Allows pinch zoom on the main page image up to five times its size.
        contentView.setMaxScale(5.0f);
        initValues();
        initContent();
        initLogic();
    }

    private void initValues() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Setting the window to the full display width and height makes the dialog cover the
        // screen instead of wrapping its content.
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    protected void initContent(){
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        courseLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        mCurPosX = mPosX;
                        mCurPosY = mPosY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // A drag to the right longer than 25 px goes back one page. Example: at
                        // position 3 (label 4/N), the label becomes 3/N, index 2 loads and
                        // position becomes 2. On the first page, nothing changes.
                        if (mCurPosX - mPosX > 0
                                && (Math.abs(mCurPosX - mPosX) > 25)) {   //上一页
                            if (position != 0) {
                                pageView.setText(position + "/" + stringList.size());
                                Glide.with(context).load(stringList.get(position - 1)).into(contentView);
                                position = position - 1;
                                recyclerView.scrollToPosition(position);
                                Util.moveToPosition(layoutManager, recyclerView, position);
                                // Rebinding every item moves the thumbnail outline to the new
                                // position.
                                courseAdapter.notifyDataSetChanged();
                            }
                        } else if (mCurPosX - mPosX < 0
                                && (Math.abs(mCurPosX - mPosX) > 25)) {   //下一页
                            // A drag to the left longer than 25 px moves forward one page. At
                            // position 3, the label becomes 5/N and index 4 loads. On the last
                            // page, or with an empty list where size - 1 is -1, this test fails,
                            // so the still-null courseAdapter is never reached.
                            if (position < stringList.size() - 1) {
                                pageView.setText((position + 2) + "/" + stringList.size());
                                Glide.with(context).load(stringList.get(position+1)).into(contentView);
                                position = position + 1;
                                recyclerView.scrollToPosition(position);
                                Util.moveToPosition(layoutManager, recyclerView, position);
                                courseAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    // Without a move event, mCurPosX still equals mPosX from ACTION_DOWN, so a
                    // plain tap changes no page.
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                }
                // Returning true for every action keeps the MOVE and UP events of the gesture
                // coming to this listener.
                return true;
            }
        });
    }

    protected void initLogic() {
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        getCourseData();
    }

    /**
     * 获取课件列表
     */
    private void getCourseData() {
        // The request is sent only when the cached user id is non-zero. Otherwise no pages load.
        if (CommCache.getInstance().getUserInfo().getUserId() != 0) {
            KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getCourseWare(context,lessonId),
                    new KKTalkeeHttpCallback<GetCourseGsonBean>(GetCourseGsonBean.class) {
                        @Override
                        protected void onHttpSuccess(Response<HttpModel> response, GetCourseGsonBean getCourseGsonBean) {
                            // Pages load only when the tag code equals the literal checked here.
                            // Any other code, and onHttpFailure, leave the dialog as it is, with
                            // no message.
                            if (TextUtils.equals(getCourseGsonBean.getTagCode(), "00000000")) {
                                // A null or empty list shows the net_not_work toast instead.
                                if (getCourseGsonBean.getCoursewareList() != null && getCourseGsonBean.getCoursewareList().size() > 0) {
                                    stringList = getCourseGsonBean.getCoursewareList();
                                    // The first page goes into the zoomable view, and the label
                                    // starts at 1/size, matching position 0.
                                    Glide.with(context).load(stringList.get(0)).into(contentView);
                                    courseAdapter = new CourseAdapter();
                                    recyclerView.setAdapter(courseAdapter);
                                    courseAdapter.notifyDataSetChanged();
                                    pageView.setText( "1" + "/" + stringList.size());
                                } else {
                                    Util.showToast(context, ResourceUtil.getString(R.string.net_not_work), 0);
                                }
                            }
                        }

                        @Override
                        protected void onHttpFailure(Throwable error, int errorCode) {

                        }
                    });
        }
    }

    @Override
    public void show() {
        // The navigation bar is hidden each time the dialog opens, and dismiss does the same as
        // the dialog closes.
        super.show();
        hideBottomUIMenu();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        hideBottomUIMenu();
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * A horizontal thumbnail strip over stringList. Each item loads its URL and is outlined when
     * its index equals the dialog's position field.
     */
    private class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_course_item, parent, false);
            return new NormalViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            // The adapter position is passed in so the holder can compare it with the dialog's
            // current page.
            normalViewHolder.setContent(stringList.get(position), position);
        }

        @Override
        public int getItemCount() {
            return stringList.size();
        }

        public class NormalViewHolder extends RecyclerView.ViewHolder {

            private ScaleImageView169 imageView;
            private LinearLayout contentLayout;

            public NormalViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.image_course_item);
                contentLayout = itemView.findViewById(R.id.layout_course_item);
            }

            public void setContent(String url, final int position1) {
                Glide.with(context).load(url).into(imageView);
                // Here position is the dialog's current page field, not a parameter, so only one
                // thumbnail gets bg_base_stoke_5 and the rest get bg_null.
                if (position == position1) {
                    contentLayout.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.bg_base_stoke_5));
                } else {
                    contentLayout.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.bg_null));
                }
                // A tap shows that page. For example, tapping index 2 loads its URL with
                // DiskCacheStrategy.ALL, sets the label to 3/N, sets position to 2 and rebinds so
                // the outline moves there.
                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(contentView);
                        pageView.setText((position1 + 1) + "/" + stringList.size());
                        position = position1;
                        courseAdapter.notifyDataSetChanged();
                        Util.moveToPosition(layoutManager, recyclerView, position1);
                    }
                });
            }
        }
    }
}
