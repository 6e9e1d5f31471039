/*
 * Shows a full-screen step of a guide in which the user picks one exchangeable gift before moving
 * on. The constructor wires the views and starts getPropList. convertData groups the successful
 * response into categories keyed by the star count each gift needs, sorts them, and hands them to
 * ViewPageAdapter. That adapter builds one tab per category in titleLayout and one pager page per
 * category, and each page holds a three-column grid driven by a GiftAdapter. Tapping a gift
 * records it as the pager adapter's selected bean and enables Next, which dismisses this dialog
 * and opens GrowthGuideDialog3 with that gift's id and the same listener.
 */
package com.kk.solreren.activity.growthsystem;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.util.DeviceUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GetExchangeBean;
import com.solreren.framework.model.GrowthExchangeBean;
import com.solreren.framework.model.GrowthExchangeGoodsCategoryBean;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.solreren.framework.view.MultiShapeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import retrofit2.Response;

public class GrowthGuideDialog2 extends BaseDialog {

    private ViewPager viewPager;
    private ViewGroup titleLayout;
    private Button nextBtn;


    private GrowthGuideDialog1.RequestSetListener requestSetListener;

    /**
     * Sizes the window to the full display in pixels once the base dialog is set up. setAttributes
     * must run after the fields are changed, because editing lp alone does not apply them to the
     * window.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = d.widthPixels; // 宽度
        lp.height = d.heightPixels; // 高度
        lp.gravity= Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Inflates the layout and binds the views in the constructor, so everything is ready before
     * show(). The listener is kept only to pass on to GrowthGuideDialog3.
     */
    public GrowthGuideDialog2(@NonNull Context context, GrowthGuideDialog1.RequestSetListener requestSetListener) {
        super(context, R.style.Theme_KKDialog);
        this.requestSetListener = requestSetListener;
        View view = LayoutInflater.from(context).inflate(R.layout.growth_guide_dialog2, null);
        setContentView(view);

        viewPager = findViewById(R.id.viewpager);
        titleLayout = findViewById(R.id.title_layout);
        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gift id comes from the bean that setSelectedBean recorded last, across all
                // pages.
                dismiss();
                new GrowthGuideDialog3(context, adapter.selectedBean.getGoodsId(), requestSetListener).show();
            }
        });

        // The adapter must be assigned before getPropList below runs, because the response
        // callback and the Next handler both read it.
        adapter = new ViewPageAdapter(context);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Index of the tab currently styled as selected. It starts at 0 because setData styles
            // the first tab as selected.
            int curPosition = 0;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Restyles the old tab as unselected and the new one as selected. This relies on
            // titleLayout holding one child per page in the same order, as setData builds it.
            @Override
            public void onPageSelected(int position) {
                //选中
                //先把上一个选中恢复为未选中
                TextView titleOld = titleLayout.getChildAt(curPosition).findViewById(R.id.title);
                titleOld.setTextColor(Color.parseColor("#999999"));
                titleOld.setBackgroundResource(R.drawable.growth_guide_dialog2_title_item_bg_d);

                //再把当前选中
                TextView title = titleLayout.getChildAt(position).findViewById(R.id.title);
                title.setTextColor(Color.parseColor("#FF713F"));
                title.setBackgroundResource(R.drawable.growth_guide_dialog2_title_item_bg);
                this.curPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The dialog cannot be cancelled or closed by an outside touch unless the goods fail to
        // load. Otherwise Next is the only way forward.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The request starts as soon as the dialog is constructed, so the pager stays empty until
        // the response arrives.
        getPropList();
    }

    /**
     * On a transport failure or a non-success tag code, shows the network toast and makes the
     * dialog cancellable again so the user can back out. On success it replaces the adapter's
     * data.
     */
    public void getPropList() {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getExchangeList(), new KKTalkeeHttpCallback<GetExchangeBean>(GetExchangeBean.class) {
            @Override
            protected void onHttpFailure(Throwable error, int errorCode) {
                Util.showToast(R.string.net_not_work);
                GrowthGuideDialog2.this.setCancelable(true);
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GetExchangeBean bean) {
                if (bean.tagCodeSuccess()) {
                    adapter.setData(convertData(bean));
                } else {
                    Util.showToast(R.string.net_not_work);
                    GrowthGuideDialog2.this.setCancelable(true);
                }
            }
        });
    }

    /**
     * 转换数据
     */
    private List<GrowthExchangeGoodsCategoryBean> convertData(GetExchangeBean bean) {
        // Groups gifts by needed star count, using a linear search over the groups built so far;
        // gifts keep their response order within each group. Example: gifts needing 5, 10 and 5
        // give two groups, with 5 holding the first and third gifts and 10 holding the second. The
        // sort follows GrowthExchangeGoodsCategoryBean's compareTo.
        List<GrowthExchangeGoodsCategoryBean> list = new ArrayList<>();
        if (bean != null) {
            for (GrowthExchangeBean b : bean.getData().getExchangeList()) {
                GrowthExchangeGoodsCategoryBean find = null;
                for (GrowthExchangeGoodsCategoryBean bb : list) {
                    if (bb.getNeedExp() == b.getNeedStar()) {
                        find = bb;
                        break;
                    }
                }
                if (find == null) {
                    find = new GrowthExchangeGoodsCategoryBean();
                    find.setNeedExp(b.getNeedStar());
                    find.getCategoryList().add(b);
                    list.add(find);
                } else {
                    find.getCategoryList().add(b);
                }
            }
        }
        Collections.sort(list);
        return list;
    }

    /**
     * A single pager adapter instance, also read by the Next button and by every gift ViewHolder
     * for the shared selection.
     */
    private ViewPageAdapter adapter;
    private class ViewPageAdapter extends PagerAdapter {

        private List<GrowthExchangeGoodsCategoryBean> categoryBeanList = new ArrayList<>();

        /**
         * Caches each page's view by position, so a page the pager destroys is re-added instead of
         * re-inflated; destroyItem only detaches it from the container.
         */
        private SparseArray<View> holders = new SparseArray<>();
        private Context context;

        public ViewPageAdapter(Context context) {
            this.context = context;
        }

        /**
         * The one gift selected across all pages. ViewHolders compare against it by reference to
         * decide whether to draw the border.
         */
        private GrowthExchangeBean selectedBean;

        public GrowthExchangeBean getSelectedBean() {
            return selectedBean;
        }

        /**
         * Grid adapter of the page that holds the previous selection, kept so that grid can be
         * redrawn to drop its border.
         */
        private GiftAdapter lastGiftAdapter;

        /**
         * Refreshes at most two grids: the previously selected one and the new one, skipping the
         * second refresh when they are the same grid. Example: selecting on page 0 and then page 2
         * refreshes grid 0, then grid 2; selecting twice on page 1 refreshes grid 1 once.
         */
        public void setSelectedBean(GiftAdapter adapter, GrowthExchangeBean selectedBean) {
            this.selectedBean = selectedBean;
            if (lastGiftAdapter != null) {
                lastGiftAdapter.notifyDataSetChanged();
            }
            if (adapter != null && adapter != lastGiftAdapter) {
                adapter.notifyDataSetChanged();
            }
            lastGiftAdapter = adapter;
        }

        /**
         * Replaces the page data and rebuilds the tab row, one tab per category labelled with its
         * needed star count. Tab 0 starts highlighted to match curPosition's initial 0. Each tab
         * stores its index as a tag, so a tap moves the pager to that page, which then fires
         * onPageSelected to restyle the tabs.
         */
        public void setData(List<GrowthExchangeGoodsCategoryBean> list) {
            categoryBeanList.clear();
            if (list != null) {
                categoryBeanList.addAll(list);
            }
            notifyDataSetChanged();

            titleLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                GrowthExchangeGoodsCategoryBean bean = list.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.growth_guide_dialog2_title_item, null);
                TextView tv = view.findViewById(R.id.title);
                tv.setText(String.valueOf(bean.getNeedExp()));
                // Each tab is 113 by 36 scaled by DeviceUtil.getUiScale(); for example, a scale of
                // 2 gives 226 by 72 pixels.
                titleLayout.addView(view, new ViewGroup.LayoutParams((int)(113 * DeviceUtil.getUiScale()),(int)(36 * DeviceUtil.getUiScale())));

                if (i == 0) {
                    tv.setTextColor(Color.parseColor("#FF713F"));
                    tv.setBackgroundResource(R.drawable.growth_guide_dialog2_title_item_bg);
                } else {
                    tv.setTextColor(Color.parseColor("#999999"));
                    tv.setBackgroundResource(R.drawable.growth_guide_dialog2_title_item_bg_d);
                }

                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        viewPager.setCurrentItem(position);
                    }
                });
            }
        }

        @Override
        public int getCount() {
            return categoryBeanList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View)object);
        }

        /**
         * Returns null for an out-of-range index, and GiftAdapter.setData treats null as an empty
         * grid.
         */
        private GrowthExchangeGoodsCategoryBean getItem(int index) {
            if (index >= 0 && index < categoryBeanList.size()) {
                return categoryBeanList.get(index);
            }
            return null;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View contentView = holders.get(position);
            if (contentView == null) {
                contentView = LayoutInflater.from(context).inflate(R.layout.growth_guide_dialog2_viewpage_item, null);
                RecyclerView recyclerView = contentView.findViewById(R.id.recycle_view);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                GiftAdapter adapter = new GiftAdapter(context);
                adapter.setData(getItem(position));
                recyclerView.setAdapter(adapter);
                holders.put(position, contentView);
            }
            container.addView(contentView);
            return contentView;
        }

        /**
         * POSITION_NONE makes the pager treat every existing page as gone on notifyDataSetChanged,
         * so the refresh in setData runs destroyItem and instantiateItem for all pages.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * Grid adapter for one category's gifts. Its ViewHolders reach back into the dialog's pager
     * adapter and Next button to handle selection.
     */
    class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<GrowthExchangeBean> giftList = new ArrayList<>();
        private Context context;


        public GiftAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.growth_guide_dialog2_item, parent, false);
            return new ViewHolder(contentView, this);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // getBean returns null past the end of the list, and apply ignores null, so the holder
            // keeps its previous content.
            viewHolder.apply(getBean(position));
        }

        public GrowthExchangeBean getBean(int position) {
            if (position >= 0 && position < giftList.size()) {
                return giftList.get(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            if (this.giftList != null) {
                return this.giftList.size();
            }
            return 0;
        }


        public void clear() {
            if (this.giftList != null) {
                this.giftList.clear();
                this.notifyDataSetChanged();
            }
        }

        /**
         * Copies the category's list instead of keeping a reference to it, then redraws; a null
         * category clears the grid.
         */
        public void setData(GrowthExchangeGoodsCategoryBean bean) {
            this.giftList.clear();
            if (bean != null) {
                this.giftList.addAll(bean.getCategoryList());
            }
            this.notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private MultiShapeView ivPicture;
            private TextView tvName;
            private View selectedBorder;

            /**
             * The bean last bound by apply. The click handler passes it to setSelectedBean, so a
             * holder reused by RecyclerView selects whatever it currently shows.
             */
            private GrowthExchangeBean growthExchangeBean;

            public ViewHolder(View contentView, GiftAdapter giftAdapter) {
                super(contentView);
                ivPicture = contentView.findViewById(R.id.ivPicture);
                tvName = contentView.findViewById(R.id.tvName);
                selectedBorder = contentView.findViewById(R.id.selected_border);
                selectedBorder.setVisibility(new Random().nextBoolean() ? View.VISIBLE : View.GONE);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap records this holder's grid and bean as the selection, then enables
                        // Next.
                        adapter.setSelectedBean(giftAdapter, growthExchangeBean);
                        nextBtn.setEnabled(true);
                    }
                });

                // Uses the layout params supplied by inflating with the parent and attachToRoot
                // false, and resizes each cell to 134 by 144 scaled by DeviceUtil.getUiScale().
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.width = (int)(134 * DeviceUtil.getUiScale());
                layoutParams.height = (int)(144 * DeviceUtil.getUiScale());
                contentView.setLayoutParams(layoutParams);
            }

            public void apply(GrowthExchangeBean bean) {
                if (bean != null) {
                    this.growthExchangeBean = bean;
                    tvName.setText(bean.getGoodsName());
                    // The image URL is built from the picture plus 120 dp converted to pixels by
                    // Util.dip2px.
                    String imgUrl = Util.getImageUrl(bean.getPicture(), Util.dip2px(120));
                    Glide.with(context).load(imgUrl).into(ivPicture);
                    // The border shows only when this bean is the same object as the pager
                    // adapter's selection, so selection is matched by object identity, not by gift
                    // id.
                    selectedBorder.setVisibility(adapter.getSelectedBean() == growthExchangeBean ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
}
