/*
 * Handles GCM push events. On registration it stores the ID in Main and tells the game. Each
 * incoming message is logged, posted as a status-bar notification when the game's renderer is not
 * rendering, and always shown as a long toast. For the toast, onMessage stores the text in gcm_msg
 * under the service's lock, and displayGcmMsg hands it to a handler from a short-lived thread; the
 * handler shows it and clears the fields under the same lock. Error callbacks only log, and
 * recoverable errors keep the base class's answer.
 */
package com.drarevex.popcornguardian;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.draleren.game.BBLog;
import com.draleren.game.Define;
import com.draleren.game.Main;
import com.google.android.gcm.GCMBaseIntentService;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class GCMIntentService extends GCMBaseIntentService{

	@SuppressWarnings("hiding")
    private static final String TAG = "GCMIntentService";

	public GCMIntentService()
	{
		super(Define.GCM_SENDER_ID);
	}
	
	@Override
	protected void onRegistered(Context context, String registrationId)
	{
		BBLog.i(TAG, "Device registered: regId = " + registrationId);
		// Set first so the new ID is in place when gcmRegId runs.
		Main.greg_id = registrationId;
		Main.gcmRegId();				// 通知遊戲看 GCM 設備是否已註冊
	}

	@Override
	protected void onUnregistered(Context context, String registrationId)
	{
		BBLog.i(TAG, "Device unregistered");
	}
	
	private int gcm_msg_code = 0;
	private String gcm_msg = null;
	/**
	 * Shows the text and clears both fields while holding the service lock, the same lock
	 * onMessage holds while setting gcm_msg.
	 */
	private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
        	Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
        	synchronized (GCMIntentService.this) {
        		gcm_msg_code = 0;
        		gcm_msg = null;
        	}
        }
    };
	
	
	@Override
	protected void onMessage(Context context, Intent intent)
	{
		int imsg_code = 0;
		
		try {
			 // A missing or non-numeric MSG_CODE makes parseInt throw; the exception is printed
			 // and the code stays 0.
			 imsg_code = Integer.parseInt(intent.getStringExtra("MSG_CODE"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String szmsg = intent.getStringExtra("MSG");

		BBLog.i(TAG, "Received message : " + imsg_code);
		BBLog.i(TAG, "Received message : " + szmsg);
		
		// 遊戲界面是否活躍
		boolean isActive = false;

		// The game counts as active only when a GL view exists, it has a renderer, and that
		// renderer reports it is rendering; any missing piece means inactive.
		Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getView();
		if (view == null)
		{
			isActive = false;
		}
		else
		{
			Cocos2dxRenderer renderer = view.getRenderer();
			if (renderer == null)
			{
				isActive = false;
			}
			else
			{
				isActive = renderer.getIsRender();
			}
		}

		// 如果遊戲不活躍，產生通知欄推播內容
		if (isActive == false)
        {
			// The status-bar notification appears only in the inactive case; the toast below is
			// shown either way.
			generateNotification(context, szmsg);
        }
		
		// Show the message as a toast
		synchronized (this) {
			// gcm_msg is set and captured by displayGcmMsg inside one synchronized block, so the
			// handler cannot clear it in between.
			gcm_msg = szmsg;
			displayGcmMsg();
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total)
	{
		BBLog.i(TAG, "Received deleted messages notification");
	}

	@Override
	public void onError(Context context, String errorId)
	{
		BBLog.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId)
	{
		// log message
		BBLog.i(TAG, "Received recoverable error: " + errorId);
		// Returning the base class's answer keeps its retry decision.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Create a notification to inform the user that server has sent a message.
	 */
	@SuppressWarnings("deprecation")
	private static void generateNotification(Context context, String message) {
		
		BBLog.i(TAG, "generateNotification");
		
        // The icon used for Notification
        int icon = Define.getResDrawable_Icon();
        // ticker-text
        CharSequence tickerText = message;
        // Notification fire time
        long when = System.currentTimeMillis();
        
        Notification noti = new Notification(icon, tickerText, when); 

        // Auto-cancel removes the notification when tapped; default sound and vibration are added
        // to it.
        noti.flags |= Notification.FLAG_AUTO_CANCEL;
        noti.defaults |= Notification.DEFAULT_SOUND;
        noti.defaults |= Notification.DEFAULT_VIBRATE;

        // Reuse the running activity's intent if there is one
        Main main = Main.getMain();
        Intent notiIntent = null;
        
        // With no running Main a new intent to Main is built, otherwise the running activity's own
        // intent is reused; CLEAR_TOP with SINGLE_TOP brings an existing Main forward instead of
        // stacking a new one.
        if (main == null)
        	notiIntent = new Intent(context, Main.class);
        else
        	notiIntent = main.getIntent();

        notiIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        
        PendingIntent intent =
        				PendingIntent.getActivity(context, 0,
        						notiIntent, 0);

        // NotificationView settings
        noti.setLatestEventInfo(context, context.getString(Define.getResString_AppName()), message, intent);

        // Post the notification
        NotificationManager nm =
        		(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification uses ID 0, so a newer message replaces one still shown.
        nm.notify(0, noti);
	}
	
	public void displayGcmMsg()
	{
		// obtainMessage copies the current gcm_msg reference into msg.obj here, under the caller's
		// lock; the thread only sends it.
		final Message msg = handler.obtainMessage(0, gcm_msg);
		Thread thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				handler.sendMessage(msg);
			}
		});
		thread.start();
	}
	
}
