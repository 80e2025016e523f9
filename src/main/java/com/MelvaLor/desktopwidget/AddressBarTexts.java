package com.MelvaLor.desktopwidget;

/**
 * The widget's two hint texts in the current language.
 */
public final class AddressBarTexts {
    public String inputText;
    public String searchText;
}
