package com.kk.solreren.activity.game;

import android.widget.TextView;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseActivity;
import com.solreren.framework.model.RePreViewBean;

import java.util.List;

/**
 * The preview/review game of a unit. Its starters pass the unit's material ("word", a
 * RePreViewBean), the unit ("unitId"), the position it was opened from ("index"), 100 for a
 * preview or 101 for a review ("learn_type") and where it was opened ("shareType"). The game
 * fragments keep the running totals of the unit in the static fields below. In this build the
 * screen shows the unit it received; the games themselves join later in layout_game_content.
 */
public class GameActivity extends BaseActivity {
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

    private static final int LEARN_TYPE_REVIEW = 101;

    private RePreViewBean word;
    private int unitId;
    private int index;
    private int learnType;
    private int shareType;

    public GameActivity() {
        super(R.layout.activity_game);
    }

    @Override
    protected void initContent() {
        word = (RePreViewBean) getIntent().getSerializableExtra("word");
        unitId = getIntent().getIntExtra("unitId", 0);
        index = getIntent().getIntExtra("index", 0);
        learnType = getIntent().getIntExtra("learn_type", 100);
        shareType = getIntent().getIntExtra("shareType", 0);

        List<RePreViewBean.DataBean.TypeListBean> types = word == null || word.getData() == null
                ? null : word.getData().getTypeList();
        typeGameIndex = 0;
        typeListSize = types == null ? 0 : types.size();
        allScore = 0;
        allWeight = 0;
        if (types != null) {
            for (RePreViewBean.DataBean.TypeListBean type : types) {
                allWeight += type.getWeight();
            }
        }
        isAllRight = true;

        ((TextView) findViewById(R.id.text_game_title)).setText(
                learnType == LEARN_TYPE_REVIEW ? R.string.game_review : R.string.game_preview);
        List<RePreViewBean.DataBean.LessonWordDataListBean> words = word == null || word.getData() == null
                ? null : word.getData().getLessonWordDataList();
        TextView unitView = findViewById(R.id.text_game_unit);
        if (words == null || words.isEmpty()) {
            unitView.setText(getString(R.string.game_unit_no_words, unitId));
        } else {
            unitView.setText(getString(R.string.game_unit_words, unitId, words.size(), words.get(0).getWord()));
        }
        findViewById(R.id.image_close).setOnClickListener(v -> finish());
    }

    @Override
    protected void initLogic() {
    }
}
