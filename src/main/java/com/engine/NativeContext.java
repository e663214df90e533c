/*
 * Passes Java-side events into the native engine. Lifecycle, back-press, purchase, URL,
 * orientation and touch events are wrapped in Runnables and handed to the view's queueEvent, so
 * native code receives them later, on whatever thread runs that queue. Surface callbacks, step,
 * memory warnings and the Done key instead call native code directly on the caller's thread. The
 * only shared mutable state is text from the editor: OnEditTextChanged stores the latest string
 * under a lock, and step delivers it after the next frame. The activity sits in a static field set
 * by the constructor, so the most recently built instance decides which activity step and back
 * handling use.
 */
package com.engine;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;

import java.util.concurrent.locks.ReentrantLock;

public class NativeContext {
    /**
     * This view's queueEvent receives every deferred native call.
     */
    private GLView mHandle;
    /**
     * Holds text from the editor that has not been delivered yet; null means nothing is waiting.
     * Only the latest value is kept, so several edits between two steps collapse into the last
     * one.
     */
    private String mEditString = null;
    /**
     * Guards mEditString, which OnEditTextChanged writes and step reads and clears.
     */
    private ReentrantLock mEditLock = new ReentrantLock();
    /**
     * Static, so it is shared by every instance and read by the back-press runnable.
     */
    private static GameActivity mGameActivity = null;

    private static native void nativeOnCreate(Object assetManager, Object androidInfo, int buildVersion, String apkPath, String dataPath, String cachePath, String externalDataPath, String curLanguage, int orientation, boolean firstLaunch, String versionName);

    private static native void nativeOnStart();

    private static native void nativeOnResume();

    private static native void nativeOnPause();

    private static native void nativeOnStop();

    private static native void nativeOnDestroy();

    private static native boolean nativeOnBackPressed();

    private static native void nativeOnOrientationChanged(int orientation);

    private static native void nativeSurfaceCreated();

    private static native void nativeSurfaceChanged(int x, int y, int w, int h);

    public static native void nativeOnMemoryWarning();

    private static native void nativeStep();

    private static native void nativeTouchesBegin(int pID, float pX, float pY);

    private static native void nativeTouchesEnd(int pID, float pX, float pY);

    private static native void nativeTouchesMove(int[] pIDs, float[] pXs, float[] pYs);

    private static native void nativeTouchesCancel(int[] pIDs, float[] pXs, float[] pYs);

    private static native void nativeOnTextEdited(String text);

    private static native void nativeOnDonePressed();

    public static native void nativeInputResult(String result);

    public static native void nativeOnPurchaseStatus(boolean success);

    private static native void nativeOnOpenUrl(String url, String sourceApplication);

    public NativeContext(GLView animationView, Context javaContext) {
        this.mHandle = animationView;
        // Throws ClassCastException if the context is not a GameActivity.
        mGameActivity = (GameActivity) javaContext;
    }

    public void onCreate(final AssetManager assetManager, final AndroidInfo androidInfo, final int buildVersion, final String apkPath, final String dataPath, final String cachePath, final String externalDataPath, final String curLanguage, int orientation, final boolean bFirstLaunch, final String versionName) {
        // The orientation is converted now, on the calling thread, so the queued call receives the
        // native code 0, 1 or 2.
        final int nativeOrientation = convertOrientation(orientation);
        this.mHandle.queueEvent(new Runnable() {
            @Override
            public void run() {
                NativeContext.nativeOnCreate(assetManager, androidInfo, buildVersion, apkPath, dataPath, cachePath, externalDataPath, curLanguage, nativeOrientation, bFirstLaunch, versionName);
            }
        });
    }

    public void onStart() {
        // The lifecycle runnables are fields created once and reused on every call, because they
        // carry no arguments.
        this.mHandle.queueEvent(this.onStartRunnable);
    }

    public void onResume() {
        this.mHandle.queueEvent(this.onResumeRunnable);
    }

    public void onPause() {
        this.mHandle.queueEvent(this.onPauseRunnable);
    }

    public void onStop() {
        this.mHandle.queueEvent(this.onStopRunnable);
    }

    public void onDestroy() {
        this.mHandle.queueEvent(this.onDestroyRunnable);
    }

    public void onBackPressed() {
        this.mHandle.queueEvent(this.onBackRunnable);
    }

    public void onPurchaseStatus(boolean success) {
        // A new runnable is built for each call, because each one captures its own success flag.
        this.mHandle.queueEvent(onPurchaseStatusRunnable(success));
    }

    public void onOpenUrl(final String url, final String sourceApplication) {
        this.mHandle.queueEvent(new Runnable() {
            @Override
            public void run() {
                NativeContext.nativeOnOpenUrl(url, sourceApplication);
            }
        });
    }

    public void onOrientationChanged(int orientation) {
        final int convertedOrientation = convertOrientation(orientation);
        this.mHandle.queueEvent(new Runnable() {
            @Override
            public void run() {
                NativeContext.nativeOnOrientationChanged(convertedOrientation);
            }
        });
    }

    public void surfaceCreated() {
        // Not queued: the native call runs at once on the caller's thread, unlike the lifecycle
        // and touch events.
        nativeSurfaceCreated();
    }

    public void surfaceChanged(int x, int y, int w, int h) {
        nativeSurfaceChanged(x, y, w, h);
    }

    public void step() {
        // While the activity reports an external pause, no frame runs and any buffered text stays
        // pending until a later step.
        if (!mGameActivity.getExternalPause()) {
            nativeStep();
            // Text is handed over only after nativeStep and only while holding the lock. The field
            // is then cleared, so each edit is delivered once.
            this.mEditLock.lock();
            if (this.mEditString != null) {
                nativeOnTextEdited(this.mEditString);
                this.mEditString = null;
            }
            this.mEditLock.unlock();
        }
    }

    public void onMemoryWarning() {
        nativeOnMemoryWarning();
    }

    public void touchesBegin(final int pID, final float pX, final float pY) {
        this.mHandle.queueEvent(new Runnable() {
            @Override
            public void run() {
                NativeContext.nativeTouchesBegin(pID, pX, pY);
            }
        });
    }

    public void touchesEnd(final int pID, final float pX, final float pY) {
        this.mHandle.queueEvent(new Runnable() {
            @Override
            public void run() {
                NativeContext.nativeTouchesEnd(pID, pX, pY);
            }
        });
    }

    public void touchesMove(final int[] pIDs, final float[] pXs, final float[] pYs) {
        this.mHandle.queueEvent(new Runnable() {
            @Override
            public void run() {
                // The arrays are captured by reference, not copied, so the caller must not change
                // them before the queued call runs.
                NativeContext.nativeTouchesMove(pIDs, pXs, pYs);
            }
        });
    }

    public void touchesCancel(final int[] pIDs, final float[] pXs, final float[] pYs) {
        this.mHandle.queueEvent(new Runnable() {
            @Override
            public void run() {
                NativeContext.nativeTouchesCancel(pIDs, pXs, pYs);
            }
        });
    }

    private Runnable onPurchaseStatusRunnable(final boolean success) {
        return new Runnable() {
            @Override
            public void run() {
                NativeContext.nativeOnPurchaseStatus(success);
            }
        };
    }

    private Runnable onStartRunnable = new Runnable() {
        @Override
        public void run() {
            NativeContext.nativeOnStart();
        }
    };
    private Runnable onResumeRunnable = new Runnable() {
        @Override
        public void run() {
            NativeContext.nativeOnResume();
        }
    };
    private Runnable onPauseRunnable = new Runnable() {
        @Override
        public void run() {
            NativeContext.nativeOnPause();
        }
    };
    private Runnable onStopRunnable = new Runnable() {
        @Override
        public void run() {
            NativeContext.nativeOnStop();
        }
    };
    private Runnable onDestroyRunnable = new Runnable() {
        @Override
        public void run() {
            NativeContext.nativeOnDestroy();
        }
    };
    private Runnable onBackRunnable = new Runnable() {
        @Override
        public void run() {
            // Native side did not consume the back press: close the game
            if (!NativeContext.nativeOnBackPressed()) {
                // finish is followed by System.exit(0), which ends the whole process instead of
                // leaving it in the background.
                NativeContext.mGameActivity.finish();
                System.exit(0);
            }
        }
    };

    // Landscape -> native 0, portrait -> 1, anything else -> 2
    private int convertOrientation(int orientation) {
        // Example: ORIENTATION_UNDEFINED, or any other value besides landscape and portrait, keeps
        // the default 2.
        int nativeOrientation = 2;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            nativeOrientation = 0;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            nativeOrientation = 1;
        }
        return nativeOrientation;
    }

    public void OnEditTextChanged(String val) {
        this.mEditLock.lock();
        // Overwrites any earlier edit that step has not delivered yet.
        this.mEditString = val;
        this.mEditLock.unlock();
    }

    public void OnDonePressed() {
        // Unlike text edits, Done reaches native code at once on the caller's thread, so it can
        // arrive before a pending edit is delivered.
        nativeOnDonePressed();
    }

    public boolean isSoftKbActive() {
        // Asks the activity stored by the most recent constructor call.
        return mGameActivity.isSoftKbActive();
    }
}
