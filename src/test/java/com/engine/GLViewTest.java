/*
 * Drives GLView directly and with synthetic MotionEvents, then compares the engine's log, in
 * order, with the expected calls. launch reads and so clears the log left by startup, so each test
 * sees only its own calls.
 */
package com.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GLViewTest {
    private GameActivity game;
    private GLView view;

    @Before
    public void launch() throws Exception {
        game = Launch.activity(Launch.launcherIntent()).setup().get();
        view = Launch.glView(game);
        Launch.engineLog(game);
    }

    /** Sends an event whose pointers are {id, x, y} each. */
    private void touch(int action, int... pointers) {
        // Pointers come in triples: (4, 10, 20, 7, 30, 40) gives two pointers, ids 4 and 7. Values
        // past the last full triple are dropped.
        int count = pointers.length / 3;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = pointers[3 * i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = pointers[3 * i + 1];
            coords[i].y = pointers[3 * i + 2];
        }
        // The view must report the event as handled. Coordinates are ints stored as floats, which
        // is why the log shows 10.0.
        assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0)));
    }

    @Test
    public void surfaceAndFramesReachTheEngine() throws Exception {
        // The renderer callbacks are called on the test thread with null GL arguments, which
        // GLView never reads.
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, 800, 480);
        view.onDrawFrame(null);
        assertEquals(Arrays.asList("nativeSurfaceCreated", "nativeSurfaceChanged 0 0 800 480", "nativeStep"),
                Launch.engineLog(game));
    }

    @Test
    public void twoFingerGestureAndCancel() throws Exception {
        // Putting 1 into the pointer-index bits marks the second pointer, id 7, as the one going
        // down or up, matching the log.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(MotionEvent.ACTION_DOWN, 4, 10, 20);
        touch(MotionEvent.ACTION_POINTER_DOWN | second, 4, 10, 20, 7, 30, 40);
        touch(MotionEvent.ACTION_MOVE, 4, 11, 21, 7, 31, 41);
        touch(MotionEvent.ACTION_POINTER_UP | second, 4, 12, 22, 7, 32, 42);
        touch(MotionEvent.ACTION_UP, 4, 13, 23);
        // CANCEL reports every pointer in the event, ids 2 and 3 here, even though neither began.
        // GLView passes them on as given.
        touch(MotionEvent.ACTION_CANCEL, 2, 50, 60, 3, 70, 80);
        assertEquals(Arrays.asList("nativeTouchesBegin 4 10.0 20.0", "nativeTouchesBegin 7 30.0 40.0",
                "nativeTouchesMove [4 11.0 21.0, 7 31.0 41.0]", "nativeTouchesEnd 7 32.0 42.0",
                "nativeTouchesEnd 4 13.0 23.0", "nativeTouchesCancel [2 50.0 60.0, 3 70.0 80.0]"),
                Launch.engineLog(game));
    }
}
