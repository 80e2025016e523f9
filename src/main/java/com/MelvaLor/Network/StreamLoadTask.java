/*
 * Base for tasks that read a stream in chunks and report to a LoadCallback. With an async source,
 * execute runs on the calling thread: it calls init, sends headers, loops readData until done or
 * aborted, then closes and calls onFinished. Otherwise it posts message 100 to a Handler, which
 * does the same setup and then handles message 102 once per readData call until done. Subclasses
 * supply init, buildHeaders and readData; readData returns true when no more data remains.
 */
package com.MelvaLor.Network;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;

abstract class StreamLoadTask implements Handler.Callback {
    protected InputStream stream;
    protected byte[] buffer;
    /**
     * When positive, it becomes the content length in the headers before the subclass fills them.
     */
    protected long resumeOffset;
    protected final LoadCallback source;
    private Handler handler;
    private long startTime;

    /**
     * Throws AssertionError for an async source, since execute runs that mode without messages. An
     * abort seen between messages closes the stream at once and posts nothing further.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean result = true;
        if (source.isAsync()) {
            throw new AssertionError();
        }
        if (source.isAborted()) {
            finish();
            return result;
        }
        int what = msg.what;
        result = true;
        switch (what) {
            case 100: {
                init();
                buffer = new byte[16384];
                sendHeaders();
                handler.sendEmptyMessage(102);
                break;
            }
            case 102: {
                boolean isDone = readData();
                if (isDone) {
                    finish();
                } else {
                    // Each chunk is its own message, so other messages on the same looper can run
                    // between reads.
                    handler.sendEmptyMessage(102);
                }
                break;
            }
            default: {
                result = false;
                break;
            }
        }
        return result;
    }

    StreamLoadTask(LoadCallback callback) {
        source = callback;
        startTime = System.currentTimeMillis();
    }

    /**
     * The first call creates the Handler, which binds to the Looper of the calling thread, so that
     * thread must have one.
     */
    public final void execute() {
        synchronized (this) {
            if (handler == null) {
                handler = new Handler(this);
            }
        }
        if (!source.isAsync()) {
            handler.sendEmptyMessage(100);
        } else {
            boolean done;
            init();
            buffer = new byte[16384];
            sendHeaders();
            do {
                done = readData();
            } while (!done && !source.isAborted());
            finish();
            // Only the async path calls onFinished; the handler path ends with the onStreamClosed
            // call in finish().
            source.onFinished();
        }
    }

    /**
     * The resume length is set before buildHeaders, so a subclass can still replace it.
     */
    private void sendHeaders() {
        HeaderSink headers = new HeaderSink();
        if (resumeOffset > 0L) {
            headers.setContentLength(resumeOffset);
        }
        buildHeaders(headers);
        source.setResponse(headers);
    }

    /**
     * Closes and drops the stream, notifies the source, and adds the milliseconds since
     * construction to the shared stats' maxSize total.
     */
    private void finish() {
        if (stream != null) {
            try {
                stream.close();
                stream = null;
            } catch (IOException e) { }
        }
        source.onStreamClosed();
        CacheStats stats = CacheManager.getStats();
        long nTimeUsed = System.currentTimeMillis() - startTime;
        stats.maxSize = nTimeUsed + stats.maxSize;
    }

    protected abstract void buildHeaders(HeaderSink headers);

    protected abstract boolean init();

    protected abstract boolean readData();
}
