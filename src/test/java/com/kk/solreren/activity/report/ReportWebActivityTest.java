/*
 * Tests the learning report web screen through its JavaScript bridge: it checks the address the
 * WebView loads, that the share button asks the page for its report, and that the report handed
 * back opens the share screen with it attached. The report page can't run its script under
 * Robolectric, so the test fetches the page's HTML directly, pulls the report JSON out of it, and
 * calls the bridge method itself. A second test checks that the bridge dials a given number and
 * does nothing with an empty one.
 */
package com.kk.solreren.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.kk.solreren.TestBackend;
import com.solreren.framework.image.model.LearningReportVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ReportWebActivityTest {

    private ReportWebActivity activity;
    /**
     * The object the activity registered on its WebView under the name AndroidJS, called here as
     * the page's script would call it.
     */
    private ReportWebActivity.JsObject page;

    @Before
    public void setUp() {
        TestBackend.get();
        TestBackend.logIn("13800000001");

        // opened as the learning centre's report entry opens it
        activity = Robolectric.buildActivity(ReportWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportWebActivity.class)).setup().get();
        page = (ReportWebActivity.JsObject) shadowOf(activity.webView).getJavascriptInterface("AndroidJS");
    }

    @Test
    public void shareAsksThePageForTheReportWhichOpensTheShareScreen() throws IOException {
        String address = shadowOf(activity.webView).getLastLoadedUrl();
        assertEquals(TestBackend.get().url() + "/padreport?userId=1001", address);
        String html;
        // The shadow WebView only records the loaded address, so the page is read over plain HTTP
        // to get the HTML it would have shown.
        try (InputStream in = new URL(address).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html.contains("<h1>Lily</h1>"));
        assertEquals(View.VISIBLE, activity.shareView.getVisibility());
        activity.shareView.performClick();
        // Share does not build the report itself; it runs a javascript: URL that calls the page's
        // sendMessageToApp with the user id, and the page answers through the bridge.
        assertEquals("javascript:window.sendMessageToApp(1001)", shadowOf(activity.webView).getLastLoadedUrl());

        // what the page's share does (its script can't run here): hands its report to the bridge
        Matcher report = Pattern.compile("var report = (.*);").matcher(html);
        assertTrue(report.find());
        assertEquals(1001, JsonParser.parseString(report.group(1)).getAsJsonObject().get("userId").getAsInt());
        page.getJsonToShare(report.group(1));
        // The share screen is only recorded as started once the main looper has run, so the
        // bridge's work is idled through before checking.
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getSerializableExtra("learningVO") instanceof LearningReportVO);

        ReportShareActivity shareScreen = Robolectric.buildActivity(ReportShareActivity.class, share).setup().get();
        // The first child of the content view is the screen's root layout, whose first child is
        // the title text.
        ViewGroup screen = (ViewGroup) ((ViewGroup) shareScreen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Share the learning report", ((TextView) screen.getChildAt(0)).getText().toString());

        activity.backView.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePageCanDialAPhoneNumberButNotAnEmptyOne() {
        // An empty number must start nothing, so no intent is recorded even after the looper runs.
        page.callPhone("");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        page.callPhone("4008001234");
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // A non-empty number opens the dialer with a tel: URI rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }
}
