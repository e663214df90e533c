/*
 * Connects a GLSurfaceView to the engine through NativeContext. The view is its own renderer, so
 * the GL thread calls onSurfaceCreated, onSurfaceChanged and onDrawFrame, and each is forwarded.
 * Touches arrive on the UI thread and become begin, end, move or cancel calls. mNativeContext
 * starts null and must be assigned before the surface is created or a touch arrives, because every
 * callback dereferences it without a check.
 */
package com.engine;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's surface: it renders through the engine and hands its touches on to the
 * NativeContext that GameActivity gives it.
 */
public class GLView extends GLSurfaceView implements GLSurfaceView.Renderer {
    NativeContext mNativeContext = null;

    public GLView(Context context) {
        super(context);
        // setRenderer starts this view's GL thread, so the three renderer callbacks below run on
        // that thread, not on the UI thread.
        setRenderer(this);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mNativeContext.surfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        // The origin is always 0,0 and the size is the whole surface, so an 800x480 surface gives
        // surfaceChanged(0, 0, 800, 480).
        mNativeContext.surfaceChanged(0, 0, w, h);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        mNativeContext.step();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For POINTER_DOWN and POINTER_UP this index picks the finger that changed. For DOWN and
        // UP it is 0, the only pointer.
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                mNativeContext.touchesBegin(event.getPointerId(index), event.getX(index), event.getY(index));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mNativeContext.touchesEnd(event.getPointerId(index), event.getX(index), event.getY(index));
                break;
            case MotionEvent.ACTION_MOVE:
            // MOVE and CANCEL carry every pointer still down, so all of them are copied, not just
            // the action index.
            case MotionEvent.ACTION_CANCEL:
                // New arrays each event: NativeContext keeps them until its queued event runs.
                int count = event.getPointerCount();
                int[] ids = new int[count];
                float[] xs = new float[count];
                float[] ys = new float[count];
                for (int i = 0; i < count; i++) {
                    ids[i] = event.getPointerId(i);
                    xs[i] = event.getX(i);
                    ys[i] = event.getY(i);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    mNativeContext.touchesMove(ids, xs, ys);
                } else {
                    mNativeContext.touchesCancel(ids, xs, ys);
                }
                break;
        }
        // Consuming every event, the initial DOWN included, keeps the rest of the gesture coming
        // to this view.
        return true;
    }
}
