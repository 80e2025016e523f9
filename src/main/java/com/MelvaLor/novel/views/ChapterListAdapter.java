/*
 * List adapter over the owning CatalogView's chapters list, reading it live on every call. Each
 * row is a RelativeLayout built in code once and then reused through a ChapterItemHolder tag.
 * Rebinding styles the title by whether the row is the owner's selectedIndex or a downloaded
 * chapter, and it toggles the badge and the selection icon. Colors and the background mode are
 * taken from the public fields at bind time.
 */
package com.MelvaLor.novel.views;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.novel.store.model.ChapterInfo;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class ChapterListAdapter extends BaseAdapter {
   private AbsListView.LayoutParams itemLayoutParams;
   private int itemTextSize;
   final CatalogView owner;
   public int selectedTextColor = 0;
   public int normalTextColor = 0;
   public int backgroundMode = 0;
   public int dividerColor = 0;
   private ResourceProvider themeResources = ThemeManager.getInstance().getResources();

   public ChapterListAdapter(CatalogView owner){
      this.owner = owner;
      // Row height and text size are read once here, in pixels, and shared by every row; all rows
      // reuse the same layout params object.
      int itemHeight = (int)ResourceProvider.getDimension(R.dimen.novel_innerreader_chapter_list_itemheight);
      itemLayoutParams = new AbsListView.LayoutParams(-1, itemHeight);
      itemTextSize = (int)ResourceProvider.getDimension(R.dimen.novel_innerreader_chapter_list_textsize);
   }

   @Override
   public final int getCount() {
      // Requires owner.chapters to be non-null.
      return owner.chapters.size();
   }

   @Override
   public final Object getItem(int position) {
      return owner.chapters.get(position);
   }

   @Override
   public final long getItemId(int position) {
      return position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      ChapterItemHolder holder;
      if(convertView == null) {
         holder = new ChapterItemHolder(this);
         RelativeLayout itemLayout = new RelativeLayout(owner.getContext());
         convertView = itemLayout;
         TextView titleView = new TextView(owner.getContext());
         titleView.setSingleLine();
         titleView.setEllipsize(TextUtils.TruncateAt.END);
         titleView.setTextSize(0, itemTextSize);
         // The fixed id lets the badge align its right edge with the title's through the rule
         // below.
         titleView.setId(20001);
         // Right padding of one text-size width leaves room for the badge, which overlaps the
         // title's right end.
         titleView.setPadding(0, 0, itemTextSize, 0);
         RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
         // Centered vertically and pinned to the parent's left edge, inset by the horizontal
         // padding on both sides.
         titleParams.addRule(15);
         titleParams.addRule(9);
         titleParams.leftMargin = (int)ResourceProvider.getDimension(R.dimen.novel_reader_simple_horizon_padding);
         titleParams.rightMargin = (int)ResourceProvider.getDimension(R.dimen.novel_reader_simple_horizon_padding);
         itemLayout.addView(titleView, titleParams);
         TextView badgeView = new TextView(owner.getContext());
         badgeView.setText("新");
         badgeView.setTextColor(-65536);
         RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(-2, -2);
         badgeParams.addRule(7, 20001);
         badgeParams.addRule(15);
         itemLayout.addView(badgeView, badgeParams);
         ImageView iconView = new ImageView(owner.getContext());
         iconView.setId(20002);
         RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(-2, -2);
         iconParams.addRule(9);
         iconParams.addRule(15);
         // The icon sits at a third of the title's left margin, so it appears in the gap before
         // the title.
         iconParams.leftMargin = (int)ResourceProvider.getDimension(R.dimen.novel_reader_simple_horizon_padding) / 3;
         itemLayout.addView(iconView, iconParams);
         View dividerView = new View(owner.getContext());
         // The divider is one pixel tall and full width, inset on both sides like the title.
         RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(-1, 1);
         dividerParams.addRule(8);
         dividerParams.leftMargin = (int)ResourceProvider.getDimension(R.dimen.novel_reader_simple_horizon_padding);
         dividerParams.rightMargin = (int)ResourceProvider.getDimension(R.dimen.novel_reader_simple_horizon_padding);
         itemLayout.addView(dividerView, dividerParams);
         holder.titleText = titleView;
         holder.newBadge = badgeView;
         holder.selectedIcon = iconView;
         holder.itemContainer = itemLayout;
         holder.divider = dividerView;
         itemLayout.setTag(holder);
         itemLayout.setLayoutParams(itemLayoutParams);
      } else {
         holder = (ChapterItemHolder)convertView.getTag();
      }

      // Null chapters and chapters with an empty name return early, so a recycled row keeps
      // whatever text and styling it last showed.
      ChapterInfo chapter = (ChapterInfo)owner.chapters.get(position);
      if(chapter == null) {
         return convertView;
      }

      if(TextUtils.isEmpty(chapter.chapterName)) {
         return convertView;
      }

      TextView titleView = holder.titleText;
      titleView.setText(chapter.chapterName);
      // The selected row is bold, in the selected color, with its icon shown. Other rows lose bold
      // and the icon; downloaded ones take the selected color and the rest take the normal color.
      // Example: with selectedIndex 3, a downloaded row 5 gets plain text in selectedTextColor and
      // no icon.
      if(owner.selectedIndex == position) {
         titleView.getPaint().setFakeBoldText(true);
         titleView.setTextColor(selectedTextColor);
         holder.selectedIcon.setVisibility(0);
      } else {
         titleView.getPaint().setFakeBoldText(false);
         if(chapter.isDownloaded()) {
            titleView.setTextColor(selectedTextColor);
         } else {
            titleView.setTextColor(normalTextColor);
         }

         holder.selectedIcon.setVisibility(8);
      }

      // The badge follows the chapter's isSelected, independent of selectedIndex.
      if(chapter.isSelected()) {
         holder.newBadge.setVisibility(0);
      } else {
         holder.newBadge.setVisibility(8);
      }

      // Drawables and colors are reapplied on every bind, so theme changes show on recycled rows.
      holder.selectedIcon.setBackgroundDrawable(themeResources.getDrawable("novelreader_catalog_selected_icon.png"));
      holder.itemContainer.setBackgroundDrawable(CatalogView.createPressedBackground(backgroundMode));
      holder.divider.setBackgroundColor(dividerColor);
      return convertView;
   }
}
