package com.engine;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Starts the game as Android does, and reads what reached the engine stand-in. */
public final class Launch {
    private Launch() {
    }

    /** The intent that the launcher sends: the manifest's MAIN/LAUNCHER activity. */
    public static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    public static ActivityController<? extends GameActivity> activity(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(GameActivity.class), intent);
    }

    /**
     * What the engine logged since the last call, which clears it. The view's GL thread runs the
     * queued events: this waits until it has run those queued so far.
     */
    public static List<String> engineLog(GameActivity game) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        glView(game).queueEvent(done::countDown);
        done.await(5, TimeUnit.SECONDS);
        return engineLog();
    }

    /** What the engine logged since the last call, which clears it, without waiting. */
    public static List<String> engineLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("engine")) {
            messages.add(item.msg);
        }
        ShadowLog.clear();
        return messages;
    }

    public static GLView glView(GameActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (GLView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }
}
