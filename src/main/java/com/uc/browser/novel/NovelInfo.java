package com.uc.browser.novel;

import java.io.Serializable;
import java.util.List;

/**
 * Catalog of a local text book as the older shelf saved it with Java serialization under
 * novels/novelinfo/. Read back by CatalogFileReader.loadSerializedCatalog; chapters holds
 * ChapterEntry items.
 */
public class NovelInfo implements Serializable {
    public List chapters;
}
