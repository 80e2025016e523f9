package com.uc.browser.filemanager.app.view;

import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;

import com.MelvaLor.main.Boot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The image folders that the file tab's image tile opens: under the day theme a folder's picture
 * is shown without the night mask. (One boot a class, as FileListRowTest says.)
 */
@RunWith(RobolectricTestRunner.class)
public class ImageFolderGridTest
{
    @Test
    public void dayThemeShowsPicturesUnmasked() throws Exception
    {
        View decor = FileListRowTest.openTile("Pictures/photo.png", 4);
        View cell = Boot.find(decor, ImageFolderItemView.class, null);
        assertNull(((ImageView) Boot.find(cell, ImageView.class, null)).getColorFilter());
    }
}
