/*
 * A lazily created singleton that chooses the animation files a bear player loads and which state
 * and skin it shows. prepareResource asks the server for a resource list. When the list offers a
 * bear bundle newer than the bundled version, a ZipTask downloads and unpacks it into the app
 * files directory, or an earlier unpack is reused. Otherwise the bundled assets are copied out.
 * Each path sets the static sdFileDir and then reports the chosen version and background URL to a
 * PrepareListener. setBearState does nothing until sdFileDir is set, and it skips calls that
 * repeat the last state and skin.
 */
package com.kk.solreren.activity.growthsystem;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.kk.solreren.R;
import com.kk.solreren.util.Util;
import com.solreren.framework.http.HttpModel;
import com.solreren.framework.http.HttpRequestFormer;
import com.solreren.framework.http.KKTalkeeHttpApi;
import com.solreren.framework.http.KKTalkeeHttpCallback;
import com.solreren.framework.http.ReleaseConfig;
import com.solreren.framework.model.GrowthBearResBean;
import com.solreren.framework.model.GrowthHomeBean;
import com.solreren.framework.util.ParseUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import solreren.kk.com.mylibrary.bearanimation.DirConfig;
import solreren.kk.com.mylibrary.bearanimation.GiftPlayer;

import org.cocos2dx.lib.GiftPlayCenter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

public class BearAnimationManager {

    private static BearAnimationManager mInstance;
    /**
     * This value also names the bearAnim subdirectory that the bundled assets are copied into. It
     * is the version reported to onPrepared whenever server resources are not used.
     */
    private static final int BEAR_LOCAL_VERSION = 2;//本地资源版本
    /**
     * Holds the last state and skin pushed to a player, so that an identical setBearState call can
     * return early. clearLast resets both.
     */
    private String lastStatus;
    private String lastSkin;
    private Logger log = LoggerFactory.getLogger(this.getClass().getSimpleName());
    /**
     * Starts with finishedLevel 13 and is replaced by the config.json of an unpacked server
     * bundle. Its finished level caps the skin number in setBearState.
     */
    private BearResourceConfig resourceConfig;
    private static final int RES_MAX_LV = 13;//宠的最大等级

    private BearAnimationManager() {
        resourceConfig = new BearResourceConfig();
        resourceConfig.setFinishedLevel(RES_MAX_LV);
    }

    public static BearAnimationManager getInstance() {

        if (mInstance == null) {
            synchronized (BearAnimationManager.class) {
                // The second check inside the lock means that two threads passing the outer check
                // together still create only one instance.
                if (mInstance == null) {
                    mInstance = new BearAnimationManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Maps the home data to a state name and a skin number and pushes them to the player. It only
     * pushes when they differ from the last pushed pair and when resources are ready.
     */
    public void setBearState(GiftPlayer player, GrowthHomeBean homeBean) {
        if (homeBean == null || player == null)
            return;


        String state;
        // A level above zero shows the stand state; level zero or below shows normal.
        if (homeBean.getData().getLevel() > 0) {
            state = States.STATE_NORMAL;
        } else {
            state = States.STATE_NORMAL_BB;
        }
        String fileName = getInstance().getBearFileName();//(bear.json)
        // Skin is level plus seven per profession step above 1, capped at finishedLevel. For
        // example, level 3 with profession 2 gives 3+7=10. Level 5 with profession 3 gives
        // 5+14=19, which is capped to 13 under the default config.
        String skin = String.valueOf(Math.min(homeBean.getData().getLevel() + (homeBean.getData().getProfession() - 1) * 7, resourceConfig.getFinishedLevel()));

        if (lastStatus != null && lastStatus.equals(state) && lastSkin != null && lastSkin.equals(skin)) {
            return;
        }

        //资源还未准备好
        if (TextUtils.isEmpty(fileName)) {
            // lastStatus and lastSkin stay unchanged here, so a later call made after resources
            // are ready still applies the pair.
            return;
        }

        player.changeState(state);
        player.changeSkin(skin);
        lastStatus = state;
        lastSkin = skin;
    }

    /**
     * After this, the next setBearState call is not treated as a repeat and pushes its state and
     * skin again.
     */
    public void clearLast() {
        lastStatus = null;
        lastSkin = null;
    }

    /**
     * Builds the bear.json path inside whichever directory was last chosen as sdFileDir. It
     * returns null until one of the prepare paths has set that directory.
     */
    public String getBearFileName() {
        if (sdFileDir == null)
            return null;
        String fileName = sdFileDir + "/" + JSON_FILE_NAME;
        log.debug("getBearFileName:" + fileName);
        return fileName;
    }

    /**
     * State names passed to GiftPlayer.changeState. setBearState uses STATE_NORMAL and
     * STATE_NORMAL_BB, and randomState also uses STATE_SLEEP.
     */
    static class States {

        public static final String STATE_READING_RED_BOOK = "readingRedBook";
        public static final String STATE_READING_GREEN_BOOK = "readingGreenBook";
        public static final String STATE_SLEEP = "sleep";
        public static final String STATE_NORMAL = "stand";
        public static final String STATE_NORMAL_BB = "normal";

        public static final String ANIM_STAND_2_READING_GREEN_BOOK = "stand2readingGreenBook";
        public static final String ANIM_STAND_2_READING_RED_BOOK = "stand2readingRedBook";
        public static final String ANIM_SIT_2_READING_GREEN_BOOK = "sit2readingGreenBook";
        public static final String ANIM_SIT_2_READING_RED_BOOK = "sit2readingRedBook";
    }

    public void initPlayer(Context context) {
        GiftPlayCenter.initHelper(context);
    }


    public interface PrepareListener {
        /**
         * @param version 版本号，如果=BEAR_LOCAL_VERSION，则使用本地资源，如果>BEAR_LOCAL_VERSION则使用下载资源
         * @param url     背景图
         */
        void onPrepared(int version, String url);
    }


    /**
     * Resolves the server response to a single onPrepared call on every path: directly for the
     * local fallback or an already unpacked bundle, and from ZipTask.onPostExecute after a
     * download.
     */
    public void prepareResource(final Context context, final PrepareListener prepareListener) {
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getBearResource(), new KKTalkeeHttpCallback<GrowthBearResBean>(GrowthBearResBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, GrowthBearResBean data) {
                if (data.codeSuccess()) {
                    GrowthBearResBean.DateBean dateBean = data.getData();
                    GrowthBearResBean.DateBean.ResourceListBean bearResourceBean = null;
                    List<GrowthBearResBean.DateBean.ResourceListBean> resourceListBean = dateBean.getResourceList();
                    String bgUrl = null;
                    // An empty list has no bear or background entry, so the bundled assets are
                    // used with a null background URL.
                    if (resourceListBean.size() > 0) {
                        // Every entry is scanned, so if a name appears more than once the last
                        // match wins.
                        for (GrowthBearResBean.DateBean.ResourceListBean resourceBean : resourceListBean) {
                            if (BEAR_RESOURCE_NAME.equals(resourceBean.getResourceName())) {
                                bearResourceBean = resourceBean;
                            } else if (BG_RESOURCE_NAME.equals(resourceBean.getResourceName())) {
                                bgUrl = resourceBean.getResourceUrl();
                            }
                        }

                        // Only a server version strictly above 2 selects the downloaded bundle. An
                        // equal or lower version, or no bear entry, falls back to the bundled copy
                        // but still passes on any background URL that was found.
                        if (bearResourceBean != null && bearResourceBean.getResourceVersion() > BEAR_LOCAL_VERSION) {
                            ZipTask zipTask = new ZipTask(context, bgUrl, bearResourceBean.getResourceVersion(), prepareListener);
                            log.debug("ZipTask.isHasUnziped:"+zipTask.isHasUnziped());
                            // An unpacked version directory is reused without downloading again.
                            if (zipTask.isHasUnziped()) {
                                zipTask.setConfig();
                                // setConfig moves sdFileDir only when config.json parses. If it
                                // did not, sdFileDir still differs from the task directory and the
                                // bundled copy is used instead.
                                if (zipTask.sdFiledir.equals(sdFileDir)) {
                                    notifyServerResourceReady(context,bgUrl,bearResourceBean.getResourceVersion(),prepareListener);
                                } else {
                                    notifyUseLocalResource(context, bgUrl, prepareListener);
                                }
                            } else {
                                // The download and unpack run off the main thread, and
                                // onPostExecute sends the notification.
                                zipTask.execute(bearResourceBean.getResourceUrl());
                            }

                        } else {
                            notifyUseLocalResource(context, bgUrl, prepareListener);
                        }
                    } else {
                        // The toast appears only on internal channels; every channel falls back to
                        // the local resources.
                        if (ReleaseConfig.isInternalChannel())
                            Util.showToast(R.string.growth_bear_res_req_failed);
                        notifyUseLocalResource(context, null, prepareListener);
                    }
                } else {
                    if (ReleaseConfig.isInternalChannel())
                        Util.showToast(R.string.growth_bear_res_req_failed);
                    notifyUseLocalResource(context, null, prepareListener);
                }

            }

            @Override
            protected void onHttpFailure(Throwable t, int errorCode) {
                if (ReleaseConfig.isInternalChannel())
                    Util.showToast(R.string.growth_bear_res_req_failed);
                notifyUseLocalResource(context, null, prepareListener);
            }

        });
    }

    /**
     * The bundled assets are copied first so that sdFileDir is set before the listener hears
     * version 2.
     */
    private void notifyUseLocalResource(Context context,String bgUrl, PrepareListener prepareListener) {
        copyLocalResource(context);
        if (prepareListener != null) {
            prepareListener.onPrepared(BEAR_LOCAL_VERSION, bgUrl);
        }
    }

    /**
     * sdFileDir already points at the unpacked bundle at this point, set by setConfig or
     * doInBackground, so only the listener is told.
     */
    private void notifyServerResourceReady(Context context,String bgUrl, int version, PrepareListener prepareListener) {
        if (prepareListener != null) {
            prepareListener.onPrepared(version, bgUrl);
        }
    }

    private void copyLocalResource(Context context) {
        log.debug(">copyLocalResource");
        // The bundled copy lives at filesDir/bearAnim/2/bear.
        String parentPath = context.getFilesDir() + "/bearAnim/" + BEAR_LOCAL_VERSION + "/";
        DirConfig.initDir(parentPath);
        String bearDir = parentPath + ASSETS_FILE_DIR;
        File destFile = new File(bearDir);
        destFile.mkdir();
        String[] files = destFile.list();
        // Assets are copied only when the directory is missing or empty, so later launches reuse
        // the earlier copy. A partly filled directory is not refilled.
        if (files == null || files.length <= 0) {
            Util.asset2Sd(context, ASSETS_FILE_DIR, parentPath);
        }
        // sdFileDir is set whether or not a copy happened here.
        sdFileDir = bearDir;
    }

    /**
     * An inner class, so a successful run replaces the manager's resourceConfig and the shared
     * static sdFileDir.
     */
    class ZipTask extends AsyncTask<String, Integer, Boolean> {

        private boolean hasUnziped;
        private String sdFiledir;
        private File zipFile;
        private int serverVersion;
        private String growthHomgBg;
        private PrepareListener prepareListener;
        private Context context;

        public ZipTask(Context context, String growthHomgBg, int serverVersion, PrepareListener prepareListener) {
            this.context = context;
            this.growthHomgBg = growthHomgBg;
            this.serverVersion = serverVersion;
            this.prepareListener = prepareListener;
            // Each server version unpacks into filesDir/bearAnim/<version>/bear, and the zip is
            // saved inside that same directory.
            sdFiledir = context.getFilesDir() + "/bearAnim/" + serverVersion + "/" + ASSETS_FILE_DIR;
            String zipPath = sdFiledir + "/bear.zip";
            zipFile = new File(zipPath);
            String[] files = new File(sdFiledir).list();
            // More than one entry counts as unpacked, because the zip alone gives one entry. A
            // missing directory lists as null and counts as not unpacked.
            hasUnziped = files != null && files.length > 1;
        }


        public boolean isHasUnziped() {
            return hasUnziped;
        }

        public void setConfig() {
            String configFile = sdFiledir + "/config.json";
            BearResourceConfig config = ParseUtil.fromJson(readFromFile(configFile), BearResourceConfig.class);
            // When parsing yields null, resourceConfig and sdFileDir are left as they were.
            if (config == null)
                return;
            resourceConfig = config;

            sdFileDir = sdFiledir;//动画文件
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // params[0] is the bundle URL passed to execute.
            String url = params[0];

            String bearDir = context.getFilesDir() + "/bearAnim/" + serverVersion + "/" + ASSETS_FILE_DIR;
            long errorcode = Util.downloadFile(url, bearDir + "/bear.zip");
            // Any nonzero code from downloadFile counts as a failed download.
            if (errorcode != 0L) {
                log.error("download res failed:" + errorcode + "  " + url);
                if (ReleaseConfig.isInternalChannel()) Util.showToast("download res failed:" + errorcode);
                return false;
            }
            if (!Util.unpackZip(bearDir, "bear.zip")) {
                log.error("unZip failed");
                if (ReleaseConfig.isInternalChannel()) Util.showToast("unZip failed");
                return false;
            }
            String configFile = bearDir + "/config.json";
            log.debug("configFile:" + configFile);
            BearResourceConfig config = ParseUtil.fromJson(readFromFile(configFile), BearResourceConfig.class);
            if (config != null) {
                resourceConfig = config;
                log.debug(resourceConfig.toString());
                sdFileDir = bearDir;//动画文件
                return true;
            }
            // Reached only when config is null, so this returns false.
            return config != null;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            if (isSuccess) {
                notifyServerResourceReady(context,growthHomgBg,serverVersion,prepareListener);
            } else {
                // A failed download, unpack or config parse falls back to the bundled assets and
                // still passes the background URL.
                notifyUseLocalResource(context,growthHomgBg,prepareListener);
            }
        }


        /**
         * Reads the file in 256-byte chunks. A missing or unreadable file yields whatever was read
         * before the error, or an empty string if nothing was read.
         */
        private String readFromFile(String fileName) {
            StringBuilder sb = new StringBuilder("");
            try {
                FileInputStream fin = new FileInputStream(fileName);
                byte[] buffer = new byte[256];
                int n;
                while ((n = fin.read(buffer)) > 0) {
                    sb.append(new String(buffer, 0, n));
                }

                fin.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

            return sb.toString();
        }
    }

    /**
     * Static directory that holds the active bear.json. It is null until a prepare path sets it,
     * and it is shared with every ZipTask.
     */
    private static String sdFileDir;

    private static final String ASSETS_FILE_DIR = "bear";

    private static final String BEAR_RESOURCE_NAME = "bearResource";
    private static final String BG_RESOURCE_NAME = "ipadBgPic";

    private static final String JSON_FILE_NAME = "bear.json";

    static {
        // Loads the native library named game once, when this class is first initialised.
        System.loadLibrary("game");
    }

    /**
     * A counter shared by every randomState call and never reset here.
     */
    static int idx;

    /**
     * Cycles through the states in a fixed order rather than at random. For example, idx 7 gives 7
     * % 5 = 2, which is sleep.
     */
    public void randomState(GiftPlayer player) {

        String states[] = new String[]{
                States.STATE_NORMAL_BB,
                "sit2reading",
                States.STATE_SLEEP,
                States.STATE_NORMAL,
                "stand2reading"
        };
        player.changeState(states[idx % states.length]);

        idx++;
    }
}
