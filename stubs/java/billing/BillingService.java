package billing;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

/**
 * Stand-in for the carriers' and HuaWei's payment services, which are not rebuilt here. Every
 * order is answered unpaid on the main thread; only a test's own call to setPaid(true) makes it pay.
 */
public class BillingService {

    public interface Callback {
        void onResult(boolean paid);
    }

    private static boolean paid;
    private static Handler handler;

    public static void init(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public static void setPaid(boolean pay) {
        paid = pay;
    }

    public static void pay(String channel, String payCode, final Callback callback) {
        final boolean answer = paid;
        Log.i("BillingService", channel + " order " + payCode + (answer ? " paid" : " unpaid"));
        handler.post(new Runnable() {
            public void run() {
                callback.onResult(answer);
            }
        });
    }
}
