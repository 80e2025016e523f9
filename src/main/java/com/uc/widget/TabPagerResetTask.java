/*
 * Runnable that switches the TabPager to tab 0, passing false as setCurrentTab's second argument.
 */
package com.uc.widget;

final class TabPagerResetTask implements Runnable {

    final TabPager pager;

    TabPagerResetTask(TabPager tabPager) {
        pager = tabPager;
    }

    @Override
    public final void run() {
        pager.setCurrentTab(0, false);
    }

}
