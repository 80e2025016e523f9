/*
 * Constructing it registers it, wrapped in an adaptor, with the service manager under id 524288,
 * so one construction is enough to expose it. Item requests are answered with the navigation sync
 * manager's prepared items, received cloud items go to that manager for processing, and uploads
 * and sync starts defer to the superclass.
 */
package com.uc.browser.cloudsync;

import com.uc.uidl.bridge.ServiceManager;
import com.uc.uidl.gen.NaviSync.NaviSyncDataInterface;
import com.uc.uidl.gen.NaviSync.NaviSyncDataInterfaceAdaptor;

import java.util.List;

public final class CloudSyncDataBridge extends NaviSyncDataInterface implements NaviSyncDataInterface.NaviSyncDataInterfaceListener {
    public CloudSyncDataBridge() {
        ServiceManager.getInstance().registerService(524288, new NaviSyncDataInterfaceAdaptor(this));
    }

    @Override
    public final List getNaviSyncItems() {
        return NaviSyncManager.getInstance().getPreparedNaviSyncItems();
    }

    @Override
    public final void onCloudItemsReceived(List cloudItems) {
        NaviSyncManager.getInstance().processCloudItems(cloudItems);
    }

    @Override
    public final void uploadItems(List upItems) {
        super.uploadItems(upItems);
    }

    @Override
    public final int startSync(int type) {
        return super.startSync(type);
    }
}
