/*
 * Positions and sizes the parts of a weather widget in two states, collapsed and expanded, so each
 * part has a start and end point to move between. One layout call walks a SparseArray of AnimItem
 * entries keyed by integer id. Each id selects a rule that sets text or icon sizes from dimension
 * resources, then sets both state positions, either from fixed paddings or from an anchor item
 * read out of the same array. Ids from 1001 up size background boxes around groups of earlier
 * items. Every anchor id is lower than the id that reads it, and SparseArray walks its keys in
 * ascending order, so each anchor is already laid out when it is read.
 */
package com.uc.browser.homepage.weather.widget;

import android.util.SparseArray;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * The class holds no fields. Each call works only from the array and the three sizes passed in,
 * and a repeated call recomputes every position from scratch, overwriting the last pass.
 */
public final class WeatherWidgetLayout implements ItemLayoutCallback {
    // Lays out each widget item by its id, mostly relative to other items of the array.
    @Override
    public final void layout(SparseArray sparseArray, int width, int height, int collapsedHeight) {
        // A null array or a non-positive width or height makes the call do nothing, so items keep
        // the positions they already had. collapsedHeight is not checked; below, height -
        // collapsedHeight serves as a vertical shift, e.g. 300 - 200 = 100.
        if (sparseArray != null && width > 0 && height > 0) {
            // The size is read once, so the loop assumes no entries are added or removed while it
            // runs.
            int size = sparseArray.size();
            // valueAt walks entries by index, which for SparseArray is ascending key order. Ids 1
            // to 36 therefore run before 1001 to 1009, and within each group every anchor runs
            // before its dependants. Reordering ids or giving an item an anchor with a higher id
            // would make it read positions left over from the previous pass.
            for (int index = 0; index < size; index++) {
                // Null entries are skipped, and the cast means every non-null value must be an
                // AnimItem.
                AnimItem item = (AnimItem) sparseArray.valueAt(index);
                if (item != null) {
                    // Most cases reuse anchor for the item this one depends on. When that lookup
                    // fails its null or type check, the case still applies sizes and measures, but
                    // it leaves this item's positions unchanged.
                    AnimItem anchor;
                    // Ids with no case here, such as 10 to 15 or 22, pass through untouched, since
                    // the switch has no default.
                    switch (item.getId()) {
                        // Item 1 is the root of the main chain. Its place comes only from padding
                        // and margin dimensions, with no anchor, and its measured size and
                        // positions feed items 2, 6, 1005 and 1007.
                        case 1:
                            // Of the text items, only this one has different collapsed and
                            // expanded text sizes. measure runs after both sizes are set, so the
                            // widths and heights that later cases read from item 1 reflect them.
                            if (item instanceof TextObject) {
                                ThemeManager.getInstance().getTheme();
                                ((TextObject) item).setCollapsedTextSize(ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_view_temperature_textsize));
                                ((TextObject) item).setExpandedTextSize(ResourceProvider.getDimension(R.dimen.weather_widget_expanded_view_main_temperture_textsize));
                                ((TextObject) item).measure();
                                ((TextObject) item).invalidate();
                                ((TextObject) item).setExpandedPosition((int) ResourceProvider.getDimension(R.dimen.weather_widget_expanded_padding_x), (int) ResourceProvider.getDimension(R.dimen.weather_widget_expanded_view_main_temperture_margintop));
                                ((TextObject) item).setCollapsedPosition((int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_padding_x), (int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_view_main_temperture_margintop));
                                break;
                            }
                            break;
                        // Item 2 sits to the right of item 1, with its bottom edge lifted offsetY
                        // above item 1's bottom edge. It uses item 1's collapsed values for the
                        // collapsed state and the expanded ones for the expanded state.
                        case 2:
                            if (item instanceof TextObject) {
                                ThemeManager.getInstance().getTheme();
                                // The same float size is used for both states, so this text does
                                // not scale between them.
                                float textSize = ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_view_textsize);
                                ((TextObject) item).setCollapsedTextSize(textSize);
                                ((TextObject) item).setExpandedTextSize(textSize);
                                ((TextObject) item).measure();
                                // Item 1 must be a TextObject here. Otherwise item 2 is only sized
                                // and keeps old positions, and items 3, 4 and 1007 then read
                                // those.
                                anchor = (AnimItem) sparseArray.get(1);
                                if (anchor instanceof TextObject) {
                                    TextObject textObject = (TextObject) anchor;
                                    int collapsedX = textObject.getCollapsedX();
                                    int offsetY = (int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_view_main_city_offset_y);
                                    // Worked example: collapsedY 40 + height 60 - own height 20 -
                                    // offsetY 4 = 76. Item 2's bottom lands at 96, four above item
                                    // 1's bottom at 100. measure above must run first, because its
                                    // own height is read here.
                                    int y = textObject.getCollapsedY() + textObject.getHeight() - ((TextObject) item).getHeight() - offsetY;
                                    // When item 1 reports isShifted, only y moves down, by height
                                    // - collapsedHeight, e.g. 76 + (300 - 200) = 176. The x stays
                                    // where it is.
                                    if (textObject.isShifted()) {
                                        y = y + height - collapsedHeight;
                                    }
                                    // x starts after item 1's collapsed right edge plus the city
                                    // margin, e.g. 24 + 120 + 8 = 152.
                                    int x = collapsedX + textObject.getWidth() + ((int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_city_marginleft));
                                    ((TextObject) item).setCollapsedPosition(x, y);
                                    // In the expanded state the item starts exactly at item 1's
                                    // expanded right edge with no margin. Its bottom aligns with
                                    // item 1's expanded bottom, using the expanded heights of both
                                    // rather than the collapsed ones.
                                    int expandedX = textObject.getExpandedX();
                                    int expandedY = textObject.getExpandedY();
                                    ((TextObject) item).setExpandedPosition(expandedX + textObject.getExpandedWidth(), textObject.getExpandedHeight() + expandedY - ((TextObject) item).getExpandedHeight());
                                    break;
                                }
                            }
                            break;
                        // Item 3 is right-aligned in the collapsed state and reads only item 2's
                        // collapsed y. Its x depends just on the container width and its own
                        // measured width.
                        case 3:
                            if (item instanceof TextObject) {
                                ThemeManager.getInstance().getTheme();
                                // The size is cast to int before it is set, so a fractional
                                // dimension loses its fraction here, unlike items 2 and 5.
                                int textSize = (int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_view_textsize);
                                ((TextObject) item).setCollapsedTextSize(textSize);
                                ((TextObject) item).setExpandedTextSize(textSize);
                                ((TextObject) item).measure();
                                ((TextObject) item).invalidate();
                                // Item 2 must be a TextObject. If it is missing, item 3 is only
                                // measured, and item 4, which anchors to item 3, then reads stale
                                // positions.
                                anchor = (AnimItem) sparseArray.get(2);
                                if (anchor instanceof TextObject) {
                                    // Worked example: 720 - padding 24 - own width 100 = 596. The
                                    // measure call above must run first, since the width comes
                                    // from it.
                                    int x = (width - ((int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_padding_x))) - ((TextObject) item).getWidth();
                                    // height - collapsedHeight is always subtracted. With item 2's
                                    // numbers, y is 176 - 100 = 76 when item 1 is shifted and 76 -
                                    // 100 = -24 when it is not. The expanded position then keeps x
                                    // and adds the pm_value animation_y dimension, so the item
                                    // moves only vertically.
                                    int y = ((TextObject) anchor).getCollapsedY() - (height - collapsedHeight);
                                    ((TextObject) item).setCollapsedPosition(x, y);
                                    ((TextObject) item).setExpandedPosition(x, y + ((int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsed_view_pm_value_animation_y)));
                                    break;
                                }
                            }
                            break;
                        // Item 4 is a square icon placed to the left of item 3, and it moves with
                        // it.
                        case 4:
                            if (item instanceof DrawableObject) {
                                ThemeManager.getInstance().getTheme();
                                // setSize runs before the anchor check, so the icon is sized even
                                // when item 3 is absent.
                                int iconSize = (int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_view_main_temperture_icon_size);
                                ((DrawableObject) item).setSize(iconSize, iconSize);
                                anchor = (AnimItem) sparseArray.get(3);
                                if (anchor instanceof TextObject) {
                                    // x is item 3's collapsed x minus the description margin minus
                                    // the icon size, computed in float and then truncated. For
                                    // example, 596 - 6 - 32 = 558 leaves the icon's right edge 6
                                    // short of item 3's left edge.
                                    int x = (int) ((((TextObject) anchor).getCollapsedX() - ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_description_marginleft)) - iconSize);
                                    // y is raised by the icon offset from item 3's top. The
                                    // expanded y below adds the same animation_y as item 3, so the
                                    // two keep their spacing while moving.
                                    int y = ((TextObject) anchor).getCollapsedY() - ((int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_view_temperature_icon_offset_y));
                                    ((DrawableObject) item).invalidate();
                                    ((DrawableObject) item).setCollapsedPosition(x, y);
                                    ((DrawableObject) item).setExpandedPosition(x, y + ((int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsed_view_pm_value_animation_y)));
                                    break;
                                }
                            }
                            break;
                        // Item 5 gets no coordinates in this method. It only records item 2 as its
                        // anchor, with a horizontal offset, and TextObject resolves these into a
                        // position.
                        case 5:
                            if (item instanceof TextObject) {
                                ThemeManager.getInstance().getTheme();
                                float textSize = ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_view_textsize);
                                ((TextObject) item).setCollapsedTextSize(textSize);
                                ((TextObject) item).setExpandedTextSize(textSize);
                                ((TextObject) item).measure();
                                // If item 2 is not a TextObject, no anchor is recorded, and item
                                // 23, which anchors to item 5, is still set up against item 5.
                                anchor = (AnimItem) sparseArray.get(2);
                                if (anchor instanceof TextObject) {
                                    ((TextObject) item).setAnchor(anchor);
                                    ((TextObject) item).setAnchorOffsetX((int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_main_temperture_range_marginleft));
                                    break;
                                }
                            }
                            break;
                        // Item 6 accepts any AnimItem, since only AnimItem methods are called on
                        // it. Its size is set first, so the width and height that items 7, 9, 24,
                        // 1006 and others read are ready.
                        case 6:
                            if (item != null) {
                                ThemeManager.getInstance().getTheme();
                                int iconSize = (int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_view_main_temperture_icon_size);
                                item.setSize(iconSize, iconSize);
                                // Item 6 depends only on item 1's expanded box. Its collapsed
                                // position is derived from the expanded one, not from item 1's
                                // collapsed values.
                                anchor = (AnimItem) sparseArray.get(1);
                                if (anchor instanceof TextObject) {
                                    int x = ((TextObject) anchor).getExpandedX();
                                    int marginTop = (int) ResourceProvider.getDimension(R.dimen.weather_widget_expanded_main_icon_margintop);
                                    int expandedY = ((TextObject) anchor).getExpandedY();
                                    // y is item 1's expanded bottom plus marginTop, e.g. 30 + 90 +
                                    // 12 = 132. x copies item 1's expanded x, so the icon is
                                    // left-aligned under the temperature.
                                    int y = ((TextObject) anchor).getExpandedHeight() + expandedY + marginTop;
                                    item.setExpandedPosition(x, y);
                                    // The collapsed y is the expanded y minus the icon
                                    // animation_y, so collapsing moves the icon up by that amount
                                    // with x unchanged.
                                    item.setCollapsedPosition(x, y - ((int) ResourceProvider.getDimension(R.dimen.weather_widget_expanded_main_icon_animation_y)));
                                    item.invalidate();
                                    break;
                                }
                            }
                            break;
                        // Item 7 is text beside item 6. It follows item 6 in both states by using
                        // the same animation_y.
                        case 7:
                            if (item instanceof TextObject) {
                                ThemeManager.getInstance().getTheme();
                                int textSize = (int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_view_textsize);
                                ((TextObject) item).setCollapsedTextSize(textSize);
                                ((TextObject) item).setExpandedTextSize(textSize);
                                ((TextObject) item).measure();
                                anchor = (AnimItem) sparseArray.get(6);
                                // Here the anchor is only null-checked, so any AnimItem stored at
                                // id 6 works.
                                if (anchor != null) {
                                    int offsetX = (int) ResourceProvider.getDimension(R.dimen.weather_widget_expanded_main_description_offset_x);
                                    int offsetY = (int) ResourceProvider.getDimension(R.dimen.weather_widget_expanded_main_description_offset_y);
                                    // x is item 6's expanded right edge plus offsetX, e.g. 24 + 48
                                    // + 8 = 80. y is item 6's expanded top plus offsetY.
                                    int x = offsetX + (anchor.getExpandedX() + anchor.getWidth());
                                    int y = anchor.getExpandedY() + offsetY;
                                    ((TextObject) item).setExpandedPosition(x, y);
                                    ((TextObject) item).setCollapsedPosition(x, y - ((int) ResourceProvider.getDimension(R.dimen.weather_widget_expanded_main_icon_animation_y)));
                                    ((TextObject) item).invalidate();
                                    break;
                                }
                            }
                            break;
                        // Item 8 gets no coordinates here. It records item 7 as its anchor, with
                        // the same range margin that item 5 uses against item 2.
                        case 8:
                            if (item instanceof TextObject) {
                                ThemeManager.getInstance().getTheme();
                                int textSize = (int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_view_textsize);
                                ((TextObject) item).setCollapsedTextSize(textSize);
                                ((TextObject) item).setExpandedTextSize(textSize);
                                ((TextObject) item).measure();
                                // A null item 7 leaves item 8 measured but without an anchor, and
                                // the sums in items 24 and 1006 still read item 8's width.
                                anchor = (AnimItem) sparseArray.get(7);
                                if (anchor != null) {
                                    ((TextObject) item).setAnchor(anchor);
                                    ((TextObject) item).setAnchorOffsetX((int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_main_temperture_range_marginleft));
                                    break;
                                }
                            }
                            break;
                        // Item 9 is the first of four forecast cells, 9, 16, 17 and 18. Each later
                        // cell chains off the one before it.
                        case 9:
                            if (item instanceof WeatherTextObject) {
                                ThemeManager.getInstance().getTheme();
                                // Item 6 must be a DrawableObject here, a stricter check than
                                // items 7 and 24 apply to the same id.
                                anchor = (AnimItem) sparseArray.get(6);
                                if (anchor instanceof DrawableObject) {
                                    // Forecast cells get only an expanded position. x aligns with
                                    // item 6, and y starts marginTop below item 6's bottom, e.g.
                                    // 132 + 48 + 16 = 196.
                                    int marginTop = (int) ResourceProvider.getDimension(R.dimen.weather_widget_expanded_view_future_weather_margintop);
                                    ((WeatherTextObject) item).setExpandedPosition(((DrawableObject) anchor).getExpandedX(), (((DrawableObject) anchor).getExpandedY() + ((DrawableObject) anchor).getHeight()) + marginTop);
                                    // The helper sets the cell's size and paddings before measure
                                    // runs on the next line.
                                    layoutForecastItem((WeatherTextObject) item);
                                    ((WeatherTextObject) item).measure();
                                    break;
                                }
                            }
                            break;
                        // Item 16 is the second cell. It spaces the four cells evenly when they
                        // fit inside the width.
                        case 16:
                            if (item instanceof WeatherTextObject) {
                                ThemeManager.getInstance().getTheme();
                                anchor = (AnimItem) sparseArray.get(9);
                                if (anchor instanceof WeatherTextObject) {
                                    int margin = (int) ResourceProvider.getDimension(R.dimen.weather_widget_future_weather_horizontal_margin);
                                    // The anchor's width stands in for every cell's width. The
                                    // helper gives all four cells the same unit size.
                                    int itemWidth = ((WeatherTextObject) anchor).getWidth();
                                    // The total is four cells, three gaps, and item 9's expanded x
                                    // used as padding on each side, e.g. 24 * 2 + 150 * 4 + 10 * 3
                                    // = 678.
                                    int totalWidth = ((WeatherTextObject) anchor).getExpandedX() * 2 + (itemWidth * 4 + margin * 3);
                                    // Spare width is split evenly across the three gaps: (720 -
                                    // 678) / 3 = 14, so the margin grows from 10 to 24. Integer
                                    // division drops any remainder. When the total is not below
                                    // width, the margin stays at its dimension value, and cells
                                    // may reach past the right edge.
                                    if (totalWidth < width) {
                                        // x is margin + cell width + item 9's x, e.g. 24 + 150 +
                                        // 24 = 198. y copies item 9.
                                        margin += (width - totalWidth) / 3;
                                    }
                                    ((WeatherTextObject) item).setExpandedPosition(margin + (itemWidth + ((WeatherTextObject) anchor).getExpandedX()), ((WeatherTextObject) anchor).getExpandedY());
                                    layoutForecastItem((WeatherTextObject) item);
                                    ((WeatherTextObject) item).measure();
                                    break;
                                }
                            }
                            break;
                        // Item 17 repeats item 16's rule, except that the side padding comes from
                        // the expanded_padding_x dimension instead of the anchor's x. The two
                        // agree only when item 9's x equals that dimension.
                        case 17:
                            if (item instanceof WeatherTextObject) {
                                ThemeManager.getInstance().getTheme();
                                anchor = (AnimItem) sparseArray.get(16);
                                if (anchor instanceof WeatherTextObject) {
                                    int margin = (int) ResourceProvider.getDimension(R.dimen.weather_widget_future_weather_horizontal_margin);
                                    int itemWidth = ((WeatherTextObject) anchor).getWidth();
                                    // With padding 24 this matches item 16's example: 678, margin
                                    // 24, and x = 24 + 150 + 198 = 372.
                                    int totalWidth = (((int) ResourceProvider.getDimension(R.dimen.weather_widget_expanded_padding_x)) * 2) + ((itemWidth * 4) + (margin * 3));
                                    if (totalWidth < width) {
                                        margin += (width - totalWidth) / 3;
                                    }
                                    ((WeatherTextObject) item).setExpandedPosition(margin + (itemWidth + ((WeatherTextObject) anchor).getExpandedX()), ((WeatherTextObject) anchor).getExpandedY());
                                    // Since each cell's x chains off the previous cell, any change
                                    // to item 16 also moves items 17 and 18.
                                    layoutForecastItem((WeatherTextObject) item);
                                    ((WeatherTextObject) item).measure();
                                    break;
                                }
                            }
                            break;
                        // Item 18 is the last cell, e.g. x = 24 + 150 + 372 = 546. Its right edge
                        // bounds the background of item 1002.
                        case 18:
                            if (item instanceof WeatherTextObject) {
                                ThemeManager.getInstance().getTheme();
                                anchor = (AnimItem) sparseArray.get(17);
                                if (anchor instanceof WeatherTextObject) {
                                    int margin = (int) ResourceProvider.getDimension(R.dimen.weather_widget_future_weather_horizontal_margin);
                                    int itemWidth = ((WeatherTextObject) anchor).getWidth();
                                    int totalWidth = (((int) ResourceProvider.getDimension(R.dimen.weather_widget_expanded_padding_x)) * 2) + ((itemWidth * 4) + (margin * 3));
                                    if (totalWidth < width) {
                                        margin += (width - totalWidth) / 3;
                                    }
                                    ((WeatherTextObject) item).setExpandedPosition(margin + (itemWidth + ((WeatherTextObject) anchor).getExpandedX()), ((WeatherTextObject) anchor).getExpandedY());
                                    layoutForecastItem((WeatherTextObject) item);
                                    ((WeatherTextObject) item).measure();
                                    break;
                                }
                            }
                            break;
                        // Item 19 is a square icon that records item 2 as its anchor, with x and y
                        // offsets, and DrawableObject resolves the position. Its width and the
                        // same marginleft are summed again by item 1003.
                        case 19:
                            if (item instanceof DrawableObject) {
                                ThemeManager.getInstance().getTheme();
                                int iconSize = (int) ResourceProvider.getDimension(R.dimen.weather_widget_expanded_view_settingicon_size);
                                ((DrawableObject) item).setSize(iconSize, iconSize);
                                anchor = (AnimItem) sparseArray.get(2);
                                if (anchor instanceof TextObject) {
                                    int marginLeft = (int) ResourceProvider.getDimension(R.dimen.weather_widget_expanded_view_settingicon_marginleft);
                                    int offsetY = (int) ResourceProvider.getDimension(R.dimen.weather_widget_expanded_view_settingicon_offset_y);
                                    ((DrawableObject) item).setAnchor((TextObject) anchor);
                                    ((DrawableObject) item).setAnchorOffsetX(marginLeft);
                                    ((DrawableObject) item).setAnchorOffsetY(offsetY);
                                    break;
                                }
                            }
                            break;
                        // Item 20 is right-aligned against the collapsed padding, using its own
                        // icon size, e.g. 720 - 24 - 36 = 660. Its top matches item 1's expanded
                        // top margin. Only an expanded position is set here.
                        case 20:
                            if (item instanceof DrawableObject) {
                                ThemeManager.getInstance().getTheme();
                                int iconSize = (int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_view_refresh_icon_size);
                                ((DrawableObject) item).setSize(iconSize, iconSize);
                                ((DrawableObject) item).setExpandedPosition((width - ((int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_padding_x))) - iconSize, (int) ResourceProvider.getDimension(R.dimen.weather_widget_expanded_view_main_temperture_margintop));
                                break;
                            }
                            break;
                        // Item 21 is right-aligned just left of item 20 in the expanded state and
                        // shares its y.
                        case 21:
                            if (item instanceof TextObject) {
                                ThemeManager.getInstance().getTheme();
                                float textSize = ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_view_textsize);
                                ((TextObject) item).setCollapsedTextSize(textSize);
                                ((TextObject) item).setExpandedTextSize(textSize);
                                ((TextObject) item).measure();
                                // Worked example: 660 - marginRight 8 - own width 120 = 532. The
                                // measure call above must run first, because this width feeds x.
                                int marginRight = (int) ResourceProvider.getDimension(R.dimen.weather_widget_current_date_marginright);
                                anchor = (AnimItem) sparseArray.get(20);
                                if (anchor != null) {
                                    ((TextObject) item).setExpandedPosition((anchor.getExpandedX() - marginRight) - ((TextObject) item).getWidth(), anchor.getExpandedY());
                                    break;
                                }
                            }
                            break;
                        // Item 23 records item 5 as its anchor, with x and y offsets, but only
                        // when item 5 is a TextObject. The text size is cast to int before it is
                        // set.
                        case 23:
                            if (item instanceof Pm25WidgetObject) {
                                ThemeManager.getInstance().getTheme();
                                ((Pm25WidgetObject) item).setTextSize((int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_view_textsize));
                                ((Pm25WidgetObject) item).measure();
                                anchor = (AnimItem) sparseArray.get(5);
                                if (anchor instanceof TextObject) {
                                    ((Pm25WidgetObject) item).setAnchor(anchor);
                                    ((Pm25WidgetObject) item).setAnchorOffsetX((int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_pm25_without_arrow_offset_x));
                                    ((Pm25WidgetObject) item).setAnchorOffsetY((int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_pm25_without_arrow_offset_y));
                                    break;
                                }
                            }
                            break;
                        // Item 24 is placed from the widths of items 6, 7 and 8 and from item 6's
                        // position. It does not use item 8's position, which this method never
                        // sets directly.
                        case 24:
                            if (item != null) {
                                ThemeManager.getInstance().getTheme();
                                ((Pm25WidgetObject) item).setTextSize((int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_view_textsize));
                                ((Pm25WidgetObject) item).measure();
                                // All three lookups must be non-null. Otherwise the item is only
                                // sized and measured, and item 1004, which surrounds it, reads
                                // stale positions.
                                AnimItem iconItem = (AnimItem) sparseArray.get(6);
                                AnimItem descriptionItem = (AnimItem) sparseArray.get(7);
                                AnimItem rangeItem = (AnimItem) sparseArray.get(8);
                                if (iconItem != null && descriptionItem != null && rangeItem != null) {
                                    // Worked example: icon right 24 + 48 = 72; plus offsetX 8 and
                                    // description width 100 gives 180; plus range width 80 and
                                    // margin 6 gives 266; plus the arrow offset 10 gives x = 276.
                                    int iconRight = iconItem.getExpandedX() + iconItem.getWidth();
                                    int offsetX = (int) ResourceProvider.getDimension(R.dimen.weather_widget_expanded_main_description_offset_x);
                                    int descriptionRight = descriptionItem.getWidth() + offsetX + iconRight;
                                    int rangeMargin = (int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_main_temperture_range_marginleft);
                                    int x = descriptionRight + (rangeItem.getWidth() + rangeMargin)
                                            + ((int) ResourceProvider.getDimension(R.dimen.weather_widget_pm25_object_with_arrow_offset_x));
                                    // y is item 6's expanded y plus an offset. The collapsed y
                                    // below subtracts the same animation_y as items 6 and 7, so
                                    // the whole row moves together.
                                    int y = iconItem.getExpandedY() + ((int) ResourceProvider.getDimension(R.dimen.weather_widget_pm25_object_with_arrow_offset_y));
                                    ((Pm25WidgetObject) item).setExpandedPosition(x, y);
                                    ((Pm25WidgetObject) item).setCollapsedPosition(x, y - ((int) ResourceProvider.getDimension(R.dimen.weather_widget_expanded_main_icon_animation_y)));
                                    ((Pm25WidgetObject) item).invalidate();
                                    break;
                                }
                            }
                            break;
                        // Item 25 is an icon at a fixed place, identical in both states, so it
                        // does not move between them.
                        case 25:
                            if (item instanceof DrawableObject) {
                                ThemeManager.getInstance().getTheme();
                                int x = (int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_padding_x);
                                int y = (int) ResourceProvider.getDimension(R.dimen.weather_widget_closed_view_icon_paddingtop);
                                ((DrawableObject) item).setExpandedPosition(x, y);
                                ((DrawableObject) item).setCollapsedPosition(x, y);
                                // The size is set after the positions. Nothing in this case reads
                                // it, but items 32 and 1008 read it later in the loop.
                                int iconSize = (int) ResourceProvider.getDimension(R.dimen.weather_widget_closed_view_icon_size);
                                ((DrawableObject) item).setSize(iconSize, iconSize);
                                break;
                            }
                            break;
                        // Item 32 is text to the right of item 25, with equal collapsed and
                        // expanded positions.
                        case 32:
                            if (item instanceof TextObject) {
                                ThemeManager.getInstance().getTheme();
                                float textSize = ResourceProvider.getDimension(R.dimen.weather_widget_closed_view_textsize);
                                ((TextObject) item).setCollapsedTextSize(textSize);
                                ((TextObject) item).setExpandedTextSize(textSize);
                                ((TextObject) item).measure();
                                anchor = (AnimItem) sparseArray.get(25);
                                if (anchor != null) {
                                    int marginLeft = (int) ResourceProvider.getDimension(R.dimen.weather_widget_closed_view_tip_marginleft);
                                    int marginTop = (int) ResourceProvider.getDimension(R.dimen.weather_widget_closed_view_tip_margintop);
                                    // x is item 25's right edge plus marginLeft, e.g. 24 + 40 + 8
                                    // = 72. y is item 25's top plus marginTop.
                                    int x = marginLeft + (anchor.getCollapsedX() + anchor.getWidth());
                                    int y = anchor.getCollapsedY() + marginTop;
                                    ((TextObject) item).setCollapsedPosition(x, y);
                                    ((TextObject) item).setExpandedPosition(x, y);
                                    break;
                                }
                            }
                            break;
                        // Item 33 follows item 32 on the same line, starting a button margin past
                        // item 32's right edge.
                        case 33:
                            if (item instanceof TextObject) {
                                ThemeManager.getInstance().getTheme();
                                float textSize = ResourceProvider.getDimension(R.dimen.weather_widget_closed_view_textsize);
                                ((TextObject) item).setCollapsedTextSize(textSize);
                                ((TextObject) item).setExpandedTextSize(textSize);
                                ((TextObject) item).measure();
                                anchor = (AnimItem) sparseArray.get(32);
                                if (anchor != null) {
                                    int x = ((int) ResourceProvider.getDimension(R.dimen.weather_widget_closed_view_button_marginleft))
                                            + (anchor.getCollapsedX() + anchor.getWidth());
                                    // y copies item 32's collapsed y exactly, so both texts share
                                    // a top edge.
                                    int y = anchor.getCollapsedY();
                                    ((TextObject) item).setCollapsedPosition(x, y);
                                    ((TextObject) item).setExpandedPosition(x, y);
                                    break;
                                }
                            }
                            break;
                        // Item 34 uses the same dimensions as item 25, so both take the same spot
                        // and size.
                        case 34:
                            if (item instanceof DrawableObject) {
                                ThemeManager.getInstance().getTheme();
                                int x = (int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_padding_x);
                                int y = (int) ResourceProvider.getDimension(R.dimen.weather_widget_closed_view_icon_paddingtop);
                                ((DrawableObject) item).setExpandedPosition(x, y);
                                ((DrawableObject) item).setCollapsedPosition(x, y);
                                int iconSize = (int) ResourceProvider.getDimension(R.dimen.weather_widget_closed_view_icon_size);
                                ((DrawableObject) item).setSize(iconSize, iconSize);
                                break;
                            }
                            break;
                        // Item 35 follows item 34 the same way item 32 follows item 25, with the
                        // same tip margins.
                        case 35:
                            if (item instanceof TextObject) {
                                ThemeManager.getInstance().getTheme();
                                float textSize = ResourceProvider.getDimension(R.dimen.weather_widget_closed_view_textsize);
                                ((TextObject) item).setCollapsedTextSize(textSize);
                                ((TextObject) item).setExpandedTextSize(textSize);
                                ((TextObject) item).measure();
                                anchor = (AnimItem) sparseArray.get(34);
                                if (anchor != null) {
                                    int marginLeft = (int) ResourceProvider.getDimension(R.dimen.weather_widget_closed_view_tip_marginleft);
                                    int marginTop = (int) ResourceProvider.getDimension(R.dimen.weather_widget_closed_view_tip_margintop);
                                    int x = marginLeft + (anchor.getCollapsedX() + anchor.getWidth());
                                    int y = anchor.getCollapsedY() + marginTop;
                                    ((TextObject) item).setCollapsedPosition(x, y);
                                    ((TextObject) item).setExpandedPosition(x, y);
                                    break;
                                }
                            }
                            break;
                        // Item 36 is a square button sized from the error_view dimensions and
                        // placed after item 35's right edge, sharing its top.
                        case 36:
                            if (item instanceof DrawableObject) {
                                ThemeManager.getInstance().getTheme();
                                int buttonSize = (int) ResourceProvider.getDimension(R.dimen.weather_widget_error_view_refresh_button_size);
                                ((DrawableObject) item).setSize(buttonSize, buttonSize);
                                anchor = (AnimItem) sparseArray.get(35);
                                if (anchor != null) {
                                    int x = ((int) ResourceProvider.getDimension(R.dimen.weather_widget_error_view_refresh_button_marginleft))
                                            + (anchor.getCollapsedX() + anchor.getWidth());
                                    int y = anchor.getCollapsedY();
                                    ((DrawableObject) item).setCollapsedPosition(x, y);
                                    ((DrawableObject) item).setExpandedPosition(x, y);
                                    break;
                                }
                            }
                            break;
                        // Item 1001 is a background box spanning from item 21's left edge to item
                        // 20's right edge in the expanded state, with the same box used for the
                        // collapsed state.
                        case 1001:
                            if (item != null) {
                                anchor = (AnimItem) sparseArray.get(21);
                                AnimItem refreshItem = (AnimItem) sparseArray.get(20);
                                if (anchor != null && refreshItem != null) {
                                    ThemeManager.getInstance().getTheme();
                                    int expand = (int) ResourceProvider.getDimension(R.dimen.weather_widget_refresh_pressed_bg_expand);
                                    // The box grows by expand on every side. For example, with
                                    // expand 6 and item 21 at 532, x = 526.
                                    int x = anchor.getExpandedX() - expand;
                                    int y = anchor.getExpandedY() - expand;
                                    item.setExpandedPosition(x, y);
                                    item.setCollapsedPosition(x, y);
                                    int refreshX = refreshItem.getExpandedX();
                                    // The width works out to item 20's right edge - item 21's left
                                    // + 2 * expand, e.g. 36 + 660 - 526 + 6 = 176. The height is
                                    // item 21's height plus expand above and below.
                                    item.setSize(refreshItem.getWidth() + refreshX - x + expand, anchor.getHeight() + expand * 2);
                                    break;
                                }
                            }
                            break;
                        // Item 1002 is a background box spanning all four forecast cells, from
                        // item 9's left edge to item 18's right edge.
                        case 1002:
                            if (item != null) {
                                anchor = (AnimItem) sparseArray.get(9);
                                AnimItem lastForecastItem = (AnimItem) sparseArray.get(18);
                                if (anchor != null && lastForecastItem != null) {
                                    ThemeManager.getInstance().getTheme();
                                    int expandX = (int) ResourceProvider.getDimension(R.dimen.weather_widget_future_weather_pressed_bg_expand_x);
                                    int expandY = (int) ResourceProvider.getDimension(R.dimen.weather_widget_future_weather_pressed_bg_expand_y);
                                    // The box grows by expandX on the sides and by expandY on the
                                    // top and bottom, e.g. x = 24 - 8 = 16.
                                    int x = anchor.getExpandedX() - expandX;
                                    int y = anchor.getExpandedY() - expandY;
                                    item.setExpandedPosition(x, y);
                                    item.setCollapsedPosition(x, y);
                                    int lastX = lastForecastItem.getExpandedX();
                                    // The width is item 18's right edge - item 9's left + 2 *
                                    // expandX, e.g. 150 + 546 + 8 - 16 = 688. The height uses only
                                    // item 9's height; the helper gives every cell the same unit
                                    // height.
                                    item.setSize(lastForecastItem.getWidth() + lastX + expandX - x, anchor.getHeight() + expandY * 2);
                                    break;
                                }
                            }
                            break;
                        // Item 1003 is a background box around item 2 and the setting icon, item
                        // 19.
                        case 1003:
                            if (item != null) {
                                anchor = (AnimItem) sparseArray.get(2);
                                AnimItem settingItem = (AnimItem) sparseArray.get(19);
                                if (anchor != null && settingItem != null) {
                                    ThemeManager.getInstance().getTheme();
                                    int expand = (int) ResourceProvider.getDimension(R.dimen.weather_widget_city_setting_pressed_bg_expand);
                                    int x = anchor.getExpandedX() - expand;
                                    int y = anchor.getExpandedY() - expand;
                                    item.setExpandedPosition(x, y);
                                    item.setCollapsedPosition(x, y);
                                    int settingMargin = (int) ResourceProvider.getDimension(R.dimen.weather_widget_expanded_view_settingicon_marginleft);
                                    int anchorWidth = anchor.getWidth();
                                    // The width adds item 19's width, item 2's width and the
                                    // setting margin, plus expand on both sides. This matches the
                                    // span only while item 19 sits exactly that margin right of
                                    // item 2, as its anchor offset sets.
                                    item.setSize(settingItem.getWidth() + anchorWidth + settingMargin + expand * 2, anchor.getHeight() + expand * 2);
                                    break;
                                }
                            }
                            break;
                        // Item 1004 is a background box around item 24, with separate top and
                        // bottom growth.
                        case 1004:
                            if (item != null) {
                                anchor = (AnimItem) sparseArray.get(24);
                                if (anchor != null) {
                                    ThemeManager.getInstance().getTheme();
                                    int expandX = (int) ResourceProvider.getDimension(R.dimen.weather_widget_pm25info_pressed_bg_expand_x);
                                    int expandTop = (int) ResourceProvider.getDimension(R.dimen.weather_widget_pm25info_pressed_bg_expand_top);
                                    int expandBottom = (int) ResourceProvider.getDimension(R.dimen.weather_widget_pm25info_pressed_bg_expand_bottom);
                                    int x = anchor.getExpandedX() - expandX;
                                    int y = anchor.getExpandedY() - expandTop;
                                    item.setExpandedPosition(x, y);
                                    item.setCollapsedPosition(x, y);
                                    // The height is item 24's height + expandTop + expandBottom,
                                    // so the box can extend further below than above. The width
                                    // grows by expandX on each side.
                                    item.setSize(expandX * 2 + anchor.getWidth(), anchor.getHeight() + expandTop + expandBottom);
                                    break;
                                }
                            }
                            break;
                        // Item 1005 is a background box matching item 1's expanded box, extended
                        // only downward by expandBottom.
                        case 1005:
                            if (item != null) {
                                anchor = (AnimItem) sparseArray.get(1);
                                if (anchor instanceof TextObject) {
                                    int x = ((TextObject) anchor).getExpandedX();
                                    int y = ((TextObject) anchor).getExpandedY();
                                    item.setExpandedPosition(x, y);
                                    item.setCollapsedPosition(x, y);
                                    ThemeManager.getInstance().getTheme();
                                    int expandBottom = (int) ResourceProvider.getDimension(R.dimen.weather_widget_main_temperature_pressed_bg_expand_bottom);
                                    // The size uses item 1's expanded width and height, not
                                    // getWidth or getHeight, so it follows the larger expanded
                                    // text.
                                    item.setSize(((TextObject) anchor).getExpandedWidth(), ((TextObject) anchor).getExpandedHeight() + expandBottom);
                                    break;
                                }
                            }
                            break;
                        // Item 1006 is a background box around the row of items 6, 7 and 8,
                        // spanning the same widths item 24 sums but without the arrow offset.
                        case 1006:
                            if (item != null) {
                                anchor = (AnimItem) sparseArray.get(6);
                                AnimItem descriptionItem = (AnimItem) sparseArray.get(7);
                                AnimItem rangeItem = (AnimItem) sparseArray.get(8);
                                if (anchor != null && descriptionItem != null && rangeItem != null) {
                                    ThemeManager.getInstance().getTheme();
                                    int expand = (int) ResourceProvider.getDimension(R.dimen.weather_widget_description_pressed_bg_expand);
                                    int x = anchor.getExpandedX() - expand;
                                    int y = anchor.getExpandedY() - expand;
                                    item.setExpandedPosition(x, y);
                                    item.setCollapsedPosition(x, y);
                                    int anchorWidth = anchor.getWidth();
                                    int offsetX = (int) ResourceProvider.getDimension(R.dimen.weather_widget_expanded_main_description_offset_x);
                                    int descriptionRight = descriptionItem.getWidth() + offsetX + anchorWidth;
                                    int rangeMargin = (int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_main_temperture_range_marginleft);
                                    // Worked example: 48 + 8 + 100 + 80 + 6 = 242, plus 2 * expand
                                    // 4 gives 250. The height is item 6's height plus expand on
                                    // each side.
                                    item.setSize(descriptionRight + (rangeItem.getWidth() + rangeMargin) + expand * 2, anchor.getHeight() + expand * 2);
                                    break;
                                }
                            }
                            break;
                        // Item 1007 is a full-width strip around item 1's collapsed row, with x 0
                        // and the full container width.
                        case 1007:
                            if (item != null) {
                                anchor = (AnimItem) sparseArray.get(1);
                                if (anchor != null) {
                                    ThemeManager.getInstance().getTheme();
                                    int expandY = (int) ResourceProvider.getDimension(R.dimen.weather_widget_closed_view_touch_expand_y);
                                    // height - collapsedHeight is always added here, whereas item
                                    // 2 adds it only when item 1 is shifted. For example, 40 - 10
                                    // + 100 = 130, and the height is 60 + 2 * 10 = 80.
                                    int y = anchor.getCollapsedY() - expandY + (height - collapsedHeight);
                                    item.setExpandedPosition(0, y);
                                    item.setCollapsedPosition(0, y);
                                    item.setSize(width, anchor.getHeight() + expandY * 2);
                                    break;
                                }
                            }
                            break;
                        // Item 1008 is a full-width strip around item 25. It reads the expanded y,
                        // which equals the collapsed y for that item.
                        case 1008:
                            if (item != null) {
                                anchor = (AnimItem) sparseArray.get(25);
                                if (anchor != null) {
                                    ThemeManager.getInstance().getTheme();
                                    int expandY = (int) ResourceProvider.getDimension(R.dimen.weather_widget_closed_view_touch_expand_y);
                                    int y = anchor.getExpandedY() - expandY;
                                    item.setExpandedPosition(0, y);
                                    item.setCollapsedPosition(0, y);
                                    item.setSize(width, anchor.getHeight() + expandY * 2);
                                    break;
                                }
                            }
                            break;
                        // Item 1009 is the same strip as item 1008, built around item 34.
                        case 1009:
                            if (item != null) {
                                anchor = (AnimItem) sparseArray.get(34);
                                if (anchor != null) {
                                    ThemeManager.getInstance().getTheme();
                                    int expandY = (int) ResourceProvider.getDimension(R.dimen.weather_widget_closed_view_touch_expand_y);
                                    int y = anchor.getExpandedY() - expandY;
                                    item.setExpandedPosition(0, y);
                                    item.setCollapsedPosition(0, y);
                                    item.setSize(width, anchor.getHeight() + expandY * 2);
                                    break;
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    // Applies the shared sizes and paddings of a future-weather item.
    private static void layoutForecastItem(WeatherTextObject weatherTextObject) {
        // A null cell is ignored. All four cells receive identical icon size, text size, paddings
        // and unit size.
        if (weatherTextObject != null) {
            ThemeManager.getInstance().getTheme();
            // Only dimension resources are read here, so a cell's appearance does not depend on
            // its position or on other cells.
            weatherTextObject.setIconSize((int) ResourceProvider.getDimension(R.dimen.weather_widget_future_weather_icon_size));
            weatherTextObject.setTextSize((int) ResourceProvider.getDimension(R.dimen.weather_widget_collapsesd_view_textsize));
            weatherTextObject.setTemperatureRangePaddingTop((int) ResourceProvider.getDimension(R.dimen.weather_widget_future_weather_temperature_range_paddingtop));
            weatherTextObject.setDatePaddingTop((int) ResourceProvider.getDimension(R.dimen.weather_widget_future_weather_date_paddingtop));
            // The size is set last. Every caller runs measure on the cell right after this helper
            // returns.
            weatherTextObject.setSize((int) ResourceProvider.getDimension(R.dimen.weather_widget_future_weather_unit_width), (int) ResourceProvider.getDimension(R.dimen.weather_widget_future_weather_unit_height));
        }
    }
}
