/*
 * Checks the concrete game activity started from the launcher intent: the start values handed to
 * the engine, the newsletter button and the purchase path through BillingService. The store's paid
 * flag is static, so it is reset to unpaid after each test to keep it from carrying into the next.
 */
package com.telvator.wldt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.engine.GameActivity;
import com.engine.Launch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

import store.BillingService;

@RunWith(RobolectricTestRunner.class)
public class WL6ActivityTest {
    @After
    public void storeAsItComes() {
        // Runs even when a test fails, so a paid answer never leaks into another test.
        BillingService.setPaidForTest(false);
    }

    @Test
    public void launchHandsTheEngineItsStartValuesThenStartAndResume() throws Exception {
        GameActivity game = Launch.activity(Launch.launcherIntent()).setup().get();
        // firstLaunch is left as %s so one string checks both the first activity (true) and a
        // second one sharing the same preferences (false).
        String expected = "nativeOnCreate assets=yes info=yes sdk=35 apk=" + game.getPackageCodePath()
                + " data=" + game.getFilesDir() + " cache=" + game.getCacheDir()
                + " external=" + game.getExternalFilesDir(null) + " language=en orientation=1 firstLaunch=%s"
                + " version=1.0.0 audio=1";
        // setup must log create, start and resume in that order. sdk 35 and language en are the
        // values the test environment supplies.
        assertEquals(Arrays.asList(String.format(expected, true), "nativeOnStart", "nativeOnResume"), Launch.engineLog(game));
        Button newsletter = game.findViewById(R.id.newsletter_btn);
        assertEquals(View.VISIBLE, newsletter.getVisibility());
        assertEquals("Newsletter", newsletter.getText().toString());

        // Only create is driven, so only nativeOnCreate is logged.
        GameActivity second = Launch.activity(Launch.launcherIntent()).create().get();
        assertEquals(Collections.singletonList(String.format(expected, false)), Launch.engineLog(second));
    }

    @Test
    public void purchaseHandsTheStoresAnswerToTheEngine() throws Exception {
        GameActivity game = Launch.activity(Launch.launcherIntent()).setup().get();
        Launch.engineLog(game);
        game.purchase();
        // The store logs the product ID from getProductID and answers unpaid by default.
        assertEquals("purchase com.telvator.wldt.fullversion unpaid", ShadowLog.getLogsForTag("store").get(0).msg);
        assertEquals(Collections.singletonList("nativeOnPurchaseStatus false"), Launch.engineLog(game));
        BillingService.setPaidForTest(true);
        game.purchase();
        assertEquals(Collections.singletonList("nativeOnPurchaseStatus true"), Launch.engineLog(game));
        // Even after a paid purchase, isFullVersion stays false.
        assertFalse(game.isFullVersion());
        assertTrue(game.getPackageName().startsWith("com.telvator.wldt"));
    }
}
