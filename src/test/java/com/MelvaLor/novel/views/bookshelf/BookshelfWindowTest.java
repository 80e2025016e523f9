package com.MelvaLor.novel.views.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.bp.R;
import com.MelvaLor.main.Boot;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.toolbar.ToolbarItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The shelf window's edit mode (toolbar item 75001) and its deletes. */
@RunWith(RobolectricTestRunner.class)
public class BookshelfWindowTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void collect(View view, Class type, List found)
    {
        if (type.isInstance(view))
        {
            found.add(view);
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private static void clickItem(View shelf, int id)
    {
        List items = new ArrayList();
        collect(shelf, ToolbarItem.class, items);
        for (Object item : items)
        {
            if (((ToolbarItem) item).getItemId() == id)
            {
                ((View) item).performClick();
                Boot.idle(500);
                return;
            }
        }
        throw new AssertionError("no toolbar item " + id);
    }

    private void shelve(String name) throws Exception
    {
        File text = tmp.newFile(name + ".txt");
        Files.write(text.toPath(), "1|One\ntext\n".getBytes(StandardCharsets.UTF_8));
        ShelfBook book = new ShelfBook();
        book.bookName = name;
        book.author = "Writer";
        book.localPath = text.getPath();
        assertTrue(BookshelfManager.getInstance().addToBookshelf(book));
    }

    private View openShelf(String... books) throws Exception
    {
        Boot.start(null);
        Boot.idle(11000);
        for (String name : books)
        {
            shelve(name);
        }
        MessageDispatcher.sendMessage(1623);
        Boot.idle(1000);
        View shelf = (View) BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(shelf), shelf instanceof BookshelfWindow);
        return shelf;
    }

    private static void confirm()
    {
        ShadowDialog.getLatestDialog().findViewById(CustomDialog.yesButtonId).performClick();
        Boot.idle(1000);
    }

    /**
     * In edit mode a book's delete button asks first and yes removes that book only; then the
     * first item (delete all) asks first and yes empties the shelf.
     */
    @Test
    public void editModeDeletesOneBookThenAllAfterConfirm() throws Exception
    {
        View shelf = openShelf("Gone", "One", "Two");
        clickItem(shelf, 75001);
        View cell = null;
        List views = new ArrayList();
        collect(shelf, View.class, views);
        for (Object view : views)
        {
            if (((View) view).getId() == R.id.bookshelf_delete
                    && ((View) view).getTag() == BookshelfManager.getInstance().getNovelInfo("Gone", "Writer"))
            {
                cell = (View) view;
            }
        }
        assertNotNull(cell);
        assertEquals(View.VISIBLE, cell.getVisibility());
        cell.performClick();
        Boot.idle(300);
        assertNotNull(BookshelfManager.getInstance().getNovelInfo("Gone", "Writer"));
        confirm();
        assertNull(BookshelfManager.getInstance().getNovelInfo("Gone", "Writer"));
        assertEquals(2, BookshelfManager.getInstance().getAllNovelInfos().size());

        clickItem(shelf, 75002);
        assertEquals(2, BookshelfManager.getInstance().getAllNovelInfos().size());
        confirm();
        assertEquals(0, BookshelfManager.getInstance().getAllNovelInfos().size());
    }
}
