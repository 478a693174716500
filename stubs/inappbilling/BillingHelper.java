// Stand-in for the in-app billing helper: the store can't be had here, so every purchase
// is answered unpaid unless a test's own call to setPaid(true) says otherwise.
package inappbilling;

import android.content.Context;
import android.os.Handler;

public class BillingHelper {

    public enum PurchaseState { PURCHASED, CANCELED }

    public static class Purchase {
        public final String productId;
        public final PurchaseState purchaseState;

        Purchase(String productId, PurchaseState purchaseState) {
            this.productId = productId;
            this.purchaseState = purchaseState;
        }

        public boolean isPurchased() {
            return purchaseState == PurchaseState.PURCHASED;
        }
    }

    public static Purchase latestPurchase;
    static BillingService service;
    private static Handler completedHandler;
    private static boolean paid;

    public static boolean isBillingSupported() {
        return service != null;
    }

    public static void setCompletedHandler(Handler handler) {
        completedHandler = handler;
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void requestPurchase(Context context, String productId) {
        latestPurchase = new Purchase(productId, paid ? PurchaseState.PURCHASED : PurchaseState.CANCELED);
        if (completedHandler != null)
            completedHandler.sendEmptyMessage(0);
    }

    public static void stopService() {
        if (service != null) {
            service.stopSelf();
            service = null;
        }
    }
}
