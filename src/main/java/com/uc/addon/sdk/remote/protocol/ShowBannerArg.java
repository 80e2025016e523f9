package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class ShowBannerArg extends BaseArg {
    public BannerBuilderRemote bannerBuilder;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putBundle("bannerBuilder", bannerBuilder != null ? bannerBuilder.toBundle() : null);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        bannerBuilder = BannerBuilderRemote.fromBundle(bundle.getBundle("bannerBuilder"));
    }

    @Override
    public boolean checkArgs() {
        return bannerBuilder != null;
    }
}
