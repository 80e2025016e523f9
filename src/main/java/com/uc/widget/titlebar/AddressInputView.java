/*
 * Builds the address-input window: an edit box, a cancel/done label, an optional barcode button
 * and a suggestion list, all themed by onLayerReady. Typing passes through InputTextWatcher, which
 * updates the shared flags and calls inputListener. Results come back through setSuggestions.
 * submitInput reads the label text and fromSuggestions to decide whether to hand a URL to the
 * listener or just call onShow. The helper listeners in this package read and write the
 * package-private fields directly, so those fields are state shared across all of them.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import android.webkit.URLUtil;
import com.MelvaLor.sysinfo.util.WebViewHelper;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowHelper;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.SelectorDrawable;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.StringUtils;
import com.uc.util.Utilities;
import com.uc.widget.EditText;
import com.uc.widget.EditTextCandidate;
import com.uc.widget.TextCallback;

import java.util.ArrayList;
import java.util.Iterator;

public final class AddressInputView extends BaseWindow implements TextCallback {
	private final char								separator				= '.';
	/**
	 * Fixed in the constructor. It picks which layout is inflated and whether the barcode button
	 * gets a click listener or is hidden.
	 */
	boolean											barcodeEnabled;
	/**
	 * Set by selectUrl and cleared when the watcher reports the box cleared. submitInput uses it
	 * only to choose which stats event it records.
	 */
	boolean											clickedInput			= false;
	private ImageView								imageBarcodeButton;
	Drawable										iconDeletePressed;
	EditTextCandidate								inputMethodView;
	private View									rootTopbarView;
	private View									topbarView;

	/**
	 * Suggestions list
	 */
	private CustomListView							listV;
	private LayoutInflater							inflater;
	private AddressListAdapter						suggestionsAdapter;
	private ArrayList								suggestions				= new ArrayList();

	// --------------
	// :: Listeners
	// --------------//
	AddressInputListener								inputListener;

	/**
	 * Context values
	 */
	Context											context;

	/**
	 * Text element
	 */
	TextView										cancelTextView;
	private int										orientationValue;
	/**
	 * Working copy of the latest text. InputTextWatcher rebuilds it on every change while
	 * collapsing repeated dots.
	 */
	StringBuilder									inputTextValue			= null;
	/**
	 * Set to true after each handled text change and to false by selectUrl. When true, submitInput
	 * loads the typed text; when false, it loads selectedInfo's URL.
	 */
	boolean											fromSuggestions;
	/**
	 * Raised by selectUrl so that the next text change skips the listener calls. The watcher
	 * lowers it again afterwards.
	 */
	boolean											showingSuggestions;
	/**
	 * Armed by ACTION_DOWN inside the clear icon's area. The text is cleared only on a later up or
	 * cancel while this is true.
	 */
	boolean											touchDownOnDelete;
	private SmartURLListInfo						selectedInfo;
	private AddressInputPresenter					addressInputPresenter;

	/**
	 * Tracks which label the cancel view shows: true for string 308, false for string 309.
	 */
	boolean											isCancelDisplayed		= true;
	/**
	 * Set by requestSelectAll and consumed once by the next onFocusGained.
	 */
	private boolean									selectAllPending		= false;

	/**
	 * When true, the next non-empty text change skips onUrlLongAction and resets this flag.
	 */
	public boolean									isSetText				= false;

	public AddressInputView(Context context, AddressInputPresenter delegate) {
		super(context, delegate);
		// -----
		// Sets the values
		// -----//
		addressInputPresenter = (AddressInputPresenter) delegate;
		// -----
		// Context
		// -----//
		this.context = context;

		inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");

		orientationValue = this.context.getResources().getConfiguration().orientation;

		ResourceProvider themeManagerInstance = ThemeManager.getInstance().getResourceProvider();

		// -----
		// Barcoder
		// -----//

		barcodeEnabled = !SettingModel.isInternationalVersion()
				&& SettingFlags.getFlag("316124FE28ACAB5BB39D04A63981A3F5");

		// The barcode view is looked up below whichever layout is chosen, and onLayerReady themes
		// it, so both layouts need an R.id.barcode_scanner view.
		if (barcodeEnabled) {
			rootTopbarView = inflater.inflate(R.layout.address_input_view, null);
		} else {
			rootTopbarView = inflater.inflate(R.layout.address_input_view_no_barcode, null);
		}

		topbarView = rootTopbarView.findViewById(R.id.topbar);
		listV = (CustomListView) rootTopbarView.findViewById(R.id.listview);

		listV.setOnScrollListener(new InputScrollListener(this));

		cancelTextView = (TextView) rootTopbarView.findViewById(R.id.cancel);
		cancelTextView.setText(ResourceProvider.getString(308));
		cancelTextView.setOnClickListener(new CancelClickListener(this));

		inputMethodView = (EditTextCandidate) rootTopbarView.findViewById(R.id.edittext);
		// Input type 1 is plain text and IME option 2 is the Go action; EditorActionListener
		// treats Go as a submit.
		inputMethodView.getEditText().setInputType(1);
		inputMethodView.getEditText().setImeOptions(2);
		inputMethodView.getEditText().setTag(Integer.valueOf(1));
		inputMethodView.getEditText().setOnEditorActionListener(new EditorActionListener(this));
		inputMethodView.setTextSize((float) getResources().getDimensionPixelSize(R.dimen.address_bar_text_size));
		inputMethodView.setTextChangeListener(new InputTextWatcher(this, themeManagerInstance));
		inputMethodView.setTouchListener(new ClearButtonTouchListener(this));

		/**
		 * List append
		 */
		suggestionsAdapter = new AddressListAdapter(getContext(), this);
		listV.setAdapter(suggestionsAdapter);

		/**
		 * Sets the callback
		 */
		inputMethodView.getEditText().setTextCallback(this, 2);
		inputMethodView.getEditText().enableTextCallback();

		/**
		 * Checks for barcodes
		 */
		imageBarcodeButton = (ImageView) rootTopbarView.findViewById(R.id.barcode_scanner);
		if (barcodeEnabled) {
			imageBarcodeButton.setOnClickListener(new BarcodeClickListener(this));
		} else {
			imageBarcodeButton.setVisibility(View.GONE);
			ViewGroup.LayoutParams layoutparams = inputMethodView.getLayoutParams();
			// With the barcode button hidden, the edit box's left margin is set to the
			// address_padding0 dimension. Only margin-capable layout params can take it.
			if (layoutparams instanceof ViewGroup.MarginLayoutParams) {
				((ViewGroup.MarginLayoutParams) layoutparams).leftMargin = getResources()
						.getDimensionPixelSize(R.dimen.address_padding0);
			}
		}
		// -----
		// Adds the layout
		// -----//
		onLayerReady();
		getBaseLayer().addView(rootTopbarView, createBaseLayerParams());
	}

	/**
	 * Called on each input
	 */
	@Override
	public final void onText(String input) {
		if (input != null && input.trim().length() != 0) {
			submitInput(input);
		}
	}

	/**
	 * Submits the given query if valid
	 */
	final void submitInput(String input) {
		ThemeManager.getInstance().getResourceProvider();
		String doneString = ResourceProvider.getString(309);

		// Sends the input
		if (!"".equals(input) && doneString.equals(cancelTextView.getText())) {

			if (clickedInput) {
				StatsModel.addCustomStats("input_box_click");
			} else {
				StatsModel.addCustomStats("input_box_input");
			}
			if (inputListener != null) {
				String urlToLoad;
				int itemType;
				if (fromSuggestions) {
					urlToLoad = input;
					itemType = -1;
				} else {
					urlToLoad = selectedInfo.mVisitURL;
					// The item type is passed on only for data source 0; any other source reports
					// -1.
					itemType = selectedInfo.mDataSourceType == 0 ? selectedInfo.mItemType : -1;
				}
				inputListener.onUrlTypeChanged(urlToLoad, itemType);
			}
		} else {
			if (inputListener != null) {
				inputListener.onShow();
			}
		}
	}

	public final ArrayList getSuggestions() {
		return suggestions;
	}

	/**
	 * Applies the text to the input
	 */
	public final void applyInputText(String str, boolean flag) {

		if (Utilities.isExtUrl(str) || Utilities.isAppDataFileUrl(str) || URLUtil.isAssetUrl(str)) {
			str = "";
		}

		inputMethodView.setText(str);

		if (str == null || str.equals("")) {
			inputListener.onRefresh();
			inputMethodView.setDrawables(null, null);
		} else {
			// Got regular Url
			inputListener.onUrlLongAction(str);
			inputMethodView.setDrawables(null, iconDeletePressed);
		}
		ThemeManager.getInstance().getResourceProvider();

		// -----
		// Sets the text element
		// -----//
		if (flag) {
			isCancelDisplayed = true;
			cancelTextView.setText(ResourceProvider.getString(308));
		} else if (str != null && str.length() > 0) {
			isCancelDisplayed = false;
			cancelTextView.setText(ResourceProvider.getString(309));
		}
		// -----
		// Moves to the last
		// -----//
		Editable editable = inputMethodView.getEditable();
		if (editable != null) {
			String text = editable.toString();
			if (text != null) {
				inputMethodView.getEditText().setSelection(text.length());
			}
		}
	}

	/**
	 * Sets the text if it is not empty
	 */
	public final void setInputTextSafe(String s) {
		if (!StringUtils.isEmpty(s)) {
			inputMethodView.setHint(s);
		}
	}

	/**
	 * Does nothing until both the adapter and the list exist. Otherwise it reports changed data
	 * and redraws the visible rows.
	 */
	public final void refreshList() {
		if (suggestionsAdapter == null || listV == null) {
			return;
		}
		suggestionsAdapter.notifyDataSetChanged();
		suggestionsAdapter.notifyDataSetInvalidated();
		listV.invalidateViews();
	}

	/**
	 * Replaces the contents with the given items, each cast to SmartURLListInfo, then refreshes
	 * the list. It then scans for the first entry with data source 0, or with data source 1 and
	 * item type 1 or 2, and pre-connects to that entry's URL. If that entry's URL is empty, the
	 * method stops there.
	 */
	public final void setSuggestions(Object items[]) {
		suggestions.clear();
		for (int i = 0; i < items.length; i++) {
			suggestions.add((SmartURLListInfo) items[i]);
		}
		// -----
		// Updates the list
		// -----//
		refreshList();
		if (suggestions == null || suggestions.size() <= 0) {
			return;
		}
		// Picks the first url-like suggestion to pre-connect to
		Iterator iterator = suggestions.iterator();
		String url;
		do {
			if (!iterator.hasNext()) {
				url = null;
				break;
			}
			SmartURLListInfo smarturllistinfo = (SmartURLListInfo) iterator.next();
			if (smarturllistinfo.mDataSourceType != 0 && (smarturllistinfo.mDataSourceType != 1 || smarturllistinfo.mItemType != 1 && smarturllistinfo.mItemType != 2))
				continue;
			url = smarturllistinfo.mVisitURL;
			if (TextUtils.isEmpty(url))
				return;
			break;
		} while (true);

		// The dot must come after the first character. For example, 'abc.com' qualifies (index 3),
		// but '.com' (index 0) and 'abc' (-1) do not.
		if (!TextUtils.isEmpty(url) && url.indexOf(".") > 0) {
			String message = "------------input address url=" + url + "------------";
			WebViewHelper.addPreConnection(url, 503);
		}
	}

	/**
	 * Checks if content can be shown
	 */
	public final boolean hasSuggestions() {
		return suggestions.size() > 0;
	}

	/**
	 * @return the text
	 */
	public final String getInputText() {
		return inputMethodView.getText().trim();
	}

	public final String getRawInputText() {
		return inputMethodView.getRawText();
	}

	/**
	 * Called when layout changes
	 */
	@Override
	protected final void onLayout(boolean flag, int i, int j, int k, int l) {
		if (flag) {
			int orientation = context.getResources().getConfiguration().orientation;
			if (orientation != orientationValue) {
				trimSelectedText();
				if (orientation == 2) {
					hideKeyboard();
				}
			}
			orientationValue = orientation;
		}

		super.onLayout(flag, i, j, k, l);
	}

	/**
	 * Applies the theme resources to the views
	 */
	@Override
	public final void onLayerReady() {
		ResourceProvider themeSystem = ThemeManager.getInstance().getResourceProvider();
		// --------
		// ::Icons
		// --------//
		iconDeletePressed = themeSystem.getDrawable("close.png");

		// ClearButtonTouchListener sizes the clear button's hit area from this icon's intrinsic
		// width.
		if (iconDeletePressed != null) {
			iconDeletePressed.setBounds(0, 0, iconDeletePressed.getIntrinsicWidth(),
					iconDeletePressed.getIntrinsicHeight());
		}

		// *****
		// Sets the colors
		// *****//

		topbarView.setBackgroundDrawable(themeSystem.getDrawable("titlebar_bg.fixed.9.png"));

		/**
		 * Barcode button
		 */
		ResourceProvider barcodeResources = ThemeManager.getInstance().getResourceProvider();
		SelectorDrawable barcodeDrawable = new SelectorDrawable();
		if ("siri_url_list_icon_qrcode_pressed.png".length() > 0) {
			barcodeDrawable.addState(new int[] { android.R.attr.state_pressed },
					barcodeResources.getDrawable("siri_url_list_icon_qrcode_pressed.png"));
		}
		if ("siri_url_list_icon_qrcode.png".length() > 0) {
			barcodeDrawable.addState(new int[0], barcodeResources.getDrawable("siri_url_list_icon_qrcode.png"));
		}
		imageBarcodeButton.setImageDrawable(barcodeDrawable);
		cancelTextView.setBackgroundDrawable(null);
		ThemeManager.getInstance().getResourceProvider();
		// ColorStateList uses the first spec that matches, so the pressed spec must come before
		// the empty spec, which matches every state.
		int states[][] = new int[][] { new int[] { android.R.attr.state_pressed }, new int[0] };
		int colors[] = { ResourceProvider.getColor("address_bar_cancel_btn_text_color_pressed"),
				ResourceProvider.getColor("address_bar_cancel_btn_text_color") };
		cancelTextView.setTextColor(new ColorStateList(states, colors));

		inputMethodView.setBackgroundDrawable(null);

		inputMethodView.setTextColor(ResourceProvider.getColor("address_bar_edit_text_color"));
		inputMethodView.setHintTextColor(ResourceProvider.getColor("address_bar_edit_text_hint_color"));

		inputMethodView.setBackgroundDrawable(themeSystem.getDrawable("smart_url_bg.9.png"));

		/**
		 * Sets the padding
		 */
		int leftPadding = getResources().getDimensionPixelSize(R.dimen.address_input_text_padding);
		int rightPadding = (int) ResourceProvider.getDimension(R.dimen.address_input_view_delete_button_padding_right);
		inputMethodView.setPadding(leftPadding, 0, rightPadding, 0);
		inputMethodView.setTextPaddingLeft(leftPadding);

		// ---------------
		// ::List settings
		// ---------------//
		listV.setBackgroundColor(ResourceProvider.getColor("address_input_view_listitem_background"));

		int listDividerColor = ResourceProvider.getColor("search_window_list_divider");
		listV.setDivider(new ColorDrawable(listDividerColor));

		int listDividerHeight = (int) ResourceProvider
				.getDimension(R.dimen.address_input_view_list_view_divider_height);

		listV.setDividerHeight(listDividerHeight);
		// A transparent cache hint and selector stop the list from drawing its own scroll
		// background or row highlight.
		listV.setCacheColorHint(0);
		listV.setSelector(new ColorDrawable(0));

		suggestionsAdapter.recycle();
	}

	/**
	 * Returns early if views or context are missing. A pending requestSelectAll takes priority:
	 * the text is selected and input focus requested. Otherwise an empty box resets the label to
	 * cancel (308), portrait (1) posts a keyboard show, landscape (2) adds nothing, and the whole
	 * text is selected.
	 */
	public final void onFocusGained() {
		if (inputMethodView == null || context == null
				|| cancelTextView == null)
			return;

		if (selectAllPending) {
			selectAllPending = false;
			inputMethodView.getEditText().selectAll();
			inputMethodView.getEditText().requestInputFocus();
		} else {

			// Auto shows the keyboard on resumes
			if (inputMethodView.getEditText().getText().toString().trim().length() == 0) {
				isCancelDisplayed = true;
				ThemeManager.getInstance().getResourceProvider();
				cancelTextView.setText(ResourceProvider.getString(308));
			}

			if (context.getResources().getConfiguration().orientation == 2) { // Ignore
																				// landscape
			} else if (context.getResources().getConfiguration().orientation == 1) {
				post(new ShowKeyboardRunnable(this));
			}

			inputMethodView.getEditText().selectAll();
		}
	}

	/**
	 * Hides the keyboard
	 */
	final void hideKeyboard() {
		if (inputMethodView == null || context == null)
			return;
		WindowHelper.hideSoftInput(context, inputMethodView);
		inputMethodView.clearFocus();
	}

	/**
	 * Keys hidden in portrait
	 */
	public final void hideKeyboardIfPortrait() {
		// Only portrait (1) hides the keyboard; landscape and any other orientation leave it as
		// is.
		if (context.getResources().getConfiguration().orientation == 2) { // Ignore
																			// landscape
		} else if (context.getResources().getConfiguration().orientation == 1) {
			hideKeyboard();
		}
	}

	// ---------
	// ::Sets the listeners
	// ---------//

	/**
	 * Sets the handler
	 */
	public final void setListener(AddressInputListener listener) {
		inputListener = listener;
		suggestionsAdapter.setActionHandler(inputListener);
	}

	/**
	 * Empties the current text before handing the list to the edit box as candidates.
	 */
	public final void setUrlHistory(ArrayList arraylist) {
		inputMethodView.getEditText().setText("");
		inputMethodView.setCandidates(arraylist);
	}

	/**
	 * Shows selected
	 */
	public final void selectUrl(SmartURLListInfo smarturllistinfo) {
		if (smarturllistinfo == null) {
			return;
		}
		showingSuggestions = true;
		selectedInfo = smarturllistinfo;
		applyInputText(selectedInfo.mShowContent, false);
		fromSuggestions = false;
		clickedInput = true;
	}

	public final SmartURLListInfo getSelectedInfo() {
		return selectedInfo;
	}

	public final void setSelectedInfo(SmartURLListInfo smarturllistinfo) {
		selectedInfo = smarturllistinfo;
	}

	/**
	 * Handles a window state change
	 */
	@Override
	public final void handleWindowState(byte byte1) {
		if (byte1 != 13 || addressInputPresenter.isWindowClosed()) {
			return;
		}
		addressInputPresenter.clearWindowRef();
	}

	/**
	 * Request select the text
	 */
	public final void requestSelectAll() {
		selectAllPending = true;
	}

	/**
	 * Removes selected
	 */
	public final void trimSelectedText() {
		if (inputMethodView == null) {
			return;
		}
		EditText edittext = inputMethodView.getEditText();
		String s = edittext.getText().toString();
		if (edittext.getSelectionStart() > 0 && !TextUtils.isEmpty(s)
				&& edittext.getSelectionEnd() != edittext.getSelectionStart()) {
			edittext.setText(s.substring(0, edittext.getSelectionStart()));
			edittext.post(new SelectAllRunnable(this, edittext));
		}
	}
}
