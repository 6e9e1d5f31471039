/*
 * Static hub that owns one Cocos2d-x GL surface view and its renderer, starts gift animations on
 * it and relays native results to Java listeners. initCenter builds the view and marks the surface
 * CREATING; the holder callback then sets CREATED or NONE, and scene creation queued on the GL
 * thread runs only while the state is CREATED. createGiftAnimate numbers each animation, stores
 * its end listener under that number and returns a handle that queues native actions for it.
 * destroyCocos2d and cocosEnded finish by clearing all static state from the view's message queue,
 * and a face-dance game path forwards its events to one FaceDanceListener.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import com.arcsoft.livebroadcast.ArcSpotlightFaceInfo;

import java.util.HashMap;

import solreren.kk.com.mylibrary.bearanimation.GiftPlayer;
import solreren.kk.com.mylibrary.util.LogUtil;

public class GiftPlayCenter {
    private static final String TAG = GiftPlayCenter.class.getSimpleName();
    /**
     * Replaced by each initCenter and null after clear, which getSurfaceState treats as NONE.
     */
    public static Cocos2dxRenderer renderer;
    private static Cocos2dxGLSurfaceView glView;
    /**
     * Reset to 0 by initCenter and advanced by createGiftAnimate and destroyCocos2d, so ids only
     * grow within one session.
     */
    private static int animationId = 0;
    /**
     * End listeners keyed by animation id; every access synchronizes on the map itself.
     */
    private static HashMap<Integer,GiftPlayListener> callBacks = new HashMap<>();

    /**
     * The single face-dance game listener; beginGame sets it, and destroyGame or a final score
     * clears it.
     */
    private static FaceDanceListener s_faceDanceListener;
    public interface GiftPlayListener{
        void onGiftPlayEnd();
    }
    public interface DestroyCocos2dListener{
        void onDestroyed();
    }
    /**
     * changeMode sends the ordinal to native code, so NORMAL is 0, VR is 1 and FACE_DANCE is 2,
     * and reordering these constants changes those values.
     */
    public enum ViewModel{
        /*正常模式*/
        NORMAL,
        /*VR全景模式*/
        VR,
        /*脸动模式*/
        FACE_DANCE
    }


    /**
     * Native entry points. Each scene creator receives the animation id that later keys
     * changeState, changeSkin, removeAnimateNodeById and the lookup in
     * finishCallBackWithAnimateID.
     */
    public static native void nativeDestoryCocos2d();
    public native static void initManager(int gravity, int[] vertices);
    public native static void beginGame(String musicPath, String desPath, String noteName, float speed);
    public native static void endGame();
    public native static void changeMode(int mode);
    public native static int updateFaceInfo(float yaw, float pitchc, float roll, int[][] outline, int[] rect,int num);
    public native static int getVersion(String git_id);
    public native static int getMixTextureId();
    // 序列帧
    public static native void createSequenceScene(String path, int time,int animationId);
    // spine动画
    public native static void createSpineScene(String jsonPath,String altasPath,int time, int animationId,int[] nVertices);
    // 3d动画
    public static native void create3dScene(String path, int time,int animationId);
    // SWF动画
    public static native void createSWFScene(String path, int time,int animationId);
    // gif动画
    public static native void createGifScene(String path, int time,int animationId);
    public static native void changeState(String stateName,int animationId);
    public native static void changeSkin(String skinName,int animationId);
    public static native void removeAnimateNodeById(int animationId);


    /**
     * Forwards the score to the game listener. When end is true the listener is dropped after this
     * final call, so later events are ignored until beginGame registers a new one.
     */
    public static void onScoreResult(int score,int combo, boolean end){
        Log.d(TAG,"onScoreResult score->" + score + "  --combo->" + combo);
        if (s_faceDanceListener!=null){
            s_faceDanceListener.onScoreResult(score,combo,end);
        }
        if (end){
            s_faceDanceListener = null;
        }
    }
    public static void onStartMusic(String path){
        Log.d(TAG,"onStartMusic path->" + path);
        if (s_faceDanceListener!=null){
            s_faceDanceListener.onStartMusic(path);
        }
    }
    public static void onEndMusic(String path){
        Log.d(TAG,"onEndMusic path->" + path);
        if (s_faceDanceListener!=null){
            s_faceDanceListener.onEndMusic(path);
        }
    }
    public static void onPlayEffect(String path){
        Log.d(TAG,"onPlayEffect path->" + path);
        if (s_faceDanceListener!=null){
            s_faceDanceListener.onPlayEffect(path);
        }
    }

    /**
     * Starts the native game, then registers the listener; the arguments are reordered because the
     * native beginGame takes the music path first.
     */
    public static void beginGame(String desPath, String noteName, String music, float speed, FaceDanceListener listener) {
        Log.d(TAG,"beginGame music->" + music);
        beginGame(music,desPath,noteName,speed);
        s_faceDanceListener = listener;
    }
    public static void onCrazyTimeBegin() {
        Log.d(TAG,"onCrazyTimeBegin");
        if (s_faceDanceListener!=null){
            s_faceDanceListener.onCrazyTimeBegin();
        }
    }
    public static void onBeginGame() {
        Log.d(TAG,"onBeginGame");
        if (s_faceDanceListener!=null){
            s_faceDanceListener.onBeginGame();
        }
    }
    /**
     * Drops the listener before the native teardown, so no game events reach it during
     * destruction.
     */
    public static void destroyGame() {
        Log.d(TAG,"destroyGame");
        s_faceDanceListener = null;
        nativeDestoryCocos2d();
    }
    /**
     * Looks the listener up under the map lock, then posts the call through glView so
     * onGiftPlayEnd runs from the view's message queue. An id with no registered listener posts a
     * no-op, and the entry stays in the map until clear.
     */
    public static void finishCallBackWithAnimateID(int id){
        final GiftPlayListener listener;
        synchronized (callBacks) {
            listener = callBacks.get(id);
        }
        glView.post(new Runnable() {
            @Override
            public void run() {
                if(listener != null){
                    listener.onGiftPlayEnd();
                }
            }
        });
    }

    /**
     * Shared buffer of 101 [x, y] rows, reused by every updateFaceInfo call instead of allocating
     * a new array each time.
     */
    static int[][] faceOutlineArray = new int[101][2];

    /**
     * Expects at least 101 outline points, three orientation values and one face rectangle. Yaw,
     * pitch and roll come from orientations 0 to 2. Only the first face's rectangle is sent,
     * flattened as left, top, right, bottom: a rect of (10, 20, 110, 140) becomes {10, 20, 110,
     * 140}.
     */
    public static void updateFaceInfo(ArcSpotlightFaceInfo arcSpotlightFaceInfo){
        float[] faceOrientations = arcSpotlightFaceInfo.faceOrientations;
        Point[] faceOutlinePoints = arcSpotlightFaceInfo.faceOutlinePoints;
        for(int i = 0,length = faceOutlineArray.length;i < length;i++){
            faceOutlineArray[i][0] = faceOutlinePoints[i].x;
            faceOutlineArray[i][1] = faceOutlinePoints[i].y;
        }
        int[] rects = new int[]{arcSpotlightFaceInfo.faceRects[0].left,arcSpotlightFaceInfo.faceRects[0].top,arcSpotlightFaceInfo.faceRects[0].right,arcSpotlightFaceInfo.faceRects[0].bottom};
        updateFaceInfo(faceOrientations[0],faceOrientations[1],faceOrientations[2],faceOutlineArray,rects,arcSpotlightFaceInfo.faceCount);
    }

    /**
     * Uses the whole view as the vertex rectangle; for example, a 720 by 1280 view gives {0, 0,
     * 720, 1280}. glView must exist, so call this after initCenter.
     */
    public static void initManager(int gravity) {
        initManager(gravity,new int[]{0,0,glView.getWidth(),glView.getHeight()});
    }

    /**
     * Clears any previous session first. setSurfaceState has an effect here because
     * createGLSurfaceView has just set the renderer.
     */
    public static void initCenter(Context application, GiftPlayer player, ViewModel vModel){
        animationId = 0;
        clear();
        createGLSurfaceView(application,player,vModel);
        setSurfaceState(Cocos2dxRenderer.SurfaceState.CREATING);
    }
    /**
     * Marks DESTROYING only when the state was CREATED, hides the view and runs the native destroy
     * on the GL thread. Then, back on the view's queue, it notifies the renderer's surface
     * listener, clears static state and calls listener. With no view, listener is called at once
     * on the caller's thread.
     */
    public static void destroyCocos2d(final DestroyCocos2dListener listener){
        animationId++;
        if(getSurfaceState() == Cocos2dxRenderer.SurfaceState.CREATED) {
            setSurfaceState(Cocos2dxRenderer.SurfaceState.DESTROYING);
        }
        if(glView != null) {
            glView.setVisibility(View.INVISIBLE);
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    nativeDestoryCocos2d();
                    Log.d(TAG," GiftPlayCenter.nativeDestoryCocos2d();");
                    if(glView != null) {
                        glView.post(new Runnable() {
                            @Override
                            public void run() {
                                if(getRenderer() != null && getRenderer().getSurfaceViewListener() != null){
                                    getRenderer().getSurfaceViewListener().onSurfaceViewDestroyed();
                                }
                                clear();
                                if(listener != null){
                                    listener.onDestroyed();
                                }
                            }
                        });
                    }
                }
            });
        } else if(listener != null) {
            listener.onDestroyed();
        }

    }
    /**
     * Same teardown as the second half of destroyCocos2d, but without the native destroy or any
     * caller listener.
     */
    public static void cocosEnded(){
        Log.d(TAG," cocosEnded");
        if(glView != null) {
            glView.post(new Runnable() {
                @Override
                public void run() {
                    if(getRenderer() != null && getRenderer().getSurfaceViewListener() != null){
                        getRenderer().getSurfaceViewListener().onSurfaceViewDestroyed();
                    }
                    clear();
                }
            });
        }
    }
    /**
     * Returns null when no view exists. The listener is stored before any scene is queued, so a
     * finish callback for this id can find it.
     */
    public static GiftPlayHandler createGiftAnimate(GiftAnimationType giftType, String filePath, int time, String atlasFilePath,GiftPlayListener listener){
        if(glView == null){
            return null;
        }
        animationId++;
        if(listener != null){
            synchronized (callBacks) {
                callBacks.put(animationId,listener);
            }
        }
        // Captured copy of the id, so the handle and the queued creation keep addressing this
        // animation after the counter moves on.
        final int mID = animationId;
        final GiftPlayHandler handle = new GiftPlayHandler() {
            @Override
            public void cancelGiftAnimation() {
                if (glView != null) {
                    glView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            removeAnimateNodeById(mID);
                        }
                    });
                }
            }

            @Override
            public void changeState(final String stateName) {
                if (glView != null) {
                    glView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d("changeState " + stateName +" , glView = " + String.valueOf(glView));
                            GiftPlayCenter.changeState(stateName, mID);
                        }
                    });
                }
            }

            @Override
            public void changeSkin(final String skinName) {
                if (glView != null) {
                    glView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d("changeSkin " + skinName + " , glView = " + String.valueOf(glView));
                            GiftPlayCenter.changeSkin(skinName, mID);
                        }
                    });
                }
            }
        };

            // Creation runs on the GL thread and is skipped without notice if the surface is not
            // CREATED by then; the handle is returned either way.
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if(getSurfaceState() != Cocos2dxRenderer.SurfaceState.CREATED){
                        return;
                    }
                    // SHAPE, PARTICLE and GIF all use the gif scene, and UNKNOWN falls to default
                    // and creates nothing. Only SPINE uses atlasFilePath and receives the full
                    // view rectangle.
                    switch (giftType){
                        case SEQUENCE:
                            createSequenceScene(filePath, time, mID);
                            break;
                        case THREE_DIMENSION:
                            create3dScene(filePath, time, mID);
                            break;
                        case SWF:
                            createSWFScene(filePath, time, mID);
                            break;
                        case SHAPE:
                        case PARTICLE:
                        case GIF:
                            createGifScene(filePath, time, mID);
                            break;
                        case SPINE:
                            createSpineScene(filePath,atlasFilePath,time,mID,new int[]{0, 0, glView.getWidth(), glView.getHeight()});
                            LogUtil.d(">>>>>> createSpineScene ");
                            break;
                        default:
                            break;
                    }
                }
            });
        return handle;
    }
    public static void changeMode(ViewModel vModel){
        // Sends the ordinal, so the native side depends on the constant order in ViewModel.
        changeMode(vModel.ordinal());
    }

    /**
     * Requests 8-bit red, green, blue and alpha with an 8-bit depth buffer and no stencil, plus an
     * RGBA_8888 holder format, so transparent pixels show what lies beneath. NORMAL places the
     * surface above the window; the other modes use media-overlay ordering instead. The player
     * becomes the renderer's surface listener, which both teardown paths notify.
     */
    private static void createGLSurfaceView(Context application, GiftPlayer player, ViewModel vModel) {
        glView = new Cocos2dxGLSurfaceView(application);
        glView.setEGLConfigChooser(8, 8, 8, 8, 8, 0);
        renderer = new Cocos2dxRenderer(vModel);
        renderer.setSurfaceViewListener(player);
        glView.setCocos2dxRenderer(renderer);
        // 透明支持
        glView.getHolder().setFormat(PixelFormat.RGBA_8888);
        if(vModel == ViewModel.NORMAL){
            glView.setZOrderOnTop(true);
        }else{
            glView.setZOrderMediaOverlay(true);
        }
        glView.getHolder().addCallback(callback);
        glView.setOnTouchListener(null);
    }
    public static void hasSound(boolean hasSound){
        Cocos2dxHelper.hasSound(hasSound);
    }
    public static void endSound(){
        Cocos2dxHelper.end();
    }
    public static void initHelper(Context activity){
        Cocos2dxHelper.init(activity);
    }


    /**
     * Drives the surface state the rest of the class checks: surfaceCreated enables queued scene
     * creation, and surfaceDestroyed resets the state to NONE.
     */
    static SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            setSurfaceState(Cocos2dxRenderer.SurfaceState.CREATED);
        }
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.v(TAG,"GL>>>>surfaceDestroyed");
            setSurfaceState(Cocos2dxRenderer.SurfaceState.NONE);
        }
    };
    public static Cocos2dxGLSurfaceView getGLView() {
        return glView;
    }
    /**
     * Drops all end listeners, detaches the holder callback and nulls the renderer, the view and
     * the static view reference in Cocos2dxGLSurfaceView. Afterwards getSurfaceState reports NONE
     * and createGiftAnimate returns null.
     */
    public static void clear(){
        synchronized (callBacks) {
            callBacks.clear();
        }
        if (glView!=null&&glView.getHolder()!=null){
            glView.getHolder().removeCallback(callback);
        }
        renderer = null;
        glView = null;
        Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceView = null;
    }
    public static Cocos2dxRenderer getRenderer() {
        return renderer;
    }
    /**
     * Reports NONE when no renderer exists, so state checks keep working after clear.
     */
    public static Cocos2dxRenderer.SurfaceState getSurfaceState() {
        if(GiftPlayCenter.getRenderer() == null){
            return Cocos2dxRenderer.SurfaceState.NONE;
        }
        return GiftPlayCenter.getRenderer().getSurfaceState();
    }
    /**
     * Does nothing when no renderer exists, as before initCenter or after clear.
     */
    public static void setSurfaceState(Cocos2dxRenderer.SurfaceState state) {
        if(GiftPlayCenter.getRenderer() == null){
            return;
        }
        GiftPlayCenter.getRenderer().setSurfaceState(state);
    }

    public interface FaceDanceListener {
        void onScoreResult(int score,int combo,boolean end);
        void onStartMusic(String path);
        void onEndMusic(String path);
        void onPlayEffect(String path);
        void onBeginGame();
        void onCrazyTimeBegin();
    }
}
