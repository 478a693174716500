/*
 * Runs the game as an activity around the Cocos2dxGLSurfaceView from its layout, forwarding resume
 * and pause to that view. It keeps the latest created instance in a static field for static
 * callers. When Define.GCM_SERVICE is set, it asks for a push registration on create. Static
 * methods later relay the registration id and purchase logs into the game through the view's
 * static accessor.
 */
package com.draleren.game;

import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Main extends Market {

    public static String greg_id = "";
    private static Main main;
    private Cocos2dxGLSurfaceView mGLView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate so getMain returns this instance; a later onCreate
        // replaces it.
        main = this;
        setContentView(Define.getResLayout_GameDemo());
        // onResume and onPause dereference this field, so it must be found here, after
        // setContentView.
        mGLView = findViewById(Define.getResId_GameGlSurfaceview());
        if (Define.GCM_SERVICE)
            GCMRegistrar.register(this, Define.GCM_SENDER_ID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGLView.onPause();
    }

    public static Main getMain() {
        return main;
    }

    // Hands the GCM registration id to the game
    public static void gcmRegId() {
        Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getView();
        // Before any view exists the call is skipped, so greg_id stays stored but undelivered.
        if (view != null)
            view.gcmRegId(greg_id);
    }

    // Hands the purchase log to the game
    public static void purchaseLogRequest(int itemNo, String productId) {
        Cocos2dxGLSurfaceView.getView().purchaseLogRequest(itemNo, productId);
    }
}
