/*
 * Drives the address screen reached from my package end to end: it fills the consignee, phone and
 * street fields, picks a province and city in the picker dialog, commits, and then checks the
 * backend's stored user data, the shared user cache and the screens that show the address again.
 * Each test starts from the logged-in account and backend state prepared in setUp, and opens the
 * address screen through the package screen's intent rather than building it bare. A second test
 * checks that a malformed phone number stops the commit before anything is sent.
 */
package com.kk.solreren.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.growthsystem.GrowthHomeActivityTest;
import com.kk.solreren.activity.growthsystem.MyPackageActivity;
import com.kk.solreren.activity.growthsystem.MyPackageActivityTest;
import com.solreren.framework.util.CommCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyAddressActivityTest {
    /**
     * Backend whose in-memory JSON data the assertions read back after a commit.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // Gets the backend already holding the account and data the growth system tests use, so
        // the package screen opened below has a user to show.
        server = GrowthHomeActivityTest.lilyWithHerBear();
    }

    /** The address screen as my package opens it (its address panel). */
    private MyAddressActivity open(MyPackageActivity pack) {
        // The click only records the next intent on the package activity's shadow; the address
        // activity is then built from that intent, so it gets the same extras the real navigation
        // passes.
        pack.findViewById(R.id.layout_modify).performClick();
        Intent intent = shadowOf(pack).getNextStartedActivity();
        MyAddressActivity address = Robolectric.buildActivity(MyAddressActivity.class, intent).setup().get();
        return address;
    }

    /**
     * Depth-first walk that adds every view that is an instance of the given type, the root
     * included, to found in layout order, so callers can index the results by position.
     */
    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    /**
     * Searches the dialog's whole window decor view, because the picker dialog exposes no ids for
     * its columns or buttons.
     */
    private static List<View> views(Dialog dialog, Class<?> type) {
        List<View> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), type, found);
        return found;
    }

    /**
     * The field ids read oddly against their contents: the enname field takes the consignee,
     * cnname the phone, text_birth the street and text_sex the region, as the backend assertions
     * below confirm.
     */
    @Test
    public void theAddressIsPickedAndTypedAndTheBackendKeepsIt() {
        MyPackageActivity pack = MyPackageActivityTest.openFromHome();
        MyAddressActivity address = open(pack);
        ((TextView) address.findViewById(R.id.edittext_modify_userinfo_enname)).setText("Lily's dad");
        ((TextView) address.findViewById(R.id.edittext_modify_userinfo_cnname)).setText("13900000009");
        ((TextView) address.findViewById(R.id.text_birth)).setText("8 River Street");
        // the province/city picker opens once city.json is read
        TestBackend.await(() -> {
            address.findViewById(R.id.layout_sex).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        // The picker dialog has two NumberPicker columns, provinces first and cities second, found
        // by position in the layout.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> columns = views(picker, NumberPicker.class);
        NumberPicker provinces = (NumberPicker) columns.get(0);
        NumberPicker cities = (NumberPicker) columns.get(1);
        assertEquals("Guangdong", provinces.getDisplayedValues()[1]);
        provinces.setValue(1);
        // NumberPicker.setValue does not notify the change listener, so the listener is called
        // directly to make the city column reload for the chosen province; without it the city
        // column would keep showing the first province's cities.
        shadowOf(provinces).getOnValueChangeListener().onValueChange(provinces, 0, 1);
        assertEquals("Shenzhen", cities.getDisplayedValues()[1]);
        cities.setValue(1);
        // The first Button in the dialog is the one that writes the pick back to the screen,
        // joined with a slash.
        views(picker, Button.class).get(0).performClick();
        assertEquals("Guangdong/Shenzhen", ((TextView) address.findViewById(R.id.text_sex)).getText().toString());

        // a bound click lets the next one through once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        address.findViewById(R.id.layout_commit).performClick();
        // The activity finishes only after the backend has accepted the commit, so waiting for
        // isFinishing also waits for the request.
        TestBackend.await(address::isFinishing);
        JsonObject student = server.data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("userInfo")
                .getAsJsonObject("studentInfo");
        // 32 is the city id the backend stored for the picked city, so the pick reached the
        // request as an id rather than as text.
        assertEquals(32, student.get("cityId").getAsInt());
        assertEquals("Lily's dad", student.get("cnsignee").getAsString());
        assertEquals("13900000009", student.get("phoneNum").getAsString());
        assertEquals("8 River Street", student.get("detailedAddress").getAsString());
        // The shared user cache is updated as well as the backend, which is what the package
        // screen reads when it opens again.
        assertEquals("8 River Street", CommCache.getInstance().getUserInfo().getStudentInfo().getDetailedAddress());

        // shown again where it is read
        MyPackageActivity again = MyPackageActivityTest.openFromHome();
        // The package screen joins province, city and street with no separator, so it shows
        // "GuangdongShenzhen8 River Street".
        TestBackend.await(() -> ((TextView) again.findViewById(R.id.text_area)).getText().toString().equals("GuangdongShenzhen8 River Street"));
        assertEquals("Lily's dad", ((TextView) again.findViewById(R.id.text_name)).getText().toString());
        // Reopening the address screen must fill the region and street from the saved data, which
        // loads asynchronously, hence the wait.
        MyAddressActivity edit = open(again);
        TestBackend.await(() -> ((TextView) edit.findViewById(R.id.text_sex)).getText().toString().equals("Guangdong/Shenzhen"));
        assertEquals("8 River Street", ((TextView) edit.findViewById(R.id.text_birth)).getText().toString());
    }

    @Test
    public void aWrongPhoneNumberIsNotSent() {
        MyAddressActivity address = open(MyPackageActivityTest.openFromHome());
        ((TextView) address.findViewById(R.id.edittext_modify_userinfo_cnname)).setText("12345");
        // Only the phone field is filled, with five digits, so the commit fails on the phone
        // check.
        address.findViewById(R.id.layout_commit).performClick();
        assertEquals(address.getString(R.string.please_input_correct_phonenum), ShadowToast.getTextOfLatestToast());
        // The activity staying open shows that nothing was committed.
        assertEquals(false, address.isFinishing());
    }
}
