/*
 * Bridges the game engine's purchase and verify requests to in-app billing. The static
 * paymentWithProduct and verifyCheck post messages to a handler created in onCreate, so they must
 * not be called before a Market instance has been created. The purchase message maps an item index
 * to a product ID from Define and asks BillingHelper to start the purchase. BillingHelper later
 * calls mTransactionHandler, which delivers the item to the GL view, logs it via Main and clears
 * the pending state. The static purchaseNickname and purchaseIndex carry the pending purchase from
 * request to completion, and onDestroy stops the billing service.
 */
package com.draleren.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import inappbilling.BillingHelper;
import inappbilling.BillingService;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Market extends Activity {
    
    /** Messages sent to the handler */
    private static final int HANDLER_PURCHASE = 1;
    private static final int HANDLER_VERIFY = 2;
    /**
     * Static so the static entry points can reach it; it stays null until onCreate and is replaced
     * by each new instance.
     */
    private static Handler handler;
    private static String purchaseNickname = "";
    /**
     * -1 means no purchase is pending; it is set from a request message and reset after a
     * completed purchase.
     */
    private static int purchaseIndex = -1;
    
    /**
     * mTransactionHandler reads this again when logging, so it must still hold the requested ID
     * when billing reports back.
     */
    String PID = "";
    
    public void onCreate(Bundle savedInstanceState) {
    
        super.onCreate(savedInstanceState);
        
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLER_PURCHASE:
                        	purchaseNickname =((PurchaseInfo)msg.obj).nickname;
                        	if (purchaseNickname == null || purchaseNickname.length() <= 0)
                        		purchaseNickname = "Guest";
                        	purchaseIndex = ((PurchaseInfo)msg.obj).item;
                        	
                        	BBLog.d("test", "purchaseNickname = " + purchaseNickname + ", purchaseIndex = " + purchaseIndex);
                        	// Example: item 2 selects IAP_PID_3; item 7 or -1 falls to default,
                        	// leaving PID empty so the invalid-purchase toast below fires.
                        	switch (purchaseIndex)
                        	{
                        	case 0:
                            	PID = Define.IAP_PID_1;
                            	break;
                        	case 1:
                            	PID = Define.IAP_PID_2;
                            	break;
                        	case 2:
                            	PID = Define.IAP_PID_3;
                            	break;
                        	case 3:
                            	PID = Define.IAP_PID_4;
                            	break;
                        	case 4:
                            	PID = Define.IAP_PID_5;
                            	break;
                        	default:
                            	PID = "";
                            	break;
                        	}
                        	
                        	// Stays false unless a product was found and billing is supported, so
                        	// both failures end in the same toast.
                        	boolean isBilling = false;
                        	
                        	if (PID.length() > 0)
                        	{
                        		if(BillingHelper.isBillingSupported())
                        		{
                        			// Purchasing item
                        			BillingHelper.requestPurchase(getApplicationContext(), PID);
                        			isBilling = true;
                        		}
                        	}
                        	if(!isBilling)
                        	{
                        		// Show error message
                        		Toast.makeText(getApplicationContext(), getResources().getString(Define.getResString_PurchaseInvalid()), Toast.LENGTH_SHORT).show();
                        		
                        	}
                    	break;
                    case HANDLER_VERIFY:
                    	// The engine's verify request is always answered with result 0.
                    	Cocos2dxGLSurfaceView.getView().verifyResult(0);
                    	break;
                    default:
                    	break;
                }
            }
};
    
		startService(new Intent(getApplicationContext(), BillingService.class));
		// BillingHelper reports purchase results to mTransactionHandler, which is registered here.
		BillingHelper.setCompletedHandler(mTransactionHandler);
    }
    
    public static void paymentWithProduct(String nickname, String item)
    {
    	// Throws NullPointerException if no Market has run onCreate yet, since handler is still
    	// null.
    	Message msg = new Message();
    	msg.what = HANDLER_PURCHASE;
    	msg.obj = new PurchaseInfo(nickname, item);
    	handler.sendMessage(msg);
    }
    public static void verifyCheck()
    {
    	Message msg = new Message();
    	msg.what = HANDLER_VERIFY;
    	msg.obj = null;
    	handler.sendMessage(msg);
    }
    
    // Billing
    public Handler mTransactionHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		
    		BBLog.i("InAppPurchase", "Transaction complete");
    		BBLog.i("InAppPurchase", "Transaction status: "+ BillingHelper.latestPurchase.purchaseState);
    		BBLog.i("InAppPurchase", "Item purchased is: "+ BillingHelper.latestPurchase.productId);
    		
    		if(BillingHelper.latestPurchase.isPurchased()) // Check whether the purchase was successfully completed
    		{
    			// Deliver the item and log the purchase
    			
    			Toast.makeText(getApplicationContext(), getResources().getString(Define.getResString_PurchaseComplete()), Toast.LENGTH_SHORT).show();
    			Cocos2dxGLSurfaceView.getView().provideContent(purchaseIndex);
    			// The engine gets the zero-based index and the log gets it one-based: index 2 is
    			// delivered as 2 and logged as 3 with IAP_PID_3.
    			purchaseIndex = purchaseIndex + 1;
    			Main.purchaseLogRequest(purchaseIndex, PID);
    			
    			// Results that are not purchased leave the nickname and index in place.
    			purchaseNickname = "";
    			purchaseIndex = -1;
    		}
    		
    	}
    };
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // onDestroyProcess is public, so it can also be called apart from onDestroy.
        onDestroyProcess();
    }
    
    public void onDestroyProcess()
    {
        BillingHelper.stopService();
    }
    
}
