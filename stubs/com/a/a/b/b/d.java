// Stand-in for an outside image-loading library (the callers use its obfuscated names): this
// replacement is this project's own small loader, see com.a.a.b.f.
package com.a.a.b.b;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Image decoder: reads file://, content:// and http(s):// URIs (and plain paths) and decodes them,
 * and gives an .apk file its application icon. The context (for .apk icons) and the content
 * resolver (for content:// URIs) are handed in by the callers.
 */
public final class d {
    private static final String FILE = "file://";
    private static Context context;
    private static ContentResolver resolver;

    private d() {
    }

    public static void a(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static void a(ContentResolver contentResolver) {
        resolver = contentResolver;
    }

    /**
     * Decodes the image at uri. With sample set it is subsampled by a power of two while it stays
     * at least width x height. Network images are kept in cacheDir when one is given.
     */
    public static Bitmap decode(String uri, int width, int height, boolean sample, Bitmap.Config config, File cacheDir)
            throws IOException {
        if (uri.startsWith(FILE) && uri.toLowerCase(Locale.ENGLISH).endsWith(".apk")) {
            return apkIcon(uri.substring(FILE.length()));
        }
        byte[] data = null;
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            File cached = cacheDir == null ? null : new File(cacheDir, md5(uri));
            if (cached != null && cached.isFile()) {
                uri = FILE + cached.getPath();
            } else {
                data = download(uri);
                if (cached != null && (cacheDir.isDirectory() || cacheDir.mkdirs())) {
                    FileOutputStream out = new FileOutputStream(cached);
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                }
            }
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = config;
        if (sample && width > 0 && height > 0) {
            opts.inJustDecodeBounds = true;
            decode(uri, data, opts);
            int size = 1;
            while (opts.outWidth / (size * 2) >= width && opts.outHeight / (size * 2) >= height) {
                size *= 2;
            }
            opts.inSampleSize = size;
            opts.inJustDecodeBounds = false;
        }
        return decode(uri, data, opts);
    }

    private static Bitmap decode(String uri, byte[] data, BitmapFactory.Options opts) throws IOException {
        if (data != null) {
            return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        }
        InputStream in = open(uri);
        try {
            return BitmapFactory.decodeStream(in, null, opts);
        } finally {
            in.close();
        }
    }

    private static InputStream open(String uri) throws IOException {
        if (uri.startsWith(FILE)) {
            return new FileInputStream(uri.substring(FILE.length()));
        }
        if (uri.startsWith("/")) {
            return new FileInputStream(uri);
        }
        if (uri.startsWith("content://") && resolver != null) {
            InputStream in = resolver.openInputStream(Uri.parse(uri));
            if (in != null) {
                return in;
            }
        }
        throw new IOException("cannot open " + uri);
    }

    private static byte[] download(String uri) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + uri);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    private static Bitmap apkIcon(String path) throws IOException {
        if (context == null) {
            throw new IOException("no context for " + path);
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        ApplicationInfo app = info.applicationInfo;
        app.sourceDir = path;
        app.publicSourceDir = path;
        Drawable icon = app.loadIcon(pm);
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        int w = Math.max(1, icon.getIntrinsicWidth());
        int h = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, w, h);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static String md5(String s) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.ENGLISH, "%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
