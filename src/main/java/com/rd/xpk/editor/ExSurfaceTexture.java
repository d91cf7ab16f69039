/*
 * Bridges an Android SurfaceTexture to native code, which drives it through postEventFromNative
 * with codes 1, 2 and 3. Code 2 asks for a Surface to decode into, code 1 waits for and latches a
 * frame, and code 3 releases everything. onFrameAvailable sets a flag under frameLock and wakes
 * the waiter. waitAndUpdate consumes that flag, calls updateTexImage, and pushes the new transform
 * matrix to native.
 */
package com.rd.xpk.editor;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;

import com.rd.xpk.editor.utils.Log2;

import java.lang.ref.WeakReference;

/**
 * Update SurfaceTexture from a background thread
 */
public final class ExSurfaceTexture implements
        SurfaceTexture.OnFrameAvailableListener {
    public final static String TAG = "ExImageReader";
    private SurfaceTexture surfaceTexture;
    private final Object frameLock = new Object();
    /**
     * Guarded by frameLock: set by onFrameAvailable and cleared by waitAndUpdate.
     */
    private boolean frameAvailable;
    /**
     * Sixteen floats, all 1 until the first update fills in the real matrix.
     */
    private float[] transformMatrix;
    @SuppressWarnings("unused")
    private long m_lNativeContext;

    @SuppressWarnings("deprecation")
    public ExSurfaceTexture(int textureName) {

        // The weak reference is registered with native code before the texture exists.
        initNative();
        transformMatrix = new float[16];
        for (int i = 0; i < transformMatrix.length; i++) {
            transformMatrix[i] = 1;
        }
        surfaceTexture = new SurfaceTexture(textureName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // Buffers default to 640x360 on API 15 and later.
            surfaceTexture.setDefaultBufferSize(640, 360);
        }
        surfaceTexture.setOnFrameAvailableListener(this);
    }

    private Surface createSurface() {
        return new Surface(surfaceTexture);

    }

    /**
     * Called from native
     */
    private boolean waitAndUpdate(int waitMs) {
        // Waits at most once, for up to waitMs. With waitMs of 0 or less and no frame ready, it
        // returns false at once, and an interrupt also gives false. The texture is updated outside
        // the lock, so onFrameAvailable is not blocked meanwhile.
        synchronized (frameLock) {
            while (!frameAvailable) {
                try {
                    if (waitMs > 0)
                        frameLock.wait(waitMs);

                    // no new frame arrived in time
                    if (!frameAvailable) {
                        return false;
                    }
                } catch (InterruptedException e) {
                    Log2.d("HWCodec", "updateTexImage called," + e.toString());
                    return false;
                }
            }
            frameAvailable = false;
        } // done with the new frame
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(transformMatrix);
        native_setTransformMatrix(transformMatrix);
        return true;
    }

    static final native void native_init();

    /**
     * Called from android system
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (frameLock) {
            // An unconsumed earlier frame means a frame may be dropped.
            if (frameAvailable) {
                Log2.w(TAG, " frame could be dropped");
            }
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    private native void native_setTransformMatrix(float[] matrix);

    private final native void native_setup(Object reference);

    /*
     * Clean up the native resources.
     */
    private final native void native_finalize();

    private native void native_release();

    @SuppressWarnings("unchecked")
    private static Object postEventFromNative(Object ref, int what, int arg1,
                                              int arg2, Object obj) {
        // Returns null when this object has already been collected.
        final ExSurfaceTexture classRef = ((WeakReference<ExSurfaceTexture>) ref)
                .get();

        if (classRef == null) {
            return null;
        }

        switch (what) {
            /**
             * Notify a new image has come from native side
             */
            case 1:
            {
                // Boolean.TRUE when a frame was latched, otherwise null.
                return classRef.waitAndUpdate(arg1) ? Boolean.TRUE : null;
            }
            case 2:
            {
                return classRef.createSurface();
            }
            case 3:
            {
                classRef.release();
                break;
            }
        }

        return null;
    }

    private void initNative() {
        // Native setup requires a weak reference to this object.
        native_setup(new WeakReference<ExSurfaceTexture>(this));
    }

    /**
     * Detaches from the GL context on API 16 and later, then unhooks and releases the texture.
     * Native release runs only when the native context is non-zero.
     */
    public void release() {
        if (surfaceTexture != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                surfaceTexture.detachFromGLContext();
            }
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (m_lNativeContext != 0)
            native_release();
        transformMatrix = null;
    }
}
