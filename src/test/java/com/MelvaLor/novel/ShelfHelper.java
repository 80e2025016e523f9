package com.MelvaLor.novel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.bp.R;

import com.MelvaLor.main.Boot;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.MelvaLor.novel.views.NovelReaderPage;
import com.MelvaLor.novel.views.NovelReaderToolbar;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;

/** The novel tests' shelf set-up: a local book, the shelf (1623), a tapped book. */
public final class ShelfHelper
{
    private ShelfHelper()
    {
    }

    /** Puts a pinned book "Local" by "Writer" on the shelf, read from a text file that holds text. */
    public static ShelfBook localBook(TemporaryFolder tmp, String text) throws Exception
    {
        File file = tmp.newFile("book.txt");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        ShelfBook book = new ShelfBook();
        book.bookName = "Local";
        book.author = "Writer";
        book.pinned = true;
        book.localPath = file.getPath();
        assertTrue(BookshelfManager.getInstance().addToBookshelf(book));
        return book;
    }

    /** Opens the bookshelf (1623) and gives its window. */
    public static View openShelf()
    {
        MessageDispatcher.sendMessage(1623);
        Boot.idle(1000);
        return (View) BaseMessageHandler.mWindowMgr.getCurrentWindow();
    }

    /** Opens the shelf and taps the cell of book, a shelf entry: the reader it opens. */
    public static NovelReaderPage openBook(ShelfBook book)
    {
        View cell = Boot.find(openShelf(), View.class, BookshelfManager.getInstance().getNovelInfo(book.bookName, book.author));
        assertNotNull("no cell for the book", cell);
        cell.performClick();
        Boot.idle(2000);
        Object top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof NovelReaderPage);
        return (NovelReaderPage) top;
    }

    /**
     * Opens the reader's toolbar with the menu key and taps its settings button with a touch at its
     * centre, given to the toolbar's window as a finger would, so a panel over it takes the tap: the toolbar.
     */
    public static Dialog openSettings(NovelReaderPage reader)
    {
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        Boot.idle(300);
        Dialog bar = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(bar), bar instanceof NovelReaderToolbar);
        View button = bar.findViewById(R.id.novelreader_settingbutton);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Boot.idle(300);
        return bar;
    }

    /** A little-endian int, as the novel files store their numbers. */
    public static void putLe(ByteArrayOutputStream out, int value)
    {
        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array(), 0, 4);
    }

    /** A UTF-8 string after its little-endian length. */
    public static void putLe(ByteArrayOutputStream out, String value)
    {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        putLe(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }
}
