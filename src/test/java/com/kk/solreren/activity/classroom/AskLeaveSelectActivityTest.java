/*
 * Walks through asking leave from an upcoming lesson. The select screen is opened with a lesson
 * bean taken from the backend's own lesson list. The user picks a make-up date and time, or
 * presses the no-time choice, and confirms in a CustomDialog. The test then reads the backend's
 * lesson record, the free-leave counter, the EventClassFragment posted on EventBus and the
 * AskLeaveShowActivity that follows. setUp puts user 1001 on leave from none of lessons 5001, 5003
 * and 5004 and sets the counter to 1 before logging in. The test instance subscribes on EventBus
 * so events collects what the screen posts; tearDown unregisters it so an old instance stops
 * receiving.
 */
package com.kk.solreren.activity.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.TestBackend.Capture;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.model.GetOrderListGsonBean;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.model.event.EventClassFragment;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.view.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.LessonApi;

@RunWith(RobolectricTestRunner.class)
public class AskLeaveSelectActivityTest {
    private BackendServer server;
    private JsonObject checkin;
    /**
     * Filled in posting order by onEvent; tests index it by the order in which leaves were
     * confirmed.
     */
    private final List<EventClassFragment> events = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestBackend.get();
        // Lily has used 1 of her 3 free leaves and is on leave from none of her lessons
        for (int periodId : new int[]{5001, 5003, 5004}) {
            // A lesson without studentAbnormalState counts as not on leave; the refusal test
            // relies on this field staying absent.
            LessonApi.find(server, 1001, periodId).remove("studentAbnormalState");
        }
        // Kept as the live object inside the server data, so reading it after a request shows the
        // value the backend wrote.
        checkin = server.data.getAsJsonArray("users").get(0).getAsJsonObject()
                .getAsJsonObject("userInfo").getAsJsonObject("checkin");
        checkin.addProperty("freeAskForLeave", 1);
        // Logging in after the counter is set lets the cached user info carry that count, which
        // the confirm text is built from.
        TestBackend.logIn("13800000001");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventClassFragment event) {
        events.add(event);
    }

    /** As the upcoming-lessons list opens it: the lesson as the list received it, its row. */
    private AskLeaveSelectActivity open(int periodId) {
        return open(listed(periodId));
    }

    /** Lily's lesson as the upcoming-lessons list receives it. */
    private static JsonObject listed(int periodId) {
        // Requests the ascending lesson list, page 1 of up to 100 entries, and waits for the
        // parsed response.
        Capture<GetOrderListGsonBean> list = new Capture<>(GetOrderListGsonBean.class);
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getOrderLesson(RuntimeEnvironment.getApplication(), "asc", 8, 1, 100, -1), list);
        // The bean is turned back into JSON so tests can change fields before opening the screen.
        // get() throws if the period is not in the list.
        return new Gson().toJsonTree(list.await().getData().stream()
                .filter(lesson -> lesson.getPeriodId() == periodId).findFirst().get()).getAsJsonObject();
    }

    private static AskLeaveSelectActivity open(JsonObject json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskLeaveSelectActivity.class);
        // The screen reads the lesson from "messageBean"; the "index" of 2 comes back as the
        // event's index.
        intent.putExtra("messageBean", new Gson().fromJson(json, GetOrderListGsonBean.DataBean.class));
        intent.putExtra("index", 2);
        return Robolectric.buildActivity(AskLeaveSelectActivity.class, intent).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs what the click posted to the main looper, so dialogs exist before the next
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the first date and the time the wheels show, as a user who only presses OK. */
    private static void pickDate(AskLeaveSelectActivity activity) {
        click(activity.findViewById(R.id.layout_date));
        // The wheels are left where they open, so the picked value is whatever they show first.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_wheel_dialog_yes));
    }

    private static void pickTime(AskLeaveSelectActivity activity) {
        click(activity.findViewById(R.id.layout_time));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_wheel_dialog_yes));
    }

    private static CustomDialog confirmDialog() {
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    private static String content(CustomDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.custom_dialog_content)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent awaitStarted(AskLeaveSelectActivity activity) {
        // Peek in the condition so the start is still there for get to return and consume.
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void asksLeaveFromA1v1LessonWithAMakeUpTime() {
        AskLeaveSelectActivity activity = open(5001);
        assertEquals(activity.getString(R.string.ask_leave_content_1v1), text(activity, R.id.text_content));
        pickDate(activity);
        pickTime(activity);
        // Built from the two labels the screen filled in, and compared later with what the result
        // screen shows.
        String wished = text(activity, R.id.text_date) + " " + text(activity, R.id.text_time);
        // The expected shape is month-day, a word for the weekday, then hours:minutes, for example
        // "05-14 Tue 18:30".
        assertTrue(wished.matches("\\d\\d-\\d\\d \\w+ \\d\\d:\\d\\d"));

        click(activity.findViewById(R.id.layout_ok));
        CustomDialog confirm = confirmDialog();
        assertEquals(activity.getString(R.string.are_you_sure_ask_leave),
                ((TextView) confirm.findViewById(R.id.custom_dialog_title)).getText().toString());
        // The question is ask_leave_desc2 with 2 filled in, while the counter stands at 1 before
        // the request.
        assertEquals(String.format(activity.getString(R.string.ask_leave_desc2), 2), content(confirm));
        click(confirm.findViewById(R.id.custom_dialog_right));

        Intent shown = awaitStarted(activity);
        // The select screen finishes after starting the result screen.
        assertTrue(activity.isFinishing());
        assertEquals(1, LessonApi.find(server, 1001, 5001).get("studentAbnormalState").getAsInt());
        // The counter in the backend moved from 1 to 2.
        assertEquals(2, checkin.get("freeAskForLeave").getAsInt());
        // Exactly one event, code 3020, carrying the intent's index 2 and the lesson's period.
        assertEquals(1, events.size());
        assertEquals(3020, events.get(0).getCode());
        assertEquals(2, events.get(0).getIndex());
        assertEquals(5001, events.get(0).getPeriodId());

        AskLeaveShowActivity result = Robolectric.buildActivity(AskLeaveShowActivity.class, shown).setup().get();
        // The result screen repeats the wished date and time, and hides text_ask because a time
        // was chosen.
        assertEquals(wished, text(result, R.id.text_time));
        assertEquals(View.GONE, result.findViewById(R.id.text_ask).getVisibility());
        assertEquals(result.getString(R.string.ask_leave_show_desc2), text(result, R.id.text_desc));
        click(result.findViewById(R.id.layout_ok));
        assertTrue(result.isFinishing());
    }

    @Test
    public void asksLeaveFromAGroupLessonWithoutATime() {
        AskLeaveSelectActivity activity = open(5003);
        assertEquals(activity.getString(R.string.ask_leave_content_1v2), text(activity, R.id.text_content));
        // text_no confirms without a make-up time, so no date or time is needed.
        click(activity.findViewById(R.id.text_no));
        click(confirmDialog().findViewById(R.id.custom_dialog_right));

        AskLeaveShowActivity result = Robolectric.buildActivity(AskLeaveShowActivity.class, awaitStarted(activity)).setup().get();
        // Without a time, text_ask shows and the time block is hidden, unlike the 1v1 case.
        assertEquals(View.VISIBLE, result.findViewById(R.id.text_ask).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.layout_content).getVisibility());
        assertEquals(result.getString(R.string.ask_leave_show_desc1), text(result, R.id.text_desc));
        assertEquals(1, LessonApi.find(server, 1001, 5003).get("studentAbnormalState").getAsInt());
        // the classmate still comes, so the lesson stays
        assertEquals(3020, events.get(0).getCode());
        assertFalse(events.get(0).isAllLeave());

        // the last seat of a group lesson on leave: the lesson is off
        AskLeaveSelectActivity last = open(5004);
        click(last.findViewById(R.id.text_no));
        click(confirmDialog().findViewById(R.id.custom_dialog_right));
        awaitStarted(last);
        assertTrue(events.get(1).isAllLeave());
    }

    @Test
    public void okNeedsADateAndATime() {
        AskLeaveSelectActivity activity = open(5001);
        // Pressing OK with no date and no time only toasts. The instanceof check also passes when
        // no dialog was ever shown, since null is not a CustomDialog.
        click(activity.findViewById(R.id.layout_ok));
        assertEquals(activity.getString(R.string.please_choose_add_time), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        pickDate(activity);
        // Cleared so the next assertion cannot pass on the toast from the first press.
        ShadowToast.reset();
        click(activity.findViewById(R.id.layout_ok));
        assertEquals(activity.getString(R.string.please_choose_add_time), ShadowToast.getTextOfLatestToast());
        pickTime(activity);
        click(activity.findViewById(R.id.layout_ok));
        // Only once both a date and a time are set does OK open the confirm dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
    }

    /** The question names what the leave costs: lessons within 12 hours, free leaves, group lessons left. */
    @Test
    public void theConfirmTextFollowsTheFreeLeavesLeft() {
        // With the counter at 1, lesson 5002's question is ask_leave_desc, not the ask_leave_desc2
        // that lesson 5001 got in the first test.
        click(open(5002).findViewById(R.id.text_no));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ask_leave_desc), content(confirmDialog()));

        // The cached user is edited through a Gson round trip and saved only to CommCache, not the
        // backend. The counter becomes 3 and a periodInfo entry of periodType 7 with curPeriods 4
        // is added, so only the confirm texts change.
        JsonObject user = new Gson().toJsonTree(CommCache.getInstance().getUserInfo()).getAsJsonObject();
        user.getAsJsonObject("checkin").addProperty("freeAskForLeave", 3);
        JsonObject groupPeriods = new JsonObject();
        groupPeriods.addProperty("periodType", 7);
        groupPeriods.add("periodInfo", new JsonObject());
        groupPeriods.getAsJsonObject("periodInfo").addProperty("curPeriods", 4);
        user.getAsJsonObject("studentInfo").getAsJsonArray("periodInfoList").add(groupPeriods);
        CommCache.getInstance().saveUserInfo(new Gson().fromJson(user, UserInfoBean.class));

        click(open(5001).findViewById(R.id.text_no));
        // With the counter at 3, the 1v1 question switches to ask_leave_desc3.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ask_leave_desc3), content(confirmDialog()));
        click(open(5003).findViewById(R.id.text_no));
        // The group question names the 4 taken from curPeriods.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ask_leave_1v2_content_have_class, 4),
                content(confirmDialog()));
    }

    @Test
    public void aRefusedLeaveSaysSo() {
        // a lesson the stand-in does not have as Lily's
        JsonObject unknown = listed(5001);
        // Period 9999 is not a lesson of user 1001, so the backend refuses the leave.
        unknown.addProperty("periodId", 9999);
        AskLeaveSelectActivity activity = open(unknown);
        click(activity.findViewById(R.id.text_no));
        click(confirmDialog().findViewById(R.id.custom_dialog_right));
        // The refusal comes back asynchronously, so the toast is waited for; then no screen was
        // started and no event was posted.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.ask_leave_defeat), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(events.isEmpty());

        // a group lesson the list already shows as left is not asked again
        ShadowToast.reset();
        JsonObject asked = listed(5003);
        // The state is set only in the bean handed to the screen; the backend record still has
        // none.
        asked.addProperty("studentAbnormalState", 1);
        AskLeaveSelectActivity left = open(asked);
        click(left.findViewById(R.id.text_no));
        click(confirmDialog().findViewById(R.id.custom_dialog_right));
        // Checked right after the click without waiting: the screen refuses on its own, and the
        // backend record stays without a state.
        assertEquals(left.getString(R.string.you_have_already_ask), ShadowToast.getTextOfLatestToast());
        assertFalse(LessonApi.find(server, 1001, 5003).has("studentAbnormalState"));
    }
}
