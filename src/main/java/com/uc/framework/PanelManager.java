/*
 * Caches panels by id, building each on first request through PanelFactory. Showing one panel
 * first closes every other panel through applyVisibility. That method only acts on panels that are
 * showing, and it forces a panel closed when any ancestor view is hidden. The manager also
 * observes EVENT_TYPE_16 and widens the cached panels 4 and 7 to the screen when that event
 * arrives.
 */
package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import com.MelvaLor.model.StatsModel;
import com.uc.widget.panel.menupanel.MenuItemListener;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class PanelManager implements NotificationListener {
    private PanelFactory bin;
    /**
     * Keys are String.valueOf(id), so id 4 is stored as "4".
     */
    private HashMap panels;

    public PanelManager(Context context) {
        panels = new HashMap();
        bin = new PanelFactory(context);
        EventDispatcher.getInstance();
        // Registered weakly, so this manager keeps getting events only while something else holds
        // it.
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_16);
    }

    public final AbstractPanel getPanel(int panelid) {
        AbstractPanel panel = (AbstractPanel) panels.get(String.valueOf(panelid));
        return panel;
    }

    public final void removePanel(int panelid) {
        panels.remove(String.valueOf(panelid));
    }

    public final void putPanel(int panelid, AbstractPanel panel) {
        panels.put(String.valueOf(panelid), panel);
    }

    /**
     * If the factory returns null for an unknown id, null is cached, and the next call tries to
     * build it again because get still returns null.
     */
    public final AbstractPanel getOrCreatePanel(int panelid, PanelListener panelistener) {
        AbstractPanel panel = getPanel(panelid);
        if (panel == null) {
            // The listener must implement MenuItemListener, or this cast throws
            // ClassCastException.
            panel = bin.createPanel(panelid, (MenuItemListener) panelistener);
            panels.put(String.valueOf(panelid), panel);
        }
        return panel;
    }

    /**
     * Id 0 is the one the factory builds as a BrowserMenuPanel.
     */
    public final BrowserMenuPanel getFirstPanel(PanelListener listener){
        return (BrowserMenuPanel)getOrCreatePanel(0, listener);
    }

    public final void setMenuEnabled(boolean enabled) {
        bin.setMenuEnabled(enabled);
    }

    /**
     * isOptionEnabled is what counts as showing here; a missing panel counts as not showing.
     */
    public final boolean isPanelShowing(int panelid) {
        AbstractPanel panel = getPanel(panelid);
        boolean showing;
        if (panel != null)
            showing = panel.isOptionEnabled();
        else
            showing = false;
        
        return showing;
    }
    
    /**
     * Stops at the first panel that is option-enabled or View.VISIBLE; an empty cache gives false.
     */
    public final boolean hasVisiblePanel() {
        Collection values = panels.values();
        boolean isShowing = false;
        if (values != null) {
            Iterator iterator = values.iterator();
            if (iterator != null) {
                do {
                    if (!iterator.hasNext()) {
                        isShowing = false;
                        break;
                    }
                    AbstractPanel panel = (AbstractPanel) iterator.next();
                    if (panel != null && (panel.isOptionEnabled() || panel.getVisibility() == View.VISIBLE)) {
                        isShowing = true;
                        break;
                    }
                } while (true);
            }
        }
        
        return isShowing;
    }

    /**
     * Every other cached panel is passed through applyVisibility with false, and only then is the
     * target opened, unless it is already option-enabled.
     */
    public final void showPanel(int panelid, boolean enable) {
        Set keySet = panels.keySet();
        if (keySet != null) {
            Iterator iterator = keySet.iterator();
            if (iterator != null) {
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    
                    String key = (String) iterator.next();
                    if (key != null && !key.equals(String.valueOf(panelid))) {
                        applyVisibility((AbstractPanel) panels.get(key), false);
                    }
                } while (true);

                AbstractPanel panel = getPanel(panelid);
                if (panel != null && !panel.isOptionEnabled()) {
                    panel.setOptionVisible(enable);
                }
            }
        }
    }

    /**
     * An open panel gets setOptionSelected(enable); a closed one goes through showPanel, and for
     * id 2 a menu stat is recorded as well.
     */
    public final void togglePanel(int panelid, boolean enable) {
        AbstractPanel panel = getPanel(panelid);
        if (panel != null) {
            if (panel.isOptionEnabled()) {
                panel.setOptionSelected(enable);
            } else {
                showPanel(panelid, enable);
                switch (panelid) {
                case 2:
                    StatsModel.addMenuStats("a12");
                    break;
                }
            }
        }
    }

    public final boolean setPanelVisible(int panelid, boolean enable) {
        return applyVisibility(getPanel(panelid), enable);
    }

    /**
     * Applies enable only to a panel that is showing, and returns true only then. The walk up the
     * view tree checks that every ancestor is VISIBLE; if one is not, the panel is set false. For
     * example, a VISIBLE panel inside a GONE parent gets setOptionSelected(false) and the method
     * returns false.
     */
    private static boolean applyVisibility(AbstractPanel panel, boolean enable) {
        boolean applied = false;
        if (panel != null && (panel.isOptionEnabled() || panel.getVisibility() == View.VISIBLE)) {
            boolean hasAllAncestorsVisible = false;

            if (panel == null) {
                hasAllAncestorsVisible = false;
            } else {
                View view = panel;
                // Walk up the view tree until a hidden view or the root is reached.
                while (true) {

                    hasAllAncestorsVisible = view.getVisibility() == View.VISIBLE;

                    if (hasAllAncestorsVisible) {
                        ViewParent viewparent = view.getParent();
                        // A parent that is not a View ends the walk with every view so far
                        // visible.
                        if ((viewparent instanceof View)) {
                            view = (View) viewparent;
                        } else {
                            break;
                        }

                    } else {
                        break;
                    }
                }
            }
            if (!hasAllAncestorsVisible) {
                panel.setOptionSelected(false);
            } else {
                panel.setOptionSelected(enable);
                applied = true;
            }
        }
        return applied;
    }

    /**
     * |= doesn't short-circuit, so every panel is updated even after one returns true.
     */
    public final boolean setAllVisible(boolean enable) {
        boolean anyApplied = false;
        Collection collection = panels.values();
        if (collection != null) {
            Iterator iterator = collection.iterator();
            if (iterator != null) {
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    anyApplied |= applyVisibility((AbstractPanel) iterator.next(), enable);
                } while (true);
            }
        }
        return anyApplied;
    }

    @Override
    public final void notify(AppEvent event) {
        // Re-checks the type because notify is the shared entry point for every event type.
        if (event.type == EventDispatcher.EVENT_TYPE_16) {
            AbstractPanel panel = getPanel(4);
            if (panel != null) {
                panel.resizeToScreenWidth();
            }
            AbstractPanel panel1 = getPanel(7);
            if (panel1 != null) {
                panel1.resizeToScreenWidth();
            }
        }
    }
}
