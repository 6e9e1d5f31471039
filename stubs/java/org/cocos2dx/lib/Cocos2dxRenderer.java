/*
 * Stand-in for cocos2d-x's Cocos2dxRenderer (the engine and its GL renderer are not served):
 * it keeps the surface state and tells its listener when the surface is ready or gone; it
 * draws nothing.
 */
package org.cocos2dx.lib;

public class Cocos2dxRenderer {

    public enum SurfaceState {NONE, CREATING, CREATED, DESTROYING}

    public interface SurfaceViewListener {
        void onSurfaceViewCreated();

        void onSurfaceViewDestroyed();
    }

    private SurfaceState surfaceState = SurfaceState.NONE;
    private SurfaceViewListener surfaceViewListener;

    public Cocos2dxRenderer(GiftPlayCenter.ViewModel viewModel) {
    }

    /** Called by the view once its surface exists. */
    void onSurfaceCreated() {
        if (surfaceViewListener != null) {
            surfaceViewListener.onSurfaceViewCreated();
        }
    }

    public SurfaceState getSurfaceState() {
        return surfaceState;
    }

    public void setSurfaceState(SurfaceState surfaceState) {
        this.surfaceState = surfaceState;
    }

    public SurfaceViewListener getSurfaceViewListener() {
        return surfaceViewListener;
    }

    public void setSurfaceViewListener(SurfaceViewListener surfaceViewListener) {
        this.surfaceViewListener = surfaceViewListener;
    }
}
