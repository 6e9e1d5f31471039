/*
 * Opens the account deletion page in the generic web screen and drives its JavaScript bridge: the
 * page can open the invite screen and send command messages that either just close the page or
 * also log the user out and open login. The page address carries the logged-in user's token and
 * id, built in setUp after logging in. Each check opens a fresh WebActivity and fetches the bridge
 * object registered on its WebView under the name AndroidJS, then runs the main looper so the
 * bridge's work takes effect.
 */
package com.kk.solreren.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.invite.InviteFriendActivity;
import com.kk.solreren.activity.login.LoginActivity;
import com.solreren.framework.util.CommCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private String url;

    @Before
    public void setUp() {
        TestBackend.get();
        TestBackend.logIn("13800000001");
        // The token is read from the shared user cache, so it is the one issued by the login just
        // above.
        url = TestBackend.get().url() + "/accountDeletion/index?token=" + CommCache.getInstance().getUserInfo().getToken() + "&userId=1001";
    }

    /** The account deletion page, opened as the app opens its pages: a title and an address. */
    private WebActivity open() {
        // The screen takes both its title and its address from these two extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("INTENT_KEY_HTML_URL", url)
                .putExtra("INTENT_KEY_HTML_TITLE", "Delete account");
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void thePageInvitesFriendsClosesItselfAndEndsTheLoginWhenTheAccountIsWrittenOff() {
        WebActivity web = open();
        assertEquals("Delete account", ((TextView) web.findViewById(R.id.webTitleMidText)).getText().toString());
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
        WebActivity.JsObject page = (WebActivity.JsObject) shadowOf(web.webView).getJavascriptInterface("AndroidJS");

        page.enterInviteActivity();
        shadowOf(Looper.getMainLooper()).idle();
        Intent invite = shadowOf(web).getNextStartedActivity();
        assertEquals(InviteFriendActivity.class.getName(), invite.getComponent().getClassName());
        // The invite screen is started with share type 12; the default of 0 passed to getIntExtra
        // would show a missing extra.
        assertEquals(12, invite.getIntExtra("shareType", 0));

        // This command only closes the page; the user id in the cache is still 1001 afterwards, so
        // the login is kept.
        page.receiveCmdMsgInfo("{\"cmd\":\"30010001\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
        assertEquals(1001, CommCache.getInstance().getUserInfo().getUserId());

        WebActivity deletion = open();
        page = (WebActivity.JsObject) shadowOf(deletion.webView).getJavascriptInterface("AndroidJS");
        // This command clears the cached user, leaving id 0, starts the login screen and closes
        // the page.
        page.receiveCmdMsgInfo("{\"cmd\":\"30020001\",\"msg\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, CommCache.getInstance().getUserInfo().getUserId());
        assertEquals(LoginActivity.class.getName(), shadowOf(deletion).getNextStartedActivity().getComponent().getClassName());
        assertTrue(deletion.isFinishing());

        // any other command leaves the page as it is
        WebActivity other = open();
        ((WebActivity.JsObject) shadowOf(other.webView).getJavascriptInterface("AndroidJS")).receiveCmdMsgInfo("{\"cmd\":\"1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(other.isFinishing());
    }
}
