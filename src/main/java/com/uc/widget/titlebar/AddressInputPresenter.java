/*
 * Drives the address input window. Message 1030 builds and pushes an AddressInputView; typing,
 * list taps and long presses then come back through the AddressInputListener callbacks. Typed text
 * reaches loadSuggestions by two delayed routes: suggestTask, posted after 800 ms, and the
 * UrlInputChecker, whose SuggestionCallback calls loadSuggestions. A chosen address is parked in
 * pendingInput while closeAddressWindow pops the window, and it is forwarded as message 1140 only
 * when message 1595 later reaches handleMessageSync. addressWindow doubles as the open flag, so
 * the paths that touch the view check it for null first.
 */
package com.uc.widget.titlebar;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.MelvaLor.model.BoxComputingInfo;
import com.MelvaLor.model.BoxComputingModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.SmartUriModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.sysinfo.util.WebViewHelper;
import com.uc.browser.dialog.SimpleDialog;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.IdGenerator;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.util.StringUtils;
import com.uc.util.SystemHelper;
import com.uc.util.Utilities;
import com.uc.widget.contextmenu.ContextMenuListener;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public final class AddressInputPresenter extends DefaultWindowListener implements AddressInputListener
{
	/**
	 * Used once per opening, to run refreshTask 50 ms after the window is pushed.
	 */
	private Handler searchHandler = new Handler();
	private Runnable refreshTask = new SuggestionRefreshTask(this);
	/**
	 * Null until getSuggestionLoader first needs it.
	 */
	private UrlInputChecker suggestionLoader;
	/**
	 * Both dialog methods return early while this is true, so from this class only one confirm
	 * dialog is opened at a time.
	 */
	boolean dialogShown;
	/**
	 * Last text that scheduled a suggestion refresh. onUrlLongAction ignores a repeat of it, and
	 * onRefresh and blank input reset it to null.
	 */
	String currentInput;
	/**
	 * Non-null only from message 1030 until closeAddressWindow or clearWindowRef; isWindowClosed
	 * reads it.
	 */
	AddressInputView addressWindow;
	/**
	 * Address waiting for message 1595. It has type 11 when typed or picked from the list, and
	 * type 12 from onUrlAction.
	 */
	private LoadUrlParams pendingInput;

	/**
	 * Lazily creates the checker that reports input changes back to this presenter.
	 */
	private UrlInputChecker getSuggestionLoader()
	{
		// The checker and its callback are created together, so the checker always has a route
		// back to loadSuggestions.
		if (suggestionLoader == null)
		{
			suggestionLoader = new UrlInputChecker();
			final SuggestionCallback callback =
			new SuggestionCallback(this);
			suggestionLoader.setCallback(callback);
		}
		return suggestionLoader;
	}

	/**
	 * Where CommonUtils.isEmpty(mTitle) holds, the title is replaced by mShowContent. A null list is
	 * ignored; elements must be SmartURLListInfo.
	 */
	static void normalizeTitles(final List suggestion)
	{
		if (suggestion != null)
		{
			for (SmartURLListInfo item : (List<SmartURLListInfo>)suggestion)
			{
				if (CommonUtils.isEmpty(item.mTitle))
				{
					item.mTitle = item.mShowContent;
				}
			}
		}
	}

	/**
	 * Asks whether the given history item should be deleted.
	 */
	void showDeleteItemDialog(SmartURLListInfo smInfo) {
		// Without this guard, a second long press would stack another dialog on top.
		if (dialogShown)
			return;

		ThemeManager.getInstance().ensureLoaded();
		BaseDialog dialog = SimpleDialog
				.createWithText(
						mContext,
						ResourceProvider
								.getString(1846));
		dialog.setButtonLabels(
				ResourceProvider
						.getString(269),
				ResourceProvider
						.getString(261));
		dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
		dialog.setButtonListener(new DeleteUrlListener(this, smInfo));
		dialog.setShowListener(new ClearHistoryConfirmListener(this));
		dialog.show();
		dialogShown = true;
        // The flag is one-shot: the first dialog shown while IsNoFootmark is off sends
        // IdGenerator.idFirst with arg 1 and sets the flag, so later dialogs skip the message.
        if (SettingFlags.getFlag("3503d6da86ee813828a23fd52849cba3") == false
                && (!SettingModel.getBooleanValueByKey("IsNoFootmark")))
        {
            mDispatcher.sendMessage(IdGenerator.idFirst, 1, 0);
            SettingFlags.setFlag("3503d6da86ee813828a23fd52849cba3", true);
        }
		StatsModel.addCustomStats("tzh_5");
	}

	void showSuggestionsFor(final String input)
	{
		final List suggestion = SmartUriModel.generateList(input);
		normalizeTitles(suggestion);
		// A null list or a closed window leaves the view untouched.
		if (suggestion != null && addressWindow != null)
		{
			addressWindow.setSuggestions(suggestion.toArray());
		}
	}

	void showDefaultSuggestions()
	{
		// An empty query asks SmartUriModel for its default list.
		final List suggestion = SmartUriModel.generateList("");
		normalizeTitles(suggestion);
		if (suggestion != null && addressWindow != null)
		{
			addressWindow.setSuggestions(suggestion.toArray());
		}
	}

	public AddressInputPresenter() {

	}

	/**
	 * @param keyCode
	 *            :key value
	 * @param event
	 *            :KeyEvent value
	 * 
	 * KEYCODE_BACK:back key
	 * 
	 */
	@Override
	public boolean onWindowKeyEvent(int keyCode, KeyEvent event)
	{
		// Only key-up is handled; every key-down returns false.
		if (event.getAction() == KeyEvent.ACTION_UP)
		{
			switch (keyCode)
			{
			case 4:
				if (Utilities.forceFlag)
					closeAddressWindow();
				// Back is consumed on key-up even when Utilities.forceFlag is off and the window
				// stays open.
				return true;
			default:
				break;
			}
		}
		return false;
	}

	@Override
	public Object handleMessageSync(Message msg) {
		switch (msg.what) {
		case 1595:
			// pendingInput is forwarded once and then cleared, so a repeated 1595 sends nothing.
			if (pendingInput != null) {
				Message m = new Message();
				m.obj = pendingInput;
				m.what = 1140;
				mDispatcher.sendMessage(m);
				pendingInput = null;
			}
			break;
		}
		// The superclass still sees every message, including 1595.
		return super.handleMessageSync(msg);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1030:
			// obj is the address to prefill; arg1 equal to 1001 also selects all of the text.
			if (addressWindow == null) {
				String address = (String) msg.obj;
				currentInput = address;
				addressWindow = new AddressInputView(mContext, this);
				addressWindow.disableAnimationEnabled();
				addressWindow.setListener(this);
				ThemeManager.getInstance().ensureLoaded();
				String hint = ResourceProvider
						.getString(305);
				ThemeManager.getInstance().ensureLoaded();
				String tip = ResourceProvider
						.getString(306);
				// An empty address shows hint string 305. A non-empty one is copied in unless it
				// equals string 305 or 306.
				boolean showTip = StringUtils.isEmpty(address);
				if (showTip) {
					addressWindow.setInputTextSafe(hint);
				} else if (!hint.equals(address) && !tip.equals(address)) {
					// 确保显示到输入框的网址不是提示语
					addressWindow.applyInputText((String) msg.obj, true);
				}
				mWindowMgr.pushWindow(addressWindow, false);
				if (msg.arg1 == 1001) {
					addressWindow.requestSelectAll();
				}

				// Default suggestions and focus arrive 50 ms later through refreshTask, after the
				// window has been pushed.
				searchHandler.postDelayed(refreshTask, 50);

				// preconnect to the default search engine
				String url = SmartUriModel.getDefaultSearchUrl(" ");
				// The default search URL is built with a single-space query, and only a non-empty
				// result is preconnected.
				if (!TextUtils.isEmpty(url)) {
					String logText = "------------input address,search engine url="
									+ url + "------------";
					WebViewHelper.addPreConnection(url, 506);
				}
			}
			break;
		case 1031:
			closeAddressWindow();
			break;
		case 1269:
			// obj must be an Object[] with the history list at index 1; any other shape is
			// swallowed by the catch.
			try {
				if (addressWindow != null) {
					Object[] objs = (Object[]) msg.obj;
					ArrayList<String> lists = (ArrayList<String>) objs[1];
					addressWindow.setUrlHistory(lists);
				}
			} catch (Exception e) {
			}
			break;
		}
	}

	/**
	 * Formats the URL, parks it as pendingInput and records it. Empty or null input does nothing,
	 * and the result is true either way.
	 */
	private boolean submitInput(final String url, SmartURLListInfo smInfo) {
		if (!TextUtils.isEmpty(url)) {
			final String projectedUrl = CommonUtils.formatUrl(url);
			String title = "";
			int dataSource = -1;
			int stateStatsValue = -1;
			// Without smInfo, the title stays empty and both source values stay -1, which
			// recordInputStats counts only in the total.
			if (smInfo != null) {
				dataSource = smInfo.mItemType;
				title = smInfo.mTitle;
				stateStatsValue = smInfo.mDataSourceType;
			}
			LoadUrlParams pendingInput = new LoadUrlParams();
			pendingInput.url = projectedUrl;
			pendingInput.type = 11;
			this.pendingInput = pendingInput;
			// Only a formatted URL that contains a dot is sent as message 1043, with arg 3 and the
			// pair {title, url}.
			if (projectedUrl.contains(".")) {
				String[] msg = new String[] { title, projectedUrl };
				mDispatcher.sendMessage(1043, 3, 0, msg);
			}
			// add user input URL to SmartUriModel if user doesn't turn on
			// incognito option
			if (!SettingModel
					.getBooleanValueByKey("IsNoFootmark")) {
				// The extracted form is stored; a null or blank extraction is skipped.
				String stripedUrl = Utilities.extractUrl(projectedUrl);
				if (stripedUrl != null && stripedUrl.trim().length() != 0) {
					SmartUriModel.addInputUri(stripedUrl, title,
							stateStatsValue, dataSource);
				}
			}
			recordInputStats(dataSource);
		}
		return true;
	}

	/**
	 * Records where the entered address came from.
	 */
	private static void recordInputStats(final int dataSource)
	{
		// Sources 0 and 1 count as input stat 2, source 2 as stat 3 and source 3 as stat 1. For
		// example, source 2 adds stat 3 and then stat 0, while -1 adds only stat 0, the total
		// every call adds.
		switch (dataSource) {
		    case 0:
		    case 1:
			    StatsModel.addInputStats(2);
			    break;
		    case 2:
			    StatsModel.addInputStats(3);
			    break;
		    case 3:
			    StatsModel.addInputStats(1);
			    break;
	    }
	    StatsModel.addInputStats(0);
	}

	/**
	 * Works like submitInput, but uses urlType as the source and 0 as the state value. It then
	 * closes the window even for empty input.
	 */
	@Override
	public void onUrlTypeChanged(final String url, final int urlType)
	{
		String title = null;
		if (!TextUtils.isEmpty(url)) {
			final String projectedUrl = CommonUtils.formatUrl(url);
			LoadUrlParams pendingInput = new LoadUrlParams();
			pendingInput.url = projectedUrl;
			pendingInput.type = 11;
			this.pendingInput = pendingInput;
			if (CommonUtils.isEmpty(null)) {
				title = "";
			}
			if (projectedUrl.contains(".")) {
				String[] msg = { title, projectedUrl };
				mDispatcher.sendMessage(1043, 3, 0, msg);
			}
			// add user input URL to SmartUriModel if user doesn't turn on
			// incognito option
			if (!SettingModel
					.getBooleanValueByKey("IsNoFootmark")) {
				String stripedUrl = Utilities.extractUrl(projectedUrl);
				if (stripedUrl != null && stripedUrl.trim().length() != 0) {
					SmartUriModel.addInputUri(stripedUrl, title, 0, urlType);
				}
			}
			recordInputStats(urlType);
		}
		closeAddressWindow();
	}

	@Override
	public void onShow() {
		closeAddressWindow();
	}

	private void closeAddressWindow() {
		// Clearing the reference first makes isWindowClosed true before the pop and message 1034.
		addressWindow = null;
		mWindowMgr.popWindow(false);
		mDispatcher.sendMessage(1034);
	}

	/**
	 * @return whether input window is closed
	 */
	final boolean isWindowClosed() {
		return addressWindow == null;
	}

	/**
	 * Unlike closeAddressWindow, this pops no window and sends 1034 synchronously.
	 */
	final void clearWindowRef() {
		addressWindow = null;
		mDispatcher.sendSync(1034);
	}

	@Override
	public void onHide()
	{
		mDeviceMgr.hideSoftKeyboard();
		SystemHelper.getInstance().startBarcodeScan(mContext, true, true);
		StatsModel.addFunStateStats("pai_6");
	}

	/**
	 * Same flow as showDeleteItemDialog with string 1845, and it answers through
	 * DeleteAllUrlListener instead of a per-item listener.
	 */
	void showConfirmDialog() {
		if (dialogShown)
			return;

		ThemeManager.getInstance().ensureLoaded();
		BaseDialog dialog = SimpleDialog
				.createWithText(
						mContext,
						ResourceProvider
								.getString(1845));
		dialog.setButtonLabels(
				ResourceProvider
						.getString(269),
				ResourceProvider
						.getString(261));
		dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
		dialog.setButtonListener(new DeleteAllUrlListener(this));
		dialog.setShowListener(new ClearAllConfirmListener(this));
		dialog.show();
		dialogShown = true;
        if (SettingFlags.getFlag("3503d6da86ee813828a23fd52849cba3") == false
                && (!SettingModel.getBooleanValueByKey("IsNoFootmark")))
        {
            mDispatcher.sendMessage(IdGenerator.idFirst, 1, 0);
            SettingFlags.setFlag("3503d6da86ee813828a23fd52849cba3", true);
        }
		StatsModel.addCustomStats("tzh_5");
	}

	@Override
	public void onUrlLongAction(final String url) {
		// Non-blank text that differs from currentInput restarts the 800 ms suggestTask delay, so
		// fast typing triggers one run after the last change. Blank text empties the list at once.
		if (url != null && url.trim().length() > 0) {
			if (url.equals(currentInput))
				return;
			currentInput = url;
			suggestHandler.removeCallbacks(suggestTask);
			suggestHandler.postDelayed(suggestTask, 800);
		} else {
			currentInput = null;
			if (addressWindow != null) {
				addressWindow
						.setSuggestions(emptySuggestions);
				suggestHandler.removeCallbacks(suggestTask);
				addressWindow.refreshList();
			}
		}
		getSuggestionLoader().scheduleCheck(url);
	}

	@Override
	public void onRefresh()
	{
		// Both pending routes, suggestTask and the checker's checkTask, are cancelled before the
		// empty-query load, so a late run cannot overwrite it.
		currentInput = null;
		suggestHandler.removeCallbacks(suggestTask);
		final UrlInputChecker loader = getSuggestionLoader();
		loader.handler.removeCallbacks(loader.checkTask);
		loadSuggestions("");
	}

	/**
	 * Online box results come first, each tagged with source type 1. SmartUriModel entries whose
	 * extracted URL is not already listed are appended with type 0 until the list holds 20.
	 * Example: 15 box items and 8 new history items give 20 entries, and the last 3 are dropped.
	 * With no box results, the SmartUriModel list is shown as is, with no cap.
	 */
	public final void loadSuggestions(final String url)
	{
		// Cancels a queued delayed run, so it does not repeat this load.
		suggestHandler.removeCallbacks(suggestTask);
		List<SmartURLListInfo> left = null;
		ArrayList<BoxComputingInfo> list = 
		    (ArrayList<BoxComputingInfo>) BoxComputingModel.getBoxComputingData(url);
		if (list != null) {
    		left = new ArrayList<SmartURLListInfo>();
    		for (BoxComputingInfo info : list) {
    			SmartURLListInfo shareInfo = new SmartURLListInfo();
    			shareInfo.mDataSourceType = 1; //标识在线提示数据
    			shareInfo.mTitle = info.getTitle();
    			shareInfo.mVisitURL = info.getUrl();
    			shareInfo.mShowContent = info.getContent();
    			shareInfo.mItemType = info.getType();
    			shareInfo.mRightBtnText = info.getButtonName();
    			shareInfo.mRightBtnUrl = info.getButtonUrl();
    			left.add(shareInfo);
    		}
		}
		
		List<SmartURLListInfo> right = SmartUriModel.generateList(url);
		normalizeTitles(right);
		if (left == null)
		{
			left = right;
		}
		else if (right != null)
		{
			for (SmartURLListInfo item : right)
			{
				if (!containsUrl(left, item.mVisitURL))
				{
					item.mDataSourceType = 0;
					if (left.size() < 20)
					{
						left.add(item);
					}
					else
					{
						break;
					}
				}
			}
		}
		
		if (left != null && addressWindow != null)
		{
			addressWindow.setSuggestions(left.toArray());
		}
	}

	/**
	 * Compares by Utilities.extractUrl on both sides; an entry whose extraction is null never
	 * matches.
	 */
	private static boolean containsUrl(List<SmartURLListInfo> list, String url)
	{
		for (SmartURLListInfo item : list)
		{
			String left = Utilities.extractUrl(item.mVisitURL);
			String right = Utilities.extractUrl(url);
			if (left != null && left.equals(right))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public void onNotify(final int from, final int to, final Object obj) {
		// Only source 36 with target 1 and a non-empty String obj reloads the list.
		if (from == 36) {
			final String url = (String) obj;
			switch (to) {
			case 1:
				if (!TextUtils.isEmpty(url))
					loadSuggestions(url);
				break;
			}
		}
	}

	@Override
	public void onItemAction(final SmartURLListInfo smInfo) {
		if (addressWindow != null)
			addressWindow.selectUrl(smInfo);
	}

	@Override
	public void onItemUrlAction(final String url, SmartURLListInfo smInfo) {
		if (smInfo==null) {
			submitInput(url, null);
		} else {
			submitInput(url, smInfo);
		}
		if (addressWindow != null)
			addressWindow.hideKeyboardIfPortrait();
		closeAddressWindow();
	}

	@Override
	public void onUrlAction(String url) {
		if (addressWindow != null)
			addressWindow.hideKeyboardIfPortrait();

		LoadUrlParams pendingInput = new LoadUrlParams();
		pendingInput.url = url;
		pendingInput.type = 12;
		this.pendingInput = pendingInput;

		closeAddressWindow();
	}

	@Override
	public void onItemLongAction(SmartURLListInfo smInfo) {
		String curText = "";
		// The long-press menu, entry 312 with id 40008, appears only while the input box is empty.
		// The pressed item is handed to the window first.
		if (addressWindow != null) {
			curText = addressWindow.getInputText();
			if (curText.equals("")) {
				addressWindow.setSelectedInfo(smInfo);
				final com.uc.widget.contextmenu.ContextMenuBuilder contextMenu = getContextMenuManager()
						.getBuilder();
				contextMenu.clear();
				ThemeManager.getInstance().ensureLoaded();
				contextMenu.addItem(ResourceProvider.getString(312),
						40008);
				getContextMenuManager().show(contextMenuListener);
			}
		}
	}

	/**
	 * Posted 800 ms after a text change, and cancelled by onRefresh, blank input and each direct
	 * load.
	 */
	private Runnable suggestTask = new DelayedUpdateRunnable(this);

	/**
	 * content menu listener, that display in AddressBar when long click an item
	 * that is display in CombDropList
	 */
	public ContextMenuListener contextMenuListener= new AddressContextMenuListener(this);

	private Handler suggestHandler = new Handler();

	/**
	 * Dismissal opens the clear-all confirmation unless a dialog is already flagged as shown.
	 */
	@Override
	public void onDismiss() {
		showConfirmDialog();
	}

	/**
	 * Zero-length array used to empty the list when the text turns blank.
	 */
	private SmartURLListInfo[] emptySuggestions =
	new SmartURLListInfo[0];
}
