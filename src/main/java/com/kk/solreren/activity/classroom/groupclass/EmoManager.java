package com.kk.solreren.activity.classroom.groupclass;

/**
 * The emojis the class chat offers, in pages of the emoji panel.
 */
public class EmoManager {
    private static final EmoManager INSTANCE = new EmoManager();

    private final String[] emos = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE09", "\uD83D\uDE0A",
            "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE1B", "\uD83D\uDE2E", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE21",
            "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDC4B", "\uD83D\uDE4C", "\u270C", "\u2764", "\u2B50",
            "\uD83C\uDF89", "\uD83C\uDF88", "\uD83C\uDF1E", "\uD83C\uDF08", "\uD83D\uDC36", "\uD83D\uDC31", "\uD83D\uDC3B",
    };

    public static EmoManager getInstance() {
        return INSTANCE;
    }

    public String[] getEmos() {
        return emos;
    }

    /** The emojis of page (from 0) when a page holds perPage of them. */
    public String[] getPageEmos(int page, int perPage) {
        int from = Math.min(page * perPage, emos.length);
        int to = Math.min(from + perPage, emos.length);
        String[] pageEmos = new String[to - from];
        System.arraycopy(emos, from, pageEmos, 0, pageEmos.length);
        return pageEmos;
    }
}
