package store;

import android.util.Log;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here. Asked to buy a
 * product, it answers unpaid; only a test's own call to setPaidForTest makes it answer paid.
 */
public final class BillingService {
    private static boolean sPaid = false;

    private BillingService() {
    }

    /** Asks the store to buy productId; true when it was paid. */
    public static boolean purchase(String productId) {
        Log.i("store", "purchase " + productId + (sPaid ? " paid" : " unpaid"));
        return sPaid;
    }

    /** For tests only. */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }
}
