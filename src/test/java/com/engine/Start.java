package com.engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start command: runs the game from its launcher intent and prints what reaches the engine. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        ActivityController<? extends GameActivity> game = Launch.activity(Launch.launcherIntent());
        game.create().start().resume();
        print(game.get());
        game.pause().stop().destroy();
        print(game.get());
    }

    private static void print(GameActivity activity) throws InterruptedException {
        for (String message : Launch.engineLog(activity)) {
            System.out.println("engine: " + message);
        }
    }
}
