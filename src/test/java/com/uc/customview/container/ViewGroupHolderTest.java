package com.uc.customview.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.MelvaLor.bp.R;
import com.uc.customview.iconbar.SimpleTextView;
import com.uc.customview.iconbar.ViewContainer;
import com.uc.customview.iconbar.ExpandableGroupListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewGroupHolderTest
{
    /**
     * As the download list does: one inflated group layout serves several fold rows, each with
     * its own text, placed where the layout puts the views with the same ids.
     */
    @Test
    public void rowsSharingOneLayoutGetTheirOwnViewsPlacedByTheLayout()
    {
        ViewGroup group = (ViewGroup) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.download_task_group, null);
        ViewGroupHolder holder = new ViewGroupHolder(group);
        ViewContainer first = new ViewContainer(holder);
        ViewContainer second = new ViewContainer(holder);
        SimpleTextView firstText = (SimpleTextView) first.findViewById(R.id.download_content_text);
        SimpleTextView secondText = (SimpleTextView) second.findViewById(R.id.download_content_text);
        assertNotSame(firstText, secondText);
        firstText.setText("Done (3)");
        secondText.setText("Downloading (1)");

        ExpandableGroupListView list = new ExpandableGroupListView();
        list.addChild(first);
        list.addChild(second);
        list.measureAndLayout(480, 800);

        SimpleTextView icon = (SimpleTextView) first.findViewById(R.id.download_fold_icon);
        assertEquals(group.getPaddingLeft(), icon.getX());
        assertEquals(icon.getX() + icon.getWidth(), firstText.getX());
        assertEquals(480 - group.getPaddingRight(), firstText.getX() + firstText.getWidth());
        assertEquals(first.getHeight(), second.getY());
        assertEquals("Done (3)", firstText.getText());
        assertEquals("Downloading (1)", secondText.getText());
    }
}
