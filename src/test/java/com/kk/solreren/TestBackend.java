package com.kk.solreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kk.solreren.util.Util;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.model.BaseBean;
import com.solreren.framework.model.RegisterGsonBean;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.util.CacheUtil;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DeviceUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import retrofit2.Response;

/** The backend stand-in for tests: one server for the whole run, the app pointed at it. */
public final class TestBackend {
    private static BackendServer server;
    private static Application app;

    /**
     * Each test starts here. ButterKnife's click handlers share one static switch that turns
     * itself back on through a message on the main looper; a test that ends before that message
     * runs would leave every bound click of the next test ignored, so it is switched on again.
     * The screens of earlier tests are never destroyed and stay on the event bus, where they would
     * hear this test's events (a logout among them): each test (each new application) has a new
     * bus.
     */
    public static synchronized BackendServer get() {
        enableButterKnifeClicks();
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            // answers to an earlier test's requests arrive now, not after this test logged in
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Field bus = EventBus.class.getDeclaredField("defaultInstance");
                bus.setAccessible(true);
                bus.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (server == null) {
            try {
                server = BackendServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            KKTalkeeHttpApi.clearHttpMain();
        } else if (!server.url().equals(System.getProperty("solreren.server"))) {
            // a test class with other Robolectric settings runs in its own sandbox, with its own
            // stand-in, and pointed the app there: point it back at this sandbox's one
            System.setProperty("solreren.server", server.url());
            KKTalkeeHttpApi.clearHttpMain();
        }
        return server;
    }

    private static void enableButterKnifeClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app started again after the privacy rules were agreed (it sets up its file downloader
     * then), the downloader's service connected as the system would connect it. The library keeps
     * its service connection, its database and the route of its messages in static fields: an
     * earlier test's (its app gone, the database closed) are let go first, and as app and service
     * share one process here, the service's messages are routed to the app's side each time a
     * service is made.
     */
    public static void connectFileDownloader() {
        Application app = RuntimeEnvironment.getApplication();
        if (FileDownloadHelper.getAppContext() != null) {
            FileDownloader.getImpl().unBindService();
            FileDownloader.setupOnApplicationOnCreate(app);
        }
        CacheUtil.getInstance().commitBoolean("is_agree", true);
        app.onCreate();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /**
     * Logs the user of this phone in (password 123456) through the app's request and stores it,
     * as LoginActivity does.
     */
    public static UserInfoBean logIn(String phone) {
        Capture<RegisterGsonBean> login = new Capture<>(RegisterGsonBean.class);
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.login(phone, DeviceUtils.encryptUDPD("123456")), login);
        CommCache.getInstance().saveUserInfo(login.await().getLoginResult());
        return login.bean.getLoginResult();
    }

    /** Runs the main looper until done holds (10 s at most). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper, its clock going on as time passes, until done holds. */
    public static void awaitTimed(BooleanSupplier done) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            return done.getAsBoolean();
        });
    }

    /** The dialog of this type on screen, once it shows; the main looper's clock runs on meanwhile. */
    public static <T extends Dialog> T shown(Class<T> type) {
        AtomicReference<T> found = new AtomicReference<>();
        awaitTimed(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) found.set(type.cast(d));
            }
            return found.get() != null;
        });
        return found.get();
    }

    /**
     * A unit's preview or review tapped on mobile data: the app asks first, then downloads the
     * unit's recordings (these files of the word cache, deleted before) and starts the game,
     * whose intent this gives.
     */
    public static Intent wordsThenGame(Activity host, View button, String... files) {
        List<File> words = new ArrayList<>();
        for (String name : files) {
            File word = new File(Util.getWordCacheDir(host.getApplication()) + name);
            word.delete();
            words.add(word);
        }
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        button.performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(host.getString(R.string.no_wifi_down_notify), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shadowOf(host).peekNextStartedActivity() != null;
        });
        for (File word : words) assertTrue(word.getName(), word.exists());
        return shadowOf(host).getNextStartedActivity();
    }

    /** The shown cell of a list or grid at this position, once laid out. */
    public static View cell(ViewGroup list, int position) {
        View[] found = new View[1];
        TestBackend.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 2000, 2000);
            if (list instanceof RecyclerView) {
                RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
                found[0] = holder == null ? null : holder.itemView;
            } else {
                found[0] = list.getChildAt(position);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A callback that keeps what it is given. */
    public static class Capture<T extends BaseBean> extends KKTalkeeHttpCallback<T> {
        public T bean;
        public Integer error;

        public Capture(Class<T> type) {
            super(type);
        }

        @Override
        protected void onHttpSuccess(Response<HttpModel> response, T bean) {
            this.bean = bean;
        }

        @Override
        protected void onHttpFailure(Throwable t, int error) {
            this.error = error;
        }

        public T await() {
            TestBackend.await(() -> bean != null || error != null);
            return bean;
        }
    }
}
