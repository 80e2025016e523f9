/*
 * Builds and shows the dialogs, file choosers and tip banners a WebWindowController asks for. Most
 * show methods read their strings from ResourceProvider by numeric id, set labels, attach a
 * listener from this package that keeps a back-reference to this object, and show the dialog; the
 * listeners later reach the controller and context through the windowManager and context fields.
 * The choice dialogs pass their view-id base in a Bundle so their listeners can find the items,
 * and the three proxy listeners share one ResultSlot. dialogShowing and blockedHosts gate
 * showSecurityWarning across calls.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.webkit.ResultSlot;
import com.MelvaLor.webkit.WebView;
import com.uc.browser.brightness.BrightnessDialog;
import com.uc.browser.dialog.ConfirmDialog;
import com.uc.browser.dialog.ExitDialog;
import com.uc.browser.dialog.FileChooseDialog;
import com.uc.browser.dialog.FileSaveDialog;
import com.uc.browser.dialog.OrientationDialog;
import com.uc.browser.dialog.WifiSafeDialog;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.util.DownloadPathHelper;
import com.uc.util.Utilities;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerBuilder;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CheckBoxDialog;
import com.uc.widget.dialog.ContentDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.LongTextDialog;
import com.uc.widget.dialog.RadioListDialog;
import com.uc.widget.dialog.SimpleDialog;
import com.uc.widget.dialog.TextDialog;
import com.uc.widget.dialog.TitleStyle;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.util.List;

public final class WebWindowDialogs {
    /**
     * Ids come from Utilities.nextId() at class load; BUTTON_ID is the layout passed to the guide
     * prompt and TIP_VIEW_ID picks the window's tip banner builder in showTip.
     */
    private static final int ANCHOR_ID = Utilities.nextId();
    static final int BUTTON_ID = Utilities.nextId();
    private static final int SECOND_ID = Utilities.nextId();
    private static final int THIRD_ID = Utilities.nextId();
    public static final int TIP_VIEW_ID = Utilities.nextId();
    String pendingUrl = "";
    Context context;
    /**
     * Controller the listeners use for sendMessage, destroyAllWindows and the download task map.
     */
    WebWindowController windowManager;
    /**
     * Hosts for which showSecurityWarning stays silent; null means no host is excluded.
     */
    List blockedHosts = null;
    /**
     * True from the moment a security warning is shown until refreshPage clears it; while true,
     * further warnings are skipped.
     */
    boolean dialogShowing = false;

    public WebWindowDialogs(Context context, WebWindowController webWindowController) {
        this.context = context;
        this.windowManager = webWindowController;
    }

    /**
     * The security warning has been answered, so the next one may show.
     */
    static void refreshPage(WebWindowDialogs dialogs) {
        dialogs.dialogShowing = false;
    }

    /**
     * Asks before clearing history; the yes button is highlighted and, through
     * ClearHistoryListener, destroys all windows. The tzh_8 stat counts each time the prompt is
     * shown, separate from the tzh_9 recorded on confirm.
     */
    public final void showClearHistoryDialog() {
        Context context = this.context;
        ThemeManager.getInstance().getResourceProvider();
        SimpleDialog simpleDialog = SimpleDialog.create(context, ResourceProvider.getString(727));
        ThemeManager.getInstance().getResourceProvider();
        simpleDialog.setIconName(ResourceProvider.getString(728));
        ThemeManager.getInstance().getResourceProvider();
        String positiveLabel = ResourceProvider.getString(262);
        ThemeManager.getInstance().getResourceProvider();
        simpleDialog.setButtonLabels(positiveLabel, ResourceProvider.getString(729));
        simpleDialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        simpleDialog.setButtonListener(new ClearHistoryListener(this));
        simpleDialog.show();
        StatsModel.addCustomStats("tzh_8");
    }

    /**
     * Opens the orientation dialog; its choice is handled by ScreenOrientationCallback.
     */
    public final void showAlertDialog() {
        OrientationDialog orientationDialog = new OrientationDialog(this.context);
        orientationDialog.setListener(new ScreenOrientationCallback(this));
        orientationDialog.show();
    }

    public final void showListDialog() {
        // Fully qualified because the widget package's CheckBoxDialog is imported under the same
        // simple name.
        com.uc.browser.dialog.CheckBoxDialog checkBoxDialog = com.uc.browser.dialog.CheckBoxDialog.create(this.context);
        checkBoxDialog.setListener(new ReadModeSettingsCallback(this));
        checkBoxDialog.show();
    }

    public final void showPromptDialog() {
        Context context = this.context;
        ThemeManager.getInstance().getResourceProvider();
        BaseDialog simpleDialog = SimpleDialog.create(context, ResourceProvider.getString(735));
        ThemeManager.getInstance().getResourceProvider();
        String positiveLabel = ResourceProvider.getString(736);
        ThemeManager.getInstance().getResourceProvider();
        simpleDialog.setButtonLabels(positiveLabel, ResourceProvider.getString(261));
        // The listener receives the dialog itself as well as this object.
        simpleDialog.setButtonListener(new BatterySaveDialogListener(this, simpleDialog));
        simpleDialog.show();
    }

    /**
     * Does nothing without a current window or when that window reports the mode as not
     * switchable. An orientation of 1 from Utilities.getOrientation() applies portrait mode with
     * true; any other value applies landscape mode.
     */
    public final void switchDisplayMode() {
        WebWindow window = WebWindowController.getCurrentWindow();
        if (window != null) {
            if (!window.isDisplayModeSwitchable()) {
                return;
            }
            if (1 == Utilities.getOrientation()) {
                window.applyPortraitMode(true);
            } else {
                window.applyLandscapeMode();
            }
        }
    }

    public final void showBrightnessDialog() {
        Context context = this.context;
        BrightnessCallback brightnessCallback = new BrightnessCallback(this);
        // Any Throwable from creating or showing the dialog is swallowed, so a failure shows
        // nothing and does not reach the caller.
        try {
            BrightnessDialog.create(context, brightnessCallback).show();
        } catch (Throwable th) {
        }
    }

    public final void showGuidePrompt() {
        Context context = this.context;
        TitleStyle titleStyle = TitleStyle.GuidePrompt;
        ThemeManager.getInstance().getResourceProvider();
        TextDialog textDialog = TextDialog.createWithStyle(context, titleStyle, ResourceProvider.getString(942));
        ThemeManager.getInstance().getResourceProvider();
        // BUTTON_ID is passed as the layout; RenameInitListener runs on show and
        // RenameConfirmListener on the buttons.
        BaseDialog dialog = textDialog.setMessage(ResourceProvider.getString(943)).setLayout(BUTTON_ID).setTitleButton();
        dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        dialog.setShowListener(new RenameInitListener(this));
        dialog.setButtonListener(new RenameConfirmListener(this));
        dialog.show();
    }

    /**
     * Same button labels and highlight as showAltPermissionDialog; only the message string and the
     * listener differ, this one using DialogResultListener.
     */
    public final void showPermissionDialog(WebWindowApi webCallback) {
        Context context = this.context;
        ThemeManager.getInstance().getResourceProvider();
        SimpleDialog create = SimpleDialog.create(context, ResourceProvider.getString(275));
        ThemeManager.getInstance().getResourceProvider();
        String positiveLabel = ResourceProvider.getString(263);
        ThemeManager.getInstance().getResourceProvider();
        create.setButtonLabels(positiveLabel, ResourceProvider.getString(264));
        create.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        create.setButtonListener(new DialogResultListener(this, webCallback));
        create.show();
    }

    public final void showAltPermissionDialog(WebWindowApi webCallback) {
        Context context = this.context;
        ThemeManager.getInstance().getResourceProvider();
        SimpleDialog create = SimpleDialog.create(context, ResourceProvider.getString(276));
        ThemeManager.getInstance().getResourceProvider();
        String positiveLabel = ResourceProvider.getString(263);
        ThemeManager.getInstance().getResourceProvider();
        create.setButtonLabels(positiveLabel, ResourceProvider.getString(264));
        create.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        // WindowCallbackListener turns yes and no into enabling or disabling JavaScript on
        // webCallback.
        create.setButtonListener(new WindowCallbackListener(this, webCallback));
        create.show();
    }

    public final void openFileChooser(Bundle bundle) {
        Context context = this.context;
        ThemeManager.getInstance().getResourceProvider();
        String title = ResourceProvider.getString(638);
        // Filter and start path come from the bundle helpers below; FileChooseCallback loads the
        // chosen file in the current window.
        new FileChooseDialog(context, title).setDefaults(getFileNameFilter(bundle), getChosenFilePath(bundle)).setCallback(createFileChooseCallback()).show();
    }

    public final void openSaveFileChooser(Bundle bundle) {
        Context context = this.context;
        ThemeManager.getInstance().getResourceProvider();
        String title = ResourceProvider.getString(1545);
        ThemeManager.getInstance().getResourceProvider();
        FileChooseDialog fileChooseDialog = new FileChooseDialog(context, title, ResourceProvider.getString(1546));
        fileChooseDialog.setDefaults(getFileNameFilter(bundle), getChosenFilePath(bundle));
        // TextShareCallback sets the chosen folder plus name as the current window's URL.
        fileChooseDialog.setCallback(createPathCallback());
        fileChooseDialog.show();
    }

    public final void openSavePageChooser(Bundle bundle) {
        Context context = this.context;
        ThemeManager.getInstance().getResourceProvider();
        String title = ResourceProvider.getString(639);
        // The save page type goes to FileSaveDialog and is later mapped to a page type by
        // DownloadCallback.
        byte savePageType = bundle.getByte("bundle_save_page_type");
        new FileSaveDialog(context, title, savePageType).setDefaults(getFileNameFilter(bundle), getChosenFilePath(bundle)).setCallback(createDownloadCallback()).show();
    }

    /**
     * Uses the returned path only when the return-value byte is 1; any other value, including the
     * 0 that Bundle.getByte gives for a missing key, falls back to the file path.
     */
    private static String getChosenFilePath(Bundle bundle) {
        return bundle.getByte("bundle_filechoose_return_value") == 1 ? bundle.getString("bundle_filechoose_return_path") : bundle.getString("bundle_filechoose_file_path");
    }

    /**
     * The filters array must be present in the bundle. Only its first entry is used, and an empty
     * array yields an empty filter string.
     */
    private static String getFileNameFilter(Bundle bundle) {
        return bundle.getStringArray("bundle_filechoose_file_name_filters").length > 0 ? bundle.getStringArray("bundle_filechoose_file_name_filters")[0] : "";
    }

    /**
     * Like openFileChooser, but with the name, folder and full path given directly.
     */
    public final void openFileChooserWithPaths(String fileName, String filePath, String fullPath) {
        Context context = this.context;
        ThemeManager.getInstance().getResourceProvider();
        String title = ResourceProvider.getString(638);
        new FileChooseDialog(context, title).setDefaultsWithExtra(fileName, filePath, fullPath).setCallback(createFileChooseCallback()).show();
    }

    /**
     * Overload of the bundle version that takes the defaults directly and uses the same
     * TextShareCallback.
     */
    public final void openSaveFileChooser(String fileName, String filePath) {
        Context context = this.context;
        ThemeManager.getInstance().getResourceProvider();
        String title = ResourceProvider.getString(1545);
        ThemeManager.getInstance().getResourceProvider();
        FileChooseDialog fileChooseDialog = new FileChooseDialog(context, title, ResourceProvider.getString(1546));
        fileChooseDialog.setDefaults(fileName, filePath);
        fileChooseDialog.setCallback(createPathCallback());
        fileChooseDialog.show();
    }

    private com.uc.browser.dialog.FileChooseCallback createFileChooseCallback() {
        return new FileChooseCallback(this);
    }

    private com.uc.browser.dialog.FileChooseCallback createPathCallback() {
        return new TextShareCallback(this);
    }

    /**
     * Save type 1 here becomes page type 2 in DownloadCallback.saveFile.
     */
    public final void startDownloadDialog(String fileName, String filePath) {
        Context context = this.context;
        ThemeManager.getInstance().getResourceProvider();
        String title = ResourceProvider.getString(640);
        new FileSaveDialog(context, title, (byte) 1).setDefaults(fileName, filePath).setCallback(createDownloadCallback()).show();
    }

    private com.uc.browser.dialog.FileSaveCallback createDownloadCallback() {
        return new DownloadCallback(this);
    }

    /**
     * Builds a non-cancelable radio list from items, where itemStates[i] == -1 disables item i and
     * selectedIndex picks the initially checked item. itemStates must be at least as long as
     * items.
     */
    public final void showSingleChoiceDialog(WebWindow webWindow, String[] items, int[] itemStates, int selectedIndex) {
        RadioListDialog create = RadioListDialog.create(this.context);
        int rootId = Utilities.nextId();
        create.getWrapper().setCancelable(false);
        create.addRadioGroup(rootId);
        // Item ids follow the group id, so listeners can find each item by its offset.
        for (int i = 0; i < items.length; i++) {
            create.addRadioItem(items[i], (rootId + i) + 1);
            if (itemStates[i] == -1) {
                ((RadioButton) create.getWrapper().findViewById((rootId + i) + 1)).setEnabled(false);
            }
        }
        // Example: rootId 50 and three items give ids 51, 52 and 53; selectedIndex 1 checks 52,
        // and an index outside 0..2 leaves nothing checked.
        if (selectedIndex >= 0 && selectedIndex < items.length) {
            ((RadioGroup) create.getWrapper().findViewById(rootId)).check((rootId + selectedIndex) + 1);
        }
        // ChoiceDialogListener reads rootId back from the dialog's payload bundle to turn the
        // checked id into an index.
        Bundle bundle = new Bundle();
        bundle.putInt("rootId", rootId);
        create.setTag(bundle);
        create.setTitleButton().setButtonListener(new ChoiceDialogListener(this, webWindow));
        // ChoiceDismissListener cancels the selection on event 9508093.
        create.setShowListener(new ChoiceDismissListener(this, webWindow));
        create.show();
    }

    /**
     * Shows nothing when itemStates or checkedIndexes is null; items itself is not checked, so it
     * must be non-null, and itemStates must be at least as long.
     */
    public final void showMultiChoiceDialog(WebWindow webWindow, String[] items, int[] itemStates, int[] checkedIndexes) {
        if (itemStates != null && checkedIndexes != null) {
            int rootId = Utilities.nextId();
            BaseDialog create = CheckBoxDialog.create(this.context);
            create.getWrapper().setCancelable(false);
            LinearLayout linearLayout = new LinearLayout(this.context);
            // Vertical orientation (1) and MATCH_PARENT (-1) params in both directions with weight
            // 1, for the scrollable row the boxes go into.
            linearLayout.setOrientation(1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
            layoutParams.weight = 1.0f;
            for (int i = 0; i < items.length; i++) {
                // Each box gets its own id from Utilities.nextId(); a state of -1 disables it.
                CheckBox checkBox = create.getWrapper().createCheckBox(items[i], Utilities.nextId());
                linearLayout.addView(checkBox);
                if (itemStates[i] == -1) {
                    checkBox.setEnabled(false);
                }
            }
            create.getWrapper().addScrollableRow().addViewWithParams(linearLayout, layoutParams);
            // Indexes outside 0..items.length-1 are ignored; the rest are checked by looking up id
            // rootId + index + 1.
            for (int checkedIndex : checkedIndexes) {
                if (checkedIndex >= 0 && checkedIndex < items.length) {
                    ((CheckBox) create.getWrapper().findViewById((rootId + checkedIndex) + 1)).setChecked(true);
                }
            }
            // rootId and the item count let MultiChoiceDialogListener read each box at rootId + i
            // + 1 when yes is pressed.
            Bundle bundle = new Bundle();
            bundle.putInt("rootId", rootId);
            bundle.putInt("length", items.length);
            create.setTag(bundle);
            create.setTitleButton().setButtonListener(new MultiChoiceDialogListener(this, webWindow));
            create.setShowListener(new MultiChoiceDismissListener(this, webWindow));
            create.show();
        }
    }

    public final void showFootmarkDialog() {
        ExitDialog exitDialog = new ExitDialog(this.context);
        // The exit dialog starts checked according to the IsNoFootmark setting;
        // FootmarkSettingListener reads the boxes on yes.
        exitDialog.setCheckedState(SettingModel.getBooleanValueByKey("IsNoFootmark"));
        exitDialog.setButtonListener(new FootmarkSettingListener(this, exitDialog));
        exitDialog.show();
    }

    public final void showTextInputDialog(String text) {
        // Confirmed text goes to the current window through TextInputListener.
        new LongTextDialog(this.context, true, text).setListener(new TextInputListener(this)).show();
    }

    /**
     * One ResultSlot is shared by three listeners: ProxySecurityListener stores 0, 1 or 2 for
     * options 1 to 3 (otherwise -1) and wakes it on any click, ProxyDialogListener sets -1 on
     * event 9508093, and ProxyDismissListener wakes it on dismissal only if it still holds -1.
     */
    public final void showProxyDialog(ResultSlot resultSlot) {
        WifiSafeDialog wifiSafeDialog = new WifiSafeDialog(this.context);
        wifiSafeDialog.setActionListener(new ProxyDialogListener(this, resultSlot));
        wifiSafeDialog.setDismissListener(new ProxyDismissListener(this, resultSlot));
        wifiSafeDialog.setClickListener(new ProxySecurityListener(this, resultSlot, wifiSafeDialog));
        wifiSafeDialog.show();
    }

    public final void showHostDialog(String host, PageLoadListener pageLoadListener) {
        // ConfirmDialog receives the host and pageLoadListener directly; no listener from this
        // package is involved.
        new ConfirmDialog(this.context, host, pageLoadListener).show();
    }

    /**
     * Does nothing without a current window. promptType must be non-null, because the switch
     * dereferences it.
     */
    public final void showTip(PromptType promptType) {
        WebWindow window = WebWindowController.getCurrentWindow();
        if (window != null) {
            // The builder is fetched for every prompt type, even those that end up showing a toast
            // or nothing.
            BannerBuilder bannerBuilder = window.getMenuItem(TIP_VIEW_ID);
            boolean showBanner = true;
            ThemeManager.getInstance().getResourceProvider();
            switch (promptType) {
                case INSTRUCTION_GUIDE:
                    bannerBuilder.setMessage((CharSequence) ResourceProvider.getString(1445));
                    break;
                case FIRST_SUCCESS_PRELOAD_IN_READING_MODE:
                    bannerBuilder.setMessage((CharSequence) ResourceProvider.getString(1446));
                    break;
                case SET_SETTING_ITEM_OFF:
                    // This type shows a 3000 ms toast instead of a banner.
                    ToastManager.getInstance().showToast(ResourceProvider.getString(1447), 3000);
                    showBanner = false;
                    break;
                case SUGGEST_SHARE_IN_FACEBOOK:
                    bannerBuilder.setMessage((CharSequence) ResourceProvider.getString(1448));
                    break;
                // Any other prompt type shows nothing.
                default:
                    showBanner = false;
                    break;
            }
            if (showBanner) {
                // The first two types share a button label and TipListener; the share suggestion
                // gets its own label and a click listener bound to the window.
                if (promptType == PromptType.INSTRUCTION_GUIDE || promptType == PromptType.FIRST_SUCCESS_PRELOAD_IN_READING_MODE) {
                    bannerBuilder.setButtonText(ResourceProvider.getString(1449));
                    bannerBuilder.setInfoText(ResourceProvider.getString(1451));
                    bannerBuilder.setListener(new TipListener(this));
                } else if (promptType == PromptType.SUGGEST_SHARE_IN_FACEBOOK) {
                    bannerBuilder.setButtonText(ResourceProvider.getString(1450));
                    bannerBuilder.setInfoText(ResourceProvider.getString(1451));
                    bannerBuilder.setListener(new FacebookShareClickListener(this, window));
                }
                Banner build = bannerBuilder.build();
                // A null build result is skipped rather than added.
                if (build != null) {
                    window.addBanner(build);
                }
            }
        }
    }

    /**
     * Skips the warning while one is already open, when webView is null, or when host is in
     * blockedHosts; a null blockedHosts excludes nothing.
     */
    public final void showSecurityWarning(String host, WebView webView) {
        if (!this.dialogShowing && webView != null && (this.blockedHosts == null || !this.blockedHosts.contains(host))) {
            ThemeManager.getInstance().getResourceProvider();
            String title = ResourceProvider.getString(1824);
            ThemeManager.getInstance().getResourceProvider();
            String messagePrefix = ResourceProvider.getString(1825);
            ThemeManager.getInstance().getResourceProvider();
            String messageSuffix = ResourceProvider.getString(1826);
            ThemeManager.getInstance().getResourceProvider();
            String positiveLabel = ResourceProvider.getString(1828);
            ThemeManager.getInstance().getResourceProvider();
            String negativeLabel = ResourceProvider.getString(1827);
            ContentDialog create = ContentDialog.create(this.context, title);
            // The message uses the host of webView's URL, while the host argument only goes to the two
            // listeners.
            create.setContentText((CharSequence) (messagePrefix + CommonUtils.getHost(webView.getUrl()) + messageSuffix));
            create.setButtonLabels(positiveLabel, negativeLabel);
            create.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
            create.setButtonListener(new WindowActionListener(this, webView, host));
            create.getWrapper().setOnKeyListener(new BackKeyDismissListener(this, host));
            // Set before show, so any further call is skipped until refreshPage clears the flag.
            this.dialogShowing = true;
            create.show();
            // The h_264 stat counts only warnings that are actually shown.
            StatsModel.addCustomStats("h_264");
        }
    }

    /**
     * Opens the chooser preset with the file's name, the download folder from DownloadPathHelper
     * and the given full path; DownloadCompleteCallback handles the choice.
     */
    public final void openLocalFile(String path) {
        File file = new File(path);
        Context context = this.context;
        ThemeManager.getInstance().getResourceProvider();
        String title = ResourceProvider.getString(638);
        new FileChooseDialog(context, title).setDefaultsWithExtra(file.getName(), DownloadPathHelper.getDownloadPath(), path).setCallback(new DownloadCompleteCallback(this)).show();
    }
}
