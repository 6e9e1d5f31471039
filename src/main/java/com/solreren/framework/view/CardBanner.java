/*
 * Shows images in a ViewPager whose side padding, derived from the banner's width, lets the
 * neighbouring pages show, with a row of dot views laid over its bottom edge. The fluent setters
 * only store values, and start() builds the adapter and the dots from them. Auto-play posts a
 * Runnable on a main-thread Handler. That Runnable advances one page and posts itself again until
 * stopAutoPlay or detaching removes it. Page changes recolour the dots and are then passed on to
 * an optional outside listener.
 */
package com.solreren.framework.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of picture cards that pages by itself: the pages sit narrower than the banner, so the
 * neighbours peek in at the sides, with dots below. Set it up like a youth banner: images, an
 * image loader, a click listener, then start().
 */
public class CardBanner extends FrameLayout {
    /** setBannerStyle: dots under the pages */
    public static final int CIRCLE_INDICATOR = 1;
    /** the share of the banner's width that each side leaves to the neighbouring cards */
    private static final float PEEK = 0.12f;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled by setImages and read by position in the adapter and in the auto-play step; its size
     * sets both the page count and the dot count.
     */
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private int bannerStyle = CIRCLE_INDICATOR;

    /**
     * Moves one page forward and wraps with modulo, so with 3 images page 2 goes to (2+1)%3 = 0.
     * It posts itself again, so a single post keeps the banner paging. With 0 or 1 image it
     * neither moves nor posts again, which ends the chain.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public CardBanner(Context context) {
        this(context, null);
    }

    public CardBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Lets each page draw into the padding set in onSizeChanged, which is where the
        // neighbouring pages become visible.
        viewPager.setClipToPadding(false);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        // The dot row is added after the pager, so the FrameLayout draws it on top, centred 8 dp
        // above the bottom edge.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicator, params);
        // This internal listener always recolours the dots. The listener from
        // setOnPageChangeListener is only forwarded to, so it may be null or replaced at any time.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                showDot(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each side gets 12% of the width. A 1000 px banner pads 120 px on both sides, leaving
        // each page 760 px wide.
        int peek = (int) (w * PEEK);
        viewPager.setPadding(peek, 0, peek, 0);
    }

    public CardBanner setImages(List<?> images) {
        this.images.clear();
        this.images.addAll(images);
        return this;
    }

    public CardBanner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public CardBanner setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    /**
     * Read only in startAutoPlay, so a change applies at the next start() or startAutoPlay().
     */
    public CardBanner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Milliseconds each page stays while auto-playing. */
    public CardBanner setDelayTime(int delayTime) {
        // The auto-play step reads this field each time it posts again, so a change also affects a
        // running auto-play from its next step.
        this.delayTime = delayTime;
        return this;
    }

    /** CIRCLE_INDICATOR shows dots; any other style none. */
    public CardBanner setBannerStyle(int bannerStyle) {
        // Read only when start() builds the dots.
        this.bannerStyle = bannerStyle;
        return this;
    }

    /** The dots always sit centred at the bottom. */
    public CardBanner setIndicatorGravity(int gravity) {
        return this;
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    /** The gap between two cards, in pixels. */
    public void setPageMargin(int marginPixels) {
        viewPager.setPageMargin(marginPixels);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /** Shows the images from the first page on, and starts paging when auto-play is on. */
    public CardBanner start() {
        // Each call makes a new adapter over the current images, so calling start() again shows a
        // list set later with setImages.
        viewPager.setAdapter(new BannerAdapter());
        indicator.removeAllViews();
        // Dots appear only with the circle style and at least two images. With fewer, showDot
        // finds no children and colours nothing.
        if (bannerStyle == CIRCLE_INDICATOR && images.size() > 1) {
            for (int i = 0; i < images.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                indicator.addView(dot, params);
            }
        }
        // Lights the first dot directly to match the first page the new adapter shows.
        showDot(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        // Removing any pending step first keeps a single chain of the step running, however often
        // start() or startAutoPlay() is called.
        handler.removeCallbacks(next);
        if (autoPlay) {
            handler.postDelayed(next, delayTime);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Otherwise the handler would keep the posted step, and through it this banner, alive
        // after the view leaves the window.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void showDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // A new oval is made for each dot on every call: opaque white for the selected
            // position, half-transparent white for the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel; at density 1.5, 3 dp gives 4.5 + 0.5 = 5 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One page per image with no looping of its own; only the auto-play step wraps around.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page key is the ImageView itself, since instantiateItem returns that view.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Each page is a fresh ImageView. Without an image loader it stays empty but still
            // reports clicks.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        // Reports the position captured when the page was made, which is the
                        // image's index in the list.
                        bannerListener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages beyond the offscreen limit are removed here, then rebuilt and loaded again
            // through the loader when they come back.
            container.removeView((View) object);
        }
    }
}
