// Stand-in for an outside image-loading library, written for this project: the callers use that
// library's obfuscated names (com.a.a.b.*), which no served package carries. It decodes images
// from file, content and http(s) URIs on background threads (com.a.a.b.b.d), samples them down to
// the view, keeps them in a memory cache, shows them on the main thread and reports to the
// listener com.a.a.b.a.d.
package com.a.a.b;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a.a.b.a.a_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The image loader singleton. */
public final class f {
    private static f instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The URI each view waits for; a result for another URI is dropped. */
    private final Map<ImageView, String> pending = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };
    private g config;
    private ThreadPoolExecutor executor;
    private d_2 defaultOptions;

    private f() {
    }

    public static synchronized f a() {
        if (instance == null) {
            instance = new f();
        }
        return instance;
    }

    /** Configures the loader; later calls are ignored. */
    public synchronized void a(g configuration) {
        if (config != null) {
            return;
        }
        config = configuration;
        final int priority = configuration.priority;
        // FIFO is the only queue type: a LinkedBlockingQueue hands tasks out in request order.
        executor = new ThreadPoolExecutor(configuration.threads, configuration.threads, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "image-loader");
                        t.setDaemon(true);
                        t.setPriority(priority);
                        return t;
                    }
                });
    }

    /** Whether the loader is configured. */
    public boolean b() {
        return config != null;
    }

    /** Cancels the load waiting for this view. */
    public void a(ImageView view) {
        pending.remove(view);
    }

    public void a(String uri, ImageView view, d_2 options) {
        a(uri, view, options, null);
    }

    /** Loads without a view; the bitmap goes to the listener only. */
    public void a(String uri, com.a.a.b.a.d listener) {
        a(uri, null, null, listener);
    }

    public void a(String uri, ImageView view, d_2 options, com.a.a.b.a.d listener) {
        if (config == null) {
            throw new IllegalStateException("image loader is not configured");
        }
        if (options == null) {
            if (defaultOptions == null) {
                defaultOptions = new e_2().d();
            }
            options = defaultOptions;
        }
        if (listener != null) {
            listener.a();
        }
        if (uri == null || uri.length() == 0) {
            if (view != null) {
                pending.remove(view);
                view.setImageDrawable(options.failImage);
            }
            if (listener != null) {
                listener.a(uri, view, a_2.IO_ERROR);
            }
            return;
        }
        int[] size = targetSize(view);
        String key = config.oneSizePerUri ? uri : uri + "_" + size[0] + "x" + size[1];
        Bitmap cached = options.memoryCache ? memory.get(key) : null;
        if (cached != null) {
            if (view != null) {
                pending.remove(view);
            }
            show(uri, view, cached, options, listener);
            return;
        }
        if (view != null) {
            pending.put(view, uri);
            if (options.loadingImage != null) {
                view.setImageDrawable(options.loadingImage);
            } else if (options.resetView) {
                view.setImageDrawable(null);
            }
        }
        executor.execute(new LoadTask(uri, key, size, view, options, listener));
    }

    /** Empties the memory cache. */
    public void c() {
        memory.evictAll();
    }

    /** Empties the cache folder of network images. */
    public void d() {
        File[] files = config == null || config.cacheDir == null ? null : config.cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Stops: queued loads are dropped and their listeners told, running ones show nothing. */
    public void e() {
        if (executor == null) {
            return;
        }
        List<Runnable> dropped = new ArrayList<Runnable>();
        executor.getQueue().drainTo(dropped);
        pending.clear();
        for (Runnable r : dropped) {
            final com.a.a.b.a.d listener = ((LoadTask) r).listener;
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.b();
                    }
                });
            }
        }
    }

    private void show(String uri, ImageView view, Bitmap bitmap, d_2 options, com.a.a.b.a.d listener) {
        if (view != null) {
            if (options.processor != null) {
                bitmap = options.processor.a(bitmap, view);
            }
            view.setImageBitmap(bitmap);
        }
        if (listener != null) {
            listener.a(uri, view, bitmap);
        }
    }

    /** The size to decode for: the view's, else its layout size, else the screen's. */
    private static int[] targetSize(ImageView view) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int w = 0;
        int h = 0;
        if (view != null) {
            w = view.getWidth();
            h = view.getHeight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (w <= 0 && lp != null) {
                w = lp.width;
            }
            if (h <= 0 && lp != null) {
                h = lp.height;
            }
        }
        return new int[] {w > 0 ? w : dm.widthPixels, h > 0 ? h : dm.heightPixels};
    }

    private final class LoadTask implements Runnable {
        final String uri;
        final String key;
        final int[] size;
        final ImageView view;
        final d_2 options;
        final com.a.a.b.a.d listener;

        LoadTask(String uri, String key, int[] size, ImageView view, d_2 options, com.a.a.b.a.d listener) {
            this.uri = uri;
            this.key = key;
            this.size = size;
            this.view = view;
            this.options = options;
            this.listener = listener;
        }

        @Override
        public void run() {
            Bitmap bitmap = null;
            a_2 reason = null;
            try {
                bitmap = com.a.a.b.b.d.decode(uri, size[0], size[1], options.scaleType != null, options.config,
                        options.diskCache ? config.cacheDir : null);
                if (bitmap == null) {
                    reason = a_2.DECODING_ERROR;
                }
            } catch (IOException e) {
                reason = a_2.IO_ERROR;
            } catch (OutOfMemoryError e) {
                reason = a_2.OUT_OF_MEMORY;
            }
            if (bitmap != null && options.memoryCache) {
                memory.put(key, bitmap);
            }
            final Bitmap result = bitmap;
            final a_2 failReason = reason;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finish(result, failReason);
                }
            });
        }

        void finish(Bitmap bitmap, a_2 reason) {
            if (view != null) {
                if (!uri.equals(pending.get(view))) {
                    if (listener != null) {
                        listener.b();
                    }
                    return;
                }
                pending.remove(view);
            }
            if (bitmap != null) {
                show(uri, view, bitmap, options, listener);
                return;
            }
            if (view != null && options.failImage != null) {
                view.setImageDrawable(options.failImage);
            }
            if (listener != null) {
                listener.a(uri, view, reason);
            }
        }
    }
}
