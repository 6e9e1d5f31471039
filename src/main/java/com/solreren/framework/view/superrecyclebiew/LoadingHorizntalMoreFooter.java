/*
 * Footer for a horizontal list that shows a running frame animation with a loading message, or a
 * plain message for the no-more and invite states. BaseFootView.setState chooses the callback, and
 * each callback sets the text, whether the progress image shows and whether the footer shows. It
 * inflates the same layout as the vertical footer and mainly differs in using wrap-content width
 * with full height.
 */
package com.solreren.framework.view.superrecyclebiew;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solreren.framework.R;

/**
 * 水平加载更多Footer
 * <p>
 */

public class LoadingHorizntalMoreFooter extends BaseFootView {

    private TextView textContent;
    private ImageView ivProgress;
    private RelativeLayout contentLayout;
    private AnimationDrawable animationDrawable;

    public LoadingHorizntalMoreFooter(Context context) {
        super(context);
    }

    public LoadingHorizntalMoreFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // This runs from BaseFootView's constructor; the progress image must hold an
        // AnimationDrawable, and the animation starts at once.
        setContentView(R.layout.yun_refresh_footer);
        textContent = (TextView) findViewById(R.id.msg);
        ivProgress = (ImageView) findViewById(R.id.iv_progress);
        contentLayout = (RelativeLayout) findViewById(R.id.layout_footer);
        animationDrawable = (AnimationDrawable) ivProgress.getDrawable();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        // Wrap-content width and full height let the footer sit at the end of a horizontal row.
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onLoading() {
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        ivProgress.setVisibility(VISIBLE);
        // This is the only callback that makes the content block visible again after onNoMoreGone
        // has hidden it.
        contentLayout.setVisibility(VISIBLE);
        textContent.setText(getContext().getText(R.string.listview_loading));
        setVisibility(VISIBLE);
    }

    @Override
    public void onLoadingComplete() {
        if (animationDrawable.isRunning())
            animationDrawable.stop();
        textContent.setText(getContext().getText(R.string.listview_loading));
        // The whole footer hides, while the children keep their own visibility.
        setVisibility(GONE);
    }

    @Override
    public void onNoMore() {
        if (animationDrawable.isRunning())
            animationDrawable.stop();
        textContent.setText(getContext().getText(R.string.nomore_loading));
        // Only the spinner hides; the text stays visible.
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
        // Unlike onNoMore, this hides the content block as well as the footer.
        contentLayout.setVisibility(GONE);
    }


    @Override
    public void onShowInvite() {
        if (animationDrawable.isRunning())
            animationDrawable.stop();
        textContent.setText(getContext().getText(R.string.show_invite_loading));
        // The invite text shows without the spinner, and contentLayout keeps whatever visibility
        // it had before.
        ivProgress.setVisibility(GONE);
        setVisibility(VISIBLE);
    }
}
