/*
 * Checks, under Robolectric, what Main and its collaborators show and hand to the game. Each test
 * starts from a freshly set up Main with billing's static state reset. It then triggers a
 * purchase, a verification or a push intent and runs the main looper. Finally it reads toasts,
 * notifications and the calls Cocos2dxGLSurfaceView logs under its tag. Game calls are compared as
 * one string from gameLog, so both their order and their arguments matter.
 */
package com.draleren.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.drarevex.popcornguardian.GCMIntentService;
import com.google.android.gcm.GCMBroadcastReceiver;

import inappbilling.BillingHelper;
import inappbilling.BillingService;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Main> controller;

    /**
     * BillingHelper keeps static fields, so before each new activity this stops the service an
     * earlier test left and resets paid. The log is cleared after setup so gameLog sees only this
     * test's calls.
     */
    @Before
    public void startMain() {
        BillingHelper.stopService();
        BillingHelper.setPaid(false);
        controller = Robolectric.buildActivity(Main.class).setup();
        ShadowLog.clear();
    }

    @Test
    public void startShowsGameAndStartsBillingAndGcm() {
        Main main = controller.get();
        assertSame(main, Main.getMain());
        assertNotNull(main.findViewById(Define.getResId_TextField()));
        assertNotNull(main.findViewById(Define.getResId_BgLeft()));
        assertNotNull(main.findViewById(Define.getResId_BgRight()));
        assertSame(Cocos2dxGLSurfaceView.getView(), main.findViewById(Define.getResId_GameGlSurfaceview()));
        // Started services are taken in order: setup is expected to start BillingService first and
        // the GCM REGISTER intent second.
        assertEquals(BillingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent register = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
        assertEquals(Define.GCM_SENDER_ID, register.getStringExtra("sender"));
    }

    @Test
    public void buyAsksBillingForTheItemElseSaysInvalid() {
        String invalid = app.getString(Define.getResString_PurchaseInvalid());
        // Before any BillingService is created, even item "2" is expected to toast the invalid
        // text.
        Market.paymentWithProduct("", "2");
        idle();
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());

        Robolectric.buildService(BillingService.class).create();
        ShadowToast.reset();
        Market.paymentWithProduct("", "2");
        idle();
        // Item "2" is expected to reach billing as Define.IAP_PID_3, and an empty nickname is
        // accepted.
        assertEquals(Define.IAP_PID_3, BillingHelper.latestPurchase.productId);
        assertNull(ShadowToast.getLatestToast());

        // Both an out-of-range item and non-numeric text are expected to toast the invalid text,
        // even with billing running.
        for (String item : new String[] {"5", "x"}) {
            ShadowToast.reset();
            Market.paymentWithProduct("Bob", item);
            idle();
            assertEquals(invalid, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void paidPurchaseDeliversTheItemUnpaidNothing() {
        Robolectric.buildService(BillingService.class).create();
        // paid is still false from startMain, so the purchase comes back canceled and nothing
        // reaches the game.
        Market.paymentWithProduct("", "2");
        idle();
        assertNull(ShadowToast.getLatestToast());
        assertTrue(gameLog().isEmpty());

        BillingHelper.setPaid(true);
        Market.paymentWithProduct("Bob", "2");
        idle();
        assertEquals(app.getString(Define.getResString_PurchaseComplete()), ShadowToast.getTextOfLatestToast());
        // Item 2 is delivered as provideContent(2), then logged with number 3 and its product id,
        // in that order.
        assertEquals("provideContent(2) purchaseLogRequest(3, " + Define.IAP_PID_3 + ") ", gameLog());
    }

    @Test
    public void verifyCheckGivesTheGameItsResult() {
        Market.verifyCheck();
        idle();
        assertEquals("verifyResult(0) ", gameLog());
    }

    @Test
    public void pushRegistrationReachesTheGame() {
        // The id is expected to pass through the receiver and the service into Main.greg_id and on
        // to the view.
        push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-42"));
        assertEquals("reg-42", Main.greg_id);
        assertEquals("gcmRegId(reg-42) ", gameLog());
    }

    @Test
    public void pushMessageToastsAndNotifiesOnlyWhilePaused() throws InterruptedException {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        pushMessage("hello");
        // While Main is resumed, a message only toasts and no notification is posted.
        assertEquals(0, shadowOf(nm).size());

        // After pause, the same path also posts a notification titled with the app name and
        // carrying the message text.
        controller.pause();
        pushMessage("bye");
        Notification notification = shadowOf(nm).getNotification(0);
        assertEquals(app.getString(Define.getResString_AppName()), shadowOf(notification).getContentTitle());
        assertEquals("bye", shadowOf(notification).getContentText());

        // Two messages in quick succession on one service: each gets its own toast
        ShadowToast.reset();
        IntentServiceController<GCMIntentService> service =
                Robolectric.buildIntentService(GCMIntentService.class, message("one")).create().handleIntent();
        // The controller's intent is changed in place, so the second handleIntent on the same
        // service instance sees "two".
        service.getIntent().putExtra("MSG", "two");
        service.handleIntent();
        awaitToasts(2);
        assertTrue(ShadowToast.showedToast("one"));
        assertTrue(ShadowToast.showedToast("two"));
    }

    @Test
    public void closingMainStopsBilling() {
        Robolectric.buildService(BillingService.class).create();
        // Billing counts as supported only while a BillingService is registered, and destroying
        // Main is expected to stop it.
        assertTrue(BillingHelper.isBillingSupported());
        controller.pause().stop().destroy();
        assertFalse(BillingHelper.isBillingSupported());
    }

    private void pushMessage(String msg) throws InterruptedException {
        // Clears earlier toasts so the latest toast checked is this message's own.
        ShadowToast.reset();
        push(message(msg));
        awaitToasts(1);
        assertEquals(msg, ShadowToast.getTextOfLatestToast());
    }

    // The toast is posted from a worker thread: run the main looper until it has shown
    private static void awaitToasts(int count) throws InterruptedException {
        // Waits at most 100 rounds of 10 ms, about one second. On timeout it returns quietly, and
        // the caller's assertion fails instead.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() < count; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private static Intent message(String msg) {
        // Builds a RECEIVE broadcast carrying a MSG_CODE extra and the message text under MSG.
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("MSG_CODE", "7").putExtra("MSG", msg);
    }

    // The push service's broadcast, as GCMBroadcastReceiver hands it on to GCMIntentService
    private void push(Intent intent) {
        // Cleared first so the next started service is the one this receiver call starts.
        shadowOf(app).clearStartedServices();
        new GCMBroadcastReceiver().onReceive(app, intent);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // Runs the service's onHandleIntent synchronously on the test thread.
        Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
    }

    private static void idle() {
        // Runs tasks posted to the main looper, such as the handler message that
        // BillingHelper.requestPurchase sends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String gameLog() {
        StringBuilder log = new StringBuilder();
        // Joins each message logged under the view's tag with a trailing space, e.g.
        // "verifyResult(0) ", and gives an empty string when nothing was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxGLSurfaceView"))
            log.append(item.msg).append(' ');
        return log.toString();
    }
}
