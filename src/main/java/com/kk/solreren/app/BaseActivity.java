package com.kk.solreren.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.solreren.framework.model.event.SuperBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the theme and the layout, binds the views, then runs
 * initContent() and initLogic(). Each screen hears the app's events in onMessage. The views stay
 * bound after the screen closes: its timers and answers still on their way may touch them.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Logger log = LoggerFactory.getLogger(getClass().getSimpleName());

    private final int layoutResId;
    private Handler handler;

    public BaseActivity(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initTheme();
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        ButterKnife.bind(this);
        initImmersionBar();
        EventBus.getDefault().register(this);
        initContent();
        initLogic();
    }

    /** Full screen, unless the screen keeps the status bar. */
    protected void initTheme() {
        if (!isStatusBarEnable()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Whether the screen keeps the status bar, its content running under it. */
    protected boolean isStatusBarEnable() {
        return false;
    }

    /** Moves this title bar below the status bar, where the screen keeps one. */
    protected void bindTitle(int titleId) {
        if (isStatusBarEnable()) {
            View title = findViewById(titleId);
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
            title.setPadding(title.getPaddingLeft(), title.getPaddingTop() + height, title.getPaddingRight(), title.getPaddingBottom());
        }
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    protected abstract void initContent();

    protected abstract void initLogic();

    /** Hides the navigation bar until the user swipes it back. */
    protected void hideBottomUIMenu() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** A handler on the main thread whose messages go to handleMessage. */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    BaseActivity.this.handleMessage(msg);
                }
            };
        }
        return handler;
    }

    protected void handleMessage(Message msg) {
    }

    public void gotoActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void gotoActivityDelay(final Class<?> cls, int delayMillis) {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoActivity(cls);
                finish();
            }
        }, delayMillis);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SuperBean event) {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }
}
