/*
 * Loads a drawable from a URL on a background thread, then on the main thread sets it as the held
 * banner builder's icon, records a stat and adds the built banner to the current window.
 */
package com.uc.browser.webwindow;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.MelvaLor.model.StatsModel;
import com.uc.util.Utilities;
import com.uc.widget.banner.BannerBuilder;

final class FaviconLoadTask extends AsyncTask {
    final WebWindowController window;
    final BannerBuilder holder;

    FaviconLoadTask(WebWindowController controller, BannerBuilder builder) {
        this.window = controller;
        this.holder = builder;
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Callers must pass a String array whose first element is the URL; any other argument type
        // fails this cast.
        return Utilities.loadDrawableFromUrl(((String[])params)[0]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Drawable temp = (Drawable) result;
        this.holder.setIcon(temp);
        StatsModel.addCustomStats("cais_1");
        WebWindow window = WebWindowController.getCurrentWindow();
        window.addBanner(this.holder.build());
    }
}
