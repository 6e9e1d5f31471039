/*
 * Runs a unit's games in the order of the material's typeList, one fragment at a time in
 * layout_game_content. It moves to the next game when a game posts EVENT_GAME_OK over the
 * EventBus. initContent resets the static totals and sums the weights before any game is created.
 * Types without a game are skipped. After the last one, the activity posts the preview-finish
 * event and sends allScore; on success it asks for the next lesson and then shows ClassOverDialog.
 * A game posting EVENT_REVIEW_FINISH instead makes the activity ask whether to leave. All three
 * dialog buttons close the activity; share first opens the invite screen.
 */
package com.kk.solreren.activity.game;

import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.kk.solreren.R;
import com.kk.solreren.activity.game.choice.ChoiceQuestionFragment;
import com.kk.solreren.activity.game.gold.GoldMiningFragment;
import com.kk.solreren.activity.game.maze.MazeFragment;
import com.kk.solreren.activity.game.readsentences.ReadSentencesFragment;
import com.kk.solreren.activity.game.readword.ReadWordsFragment;
import com.kk.solreren.activity.game.video.WatchVideoFragment;
import com.kk.solreren.activity.game.wordexercise.LessonReorganizationSentencesFragment;
import com.kk.solreren.activity.game.wordexercise.LessonReviewBubbleFragment;
import com.kk.solreren.activity.game.wordexercise.LessonReviewFlopFragment;
import com.kk.solreren.activity.game.wordexercise.LessonReviewImpactFragment;
import com.kk.solreren.activity.game.wordexercise.LessonWordSentencesFragment;
import com.kk.solreren.activity.invite.InviteFriendActivity;
import com.kk.solreren.app.BaseActivity;
import com.kk.solreren.util.ResourceUtil;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.FeedbackGsonBean;
import com.solreren.framework.model.GetNextLessonGsonBean;
import com.solreren.framework.model.RePreViewBean;
import com.solreren.framework.model.event.EventBusConfig;
import com.solreren.framework.model.event.EventGame;
import com.solreren.framework.model.event.EventLearningCentre;
import com.solreren.framework.model.event.EventPreview;
import com.solreren.framework.model.event.EventReview3;
import com.solreren.framework.model.event.SuperBean;
import com.solreren.framework.view.CustomDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import retrofit2.Response;

/**
 * The preview/review games of a unit. Its starters pass the unit's material ("word", a
 * RePreViewBean), the unit ("unitId"), the position it was opened from ("index"), 100 for a
 * preview or 101 for a review ("learn_type") and the share type of the result ("shareType"). It
 * plays the games of the material's typeList one after the other; the games keep the unit's
 * running totals in the static fields below. At the end the score goes to the backend and
 * ClassOverDialog shows the stars it earned and the ranking.
 */
public class GameActivity extends BaseActivity implements ClassOverDialog.ClassOverDialogListener {
    /** position of the game being played in the unit's typeList */
    public static int typeGameIndex;
    /** number of games of the unit */
    public static int typeListSize;
    /** the unit's score so far, out of 100 */
    public static int allScore;
    /** the sum of the games' weights; each game adds its score times its weight over this */
    public static int allWeight;
    /** stays true while every answer was right */
    public static boolean isAllRight;

    /** seconds the memory game shows its cards face up */
    private static final int FLOP_TIME = 10;

    /**
     * null when the extra is missing. types is then null too, the size is 0, and initLogic closes
     * the screen.
     */
    private RePreViewBean.DataBean data;
    private List<RePreViewBean.DataBean.TypeListBean> types;
    private int unitId;
    /**
     * Defaults to 100, the preview value, when the extra is absent.
     */
    private int learnType;
    private int shareType;
    /**
     * The fragment on screen; askExit checks it to pause or resume a video game.
     */
    private Fragment game;

    public GameActivity() {
        super(R.layout.activity_game);
    }

    @Override
    protected void initContent() {
        RePreViewBean word = (RePreViewBean) getIntent().getSerializableExtra("word");
        unitId = getIntent().getIntExtra("unitId", 0);
        learnType = getIntent().getIntExtra("learn_type", 100);
        shareType = getIntent().getIntExtra("shareType", 0);
        data = word == null ? null : word.getData();
        types = data == null ? null : data.getTypeList();
        // The totals are static and outlive any one activity, so every start resets them here
        // before the first game.
        typeGameIndex = 0;
        typeListSize = types == null ? 0 : types.size();
        allScore = 0;
        allWeight = 0;
        if (types != null) {
            for (RePreViewBean.DataBean.TypeListBean type : types) {
                // Example: three games weighing 30, 30 and 40 sum to 100.
                allWeight += type.getWeight();
            }
        }
        // the games divide by it: a unit whose games weigh nothing scores 0
        allWeight = Math.max(allWeight, 1);
        isAllRight = true;
    }

    @Override
    protected void initLogic() {
        // With no games there is nothing to show, and no score is sent.
        if (typeListSize == 0) {
            finish();
            return;
        }
        showGame();
    }

    private void showGame() {
        // typeGameIndex is in range here, because initLogic checks the size and nextGame checks
        // the bound before calling.
        RePreViewBean.DataBean.TypeListBean type = types.get(typeGameIndex);
        game = newGame(type.getType(), type.getWeight());
        // A type with no game (9, or any value not listed) moves on at once. If no type has a
        // game, the chain reaches sendScore with a score of 0.
        if (game == null) {
            nextGame();
            return;
        }
        // replace drops the previous game. commitAllowingStateLoss lets the switch happen even
        // after the state was saved, but that change is then not restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_game_content, game).commitAllowingStateLoss();
    }

    /** The game of a type of the typeList; null for a type no game plays. */
    private Fragment newGame(int type, int weight) {
        switch (type) {
            case 1:
                return WatchVideoFragment.newInstance(data.getLessonVideoInfo(), weight);
            case 2:
                return ReadWordsFragment.newInstance(data.getLessonWordDataList(), weight);
            case 3:
                return ReadSentencesFragment.newInstance(data.getLessonExampleList(), weight);
            case 4:
                return LessonReviewImpactFragment.newInstance(data.getLessonWordDataList(), data.getConfusionList(), weight);
            case 5:
                return GoldMiningFragment.newInstance(data.getLessonWordDataList(), data.getConfusionList(), weight);
            case 6:
                return MazeFragment.newInstance(data.getLessonWordDataList(), data.getConfusionList(), weight);
            case 7:
                return LessonReviewBubbleFragment.newInstance(data.getLessonWordDataList(), weight);
            case 8:
                return LessonReviewFlopFragment.newInstance(data.getLessonWordDataList(), FLOP_TIME, weight);
            case 10:
                return LessonWordSentencesFragment.newInstance(data.getLessonExampleWordList(), weight);
            case 11:
                return ChoiceQuestionFragment.newInstance(data.getLessonExampleAnswerList(), weight);
            case 12:
                return LessonReorganizationSentencesFragment.newInstance(data.getLessonExampleRegroup(), weight);
            default:
                return null;
        }
    }

    /**
     * Advances the shared index that the games can also read; once it passes the end, the unit is
     * done.
     */
    private void nextGame() {
        typeGameIndex++;
        if (typeGameIndex < typeListSize) {
            showGame();
        } else {
            // Posted before the score is sent, whether or not the send then succeeds.
            EventBus.getDefault().post(new EventPreview(EventBusConfig.EVENT_PREVIEW_FINISH, true));
            sendScore();
        }
    }

    @Override
    public void onMessage(SuperBean event) {
        if (event instanceof EventGame) {
            EventGame eventGame = (EventGame) event;
            if (eventGame.getCode() == EventBusConfig.EVENT_REVIEW_FINISH) {
                askExit();
            } else if (eventGame.getCode() == EventBusConfig.EVENT_GAME_OK) {
                nextGame();
            }
        }
    }

    /** Asks before the unit is left midway; the game waits meanwhile. */
    private void askExit() {
        // A video game is paused so it does not play behind the dialog. EVENT_REVIEW_3_SHOW tells
        // listeners the dialog is up, and the cancel button posts HIDE and resumes the video.
        if (game instanceof WatchVideoFragment) {
            ((WatchVideoFragment) game).setPauseVideo();
        }
        EventBus.getDefault().post(new EventReview3(EventBusConfig.EVENT_REVIEW_3_SHOW, true));
        CustomDialog dialog = new CustomDialog(this);
        dialog.setCancelable(false);
        dialog.setTitleText(ResourceUtil.getString(R.string.sure_exit));
        dialog.setContentText(ResourceUtil.getString(R.string.all_study_miss));
        dialog.setLeftText(ResourceUtil.getString(R.string.cancle));
        dialog.setRightText(ResourceUtil.getString(R.string.tuichu));
        dialog.setRightTextColor(ResourceUtil.getColor(R.color.base));
        dialog.setLeftClickListener(d -> {
            d.dismiss();
            EventBus.getDefault().post(new EventReview3(EventBusConfig.EVENT_REVIEW_3_HIDE, true));
            if (game instanceof WatchVideoFragment) {
                ((WatchVideoFragment) game).setPlayVideo();
            }
        });
        // Leaving midway finishes without sending any score.
        dialog.setRightClickListener(d -> {
            d.dismiss();
            finish();
        });
        dialog.show();
    }

    /** The stars of a score: 3 with every answer right, 2 from 60, 1 above 0. */
    static int stars(int score, boolean allRight) {
        // Example: 80 with one wrong answer gives 2, 40 gives 1, 0 gives 0, and any score with
        // every answer right gives 3.
        if (allRight) {
            return 3;
        }
        return score >= 60 ? 2 : score > 0 ? 1 : 0;
    }

    private void sendScore() {
        // allScore is the weighted total out of 100 that the games built up; unitId and learnType
        // say which unit and whether it was a preview or a review.
        KKTalkeeHttpApi.requestRestfulPost(HttpRequestFormer.newPointFeedback(allScore, unitId, learnType),
                new KKTalkeeHttpCallback<FeedbackGsonBean>(FeedbackGsonBean.class) {
                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, FeedbackGsonBean feedback) {
                        if (feedback.codeSuccess()) {
                            // the learning centre shows the lesson's new stars when it is back
                            EventBus.getDefault().post(new EventLearningCentre(EventBusConfig.EVENT_LEARNING_CENTER, true));
                            getNextLesson(feedback);
                        } else {
                            Util.showToast(R.string.request_error2, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    protected void onHttpFailure(Throwable e, int errorCode) {
                        Util.showToast(R.string.net_not_work, Toast.LENGTH_SHORT);
                    }
                });
    }

    private void getNextLesson(FeedbackGsonBean feedback) {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getNextLesson(unitId),
                new KKTalkeeHttpCallback<GetNextLessonGsonBean>(GetNextLessonGsonBean.class) {
                    @Override
                    protected void onHttpSuccess(Response<HttpModel> response, GetNextLessonGsonBean next) {
                        // The reply can come after the user has left; no dialog is shown on a
                        // finishing activity.
                        if (isFinishing()) {
                            return;
                        }
                        ClassOverDialog dialog = new ClassOverDialog(GameActivity.this, R.style.custom_dialog, allScore,
                                feedback, stars(allScore, isAllRight), "", learnType, next);
                        dialog.setOnClassOverDialogListener(GameActivity.this);
                        dialog.show();
                    }

                    // The score has already been accepted by this point; only the result dialog is
                    // lost.
                    @Override
                    protected void onHttpFailure(Throwable e, int errorCode) {
                        Util.showToast(R.string.net_not_work, Toast.LENGTH_SHORT);
                    }
                });
    }

    @Override
    public void clickExit() {
        finish();
    }

    @Override
    public void clickNext() {
        finish();
    }

    @Override
    public void clickShare() {
        // The starter's shareType goes on to the invite screen, and this screen closes.
        startActivity(new Intent(this, InviteFriendActivity.class).putExtra("shareType", shareType));
        finish();
    }
}
