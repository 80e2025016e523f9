package com.uc.framework.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.toolbar.ToolbarItem;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tab toolbar's home button shows the theme image "controlbar_homepage" from the default
 * theme's folder, and from the night theme's own folder after night mode (message 1082); a name
 * the theme has no file for gives no drawable.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeImageTest
{
    private static Bitmap homeIcon()
    {
        WebWindow window = WebWindowController.getCurrentWindow();
        ToolbarItem home = window.getToolbar().getItems().findItemById(30040);
        for (int i = 0; i < home.getChildCount(); i++) {
            if (home.getChildAt(i) instanceof ImageView) {
                return ((BitmapDrawable) ((ImageView) home.getChildAt(i)).getDrawable()).getBitmap();
            }
        }
        return null;
    }

    private static Bitmap asset(String path) throws Exception
    {
        try (InputStream in = AppContext.getContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static void assertSame(Bitmap expected, Bitmap actual)
    {
        assertEquals(expected.getWidth(), actual.getWidth());
        assertEquals(expected.getHeight(), actual.getHeight());
        int x = expected.getWidth() / 2;
        assertEquals(expected.getPixel(x, 1), actual.getPixel(x, 1));
    }

    @Test
    public void toolbarImagesComeFromTheThemeFolder() throws Exception
    {
        Boot.start(null);
        Boot.idle(3500);
        assertSame(asset("theme/default/drawable/controlbar_homepage.png"), homeIcon());
        assertNull(ResourceProvider.getDrawable("no_such_theme_image.png"));

        MessageDispatcher.sendMessage(1082, 1, 0);
        Boot.idle(5000);
        assertSame(asset("theme/night/drawable/controlbar_homepage.png"), homeIcon());
    }
}
