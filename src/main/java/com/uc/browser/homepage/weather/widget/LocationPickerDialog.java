/*
 * Location picker with three spinner levels, backed by a WeatherSettingData state and a
 * WeatherSettingsSource repository. Opening a spinner calls showSpinnerList, which hides this
 * dialog and shows a CitySelectDialog. That list reports back through onSelect, which shows this
 * dialog again, stores the choice and clears the levels below it. loadCities fills the cities
 * field for the third level and refreshes any list dialog already made. setRepository must run
 * before a spinner is opened or a choice made, because those paths use repository directly.
 */
package com.uc.browser.homepage.weather.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.MelvaLor.bp.R;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.Button;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;

import java.util.ArrayList;

public final class LocationPickerDialog extends BaseDialog implements SelectionListener, NotificationListener
{
    ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
    private WeatherSettingPanel cityListView;
    WeatherSpinner query;
    WeatherSettingData state;
    WeatherSettingsSource repository;
    CitySelectDialog cityDialog;
    CustomDialog dialog;
    /**
     * Third-level entries from getCityList for the current province and city; null while nothing
     * is loaded or when the repository returned null or an empty list.
     */
    ArrayList cities;
    
    // Opens the list dialog for the given spinner and fills it with the matching entries
    static void showSpinnerList(LocationPickerDialog picker, WeatherSpinner spinner)
    {
	// The spinner is kept so onSelect knows which level the chosen entry belongs to.
	picker.query = spinner;
	picker.cityDialog = new CitySelectDialog(picker.context);
	picker.cityDialog.setListener(picker);
	picker.cityDialog.show();
	// This dialog stays dismissed while the list is open and is shown again in onSelect.
	picker.dismiss();
	int spinnerIndex = picker.query.getIndex();
	// A new list dialog always opens on its loading view. Index 1 lists provinces, index 2 lists
	// entries for the stored province, and index 3 reuses the already loaded cities. If a list is
	// null, the dialog stays on the loading view.
	if(spinnerIndex == 1)
	    {
		picker.cityDialog.showLoading();
		ArrayList list = picker.repository.getProvinceList();
		if(list != null)
		    {
			picker.cityDialog.setCities(list, picker.query.getText());
			picker.cityDialog.showList();
		    }
	    } else
			if(spinnerIndex == 2)
		    {
			ArrayList list = picker.repository.getDistrictList(picker.state.province);
			if(list != null)
			    {
				picker.cityDialog.setCities(list, picker.query.getText());
				picker.cityDialog.showList();
			    }
		    } else
				if(spinnerIndex == 3)
			    {
				picker.cityDialog.showLoading();
				// If cities is still null, a later loadCities call fills and shows this list,
				// because cityDialog now points here.
				if(picker.cities != null)
				    {
					picker.cityDialog.setCities(picker.cities, picker.query.getText());
					picker.cityDialog.showList();
				    }
			    }
    }
    
    // Falls back to the last loaded district when none has been picked
    static void selectDefaultDistrict(LocationPickerDialog picker)
    {
	// Example: with district null and cities [a, b, c], the district becomes c. With a null or
	// empty list it stays null.
	if(picker.state.district == null && picker.cities != null && picker.cities.size() > 0)
	    picker.state.district = (String) picker.cities.get(picker.cities.size() - 1);
    }
    
    public LocationPickerDialog(Context c, WeatherSettingData wsd)
    {
	super(c);
	state = wsd;
	dialog = getWrapper();
	CustomDialog customdialog = dialog;
	ResourceProvider resourceprovider = resources;
	customdialog.addMessage((CharSequence) ResourceProvider.getString(R.id.weatherCNWeatherDialogLocation));
	dialog.setLastItemText("dialog_title_location_icon.png");
	LinearLayout.LayoutParams layoutparams = dialog.titleParams;
	ResourceProvider resourceprovider1 = resources;
	layoutparams.bottomMargin = (int) ResourceProvider.getDimension(R.dimen.weather_setting_title_margin_bottom);
	CustomDialog customdialog1 = dialog;
	LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(-1, -2);
	layoutparams1.setMargins(0, 0, 0, 0);
	cityListView = new WeatherSettingPanel(this, context);
	customdialog1.addRowWithParams(17, layoutparams1).addView(cityListView);
	updateLayoutForOrientation(Utilities.getOrientation());
	dialog.setCanceledOnTouchOutside(true);
	dialog.addCenteredRow().addDefaultButtons();
	dialog.setHighlightButton(CustomDialog.yesButtonId);
	// The two default buttons are looked up by the ids STYLE_SMALL and STYLE_LARGE.
	Button button = (Button) getWrapper().findViewById(STYLE_SMALL);
	button.setOnClickListener(new ConfirmClickListener(this));
	Button button1 = (Button) getWrapper().findViewById(STYLE_LARGE);
	button1.setOnClickListener(new DismissClickListener(this));
	dialog.setOnCancelListener(new CancelListener(this));
	setTouchListener(new IndexChangeListener(this));
	prepare();
    }
    
    public final void updateLayoutForOrientation(int orientation)
    {
	int screenHeight;
	// For orientation 2 the height is the cached screen height minus the title and button rows,
	// capped by the settingview dimension; for example, 600 against a 500 cap gives 500. Any other
	// orientation wraps content (-2).
	if(orientation == 2)
	    {
		ThemeManager thememanager = ThemeManager.getInstance();
		thememanager.getResourceProvider();
		int titleHeight = (int) ResourceProvider.getDimension(R.dimen.dialog_title_height);
		int buttonRowHeight = (int) ResourceProvider.getDimension(R.dimen.weather_dialog_button_row_height);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) cityListView.getLayoutParams();
		screenHeight = Utilities.cachedHeight - titleHeight - buttonRowHeight;
		int heightLimit = (int) ResourceProvider.getDimension(R.dimen.weather_select_city_dialog_settingview_height);
		linearParams.height = Math.min(screenHeight, heightLimit);
		cityListView.setLayoutParams(linearParams);
	    } else
			{
			    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) cityListView.getLayoutParams();
			    linearParams.height = -2;
			    cityListView.setLayoutParams(linearParams);
			}
    }
    
    @Override
    public final void onSelect(View view)
    {
	show();
	// Both paths, including the null view sent on cancel, bring this dialog back and close the
	// list.
	cityDialog.dismiss();
	if(view != null)
	    {
		String cityName = ((RadioButton) view).getText().toString();
		int spinnerIndex = query.getIndex();
		if(spinnerIndex == 1)
		    {
			state.province = cityName;
			cityListView.getFirstSpinner().setText(cityName);
			// A province pick fills the second level from repository.getSetting, so the city
			// changes without a second pick. The district is then cleared and the list reloaded.
			cityName = repository.getSetting(cityName);
			cityListView.getSecondSpinner().setText(cityName);
			state.city = cityName;
			state.district = null;
			loadCities(state.province, state.city);
		    } else
				if(spinnerIndex == 2)
			    {
				state.city = cityName;
				cityListView.getSecondSpinner().setText(cityName);
				state.district = null;
				loadCities(state.province, state.city);
			    } else
					if(spinnerIndex == 3)
				    {
					state.district = cityName;
					cityListView.getThirdSpinner().setText(cityName);
				    }
	    }
    }
    
    private void loadCities(String province, String city)
    {
	// Cleared first, so it stays null whenever the province or city is missing or the repository
	// returns nothing usable.
	cities = null;
	// The onSelect paths clear district just before calling here, so after a province or city pick
	// the third spinner always shows its placeholder.
	if(state.district == null)
	    cityListView.getThirdSpinner().showPlaceholder();
	if(province != null && city != null)
	    {
		ArrayList cl = repository.getCityList(province, city);
		if(cl != null && !cl.isEmpty())
		    {
			cities = cl;
			// cityDialog is null until a spinner has been opened; after that the latest list
			// dialog is refilled with the new entries.
			if(cityDialog != null)
			    {
				cityDialog.setCities(cl, query.getText());
				cityDialog.showList();
			    }
		    }
	    }
    }
    
    public final void setRepository(WeatherSettingsSource wss)
    {
	repository = wss;
	// Loading runs as soon as the repository is set, so the stored province and city already have
	// their third-level list before any spinner opens.
	loadCities(state.province, state.city);
    }
    
    public final void reloadCities()
    {
	loadCities(state.province, state.city);
    }
}
