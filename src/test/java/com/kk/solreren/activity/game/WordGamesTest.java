/*
 * Plays the word review games of several units in the 200s, one unit per test, by tapping beers,
 * stones, maze pictures, piece bubbles and cards. Each test then checks which game follows and
 * GameActivity.allScore and isAllRight. Each helper finds its target by shown text, visibility and
 * enabled state, polling through GameTests.find until one is ready. picture instead reads
 * MazeFragment's private rightPos by reflection. Two tests add a unit to the backend's shared
 * lessonMaterials JSON and take it out again in a finally block.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kk.solreren.R;
import com.kk.solreren.TestBackend;
import com.kk.solreren.activity.game.gold.GoldMiningFragment;
import com.kk.solreren.activity.game.maze.MazeFragment;
import com.kk.solreren.activity.game.wordexercise.LessonReviewBubbleFragment;
import com.kk.solreren.activity.game.wordexercise.LessonReviewFlopFragment;
import com.kk.solreren.activity.game.wordexercise.LessonWordSentencesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The review games on a unit's words: impact, gold mining, maze, bubbles, memory cards. */
@RunWith(RobolectricTestRunner.class)
public class WordGamesTest {
    /**
     * Each id is a beer holder; the clickable beer is its layout_beer child, whose tv_word shows
     * the word.
     */
    private static final int[] BEERS = {R.id.impactBeerView_1, R.id.impactBeerView_2, R.id.impactBeerView_3,
            R.id.impactBeerView_4, R.id.impactBeerView_5, R.id.impactBeerView_6};
    /**
     * STONES and WORDS run in parallel: WORDS[i] is the text inside STONES[i], so both must keep
     * the same order and length.
     */
    private static final int[] STONES = {R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout5};
    private static final int[] WORDS = {R.id.text_stone1, R.id.text_stone2, R.id.text_stone3, R.id.text_stone4, R.id.text_stone5};

    @Before
    public void setUp() {
        GameTests.setUp();
    }

    @Test
    public void hitsTheBeerOfTheWord() {
        GameActivity activity = start(201, REVIEW);
        View page = game(activity).getView();
        TextView word = page.findViewById(R.id.tv_chinese);
        assertEquals("brother", word.getText().toString());
        // brother is hit right; for sister, a beer showing another word is hit, which is a miss.
        beer(page, "brother", true).performClick();
        await(() -> word.getText().toString().equals("sister"));
        beer(page, "sister", false).performClick();
        await(() -> game(activity) instanceof GoldMiningFragment);
        // one word of two: 50, the game weighs 50 of 100
        assertEquals(25, GameActivity.allScore);
        // The missed word clears isAllRight.
        assertFalse(GameActivity.isAllRight);
    }

    /** The beer up and ready showing the word, or (right false) one showing another word. */
    private static View beer(View page, String word, boolean right) {
        return find(() -> {
            for (int id : BEERS) {
                View beer = page.findViewById(id).findViewById(R.id.layout_beer);
                String shown = ((TextView) beer.findViewById(R.id.tv_word)).getText().toString();
                // This uses shown.equals(word) == right. With right false, the first ready beer
                // whose word differs is taken, for example one showing brother when word is
                // sister.
                if (beer.getVisibility() == View.VISIBLE && beer.isEnabled() && shown.equals(word) == right) {
                    return beer;
                }
            }
            return null;
        });
    }

    @Test
    public void minesTheStonesOfTheWord() {
        GameActivity activity = start(203, REVIEW);
        View page = game(activity).getView();
        TextView word = page.findViewById(R.id.text_word);
        await(() -> word.getText().toString().equals("ball"));
        // Each word is mined with three stones, and find waits for the hook before each pick.
        for (int i = 0; i < 3; i++) {
            stone(page, "ball", true).performClick();
        }
        await(() -> word.getText().toString().equals("kite"));
        // First one stone of another word, a miss, then the three stones of kite.
        stone(page, "kite", false).performClick();
        for (int i = 0; i < 3; i++) {
            stone(page, "kite", true).performClick();
        }
        await(() -> game(activity) instanceof MazeFragment);
        // The one miss is enough to hold the score at 25 and clear isAllRight.
        assertEquals(25, GameActivity.allScore);
        assertFalse(GameActivity.isAllRight);
    }

    /** A stone to pick, once the hook is back: one of the word, or (right false) of another. */
    private static View stone(View page, String word, boolean right) {
        return find(() -> {
            for (int i = 0; i < STONES.length; i++) {
                View stone = page.findViewById(STONES[i]);
                TextView text = stone.findViewById(WORDS[i]);
                // The word text must be visible too, not only the stone.
                if (stone.isEnabled() && stone.getVisibility() == View.VISIBLE && text.getVisibility() == View.VISIBLE
                        && text.getText().toString().equals(word) == right) {
                    return stone;
                }
            }
            return null;
        });
    }

    @Test
    public void shootsTheMonsterOfTheWordFromTheMaze() throws ReflectiveOperationException {
        GameActivity activity = start(204, REVIEW);
        MazeFragment maze = (MazeFragment) game(activity);
        picture(maze, true).performClick();
        // its close button asks before leaving, once the monsters are out
        maze.getView().findViewById(R.id.image_close).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog's left button is expected to stay in the maze, since picking goes on.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_left).performClick();
        View wrong = picture(maze, false);
        wrong.performClick();
        // Child 1 of the picture holds the mark; after a wrong pick it must have been set from the
        // wrong-answer drawable.
        ImageView cross = (ImageView) ((ViewGroup) wrong).getChildAt(1);
        assertEquals(R.drawable.classroom_review_lesson1_wrong, shadowOf(cross.getDrawable()).getCreatedFromResId());
        // Two more right picks finish the three words.
        picture(maze, true).performClick();
        picture(maze, true).performClick();
        await(() -> game(activity) instanceof LessonReviewBubbleFragment);
        // two words of three: 66, the game weighs 50 of 100
        assertEquals(33, GameActivity.allScore);
        assertFalse(GameActivity.isAllRight);
    }

    @Test
    public void aUnitOfOneWordAndNoConfusionListIsShotInTheMazeToo() throws ReflectiveOperationException {
        JsonArray materials = TestBackend.get().data.getAsJsonArray("lessonMaterials");
        // Unit 208 has one word, no confusion list, and only the maze (type 6) at weight 100, so
        // the one right pick alone must give 100.
        JsonObject one = JsonParser.parseString("{\"lessonId\": 208, \"review\": {\"lessonWordDataList\": [{\"word\": \"sun\","
                + " \"picture\": \"{server}/files/words/sun.png\", \"pronounce\": \"{server}/files/words/sun.wav\"}],"
                + " \"typeList\": [{\"type\": 6, \"weight\": 100}]}}").getAsJsonObject();
        materials.add(one);
        try {
            GameActivity activity = start(208, REVIEW);
            picture((MazeFragment) game(activity), true).performClick();
            await(() -> GameActivity.allScore == 100);
        } finally {
            // The unit is removed in finally because the backend data is shared by the tests that
            // follow.
            materials.remove(one);
        }
    }

    /**
     * The picture of the word, or (right false) the other one, once the word's monster is out and
     * the pictures can be picked. The test can't see pictures: it reads which one shows the word.
     */
    private static View picture(MazeFragment maze, boolean right) throws ReflectiveOperationException {
        View page = maze.getView();
        // 3 s lets the next monster come out before waiting on the pictures and the play button.
        play(3_000);
        await(() -> page.findViewById(R.id.layout_review_1_word1).isEnabled() && page.findViewById(R.id.image_play).isEnabled());
        // rightPos is a private int of MazeFragment; 0 means the first picture shows the word.
        Field rightPos = MazeFragment.class.getDeclaredField("rightPos");
        rightPos.setAccessible(true);
        boolean first = rightPos.getInt(maze) == 0;
        // first == right picks word1 in two cases: right true with the first picture right, or
        // right false with the first picture wrong. Otherwise it picks word2.
        return page.findViewById(first == right ? R.id.layout_review_1_word1 : R.id.layout_review_1_word2);
    }

    @Test
    public void popsTheBubblesOfTheWordInOrder() {
        GameActivity activity = start(205, REVIEW);
        View page = game(activity).getView();
        TextView word = page.findViewById(R.id.tv_result_3);
        // The three pieces of mother, in order, complete the first word.
        for (String piece : new String[]{"mo", "th", "er"}) {
            bubble(page, piece).performClick();
        }
        // The result line is cleared once a word is complete and the next word comes.
        await(() -> word.getText().toString().isEmpty());
        assertEquals("爸爸", ((TextView) page.findViewById(R.id.tv_chinese)).getText().toString());
        // a piece out of order is taken back and costs 10
        bubble(page, "er").performClick();
        play(1_000);
        // Still empty a second later, so the out-of-order piece was not kept.
        assertEquals("", word.getText().toString());
        for (String piece : new String[]{"fa", "th", "er"}) {
            bubble(page, piece).performClick();
        }
        await(() -> word.getText().toString().equals("father"));
        await(() -> game(activity) instanceof LessonReviewFlopFragment);
        // 100 and 90: 95, the game weighs 50 of 100
        assertEquals(47, GameActivity.allScore);
    }

    @Test
    public void aWordWithNoPiecesIsSkipped() {
        JsonArray materials = TestBackend.get().data.getAsJsonArray("lessonMaterials");
        // sun has maxIndex 0 and no pieces, and mother follows with three; bubbles (type 7) is the
        // only game, at weight 100.
        JsonObject unit = JsonParser.parseString("{\"lessonId\": 209, \"review\": {\"lessonWordDataList\": ["
                + "{\"word\": \"sun\", \"maxIndex\": 0, \"wordSegmentList\": []},"
                + " {\"word\": \"mother\", \"maxIndex\": 3, \"wordSegmentList\": [{\"index\": 1, \"segmentKey\": \"mo\"},"
                + " {\"index\": 2, \"segmentKey\": \"th\"}, {\"index\": 3, \"segmentKey\": \"er\"}]}],"
                + " \"typeList\": [{\"type\": 7, \"weight\": 100}]}}").getAsJsonObject();
        materials.add(unit);
        try {
            View page = game(start(209, REVIEW)).getView();
            for (String piece : new String[]{"mo", "th", "er"}) {
                bubble(page, piece).performClick();
            }
            // mother filling in shows the game moved past sun instead of stopping on it.
            await(() -> ((TextView) page.findViewById(R.id.tv_result_3)).getText().toString().equals("mother"));
        } finally {
            materials.remove(unit);
        }
    }

    /** The bubble showing this piece, once it can be popped. */
    private static View bubble(View page, String piece) {
        ViewGroup bubbles = page.findViewById(R.id.dragviewgroup_3);
        return find(() -> {
            // Child 0 is skipped, and every later child is cast to TextView, so the group must
            // hold only text bubbles after it.
            for (int i = 1; i < bubbles.getChildCount(); i++) {
                TextView bubble = (TextView) bubbles.getChildAt(i);
                if (bubble.isEnabled() && bubble.getVisibility() == View.VISIBLE && bubble.getText().toString().equals(piece)) {
                    return bubble;
                }
            }
            return null;
        });
    }

    @Test
    public void matchesTheCardsOfTheWords() {
        GameActivity activity = start(206, REVIEW);
        View page = game(activity).getView();
        // the cards show for 10 s, then turn
        assertEquals("10", ((TextView) page.findViewById(R.id.tv_time)).getText().toString());
        // The ball word and the kite picture do not match; after 1.5 s, the kite picture is face
        // down again.
        card(page, "layout_card_word_", "ball").performClick();
        card(page, "layout_card_pic_", "kite").performClick();
        play(1_500);
        assertEquals(View.VISIBLE, card(page, "layout_card_pic_", "kite").findViewById(R.id.img_card_bg).getVisibility());
        // Each pair is then turned word first, and the right mark on the picture shows the match
        // was taken.
        for (String word : new String[]{"ball", "kite"}) {
            card(page, "layout_card_word_", word).performClick();
            View picture = card(page, "layout_card_pic_", word);
            picture.performClick();
            await(() -> picture.findViewById(R.id.img_icon_right).getVisibility() == View.VISIBLE);
        }
        await(() -> game(activity) instanceof LessonWordSentencesFragment);
        // one miss: 200 - 40 over two pairs, the game weighs 50 of 100
        assertEquals(40, GameActivity.allScore);
    }

    /** The card of this word, face down and ready to turn. */
    private static View card(View page, String kind, String word) {
        return find(() -> {
            // There are five slots per kind, with ids built by name: "layout_card_word_" + 3 gives
            // layout_card_word_3. The word is the card's tag_word, and face down means img_card_bg
            // is visible.
            for (int i = 1; i <= 5; i++) {
                View card = page.findViewById(page.getResources().getIdentifier(kind + i, "id", page.getContext().getPackageName()));
                if (card.getVisibility() == View.VISIBLE && word.equals(card.getTag(R.id.tag_word)) && card.isEnabled()
                        && card.findViewById(R.id.img_card_bg).getVisibility() == View.VISIBLE) {
                    return card;
                }
            }
            return null;
        });
    }
}
