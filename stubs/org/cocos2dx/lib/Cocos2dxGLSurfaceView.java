// Stand-in for the cocos2d-x engine's GL view: the engine, its renderer and the game's
// native code are not rebuilt. No GL thread is started; what the game receives is logged.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    private static final String TAG = "Cocos2dxGLSurfaceView";
    private static Cocos2dxGLSurfaceView view;
    private final Cocos2dxRenderer renderer = new Cocos2dxRenderer();

    public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = this;
    }

    public static Cocos2dxGLSurfaceView getView() {
        return view;
    }

    public Cocos2dxRenderer getRenderer() {
        return renderer;
    }

    @Override
    public void onResume() {
        renderer.isRender = true;
    }

    @Override
    public void onPause() {
        renderer.isRender = false;
    }

    public void verifyResult(int result) {
        Log.i(TAG, "verifyResult(" + result + ")");
    }

    public void provideContent(int item) {
        Log.i(TAG, "provideContent(" + item + ")");
    }

    public void gcmRegId(String regId) {
        Log.i(TAG, "gcmRegId(" + regId + ")");
    }

    public void purchaseLogRequest(int itemNo, String productId) {
        Log.i(TAG, "purchaseLogRequest(" + itemNo + ", " + productId + ")");
    }
}
