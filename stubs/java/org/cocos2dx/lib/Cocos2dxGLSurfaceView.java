/*
 * Stand-in for cocos2d-x's Cocos2dxGLSurfaceView (the engine is not served). A plain
 * SurfaceView that draws nothing: events queued for the GL thread run on the main thread, and
 * the surface counts as created while the view is attached, which its renderer hears of.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.view.SurfaceView;

public class Cocos2dxGLSurfaceView extends SurfaceView {

    public static Cocos2dxGLSurfaceView mCocos2dxGLSurfaceView;

    private Cocos2dxRenderer renderer;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        mCocos2dxGLSurfaceView = this;
    }

    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        this.renderer = renderer;
    }

    public void queueEvent(Runnable r) {
        post(r);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (renderer != null) {
            renderer.setSurfaceState(Cocos2dxRenderer.SurfaceState.CREATED);
            renderer.onSurfaceCreated();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (renderer != null) {
            renderer.setSurfaceState(Cocos2dxRenderer.SurfaceState.NONE);
        }
        super.onDetachedFromWindow();
    }
}
