/*
 * Runs a four-page swipeable introduction. initContent builds four fragment pages and serves them
 * to a ViewPager through an adapter backed by the fragments list. A page-change listener updates a
 * row of indicator dots for the first three pages. On the last page the listener hides the dot row
 * and shows an enter button instead. Tapping that button stores a "guide" flag in CacheUtil, opens
 * the main screen when the cached user has a nonzero id and the login screen otherwise, then
 * finishes this activity.
 */
package com.kk.solreren.activity.guide;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.kk.solreren.R;
import com.kk.solreren.activity.login.LoginActivity;
import com.kk.solreren.activity.main.MainActivity;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.ResourceUtil;
import com.solreren.framework.util.CacheUtil;
import com.solreren.framework.util.CommCache;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.viewpager_guide)
    ViewPager viewPager;
    /**
     * Indicator dots, one per page. Their backgrounds switch between a gray circle and a
     * highlighted circle as pages are selected.
     */
    @BindView(R.id.view_guide_1)
    View view1;
    @BindView(R.id.view_guide_2)
    View view2;
    @BindView(R.id.view_guide_3)
    View view3;
    @BindView(R.id.view_guide_4)
    View view4;

    /**
     * Container of the indicator dots. It is hidden on the last page and shown again on page 2.
     */
    @BindView(R.id.idx_layout)
    ViewGroup idxLayout;
    /**
     * Enter button. It is visible only while the last page is selected.
     */
    @BindView(R.id.layout_guide_enter)
    RelativeLayout enterLayout;
    /**
     * The list order fixes each page's position: index 0 is the first page shown and index 3 the
     * last. The adapter reads pages and the page count from this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private GuideFragment0 fragment0;
    private GuideFragment1 fragment1;
    private GuideFragment2 fragment2;
    private GuideFragment3 fragment3;


    /**
     * Hands the layout to the base class, which inflates it and binds the annotated fields.
     */
    public GuideActivity() {
        super(R.layout.activity_guide);
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initContent() {
        // Each page fragment is created once here and kept for the activity's lifetime.
        fragment0 = new GuideFragment0();
        fragment1 = new GuideFragment1();
        fragment2 = new GuideFragment2();
        fragment3 = new GuideFragment3();
        fragments.add(fragment0);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);

        // getItem returns the fragment at the pager position, so positions 0 to 3 map directly to
        // the list entries.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // Starts hidden, so the button appears only after the listener selects page 3.
        enterLayout.setVisibility(View.GONE);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {//ViewPager的监听器
            /**
             * 当前页面滑动后的回调函数
             * @param i 代表滑动后的位置
             */
            @Override
            public void onPageSelected(int i) {
                // For pages 0 to 1, all dots are first reset to gray and then the page's own dot
                // is highlighted. For example, swiping from page 2 back to page 1 grays view3 and
                // highlights view2.
                if(i==0){
                    clearAllViews();
                    view1.setBackground(ResourceUtil.getDrawable(R.drawable.bg_fontgray2_circle));
                }else if(i==1){
                    clearAllViews();
                    view2.setBackground(ResourceUtil.getDrawable(R.drawable.bg_fontgray2_circle));
                }else if(i== 2) {
                    // Restores the dot row and hides the enter button, which matters when the user
                    // swipes back from the last page.
                    idxLayout.setVisibility(View.VISIBLE);
                    enterLayout.setVisibility(View.GONE);
                    clearAllViews();
                    view3.setBackground(ResourceUtil.getDrawable(R.drawable.bg_fontgray2_circle));
                }else if(i==3 ){
                    // The last page swaps the dot row for the enter button and leaves the dot
                    // backgrounds unchanged.
                    idxLayout.setVisibility(View.GONE);
                    enterLayout.setVisibility(View.VISIBLE);
                }
            }
            /**
             * 页面滚动是回调函数
             * @param i          当前页面，及你点击滑动的页面
             * @param v          当前页面偏移的百分比
             * @param i1         当前页面偏移的像素位置
             */
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            /**
             * 当页面的滑动状态改变时调用
             * @param i state
             */
            @Override
            public void onPageScrollStateChanged(int i) {


            }
        });

        enterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is committed before navigation so it is stored before this activity
                // finishes.
                CacheUtil.getInstance().commitBoolean("guide", true);
                // A cached user id of 0 is treated as no logged-in user and leads to the login
                // screen.
                if (CommCache.getInstance().getUserInfo().getUserId() != 0) {
                    Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                // Removes the guide from the back stack, so Back from the next screen does not
                // return here.
                finish();
            }
        });


    }

    /**
     * Resets all four dots to the gray circle drawable before the caller highlights one of them.
     */
    private void clearAllViews() {

        view1.setBackground(ResourceUtil.getDrawable(R.drawable.bg_gray_circle));
        view2.setBackground(ResourceUtil.getDrawable(R.drawable.bg_gray_circle));
        view3.setBackground(ResourceUtil.getDrawable(R.drawable.bg_gray_circle));
        view4.setBackground(ResourceUtil.getDrawable(R.drawable.bg_gray_circle));
    }

}
