/*
 * Checks AndroidInfo against Robolectric shadows. Network reachability codes come from the active
 * connection type and the telephony subtype. Tablet detection comes from screen size, and storage
 * sizes come from StatFs. Each test builds the game from its launcher intent, so AndroidInfo gets
 * a real activity context.
 */
package com.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class AndroidInfoTest {
    private GameActivity game;
    private AndroidInfo info;

    @Before
    public void launch() throws Exception {
        game = Launch.activity(Launch.launcherIntent()).setup().get();
        info = new AndroidInfo(game);
    }

    /**
     * Installs a connected active network of the given type, sets the telephony network type and
     * returns the reachability AndroidInfo computes. Both shadows are changed in place, so each
     * call overrides the previous one.
     */
    private int reachability(int type, int telephonyType) {
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService("connectivity");
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf((TelephonyManager) game.getSystemService("phone")).setNetworkType(telephonyType);
        return info.getNetworkReachability();
    }

    @Test
    public void networkReachabilityByTypeAndTelephonySubtype() {
        // The expected codes: Wi-Fi gives 1 whatever the subtype and mobile EDGE gives 2. Mobile
        // HSDPA, HSUPA and HSPA give 3. Mobile LTE, Ethernet and no active network all give 0.
        assertEquals(1, reachability(ConnectivityManager.TYPE_WIFI, TelephonyManager.NETWORK_TYPE_EDGE));
        assertEquals(2, reachability(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE));
        for (int hspa : new int[] {TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_HSPA}) {
            assertEquals(3, reachability(ConnectivityManager.TYPE_MOBILE, hspa));
        }
        assertEquals(0, reachability(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals(0, reachability(ConnectivityManager.TYPE_ETHERNET, TelephonyManager.NETWORK_TYPE_EDGE));
        // With no active network at all the code must also be 0.
        shadowOf((ConnectivityManager) game.getSystemService("connectivity")).setActiveNetworkInfo(null);
        assertEquals(0, info.getNetworkReachability());
    }

    @Test
    public void tabletAboveSixInchesDiagonal() {
        // At mdpi one dp is 1/160 inch. So 576x768dp is 3.6x4.8 inches, a 6.0-inch diagonal, which
        // is not a tablet, while 600x800dp is 3.75x5 inches, a 6.25-inch diagonal, which is.
        RuntimeEnvironment.setQualifiers("w576dp-h768dp-mdpi");
        assertFalse(info.isTablet());
        RuntimeEnvironment.setQualifiers("w600dp-h800dp-mdpi");
        assertTrue(info.isTablet());
    }

    @Test
    public void storageSizesAndTheirFailure() {
        // registerStats takes total, free and available block counts, and the shadow's blocks are
        // 4096 bytes. So 25 available blocks give 102400 bytes and 100 total blocks give 409600.
        ShadowStatFs.registerStats("/data", 100, 50, 25);
        assertEquals(4096L * 25, AndroidInfo.getAvailableMemorySize("/data"));
        assertEquals(4096L * 100, AndroidInfo.getTotalMemorySize("/data"));
        // A null path must report Long.MAX_VALUE for both sizes rather than throw.
        assertEquals(Long.MAX_VALUE, AndroidInfo.getAvailableMemorySize(null));
        assertEquals(Long.MAX_VALUE, AndroidInfo.getTotalMemorySize(null));
    }
}
