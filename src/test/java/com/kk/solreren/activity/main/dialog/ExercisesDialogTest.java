package com.kk.solreren.activity.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.kk.solreren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ExercisesDialogTest {

    /** As the lesson lists open it: the preview (or review) text, Go calls the listener. */
    @Test
    public void goReachesTheListenerAndCloseOnlyDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger chosen = new AtomicInteger();
        ExercisesDialog dialog = new ExercisesDialog(activity, R.style.Theme_Dialog_From_Bottom,
                activity.getString(R.string.preview_dialog_content), chosen::incrementAndGet);
        dialog.show();
        assertEquals(activity.getString(R.string.preview_dialog_content),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.layout_dialog).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_go_share).performClick();
        assertEquals(1, chosen.get());
        assertFalse(dialog.isShowing());

        ExercisesDialog review = new ExercisesDialog(activity, R.style.Theme_Dialog_From_Bottom,
                activity.getString(R.string.review_dialog_content), chosen::incrementAndGet);
        review.show();
        review.findViewById(R.id.img_close).performClick();
        assertFalse(review.isShowing());
        review.show();
        review.findViewById(R.id.root_layout).performClick();
        assertFalse(review.isShowing());
        assertEquals(1, chosen.get());
    }
}
