/*
 * Combines text-edit and most-recent callbacks with a state reset and an index getter.
 */
package com.uc.browser.homepage;

import com.MelvaLor.webkit.TextEditCallback;

interface NavigationItemState extends TextEditCallback, MostRecentListener
{

    void resetState();

    int getIndex();
}
