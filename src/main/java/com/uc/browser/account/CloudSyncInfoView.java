/*
 * A list-row view that shows two label/value pairs about cloud sync: the last sync time and a
 * summary of the synced items. The constructor inflates its layout into itself, finds the four
 * TextViews, and sets the two labels from string resources and the two values from its arguments.
 * refreshStyle gives all four TextViews the same text size and colour. setValue can later replace
 * both values without touching the labels.
 */
package com.uc.browser.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class CloudSyncInfoView extends CustomItem {
   private String lastSyncTime = null;
   private TextView latestSyncTimeDetails = null;
   private TextView latestSyncTimeTitle = null;
   private String syncInfo = null;
   private TextView syncInfoDetails = null;
   private TextView syncInfoTitle = null;

   /**
    * Both strings are stored in fields and then shown right away; later changes go through
    * setValue, not these fields.
    */
   public CloudSyncInfoView(Context context, String lastSyncTime, String syncInfo) {
      super(context);
      this.initialize();
      this.lastSyncTime = lastSyncTime;
      this.syncInfo = syncInfo;
      // attachToRoot is true, so the inflated children become children of this view, which is why
      // this.findViewById finds them.
      LayoutInflater.from(this.context).inflate(R.layout.ucaccount_center_cloudsync_infoitem, this, true);
      this.latestSyncTimeTitle = (TextView)this.findViewById(R.id.tv_ucaccount_center_cloudsync_info_latestsynctime_title);
      this.latestSyncTimeDetails = (TextView)this.findViewById(R.id.tv_ucaccount_center_cloudsync_info_latestsynctime_details);
      this.syncInfoTitle = (TextView)this.findViewById(R.id.tv_ucaccount_center_cloudsync_info_syncinfo_title);
      this.syncInfoDetails = (TextView)this.findViewById(R.id.tv_ucaccount_center_cloudsync_info_syncinfo_details);
      ThemeManager.getInstance().getCurrentTheme();
      this.latestSyncTimeTitle.setText(ResourceProvider.getString(92));
      this.latestSyncTimeDetails.setText(this.lastSyncTime);
      ThemeManager.getInstance().getCurrentTheme();
      String syncInfoTitleText = ResourceProvider.getString(93);
      this.syncInfoTitle.setText(syncInfoTitleText);
      this.syncInfoDetails.setText(this.syncInfo);
   }

   @Override
   protected final void refreshStyle() {
      ThemeManager.getInstance().getCurrentTheme();
      // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension resource is applied as raw pixels.
      this.latestSyncTimeTitle.setTextSize(0, ResourceProvider.getDimension(R.dimen.ucaccount_window_center_item_textsize_subtitle));
      this.latestSyncTimeDetails.setTextSize(0, ResourceProvider.getDimension(R.dimen.ucaccount_window_center_item_textsize_subtitle));
      this.syncInfoTitle.setTextSize(0, ResourceProvider.getDimension(R.dimen.ucaccount_window_center_item_textsize_subtitle));
      this.syncInfoDetails.setTextSize(0, ResourceProvider.getDimension(R.dimen.ucaccount_window_center_item_textsize_subtitle));
      this.latestSyncTimeTitle.setTextColor(ResourceProvider.getColor("ucaccount_window_center_item_subtitle_text"));
      this.latestSyncTimeDetails.setTextColor(ResourceProvider.getColor("ucaccount_window_center_item_subtitle_text"));
      this.syncInfoTitle.setTextColor(ResourceProvider.getColor("ucaccount_window_center_item_subtitle_text"));
      this.syncInfoDetails.setTextColor(ResourceProvider.getColor("ucaccount_window_center_item_subtitle_text"));
   }

   @Override
   protected final void setValue(Object data) {
      if(data != null) {
         try {
            String[] values = (String[])data;
            if(values.length == 2) {
               this.latestSyncTimeDetails.setText(values[0]);
               this.syncInfoDetails.setText(values[1]);
            }
         } catch (Exception e) {
         }

      }
   }
}
