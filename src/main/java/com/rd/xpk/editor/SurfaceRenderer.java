/*
 * Drives an OpenGL ES view by setting up a native renderer in stages and then drawing each frame
 * through native code. The GL view's callbacks feed dispatchDraw, which moves renderState forward
 * one stage per frame: init, then fitting the viewport and initialising the renderer, then an
 * optional filter init, then a native reset, then steady rendering. Native code calls back through
 * postEventFromNative, which holds only a weak reference, to request a frame, create a texture or
 * move the state back to an earlier stage. The aspect-ratio and clip-mode setters also move the
 * state back. State changes are made under the viewport lock, and render mode 1 is requested
 * whenever a stage still has to run.
 */
package com.rd.xpk.editor;

import android.graphics.Color;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.rd.xpk.editor.modal.MediaObject;
import com.rd.xpk.editor.utils.Log2;
import com.rd.xpk.editor.utils.NativeLoader;
import com.rd.xpk.view.GL2ViewBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Android视频播放渲染器
 */
public final class SurfaceRenderer implements GL2ViewBase.RenderCallbacks {
    /**
     * Stage values are ordered. Checks such as renderState > RENDER_RESET depend on that order, so
     * in that check only RENDING passes.
     */
    public static final int RENDER_NONE = 0;
    public static final int RENDER_INIT = 1;
    public static final int RENDER_INIT_RANGE = 2;
    public static final int RENDER_INIT_FILTER = 3;
    public static final int RENDER_RESET = 4;
    public static final int RENDING = 5;
    /**
     * 初始化显示区域后是否还需要重新初始化滤镜
     */
    private boolean pendingReinit;

    /**
     * Read before native events are handled and in finalize. When it is 0, events other than
     * texture creation are logged and dropped, and native_finalize is skipped.
     */
    private long m_lNativeContext;

    private int renderState = RENDER_NONE;
    protected int m_nWidth = 0;
    protected int m_nHeight = 0;

    private float aspectRatio = 0;
    /**
     * Besides holding the fitted drawing area, this object is the lock that guards renderState,
     * pendingReinit and every stage change made by the GL thread, native callbacks and setters.
     */
    private final Rect viewport = new Rect();
    private int clearColor = Color.BLACK;
    private GL2ViewBase view;
    /**
     * 2 fits the area with getClipDstRect, 1 with getClipSrcRect, and any other value uses the
     * whole surface.
     */
    private int clipMode = 1;
    private boolean owned;
    /**
     * Created on the first texture request; every entry is released and the list dropped when the
     * surface is destroyed.
     */
    private ArrayList<ExSurfaceTexture> textures;

    public SurfaceRenderer(GL2ViewBase view) {
        super();
        this.view = view;
        // The native side receives a weak reference, so it does not keep this renderer reachable;
        // postEventFromNative does nothing once the reference is cleared.
        setupNative();
    }

    static {
        // The library must be loaded before native_init or any other native method runs, which is
        // why this happens once per class load.
        NativeLoader.loadLibrary();
        native_init();
    }

    private void setupNative() {
        native_setup(new WeakReference<SurfaceRenderer>(this));
    }

    private static final native void native_init();

    private final native void native_setup(Object object);

    private final native void native_finalize();

    private final native void native_renderFrame();

    private final native void native_initRenderer(int quality, int width, int height);

    private final native void native_reset();

    private final native void native_viewDestroyed();

    private void requestRedraw() {
        view.requestRender();
    }

    private void dispatchDraw(GL10 gl) {
        // The background is cleared on every frame, including frames that return early, so a
        // not-yet-ready renderer still shows the clear color.
        clearBackground();
        synchronized (viewport) {
            int width;
            int height;
            switch (renderState) {
                case SurfaceRenderer.RENDING:
                    // Uses the rectangle computed in the RENDER_INIT_RANGE stage, then switches to
                    // render mode 0 because further frames are asked for by native event 1.
                    GLES20.glViewport(viewport.left, viewport.top, viewport.width(),
                            viewport.height());
                    view.setRenderMode(0);
                    native_renderFrame();
                    break;
                case SurfaceRenderer.RENDER_INIT_RANGE:
                    // Without a surface size or a positive aspect ratio (the default is 0), the
                    // state stays at RENDER_INIT_RANGE and the next frame tries again.
                    if (m_nWidth == 0 || m_nHeight == 0 || !(aspectRatio > 0)) {
                        return;
                    }
                    switch (clipMode) {
                        case 2:
                            MediaObject.getClipDstRect(aspectRatio, m_nWidth, m_nHeight,
                                    viewport);
                            break;
                        case 1:
                            MediaObject.getClipSrcRect(m_nWidth, m_nHeight, aspectRatio,
                                    viewport);
                            break;
                        default:
                            // With a 1080x1920 surface this gives (0, 0, 1080, 1920).
                            viewport.set(0, 0, m_nWidth, m_nHeight);
                    }
                    width = viewport.width();
                    height = viewport.height();
                    GLES20.glViewport(viewport.left, viewport.top, width, height);
                    // Initialises with quality 1 at the fitted size. When a filter init was
                    // requested before this point, it runs here as quality 2 and a reset follows
                    // on the next frame.
                    native_initRenderer(1, width, height);
                    if (!pendingReinit) {
                        renderState = RENDING;
                    } else {
                        native_initRenderer(2, width, height);
                        pendingReinit = false;
                        renderState = RENDER_RESET;
                    }
                    break;
                case SurfaceRenderer.RENDER_INIT:
                    // The state is set to the range stage before the native call, so the next
                    // frame fits the viewport.
                    renderState = RENDER_INIT_RANGE;
                    native_initRenderer(0, 0, 0);
                    break;
                case SurfaceRenderer.RENDER_INIT_FILTER:
                    // Relies on the viewport fitted in an earlier range stage, because this stage
                    // is only reached by going back from RENDER_RESET or RENDING.
                    native_initRenderer(2,
                            viewport.width(), viewport.height());
                    pendingReinit = false;
                    renderState = SurfaceRenderer.RENDER_RESET;
                    break;
                case SurfaceRenderer.RENDER_RESET:
                    // After the native reset the next frame draws normally.
                    native_reset();
                    renderState = SurfaceRenderer.RENDING;
                    break;
            }
        }
    }

    /**
     * Message 2 creates and returns a texture even when the native context is 0. Messages 1, 4 and
     * 3 need a nonzero context: 1 asks for a redraw only while rendering, 4 goes back to the reset
     * stage, and 3 goes back to the filter stage. Every path except 2 returns null.
     */
    private static Object postEventFromNative(Object mediaPlayerRef,
                                              int what, int arg1,
                                              int arg2, Object obj) {
        SurfaceRenderer renderer = (SurfaceRenderer) ((WeakReference) mediaPlayerRef).get();
        if (renderer == null) {
        } else if (what == 2) {
            // 创建纹理
            return renderer.createTexture(arg1);
        } else {
            if (renderer.m_lNativeContext == 0) {
                Log2.w("Renderer", "Surface renderer went away with unhandled events");
            } else {
                switch (what) {
                    case 1: // 绘制帧
                        if (renderer.renderState == SurfaceRenderer.RENDING) {
                            renderer.requestRedraw();
                        }
                        break;
                    case 4: // 重置
                        synchronized (renderer.viewport) {
                            // Only RENDING is greater than RENDER_RESET, so earlier stages keep
                            // their order.
                            if (renderer.renderState > SurfaceRenderer.RENDER_RESET) {
                                renderer.renderState = SurfaceRenderer.RENDER_RESET;
                            }
                            renderer.view.setRenderMode(1);
                        }
                        break;
                    case 3: // 初始化滤镜
                        synchronized (renderer.viewport) {
                            // At RENDER_RESET or RENDING the filter stage is rerun at once.
                            // Earlier stages only set the flag, so the range stage runs the filter
                            // init right after fitting the viewport.
                            if (renderer.renderState > SurfaceRenderer.RENDER_INIT_FILTER) {
                                renderer.renderState = SurfaceRenderer.RENDER_INIT_FILTER;
                                renderer.view.setRenderMode(1);
                            } else {
                                renderer.pendingReinit = true;//如果还没有显示出来
                            }
                        }
                        break;
                    default:
                        Log2.e("Renderer", "Unknown message type " + what);
                }
            }
        }
        return null;
    }

    private native void native_release();

    private void clearBackground() {
        clearScreen(clearColor);
    }

    private void clearScreen(int clearColor) {
        GLES20.glColorMask(true, true, true, true);
        // Channels are scaled from 0–255 to 0–1, so Color.BLACK clears to (0, 0, 0, 1).
        GLES20.glClearColor(Color.red(clearColor) / 255.0f,
                Color.green(clearColor) / 255.0f,
                Color.blue(clearColor) / 255.0f,
                Color.alpha(clearColor) / 255.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    /**
     * Acts only on a real change. A state past the range stage goes back to it so the viewport and
     * renderer are rebuilt; earlier stages will reach it anyway.
     */
    void setAspectRatio(float aspectRatio) {
        synchronized (viewport) {
            if (this.aspectRatio != aspectRatio) {
                this.aspectRatio = aspectRatio;
                if (renderState > SurfaceRenderer.RENDER_INIT_RANGE) {
                    renderState = SurfaceRenderer.RENDER_INIT_RANGE;
                }
                view.setRenderMode(1);
            }
        }
    }

    void setClearColor(int clearColor) {
        this.clearColor = clearColor;
    }

    void setOwned(boolean isOwned) {
        this.owned = isOwned;
    }

    boolean isOwned() {
        return owned;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // native_finalize is called only while a native context exists.
            if (m_lNativeContext != 0L) {
                native_finalize();
            }
            view = null;
        } finally {
            super.finalize();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        dispatchDraw(gl);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        m_nWidth = width;
        m_nHeight = height;
        // Going back from the filter stage would lose the pending filter init, so pendingReinit
        // keeps it for the range stage.
        if (renderState > SurfaceRenderer.RENDER_INIT_RANGE) {
            if (renderState == SurfaceRenderer.RENDER_INIT_FILTER) {
                pendingReinit = true;
            }
            renderState = SurfaceRenderer.RENDER_INIT_RANGE;
        }
        view.setRenderMode(1);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new surface always restarts from the first stage.
        renderState = SurfaceRenderer.RENDER_INIT;
        view.setRenderMode(1);
    }

    @Override
    public void onSurfaceDestroyed(GL10 gl) {
        // Java textures are released before the native side is told that the view is gone.
        releaseTextures();
        native_viewDestroyed();
    }

    private ExSurfaceTexture createTexture(int texName) {
        // Wraps the GL texture name given by native code and tracks it so onSurfaceDestroyed can
        // release it.
        ExSurfaceTexture texture = new ExSurfaceTexture(texName);
        if (textures == null) {
            textures = new ArrayList<ExSurfaceTexture>();
        }
        textures.add(texture);
        return texture;
    }

    private void releaseTextures() {
        if (textures != null) {
            for (ExSurfaceTexture texture : textures) {
                texture.release();
            }
            textures.clear();
            textures = null;
        }
    }

    public void release() {
        native_release();
        view = null;
    }

    /**
     * Same rule as setAspectRatio: only a change rolls the state back to the range stage and
     * requests render mode 1.
     */
    void setClipMode(int clipMode) {
        synchronized (viewport) {
            if (this.clipMode != clipMode) {
                this.clipMode = clipMode;
                if (renderState > SurfaceRenderer.RENDER_INIT_RANGE) {
                    renderState = SurfaceRenderer.RENDER_INIT_RANGE;
                }
                view.setRenderMode(1);
            }
        }
    }

}
