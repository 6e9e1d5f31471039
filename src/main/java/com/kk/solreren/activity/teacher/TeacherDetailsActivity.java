/*
 * Shows one teacher's profile: name, gender icons, portrait, location, introduction, and a
 * horizontal strip of intro videos and personal pictures. initContent sets up the RecyclerView and
 * MyRecyclerAdapter, reads teacherId from the intent and requests the details. On a response with
 * tag code "00000000", the callback fills the views, appends videos and then pictures to
 * teacherInfoVOList, and hands that list to the adapter. Tapping a strip item opens
 * TeacherPicActivity for a picture or TeacherVideoActivity for a video. If there are no items, the
 * strip is hidden and a default gender image is shown instead.
 */
package com.kk.solreren.activity.teacher;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.DeviceUtil;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.TeacherInfoGsonBean;
import com.solreren.framework.model.TeacherInfoVO;
import com.solreren.framework.view.MultiShapeView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class TeacherDetailsActivity extends BaseActivity {
    @BindView(R.id.text_name)
    TextView nameView;

    @BindView(R.id.text_area)
    TextView areaView;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.text_intro)
    TextView introView;

    @BindView(R.id.headicon_view)
    CircleImageView headIconView;

    @BindView(R.id.back_view)
    ImageView backView;

    @BindView(R.id.image_sex)
    MultiShapeView sexView;

    @BindView(R.id.image_sex1)
    ImageView sexLogo;

    /**
     * Created in initContent before the request is sent, so the response callback always finds it
     * set.
     */
    private MyRecyclerAdapter adapter;

    /**
     * Taken from the "teacherId" extra. It is 0 when the extra is absent and is sent to the server
     * unchanged.
     */
    private int teacherId;

    /**
     * Nothing in this class clears the list, so each successful response appends to whatever it
     * already holds.
     */
    private List<TeacherInfoVO> teacherInfoVOList = new ArrayList<>();

    public TeacherDetailsActivity() {
        super(R.layout.activity_teacher_details);
    }

    @Override
    protected void initContent() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyRecyclerAdapter();
        recyclerView.setAdapter(adapter);
        // teacherId has to be read before getTeacherDetails, because the request is built from it.
        teacherId = getIntent().getIntExtra("teacherId", 0);
        getTeacherDetails();

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getTeacherDetails() {
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getTeacherInfos(teacherId),
                new KKTalkeeHttpCallback<TeacherInfoGsonBean>(TeacherInfoGsonBean.class) {
                    @Override
                    protected void onHttpFailure(Throwable t, int errorNo) {
                        // On failure only a network toast appears, and every view keeps its layout
                        // defaults.
                        Util.showToast(TeacherDetailsActivity.this, ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
                    }

                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, TeacherInfoGsonBean httpModel) {
                        // Only tag code "00000000" with non-null teacher info fills the screen.
                        // Any other response is ignored without a message.
                        if (TextUtils.equals(httpModel.getTagCode(), "00000000") && httpModel.getTeacherInfo() != null) {
                            nameView.setText(httpModel.getTeacherInfo().getTeacherName());
                            // Gender 0 picks the woman drawables, and every other value picks the
                            // man drawables.
                            if (httpModel.getTeacherInfo().getGender() == 0) {
                                sexLogo.setImageResource(R.drawable.logo_teacher_details_woman);
                                sexView.setImageResource(R.drawable.teacher_default_woman);
                            } else {
                                sexLogo.setImageResource(R.drawable.logo_teacher_details_man);
                                sexView.setImageResource(R.drawable.teacher_default_man);
                            }
                            // The portrait is resized to a square of 100 times the UI scale, with
                            // the fraction cut off, so a scale of 1.5 gives 150 by 150 pixels.
                            // DiskCacheStrategy.SOURCE caches the downloaded original.
                            Glide.with(TeacherDetailsActivity.this).load(httpModel.getTeacherInfo().getPortrait())
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).override((int) (100 * DeviceUtil.getUiScale()), (int) (100 * DeviceUtil.getUiScale())).into(headIconView);
                            // Country and city names are joined with no separator between them.
                            areaView.setText(httpModel.getTeacherInfo().getCountryName() + httpModel.getTeacherInfo().getCityName());
                            // A null or empty introduction shows the teacher_info_null string
                            // instead.
                            if (httpModel.getTeacherInfo().getIntroduce() != null && httpModel.getTeacherInfo().getIntroduce().length() > 0) {
                                introView.setText(httpModel.getTeacherInfo().getIntroduce());
                            } else {
                                introView.setText(ResourceUtil.getString(R.string.teacher_info_null));
                            }
                            // Videos are appended before pictures, so the strip always lists every
                            // video first.
                            if (httpModel.getTeacherInfo().getIntroduceList() != null && httpModel.getTeacherInfo().getIntroduceList().size() > 0) {
                                for (int i = 0; i < httpModel.getTeacherInfo().getIntroduceList().size(); i++) {
                                    teacherInfoVOList.add(new TeacherInfoVO(TYPE_VIDEO, httpModel.getTeacherInfo().getIntroduceList().get(i).getVideoUrl(), httpModel.getTeacherInfo().getIntroduceList().get(i).getThumbnail()));
                                }
                            }
                            if (httpModel.getTeacherInfo().getPersonal() != null && httpModel.getTeacherInfo().getPersonal().size() > 0) {
                                for (int i = 0; i < httpModel.getTeacherInfo().getPersonal().size(); i++) {
                                    teacherInfoVOList.add(new TeacherInfoVO(TYPE_PICTURE, httpModel.getTeacherInfo().getPersonal().get(i)));
                                }
                            }
                            // An empty list hides the strip and shows sexView with its gender
                            // image, and a non-empty list does the reverse.
                            if (teacherInfoVOList.size() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                sexView.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                sexView.setVisibility(View.GONE);
                            }
                            // initData(false) removes all existing rows and turns the footer off.
                            // appendData then inserts the whole list as normal rows.
                            adapter.initData(false);
                            adapter.appendData(teacherInfoVOList);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    protected void initLogic() {

    }

    /**
     * These type codes sit inside TeacherInfoVO and decide whether an item shows a play overlay
     * and which screen a tap opens.
     */
    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_VIDEO = 2;


    /**
     * Keeps one MyItemInfo per row, and each row carries its view type. Only TYPE_NORMAL rows get
     * an inflated holder. An optional trailing footer row is tracked through needFooter and
     * hasFooter.
     */
    private class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int TYPE_HEADER = 0x1000, TYPE_NORMAL = 0x2000, TYPE_FOOTER = 0x3000, TYPE_EMPTY = 0x4000;

        /**
         * Pairs a row's view type with its data. Footer and empty rows carry null data.
         */
        public class MyItemInfo {
            int type;
            TeacherInfoVO teacherInfoVO;

            public MyItemInfo(int type, TeacherInfoVO roomInfoVO) {
                this.type = type;
                this.teacherInfoVO = roomInfoVO;
            }
        }

        private ArrayList<MyItemInfo> itemInfos;
        /**
         * needFooter decides whether appendData ends the list with a footer row. hasFooter records
         * whether the last row currently is that footer.
         */
        private boolean needFooter = false;
        private boolean hasFooter = false;

        public MyRecyclerAdapter() {
            itemInfos = new ArrayList<MyItemInfo>();
        }

        /**
         * The count is taken before clear, and headerCount is 0, so every row is reported removed.
         * Three rows give notifyItemRangeRemoved(0, 3).
         */
        public void initData(boolean needFooter) {
            this.needFooter = needFooter;
            hasFooter = false;
            int headerCount = 0;
            int count = itemInfos.size() - headerCount;
            itemInfos.clear();
            notifyItemRangeRemoved(headerCount, count);
        }

        /**
         * An existing footer is taken off first, the new rows follow the old ones, and the footer
         * is added again if needed. With four rows plus a footer, appending two removes the footer
         * at 3, inserts at 3 and 4, and puts the footer back at 5.
         */
        public void appendData(List<TeacherInfoVO> data) {
            int size = itemInfos.size();
            if (hasFooter) {
                itemInfos.remove(size - 1);
                notifyItemRemoved(size - 1);
                --size;
            }
            int count = data.size();
            for (int i = 0; i < count; ++i) {
                itemInfos.add(new MyItemInfo(TYPE_NORMAL, data.get(i)));
            }
            notifyItemRangeInserted(size, count);
            if (needFooter) {
                itemInfos.add(new MyItemInfo(TYPE_FOOTER, null));
                notifyItemInserted(itemInfos.size() - 1);
                hasFooter = true;
            }
        }

        /**
         * Removes the last row whatever its type and leaves hasFooter unchanged. The list must not
         * be empty.
         */
        public void removeFooter() {
            int size = itemInfos.size();
            itemInfos.remove(size - 1);
            notifyItemRemoved(size - 1);
        }

        /**
         * Drops a trailing footer first, then adds a single TYPE_EMPTY row at the end. hasFooter
         * is left unchanged.
         */
        public void appendEmptyView() {
            int size = itemInfos.size();
            if (hasFooter) {
                itemInfos.remove(size - 1);
                notifyItemRemoved(size - 1);
                --size;
            }
            itemInfos.add(new MyItemInfo(TYPE_EMPTY, null));
            notifyItemRangeInserted(size, 1);
        }


        @Override
        public int getItemViewType(int position) {
            return itemInfos.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View rootView;
            switch (viewType) {
                case TYPE_NORMAL:
                    rootView = inflater.inflate(R.layout.layout_teacher_info_item, parent, false);
                    viewHolder = new NormalViewHolder(rootView);
                    break;
                case TYPE_HEADER:
                    break;
                case TYPE_FOOTER:
                    break;
                case TYPE_EMPTY:
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Dispatches on the holder's view type. Only normal rows receive content.
            switch (holder.getItemViewType()) {
                case TYPE_HEADER:
                    break;
                case TYPE_NORMAL:
                    NormalViewHolder viewHolder = (NormalViewHolder) holder;
                    viewHolder.setContent(itemInfos.get(position).teacherInfoVO);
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

        private class EmptyItemHolder extends RecyclerView.ViewHolder {

            public EmptyItemHolder(View itemView) {
                super(itemView);
            }
        }

        private class NormalViewHolder extends RecyclerView.ViewHolder {

            private MultiShapeView contentView;

            private View blackView;

            private ImageView playView;

            private TeacherInfoVO teacherInfoVO;

            public NormalViewHolder(View itemView) {
                super(itemView);
                contentView = itemView.findViewById(R.id.image_content);
                blackView = itemView.findViewById(R.id.black_view);
                playView = itemView.findViewById(R.id.play_view);
                // Each holder has one listener, and it reads teacherInfoVO as set by the latest
                // setContent. A recycled holder therefore acts on the item it currently shows.
                itemView.setOnClickListener(new OnItemClickListener());
            }

            public void setContent(TeacherInfoVO teacherInfoVO) {
                this.teacherInfoVO = teacherInfoVO;
                // The thumbnail is loaded for both pictures and videos.
                Glide.with(TeacherDetailsActivity.this).load(teacherInfoVO.getThumbnail()).into(contentView);
                // Pictures hide the dark overlay and play icon, while every other type shows both.
                if (teacherInfoVO.getType() == TYPE_PICTURE) {
                    blackView.setVisibility(View.GONE);
                    playView.setVisibility(View.GONE);
                } else {
                    blackView.setVisibility(View.VISIBLE);
                    playView.setVisibility(View.VISIBLE);
                }
            }

            private class OnItemClickListener implements View.OnClickListener {

                @Override
                public void onClick(View v) {
                    // A picture opens in a bottom-themed dialog using its thumbnail. Anything else
                    // starts TeacherVideoActivity with the item's URL under "record_url".
                    if (teacherInfoVO.getType() == TYPE_PICTURE) {
                        TeacherPicActivity teacherPicActivity = new TeacherPicActivity(TeacherDetailsActivity.this, R.style.Theme_Dialog_From_Bottom, teacherInfoVO.getThumbnail());
                        teacherPicActivity.show();
                    } else {
                        Intent intent = new Intent(TeacherDetailsActivity.this, TeacherVideoActivity.class);
                        intent.putExtra("record_url", teacherInfoVO.getUrl());
                        startActivity(intent);
                    }
                }
            }
        }
    }
}
