/*
 * Plays the sentence games of units 101, 106 and 207 by tapping blank-filling bubbles, answers and
 * word chips found by their text. Each test then waits for the next game or the end-of-lesson
 * dialog and checks GameActivity.allScore. answer and chip poll through GameTests.find until a
 * matching view can be tapped, while word looks only once.
 */
package com.kk.solreren.activity.game;

import static com.kk.solreren.activity.game.GameTests.REVIEW;
import static com.kk.solreren.activity.game.GameTests.await;
import static com.kk.solreren.activity.game.GameTests.find;
import static com.kk.solreren.activity.game.GameTests.game;
import static com.kk.solreren.activity.game.GameTests.play;
import static com.kk.solreren.activity.game.GameTests.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kk.solreren.R;
import com.kk.solreren.activity.game.choice.ChoiceQuestionFragment;
import com.kk.solreren.activity.game.wordexercise.LessonReorganizationSentencesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The review games on a unit's sentences: fill in the blank, choose the answer, rebuild it. */
@RunWith(RobolectricTestRunner.class)
public class SentenceGamesTest {
    @Before
    public void setUp() {
        GameTests.setUp();
    }

    @Test
    public void fillsTheBlankWithTheWord() {
        GameActivity activity = start(101, REVIEW);
        View page = game(activity).getView();
        TextView sentence = page.findViewById(R.id.tv_result);
        assertEquals("Say ______ to your teacher.", sentence.getText().toString());
        // Tapping goodbye first is a miss on this sentence; hello then fills the blank.
        word(page, "goodbye").performClick();
        word(page, "hello").performClick();
        assertEquals("Say hello to your teacher.", sentence.getText().toString());
        // The next sentence comes by itself once the first is right.
        await(() -> sentence.getText().toString().equals("______, see you tomorrow."));
        word(page, "goodbye").performClick();
        await(() -> game(activity) instanceof ChoiceQuestionFragment);
        // 90 and 100: 95, the game weighs 50 of 100
        assertEquals(47, GameActivity.allScore);
        // The miss on the first sentence clears isAllRight.
        assertFalse(GameActivity.isAllRight);
    }

    private static View word(View page, String word) {
        // Child 0 of the board is skipped; each other child is a bubble whose first child holds
        // its word.
        ViewGroup board = page.findViewById(R.id.dragviewgroup);
        for (int i = 1; i < board.getChildCount(); i++) {
            View bubble = board.getChildAt(i);
            if (bubble.getVisibility() == View.VISIBLE
                    && ((TextView) ((ViewGroup) bubble).getChildAt(0)).getText().toString().equals(word)) {
                return bubble;
            }
        }
        // Unlike answer and chip, word does not wait: a word not shown right now fails at once,
        // with the word named in the error.
        throw new AssertionError(word);
    }

    @Test
    public void choosesTheAnswer() {
        GameActivity activity = start(106, REVIEW);
        View page = game(activity).getView();
        assertEquals("What is it?", ((TextView) page.findViewById(R.id.text_title)).getText().toString());
        // The kite is a miss. The ball is then chosen, and find waits until the answers can be
        // chosen again.
        answer(page, "It is a kite.").performClick();
        answer(page, "It is a ball.").performClick();
        await(() -> game(activity) instanceof LessonReorganizationSentencesFragment);
        // one miss costs 40, the game weighs 50 of 100
        assertEquals(30, GameActivity.allScore);
    }

    /** The answer, once it can be chosen. */
    private static View answer(View page, String text) {
        int[] answers = {R.id.layout_item1, R.id.layout_item2, R.id.layout_item3};
        return find(() -> {
            for (int id : answers) {
                ViewGroup item = page.findViewById(id);
                // Only enabled slots count, so find keeps polling while no answer can be chosen.
                if (item.isEnabled() && ((TextView) item.getChildAt(0)).getText().toString().equals(text)) {
                    return item;
                }
            }
            return null;
        });
    }

    @Test
    public void rebuildsTheSentenceAndEndsTheLesson() {
        GameActivity activity = start(207, REVIEW);
        View page = game(activity).getView();
        TextView sentence = page.findViewById(R.id.tv_result_5);
        // Tapping music. first is out of order, and a second later the sentence is still empty.
        chip(page, "music.").performClick();
        play(1_000);
        assertEquals("", sentence.getText().toString());
        for (String word : new String[]{"I", "like", "music."}) {
            chip(page, word).performClick();
        }
        await(() -> sentence.getText().toString().equals("I like music."));
        // Unit 207 ends the lesson, so finishing the sentence shows ClassOverDialog rather than
        // another game.
        await(() -> ShadowDialog.getLatestDialog() instanceof ClassOverDialog);
        assertEquals(90, GameActivity.allScore);
    }

    /** The word to place, once it can be tapped. */
    private static View chip(View page, String word) {
        ViewGroup words = page.findViewById(R.id.dragviewgroup_5);
        return find(() -> {
            for (int i = 1; i < words.getChildCount(); i++) {
                View chip = words.getChildAt(i);
                // The whole word group must be enabled as well as the chip, so find keeps polling
                // while the group is disabled.
                if (words.isEnabled() && chip.getVisibility() == View.VISIBLE && ((TextView) chip).getText().toString().equals(word)) {
                    return chip;
                }
            }
            return null;
        });
    }
}
