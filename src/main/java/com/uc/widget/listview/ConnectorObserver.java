package com.uc.widget.listview;

import android.database.DataSetObserver;

/**
 * Watches the wrapped adapter: on any change the connector re-reads the child counts, relocates
 * the expanded group and tells the list.
 */
final class ConnectorObserver extends DataSetObserver {
    private final ExpandableListConnector connector;

    ConnectorObserver(ExpandableListConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void onChanged() {
        connector.refreshGroups(true, true);
        connector.notifyDataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        connector.refreshGroups(true, true);
        connector.notifyDataSetInvalidated();
    }
}
