/*
 * Tests the profile editor, an activity despite its name, against the backend's record of user
 * 1001. Edits to both names, the gender, the birthday and the portrait are committed, then read
 * back through the backend and a fresh editor. Because the commit changes the backend's own
 * JsonObject, setUp deep-copies the record and tearDown writes it back. The helpers imitate the
 * screens around the editor: pick answers its picture request, and refreshUser loads the user into
 * CommCache. The other tests check that a too-short Chinese name and a failed network stop the
 * flow.
 */
package com.kk.solreren.activity.index;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.TestBackend.Capture;
import com.kk.solreren.view.GenderDialog;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.image.view.ImageSelectorActivity;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.model.UserInfoGsonBean;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DateUtils;
import com.solreren.framework.view.DateDialog;
import com.solreren.framework.view.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ModifyUserInfoDialogTest {

    /**
     * This is the backend's live userInfo object, so the editor's commits show up here directly.
     */
    private JsonObject lily;
    private JsonObject saved;

    @Before
    public void setUp() {
        // the stand-in's record of Lily (user 1001), put back as it was after the test
        lily = TestBackend.get().data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("userInfo");
        saved = lily.deepCopy();
        TestBackend.logIn("13800000001");
    }

    @After
    public void tearDown() {
        // Putting back each saved key restores changed values but keeps keys the test added. So
        // portrait, which the commit may add, is removed and put back only when the saved record
        // had it.
        for (String key : saved.keySet()) lily.add(key, saved.get(key));
        lily.remove("portrait");
        if (saved.has("portrait")) lily.add("portrait", saved.get("portrait"));
    }

    /** Opened as the account panel opens it. */
    private static ModifyUserInfoDialog open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyUserInfoDialog.class);
        return Robolectric.buildActivity(ModifyUserInfoDialog.class, intent).setup().get();
    }

    /** What the main page does on resume: the user's record from the backend into the cache. */
    private static void refreshUser() {
        Capture<UserInfoGsonBean> info = new Capture<>(UserInfoGsonBean.class);
        // The getUserInfo answer arrives in the Capture, and await waits for it, so the cache is
        // written before the method returns.
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getUserInfo(RuntimeEnvironment.getApplication()), info);
        CommCache.getInstance().saveUserInfo(info.await().getUserInfo());
    }

    /** A tap; ButterKnife's handlers take the next one only after the main looper ran. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the portrait opens the picker, which answers with a small picture file. */
    private static void pick(ModifyUserInfoDialog activity) throws Exception {
        // Granting the camera and storage permissions first lets the tap go straight to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity.headIconLayout);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The editor asks for its picture with request code 66, and the result below is delivered
        // under that intent.
        assertEquals(66, picker.requestCode);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(smallPicture().getPath());
        // The picker's answer is a list of paths under outputList; here it holds the one temporary
        // file.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("outputList", picked));
    }

    private static File smallPicture() throws Exception {
        // A 40 × 30 picture filled red keeps the upload small; JPEG output makes the file start
        // with the bytes 0xFF 0xD8 that are checked later.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void namesGenderBirthdayAndPortraitAreSavedAndShownAgain() throws Exception {
        ModifyUserInfoDialog activity = open();
        // The fields open with the backend's values, and commit is disabled before any change.
        assertEquals("莉莉", activity.cnNameEditText.getText().toString());
        assertEquals("Lily", activity.enNameEditText.getText().toString());
        assertEquals("Girl", activity.sexView.getText().toString());
        assertEquals(DateUtils.date2StringYear(new Date(1420070400000L)), activity.birthView.getText().toString());
        assertFalse(activity.commitLayout.isEnabled());

        activity.cnNameEditText.setText("小明");
        activity.enNameEditText.setText("Tom");

        click(activity.sexLayout);
        GenderDialog gender = (GenderDialog) ShadowDialog.getLatestDialog();
        ((WheelView) gender.findViewById(R.id.wv_gender_year)).setCurrentItem(0);
        // Gender wheel item 0 is the choice shown as Boy.
        gender.findViewById(R.id.btn_gender_yes).performClick();
        assertEquals("Boy", activity.sexView.getText().toString());

        click(activity.birthLayout);
        DateDialog date = (DateDialog) ShadowDialog.getLatestDialog();
        ((WheelView) date.findViewById(R.id.wv_date_year)).setCurrentItem(2016 - 1990);
        ((WheelView) date.findViewById(R.id.wv_date_month)).setCurrentItem(2);
        ((WheelView) date.findViewById(R.id.wv_date_day)).setCurrentItem(4);
        // The wheel indexes count from 0: the year index is 2016 − 1990 = 26, and month item 2 and
        // day item 4 give the 2016-03-05 asserted below.
        date.findViewById(R.id.btn_wheel_dialog_yes).performClick();
        assertEquals("2016-03-05", activity.birthView.getText().toString());

        // A copy of the stored file keys taken before the upload, so the one new key can be found
        // by difference.
        Set<String> before = new HashSet<>(TestBackend.get().files.keySet());
        Drawable portrait = activity.headIconView.getDrawable();
        pick(activity);
        // The upload follows the picker's answer, and the wait ends once the backend holds one
        // more file than before.
        TestBackend.await(() -> TestBackend.get().files.size() > before.size());
        String key = TestBackend.get().files.keySet().stream().filter(k -> !before.contains(k)).findFirst().get();
        assertTrue(key.startsWith("portrait/1001/"));
        // the uploaded picture shows, fetched back from the stand-in
        TestBackend.await(() -> activity.headIconView.getDrawable() != null && activity.headIconView.getDrawable() != portrait);

        click(activity.commitLayout);
        TestBackend.await(activity::isFinishing);
        // Only the end of the stored portrait is compared, because the saved address ends with the
        // file key.
        TestBackend.await(() -> lily.has("portrait") && lily.get("portrait").getAsString().endsWith(key));

        refreshUser();
        UserInfoBean user = CommCache.getInstance().getUserInfo();
        // After refreshUser, the cached portrait is the backend's url, then /files/, then the key;
        // for a key portrait/1001/x it is url() + /files/portrait/1001/x.
        assertEquals(TestBackend.get().url() + "/files/" + key, user.getPortrait());
        byte[] served;
        try (InputStream in = new URL(user.getPortrait()).openStream()) {
            served = in.readAllBytes();
        }
        // The bytes served at that address equal the stored file and begin with the JPEG marker
        // that smallPicture produced.
        assertArrayEquals(TestBackend.get().files.get(key), served);
        assertEquals("a JPEG", (byte) 0xFF, served[0]);
        assertEquals((byte) 0xD8, served[1]);

        ModifyUserInfoDialog again = open();
        assertEquals("小明", again.cnNameEditText.getText().toString());
        assertEquals("Tom", again.enNameEditText.getText().toString());
        assertEquals("Boy", again.sexView.getText().toString());
        // The reopened editor shows the birthday with slashes, where the edit showed it with
        // dashes.
        assertEquals("2016/03/05", again.birthView.getText().toString());
    }

    @Test
    public void aTooShortChineseNameIsRefused() {
        ModifyUserInfoDialog activity = open();
        // One character, fewer than the 2 to 10 that the toast names.
        activity.cnNameEditText.setText("明");
        click(activity.commitLayout);
        assertEquals("The Chinese name must have 2 to 10 characters", ShadowToast.getTextOfLatestToast());
        // Idling for a second runs any delayed work, so a finish scheduled after the toast would
        // show up in the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.isFinishing());
        assertEquals("莉莉", lily.getAsJsonObject("studentInfo").get("cnNickname").getAsString());
    }

    @Test
    public void withoutANetworkOrATokenNothingIsUploaded() throws Exception {
        int files = TestBackend.get().files.size();
        ModifyUserInfoDialog activity = open();

        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the pick stops at the network toast and nothing is uploaded.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pick(activity);
        assertEquals("Network unavailable, please try again", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(online);

        // the security token request finds no server
        ShadowToast.reset();
        String server = System.getProperty("solreren.server");
        int closed;
        // Port 0 asks the system for a free port; closing the socket at once leaves nothing
        // listening there, so a request to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Only the port at the end of the address is replaced: with a closed port of 40123, an
        // address ending in :8080 ends in :40123.
        System.setProperty("solreren.server", server.replaceFirst(":\\d+$", ":" + closed));
        // clearHttpMain follows each change of the property, including the restore in finally, so
        // later requests use the address set at that time.
        KKTalkeeHttpApi.clearHttpMain();
        try {
            pick(activity);
            TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
            // A refused security-token request gives the same network toast as having no network
            // at all.
            assertEquals("Network unavailable, please try again", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("solreren.server", server);
            KKTalkeeHttpApi.clearHttpMain();
        }
        // Neither pick added a file, and commit is still disabled.
        assertEquals(files, TestBackend.get().files.size());
        assertFalse(activity.commitLayout.isEnabled());
    }
}
