/*
 * Hosts a two-page pager, with the find page first and the apply page second, and keeps the two
 * tab headers styled to match the selected page. Tab clicks switch pages, and page changes restyle
 * the tabs. The apply page reports a pending-invitation count, shown as a badge, and a
 * friend-added event, which sets the activity result.
 */
package com.kk.solreren.activity.growthsystem.addfriend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;

/**
 * Receives the apply page's invitation count and friend-added events through the two
 * AddFriendApply interfaces.
 */
public class GrowthAddFriendActivity extends BaseActivity implements AddFriendApply.ApplyMsgCallBack, AddFriendApply.OnFriendAddedListener {

    @BindView(R.id.tab_find_friend)
    TextView tabFindFriend;
    @BindView(R.id.tab_apply)
    ViewGroup tabApply;
    @BindView(R.id.tab_apply_txt)
    TextView tabApplyTxt;
    @BindView(R.id.add_friend_count)
    TextView addFriendCount;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private ViewpageAdapter adapter;
    public GrowthAddFriendActivity() {
        // The layout id is passed to BaseActivity, which inflates it before the bound fields used
        // in initContent are needed.
        super(R.layout.activity_growth_add_friend);
    }

    @OnClick(R.id.back)
    void onBack() {
        onBackPressed();
    }

    @Override
    protected void initLogic() {
    }

    @Override
    protected void initContent() {
        // Creating the adapter builds both pages at once, so the recommendation request is sent
        // here even before the first page is shown.
        viewPager.setAdapter(adapter = new ViewpageAdapter(this));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 gives the find tab the active background and colour and dims the apply
                // tab; any other page does the reverse.
                if (position == 0) {
                    tabFindFriend.setBackgroundResource(R.drawable.growth_add_friend_tab_bg);
                    tabFindFriend.setTextColor(getResources().getColor(R.color.color_ff713f));
                    tabApplyTxt.setTextColor(getResources().getColor(R.color.color_FFC09F));
                    tabApply.setBackgroundResource(R.drawable.growth_add_friend_tab_bg_dis);
                } else {
                    tabApply.setBackgroundResource(R.drawable.growth_add_friend_tab_bg);
                    tabApplyTxt.setTextColor(getResources().getColor(R.color.color_ff713f));
                    tabFindFriend.setTextColor(getResources().getColor(R.color.color_FFC09F));
                    tabFindFriend.setBackgroundResource(R.drawable.growth_add_friend_tab_bg_dis);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabFindFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        tabApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        // The badge starts hidden until the apply page reports a positive count.
        addFriendCount.setVisibility(View.GONE);
    }

    @Override
    public void applyCallBack(int invitationCount) {
        // Zero or a negative count hides the badge. A count of 3 shows it with the text "3".
        if (invitationCount <= 0) {
            addFriendCount.setVisibility(View.GONE);
        } else {
            addFriendCount.setVisibility(View.VISIBLE);
            addFriendCount.setText(String.valueOf(invitationCount));
        }
    }


    class ViewpageAdapter extends PagerAdapter {

        private Context context;
        private AddFriendView addFriendFind, addFriendApply;

        public ViewpageAdapter(Context context) {
            this.context = context;
            // Both pages are created once here and reused; instantiateItem only adds their
            // existing root views.
            addFriendFind = new AddFriendFind(context);
            addFriendApply = new AddFriendApply(context, GrowthAddFriendActivity.this);
            ((AddFriendApply)addFriendApply).setOnFriendAddedListener(GrowthAddFriendActivity.this);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Returns the page's root view as the key object, which isViewFromObject matches by
            // identity.
            if (position == 0) {
                container.addView(addFriendFind.getView());
                return addFriendFind.getView();
            } else {
                container.addView(addFriendApply.getView());
                return addFriendApply.getView();
            }
        }
    }

    @Override
    public void onFriendAdded() {
        // Only sets the result code, so the caller learns of the new friend once this activity
        // finishes.
        setResult(RESULT_OK);
    }
}
