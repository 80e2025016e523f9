/*
 * Builds a new panel for a numeric panel id and wires the caller's listener into it. Ids 5, 12 and
 * 8 give bubble guides with a themed text view, 4 gives a single-row menu of four items, and 0, 1,
 * 2, 6, 7 and 14 give other fixed panel classes. Any other id gives null. The four-item menu and
 * its items are kept in fields so setMenuEnabled can toggle them after they are built. menuEnabled
 * is remembered so items built later start in the latest state.
 */
package com.uc.framework;

import android.content.Context;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.novel.views.NovelSettingsPanel;
import com.uc.browser.bookmark.AddFavouritePanel;
import com.uc.browser.guide.BubbleGuidePanel;
import com.uc.browser.picview.PicMenuPanel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.multiwindowlist.MultiWindowCallback;
import com.uc.widget.multiwindowlist.MultiWindowPanel;
import com.uc.widget.panel.menupanel.MenuGridManager;
import com.uc.widget.panel.menupanel.MenuItemListener;
import com.uc.widget.panel.menupanel.MenuItemView;
import com.uc.widget.panel.menupanel.MenuPanel;

public final class PanelFactory {
    private Context context;
    private MenuPanel menuPanel;
    private MenuItemView menuItems[];
    private boolean menuEnabled;

    public PanelFactory(Context con) {
        // Filled only by case 4, one slot per item in order.
        menuItems = new MenuItemView[4];
        // Items built before any setMenuEnabled call start disabled.
        menuEnabled = false;
        context = con;
    }

    /**
     * Each call builds a fresh panel; keeping it is up to the caller, as PanelManager does.
     */
    public final AbstractPanel createPanel(int whichPanel, MenuItemListener la) {
        AbstractPanel panel = null;
        BubbleGuidePanel bubblePanel = null;
        BookmarkMenuPanel bookmarkPanel = null;
        switch(whichPanel) {
        // Cases 5, 12 and 8 differ only in the panel argument, the string id and, for 8,
        // setUseHostWindow(false).
        case 5:
            bubblePanel = new BubbleGuidePanel(context, 11);
            panel = bubblePanel;
            TextView bubblePanelTextView = new TextView(context);
            bubblePanelTextView.setPadding(0, 0, 0, 0);
            // The returned provider is not used; text and color come from static ResourceProvider
            // calls.
            ThemeManager.getInstance().getResourceProvider();
            bubblePanelTextView.setText(ResourceProvider.getString(1114));
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension's pixel value is applied
            // unscaled.
            bubblePanelTextView.setTextSize(0, (int) context.getResources().getDimension(R.dimen.bubble_guide_text_content_size));
            
            ThemeManager.getInstance().getResourceProvider();
            bubblePanelTextView.setTextColor(ResourceProvider.getColor("bubble_text"));
            bubblePanel.attachToView(bubblePanelTextView);
            bubblePanel.setOptionSelected(false);
            bubblePanel.setListener(la);
            break;
            
        case 12:
            bubblePanel = new BubbleGuidePanel(context, 12);
            panel = bubblePanel;
            TextView bubblePanelTextView1 = new TextView(context);
            bubblePanelTextView1.setPadding(0, 0, 0, 0);
            ThemeManager.getInstance().getResourceProvider();
            bubblePanelTextView1.setText(ResourceProvider.getString(1113));
            bubblePanelTextView1.setTextSize(0, (int) context.getResources().getDimension(R.dimen.bubble_guide_text_content_size));
            ThemeManager.getInstance().getResourceProvider();
            bubblePanelTextView1.setTextColor(ResourceProvider.getColor("bubble_text"));
            bubblePanel.attachToView(bubblePanelTextView1);
            bubblePanel.setOptionSelected(false);
            bubblePanel.setListener(la);
            break;
            
        case 8:
            bubblePanel = new BubbleGuidePanel(context, 11);
            panel = bubblePanel;
            bubblePanel.setUseHostWindow(false);
            
            TextView bubblePanelTextView2 = new TextView(context);
            bubblePanelTextView2.setPadding(0, 0, 0, 0);
            ThemeManager.getInstance().getResourceProvider();
            bubblePanelTextView2.setText(ResourceProvider.getString(296));
            bubblePanelTextView2.setTextSize(0, (int) context.getResources().getDimension(R.dimen.bubble_guide_text_content_size));
            ThemeManager.getInstance().getResourceProvider();
            bubblePanelTextView2.setTextColor(ResourceProvider.getColor("bubble_text"));
            bubblePanel.attachToView(bubblePanelTextView2);
            bubblePanel.setOptionSelected(false);
            bubblePanel.setListener(la);
            break;
            
        case 0:
            BrowserMenuPanel browserMenuPanel = new BrowserMenuPanel(context);
            panel = browserMenuPanel;
            browserMenuPanel.setListener(la);
            break;
            
        case 1:
            bookmarkPanel = new BookmarkMenuPanel(context);
            panel = bookmarkPanel;
            bookmarkPanel.setListener(la);
            bookmarkPanel.collapseToSingleRow();
            bookmarkPanel.hideTabsAndCursor();
            bookmarkPanel.resizeToScreenWidth();
            break;
            
        case 4:
            // Stored in menuPanel so setMenuEnabled can see it has been built; building id 4 again
            // replaces both menuPanel and the four item slots.
            MenuPanel menuPanel1 = new MenuPanel(context);
            menuPanel = menuPanel1;
            menuPanel1.setUseHostWindow(false);
            menuPanel1.setBackgroundPath("history_panel_bg.fixed.9.png");
            
            MenuGridManager menuGridManager = new MenuGridManager(context);
            
            ThemeManager.getInstance().getResourceProvider();
            MenuItemView menuItemView = new MenuItemView(context, 10030, "menu_history_date", "panel_bookmark_patchdrawable.xml", ResourceProvider.getString(316));
            // Each item starts at the remembered flag, so a setMenuEnabled call made before this
            // panel existed still takes effect.
            menuItemView.setEnabled(menuEnabled);
            menuItems[0] = menuItemView;
            menuGridManager.addItem(menuItemView);
            ThemeManager.getInstance().getResourceProvider();
            MenuItemView menuItemView1 = new MenuItemView(context, 10031, "menu_history_visittimes", "panel_bookmark_patchdrawable.xml", ResourceProvider.getString(317));
            menuItemView1.setEnabled(menuEnabled);
            menuItems[1] = menuItemView1;
            menuGridManager.addItem(menuItemView1);
            ThemeManager.getInstance().getResourceProvider();
            MenuItemView menuItemView2 = new MenuItemView(context, 10032, "menu_history_host", "panel_bookmark_patchdrawable.xml", ResourceProvider.getString(318));
            menuItemView2.setEnabled(menuEnabled);
            menuItems[2] = menuItemView2;
            menuGridManager.addItem(menuItemView2);
            ThemeManager.getInstance().getResourceProvider();
            MenuItemView menuItemView3 = new MenuItemView(context, 10033, "menu_history_clear", "panel_bookmark_patchdrawable.xml", ResourceProvider.getString(319));
            menuItemView3.setEnabled(menuEnabled);
            menuItems[3] = menuItemView3;
            menuGridManager.addItem(menuItemView3);
            
            menuPanel1.collapseToSingleRow();
            menuPanel1.hideTabsAndCursor();
            menuPanel1.setOptionSelected(false);
            menuPanel1.setGridManager(menuGridManager);
            menuPanel1.setListener(la);
            menuPanel1.resizeToScreenWidth();
            // panel is only set after every item and setting is in place.
            panel = menuPanel1;
            break;
            
        case 7:
            PicMenuPanel picMenuPanel = new PicMenuPanel(context);
            panel = picMenuPanel;
            picMenuPanel.setUseHostWindow(false);
            picMenuPanel.setListener(la);
            picMenuPanel.setOptionSelected(false);
            break;
            
        case 14:
            NovelSettingsPanel novelSettingsPanel = new NovelSettingsPanel(context);
            panel = novelSettingsPanel;
            novelSettingsPanel.setUseHostWindow(false);
            novelSettingsPanel.setListener(la);
            novelSettingsPanel.setOptionSelected(false);
            break;
            
        case 6:
            AddFavouritePanel favouritePanel = new AddFavouritePanel(context);
            panel = favouritePanel;
            favouritePanel.setListener(la);
            break;
            
        case 2:
            MultiWindowPanel multiWindowPanel = new MultiWindowPanel(context);
            panel = multiWindowPanel;
            // The listener must also implement MultiWindowCallback, or this cast throws
            // ClassCastException.
            multiWindowPanel.setCallback((MultiWindowCallback)la);
            multiWindowPanel.resizeToScreenWidth();
            break;
        }
        
        return panel;
    }

    /**
     * Items are touched only once the menu panel exists and the flag really changes; the flag is
     * stored in every case. For example, setMenuEnabled(true) before createPanel(4) changes no
     * item, then case 4 builds all four items enabled.
     */
    public final void setMenuEnabled(boolean flag) {
        if (menuPanel != null && menuEnabled != flag) {
            MenuItemView menuItems1[] = menuItems;
            int k = menuItems1.length;
            for (int i = 0; i < k; i++) {
                MenuItemView menuItemView = menuItems1[i];
                // Slots stay null until case 4 fills them.
                if (menuItemView != null) {
                    menuItemView.setEnabled(flag);
                }
            }

        }
        menuEnabled = flag;
    }
}
