/*
 * Draws the learning-centre lesson map as a scrolling list: a head row, one row per group of six
 * lessons, and a final chest row. The page rows alternate between two layouts. Lesson data enters
 * only through refreshData, which posts a message to the adapter's own handler. The handler copies
 * the list, stores the current lesson id, its rank and the chest state, redraws, and then reports
 * where the current-lesson marker sits. Bound rows read these shared fields and report stone and
 * chest taps through IRecycleViewCallBack.
 */
package com.kk.solreren.activity.learncenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.kk.solreren.R;
import com.kk.solreren.util.ResourceUtil;
import com.solreren.framework.model.LessonInfoBean;
import com.solreren.framework.view.ScaleTextView;

import java.util.ArrayList;
import java.util.List;

public class LearningCentreRecycleAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_PAGE_ONE = 1;
    private static final int TYPE_PAGE_TWO = 2;
    private static final int TYPE_END = 3;
    /**
     * Id of the current lesson, taken from msg.arg1 in the handler; the stone whose lesson id
     * matches it shows the marker image.
     */
    private int myLessonId = 0;
    /**
     * Rank of the current lesson, reset to 0 on each refresh; 0 means the current id was not found
     * (or has rank 0), and then every stone counts as reached.
     */
    private int myLessonIdRank = 0;
    private int position = 0;
    private int index = 0;
    private static final int REFRESH_DATA = 10;

    private MyHandler myHandler = new MyHandler();

    private List<LessonInfoBean.LessonInfoListBean> lessonInfoList = new ArrayList<>();

    /**
     * Chest state from refreshData's hasireward argument; 0 selects the closed-chest image and is
     * passed unchanged to onChestClick.
     */
    private int hasOpen;
    private LayoutInflater mLayoutInflater;
    private Context context;
    private IRecycleViewCallBack recycleViewCallBack;

    /**
     * Both flags are set in sendHandler as soon as refreshData is called, before the posted
     * message runs, and are read on every later bind.
     */
    private boolean isLessonOpen;
    private boolean needBeerStoneClick;

    public LearningCentreRecycleAdapter(Context context, IRecycleViewCallBack callBack) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.recycleViewCallBack = callBack;
    }


    /**
     * Changes hasOpen without notifying, so the chest image updates only on the next bind; the
     * chest click listener reads the field at tap time and sees the new value at once.
     */
    public void setHasOpen(int hasOpen) {
        this.hasOpen = hasOpen;
    }


    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // TYPE_PAGE_ONE and TYPE_PAGE_TWO use different layouts but both have six stone slots, so
        // both share NormalItemViewHolder.
        if (viewType==TYPE_HEAD) {
            View view = mLayoutInflater.inflate(R.layout.learning_centre_head_item, viewGroup, false);
            return new HeadItemViewHolder(view);
        } else if (viewType==TYPE_END) {
            View view = mLayoutInflater.inflate(R.layout.learning_centre_end_item, viewGroup, false);
            return new EndItemViewHolder(view);
        } else if (viewType==TYPE_PAGE_ONE) {
            View view = mLayoutInflater.inflate(R.layout.learning_centre_checkpoint_item1, viewGroup, false);
            return new NormalItemViewHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.learning_centre_checkpoint_item2, viewGroup, false);
            return new NormalItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The head row binds nothing, so only page and end rows need work.
        if (viewHolder == null) return;

        switch (getItemViewType(position)) {

            case TYPE_HEAD:

                break;

            case TYPE_PAGE_ONE:
            case TYPE_PAGE_TWO:

                NormalItemViewHolder holder = (NormalItemViewHolder) viewHolder;

                // Holders are recycled, so all six slots are hidden first; otherwise a partly
                // filled last page would keep stones from a row bound earlier.
                for (View view : holder.viewList) {
                    view.setVisibility(View.GONE);
                }

                // Next free slot in viewList. Null lessons are skipped without using a slot, so
                // later lessons move up one slot.
                int temp = 0;
                // Page row p shows list indices (p-1)*6 up to p*6-1, cut short at the list end;
                // for example, with 13 lessons row 3 shows only index 12.
                for (int i = (position - 1) * 6; i < lessonInfoList.size() && i < position * 6; i++) {
                    final LessonInfoBean.LessonInfoListBean lessonInfoListBean = lessonInfoList.get(i);
                    if (lessonInfoListBean == null)
                        continue;
                    View viewStone = holder.viewList.get(temp);
                    viewStone.setVisibility(View.VISIBLE);
                    temp++;

                    // 当前课程的标记显示
                    if (lessonInfoListBean.getLessonId() == myLessonId) {
                        viewStone.findViewById(R.id.img_learn_center_beer).setVisibility(View.VISIBLE);

                        // While needBeerStoneClick stays set, this acts as if the marked stone was
                        // tapped on every bind of its page, not just once per refresh.
                        if (needBeerStoneClick) {
                            recycleViewCallBack.onStoneClick(lessonInfoListBean, isLessonOpen);
                        }

                    } else {
                        viewStone.findViewById(R.id.img_learn_center_beer).setVisibility(View.GONE);
                    }


                    // A new listener is set on each bind so the tap reports this slot's current
                    // lesson and the isLessonOpen value at tap time.
                    viewStone.findViewById(R.id.img_stone).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            recycleViewCallBack.onStoneClick(lessonInfoListBean, isLessonOpen);
                        }
                    });

                    ScaleTextView tvNo = viewStone.findViewById(R.id.tv_checkpoint);
                    tvNo.setText(String.valueOf(lessonInfoListBean.getRank()));

                    // A stone is shown as reached when lessons are open and its rank is at or
                    // below the current lesson's rank, or no current rank is known; with
                    // myLessonIdRank 5, ranks 1 to 5 show stars and rank 6 does not.
                    if ((lessonInfoListBean.getRank() <= myLessonIdRank || myLessonIdRank == 0) && isLessonOpen) {
                        tvNo.setTextColor(ResourceUtil.getColor(R.color.color_FFEC53));
                        viewStone.findViewById(R.id.img_left_1).setVisibility(View.VISIBLE);
                        viewStone.findViewById(R.id.img_left_2).setVisibility(View.VISIBLE);
                        viewStone.findViewById(R.id.img_left_3).setVisibility(View.VISIBLE);
                        viewStone.findViewById(R.id.img_right_1).setVisibility(View.VISIBLE);
                        viewStone.findViewById(R.id.img_right_2).setVisibility(View.VISIBLE);
                        viewStone.findViewById(R.id.img_right_3).setVisibility(View.VISIBLE);

                        ((ImageView) viewStone.findViewById(R.id.img_stone)).setImageResource(R.drawable.learning_centre_stone_done);
                        // Left stars light one by one from prPoint and right stars from rePoint: a
                        // count of 2 lights stars 1 and 2 and dims star 3, and any count above 2
                        // lights all three.
                        if (lessonInfoListBean.getPrPoint() > 0) {
                            ((ImageView) viewStone.findViewById(R.id.img_left_1)).setImageResource(R.drawable.learning_centre_left_star_light);
                        } else {
                            ((ImageView) viewStone.findViewById(R.id.img_left_1)).setImageResource(R.drawable.learning_centre_left_star_unlight);
                        }

                        if (lessonInfoListBean.getPrPoint() > 1) {
                            ((ImageView) viewStone.findViewById(R.id.img_left_2)).setImageResource(R.drawable.learning_centre_left_star_light);
                        } else {
                            ((ImageView) viewStone.findViewById(R.id.img_left_2)).setImageResource(R.drawable.learning_centre_left_star_unlight);
                        }

                        if (lessonInfoListBean.getPrPoint() > 2) {
                            ((ImageView) viewStone.findViewById(R.id.img_left_3)).setImageResource(R.drawable.learning_centre_left_star_light);
                        } else {
                            ((ImageView) viewStone.findViewById(R.id.img_left_3)).setImageResource(R.drawable.learning_centre_left_star_unlight);
                        }

                        if (lessonInfoListBean.getRePoint() > 0) {
                            ((ImageView) viewStone.findViewById(R.id.img_right_1)).setImageResource(R.drawable.learning_centre_right_star_light);
                        } else {
                            ((ImageView) viewStone.findViewById(R.id.img_right_1)).setImageResource(R.drawable.learning_centre_right_star_unlight);
                        }

                        if (lessonInfoListBean.getRePoint() > 1) {
                            ((ImageView) viewStone.findViewById(R.id.img_right_2)).setImageResource(R.drawable.learning_centre_right_star_light);
                        } else {
                            ((ImageView) viewStone.findViewById(R.id.img_right_2)).setImageResource(R.drawable.learning_centre_right_star_unlight);
                        }

                        if (lessonInfoListBean.getRePoint() > 2) {
                            ((ImageView) viewStone.findViewById(R.id.img_right_3)).setImageResource(R.drawable.learning_centre_right_star_light);
                        } else {
                            ((ImageView) viewStone.findViewById(R.id.img_right_3)).setImageResource(R.drawable.learning_centre_right_star_unlight);
                        }
                    } else {
                        // For an unreached stone, all six stars are hidden and the plain stone
                        // image is used, undoing any state left by a recycled reached stone.
                        tvNo.setTextColor(ResourceUtil.getColor(R.color.color_FFE09D));
                        viewStone.findViewById(R.id.img_left_1).setVisibility(View.GONE);
                        viewStone.findViewById(R.id.img_left_2).setVisibility(View.GONE);
                        viewStone.findViewById(R.id.img_left_3).setVisibility(View.GONE);
                        viewStone.findViewById(R.id.img_right_1).setVisibility(View.GONE);
                        viewStone.findViewById(R.id.img_right_2).setVisibility(View.GONE);
                        viewStone.findViewById(R.id.img_right_3).setVisibility(View.GONE);
                        ((ImageView) viewStone.findViewById(R.id.img_stone)).
                                setImageResource(R.drawable.learning_centre_stone_normal);
                    }
                }
                break;

            case TYPE_END:
                EndItemViewHolder endItemViewHolder = (EndItemViewHolder) viewHolder;
                if (hasOpen == 0) {
                    // 未开启
                    endItemViewHolder.imgEnd.setImageResource(R.drawable.learning_centre_end);
                } else {
                    endItemViewHolder.imgEnd.setImageResource(R.drawable.learning_centre_end_open);
                }

                // The chest check runs at tap time against the list as it is then.
                endItemViewHolder.clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // 判断是否每一关的左右星都已点亮
                        boolean chestCanOpen = true;
                        // The chest may open only if every non-null lesson has at least one left
                        // and one right star; null entries are ignored.
                        for (LessonInfoBean.LessonInfoListBean infoBean : lessonInfoList) {
                            if (infoBean != null && (infoBean.getRePoint() <= 0 || infoBean.getPrPoint() <= 0)) {
                                chestCanOpen = false;  // 有关卡的星未点亮
                                break;
                            }
                        }

                        // -1 tells the callback that some lesson still lacks a star; otherwise it
                        // gets the stored chest state.
                        if (!chestCanOpen) {
                            recycleViewCallBack.onChestClick(-1);
                        } else {
                            recycleViewCallBack.onChestClick(hasOpen);
                        }
                    }
                });

                break;
            default:
                break;
        }

    }


    @Override
    public int getItemCount() {

        // Rounds the page count up: 13 lessons give 2, then 3 pages, and with the head and end
        // rows getItemCount returns 5.
        int temp = lessonInfoList.size() / 6;
        temp = (lessonInfoList.size() % 6 == 0) ? temp : (temp + 1);
        // An empty list shows nothing at all, not even the head or end row.
        if (lessonInfoList.size() == 0) {
            return 0;
        } else {
            return temp + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }

        // The end check comes before the parity check, so the last position is always the chest,
        // whatever its parity.
        if (position == getItemCount() - 1) {
            return TYPE_END;
        }

        // Odd positions (1, 3, 5 …) use the first page layout and even positions use the second,
        // so the layouts alternate down the map.
        if (position % 2 == 1) {
            return TYPE_PAGE_ONE;
        }
        return TYPE_PAGE_TWO;

    }


    public class HeadItemViewHolder extends RecyclerView.ViewHolder {
        public final View item;

        public HeadItemViewHolder(View view) {
            super(view);
            item = view;
        }
    }

    public class EndItemViewHolder extends RecyclerView.ViewHolder {
        public final View item;
        public ImageView imgEnd;
        public View clickView;

        public EndItemViewHolder(View view) {
            super(view);
            item = view;
            imgEnd = item.findViewById(R.id.img_end);
            clickView = item.findViewById(R.id.click_view);
        }
    }

    public class NormalItemViewHolder extends RecyclerView.ViewHolder {
        public final View item;
        /**
         * Slots are kept in layout order 1 to 6; onBindViewHolder fills them by position in this
         * list and never needs more than six, because each page holds at most six lessons.
         */
        public List<View> viewList = new ArrayList<>();
        public View layoutStone1;
        public View layoutStone2;
        public View layoutStone3;
        public View layoutStone4;
        public View layoutStone5;
        public View layoutStone6;

        public NormalItemViewHolder(View view) {
            super(view);
            item = view;
            layoutStone1 = item.findViewById(R.id.layout_stone_1);
            layoutStone2 = item.findViewById(R.id.layout_stone_2);
            layoutStone3 = item.findViewById(R.id.layout_stone_3);
            layoutStone4 = item.findViewById(R.id.layout_stone_4);
            layoutStone5 = item.findViewById(R.id.layout_stone_5);
            layoutStone6 = item.findViewById(R.id.layout_stone_6);

            viewList.add(layoutStone1);
            viewList.add(layoutStone2);
            viewList.add(layoutStone3);
            viewList.add(layoutStone4);
            viewList.add(layoutStone5);
            viewList.add(layoutStone6);
        }

    }

    /**
     * 更新ui的数据
     */
    public void refreshData(List<LessonInfoBean.LessonInfoListBean> lessonList, int mylessonid, int hasireward, boolean isLessonOpen, boolean needBeerStoneClick) {
        // The lesson id goes in as arg1 and hasireward as arg2; the handler turns them into
        // myLessonId and hasOpen.
        sendHandler(lessonList, REFRESH_DATA, mylessonid, hasireward, isLessonOpen, needBeerStoneClick);
    }


    /**
     * 通过handler刷新ui
     */
    private void sendHandler(Object data, int what, int arg1, int arg2, boolean isLessonOpen, boolean needBeerStoneClick) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = data;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        this.isLessonOpen = isLessonOpen;
        this.needBeerStoneClick = needBeerStoneClick;
        //删除队列中消息
        myHandler.removeMessages(what);
        myHandler.sendMessage(msg);
    }

    /**
     * 计算当前课程标记所在的行和位置
     */
    private void getBeerPosition() {
        // temp becomes the adapter position of the page row that holds the current lesson, and
        // index becomes its slot within that row (0 to 5).
        int temp = 0;
        int index = 0;
        for (LessonInfoBean.LessonInfoListBean lessonInfoListBean : lessonInfoList) {
            if (lessonInfoListBean != null && lessonInfoListBean.getLessonId() == myLessonId) {
                // For example, list index 8 gives row 2, slot 2. The loop does not stop at a
                // match, so the last matching lesson wins.
                temp = lessonInfoList.indexOf(lessonInfoListBean) / 6 + 1;
                index = lessonInfoList.indexOf(lessonInfoListBean) % 6;
            }
        }
        // No match leaves both values at 0. A match at list index 0 gives row 1, so it is never
        // mistaken for "not found".
        if (temp == 0 && index == 0) {
            return;
        }
        // For 13 lessons getItemCount is 5, so a match at index 12 (row 3) passes, because 3 + 2
        // is not more than 5.
        if ((temp + 2) > getItemCount()) {
            return;
        }
        recycleViewCallBack.onGetBeerPosition(temp, index);
    }

    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that built the adapter.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_DATA:
                    List<LessonInfoBean.LessonInfoListBean> lessonList = (List<LessonInfoBean.LessonInfoListBean>) msg.obj;
                    // Copies the entries into the adapter's own list, so later changes to the
                    // caller's list object are not seen here.
                    lessonInfoList.clear();  // 置空再填充
                    lessonInfoList.addAll(lessonList);
                    myLessonId = msg.arg1;
                    myLessonIdRank = 0;
                    hasOpen = msg.arg2;

                    // No break, so if several lessons share myLessonId, the last one's rank is
                    // kept.
                    for (LessonInfoBean.LessonInfoListBean bean : lessonList) {
                        if (bean != null && bean.getLessonId() == myLessonId) {
                            myLessonIdRank = bean.getRank();
                        }
                    }

                    notifyDataSetChanged();
                    // Called after notifyDataSetChanged so that getItemCount already reflects the
                    // new list when the marker position is checked.
                    getBeerPosition();
                    break;

                default:
                    break;
            }
        }
    }

    public interface IRecycleViewCallBack {
        void onStoneClick(LessonInfoBean.LessonInfoListBean lessonInfoListBean, boolean isLessonOpen);

        /**
         * temp is the adapter position of the page row and index is the stone slot (0 to 5) of the
         * current lesson.
         */
        void onGetBeerPosition(int temp, int index);

        /**
         * Receives -1 when some lesson still lacks a left or right star; otherwise it receives the
         * stored chest state.
         */
        void onChestClick(int hasOpen);
    }

}
