/*
 * Shows a user's growth illustration screen. initContent reads a GrowthHomeBean and an owner user
 * id from the intent, fills the experience bar, the profession text and the counter, and then
 * requests the level pictures for the bean's profession. initLogic puts an adapter on a 4-column
 * grid, starting from an empty list. When the request succeeds, the callback replaces the
 * adapter's rows with the returned pictures and sets the level title. Each cell shows its picture
 * up to the current level and a lock image above it. The cell at the current level also loads into
 * the large bear image. Tapping the book icon opens LllustrationsBookActivity for the same owner.
 */
package com.kk.solreren.activity.growthsystem.lllustration;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.kk.solreren.view.HorizontalProgressBar;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GetLevelPicturesGsonBean;
import com.solreren.framework.model.GrowthHomeBean;
import com.solreren.framework.model.LllustrantionsBearVO;
import com.solreren.framework.util.CommCache;

import java.util.ArrayList;

import retrofit2.Response;

public class LllustrantionsGrowthActivity extends BaseActivity {

    @BindView(R.id.text_level)
    TextView levelTextView;
    @BindView(R.id.text_job)
    TextView jobView;
    @BindView(R.id.image_bear)
    ImageView bearView;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.growth_exp_progress)
    HorizontalProgressBar growthExpProgress;
    @BindView(R.id.growth_exp_text)
    TextView growthExpText;
    @BindView(R.id.text_num)
    TextView numView;
    @BindView(R.id.image_book)
    ImageView bookView;

    /**
     * Created in initLogic and also used by the setListData callback, which replaces its rows when
     * the response arrives.
     */
    private MyRecyclerAdapter adapter;

    /**
     * Read from the intent extra KEY_HOME_BEAN; its level decides which grid cells are unlocked
     * and which one is marked as current.
     */
    private GrowthHomeBean bean;
    public static final String KEY_HOME_BEAN = "homeBean";
    public static final String KEY_OWNER_USER_ID = "ownerUserId";
    /**
     * Falls back to the cached logged-in user's id when the intent carries no KEY_OWNER_USERID
     * extra.
     */
    private int ownerUserId = 0;
    /**
     * initLogic appends this list, which starts empty, so the grid shows nothing until the level
     * pictures arrive.
     */
    private ArrayList<LllustrantionsBearVO> lllustrantionsBearVOList = new ArrayList<>();

    public LllustrantionsGrowthActivity() {
        super(R.layout.activity_lllustrantions_growth);
    }

    @OnClick(R.id.back)
    void finishActivity() {
        this.finish();
    }

    @Override
    protected void initContent() {
        bean = (GrowthHomeBean) getIntent().getSerializableExtra(KEY_HOME_BEAN);
        ownerUserId = getIntent().getIntExtra(KEY_OWNER_USER_ID, CommCache.getInstance().getUserInfo().getUserId());

        // Experience is shown within the current level band, not as a total. For example,
        // lastTotalExp 100, totalExp 300 and myExp 180 give a max of 200, a progress of 80 and the
        // text "80/200".
        growthExpProgress.setMax(bean.getData().getTotalExp() - bean.getData().getLastTotalExp());
        growthExpProgress.setProgress(bean.getData().getMyExp() - bean.getData().getLastTotalExp());
        growthExpText.setText((bean.getData().getMyExp() - bean.getData().getLastTotalExp()) + "/" + (bean.getData().getTotalExp() - bean.getData().getLastTotalExp()));
        // The job text comes from the string resource named by the prefix plus the profession
        // number; for example, profession 2 looks up "growth_bb_profession_2".
        jobView.setText(ResourceUtil.getString("growth_bb_profession_" + bean.getData().getProfession()));
        // The counter shows the profession minus one; for example, profession 3 displays "x2".
        numView.setText("x" + ((bean.getData().getProfession() - 1)));

        setListData();

        bookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LllustrantionsGrowthActivity.this, LllustrationsBookActivity.class);
                // This literal key matches LllustrationsBookActivity.KEY_OWNER_USERID, so the book
                // screen loads the same owner's pokedex.
                intent.putExtra("ownerUserId", ownerUserId);
                startActivity(intent);
            }
        });
    }

    private void setListData() {
        // The callback's bean parameter shadows the activity field, so the callback reaches the
        // home bean through LllustrantionsGrowthActivity.this.bean.
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getLevelPictures(bean.getData().getProfession()), new KKTalkeeHttpCallback<GetLevelPicturesGsonBean>(GetLevelPicturesGsonBean.class) {
            @Override
            protected void onHttpFailure(Throwable throwable, int statusCode) {
                Util.showToast(R.string.net_not_work);
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GetLevelPicturesGsonBean bean) {
                if (bean.tagCodeSuccess()) {
                    // initData(false) clears every row and the footer flag first, so a response
                    // replaces the grid instead of adding to it.
                    adapter.initData(false);
                    adapter.appendData(bean.getLevelPictureList());
                    adapter.notifyDataSetChanged();
                    // The current level is used as a zero-based index, clamped to the last
                    // picture. With 5 pictures and level 7, min(4, 7) = 4 picks the fifth name. An
                    // empty list gives -1, and the title is left unset.
                    int i = Math.min(bean.getLevelPictureList().size() - 1, LllustrantionsGrowthActivity.this.bean.getData().getLevel());
                    if (i >= 0 && bean.getLevelPictureList().get(i) != null) {
                        levelTextView.setText(ResourceUtil.getString(R.string.lllustrantions_growth_title) + bean.getLevelPictureList().get(i).getName());
                    }
                } else {
                    Util.showToast(R.string.net_not_work);
                }
            }
        });
    }

    @Override
    protected void initLogic() {
        // The 4 columns here must match NormalViewHolder, which sizes each cell as a quarter of
        // the RecyclerView's width.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        if (adapter == null) {
            adapter = new MyRecyclerAdapter();
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.initData(false);
        adapter.appendData(lllustrantionsBearVOList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Holds typed rows (MyItemInfo). This screen only calls initData(false) and appendData, so
     * every row it adds is TYPE_NORMAL. That is the only type that gets an inflated view and is
     * bound.
     */
    private class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER = 0x1000;
        private static final int TYPE_NORMAL = 0x2000;
        private static final int TYPE_FOOTER = 0x3000;
        private static final int TYPE_EMPTY = 0x4000;

        /**
         * needFooter says whether appendData should add a trailing footer row; hasFooter says
         * whether the last row currently is that footer.
         */
        private boolean needFooter = false;
        private boolean hasFooter = false;

        public MyRecyclerAdapter() {
        }

        public class MyItemInfo {
            int type;
            LllustrantionsBearVO lllustrantionsBearVO;

            public MyItemInfo(int type, LllustrantionsBearVO lllustrantionsBearVO) {
                this.type = type;
                this.lllustrantionsBearVO = lllustrantionsBearVO;
            }
        }

        // 数据容器
        private ArrayList<MyItemInfo> itemInfos = new ArrayList<>();

        /**
         * 初始化数据列表，并设置是否需要footer
         *
         * @param needFooter false:没有foot true:有foot view
         */
        public void initData(boolean needFooter) {
            this.needFooter = needFooter;
            hasFooter = false;
            // The size is taken before clearing so that notifyItemRangeRemoved reports how many
            // rows were actually removed.
            int size = itemInfos.size();
            itemInfos.clear();
            notifyItemRangeRemoved(0, size);
        }

        public void appendData(ArrayList<LllustrantionsBearVO> listInfos) {
            int size = itemInfos.size();
            // An existing footer is taken off first so new rows go before it; it is added back at
            // the end only if needFooter is set.
            if (hasFooter) {
                itemInfos.remove(size - 1);
                notifyItemRemoved(size - 1);
                --size;
            }
            int appendSize = listInfos.size();
            for (int i = 0; i < appendSize; ++i) {
                itemInfos.add(new MyItemInfo(TYPE_NORMAL, listInfos.get(i)));
            }
            // New rows start at the old size; for example, 3 rows plus 5 appended gives
            // notifyItemRangeInserted(3, 5).
            notifyItemRangeInserted(size, appendSize);
            if (needFooter) {
                itemInfos.add(new MyItemInfo(TYPE_FOOTER, null));
                notifyItemInserted(itemInfos.size() - 1);
                hasFooter = true;
            }
        }

        public void removeFooter() {
            // Removes whatever row is last, which is the footer only while hasFooter is true; on
            // an empty list, remove(-1) throws.
            int size = itemInfos.size();
            itemInfos.remove(size - 1);
            notifyItemRemoved(size - 1);
        }

        /**
         * Puts a single TYPE_EMPTY row where the footer was, after dropping the footer if one
         * exists.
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
            // Each row carries its own type, so onCreateViewHolder and onBindViewHolder can pick
            // the case from it.
            return itemInfos.get(position).type;
        }

        //重写onCreateViewHolder，幕后布局填充的方法
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case TYPE_NORMAL: {
                    View view = inflater.inflate(R.layout.layout_lllustrantions_growth, parent, false);
                    return new NormalViewHolder(view);
                }
                case TYPE_FOOTER: {
                    return null;
                }
                case TYPE_HEADER: {
                    return null;
                }
                case TYPE_EMPTY: {
                    return null;
                }
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            switch (viewHolder.getItemViewType()) {
                case TYPE_FOOTER:
                    break;
                case TYPE_HEADER:
                    break;
                case TYPE_NORMAL: {
                    // Only reached for TYPE_NORMAL, which onCreateViewHolder always builds as a
                    // NormalViewHolder, so the cast holds.
                    NormalViewHolder holder = (NormalViewHolder) viewHolder;
                    LllustrantionsBearVO content = itemInfos.get(position).lllustrantionsBearVO;
                    holder.setContent(content);
                }
                break;
            }
        }

        @Override
        public int getItemCount() {
            return itemInfos.size();
        }

        //重写ViewHolder
        private class NormalViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;
            private ImageView levelImageView;
            private View showView;

            private LllustrantionsBearVO lllustrantionsBearVO;

            public NormalViewHolder(View itemView) {
                super(itemView);
                showView = itemView.findViewById(R.id.image_show);
                titleView = itemView.findViewById(R.id.text_title);
                levelImageView = itemView.findViewById(R.id.image_level);

                // Cells are sized when the holder is created, at a 188:213 width-to-height ratio.
                // A 1080-pixel-wide grid gives 270 wide, and 270 * 213 / 188 = 305 high after
                // integer division.
                int spanWidth = recyclerView.getWidth() / 4;
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.width = spanWidth;
                layoutParams.height = layoutParams.width * 213 / 188;
                log.debug("item:" + layoutParams.width + "x" + layoutParams.height);

                itemView.setLayoutParams(layoutParams);
            }

            public void setContent(LllustrantionsBearVO lllustrantionsBearVO) {
                this.lllustrantionsBearVO = lllustrantionsBearVO;
                // Levels up to the current one show their picture; higher levels show the lock
                // drawable instead.
                if (lllustrantionsBearVO.getLevel() <= bean.getData().getLevel()) {
                    Glide.with(LllustrantionsGrowthActivity.this).load(lllustrantionsBearVO.getPicture()).into(levelImageView);
                } else {
                    levelImageView.setImageResource(R.drawable.growth_lllustrantions_bear_lock);
                }
                if (lllustrantionsBearVO.getName() != null) {
                    titleView.setText(lllustrantionsBearVO.getName());
                }
                // Only the cell whose level equals the current level shows the marker and loads
                // into the large bear image. The GONE branch resets holders that are reused for
                // other cells.
                if (lllustrantionsBearVO.getLevel() == bean.getData().getLevel()) {
                    showView.setVisibility(View.VISIBLE);
                    Glide.with(LllustrantionsGrowthActivity.this).load(lllustrantionsBearVO.getPicture()).into(bearView);
                } else {
                    showView.setVisibility(View.GONE);
                }
            }
        }

        // 空布局的ViewHolder
        private class EmptyItemHolder extends RecyclerView.ViewHolder {
            public EmptyItemHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
