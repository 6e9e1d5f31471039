/*
 * Bottom-sliding full-screen dialog that lists growth props in a horizontal RecyclerView and lets
 * the user use one. onCreate sets the content view, binds views through ButterKnife, sizes the
 * window, sets up the list and fetches the prop list from the server into PropAdapter. Tapping a
 * prop sends a use request for its propId. On success the tapped item plays a floating "+N g"
 * animation and the optional UsePropListener is told. Specific failure tag codes map to toasts or
 * a GrowthStarNotEnoughDialog. Tapping the background or the close view dismisses the dialog.
 */
package com.kk.solreren.activity.growthsystem;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.util.DeviceUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.GrowthPropBean;
import com.solreren.framework.model.GrowthPropListBean;
import com.solreren.framework.model.UsePropBean;
import com.solreren.framework.ui.fullscreen.BaseDialog;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

/**
 * 道具列表弹框.
 */
public class GrowthPropPop extends BaseDialog {
    private Logger log = LoggerFactory.getLogger(GrowthPropPop.class.getSimpleName());
    @BindView(R.id.prop_list)
    RecyclerView propList;

    @BindView(R.id.root)
    ViewGroup   root;

    private PropAdapter adapter;

    private Context     context;

    /**
     * Optional; when it is null, a successful use only plays the item animation.
     */
    private UsePropListener usePropListener;

    public GrowthPropPop(@NonNull Context context) {
        super(context, R.style.Theme_KKDialog);
        this.context = context;
    }

    public void setUsePropListener(UsePropListener usePropListener) {
        this.usePropListener = usePropListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.growth_prop_pop);
        // Binding has to follow setContentView, because the binding looks views up in the window's
        // decor view.
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //宽度为屏幕宽度
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window enters and leaves with the PopBottomIn animation style.
        dialogWindow.setWindowAnimations(R.style.PopBottomIn);
        dialogWindow.setAttributes(lp);
        initViews();
        // The prop list is fetched each time onCreate runs; until it arrives the adapter count is
        // 0 and the list is empty.
        request();
    }

    private void initViews() {
        // PropList
        LinearLayoutManager ll = new LinearLayoutManager(context);
        ll.setOrientation(LinearLayoutManager.HORIZONTAL);
        propList.setLayoutManager(ll);
        adapter = new PropAdapter(context);
        propList.addItemDecoration(new SpaceItemDecoration());
        propList.setAdapter(adapter);
        adapter.setItemClickListener(new PropAdapter.ItemClickListener() {
            @Override
            public void onItemClick(PropAdapter.PropHolder holder, final GrowthPropBean bean) {
                if (bean != null) {
                    // Only cells with a bound bean get here; the trailing "more" cell has a null
                    // bean.
                    useProp(holder, bean);
                }
            }
        });
        // 点击外面
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Adds sideSpace before the first cell and after the last cell, leaving the inner gaps as they
     * are.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int sideSpace;
        public SpaceItemDecoration() {
            // 按条目高度比例换算两端留白
            sideSpace = (int) ((DeviceUtil.deviceHeight(context) * 294 / 768 * 184 / 294) * 32.5f / 184);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // When the list has items, the count is at least 2, so the first and last positions
            // are always different cells. The last one is the "more" cell.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = sideSpace;
            } else if (parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
                outRect.right = sideSpace;
            }
        }
    }

    /**
     * Holds the fetched props and shows one extra trailing cell. For a non-empty list, count is
     * the list size plus 1, and that extra position has no bean.
     */
    private static class PropAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int                   count = 0;

        private List<GrowthPropBean>  propList = new ArrayList<>();

        private Context               context;

        private ItemClickListener     itemClickListener;

        public PropAdapter(Context context) {
            this.context = context;
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        /**
         * Replaces the contents and refreshes the list. A list of 3 props gives a count of 4, and
         * an empty list gives a count of 0.
         */
        public synchronized void setPropList(List<GrowthPropBean> propList) {
            this.propList.clear();
            if(propList != null) {
                this.propList.addAll(propList);
                count = this.propList.size() > 0 ? this.propList.size() + 1 : 0;
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PropHolder(LayoutInflater.from(context).inflate(R.layout.growth_prop_pop_item, parent, false),
                    itemClickListener);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((PropHolder) holder).onBind(position, getProp(position));
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        public synchronized GrowthPropBean getProp(int pos) {
            // Returns null for any index outside the list, including the extra trailing position,
            // so onBind shows the "more" picture there.
            return pos >= 0 && pos < propList.size() ? propList.get(pos) : null;
        }

        @Override
        public int getItemCount() {
            return count;
        }

        private class PropHolder extends RecyclerView.ViewHolder {
            public ImageView thumb;

            private GrowthPropBean bean;

            private ViewGroup     animViewLayout;

            public PropHolder(View itemView, final ItemClickListener itemClickListener) {
                super(itemView);
                ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                // Cell size follows the screen height in a 294:219 ratio. A height of 768 gives
                // 294 by 219; a height of 1080 gives 413 by 307.
                lp.height = DeviceUtil.deviceHeight(context) * 294 / 768;
                lp.width = lp.height * 219 / 294;
                itemView.setLayoutParams(lp);
                thumb = (ImageView) itemView.findViewById(R.id.thumb);
                thumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks on a cell whose bean is null, such as the "more" cell, are
                        // ignored.
                        if (bean != null && itemClickListener != null) {
                            itemClickListener.onItemClick(PropHolder.this, bean);
                        }
                    }
                });
                animViewLayout = (ViewGroup) itemView.findViewById(R.id.use_prop_layout);
            }

            /**
             * A non-null bean loads its pad picture through Glide; a null bean shows the
             * growth_prop_list_more drawable.
             */
            public void onBind(int pos, GrowthPropBean bean) {
                this.bean = bean;
                if (bean != null) {
                    Glide.with(context).load(bean.getPadPicture()).into(thumb);
                } else {
                    thumb.setImageResource(R.drawable.growth_prop_list_more);
                }
            }

            /**
             * Shows the gained amount as "+N g" over the cell, fading in and out while rising 75
             * dp over 1.5 s with a decelerating curve.
             */
            public void showAnim(int addExp) {
                animViewLayout.setVisibility(View.VISIBLE);
                TextView expTxt = (TextView) animViewLayout.findViewById(R.id.use_prop_txt);
                expTxt.setText("+" + addExp + "g");
                ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(animViewLayout, "alpha", 0.0f, 1.0f, 0.0f);
                ObjectAnimator translationAnim = ObjectAnimator.ofFloat(animViewLayout, "translationY", 0, -Util.dip2px(37.5f), -Util.dip2px(75.0f));
                AnimatorSet   mAnimatorSet      = new AnimatorSet();
                mAnimatorSet.setInterpolator(new DecelerateInterpolator());
                mAnimatorSet.play(alphaAnim).with(translationAnim);
                mAnimatorSet.setDuration(1500);
                mAnimatorSet.start();
            }
        }

        public interface ItemClickListener {
            void onItemClick(PropHolder holder, GrowthPropBean bean);
        }
    }

    private void request() {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getPropList(), new KKTalkeeHttpCallback<GrowthPropListBean>(GrowthPropListBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GrowthPropListBean growthPropListBean) {
                // A response whose tag code is not a success leaves the list unchanged and only
                // shows a network toast.
                if (growthPropListBean.tagCodeSuccess()) {
                    adapter.setPropList(growthPropListBean.getPropList());
                } else {
                    Util.showToast(R.string.net_not_work, 0);
                }
            }

            @Override
            protected void onHttpFailure(Throwable t, int errorCode) {
                Util.showToast(R.string.net_not_work);
            }
        });
    }

    @OnClick(R.id.close)
    void onClose() {
        dismiss();
    }

    private void useProp(final PropAdapter.PropHolder holder, final GrowthPropBean bean) {
        // Logs a custom event through Tencent's StatService before the request is sent.
        StatService.trackCustomEvent(context, "class_growthsystem_bookuse", " ");
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.useProp(bean.getPropId())
                , new KKTalkeeHttpCallback<UsePropBean>(UsePropBean.class) {
                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, UsePropBean usePropBean) {
                        // On success, the amount gained is cast to int for the animation text.
                        if (usePropBean.tagCodeSuccess()) {
                            if (holder != null) {
                                holder.showAnim((int)usePropBean.getAddExp());
                            }
                            if (usePropListener != null) {
                                // The prop's needPoint is passed as the needStar argument.
                                usePropListener.onUsePropSuccess(bean.getPropId(), bean.getNeedPoint(), usePropBean);
                            }
                        } else if("40301002".equals(usePropBean.getTagCode())) {
                            Util.showToast(R.string.growth_use_prop_already, 0);
                        } else if("40301004".equals(usePropBean.getTagCode())) {
                            Util.showToast(R.string.growth_use_prop_40301004);
                        } else if("40501011".equals(usePropBean.getTagCode())) {
                            Util.showToast(R.string.growth_use_prop_40501011);
                        } else if ("40301003".equals(usePropBean.getTagCode())) {
                            new GrowthStarNotEnoughDialog(context).show();
                        } else {
                            Util.showToast(R.string.net_not_work);
                        }
                    }

                    @Override
                    protected void onHttpFailure(Throwable t, int errorCode) {
                        Util.showToast(R.string.net_not_work);
                    }
                });
    }

    /**
     * Implemented by the host to react to a successful prop use.
     */
    public interface UsePropListener {
        public void onUsePropSuccess(int propId, int needStar, UsePropBean usePropBean);
    }
}
