/*
 * Turns page load outcomes into add-on events. onFailed sends "event_page_started" with an
 * argument built from the error id and URL, and onSuccess sends "event_page_finished" with the
 * result's title, code, status, URL and extra data. Each handler builds an intent with the
 * page-event action, a start or finish category and the page URL as data. It then asks the
 * AddonManager for enabled add-ons matching that intent and dispatches the argument to each in
 * list order. Before the finish dispatch, the same intent may first go to the RecommendController.
 */
package com.uc.addon.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.MelvaLor.model.SettingModel;
import com.uc.addon.engine.AddonProxy;
import com.uc.addon.sdk.remote.protocol.PageFinishEventArg;
import com.uc.addon.sdk.remote.protocol.PageStartEventArg;
import com.uc.browser.addon.recommend.RecommendController;
import com.uc.framework.AddonManager;
import com.uc.util.SystemHelper;

import java.util.ArrayList;

/**
 * Page Event Dispatch
 * 
 *
 */
public final class PageEventDispatcher implements ErrorCallback {

	/**
	 * Receives the finish intent for building recommendations; it may be null, and onSuccess
	 * checks for that before use.
	 */
	RecommendController browserSink;
	
	public PageEventDispatcher(RecommendController addonRecommendDialogManager){
		browserSink = addonRecommendDialogManager;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onFailed(int errorId, String url) {
		AddonManager manager = AddonManager.getInstance();
		if (null == manager) {
			return;
		}
		
		// A null or empty URL skips the host check and is still dispatched; a non-empty URL goes
		// on only when AddonRemoteVerifyService.isHostNotBlacklisted returns true.
		if (!TextUtils.isEmpty(url) && !AddonRemoteVerifyService.isHostNotBlacklisted(url)) {
			return;
		}
		
		PageStartEventArg arg = new PageStartEventArg();
		arg.a = errorId;
		arg.b = url;
		Uri data = Uri.parse(url);
		// Query for event intent
		Intent i = new Intent("addon.action.PAGE_EVENT");
		i.addCategory("addon.category.PAGE_START");
		// Set the URL data
		i.setData(data);
		ArrayList addons = manager.queryEnabledAddons(i);
		if (null != addons) {
			for (int k = 0; k < addons.size(); k++) {
				AddonProxy o = (AddonProxy) addons.get(k);
				o.dispatch("event_page_started", arg, null);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onSuccess(AddonBookmarkAdapter result) {
		if (null == result) {
			return;
		}
		
		AddonManager manager = AddonManager.getInstance();
		if (null == manager) {
			return;
		}
		
		if (!TextUtils.isEmpty(result.url) && !AddonRemoteVerifyService.isHostNotBlacklisted(result.url)) {
			return;
		}
		
		Uri data = null == result.url ? null : Uri.parse(result.url);
		// Build finish event
		PageFinishEventArg arg = new PageFinishEventArg();
		arg.c = result.title;
		arg.a = result.code;
		arg.d = result.status;
		arg.b = result.url;
		arg.e = result.extra;
		// Query for event intent
		Intent i = new Intent("addon.action.PAGE_EVENT");
		i.addCategory("addon.category.PAGE_FINISH");
		// Set the URL data
		i.setData(data);
		// Recommendations are skipped when status is exactly "0", when the URL is null or no
		// controller was given, and on a "2G" telephone network unless the international setting
		// is on; they are built from the same intent before the add-on query runs.
		if (!"0".equals(result.status)) {
			if (null != result.url && null != browserSink && (!"2G".equals(SystemHelper.getTelephoneNetworkType()) || SettingModel.isInternationalVersion())) {
				browserSink.buildRecommendItems(i);
			}
		}
		ArrayList addons = manager.queryEnabledAddons(i);
		if (null != addons) {
			for (int k = 0; k < addons.size(); k++) {
				AddonProxy addon = (AddonProxy) addons.get(k);
				addon.dispatch("event_page_finished", arg, null);
			}
		}
	}
}
