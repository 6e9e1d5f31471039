package com.solreren.framework.model.event;

/**
 * Event of the preview/review games to their host: 3013 the player closes the game, 3036 a game
 * is done (type tells which game).
 */
public class EventGame extends SuperBean {
    private int code;
    private boolean success;
    /** which game is done */
    private int type;

    public EventGame(int code, boolean success) {
        this.code = code;
        this.success = success;
    }

    public EventGame(int code, boolean success, int type) {
        this(code, success);
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }
}
