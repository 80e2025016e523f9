/*
 * Runs GL drawing for a SurfaceView on a UcRenderThread that receives the surface lifecycle.
 * setRenderer supplies default config, context and surface factories where none were set, keeps
 * the renderer and starts the thread. After that, the configuration methods that call
 * checkRendererNotSet throw IllegalStateException. The holder callbacks forward surface creation,
 * size changes and destruction to the thread, and pauseRender and requestExitGLThread are
 * forwarded only when a thread exists.
 */
package com.MelvaLor.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.MelvaLor.Annotation.Jni;

public class GLSurfaceViewUC extends SurfaceView
		implements SurfaceHolder.Callback {
	private boolean surfaceReady;
	private SwacRenderer renderer;
	protected MyContextFactory contextFactory;
	protected MyConfigChooser configChooser;
	protected EglHelper eglHelper;
	/**
	 * Cleared on every attach; only a true value with a renderer set rebuilds the render thread
	 * there.
	 */
	private boolean pendingRestore;
	static final DefaultFactory defaultFactory = new DefaultFactory((byte) 0);
	protected SurfacefactoryForSwac surfaceFactory;
	protected boolean preserveContextOnPause;
	protected int debugFlags;
	protected boolean exiting;
	protected int renderModeFlag;
	protected UcRenderThread renderThread;

	public GLSurfaceViewUC(Context context) {
		super(context);
		this.preserveContextOnPause = true;
		this.surfaceReady = false;
		init();
	}

	public GLSurfaceViewUC(Context context, AttributeSet attrs) {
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
			// The lambdas read renderModeFlag at call time, so the factories always see the
			// field's current value rather than a copy taken here.
			this.configChooser = new SimpleConfigChooser(() -> renderModeFlag);
		}
		if (this.contextFactory == null) {
			this.contextFactory = new DefaultContextFactory(() -> renderModeFlag, (byte)0);
		}
		if (this.surfaceFactory == null) {
			this.surfaceFactory = new DefaultSurfaceFactory((byte)0);
		}
		this.renderer = renderer;
		this.renderThread = new UcRenderThread(this, renderer);
		this.renderThread.start();
	}

	public final void useRgb888Config() {
		// A late call builds the chooser and then throws in the check, leaving configChooser
		// unchanged.
		RgbConfigChooser chooser = new RgbConfigChooser(() -> renderModeFlag, 8, 8, 8, 8);
		checkRendererNotSet();
		this.configChooser = chooser;
	}

	public final void setRenderModeFlag() {
		checkRendererNotSet();
		this.renderModeFlag = 2;
	}

	public final void setRenderModeOnDemand() {
		// Dereferences renderThread without a check, so it belongs after setRenderer.
		this.renderThread.setRenderMode(0);
	}

	public final void requestRender() {
		this.renderThread.requestRender();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Set before forwarding, so isSurfaceCreated already reports true while the thread handles
		// creation.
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
			// For example, an old thread in mode 0 yields a new thread set to 0, while mode 1
			// leads to no setRenderMode call at all.
			int renderMode = 1;
			if (this.renderThread != null) {
				renderMode = this.renderThread.getRenderMode();
			}
			this.renderThread = new UcRenderThread(this, this.renderer);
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
		// Only asks an existing thread to exit; with no renderer set, this does nothing.
		if (this.renderThread != null) {
			this.renderThread.requestExitAndWait();
		}
	}

	public final void pauseRender() {
		if (this.renderThread != null) {
			this.renderThread.pauseRender();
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
