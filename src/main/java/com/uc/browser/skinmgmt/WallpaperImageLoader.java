/*
 * Builds a wallpaper bitmap that fits the screen in its current orientation and keeps the result
 * in a static field. loadWallpaper picks a cache file name under the data directory's
 * downWallpaper folder. If that file exists, it reuses the saved JPEG. Otherwise it loads the
 * source drawable and hands it to scaleAndSave. scaleAndSave chooses a strategy: keep the image as
 * is, stretch it to the screen, or crop and fit along width or height through cropAndDraw. It can
 * then paint a shading gradient over the result and writes it out as JPEG. The canvas and paint
 * are static fields that scaleAndSave creates and the helpers reuse, so cropAndDraw and tileBitmap
 * work only after scaleAndSave has set them.
 */
package com.uc.browser.skinmgmt;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.uc.GlobalConst;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.BitmapUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * @ClassName: WallpaperImageLoader
 * @Description: 本类用于加载壁纸时对壁纸图片进行适配，生成适合当前分辨率的壁纸
 */
public final class WallpaperImageLoader {
  /**
   * Threshold for how close a dimension is. A ratio of smaller to larger size above 0.6 counts as
   * close enough in scaleAndSave.
   */
  private static final double LARGE_CONST_RATION = 0.6;

  /**
   * Result of the last loadWallpaper. It is reset to null at the start of each load, so it stays
   * null when loading fails or no image is drawn.
   */
  private static Bitmap cachedBitmap = null;//处理后的bitmap

  private static Canvas canvas;
  private static Paint paint;
  /**
   * Created on first use and reused by every later scaleAndSave that adds a gradient.
   */
  private static SkinGradientDrawable shadeDrawable;

  public static Bitmap getCachedBitmap() {
    return cachedBitmap;
  }

  /**
   * After recycle, any code still holding the old bitmap must not draw it.
   */
  public static void recycleCachedBitmap() {
    if (cachedBitmap != null) {
      cachedBitmap.recycle();
      cachedBitmap = null;
    }
  }

  /**
   * 获取当前状态下的壁纸图片
   * 
   * @param wallpaperName
   *                    壁纸名字
   * @param stretch
   *                    是否铺满
   */
  public static void loadWallpaper(Context context, String wallpaperName, boolean stretch) {
    ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
    Resources resources = context.getResources();
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    int screenWidth = displayMetrics.widthPixels;
    int screenHeight = displayMetrics.heightPixels;
    String strOrientation;
    // The cache file name carries the orientation, so after a rotation a bitmap sized for the
    // other orientation is not reused.
    if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      strOrientation = "_landscape.jpg";
    } else {
      strOrientation = "_portrait.jpg";
    }
    String dataDir = GlobalConst.gDataDir;

    // An internal wallpaper, one whose path lies under the data directory, is cached next to its
    // source as the path plus the orientation suffix.
    String tempFileName = wallpaperName + strOrientation;

    // Cleared before any work, so a failure further down leaves no stale bitmap behind. SkinDrawer
    // is switched off until a solid-color theme below turns it back on.
    cachedBitmap = null;
    SkinDrawer.setEnabled(false);
    // Theme type 2 gets a shading gradient from fully transparent to a partly transparent black.
    if (resourceProvider.getThemeType() == 2) {
      SkinDrawer.setGradient(new int[] {0x00000000, 0x4c000000}, new float[] {0.0f, 1.0f});
    }
    // Paths outside the data directory are treated as external.
    boolean internalWallName = wallpaperName.startsWith(dataDir);
    String extractFileName = null;
    boolean tempName = false;
    if (!internalWallName) {
      File file = new File(wallpaperName);
      extractFileName = file.getName();
      // The name mixes the path's hashCode with the file name, so equal names in different folders
      // get separate cache files. For example, "/sdcard/a/bg.jpg" in portrait becomes
      // "<dataDir>/downWallpaper/<hash>_bg.jpg_portrait.jpg", and a negative hash yields a leading
      // minus sign.
      tempFileName = dataDir + "/downWallpaper/" + wallpaperName.hashCode() + "_" + extractFileName
          + strOrientation;
      tempName = true;
    }
    // A cache miss builds and saves a new bitmap; a hit only reads the saved file.
    boolean tempNameNotExist = !new File(tempFileName).exists();
    if (tempNameNotExist) {
      File tempFolder = new File(dataDir + "/downWallpaper/");
      if (!tempFolder.exists()) {
        tempFolder.mkdirs();
      }
      Drawable drawable = null;
      // For an external wallpaper that is not stretched, theme types 0 and 1 get a solid color
      // through SkinDrawer and no drawable. cachedBitmap then stays null and no cache file is
      // written. Other themes load the image by its bare file name only.
      if (tempName && !stretch) {
        if (resourceProvider.getThemeType() == 0) {
          SkinDrawer.setEnabled(true);
          SkinDrawer.setBackgroundColor(0xFFF4F4F4);
        } else if (resourceProvider.getThemeType() == 1) {
          SkinDrawer.setEnabled(true);
          SkinDrawer.setBackgroundColor(0xFF11141A);
        } else {
          drawable = resourceProvider.loadDrawable(extractFileName);
        }
      } else {
        drawable = resourceProvider.loadDrawable(wallpaperName);
      }
      if (drawable != null) {
        // The cast requires the provider to return a BitmapDrawable. Any other type throws
        // ClassCastException to the caller.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // A wallpaper that is not stretched gets ARGB_8888 and the gradient overlay. A stretched
        // one gets RGB_565 and no overlay.
        boolean enableDither = !stretch;
        cachedBitmap = scaleAndSave(bitmap,
            enableDither ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565, stretch, enableDither,
            screenWidth, screenHeight, tempFileName);
      }
    } else {
      // On a cache hit the saved JPEG is used as is. It is not rescaled, and any gradient is
      // already baked in.
      Drawable drawable = resourceProvider.loadDrawable(tempFileName);
      if (drawable != null) {
        cachedBitmap = ((BitmapDrawable) drawable).getBitmap();
      }
    }
  }

  /**
   * 根据所给定的宽和高，对壁纸进行适配
   */
  private static Bitmap scaleAndSave(Bitmap bitmap, Bitmap.Config config, boolean stretch,
      boolean addGradient, int screenWidth, int screenHeight, String tmpFileName) {
    // Stays null when any exception occurs, including a failed write, so a bitmap that was already
    // drawn is dropped.
    Bitmap newBitmap = null;
    try {
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();

      ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
      int currentTheme = resourceProvider.getThemeType();
      // For theme types 0 and 1, the target height is the screen height times getDefaultAlpha().
      // For example, a factor of 0.5 on a 1920-pixel screen gives 960.
      int targetHeight = screenHeight;
      if (currentTheme == 0 || currentTheme == 1) {
        targetHeight = (int) (screenHeight * SkinGradientDrawable.getDefaultAlpha());
      }

      // Strategy codes: 1 keeps the source, 2 stretches to the full screen, 3 picks 4 or 5, 4 fits
      // to width, 5 fits to height, and 6 to 8 tile.
      int type = 3;
      if (width == screenWidth && height == targetHeight) {
        type = 1; // 原比例缩放
      } else if ((width >= screenWidth) && (height >= targetHeight)) {//当前页显示的宽高小于图片的宽高
        // Example on a 1080x1920 screen with target 1920, screen ratio 1.778. A 1440x2560 image
        // has ratio 1.778, a difference of 0, giving type 2. A 2000x2000 image has ratio 1.0, a
        // difference of 0.78, giving type 3.
        double rateScreen = (double) targetHeight / screenWidth;//当前的宽高比
        double rateImage = (double) height / width;//图片的宽高比
        double rateDiff = Math.abs(rateScreen - rateImage);
        if (rateDiff < 0.1) {
          type = 2; // 拉伸图片
        } else {
          type = 3; // 居中
        }
      } else {
        // 图片较小,但是小的比较合适,比例缩放,两个方向合适哪边就缩放哪个方向
        double wRadio = 0;
        double hRadio = 0;
        double instance = 0.0D;
        // At least one side is smaller than the target here. Each ratio divides the smaller size
        // by the larger, so it lies in (0, 1], and 1 means an exact fit.
        if (screenWidth > width) {//计算宽高缩放比例值
          wRadio = (double) width / screenWidth;
        } else {
          wRadio = (double) screenWidth / width;
        }
        if (targetHeight > height) {
          hRadio = (double) height / targetHeight;
        } else {
          hRadio = (double) targetHeight / height;
        }
        // The amount each ratio exceeds 0.6 measures how near that side is. Anything at or below
        // 0.6 is flattened to 0.
        double wRadioDis = wRadio - LARGE_CONST_RATION;
        double hRadioDis = hRadio - LARGE_CONST_RATION;
        if (wRadioDis > 0) {
          instance = wRadioDis;
        } else {
          wRadioDis = 0;
        }
        double hInstance = 0.0d;
        if (hRadioDis > 0) {
          hInstance = hRadioDis;
        } else {
          hRadioDis = 0;
        }
        // Neither side is near. Example: a 400x800 image on 1080x1920 gives ratios 0.37 and 0.417,
        // both smaller, and since wRadio <= hRadio it becomes type 4.
        if ((wRadioDis == 0) && (hRadioDis == 0)) {
          if ((width < screenWidth) && (height < targetHeight)) {
            if (wRadio <= hRadio) {
              type = 4;
            } else {
              type = 5;
            }
          } else if (width < screenWidth) {
            type = 4;
          } else {
            type = 5;
          }
        } else if ((instance > 0) && (hInstance > 0)) {
          // Both sides are near. Example: a 720x2400 image gives wRadio 0.667 and hRadio 0.8; the
          // width is smaller and the height is not, so it becomes type 4.
          if ((width < screenWidth) && (height < targetHeight)) {
            if (instance > hInstance) {
              type = 5;
            } else {
              type = 4;
            }
          } else if (width < screenWidth) {
            type = 4;
          } else {
            type = 5;
          }
        } else {
          // Exactly one side is near. Example: a 500x3000 image gives instance 0 and hInstance
          // 0.04, then width < screen gives type 4.
          if (instance > hInstance) {
            if (height >= targetHeight) {
              type = 4;
            } else {
              type = 5;
            }
          } else {
            if (width >= screenWidth) {
              type = 5;
            } else {
              type = 4;
            }
          }
        }
      }

      // Fresh objects each call, stored in the statics that tileBitmap and cropAndDraw draw with.
      canvas = new Canvas();
      paint = new Paint();
      switch (type) {
        case 1:
          // The source bitmap itself becomes the result, so a gradient, if any, is painted onto
          // it.
          newBitmap = bitmap;
          break;
        case 2:
          // The whole image is stretched to the full screen height, not the target height.
          newBitmap = BitmapUtils.createBitmap(screenWidth, screenHeight, config);
          if (newBitmap != null) {
            canvas.setBitmap(newBitmap);
            Rect mSrc = new Rect(0, 0, width, height);
            Rect mDst = new Rect(0, 0, screenWidth, screenHeight);
            canvas.drawBitmap(bitmap, mSrc, mDst, paint);
          }
          break;
        case 3:
          // Fits along the side whose ratio is nearer 1. Example: a 2000x2000 image gives wRadio
          // 1.85 and hRadio 1.04, so taller is false and the image is fitted by height, type 5.
          double wRadio = (double) width / screenWidth;
          double hRadio = (double) height / targetHeight;
          boolean taller = Math.abs(1 - wRadio) < Math.abs(1 - hRadio);
          if (taller) {
            newBitmap = cropAndDraw(bitmap, config, screenWidth, screenHeight, width, height, 4, stretch);
          } else {
            newBitmap = cropAndDraw(bitmap, config, screenWidth, screenHeight, width, height, 5, stretch);
          }
          break;
        case 4:
          newBitmap = cropAndDraw(bitmap, config, screenWidth, screenHeight, width, height, 4, stretch);
          break;
        case 5:
          newBitmap = cropAndDraw(bitmap, config, screenWidth, screenHeight, width, height, 5, stretch);
          break;
        case 6:
          newBitmap = tileBitmap(bitmap, config, screenWidth, screenHeight, Shader.TileMode.REPEAT, null);
          break;
        case 7:
          newBitmap = tileBitmap(bitmap, config, screenWidth, screenHeight, null, Shader.TileMode.REPEAT);
          break;
        case 8:
          newBitmap = tileBitmap(bitmap, config, screenWidth, screenHeight, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
          break;
        default:
          newBitmap = bitmap;
          break;
      }
      if (newBitmap != null) {
        if (addGradient) {
          // The overlay always matches the output bitmap's size, which can differ from the screen
          // after cropAndDraw.
          SkinGradientDrawable linearGradientDrawable = shadeDrawable;
          if (linearGradientDrawable == null) {
            linearGradientDrawable = shadeDrawable = new SkinGradientDrawable();
          }
          ThemeManager.getInstance().getResourceProvider();
          linearGradientDrawable.setColor(ResourceProvider.getColor("wallpaper_gradient_base_color"));
          linearGradientDrawable.setBounds(0, 0, newBitmap.getWidth(), newBitmap.getHeight());
          canvas.setBitmap(newBitmap);
          linearGradientDrawable.draw(canvas);
        }
        // The bitmap is saved as JPEG at quality 80. JPEG has no alpha, so transparency is lost
        // when the cache file is read back.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(
            tmpFileName)));
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
      }
    } catch (Exception e) {
      newBitmap = null;
    }
    return newBitmap;
  }

  //平铺图片
  private static Bitmap tileBitmap(Bitmap bitmap, Bitmap.Config config, int width, int height,
      Shader.TileMode tileModeX, Shader.TileMode tileModeY) {
    // tileModeX or tileModeY may be null to skip tiling on that axis; both null go to
    // setTileModeXY as is. It draws with the static canvas, which scaleAndSave must have set.
    Bitmap newBitmap = BitmapUtils.createBitmap(width, height, config);
    if (newBitmap != null) {
      canvas.setBitmap(newBitmap);
      BitmapDrawable drawable = new BitmapDrawable(null, bitmap);
      if (tileModeX != null && tileModeY == null) {
        drawable.setTileModeX(tileModeX);
      } else if (tileModeX == null && tileModeY != null) {
        drawable.setTileModeY(tileModeY);
      } else {
        drawable.setTileModeXY(tileModeX, tileModeY);
      }
      drawable.setBounds(0, 0, width, height);
      // Filtering and dithering smooth the repeated tiles.
      drawable.setFilterBitmap(true);
      drawable.setDither(true);
      drawable.draw(canvas);
    }
    return newBitmap;
  }

  /**
   * 对图片进行bitmap处理
   */
  private static Bitmap cropAndDraw(Bitmap bitmap, Bitmap.Config config, int screenWidth, int screenHeight, int bitmapWidth, int bitmapHeight,
      int type, boolean stretch) {
    Bitmap newBitmap = null;
    // When stretch is on or the screen is portrait, a centered crop is scaled into the output.
    // Otherwise the top-left region is copied at one-to-one scale.
    boolean isAvgRate = (stretch || screenHeight > screenWidth);
    ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
    int currentTheme = resourceProvider.getThemeType();

    // For theme types 0 and 1, the image is treated as taller by the inverse of the target-height
    // factor used in scaleAndSave.
    int scaledHeight = bitmapHeight;
    if (currentTheme == 0 || currentTheme == 1) {
      scaledHeight = (int) (bitmapHeight / SkinGradientDrawable.getDefaultAlpha());
    }

    switch (type) {
      case 4: {
        // Fits to width. The scale is screen width over image width, the output height is capped
        // at the screen, and crop is the amount trimmed from top and bottom in source pixels.
        // Example: a 720x2400 image on 1080x1920 gives rate 1.5 and outHeight 3600, capped to
        // 1920. That makes crop (2400-1280)/2 = 560, with source (0,560,720,1840) drawn into a
        // 720x1280 bitmap.
        double displayBmRate = (double) screenWidth / bitmapWidth;
        double outHeight = displayBmRate * scaledHeight;
        if (outHeight > screenHeight) {
          outHeight = screenHeight;
        }
        double crop = (scaledHeight - (outHeight / displayBmRate)) / 2;
        if (crop < 0) {
          crop = 0;
        }
        // An image narrower than the screen keeps its own resolution; it is not enlarged here.
        int finalWidth = bitmapWidth <= screenWidth ? bitmapWidth : screenWidth;
        int finalHeight = (int) (outHeight / displayBmRate);
        finalHeight = finalHeight <= screenHeight ? finalHeight
            : screenHeight;
        newBitmap = BitmapUtils.createBitmap(finalWidth, finalHeight, config);
        if (newBitmap != null) {
          canvas.setBitmap(newBitmap);
          Rect mDst = new Rect(0, 0, finalWidth, finalHeight);
          Rect mSrc = isAvgRate ? new Rect(0, (int) crop, bitmapWidth,
              (int) (crop + outHeight / displayBmRate))
              : new Rect(0, 0, finalWidth, finalHeight);
          canvas.drawBitmap(bitmap, mSrc, mDst, paint);
        }
        break;
      }
      case 5: {
        // Fits to height, the mirror of case 4. Example: a 2000x2000 image on 1080x1920 gives rate
        // 0.96 and outWidth 1920, capped to 1080. That makes crop (2000-1125)/2 = 437.5,
        // finalWidth 1125 capped to 1080, and finalHeight 1920, with source (437,0,1562,2000).
        double displayBmRate = (double) screenHeight / scaledHeight;
        double outWidth = displayBmRate * bitmapWidth;

        if (outWidth > screenWidth) {
          outWidth = screenWidth;
        }
        double crop = (bitmapWidth - (outWidth / displayBmRate)) / 2;
        if (crop < 0) {
          crop = 0;
        }

        int finalWidth = (int) (outWidth / displayBmRate);
        finalWidth = finalWidth <= screenWidth ? finalWidth
            : screenWidth;
        int finalHeight = scaledHeight <= screenHeight ? scaledHeight
            : screenHeight;
        newBitmap = BitmapUtils.createBitmap(finalWidth, finalHeight, config);

        if (newBitmap != null) {
          canvas.setBitmap(newBitmap);
          Rect mDst = new Rect(0, 0, finalWidth, finalHeight);
          // Without averaging, the left finalWidth columns at full image height are used.
          Rect mSrc = isAvgRate ? new Rect((int) crop, 0,
              (int) (crop + outWidth / displayBmRate), bitmapHeight)
              : new Rect(0, 0, finalWidth, bitmapHeight);
          canvas.drawBitmap(bitmap, mSrc, mDst, paint);
        }
        break;
      }
      // Codes other than 4 and 5 leave the result null.
      default:
        break;
    }
    return newBitmap;
  }
}
