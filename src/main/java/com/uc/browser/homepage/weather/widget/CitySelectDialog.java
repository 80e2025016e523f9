/*
 * Builds the city-picking dialog. Its body row holds a ListContainer, which creates the list,
 * adapter, list holder and loading view and stores them on this dialog; its footer has one
 * negative button. Callers set a SelectionListener, fill the list with setCities, and switch
 * between showLoading and showList. Cancelling, the negative button and row clicks all end in
 * listener.onSelect. Orientation changes arrive through a SettingListener.
 */
package com.uc.browser.homepage.weather.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.Button;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;

import java.util.ArrayList;

public final class CitySelectDialog extends BaseDialog {
	ResourceProvider resources;
	ListView listView;
	RelativeLayout listHolder;
	RelativeLayout loadingView;
	CityListAdapter adapter;
	private ListContainer listLayout;
	String selectedCity;
	SelectionListener listener;
	CustomDialog dialog;

	public CitySelectDialog(Context context) {
		super(context);
		resources = ThemeManager.getInstance().getResourceProvider();
		dialog = getWrapper();
		CustomDialog dialog = this.dialog;
		ResourceProvider resourceProvider = resources;
		dialog.addMessage((CharSequence) ResourceProvider.getString(R.id.weatherCNWeatherDialogPickCity));
		this.dialog.setLastItemText("dialog_title_select_icon.png");
		LinearLayout.LayoutParams titleParams = this.dialog.titleParams;
		ResourceProvider resourceProvider2 = resources;
		titleParams.bottomMargin = (int) ResourceProvider
				.getDimension(R.dimen.weather_setting_title_margin_bottom);
		// ListContainer assigns listView, adapter, listHolder and loadingView on this object, so
		// setCities, showLoading and showList depend on this line having run.
		listLayout = new ListContainer(this, this.context);
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(-1, -2);
		listParams.setMargins(0, 0, 0, 0);
		this.dialog.addRowWithParams(17, listParams).addView(listLayout);
		// Must follow adding listLayout to its row, because updateLayoutForOrientation reads and
		// casts the layout params that listLayout gets from being added.
		updateLayoutForOrientation(Utilities.getOrientation());
		this.dialog.addCenteredRow().addDefaultNegativeButton();
		((Button) getWrapper().findViewById(STYLE_LARGE)).setOnClickListener(new CancelClickListener(this));
		this.dialog.setOnCancelListener(new CitySelectCancelListener(this));
		setTouchListener(new SettingListener(this));
	}

	public final void setCities(ArrayList c, CharSequence si) {
		adapter.setCities(c);
		// The cast requires a String or null.
		selectedCity = (String) si;
		adapter.notifyDataSetChanged();
	}

	public final void showLoading() {
		// 8 is View.GONE and 0 is View.VISIBLE, so exactly one of the list and the progress view
		// is shown.
		listHolder.setVisibility(8);
		loadingView.setVisibility(0);
	}

	public final void showList() {
		listHolder.setVisibility(0);
		loadingView.setVisibility(8);
	}

	public final void updateLayoutForOrientation(int orientation) {
		// For orientation 2 the list takes the cached screen height minus the title and button row
		// heights. Example: 720 minus 60 minus 50 gives 610.
		if (orientation == 2) {
			ThemeManager.getInstance().getResourceProvider();
			int titleHeight = (int) ResourceProvider.getDimension(
					R.dimen.dialog_title_height);
			int buttonRowHeight = (int) ResourceProvider.getDimension(
					R.dimen.weather_dialog_button_row_height);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listLayout
					.getLayoutParams();
			layoutParams.height = (Utilities.cachedHeight - titleHeight)
					- buttonRowHeight;
			listLayout.setLayoutParams(layoutParams);
			return;
		}
		// Any other orientation uses the fixed listview height dimension.
		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) listLayout
				.getLayoutParams();
		ResourceProvider resourceProvider = resources;
		layoutParams2.height = (int) ResourceProvider
				.getDimension(R.dimen.weather_setting_listview_height);
		listLayout.setLayoutParams(layoutParams2);
	}

	public final void setListener(SelectionListener selectionListener) {
		listener = selectionListener;
	}

	@Override
	public final void prepare() {
		super.prepare();
	}
}
