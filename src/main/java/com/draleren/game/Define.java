/*
 * Central constants for the game: feature switches, in-app billing product IDs, market and
 * app-type codes, and static getters that return resource IDs from the app's generated R class.
 * Market maps purchase indexes to the product IDs, and GCMIntentService takes its sender ID,
 * notification icon and title from here. Other classes reach resources through these getters
 * instead of reading R fields themselves.
 */
package com.draleren.game;

import com.drarevex.popcornguardian.R;

public class Define {
	
    public static final boolean SHOW_LOG = false;
    public static final boolean CHECK_VERIFY = false;
    public static final boolean GCM_SERVICE = true;
    
    public final static String IAP_AID = "TOYD0002";
	/**
	 * Market maps purchase index 0 to IAP_PID_1 through index 4 to IAP_PID_5; any other index gets
	 * an empty product ID and the purchase is refused with a toast.
	 */
	public final static String IAP_PID_1 = "com.drarevex.popcornguardian.001";
	public final static String IAP_PID_2 = "com.drarevex.popcornguardian.002";
	public final static String IAP_PID_3 = "com.drarevex.popcornguardian.0003";
	public final static String IAP_PID_4 = "com.drarevex.popcornguardian.004";
	public final static String IAP_PID_5 = "com.drarevex.popcornguardian.005";
	
    public final static int MARKET_TYPE = 20;
    public final static String MARKET_NAME = "Taiwan Google";
    
    /**
     * GCMIntentService passes this to the GCMBaseIntentService constructor as the sender it
     * registers with.
     */
    public final static String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    
    /**
     * These four are not final, so any code can reassign them at run time; szAppCode starts with
     * the same text as IAP_AID.
     */
    public static String szAppCode = "TOYD0002";
    public static String szApp_Type = "PHN";
    public static String szApp_Type_Sub = "WAP";
    public static String szComm_Type = "GTN";
    
    // LAYOUT
    public static int getResLayout_GameDemo() {
        return R.layout.game_demo;
    }
    // DRAWABLE
    public static int getResDrawable_Icon() {
        // GCMIntentService uses this as the small icon of its push notification.
        return R.drawable.icon;
    }
    // STRING
    public static int getResString_AppName() {
        // GCMIntentService uses this as the title line of its push notification.
        return R.string.app_name;
    }
    public static int getResString_BtnOk() {
        return R.string.btn_ok;
    }
    public static int getResString_BtnYes() {
        return R.string.btn_yes;
    }
    public static int getResString_BtnNo() {
        return R.string.btn_no;
    }
    public static int getResString_Error() {
        return R.string.error;
    }
    public static int getResString_PurchaseInvalid() {
        // Market shows this when an item index maps to no product or billing is not supported.
        return R.string.purchase_invalid;
    }
    public static int getResString_PurchaseComplete() {
        // Market shows this once BillingHelper reports the latest purchase as purchased.
        return R.string.purchase_complete;
    }
    public static int getResString_PurchaseCancel() {
        return R.string.purchase_cancel;
    }
    public static int getResString_AppTerminateMsgNormal() {
        return R.string.app_terminate_msg_normal;
    }
    public static int getResString_AppTerminateMsgProcessing() {
        return R.string.app_terminate_msg_cheat_processing;
    }
    public static int getResString_AppTerminateMsgInstalled() {
        return R.string.app_terminate_msg_cheat_installed;
    }
    // View ID
    public static int getResId_GameGlSurfaceview() {
        return R.id.game_gl_surfaceview;
    }
    public static int getResId_BgLeft() {
        return R.id.bg_left;
    }
    public static int getResId_BgRight() {
        return R.id.bg_right;
    }
    public static int getResId_TextField() {
        return R.id.textField;
    }
}
