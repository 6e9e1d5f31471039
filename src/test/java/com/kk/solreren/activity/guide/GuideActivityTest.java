/*
 * Checks the first-start guide: it has four pages, shows the enter button only on the last one,
 * and on entering records the guide as seen and moves on to login.
 */
package com.kk.solreren.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.EntranceActivity;
import com.kk.solreren.activity.login.LoginActivity;
import com.solreren.framework.util.CacheUtil;
import com.solreren.framework.util.CommCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Before
    public void setUp() {
        TestBackend.get();
        // KEY_GUIDE set to false and an empty user cache put the app in its first-start state
        // before the guide is built.
        CacheUtil.getInstance().commitBoolean(EntranceActivity.KEY_GUIDE, false);
        CommCache.getInstance().clear();
    }

    @Test
    public void fourPagesThenTheEnterButtonLeadsToLogin() {
        // opened as the launcher opens it at the first start
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(4, guide.viewPager.getAdapter().getCount());
        assertEquals(View.GONE, guide.enterLayout.getVisibility());
        assertEquals(View.VISIBLE, guide.idxLayout.getVisibility());

        // Index 3 is the last of the four pages; idling the main looper lets the page-change
        // handling swap idxLayout for the enter button.
        guide.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, guide.enterLayout.getVisibility());
        assertEquals(View.GONE, guide.idxLayout.getVisibility());

        guide.enterLayout.performClick();
        // Entering sets the same KEY_GUIDE flag that setUp cleared.
        assertTrue(CacheUtil.getInstance().readBoolean(EntranceActivity.KEY_GUIDE));
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
