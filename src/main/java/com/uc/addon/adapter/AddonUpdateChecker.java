/*
 * Decides whether to show an update prompt before running a caller's action for an addon. Version
 * types 0 and 3 skip the check. Otherwise it finds the addon's update entry in the model agent's
 * list and checks that the installed versionCode is lower than the offered one. It then applies
 * the per-addon prompt history kept as JSON in the "flag_addon_update_tip" setting flag. If any
 * step decides against prompting, onContinue runs at once. Otherwise a dialog is shown and its
 * listeners decide when onContinue runs.
 */
package com.uc.addon.adapter;

import android.content.Context;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.engine.AddonInfo;
import com.uc.addon.engine.AddonProxy;
import com.uc.addon.engine.AddonWrapper;
import com.uc.browser.addon.mgr.AddonUpdateInfo;
import com.uc.browser.dialog.AddonUpdateDialog;
import com.uc.framework.AddonManager;
import com.uc.util.StringUtils;
import com.uc.widget.dialog.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 扩展包更新提醒。
 */
public final class AddonUpdateChecker {

	/**
	 * Package-private so that UpdateDialogListener can reach the manager's SDK download server.
	 */
	AddonManager manager;
	private Context context;
	
	public AddonUpdateChecker(Context context, AddonManager manager) {
		this.manager = manager;
		this.context = context;
	}
	/** 
     * 如果有扩展包更新提示，则显示更新提示。
     * @param wrapper: 扩展包基础信息。
     * @param onContinue: 继续执行时调用的回调函数。
     */
    public final void checkUpdateThenRun(AddonProxy wrapper, Runnable onContinue) {
		final int type = wrapper.getVersion();
		// With a null callback the whole method does nothing: no dialog is shown and no prompt
		// history is written.
		if (onContinue != null) {
			// 类型为0或3时不提醒更新，直接执行。
			if (type == 0
					|| 3 == type) {
				onContinue.run();
				return;
			}
			
			/**
			 * 读取更新信息中是否有最新版本，没有则直接执行。
			 */
			final String addonId = wrapper.getResource().name;
			final Object[] param9 = new Object[1];
			param9[0] = String.valueOf(8);
			final ArrayList content;
			content = (ArrayList) ModelAgent.getInstance().getDataSyn(35, param9);
			AddonUpdateInfo updateInfo = null;
			if (content != null) {
				// The first entry whose addonId matches wins; any later duplicates are ignored.
				for (final Iterator i = content.iterator(); i.hasNext();) {
					AddonUpdateInfo newItem = (AddonUpdateInfo) i.next();
					if (StringUtils.isEqualNullSafe(newItem.addonId, addonId))
					{
						updateInfo = newItem;
						break;
					}
				}
			}
			if (updateInfo == null) {
				onContinue.run();
				return;
			}
			
			/**
			 * 如果用户未安装新版，则显示该对话框；否则不显示更新对话框，直接执行。
			 */
			boolean isNewer = false;
			// An addon that is not installed locally leaves isNewer false, so the action runs with
			// no prompt.
			final AddonWrapper local = manager.findAddon(addonId);
			if (local != null) {
				AddonInfo current = local.getAddonInfo();
				if (current != null) {
					// An unparseable installed version becomes -1. For example, "abc" gives -1,
					// and -1 < 5 prompts for offered version 5.
					int versionCode_current = -1;
					int versionCode_new = -1;
					try{
						versionCode_current = Integer.valueOf(current.versionCode);
					} catch (Exception e) {
						versionCode_current = -1;
					}
					versionCode_new = updateInfo.versionCode;
					// 已安装版本是否低于更新版本。
					isNewer = versionCode_current < versionCode_new;
				}
			}
			if (!isNewer) {
				onContinue.run();
				return;
			}

			/**
			 * 更新提示规则：对于同一个版本号，同一天内只提示一次，一个版本最多提示3次。
			 */
			
			boolean needTip = false;
			int versionCode_new = updateInfo.versionCode;
			
			// 获取当前日期。
			Date date = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyyMMdd");
			// The date has day granularity in the device's default time zone. It is compared as a
			// plain string against the stored rule date.
			String currentDateStr = dateFormat.format(date);
			
			/** 规则检查代码 */
			String defaultValue = SettingFlags.getStringValue("flag_addon_update_tip");
			// parseRules keeps whatever entries parsed before any JSON error, so a malformed flag
			// value gives an empty or partial list.
			UpdateTipRuleList ruleList = UpdateTipRule.parseRules(defaultValue);
			UpdateTipRule rule = ruleList.findRule(addonId);
			// With no history for this addon, the prompt shows and a rule with count 1 is saved.
			if (rule == null) { // 首次检查，直接显示
				rule = new UpdateTipRule();
				rule.addonId = addonId;
				rule.count = 1;
				rule.date = currentDateStr;
				rule.versionCode = versionCode_new;
				ruleList.addRule(rule);
				needTip = true;
				SettingFlags.setStringValue("flag_addon_update_tip", ruleList.toJson());
			} else {
				// Example: same version, count 2, last shown on an earlier day, so the prompt
				// shows and count becomes 3. After that, this version is never prompted again.
				if (versionCode_new == rule.versionCode) {
					if (rule.count >= 3) {
						needTip = false;
					} else {
						if (StringUtils.isEqual(currentDateStr, rule.date)) {
							needTip = false;
						} else {
							needTip = true;
							rule.count++;
							rule.date = currentDateStr;
							SettingFlags.setStringValue("flag_addon_update_tip", ruleList.toJson());
						}
					}
				} else if (versionCode_new > rule.versionCode) {
					rule.count = 1;
					rule.versionCode = versionCode_new;
					rule.date = currentDateStr;
					needTip = true;
					SettingFlags.setStringValue("flag_addon_update_tip", ruleList.toJson());
				} else {
					// 异常
					needTip = true;
					SettingFlags.setStringValue("flag_addon_update_tip", ruleList.toJson());
				}
			}
			/** 规则检查代码结束 */
			
			if (!needTip) {
				onContinue.run();
				return;
			}

			// 显示提示页面 
			if (onContinue != null && updateInfo != null && !StringUtils.isEmpty(updateInfo.addonId)) {
				StatsModel.addAddonMgrStat(updateInfo.addonId, "c15");
				AddonUpdateDialog dialog = new AddonUpdateDialog(context, updateInfo);
				dialog.getWrapper().setHighlightButton(BaseDialog.STYLE_SMALL);
				// The no button runs onContinue through UpdateDialogListener; the yes button only
				// queues a download.
				dialog.setButtonListener(
						new UpdateDialogListener(
								this, 
								updateInfo, 
								onContinue));
				// The show listener runs onContinue only for one specific dialog event id.
				dialog.setShowListener(
						new UpdateDialogDismissListener(
								this, 
								onContinue));
				dialog.show();
			} else if (onContinue != null) {
				onContinue.run();
			}
		}
	}
}
