// Stand-in for the store's in-app billing service, which can't be had here:
// it registers itself with BillingHelper while it runs.
package inappbilling;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BillingService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        BillingHelper.service = this;
    }

    @Override
    public void onDestroy() {
        BillingHelper.service = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
