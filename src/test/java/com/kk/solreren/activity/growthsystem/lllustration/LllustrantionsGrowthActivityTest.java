/*
 * Follows the growth home's profession button to the levels screen, and from there to the picture
 * book, checking what each screen shows for the bear that setUp prepares. Robolectric builds each
 * screen from the intent the previous screen started, so extras reach it as they would in the app.
 * Each list is waited for before its rows are read.
 */
package com.kk.solreren.activity.growthsystem.lllustration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.growthsystem.GrowthHomeActivity;
import com.kk.solreren.activity.growthsystem.GrowthHomeActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LllustrantionsGrowthActivityTest {
    @Before
    public void setUp() {
        GrowthHomeActivityTest.lilyWithHerBear();
    }

    /**
     * An id that names no view gives a NullPointerException, and a view that is not a TextView
     * gives a ClassCastException; either one fails the test.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theLevelsOfTheBearsProfessionAndItsPictureBookAreShown() {
        GrowthHomeActivity home = Robolectric.buildActivity(GrowthHomeActivity.class).setup().get();
        // Waiting for the bear's name keeps the click off a home screen whose data has not arrived
        // yet.
        TestBackend.await(() -> text(home.getWindow().getDecorView(), R.id.bb_name).equals("Teddy"));
        home.findViewById(R.id.growth_pro).performClick();
        LllustrantionsGrowthActivity levels = Robolectric.buildActivity(LllustrantionsGrowthActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Baby bear", levels.jobView.getText().toString());
        assertEquals("60/200", levels.growthExpText.getText().toString());
        TestBackend.await(() -> levels.recyclerView.getAdapter().getItemCount() == 7);
        assertEquals("Level: Baby bear Lv.1", levels.levelTextView.getText().toString());

        levels.bookView.performClick();
        Intent intent = shadowOf(levels).getNextStartedActivity();
        // With 0 as the default, a missing extra fails the check instead of passing.
        assertEquals(1001, intent.getIntExtra("ownerUserId", 0));
        LllustrationsBookActivity book = Robolectric.buildActivity(LllustrationsBookActivity.class, intent).setup().get();
        TestBackend.await(() -> book.gallery.getAdapter().getCount() == 4);
        // A null convertView makes the adapter build a fresh row for the position instead of
        // reusing one.
        View baby = book.gallery.getAdapter().getView(0, null, book.gallery);
        assertEquals("Baby bear", text(baby, R.id.text_lllustranstions_title));
        assertEquals("Growing", text(baby, R.id.text_lllustranstions_book_status));
        View magic = book.gallery.getAdapter().getView(1, null, book.gallery);
        assertEquals("Locked", text(magic, R.id.text_lllustranstions_book_status));
        // getCreatedFromResId names the resource the drawable was made from, so the check proves
        // it is the lock picture and not just any picture.
        assertEquals(R.drawable.growth_lllustrantion_magic_lock,
                shadowOf(((android.widget.ImageView) magic.findViewById(R.id.image_bear)).getDrawable()).getCreatedFromResId());

        // the back button, named by its number in the class
        book.findViewById(2131297071).performClick();
        assertTrue(book.isFinishing());
    }
}
