/*
 * Shows the same playback screen as PlayActivity, but requests landscape orientation after the
 * parent's onCreate has already bound the views and started the player.
 */
package com.kk.solreren.activity.playback;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class PlayActivityLan extends  PlayActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    }
}
