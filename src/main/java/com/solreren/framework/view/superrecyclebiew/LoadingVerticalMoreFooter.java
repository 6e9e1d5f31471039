/*
 * Footer for a vertical list with the same states and callbacks as the horizontal footer. While
 * loading it shows a running frame animation and loading text; for no-more and invite it shows
 * text only; after loading completes it is hidden. It spans the full width with wrap-content
 * height. It offers only the Context constructor, so it must be created in code rather than
 * inflated from XML, which needs an AttributeSet constructor.
 */
package com.solreren.framework.view.superrecyclebiew;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solreren.framework.R;

/**
 * 垂直加载更多Footer
 * <p>
 */

public class LoadingVerticalMoreFooter extends BaseFootView {

    private TextView textContent;
    private ImageView ivProgress;
    private RelativeLayout contentLayout;
    private AnimationDrawable animationDrawable;

    public LoadingVerticalMoreFooter(Context context) {
        super(context);
    }


    @Override
    public void initView() {
        // This runs from BaseFootView's constructor and inflates the same layout that the
        // horizontal footer uses.
        setContentView(R.layout.yun_refresh_footer);
        textContent = (TextView) findViewById(R.id.msg);
        ivProgress = (ImageView) findViewById(R.id.iv_progress);
        contentLayout = (RelativeLayout) findViewById(R.id.layout_footer);
        // The progress image must hold an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable) ivProgress.getDrawable();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        // Full width with content height places it as a row below the vertical items.
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onLoading() {
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        ivProgress.setVisibility(VISIBLE);
        textContent.setText(getContext().getText(R.string.listview_loading));
        // This restores the content block that onNoMoreGone hides, so later loading states show
        // their text again.
        contentLayout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    @Override
    public void onLoadingComplete() {
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        textContent.setText(getContext().getText(R.string.listview_loading));
        // The footer hides, while the children keep their own visibility.
        setVisibility(GONE);
    }

    @Override
    public void onNoMore() {
        if (animationDrawable.isRunning())
            animationDrawable.stop();
        textContent.setText(getContext().getText(R.string.nomore_loading));
        // Only the spinner hides, so the no-more text shows alone.
        ivProgress.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    @Override
    public void onNoMoreGone() {
        if (animationDrawable.isRunning())
            animationDrawable.stop();
        textContent.setText(getContext().getText(R.string.nomore_loading));
        ivProgress.setVisibility(GONE);
        setVisibility(GONE);
        // Unlike onNoMore, the content block hides too, and only onLoading makes it visible again.
        contentLayout.setVisibility(GONE);
    }

    @Override
    public void onShowInvite() {
        if (animationDrawable.isRunning())
            animationDrawable.stop();
        textContent.setText(getContext().getText(R.string.show_invite_loading));
        // The invite text shows without the spinner, and contentLayout is left unchanged.
        ivProgress.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

}
