/*
 * Exercises GameActivity through Robolectric's ActivityController and checks the engine's log. It
 * covers lifecycle order, back handling, configuration and memory events, opened URLs with their
 * source, and text entry timed to frames. Most tests first clear the startup log with
 * Launch.engineLog.
 */
package com.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Test
    public void lifecycleReachesTheEngineInOrder() throws Exception {
        ActivityController<? extends GameActivity> controller = Launch.activity(Launch.launcherIntent()).setup();
        GameActivity game = controller.get();
        Launch.engineLog(game);
        // Each transition after setup must log exactly one engine call, in the same order as the
        // transitions.
        controller.pause().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("nativeOnPause", "nativeOnResume", "nativeOnPause", "nativeOnStop", "nativeOnDestroy"),
                Launch.engineLog(game));
    }

    @Test
    public void backNotConsumedByTheEngineFinishesAndEndsTheProcess() throws Exception {
        GameActivity game = Launch.activity(Launch.launcherIntent()).setup().get();
        Launch.engineLog(game);
        final CountDownLatch exit = new CountDownLatch(1);
        // Back must end the process with status 0. A SecurityManager that throws from checkExit
        // lets the test see the exit without the JVM stopping.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Only status 0 releases the latch. Every exit attempt throws, so the test JVM
                // keeps running.
                if (status == 0) {
                    exit.countDown();
                }
                throw new SecurityException("exit " + status);
            }
        });
        try {
            game.onBackPressed();
            // The latch also catches an exit made from another thread, waiting at most five
            // seconds.
            assertTrue(exit.await(5, TimeUnit.SECONDS));
        } finally {
            // Restored in finally so later tests do not run under the throwing manager.
            System.setSecurityManager(previous);
        }
        // The no-argument form reads the log without queuing anything on the GL thread.
        assertEquals(Collections.singletonList("nativeOnBackPressed"), Launch.engineLog());
        assertTrue(game.isFinishing());
    }

    @Test
    public void rotationAndLowMemoryReachTheEngine() throws Exception {
        ActivityController<? extends GameActivity> controller = Launch.activity(Launch.launcherIntent()).setup();
        GameActivity game = controller.get();
        Launch.engineLog(game);
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        game.onLowMemory();
        assertEquals(Arrays.asList("nativeOnOrientationChanged 0", "nativeOnOrientationChanged 1", "nativeOnMemoryWarning"),
                Launch.engineLog(game));
        // The same object after both changes shows they reached onConfigurationChanged instead of
        // recreating the activity.
        assertEquals(game, controller.get());
    }

    @Test
    public void openedUrlsReachTheEngineWithTheirSource() throws Exception {
        // getReferrer reads EXTRA_REFERRER, so this referrer's host, com.example.browser, becomes
        // the logged source.
        Intent opened = Launch.launcherIntent().setData(Uri.parse("game://level/2"))
                .putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://com.example.browser"));
        ActivityController<? extends GameActivity> controller = Launch.activity(opened).create();
        GameActivity game = controller.get();
        // Index 1, because nativeOnCreate is logged first and the URL is relayed at the end of
        // onCreate.
        assertEquals("nativeOnOpenUrl game://level/2 com.example.browser", Launch.engineLog(game).get(1));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://level/3"))
                .putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://com.example.mail")));
        assertEquals(Collections.singletonList("nativeOnOpenUrl game://level/3 com.example.mail"), Launch.engineLog(game));

        // A launcher intent without data logs only nativeOnCreate.
        GameActivity plain = Launch.activity(Launch.launcherIntent()).create().get();
        assertEquals(1, Launch.engineLog(plain).size());
    }

    @Test
    public void textEntryReachesTheEngineOnItsFrames() throws Exception {
        ActivityController<? extends GameActivity> controller = Launch.activity(Launch.launcherIntent()).setup();
        GameActivity game = controller.get();
        GLView view = Launch.glView(game);
        // Under Robolectric the test runs on the UI thread, so runOnUiThread runs at once and the
        // flag is already set.
        game.showSoftKb("a");
        assertTrue(game.isSoftKbActive());
        // The field is the layout's second child, after the GLView.
        EditText field = (EditText) ((ViewGroup) view.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, field.getVisibility());
        // Two edits before a frame arrive as one nativeOnTextEdited with the latest text, abc,
        // logged after the next nativeStep.
        field.setText("ab");
        field.setText("abc");
        Launch.engineLog(game);
        view.onDrawFrame(null);
        view.onDrawFrame(null);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Arrays.asList("nativeStep", "nativeOnTextEdited abc", "nativeStep", "nativeOnDonePressed"),
                Launch.engineLog(game));

        // While the window is unfocused a frame logs nothing, not even nativeStep, and the edit is
        // held. After focus returns, one frame logs the step and then abcd.
        controller.windowFocusChanged(false);
        field.setText("abcd");
        view.onDrawFrame(null);
        assertEquals(Collections.emptyList(), Launch.engineLog(game));
        controller.windowFocusChanged(true);
        view.onDrawFrame(null);
        assertEquals(Arrays.asList("nativeStep", "nativeOnTextEdited abcd"), Launch.engineLog(game));

        game.hideSoftKb();
        assertFalse(game.isSoftKbActive());
        assertEquals(View.GONE, field.getVisibility());
    }
}
