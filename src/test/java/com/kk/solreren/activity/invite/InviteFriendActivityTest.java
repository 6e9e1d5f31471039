/*
 * Robolectric tests for the invite page, checking it against the data the backend returns. Most
 * tests reach the page from the home screen's invite shortcut, and one opens it directly with a
 * share-type extra. They cover the invited count, the rolling reward messages, the poster cards,
 * sharing to five platforms, saving the poster under DCIM with a media-scan broadcast, copying the
 * share text, the rules dialog and the storage-permission flow. Requests finish asynchronously, so
 * tests poll with TestBackend.await until the expected state appears. The share checks read the
 * backend's shareTimes records.
 */
package com.kk.solreren.activity.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {
    /**
     * Backend whose JSON data the share checks read; it is fetched again before each test.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // The backend is fetched before logging in, so every request the activities make runs
        // under that account.
        server = TestBackend.get();
        TestBackend.logIn("13800000001");
    }

    /** The invite page as the home screen's invite shortcut opens it, its first card shown. */
    static InviteFriendActivity openFromHome() {
        // setup() takes the home activity through create, start and resume, so its views exist
        // before the click.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.layout_invite).performClick();
        // Idling the main looper runs the work the click posted, so the start intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The intent the home screen fired is only recorded, not launched, so it is replayed into
        // a freshly built invite activity.
        return open(shadowOf(home).getNextStartedActivity());
    }

    private static InviteFriendActivity open(Intent intent) {
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class, intent).setup().get();
        // Waits until the first card is bound and laid out with a non-zero width, because the QR
        // and share-text checks need a measured card.
        TestBackend.await(() -> invite.recyclerView.findViewHolderForAdapterPosition(0) != null
                && invite.recyclerView.findViewHolderForAdapterPosition(0).itemView.getWidth() > 0);
        return invite;
    }

    /** How often Lily shared to this platform from a screen of this type, as the stand-in holds it. */
    private int shares(int platform, int type) {
        // Returns times from the first record with userId 1001 whose shareType equals the platform
        // and whose type equals the screen type, or 0 if there is none. A first share therefore
        // moves the count from 0 to 1.
        for (JsonElement e : server.data.getAsJsonArray("shareTimes")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("userId").getAsInt() == 1001 && record.get("shareType").getAsInt() == platform
                    && record.get("type").getAsInt() == type) {
                return record.get("times").getAsInt();
            }
        }
        return 0;
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // getPrimaryClip is null until something has been copied, so this must only run after a
        // copy click.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void theHomeShortcutShowsTheInvitedCountTheNewestRewardsAndThePosters() {
        InviteFriendActivity invite = openFromHome();
        // the count, the rolling messages and the cards come from three requests
        TestBackend.await(() -> invite.viewFlipper.getChildCount() == 4 && invite.recyclerView.getAdapter().getItemCount() == 2
                && "3 friends invited".equals(invite.countView.getText().toString()));
        assertEquals("Lily: 购课奖励 +2 节", ((TextView) invite.viewFlipper.getChildAt(0)).getText().toString());
        assertEquals("Tom: 试听奖励 +1 节", ((TextView) invite.viewFlipper.getChildAt(1)).getText().toString());
        assertTrue(invite.viewFlipper.isFlipping());

        assertEquals(2, invite.recyclerView.getAdapter().getItemCount());
        assertEquals("Learn English with me and get a free trial lesson!", invite.shareTxt.getText().toString());
        ImageView qr = invite.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_zxing);
        // A bitmap in the QR view shows that the code was drawn into the first card.
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
    }

    @Test
    public void thePosterIsSharedToEachTargetAndEachShareIsRecorded() {
        InviteFriendActivity invite = openFromHome();
        int[] targets = {R.id.layout_invite_wx, R.id.layout_invite_qq, R.id.layout_invite_sina,
                R.id.layout_invite_friends, R.id.layout_invite_qzone};
        for (int i = 0; i < targets.length; i++) {
            int platform = i + 1;     // the server's codes: WeChat 1, QQ 2, Weibo 3, Moments 4, QZone 5
            // The count is read fresh for each platform, so the check does not depend on earlier
            // data. Type 0 is the screen type a page opened without a shareType extra records.
            int before = shares(platform, 0);
            invite.findViewById(targets[i]).performClick();
            // Each click must raise exactly that platform's count by one, and the record arrives
            // only after a request.
            TestBackend.await(() -> shares(platform, 0) == before + 1);
        }
    }

    @Test
    public void thePosterIsSavedToTheGalleryAndTheInviteTextCopied() {
        // Permission is granted before the page opens, so the save click writes at once instead of
        // prompting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        InviteFriendActivity invite = openFromHome();
        invite.saveLayout.performClick();
        assertEquals("The poster is saved to the gallery", ShadowToast.getTextOfLatestToast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        // Exactly one file must land in DCIM, named with the invite_ prefix and non-empty.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("invite_") && saved[0].length() > 0);
        // The first broadcast must be the media-scanner request, and it must point at the saved
        // file's path so the gallery picks it up.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved[0].getPath(), scan.getData().getPath());

        invite.findViewById(R.id.copy_txt).performClick();
        assertEquals("Learn English with me and get a free trial lesson!", clipboard());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRulesShowAndCloseWithATapBesideThem() {
        InviteFriendActivity invite = openFromHome();
        invite.ruleLayout.performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof StarDescDialog && rules.isShowing());
        assertEquals("Invitation rules", ((TextView) rules.findViewById(R.id.text_desc_name)).getText().toString());
        // Lily has booked lessons of both kinds
        assertEquals(invite.getString(R.string.award_content2), ((TextView) rules.findViewById(R.id.text_desc_content)).getText().toString());
        // Tapping the content layout must dismiss the dialog.
        rules.findViewById(R.id.layout_content).performClick();
        assertFalse(rules.isShowing());
    }

    // ---- rules ----

    @Test
    public void theTextSharedAndCopiedIsTheOneOfTheCardInTheMiddle() {
        InviteFriendActivity invite = openFromHome();
        // The share text follows whichever card settles after scrolling, so the test waits for the
        // second card's text before copying.
        invite.recyclerView.smoothScrollToPosition(1);
        TestBackend.await(() -> invite.shareTxt.getText().toString().startsWith("My English teacher"));
        invite.findViewById(R.id.copy_txt).performClick();
        assertEquals("My English teacher is great. Come and try a lesson!", clipboard());
    }

    @Test
    public void savingAsksForStorageFirstAndSavesOnceAllowed() {
        InviteFriendActivity invite = openFromHome();
        // Storage permission is not granted here, so the click must write nothing and must request
        // the permission instead.
        invite.saveLayout.performClick();
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Passes whether DCIM is absent or exists but is empty.
        assertFalse(dcim.exists() && dcim.listFiles().length > 0);
        String[] asked = shadowOf(invite).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Robolectric does not deliver the permission result, so it is passed in by hand with the
        // recorded request code. The save then happens and leaves exactly one file.
        invite.onRequestPermissionsResult(shadowOf(invite).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, dcim.listFiles().length);
    }

    @Test
    public void aShareForALotteryPrizeIsRecordedUnderItAndTellsThePrizeScreen() {
        // Extra 17 makes the page record shares under type 17 instead of 0.
        InviteFriendActivity invite = open(new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity.class)
                .putExtra("shareType", 17));
        int before = shares(1, 17);
        invite.wxLayout.performClick();
        // The page sets RESULT_OK for its caller once the share is recorded, so the test awaits
        // that before checking the type-17 count.
        TestBackend.await(() -> shadowOf(invite).getResultCode() == Activity.RESULT_OK);
        assertEquals(before + 1, shares(1, 17));
    }
}
