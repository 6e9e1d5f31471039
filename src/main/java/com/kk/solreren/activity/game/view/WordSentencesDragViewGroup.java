package com.kk.solreren.activity.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kk.solreren.activity.game.GameActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The fill-in-the-blank board: child 0 holds the sentence with its blank, the other children are
 * word bubbles. A tapped bubble goes into the blank: the listener hears its word and the round's
 * score (100, less 10 for each wrong word, not below 0); a wrong word is also told as an error.
 * A right word leaves the board, which takes no more words until the next refreshState, or
 * setIncludeWrongCount(true).
 */
public class WordSentencesDragViewGroup extends RelativeLayout implements View.OnClickListener {
    private MoveResultLinstener linstener;
    private List<String> rightWords = new ArrayList<>();
    private int scores = 100;
    private boolean includeWrongCount = true;

    public interface MoveResultLinstener {
        void resultMsgCallBack(String word, int score);

        void resultErrorCallBack();
    }

    public WordSentencesDragViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
    }

    public void refreshState(MoveResultLinstener linstener, List<String> rightWords) {
        this.linstener = linstener;
        this.rightWords = rightWords;
        scores = 100;
        includeWrongCount = true;
    }

    /** false: the board takes no words. */
    public void setIncludeWrongCount(boolean includeWrongCount) {
        this.includeWrongCount = includeWrongCount;
    }

    @Override
    public void onClick(View bubble) {
        if (!includeWrongCount || linstener == null) {
            return;
        }
        String word = word(bubble);
        if (rightWords.contains(word)) {
            bubble.setVisibility(INVISIBLE);
            linstener.resultMsgCallBack(word, scores);
        } else {
            GameActivity.isAllRight = false;
            scores = Math.max(0, scores - 10);
            linstener.resultMsgCallBack(word, scores);
            linstener.resultErrorCallBack();
        }
    }

    private static String word(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            String word = word(group.getChildAt(i));
            if (!word.isEmpty()) {
                return word;
            }
        }
        return "";
    }
}
