package com.uc.browser.mediaplayer;

import java.util.List;

public final class DramaData {

    private DramaSeries series;
    private List items;

    public final DramaSeries getSeries() {
        // Never returns null. A missing series gives a new empty DramaSeries that is not stored,
        // so setters on it are lost.
        if (series == null) {
            return new DramaSeries();
        }
        return series;
    }

    public final void setSeries(DramaSeries drama) {
        series = drama;
    }

    public final List getItems() {
        return items;
    }

    public final void setItems(List itemlist) {
        items = itemlist;
    }

}
