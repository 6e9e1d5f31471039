/*
 * Queues gift animations, caches their resources off the main thread, and plays them one at a time
 * on a Cocos2d-x GL surface attached to a parent view. playGift posts a task to the handler, which
 * starts a ShapePlayer (single file) or ZipPlayer (download and unpack). Their onPostExecute
 * inserts the task into playQueue by amount and either builds the surface or starts the next task.
 * The surface-created callback and each animation's end callback call startNextTask, so the queue
 * drains one task per finished animation. Spine animations bypass the queue and take deferred
 * state and skin changes.
 */
package solreren.kk.com.mylibrary.bearanimation;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;

import solreren.kk.com.mylibrary.util.LogUtil;

import org.cocos2dx.lib.Cocos2dxRenderer;
import org.cocos2dx.lib.GiftAnimationType;
import org.cocos2dx.lib.GiftPlayCenter;
import org.cocos2dx.lib.GiftPlayHandler;

public class GiftPlayer implements Cocos2dxRenderer.SurfaceViewListener {

    private static final String TAG = "GiftPlayer";

    /**
     * Shared by every GiftPlayer instance and changed only through setSurfaceReplaced.
     */
    private static boolean surfaceReplaced = false;

    /**
     * Handler message codes: SHAPE routes a task to ShapePlayer, ZIP routes it to ZipPlayer.
     */
    private static final int MSG_PLAY_SHAPE = 0x01;
    private static final int MSG_PLAY_ZIP = 0x02;
    /**
     * Suffixes that getFilePathFrom matches inside an unpacked folder to find the entry file for
     * each archive type.
     */
    private static final String[] SUFFIX_XML = {".xml"};
    private static final String[] SUFFIX_SAM = {".sam"};
    private static final String[] SUFFIX_C3B = {".c3t", "c3b"};
    private ViewGroup parent;
    private Context context;
    /**
     * Guards playQueue between onPlayerPostExecute and startNextTask.
     */
    private Object lock = new Object();
    private int giftViewWidth;
    private int giftViewHeight;
    private int marginTop;

    private LinearLayout headerView;
    private LinearLayout playView;
    private ArrayList<PlayTask> playQueue;
    private GiftPlayerCallback callBack;
    private GiftPlayCenter.ViewModel mode = GiftPlayCenter.ViewModel.NORMAL;

    public void setGiftPlayerCallBack(GiftPlayerCallback callBack) {
        this.callBack = callBack;
    }

    public void removeGiftPlayerCallBack() {
        callBack = null;
    }

    public GiftPlayer(Context context, ViewGroup parent, int giftViewWidth, int giftViewHeight
            , int marginTop, GiftPlayCenter.ViewModel mode) {
        this.parent = parent;
        this.context = context;
        this.giftViewWidth = giftViewWidth;
        this.giftViewHeight = giftViewHeight;
        this.mode = mode;
        this.marginTop = marginTop;
        playQueue = new ArrayList<>();
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    /**
     * True while an animation handler is live; startNextTask refuses to dequeue while it is set,
     * which keeps playback to one animation at a time.
     */
    private boolean isPlaying = false;

    public static boolean isSurfaceReplaced() {
        return surfaceReplaced;
    }

    /**
     * Setting true destroys the shared engine and clears GiftPlayCenter for all instances; setting
     * false only records the flag.
     */
    public static void setSurfaceReplaced(boolean newValue) {
        surfaceReplaced = newValue;
        if (surfaceReplaced) {
            GiftPlayCenter.destroyCocos2d(null);
            GiftPlayCenter.clear();
        }
    }

    /**
     * While set, startNextTask leaves the queue untouched, so tasks keep accumulating until
     * showGiftPlayer clears it.
     */
    private boolean isHideGiftPlayer = false;

    /**
     * Cancels the current animation but keeps queued tasks; repeated calls do nothing until
     * showGiftPlayer clears the flag.
     */
    public void hideGiftPlayer() {
        if (!isHideGiftPlayer) {
            isHideGiftPlayer = true;
            if (giftPlayHandler != null) {
                giftPlayHandler.cancelGiftAnimation();
                giftPlayHandler = null;
                isPlaying = false;
            }
        }
    }

    /**
     * Resumes draining the queue from its highest-amount task.
     */
    public void showGiftPlayer() {
        if (isHideGiftPlayer) {
            isHideGiftPlayer = false;
            startNextTask();
        }
    }

    /**
     * Drops every queued task, and destroys the engine only if a GL view exists.
     */
    public void release() {
        if (playQueue != null) playQueue.clear();
        isPlaying = false;
        if (GiftPlayCenter.getGLView() == null) return;
        giftPlayEnded();
    }

    /**
     * Cancels any running animation before release clears the queue and destroys the engine.
     */
    public void cancelAndReleaseGiftPlayer() {
        if (giftPlayHandler != null) {
            giftPlayHandler.cancelGiftAnimation();
            giftPlayHandler = null;
            isPlaying = false;
        }
        release();
    }

    /**
     * True while a GL view exists, meaning release or giftPlayEnded still has an engine to
     * destroy.
     */
    public boolean needDestroy() {
        return GiftPlayCenter.getGLView() != null;
    }

    public void giftPlayEnded() {
        GiftPlayCenter.destroyCocos2d(null);
    }

    /**
     * Detaches the GL view from the container and the container from the parent; playView is
     * always nulled, so the next addSurfaceView builds a fresh container.
     */
    public void removeGiftView() {
        if (playView == null || GiftPlayCenter.getGLView() == null) {
            playView = null;
            return;
        }
        if (GiftPlayCenter.getGLView() != null) {
            playView.removeView(GiftPlayCenter.getGLView());
        }

        if (parent != null) {
            parent.removeView(playView);
        }
        playView = null;
    }

    /**
     * One queued request: type picks the downloader and the path lookup in play, resUrl keys the
     * cache, and amount orders the queue.
     */
    public static class PlayTask {
        public GiftAnimationType type;
        public int count;
        public String desc;
        public String resUrl;
        public int errorResId;
        public long amount;
        public String fromPortraitUrl;
        public String extra;

        @Override
        public boolean equals(Object o) {
            // Compares type, count, resUrl and extra only, so tasks differing in amount or desc
            // still match; returns false whenever the argument's resUrl is null.
            if (o == null || !(o instanceof PlayTask)) return false;
            PlayTask task = (PlayTask) o;
            return task.type == type && task.count == count
                    && task.resUrl != null && task.resUrl.equals(resUrl)
                    && (task.extra == null ? extra == null : task.extra.equals(extra));

        }

        @Override
        public String toString() {
            return new StringBuilder().append("[PlayTask:").append("type = ").append(this.type).append(", count = ").append(count).append(", zipUrl = ").append(resUrl).append(" , ").append(desc).append("]").toString();
        }
    }

    /**
     * Called from onSurfaceViewDestroyed after the play view has been removed.
     */
    public interface GiftPlayerCallback {
        public void onGiftEngineDestory();
    }

    /**
     * Created with no Looper, so messages run on the thread that constructed this player; each
     * message starts one AsyncTask for its task.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAY_SHAPE: {
                    // Messages that carry no PlayTask are ignored.
                    if (msg.obj == null || !(msg.obj instanceof PlayTask)) return;
                    PlayTask task = (PlayTask) msg.obj;
                    new ShapePlayer().execute(task);
                }
                break;

                case MSG_PLAY_ZIP: {
                    if (msg.obj == null || !(msg.obj instanceof PlayTask)) return;
                    PlayTask task = (PlayTask) msg.obj;
                    new ZipPlayer().execute(task);
                }
                break;
            }
        }
    };

    /**
     * Builds a task and routes it by type: SHAPE, PARTICLE and GIF need one cached file, while
     * SEQUENCE, THREE_DIMENSION and SWF need an unpacked archive. Any other type, such as SPINE,
     * sends no message and is dropped.
     */
    public void playGift(GiftAnimationType type, int count, long amount, String resUrl, String desc
            , String fromPortraitUrl, GiftPlayCenter.ViewModel mode) {
        LogUtil.i(TAG, "playGift:" + type + " , " + count + " , " + resUrl + ", mode = " + mode + "desc" + desc);
        PlayTask task = new PlayTask();
        task.type = type;
        task.count = count;
        task.resUrl = resUrl;
        task.amount = amount;
        task.desc = desc;
        task.fromPortraitUrl = fromPortraitUrl;
        Message msg;
        switch (type) {
            case SHAPE: {
                msg = handler.obtainMessage(MSG_PLAY_SHAPE);
                msg.obj = task;
                handler.sendMessage(msg);
            }
            break;
            case PARTICLE:
                msg = handler.obtainMessage(MSG_PLAY_SHAPE);
                msg.obj = task;
                handler.sendMessage(msg);
                break;
            case SEQUENCE:
            case THREE_DIMENSION:
                msg = handler.obtainMessage(MSG_PLAY_ZIP);
                msg.obj = task;
                handler.sendMessage(msg);
                break;
            case SWF:
                msg = handler.obtainMessage(MSG_PLAY_ZIP);
                msg.obj = task;
                handler.sendMessage(msg);
                break;
            case GIF:
                msg = handler.obtainMessage(MSG_PLAY_SHAPE);
                msg.obj = task;
                handler.sendMessage(msg);
                break;
        }
    }

    public void playGift(GiftAnimationType type, int count, long amount, String resUrl, String desc
            , GiftPlayCenter.ViewModel mode) {
        playGift(type, count, amount, resUrl, desc, null, mode);
    }

    public void playGift(GiftAnimationType type, int count, long amount, String resUrl, String desc) {
        playGift(type, count, amount, resUrl, desc, null, GiftPlayCenter.ViewModel.NORMAL);
    }


    /**
     * Marks the surface ready and starts the queue's head, which covers tasks queued while the
     * surface was still being created.
     */
    @Override
    public void onSurfaceViewCreated() {
        LogUtil.d(" >> onSurfaceViewCreated:" + this);
        surfaceCreated = true;
        startNextTask();
    }

    /**
     * Resets the playback flags, detaches the views and notifies the callback; queued tasks stay
     * for the next surface-created callback.
     */
    @Override
    public void onSurfaceViewDestroyed() {
        LogUtil.d(">>>>>>>>onSurfaceViewDestroyed:" + this);
        isPlaying = false;
        surfaceCreated = false;

        removeGiftView();
        if (callBack != null) callBack.onGiftEngineDestory();
    }

    /**
     * Downloads an archive into a folder named after resUrl.hashCode() and unpacks it there;
     * returns the task on success or null on any failure, which onPlayerPostExecute discards.
     */
    class ZipPlayer extends AsyncTask<PlayTask, Void, PlayTask> {

        @Override
        protected PlayTask doInBackground(PlayTask... params) {
            PlayTask task = params[0];
            if (task == null) {
                return null;
            }
            String resUrl = task.resUrl;
            if (TextUtils.isEmpty(resUrl)) {
                return null;
            }
            // For example, a resUrl whose hashCode is 12345 gives folder <cache>12345, holding
            // archive 12345 and its unpacked entries.
            File folder = new File(DirConfig.APP_GIFT_CACHE_PATH + resUrl.hashCode());

            folder.mkdirs();
            File resFile = new File(folder, "" + resUrl.hashCode());
            // An existing archive is taken as already downloaded and unpacked, so both steps are
            // skipped.
            if (!resFile.exists()) {
                long downloadResult = Util.downloadFile(resUrl, resFile.getAbsolutePath());
                // Util.downloadFile reports success as 0; any other value aborts.
                if (downloadResult != 0) {
                    LogUtil.e(TAG, "download res failed:" + downloadResult + "  " + resUrl);
                    return null;
                }

                boolean unzipResult = Util.unpackZip(folder.getAbsolutePath(), "" + resUrl.hashCode());
                if (!unzipResult) {
                    LogUtil.e(TAG, "unZip failed");
                    // Deleting the archive makes the next request for this url download and unpack
                    // again instead of reusing the cache.
                    resFile.delete();
                    return null;

                }
            }
            return task;
        }

        @Override
        protected void onPostExecute(PlayTask playTask) {
            onPlayerPostExecute(playTask);
        }
    }

    /**
     * Same caching as ZipPlayer, but the resource is a single file stored directly at the cache
     * path plus resUrl.hashCode(), with no unpacking.
     */
    class ShapePlayer extends AsyncTask<PlayTask, Void, PlayTask> {

        @Override
        protected PlayTask doInBackground(PlayTask... params) {
            PlayTask task = params[0];
            if (task == null) {
                return null;
            }
            String resUrl = task.resUrl;
            if (TextUtils.isEmpty(resUrl)) {
                return null;
            }
            File resFile = new File(DirConfig.APP_GIFT_CACHE_PATH + resUrl.hashCode());
            // A cached file is reused without checking its contents.
            if (!resFile.exists()) {
                long downloadResult = Util.downloadFile(resUrl, resFile.getAbsolutePath());
                if (downloadResult != 0) {
                    LogUtil.e(TAG, "download res failed:" + downloadResult + "  " + resUrl);
                    return null;
                }
            }
            return task;
        }

        @Override
        protected void onPostExecute(PlayTask playTask) {
            onPlayerPostExecute(playTask);
        }
    }

    /**
     * Runs on the main thread after either downloader; tasks that failed, arrive while the player
     * is not shown, or carry an errorResId are dropped without being queued.
     */
    private void onPlayerPostExecute(PlayTask playTask) {
        if (playTask == null) return;
        if (!isShown) return;
        if (playTask.errorResId > 0) {
            LogUtil.e("onPlayerPostExecute , errorResId:" + playTask.errorResId);
            return;
        }
        synchronized (lock) {
            LogUtil.i(TAG, "add queue to wait for last mTask complete " + playTask.toString());
            boolean isAdd = false;

            // Keeps the queue sorted by amount, highest first: the task goes before the first
            // entry with a smaller amount, so equal amounts stay in arrival order. With amounts
            // [500, 100], a 300 lands at index 1, and another 100 is appended.
            for (int i = 0; i < playQueue.size(); i++) {
                PlayTask temp = playQueue.get(i);
                if (playTask.amount > temp.amount) {
                    playQueue.add(i, playTask);
                    isAdd = true;
                    break;
                }
            }
            if (!isAdd) {
                playQueue.add(playTask);
            }

            // Only an idle player triggers work. With no surface, one is created and
            // onSurfaceViewCreated starts the task later; with a ready surface, it starts now; in
            // any other surface state the task waits in the queue.
            if (!isPlaying) {
                if (GiftPlayCenter.getSurfaceState() == Cocos2dxRenderer.SurfaceState.NONE) {
                    addSurfaceView();
                } else if (GiftPlayCenter.getSurfaceState() == Cocos2dxRenderer.SurfaceState.CREATED) {
                    startNextTask();
                }
            }
        }

    }

    private GiftPlayHandler giftPlayHandler;

    /**
     * Turns a dequeued task into a resource path and starts it; the task is already off the queue,
     * so returning early in the DESTROYING state discards it.
     */
    private void play(PlayTask task) {
        LogUtil.d("play :" + task);
        if (GiftPlayCenter.getSurfaceState() == Cocos2dxRenderer.SurfaceState.DESTROYING) return;

        String resPath = null;
        // Single-file types play the cached file itself, archive types play the first unpacked
        // entry with a matching suffix, and SPINE hands resUrl straight to playSpine.
        switch (task.type) {
            case SHAPE:
            case PARTICLE:
            case GIF:
                resPath = DirConfig.APP_GIFT_CACHE_PATH + task.resUrl.hashCode();
                break;
            case SEQUENCE:
                File folder = new File(DirConfig.APP_GIFT_CACHE_PATH + task.resUrl.hashCode());
                resPath = getFilePathFrom(folder, SUFFIX_XML);
                break;
            case THREE_DIMENSION:
                File c3tFolder = new File(DirConfig.APP_GIFT_CACHE_PATH + task.resUrl.hashCode());
                resPath = getFilePathFrom(c3tFolder, SUFFIX_C3B);
                break;
            case SWF:
                File swfFolder = new File(DirConfig.APP_GIFT_CACHE_PATH + task.resUrl.hashCode());
                resPath = getFilePathFrom(swfFolder, SUFFIX_SAM);
                break;
            case SPINE:
                playSpine(task.type, task.resUrl);
                break;
        }
        if (task.type == GiftAnimationType.SPINE) return;
        if (resPath != null) {
            LogUtil.i(TAG, "type = " + task.type + " , resPath:" + resPath);
            if (parent != null) {
                // Starts only when the container exists, the surface is ready and nothing else
                // plays; otherwise the dequeued task is not played.
                if (playView != null && GiftPlayCenter.getSurfaceState() == Cocos2dxRenderer.SurfaceState.CREATED && !isPlaying) {
                    isPlaying = true;

                    if (headerView != null) {
                        playView.addView(headerView);
                    }

                    // The end listener clears the playing state and pulls the next task, which
                    // chains the queue from one animation to the next.
                    giftPlayHandler = GiftPlayCenter.createGiftAnimate(task.type, resPath
                            , task.count, task.extra, new GiftPlayCenter.GiftPlayListener() {
                                @Override
                                public void onGiftPlayEnd() {
                                    isPlaying = false;
                                    giftPlayHandler = null;
                                    startNextTask();
                                }
                            });
                    // If no handler was returned, isPlaying falls back to false so later
                    // startNextTask calls are not blocked.
                    isPlaying = giftPlayHandler != null;
                }
            }
        } else {
            // No matching file was found; the queue is not advanced here, so the next task waits
            // for another startNextTask call.
            isPlaying = false;
        }
    }

    /**
     * Initialises the engine with this player as the surface listener. Its GL view, sized
     * giftViewWidth by giftViewHeight and centred horizontally, is wrapped in a full-size vertical
     * container, and the top margin applies only when positive.
     */
    public void addSurfaceView() {
        GiftPlayCenter.initCenter(context, this, mode);
        playView = new LinearLayout(context);
        playView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        playView.setLayoutParams(linearLayoutParam);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(giftViewWidth, giftViewHeight);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        if (marginTop > 0) {
            params.topMargin = marginTop;
        }
        GiftPlayCenter.getGLView().setLayoutParams(params);
        playView.addView(GiftPlayCenter.getGLView());
        // NORMAL mode appends the container so it draws above the parent's other children; other
        // modes insert it at index 0, beneath them.
        if (mode == GiftPlayCenter.ViewModel.NORMAL)
            parent.addView(playView);
        else
            parent.addView(playView, 0);
    }

    /**
     * Used by playLocal: the container wraps its content and places the GL view by the given
     * gravity.
     */
    public void addSurfaceView(int gravity) {
        isPlaying = false;
        GiftPlayCenter.initCenter(context, this, mode);
        playView = new LinearLayout(context);
        playView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        playView.setLayoutParams(linearLayoutParam);
        playView.setGravity(gravity);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(giftViewWidth, giftViewHeight);
        params.gravity = gravity;
        // marginTop becomes a negative bottom margin, so a marginTop of 40 gives a bottom margin
        // of -40.
        params.bottomMargin = -marginTop;
        GiftPlayCenter.getGLView().setLayoutParams(params);
        playView.addView(GiftPlayCenter.getGLView(), params);
        if (mode == GiftPlayCenter.ViewModel.NORMAL)
            parent.addView(playView);
        else
            parent.addView(playView, 0);
    }

    /**
     * Returns the absolute path of the first listed entry ending in any given suffix. File.list()
     * order is unspecified, so with several matches the choice is not fixed. Returns null when the
     * folder is missing or unreadable, or holds no match.
     */
    private String getFilePathFrom(File file, String[] suffix) {
        LogUtil.i(TAG, "getFilePathFrom " + file);
        if (file != null && file.exists()) {
            String[] list = file.list();
            if (list != null) {
                for (String item : list) {
                    for (int i = 0; i < suffix.length; i++) {
                        if (item.endsWith(suffix[i])) {
                            return file.getAbsolutePath() + "/" + item;
                        }
                    }
                }
            }
            return null;
        }
        LogUtil.e(TAG, "filepath not exists");
        return null;
    }

    /**
     * Deferred call holding one string argument, used to replay a state or skin change once a
     * spine handler exists.
     */
    abstract class After {
        private String param;

        abstract void execute();

        public void setParam(String param) {
            this.param = param;
        }

        public String getParam() {
            return param;
        }
    }

    /**
     * Each holds only the latest pending value: changeState and changeSkin reuse one instance and
     * overwrite its parameter, and playSpine runs and clears them.
     */
    After runStateAfterHandlerCreated;
    After runSkinAfterHandlerCreated;
    /**
     * Set by onSurfaceViewCreated and cleared by onSurfaceViewDestroyed; changeState and
     * changeSkin apply a change immediately only while it is true.
     */
    private boolean surfaceCreated;

    /**
     * Takes the head of the queue, which has the highest amount, and plays it. The isPlaying check
     * sits outside the lock, while the hidden check and the dequeue run inside it.
     */
    public void startNextTask() {
        LogUtil.d(TAG, "zzk startNextTask isPlaying->" + isPlaying);
        if (isPlaying) return;
        synchronized (lock) {
            if (isHideGiftPlayer) {
                return;
            }
            LogUtil.d(TAG, "playQueue size->" + playQueue.size());
            if (playQueue.size() > 0) {
                PlayTask playTask = playQueue.remove(0);
                if (playTask == null) return;
                play(playTask);
            }
        }
    }

    /**
     * While false, tasks that finish downloading are discarded rather than queued.
     */
    private boolean isShown = true;

    public void onShown(boolean isShown) {
        this.isShown = isShown;
    }

    /**
     * Maps integer codes to animation types: 1 and 7 both give SWF, 2 gives SEQUENCE, 3 gives GIF
     * and 4 gives THREE_DIMENSION. Any other code gives UNKNOWN, which playGift does not route.
     */
    public static GiftAnimationType getAnimType(int type) {
        GiftAnimationType animType = GiftAnimationType.UNKNOWN;
        switch (type) {
            case 1:
                animType = GiftAnimationType.SWF;
                break;
            case 2:
                animType = GiftAnimationType.SEQUENCE;
                break;
            case 3:
                animType = GiftAnimationType.GIF;
                break;
            case 4:
                animType = GiftAnimationType.THREE_DIMENSION;
                break;
            case 7:
                animType = GiftAnimationType.SWF;
                break;
        }
        return animType;
    }

    /**
     * Plays a resource outside the download path. With no surface, it builds a bottom-centred
     * surface and queues a single-count task that onSurfaceViewCreated starts; with a ready
     * surface, it calls playSpine directly whatever the type; in other states the call is ignored.
     */
    public void playLocal(GiftAnimationType type, String url) {
        LogUtil.d("playLocal and getSurfaceState : " + GiftPlayCenter.getSurfaceState());
        if (GiftPlayCenter.getSurfaceState() == Cocos2dxRenderer.SurfaceState.DESTROYING) return;

        if (GiftPlayCenter.getSurfaceState() == Cocos2dxRenderer.SurfaceState.NONE) {
            addSurfaceView(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            PlayTask playTask = new PlayTask();
            playTask.type = type;
            playTask.count = 1;
            playTask.resUrl = url;
            playQueue.add(playTask);
        } else if (GiftPlayCenter.getSurfaceState() == Cocos2dxRenderer.SurfaceState.CREATED) {
            playSpine(type, url);
        }
    }

    /**
     * Creates a spine animation without touching isPlaying or the queue; its end listener only
     * clears the handler. State and skin changes recorded before the handler existed are applied
     * right after creation.
     */
    public void playSpine(GiftAnimationType type, String url) {
        LogUtil.d("playSpine " + url);
        giftPlayHandler = GiftPlayCenter.createGiftAnimate(type, url, 1, "", new GiftPlayCenter.GiftPlayListener() {
            @Override
            public void onGiftPlayEnd() {
                giftPlayHandler = null;
            }
        });
        // The state change needs a handler to call, so it is kept for a later playSpine if
        // creation returned null.
        if (runStateAfterHandlerCreated != null && giftPlayHandler != null) {
            runStateAfterHandlerCreated.execute();
            runStateAfterHandlerCreated = null;
        }
        if (runSkinAfterHandlerCreated != null) {
            runSkinAfterHandlerCreated.execute();
            runSkinAfterHandlerCreated = null;
        }
    }

    /**
     * Applies the state now when a handler and a surface exist. Otherwise it records the state for
     * the next playSpine, and later calls overwrite earlier ones.
     */
    public void changeState(String s) {
        LogUtil.d("changeState : " + s + " , giftPlayHandler=" + giftPlayHandler + " , " + surfaceCreated);
        if (giftPlayHandler != null && surfaceCreated) {
            giftPlayHandler.changeState(s);
        } else {
            if (runStateAfterHandlerCreated == null) {
                runStateAfterHandlerCreated = new After() {
                    @Override
                    public void execute() {
                        giftPlayHandler.changeState(getParam());
                    }
                };
            }
            runStateAfterHandlerCreated.setParam(s);
        }
    }

    /**
     * Same deferral as changeState, applied to skins.
     */
    public void changeSkin(String s) {
        LogUtil.d("changeSkin : " + s + " , giftPlayHandler=" + giftPlayHandler + " , " + surfaceCreated);
        if (giftPlayHandler != null && surfaceCreated) {
            giftPlayHandler.changeSkin(s);
        } else {
            if (runSkinAfterHandlerCreated == null) {
                runSkinAfterHandlerCreated = new After() {
                    @Override
                    public void execute() {
                        giftPlayHandler.changeSkin(getParam());
                    }
                };
            }
            runSkinAfterHandlerCreated.setParam(s);
        }
    }
}
