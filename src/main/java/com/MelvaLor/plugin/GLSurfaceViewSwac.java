/*
 * Hosts GL rendering on a SurfaceView by handing the surface lifecycle to a RenderThread.
 * Configuration methods must run before setRenderer, which fills in default config, context and
 * surface factories, stores the renderer and starts the thread. After that, the configuration
 * calls that check for a thread throw. The surface created, changed and destroyed callbacks are
 * forwarded to the thread, and surfaceReady tracks whether a surface currently exists.
 */
package com.MelvaLor.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.MelvaLor.Annotation.Jni;

public class GLSurfaceViewSwac extends SurfaceView
		implements SurfaceHolder.Callback {
	private boolean surfaceReady;
	private SwacRenderer renderer;
	protected MyContextFactory contextFactory;
	protected MyConfigChooser configChooser;
	protected EglHelper eglHelper;

	/**
	 * Only read and cleared in onAttachedToWindow; when it is true and a renderer is set, the
	 * render thread is rebuilt there.
	 */
	private boolean pendingRestore;

	static final DefaultFactory defaultFactory = new DefaultFactory((byte) 0);

	protected SurfacefactoryForSwac surfaceFactory;
	protected boolean preserveContextOnPause;
	protected int debugFlags;
	protected boolean exiting;
	protected int renderModeFlag;
	protected RenderThread renderThread;

	public GLSurfaceViewSwac(Context context) {
		super(context);
		this.preserveContextOnPause = true;
		this.surfaceReady = false;
		init();
	}

	public GLSurfaceViewSwac(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.preserveContextOnPause = true;
		this.surfaceReady = false;
		init();
	}

	private void init() {
		getHolder().addCallback(this);
	}

	public final void enableDebugFlags() {
		this.debugFlags = 3;
	}

	public final void setRenderer(SwacRenderer renderer) {
		checkRendererNotSet();
		if (this.configChooser == null) {
			// The choosers and context factory get a lambda that reads renderModeFlag, so they see
			// the field's value when they call it, not its value when they are built.
			this.configChooser = new SimpleConfigChooser(() -> renderModeFlag);
		}
		if (this.contextFactory == null) {
			this.contextFactory = new DefaultContextFactory(() -> renderModeFlag, (byte)0);
		}
		if (this.surfaceFactory == null) {
			this.surfaceFactory = new DefaultSurfaceFactory((byte)0);
		}

		this.renderer = renderer;
		this.renderThread = new RenderThread(this, renderer);
		this.renderThread.start();
	}

	public final void useRgb888Config() {
		// The chooser is built before the check, so a late call throws and the new chooser is
		// dropped.
		RgbConfigChooser chooser = new RgbConfigChooser(() -> renderModeFlag, 8, 8, 8, 8);
		checkRendererNotSet();
		this.configChooser = chooser;
	}

	public final void setRenderModeFlag() {
		checkRendererNotSet();
		// Like the other setup calls, this throws once setRenderer has run.
		this.renderModeFlag = 2;
	}

	public final void setRenderModeOnDemand() {
		// Needs setRenderer to have created the thread first; before that, renderThread is null.
		this.renderThread.setRenderMode(0);
	}

	public final void requestRender() {
		this.renderThread.requestRender();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.surfaceReady = true;
		this.renderThread.onSurfaceCreated();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.surfaceReady = false;
		this.renderThread.onSurfaceDestroyed();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		this.renderThread.onSurfaceChanged(w, h);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if ((this.pendingRestore) && (this.renderer != null)) {
			// The mode defaults to 1, and setRenderMode is called on the new thread only when the
			// old thread reported a different mode, so the previous mode carries over.
			int renderMode = 1;
			if (this.renderThread != null) {
				renderMode = this.renderThread.getRenderMode();
			}
			this.renderThread = new RenderThread(this, this.renderer);
			if (renderMode != 1) {
				this.renderThread.setRenderMode(renderMode);
			}
			this.renderThread.start();
		}
		this.pendingRestore = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Jni
	public void requestExitGLThread() {
		if (this.renderThread != null) {
			this.renderThread.requestExitAndWait();
		}
	}

	private void checkRendererNotSet() {
		if (this.renderThread != null) {
			throw new IllegalStateException("setRenderer has already been called for this instance.");
		}
	}

	public final boolean isSurfaceCreated() {
		return this.surfaceReady;
	}
}
