/*
 * Builds the ordered list of entries for an account center screen from a UserPlatformInfo and a
 * Context, and keeps that list for getItems. Each buildItems call clears and refills one reused
 * list in a fixed order. The order is a user entry, a GroupItem holding the two sync entries, the
 * account-page entry, an optional comments entry, and at most five service entries. getItems
 * returns null until buildItems has run with both arguments non-null. It returns the same list
 * instance that later builds clear and refill.
 */
package com.uc.browser.account;

import android.content.Context;

import com.MelvaLor.model.CloudSyncModel;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.cloudsync.CloudSyncController;
import com.uc.browser.comments.NewsCommentsBridge;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public final class AccountItemsBuilder {
   /**
    * Holds AccountItemInfo and GroupItem objects in display order. A caller holding the reference
    * from getItems sees the contents change on the next build.
    */
   private List items = null;
   private CloudSyncInfoView cloudSyncItem = null;

   /**
    * Does nothing when either argument is null, so the list from the previous build stays as it
    * was.
    */
   public final void buildItems(UserPlatformInfo info, Context context) {
      if(info != null && context != null) {
         if(this.items == null) {
            this.items = new ArrayList();
         }

         this.items.clear();
         String nickName;
         // When CommonUtils.isEmpty reports the nickname empty, a fixed string resource is shown
         // in its place.
         if(CommonUtils.isEmpty(info.getUserNickName())) {
            ThemeManager.getInstance().getCurrentTheme();
            nickName = ResourceProvider.getString(100);
         } else {
            nickName = info.getUserNickName();
         }

         ThemeManager.getInstance().getCurrentTheme();
         String userIdText = ResourceProvider.getString(87);
         // The id is appended straight after the resource text with no separator. A label "ID:"
         // and id 42 give "ID:42".
         userIdText = userIdText + info.getUserId();
         AccountItemInfo userItem = new AccountItemInfo(nickName, userIdText, "ucaccount_center_icon_head.png");
         // Only the user entry (1001) and the sync entry (1002) get a key here; the other entries
         // are added without one.
         userItem.setKey(1001);
         this.items.add(userItem);
         GroupItem syncGroup = new GroupItem();
         ThemeManager.getInstance().getCurrentTheme();
         String syncTitle = ResourceProvider.getString(90);
         ThemeManager.getInstance().getCurrentTheme();
         String syncSubtitle = ResourceProvider.getString(91);
         syncGroup.addItem(new AccountItemInfo(33, syncTitle, syncSubtitle, "", 1442));
         String lastSyncTime = CloudSyncModel.getLastSyncTime(0);
         // With no recorded last sync time, a fixed string resource is shown in the sync view
         // instead.
         if(CommonUtils.isEmpty(lastSyncTime)) {
            ThemeManager.getInstance().getCurrentTheme();
            lastSyncTime = ResourceProvider.getString(1376);
         }

         CloudSyncController.getInstance();
         String syncSummary = CloudSyncController.getSyncItemsSummary();
         // A new view is created on every build and replaces the one kept from the previous build.
         this.cloudSyncItem = new CloudSyncInfoView(context, lastSyncTime, syncSummary);
         CloudSyncInfoView syncView = this.cloudSyncItem;
         AccountItemInfo syncItem = new AccountItemInfo(syncView);
         this.cloudSyncItem.setValue(syncItem);
         syncItem.setKey(1002);
         syncGroup.addItem(syncItem);
         this.items.add(syncGroup);
         ThemeManager.getInstance().getCurrentTheme();
         String accountTitle = ResourceProvider.getString(88);
         ThemeManager.getInstance().getCurrentTheme();
         String accountSubtitle = ResourceProvider.getString(89);
         UCAccountManager.getInstance();
         String accountUrl = UCAccountManager.getUserAccountUrl();
         AccountItemInfo accountItem = new AccountItemInfo(32, accountTitle, accountSubtitle, accountUrl, -1);
         this.items.add(accountItem);
         // The comments entry is added only when the build is not the international version and
         // comments are enabled.
         if(!SettingModel.isInternationalVersion() && NewsCommentsBridge.isCommentsEnabled()) {
            int commentCount = NewsCommentsBridge.getCount();
            ThemeManager.getInstance().getCurrentTheme();
            String commentsTitle = ResourceProvider.getString(1759);
            StringBuilder builder = new StringBuilder(commentsTitle);
            // A positive count is appended in parentheses, so title "Comments" with 3 gives
            // "Comments(3)". A count of 0 or less shows the bare title and sets no right icon.
            if(commentCount > 0) {
               builder.append('(').append(commentCount).append(')');
            }

            String commentsText = builder.toString();
            AccountItemInfo commentsItem = new AccountItemInfo(33, commentsText, (String)null, (String)null, 1568);
            if(commentCount > 0) {
               commentsItem.setRightIcon("news_comments_tip.png");
            }

            this.items.add(commentsItem);
         }

         List services = info.getPlatformServiceList();
         if(services != null && services.size() > 0) {
            // Stops after five entries even if the parameter lists more, and adds nothing when the
            // list is null or empty. The service's ticket is used as the entry's subtitle text.
            for(int i = 0; i < services.size() && i < 5; ++i) {
               String name = ((AccountInfoHolder)services.get(i)).getName();
               String ticket = ((AccountInfoHolder)services.get(i)).getTicket();
               String iconUrl = ((AccountInfoHolder)services.get(i)).getIconUrl();
               AccountItemInfo serviceItem = new AccountItemInfo(32, name, ticket, iconUrl, -1);
               this.items.add(serviceItem);
            }
         }
      }

   }

   public final List getItems() {
      return this.items;
   }
}
