/*
 * Shows a full-screen pager of four strategy images with a row of dot indicators, and closes on a
 * backdrop tap or the close button. onCreate sets the layout, binds viewpager, dots and the close
 * handler through ButterKnife, sizes the window to the display, and only then builds the pager.
 * The inner adapter supplies each page, and a page-change listener keeps the dots in step with the
 * selected page.
 */
package com.kk.solreren.activity.growthsystem;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kk.solreren.R;
import com.kk.solreren.util.ResourceUtil;
import com.solreren.framework.ui.fullscreen.BaseDialog;

public class GrowthStrategyDialog extends BaseDialog {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.dots)
    ViewGroup dots;

    private StrategyRecyclerAdapter adapter;
    private Context context;

    public GrowthStrategyDialog(@NonNull Context context) {
        super(context, R.style.Theme_KKDialog);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.growth_strategy_dialog);
        // Binding must come after setContentView, because the binder looks views up in the
        // window's decor view; initViews runs later still, since it needs viewpager and dots to be
        // non-null.
        ButterKnife.bind(this);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;
        window.setAttributes(params);

        initViews();
    }

    private void initViews() {
        // With four pages, a limit of 3 keeps every page within range of whichever page is
        // selected, so no page falls outside the retained range.
        viewpager.setOffscreenPageLimit(3);
        adapter = new StrategyRecyclerAdapter(context);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Turns on the dot whose index equals the selected page and turns the rest off.
                // This relies on dots holding only ImageView children in page order; for example,
                // selecting position 2 lights the third child.
                int childCount = dots.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    ImageView dot = (ImageView) dots.getChildAt(i);
                    if (position == i) {
                        dot.setImageResource(R.drawable.growth_strategy_dot_on);
                    } else {
                        dot.setImageResource(R.drawable.growth_strategy_dot_off);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A tap on the full-screen root anywhere outside other clickable views dismisses the
        // dialog.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The binder wires this through a debouncing listener, so a quick double tap on close leads to
     * a single call.
     */
    @OnClick(R.id.close)
    void onClose() {
        dismiss();
    }

    /**
     * 图片展示
     */
    private class StrategyRecyclerAdapter extends PagerAdapter {

        private Context context;

        public StrategyRecyclerAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = View.inflate(context, R.layout.growth_strategy_item, null);

            ImageView imageView = view.findViewById(R.id.img);

            // Positions start at 0 but image names start at 1, so position 0 loads
            // growth_strategy_1 and position 3 loads growth_strategy_4; each name is resolved to a
            // drawable id through ResourceUtil.
            String name = "growth_strategy_" + (position + 1);

            Glide.with(context)
                    .load(ResourceUtil.getDrawableId(name))
                    .into(imageView);

            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            // The count is fixed at four, so drawables named growth_strategy_1 through
            // growth_strategy_4 must exist.
            return 4;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the inflated page itself, so an identity check is enough to
            // match a view to its page.
            return view == o;
        }
    }
}
