/*
 * Lets the user cut a region out of an image and saves it as a screen-sized JPEG. onCreate decodes
 * the intent's data URI with downsampling and shows it in a CropImageView. Through a progress
 * dialog it posts updateRunnable, which starts CropScaleTask to build the crop overlay.
 * CropImageView reads the cropReady and busy flags to decide how touches are handled, and it
 * stores the chosen overlay in cropHighlight. onSaveClicked cuts that overlay's rectangle from
 * sourceBitmap, fits it to cropWidth by cropHeight and hands it to saveBitmap, which writes it to
 * the "strFileName" path.
 */
package com.uc.browser.skinmgmt;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.MelvaLor.bp.R;
import com.uc.browser.BrowserController;
import com.uc.browser.InnerUCMobile;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.BitmapUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class CropImage extends MonitoredActivity {

    // Flags that control operation mode
    boolean pendingSave = false;

    // Views
    CropImageView cropImageView;
    /**
     * Overlay picked in CropImageView; its normalizedRect is used as a source rectangle on
     * sourceBitmap, so it is in bitmap pixels.
     */
    CropOverlay cropHighlight;

    // Utility objects
    final Handler handler = new Handler();
    /**
     * Decoded in onCreate and recycled in onSaveClicked once copied into the crop, so it must not
     * be used after a save.
     */
    Bitmap sourceBitmap;
    private ContentResolver contentResolver;
    private Uri outputUri = null;
    private CompressFormat compressFormat = CompressFormat.JPEG;

    /**
     * onCreate sets these to the screen size in pixels, which becomes the output size of the fit
     * step in onSaveClicked.
     */
    boolean hasCropSize;
    int cropWidth, cropHeight;

    /**
     * While true, CropImageView.onTouchEvent returns false at once and onSaveClicked does nothing.
     * onCreate sets it, and onSaveClicked sets it again, so each save runs at most once until it
     * is cleared.
     */
    boolean cropReady;
    /**
     * When set, CropImageView sends down and move events to handleDrag. The next up on an enabled
     * overlay stores that overlay in cropHighlight and clears this flag.
     */
    boolean busy;

    /**
     * Selects the fit branch in onSaveClicked: false pads a too-small crop without scaling, while
     * true scales the crop to cover the output. onCreate sets it to true.
     */
    boolean freeAspect = true;
    int screenWidth, screenHeight;

    /**
     * Works in three stages: it copies the overlay's region into an RGB_565 bitmap, fits that to
     * the output size, then shows the result and saves it behind a progress dialog. It does
     * nothing when there is no overlay, when cropReady is true, or when the first bitmap can't be
     * made.
     */
    void onSaveClicked() {
        int offsetY = 0;
        if (cropHighlight != null && !cropReady) {
            cropReady = true;
            CropOverlay crop = cropHighlight;
            Rect srcRect = new Rect((int) crop.normalizedRect.left, (int) crop.normalizedRect.top,
                    (int) crop.normalizedRect.right, (int) crop.normalizedRect.bottom);
            int width = srcRect.width();
            int height = srcRect.height();
            Bitmap croppedImage = BitmapUtils.createBitmap(width, height, Bitmap.Config.RGB_565);
            if (croppedImage != null) {
                Canvas canvas = new Canvas(croppedImage);
                Rect dstRect = new Rect(0, 0, width, height);
                canvas.drawBitmap(sourceBitmap, srcRect, dstRect, null);
                cropImageView.clear();
                // The source pixels now live in croppedImage, so the large decoded bitmap is
                // released before the fit step allocates more.
                sourceBitmap.recycle();
                // Fit the cropped image to the requested output size
                if (cropWidth != 0 && cropHeight != 0 && hasCropSize) {
                    Matrix matrix = new Matrix();
                    int outWidth = cropWidth;
                    int outHeight = cropHeight;
                    boolean scaleUp = freeAspect;
                    int deltaX = croppedImage.getWidth() - outWidth;
                    int deltaY = croppedImage.getHeight() - outHeight;
                    // Pad branch: the crop is centered on an ARGB_8888 target of the output size.
                    // For 400x300 into 480x800 the deltas are -80 and -500, so src is
                    // (0,0,400,300) and it lands at (40,250,440,550). A dimension larger than the
                    // output is center-cut instead: 600 wide gives left 60 and source x 60..540.
                    if (!scaleUp && (deltaX < 0 || deltaY < 0)) {
                        Bitmap target = BitmapUtils.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
                        if (target != null) {
                            Canvas targetCanvas = new Canvas(target);
                            int left = Math.max(0, deltaX / 2);
                            int top = Math.max(0, deltaY / 2);
                            Rect src = new Rect(left, top, Math.min(outWidth, croppedImage.getWidth()) + left,
                                    Math.min(outHeight, croppedImage.getHeight()) + top);
                            int dstX = (outWidth - src.width()) / 2;
                            int dstY = (outHeight - src.height()) / 2;
                            targetCanvas.drawBitmap(croppedImage, src, new Rect(dstX, dstY, outWidth - dstX, outHeight - dstY), null);
                            croppedImage.recycle();
                        }
                        croppedImage = target;
                    } else {
                        // Scale branch: the crop is scaled by the ratio of the dimension that
                        // would fall short, so it covers the output both ways. A 1200x900 crop
                        // into 480x800 is relatively wider (1.33 > 0.6), so the scale is 800/900,
                        // about 0.89, giving roughly 1067x800.
                        float bitmapWidth = croppedImage.getWidth();
                        float bitmapHeight = croppedImage.getHeight();
                        if (bitmapWidth / bitmapHeight > (float) outWidth / outHeight) {
                            float scale = outHeight / bitmapHeight;
                            // Scales from 0.9 to 1.0 are skipped so no resampling happens. The
                            // image is then at most about 11% larger than needed, and the cut
                            // below trims the excess.
                            if (!(scale < 0.9F) && !(scale > 1.0F)) {
                                matrix = null;
                            } else {
                                matrix.setScale(scale, scale);
                            }
                        } else {
                            float scale = outWidth / bitmapWidth;
                            if (!(scale < 0.9F) && !(scale > 1.0F)) {
                                matrix = null;
                            } else {
                                matrix.setScale(scale, scale);
                            }
                        }
                        Bitmap scaled;
                        if (matrix != null) {
                            scaled = BitmapUtils.createBitmap(croppedImage, 0, 0, croppedImage.getWidth(), croppedImage.getHeight(), matrix, true);
                        } else {
                            scaled = croppedImage;
                        }
                        if (scaled != null && scaled != croppedImage) {
                            croppedImage.recycle();
                        }
                        // The offsets are the excess over the output size and are halved at the
                        // call so the cut is centered: for the 1067x800 example, offsetX is about
                        // 587 and the cut starts near x 293.
                        int offsetX;
                        if (scaled != null) {
                            offsetX = Math.max(0, scaled.getWidth() - outWidth);
                            offsetY = Math.max(0, scaled.getHeight() - outHeight);
                        } else {
                            offsetX = 0;
                        }
                        croppedImage = BitmapUtils.createBitmap(scaled, offsetX / 2, offsetY / 2, outWidth, outHeight);
                        // The call can return its own input, so scaled is recycled only when a
                        // distinct bitmap came back.
                        if (croppedImage != null && croppedImage != scaled) {
                            scaled.recycle();
                        }
                    }
                }
                cropImageView.setBitmap(croppedImage);
                cropImageView.center();
                cropImageView.cropHighlight = null;
                ThemeManager r = ThemeManager.getInstance();
                r.getResourceProvider();
                final Bitmap result = croppedImage;
                // saveBitmap runs from the progress dialog's runnable, not directly from the
                // click.
                HttpClientConnection.openProgressDialog(this, ResourceProvider.getString(975), new Runnable() {

                    public final void run() {
                        saveBitmap(result);
                    }
                }, handler);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When the browser controller is not ready, the activity closes before any layout or
        // decoding.
        if (BrowserController.isReady() == false) {
            finish();
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cropimage);
        contentResolver = getContentResolver();
        cropImageView = (CropImageView) findViewById(R.id.image);
        // From here, touches and saves stay blocked until cropReady is cleared after the overlay
        // is built.
        cropReady = true;

        Button cancelBtn = (Button) findViewById(R.id.discard);
        ThemeManager r = ThemeManager.getInstance();
        r.getResourceProvider();
        cancelBtn.setText(ResourceProvider.getString(974));//discard
        cancelBtn.setOnClickListener(new android.view.View.OnClickListener() {

            public final void onClick(View v) {
                // Result 0 is RESULT_CANCELED; the return button below finishes without setting a
                // result.
                setResult(0, new Intent(CropImage.this, InnerUCMobile.class));
                finish();
            }
        });

        Button returnbackBtn = (Button) findViewById(R.id.returnback);
        r = ThemeManager.getInstance();
        r.getResourceProvider();
        returnbackBtn.setText(ResourceProvider.getString(973));//return
        returnbackBtn.setOnClickListener(new android.view.View.OnClickListener() {

            public final void onClick(View v) {
                finish();
            }
        });

        Button okBtn = (Button) findViewById(R.id.save);
        r = ThemeManager.getInstance();
        r.getResourceProvider();
        okBtn.setText(ResourceProvider.getString(972));//Ok
        okBtn.setOnClickListener(new android.view.View.OnClickListener() {

            public final void onClick(View v) {
                onSaveClicked();
            }
        });

        
        Intent intent = getIntent();
        // Without a data URI only a toast is shown, and the activity stays open with no image.
        if (intent != null && intent.getData() != null) {
            String strFileName = intent.getStringExtra("strFileName");
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int nWidth = dm.widthPixels;//屏幕宽度
            int nHeight = dm.heightPixels;//屏幕高度

            outputUri = Uri.fromFile(new File(strFileName));
            compressFormat = CompressFormat.JPEG;
            screenWidth = nWidth;
            screenHeight = nHeight;
            // The output size is the full screen, so onSaveClicked fits the crop to the display.
            cropWidth = nWidth;
            cropHeight = nHeight;
            hasCropSize = true;
            freeAspect = true;
            sourceBitmap = decodeBitmap(intent.getData());
            // A failed or out-of-memory decode shows a toast and ends the activity.
            if (sourceBitmap == null) {
                r = ThemeManager.getInstance();
                r.getResourceProvider();
                Toast.makeText(CropImage.this, ResourceProvider.getString(1052), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            cropImageView.cropHighlight = null;
            if (!isFinishing()) {
                cropImageView.setBitmap(sourceBitmap);//将要编辑的图片设置进来
                r = ThemeManager.getInstance();
                r.getResourceProvider();
                // The dialog's runnable only posts updateRunnable to handler. That Handler was
                // created with the activity, so the overlay is built on the main thread.
                HttpClientConnection.openProgressDialog(CropImage.this, ResourceProvider.getString(976), new Runnable() {

                    public final void run() {
                        handler.post(updateRunnable);
                    }
                }, handler);
            }
        } else {
            r = ThemeManager.getInstance();
            r.getResourceProvider();
            Toast.makeText(CropImage.this, ResourceProvider.getString(977), Toast.LENGTH_LONG).show();
        }
        
    }

    
    /**
     * Decodes in two passes. The first reads only the bounds to pick a power-of-two inSampleSize
     * from the pixel count. The stream is then reopened, because the first pass consumed it, and
     * decoded as RGB_565. A 4000x3000 image has 12,000,000 pixels, above 4Mi but not above 16Mi,
     * so it is sampled by 2 to 2000x1500. Any exception or OutOfMemoryError gives null.
     */
    private Bitmap decodeBitmap(Uri uri) {
        Bitmap mBitmap = null;
        try {
            BufferedInputStream is = new BufferedInputStream(getContentResolver().openInputStream(uri));
            Options options = new Options();
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeStream(is, null, options);
            int nSac = options.outWidth * options.outHeight;
            if (nSac > (1024 * 1024 * 64)) {
                options.inSampleSize = 8;
            } else if (nSac > (1024 * 1024 * 16)) {
                options.inSampleSize = 4;
            } else if (nSac > (1024 * 1024 * 4)) {
                options.inSampleSize = 2;
            }

            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = false;
            is.close();
            is = new BufferedInputStream(getContentResolver().openInputStream(uri));
            mBitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (OutOfMemoryError e) {
            mBitmap = null;
            String.valueOf("out of memory error :" + uri);
        } catch (Exception ex) {
            mBitmap = null;
            String.valueOf("create bitmap error :" + uri);
        }
        return mBitmap;
    }

    /**
     * Writes newBitmap as JPEG at quality 75 to outputUri and finishes with RESULT_OK (-1). If no
     * stream opens or the write throws IOException, it shows a toast and finishes without a
     * result. It does nothing when outputUri is null.
     */
    public final void saveBitmap(Bitmap newBitmap) {
        if (outputUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = contentResolver.openOutputStream(outputUri);
                if (outputStream != null) {
                    newBitmap.compress(compressFormat, 75, outputStream);
                    setResult(-1, new Intent(CropImage.this, InnerUCMobile.class));
                    finish();
                } else {
                    ThemeManager r = ThemeManager.getInstance();
                    r.getResourceProvider();
                    Toast.makeText(CropImage.this, ResourceProvider.getString(977), Toast.LENGTH_LONG).show();
                    finish();
                }
            } catch (IOException ex) {
                ThemeManager r = ThemeManager.getInstance();
                r.getResourceProvider();
                Toast.makeText(CropImage.this, ResourceProvider.getString(977), Toast.LENGTH_LONG).show();
                finish();
            } finally {
                HttpClientConnection.closeQuietly(outputStream);
            }
        }
    }

    /**
     * Builds the crop overlay for the shown bitmap (CropScaleTask, then CropApplyTask), which
     * replaces any earlier one.
     */
    Runnable updateRunnable = new Runnable() {

        public final void run() {//开启截图的控制点
            new CropScaleTask(CropImage.this).run();//开始在图片显示上画截图的控制点，包括控制的边框
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
