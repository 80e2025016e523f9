package com.uc.browser.download.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.MelvaLor.main.Boot;
import com.sun.net.httpserver.HttpServer;
import com.uc.browser.download.DownloadRecord;
import com.uc.browser.download.DownloadTaskManager;
import com.uc.framework.MessageDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads through the download service from a loopback server: a task added with 1167 is
 * created (1001), started and fetched into the download folder; a paused task goes on with a
 * Range request; 1172 opens a finished task by id; a deleted task leaves the lists with its file.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest
{
    private HttpServer server;
    private final byte[] body = new byte[256 * 1024];
    private final List<String> ranges = new ArrayList<String>();

    @Before
    public void setUp() throws Exception
    {
        for (int i = 0; i < body.length; i++)
        {
            body[i] = (byte) (i * 31 + i / 251);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
            if (from > 0)
            {
                exchange.getResponseHeaders().add("Content-Range",
                        "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            }
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, body.length - from);
            try (OutputStream out = exchange.getResponseBody())
            {
                // slow enough for a pause to land in the middle
                for (int i = from; i < body.length; i += 4096)
                {
                    out.write(body, i, Math.min(4096, body.length - i));
                    out.flush();
                    Thread.sleep(15);
                }
            }
            catch (InterruptedException | java.io.IOException e)
            {
                // the client stopped reading
            }
        });
        server.start();

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Boot.start(null);
        Boot.idle(6000);
        Boot.awaitAddons();
    }

    @After
    public void tearDown()
    {
        server.stop(0);
    }

    private String url(String name)
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
    }

    private static DownloadRecord find(String url)
    {
        List<Object> all = new ArrayList<Object>(DownloadTaskManager.getService().getActiveTasks());
        all.addAll(DownloadTaskManager.getService().getInactiveTasks());
        for (Object o : all)
        {
            if (url.equals(((DownloadRecord) o).getTaskUri()))
            {
                return (DownloadRecord) o;
            }
        }
        return null;
    }

    /** Runs the looper while the fetch goes on in the background, until the task is in state. */
    private static DownloadRecord waitFor(String url, int state) throws InterruptedException
    {
        DownloadRecord task = null;
        for (int i = 0; i < 1000 && (task == null || task.getState() != state); i++)
        {
            Thread.sleep(30);
            Boot.idle(50);
            task = find(url);
        }
        return task;
    }

    /**
     * One test: the service and the browser's client of it are static for the whole sandbox, so
     * a second test would talk to the first test's service.
     */
    @Test
    public void downloadOpenPauseResumeAndDelete() throws Exception
    {
        String url = url("report.pdf");
        MessageDispatcher.sendMessage(1167, 0, 0, url);
        DownloadRecord task = waitFor(url, 1005);
        assertNotNull(task);
        assertEquals(1005, task.getState());
        File file = new File(task.getTaskPath(), "report.pdf");
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals(body.length, task.getCurrentSize());

        // 1172 opens the finished task by its id
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities();
        MessageDispatcher.sendMessage(1172, task.getTaskId(), 0);
        Boot.idle(1000);
        Intent view = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(view);
        if (Intent.ACTION_CHOOSER.equals(view.getAction()))
        {
            view = view.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(file.getAbsolutePath(), view.getData().getPath());

        // a paused task keeps its partial file and goes on with a Range request (1174)
        url = url("movie.bin");
        MessageDispatcher.sendMessage(1167, 0, 0, url);
        task = waitFor(url, 1003);
        assertNotNull(task);
        ShadowStatFs.registerStats(task.getTaskPath(), 100000, 50000, 50000);
        file = new File(task.getTaskPath(), "movie.bin");
        for (int i = 0; i < 500 && file.length() == 0; i++)
        {
            Thread.sleep(20);
        }
        int id = task.getTaskId();
        DownloadTaskManager.pauseTask(id);
        task = waitFor(url, 1004);
        assertEquals(1004, task.getState());
        Thread.sleep(200);
        long partial = file.length();
        assertTrue(partial > 0 && partial < body.length);

        MessageDispatcher.sendMessage(1174, id, 0);
        task = waitFor(url, 1005);
        assertEquals(1005, task.getState());
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals("bytes=" + partial + "-", ranges.get(ranges.size() - 1));

        // deleting with its file removes the task from the lists and the file from the disk
        DownloadTaskManager.deleteTask(id, true);
        Boot.idle(1000);
        assertNull(DownloadTaskManager.getTask(id));
        assertFalse(file.exists());
    }
}
