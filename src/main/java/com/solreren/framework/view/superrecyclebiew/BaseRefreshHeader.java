/*
 * Contract for a pull-to-refresh header: four state codes, drag handling through onMove, a release
 * step that reports whether a refresh should start, completion, and the size currently shown.
 */
package com.solreren.framework.view.superrecyclebiew;

interface BaseRefreshHeader {
    /**  normal status */
    int STATE_NORMAL        = 0;
    /** ready for refresh */
    int STATE_RELEASE_TO_REFRESH = 1;
    /** refreshing */
    int STATE_REFRESHING = 2;
    /** refresh finish */
    int STATE_DONE = 3;

    void onMove(float deltaX);
    void refreshComplate();
    boolean releaseAction();
    int getVisiableWidth();
    int getVisiableHeight();
}
