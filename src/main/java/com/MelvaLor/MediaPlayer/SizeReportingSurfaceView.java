/*
 * Surface view that passes each size change on to a CameraPreview through fitPreview, after the
 * framework has recorded the new size.
 */
package com.MelvaLor.MediaPlayer;

import android.content.Context;
import android.view.SurfaceView;

final class SizeReportingSurfaceView extends SurfaceView {
    final CameraPreview sizeListener;

    SizeReportingSurfaceView(CameraPreview sizeListener, Context context) {
        super(context);
        this.sizeListener = sizeListener;
        // Clears the will-not-draw flag so the view's own drawing runs.
        setWillNotDraw(false);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.sizeListener.fitPreview(w, h);
    }
}
