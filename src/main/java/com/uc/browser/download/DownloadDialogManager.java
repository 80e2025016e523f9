/*
 * Builds download tasks from request objects and runs the confirmation dialogs around them.
 * createTask fills in a missing file name and save folder, then either opens the guide dialog
 * (when the request forces it, the setting asks for it, or the folder cannot be created) or builds
 * a DownloadRecord and hands it to the DownloadWindow. The international build hands it over
 * directly; the other build goes through nested runnables behind the Wi-Fi-only prompt in
 * checkWifiOnly. Requests that get an id back from the window wait in taskByRequestId until
 * completeTask passes the finished record to them. Most dialogs pass their buttons to a listener
 * object that is given this manager, which reaches the package-private ids and shared fields.
 * handleExternalCommand and handleFileChooseResult bring bundles from outside into the same
 * createTask or guide-dialog path.
 */
package com.uc.browser.download;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.adapter.AddonResultCollector;
import com.uc.addon.adapter.DownloadEventChecker;
import com.uc.addon.adapter.ResultCallback;
import com.uc.browser.addon.mgr.AddonDataProvider;
import com.uc.browser.addon.mgr.AddonRecommendInfo;
import com.uc.browser.dialog.PromptDialog;
import com.uc.browser.upgrade.UpgradeInfo;
import com.uc.framework.AddonManager;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Base64Codec;
import com.uc.util.CommonUtils;
import com.uc.util.DownloadPathHelper;
import com.uc.util.FileUtils;
import com.uc.util.NetworkUtil;
import com.uc.util.StringUtils;
import com.uc.util.Utilities;
import com.uc.widget.DialogButton;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.InfoItemView;
import com.uc.widget.dialog.SimpleDialog;
import com.uc.widget.dialog.TextDialog;
import com.uc.widget.dialog.TitleStyle;
import com.uc.widget.toast.ToastManager;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Turns DownloadTaskInfo requests into DownloadRecord tasks for the DownloadWindow and shows the
 * related dialogs. Each instance draws its own dialog element ids from Utilities.nextId(), so
 * listeners can tell their clicks apart.
 */
public final class DownloadDialogManager {
    /**
     * Element ids are drawn in field order in the constructor. Package access lets the listener
     * classes, which are handed this manager, reach the non-private ones.
     */
    final int confirmButtonId;
    final int cancelButtonId;
    final int dialogStyleId;
    /**
     * Set on the HorizontalScrollView that wraps the save-path button in showGuideDialog;
     * refreshPathText finds that view again by this id.
     */
    private final int scrollViewId;
    /**
     * Id of the padded button that shows the save path inside the scroll view.
     */
    final int editTextId;
    private final int firstSpareId;
    private final int secondSpareId;
    private final int thirdSpareId;
    private final int fourthSpareId;
    private final int fifthSpareId;
    /**
     * Id of the note row that showPromptDialog and showAlert add under their text.
     */
    final int okButtonId;
    private final int sixthSpareId;
    private final int seventhSpareId;
    private final int eighthSpareId;
    /**
     * Set on the folder icon placed left of the path row.
     */
    final int iconId;
    /**
     * checkboxId and buttonIds are the two item ids passed to setItems in the guide dialog, and
     * checkboxId is also the highlighted one.
     */
    final int checkboxId;
    final int buttonIds;
    /**
     * Defaults used by createTask when no ex-download addon is found: the lowercased URL must
     * start with one of the prefixes, and one of these extensions must end with the file's
     * extension.
     */
    private static final String[] urlPrefixes = { "http://" };
    private static final String[] mediaExtensions = { "apk", "mp3", "jpg", "jpeg", "png" };
    /**
     * buildFileTypeWarning warns when the lowercased file name ends with any of these; the check
     * is a plain suffix test without a dot, so "banjar" also hits "jar".
     */
    private static final String[] packageExtensions = { "exe", "jar", "jad", "sisx", "sis", "ipa" };
    Context context;
    DownloadWindow engine;
    /**
     * Set true only by showDefaultDialog, after its showGuideDialog call; every showGuideDialog
     * call clears it first.
     */
    boolean dialogShowing;
    /**
     * handleFileChooseResult searches this list from the end for a request whose toString() equals
     * the bundle's "1" entry and removes the first match it finds.
     */
    private List pendingTasks;
    /**
     * Maps the request id returned by engine.createTask to its request; completeTask removes each
     * entry, so an id is answered at most once.
     */
    HashMap taskByRequestId;
    /**
     * Told the URL whenever the guide dialog or showTaskDialogWithId opens; null means no one is
     * told.
     */
    UrlCallback taskListener;
    /**
     * Both addon fields are looked up again on each notice path in createTask. The ex one supplies
     * the prefix and extension lists; the other one feeds addonName through isAddonMissing.
     */
    private AddonRecommendInfo downloadAddon;
    private AddonRecommendInfo exDownloadAddon;
    public String addonName;
    String lastUrl;
    String lastCommand;
    String lastReferer;
    boolean fileChooseHandled;
    int requestCode;
    /**
     * Its isEnabled() result is one of the conditions in createTask's addon branches.
     */
    DownloadEventChecker addonHelper;
    /**
     * Fills the extension and prefix lists from the ex-download addon's locations.
     */
    ResultCallback addonLocationParser;
    /**
     * runPendingActions runs these in insertion order and then empties the list.
     */
    ArrayList pendingRunnables;
    /**
     * Holds the most recent guide dialog, replaced on each showGuideDialog call; refreshPathText
     * works on this one.
     */
    private TextDialog guideDialog;

    // Hands the download over to the net disk page through an "ext:" command.
    static void saveToNetDisk(final DownloadDialogManager manager, final DownloadTaskInfo downloadTaskInfo) {
        // In this request type, taskId carries the download URL and fileName carries the referer,
        // the same pairing handleExternalCommand uses.
        final String url = downloadTaskInfo.taskId;
        final String referer = downloadTaskInfo.fileName;
        final String prefix = "ext:dl_by_netdisk:";
        // The base address depends on the build; the URL is Base64-encoded with flags 0 from its
        // default-charset bytes.
        final String withUrl = (SettingModel.isInternationalVersion()
                ? prefix + "http://netdisk-intl.example?command=saveto&uc_param_str=dnssfrveprlapf&"
                : prefix + "http://netdisk.example/netdisk?command=saveto&") + "link_url=" + Base64Codec.encode(url.getBytes(), 0)
                + "&";
        // A null referer is encoded as an empty string, so link_referer and page_url are always
        // present, and both carry the same referer value.
        final String withReferer = withUrl + "link_referer="
                + Base64Codec.encode((referer == null ? "" : referer).getBytes(), 0) + "&";
        final String command = withReferer + "page_url="
                + Base64Codec.encode((referer == null ? "" : referer).getBytes(), 0);
        // The whole ext: string is opened as a URL; the stats key is counted after the hand-off.
        DownloadWindow.openUrl(command);
        StatsModel.addCustomStats("dl_2");
        // The task ends here without a DownloadRecord object.
        downloadTaskInfo.onTaskChanged(null);
    }

    // Files of 10 MB or more ask for confirmation before downloading over a mobile network.
    static void confirmLargeFileOnMobile(final DownloadDialogManager manager, final DownloadTaskInfo downloadTaskInfo, final Runnable runnable) {
        // 10485760 is 10 × 1024 × 1024 bytes. For example, 10485760 bytes on mobile shows the
        // dialog, while 10485759 bytes or any size on Wi-Fi runs the action at once; with the
        // dialog, LargeFileDialogListener decides whether runnable runs.
        if (downloadTaskInfo.totalSize >= 10485760L && new NetworkUtil(manager.context).isMobileNetwork()) {
            ThemeManager.getInstance().getResourceProvider();
            final BaseDialog dialog = SimpleDialog.createEmpty(manager.context);
            dialog.setIconName(ResourceProvider.getString(1536));
            dialog.setContentText(ResourceProvider.getString(1537));
            dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
            dialog.setButtonLabels(ResourceProvider.getString(479), ResourceProvider.getString(481));
            dialog.setButtonListener(new LargeFileDialogListener(manager, downloadTaskInfo, runnable));
            dialog.show();
        } else {
            runnable.run();
        }
    }

    /**
     * Warns before an unsupported file type unless the saved flag says not to show this again, in
     * which case runnable runs at once. The warning text gets a fixed suffix, and the No button is
     * highlighted.
     */
    static void confirmUnsupportedFile(final DownloadDialogManager manager, final CharSequence warning, final Runnable runnable) {
        if (SettingFlags.getFlag("flag_download_unsupport_dialog_not_show")) {
            runnable.run();
        } else {
            ThemeManager.getInstance().getResourceProvider();
            final BaseDialog dialog = SimpleDialog.createEmpty(manager.context);
            dialog.setIconName(ResourceProvider.getString(272));
            dialog.setContentText(warning + ResourceProvider.getString(1532));
            // A fresh id per dialog lets UnsupportedDialogListener tell this dialog's note row
            // apart.
            final int noteId = Utilities.nextId();
            dialog.addNote(ResourceProvider.getString(386), noteId);
            dialog.setTitleButton();
            dialog.getWrapper().setHighlightButton(CustomDialog.noButtonId);
            dialog.setButtonListener(new UnsupportedDialogListener(manager, runnable, noteId));
            dialog.show();
        }
    }

    /**
     * Same check as the guide dialog uses, but it returns the two-part warning without the red
     * span, or null when nothing matches.
     */
    static CharSequence buildPlainFileTypeWarning(final DownloadTaskInfo downloadTaskInfo) {
        return buildFileTypeWarning(downloadTaskInfo, false);
    }

    /**
     * Takes the manager as a parameter instead of being an instance method; it always stores true
     * and always returns true.
     */
    static boolean resetFileChooseHandled(final DownloadDialogManager manager) {
        manager.fileChooseHandled = true;
        return true;
    }

    /**
     * Draws 17 ids from Utilities.nextId() in a fixed order, then resets all state; context and
     * engine are nulled first and only get the arguments at the end.
     */
    public DownloadDialogManager(Context context, DownloadWindow engine) {
        this.confirmButtonId = Utilities.nextId();
        this.cancelButtonId = Utilities.nextId();
        this.dialogStyleId = Utilities.nextId();
        this.scrollViewId = Utilities.nextId();
        this.editTextId = Utilities.nextId();
        this.firstSpareId = Utilities.nextId();
        this.secondSpareId = Utilities.nextId();
        this.thirdSpareId = Utilities.nextId();
        this.fourthSpareId = Utilities.nextId();
        this.fifthSpareId = Utilities.nextId();
        this.okButtonId = Utilities.nextId();
        this.sixthSpareId = Utilities.nextId();
        this.seventhSpareId = Utilities.nextId();
        this.eighthSpareId = Utilities.nextId();
        this.iconId = Utilities.nextId();
        this.checkboxId = Utilities.nextId();
        this.buttonIds = Utilities.nextId();
        this.context = null;
        this.engine = null;
        this.dialogShowing = false;
        this.pendingTasks = new ArrayList();
        this.taskByRequestId = new HashMap();
        this.downloadAddon = null;
        this.exDownloadAddon = null;
        this.lastCommand = null;
        this.lastReferer = null;
        // Starts true; resetFileChooseHandled is the only shown code that writes it again, also
        // with true.
        this.fileChooseHandled = true;
        this.requestCode = 79;
        this.addonHelper = new DownloadEventChecker();
        this.addonLocationParser = new AddonResultCollector();
        this.pendingRunnables = new ArrayList();
        this.context = context;
        this.engine = engine;
    }

    /**
     * requestId is the value engine.createTask returned when createTask stored the request; an
     * unknown or already-answered id is ignored, because remove returns null.
     */
    public final void completeTask(final int requestId, final DownloadRecord task) {
        final DownloadTaskInfo downloadTaskInfo = (DownloadTaskInfo) this.taskByRequestId.remove(requestId);
        if (downloadTaskInfo != null) {
            downloadTaskInfo.onTaskChanged(task);
        }
    }

    /**
     * Builds a placeholder request whose taskId is a localized string, sets the default download
     * folder and error code 1, and opens guide dialog type 90, the only type that adds the extra
     * text row.
     */
    public final void showDefaultDialog() {
        String text = ThemeManager.getInstance().getResourceProvider().getString(407);
        final DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo(text);
        downloadTaskInfo.referrer = DownloadPathHelper.getDownloadPath();
        downloadTaskInfo.errorCode = 1;
        text = ThemeManager.getInstance().getResourceProvider().getString(411);
        this.showGuideDialog((byte)90, text, downloadTaskInfo);
        // Must come after showGuideDialog, which clears the flag on entry.
        this.dialogShowing = true;
    }

    public final void createTask(final DownloadTaskInfo downloadTaskInfo) {
        // A null request returns silently, without any failure event.
        if (downloadTaskInfo == null) {
            return;
        }
        // An empty URL reports a parameter error to the request and falls back to the default
        // dialog.
        if (StringUtils.isEmpty(downloadTaskInfo.taskId)) {
            downloadTaskInfo.onTaskEvent(CreateTaskResult.CREATE_TASK_FAIL_PARAMS_ERROR);
            this.showDefaultDialog();
            return;
        }
        // mimeType serves as the file name in this class: it is filled from the URL here, and
        // later its extension is taken and its suffix tested.
        if (StringUtils.isEmpty(downloadTaskInfo.mimeType)) {
            downloadTaskInfo.mimeType = CommonUtils.getFileNameFromUrl(downloadTaskInfo.taskId);
        }
        // referrer serves as the save folder and defaults to the download path.
        if (StringUtils.isEmpty(downloadTaskInfo.referrer)) {
            downloadTaskInfo.referrer = DownloadPathHelper.getDownloadPath();
        }
        boolean showNotice = false;
        // FOLLOW_SETTING shows the notice only when TaskCreationNotice equals "0" ignoring case;
        // any other mode, such as the FORCE_NO_CREATE_NOTICE that handleExternalCommand sets,
        // leaves it off.
        switch (downloadTaskInfo.noticeMode) {
            case FORCE_SHOW_CREATE_NOTICE:
                showNotice = true;
                break;
            case FOLLOW_SETTING:
                showNotice = SettingModel.getValueByKey("TaskCreationNotice").equalsIgnoreCase("0");
                break;
        }
        // When the folder cannot be created, a toast appears and the guide dialog is forced, so
        // the request never reaches DownloadRecord.create from here.
        if (!DownloadPathHelper.ensureDirectory(downloadTaskInfo.referrer)) {
            final String string = ThemeManager.getInstance().getResourceProvider().getString(505);
            ToastManager.getInstance().showToast(string, 0);
            showNotice = true;
        }
        if (showNotice) {
            final String url = downloadTaskInfo.taskId;
            final String extensionName = FileUtils.getExtension(downloadTaskInfo.mimeType);
            // The addon lookups run only when there is both a URL and an extension; the guide
            // dialog below opens either way.
            if (url != null && extensionName != null) {
                this.downloadAddon = AddonDataProvider.findRecommendByLocation("addon.action.DOWNLOAD_EVENT");
                this.exDownloadAddon = AddonDataProvider.findRecommendByLocation("addon.action.EX_DOWNLOAD_EVENT");
                final String lowerExtension = extensionName.toLowerCase();
                final String lowerUrl = url.toLowerCase();
                boolean prefixMatched = false;
                List<String> extensions = new ArrayList<String>();
                List<String> prefixes = new ArrayList<String>();
                // With an ex-download addon, the lists start empty and are filled from its
                // locations; without one, the fixed defaults are used.
                if (this.exDownloadAddon != null) {
                    this.addonLocationParser.onResults(this.exDownloadAddon.locations, extensions, prefixes);
                } else {
                    prefixes = Arrays.asList(DownloadDialogManager.urlPrefixes);
                    extensions = Arrays.asList(DownloadDialogManager.mediaExtensions);
                }
                final Iterator<String> iterator = prefixes.iterator();
                while (iterator.hasNext()) {
                    if (lowerUrl.startsWith(iterator.next().toLowerCase())) {
                        prefixMatched = true;
                        break;
                    }
                }
                // The addon handles the task when the URL prefix matches and the extension list is "*" or contains the extension
                boolean addonMatched;
                matchCheck: {
                    if (prefixMatched) {
                        // A first entry of "*" matches any extension. Otherwise each entry is
                        // lowercased and tested with endsWith, so extension "peg" would match
                        // "jpeg"; an empty list never matches.
                        if (extensions.size() <= 0 || !"*".equals(extensions.get(0))) {
                            final Iterator<String> extensionIterator = extensions.iterator();
                            while (extensionIterator.hasNext()) {
                                if (extensionIterator.next().toLowerCase().endsWith(lowerExtension)) {
                                    addonMatched = true;
                                    break matchCheck;
                                }
                            }
                        }
                        else {
                            addonMatched = true;
                            break matchCheck;
                        }
                    }
                    // Reached when no prefix matched or no extension entry matched.
                    addonMatched = false;
                }
                // None of these checks changes what follows; isAddonMissing() only refreshes addonName.
                if (addonMatched) {
                    if (!SettingModel.isInternationalVersion() && !url.startsWith("thunder://") && !url.startsWith("flashget://") && !url.startsWith("ftp://") && url.startsWith("ed2k://")) {}
                }
                else if (!url.startsWith("thunder://") && !url.startsWith("flashget://") && !url.startsWith("ftp://") && !url.startsWith("ed2k://")) {
                    if (!extensionName.equalsIgnoreCase("uct") && !extensionName.equalsIgnoreCase("ucs") && !extensionName.equalsIgnoreCase("ucw") && !extensionName.equalsIgnoreCase("upp") && !SettingModel.isInternationalVersion() && !this.addonHelper.isEnabled()) {
                        this.isAddonMissing();
                    }
                }
                else if (!SettingModel.isInternationalVersion() && !this.addonHelper.isEnabled() && !this.isAddonMissing()) {}
            }
            // Type 91 opens the guide dialog instead of creating the record; the return keeps this
            // path from building a DownloadRecord.
            this.showGuideDialog((byte)91, ThemeManager.getInstance().getResourceProvider().getString(410), downloadTaskInfo);
            return;
        }
        DownloadRecord task;
        // DownloadRecord.create gets the URL, save folder, file name, progress and retry count; a
        // null result takes the same failure path as an empty URL.
        if ((task = DownloadRecord.create(downloadTaskInfo.taskId, downloadTaskInfo.referrer, downloadTaskInfo.mimeType, downloadTaskInfo.progress, downloadTaskInfo.retryCount)) == null) {
            downloadTaskInfo.onTaskEvent(CreateTaskResult.CREATE_TASK_FAIL_PARAMS_ERROR);
            this.showDefaultDialog();
            return;
        }
        // Copies the remaining request fields onto the record before it is handed to the window.
        task.setPost(downloadTaskInfo.autoStart);
        task.setMultipart(downloadTaskInfo.hidden);
        task.setPostBody(downloadTaskInfo.savePath);
        task.setTaskRefUri(downloadTaskInfo.fileName);
        task.setTitle(downloadTaskInfo.pageUrl);
        if (SettingModel.isInternationalVersion()) {
            // The international build creates the task at once, not paused, and keeps the returned
            // id so completeTask can find the request later.
            final int addTask = this.engine.createTask(task, false);
            this.taskByRequestId.put(addTask, downloadTaskInfo);
        }
        else {
            // createTaskPause copies the TaskWifiOnly setting; the same map is passed to the
            // starter and to checkWifiOnly, so an entry either one changes is seen by the other.
            final HashMap<String, Boolean> hashMap = new HashMap<String, Boolean>();
            hashMap.put("createTaskPause", SettingModel.getBooleanValueByKey("TaskWifiOnly"));
            final PauseAwareTaskStarter taskStarter = new PauseAwareTaskStarter(this, hashMap, task, downloadTaskInfo);
            final TaskRunnable taskRunnable = new TaskRunnable(this, downloadTaskInfo, taskStarter);
            // Nesting order: the confirm runnable wraps the task runnable, which wraps the
            // starter; the confirm runnable is passed as both checkWifiOnly callbacks, so either
            // dialog outcome continues with it.
            final ConfirmPathRunnable confirmRunnable = new ConfirmPathRunnable(this, downloadTaskInfo, taskRunnable);
            this.checkWifiOnly(ThemeManager.getInstance().getResourceProvider().getString(1526), confirmRunnable, confirmRunnable, TaskAction.CREATE_TASK, hashMap);
        }
    }

    /**
     * Only commands starting with "ext:uc_dw:" are handled; a null or other command does nothing.
     * The bundle referer stays unless the fourth field replaces it.
     */
    public final void handleExternalCommand(final Bundle bundle) {
        String decodedName = null;
        String referer = bundle.getString("bundle_download_ext_referurl");
        final String command = bundle.getString("bundle_download_ext_command");
        if (command != null && command.startsWith("ext:uc_dw:")) {
            // The fields after the prefix are separated by '|'
            final String[] split = command.substring("ext:uc_dw:".length()).split("\\|");
            final String savePath = DownloadPathHelper.getDownloadPath();
            String url = null;
            String userAgent = null;
            for (int i = 0; i < split.length; ++i) {
                if (i == 0) {
                    url = split[i];
                }
                else if (i == 1) {
                    try {
                        // If decoding throws, the name stays null and the fallback below takes the
                        // name from the URL.
                        decodedName = URLDecoder.decode(split[i]);
                    }
                    catch (Exception ex) {}
                }
                else if (i == 2) {
                    userAgent = split[i];
                }
                else if (i == 3 && split[i].length() > 0) {
                    referer = split[i];
                }
            }
            // The name fallback runs before the URL check, so it can be given a null URL.
            if (StringUtils.isEmpty(decodedName)) {
                decodedName = CommonUtils.getFileNameFromUrl(url);
            }
            if (StringUtils.isEmpty(url)) {
                this.showDefaultDialog();
                return;
            }
            final DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo(url);
            downloadTaskInfo.fileName = referer;
            downloadTaskInfo.referrer = savePath;
            downloadTaskInfo.mimeType = decodedName;
            downloadTaskInfo.userAgent = userAgent;
            // Forcing no notice makes createTask go straight to record creation unless the save
            // folder cannot be created.
            downloadTaskInfo.noticeMode = DownloadNoticeMode.FORCE_NO_CREATE_NOTICE;
            this.createTask(downloadTaskInfo);
        }
    }

    /**
     * Return values 0 and 1 continue with the chosen folder; any other value shows the default
     * dialog. Any exception, including one thrown later by showGuideDialog, ends the method
     * silently.
     */
    public final void handleFileChooseResult(final Bundle bundle) {
        try {
            switch (bundle.getByte("bundle_filechoose_return_value")) {
                case 0:
                case 1: {
                    bundle.getInt("7");
                    final byte dialogType = bundle.getByte("bundle_filechoose_dialog_type");
                    final String string = bundle.getString("1");
                    DownloadTaskInfo downloadTaskInfo = null;
                    // Searches from the newest entry, so the most recently added request with a
                    // matching toString() is the one taken; no match means nothing is shown.
                    for (int i = this.pendingTasks.size() - 1; i >= 0; --i) {
                        if (((DownloadTaskInfo) this.pendingTasks.get(i)).toString().equals(string)) {
                            downloadTaskInfo = (DownloadTaskInfo) this.pendingTasks.remove(i);
                            break;
                        }
                    }
                    if (downloadTaskInfo != null) {
                        // The chosen folder becomes the save folder, and the guide dialog reopens
                        // with the dialog type carried in the bundle.
                        downloadTaskInfo.referrer = bundle.getString("bundle_filechoose_return_path");
                        this.showGuideDialog(dialogType, ThemeManager.getInstance().getResourceProvider().getString(410), downloadTaskInfo);
                        return;
                    }
                    break;
                }
                default: {
                    this.showDefaultDialog();
                    break;
                }
            }
        }
        catch (Exception ex) {
        }
    }

    /**
     * Scrolls the save path row of the guide dialog to its end, so the folder name shows.
     */
    final void refreshPathText() {
        if (this.guideDialog == null) {
            return;
        }
        final HorizontalScrollView scrollView = (HorizontalScrollView) this.guideDialog.getWrapper().findViewById(this.scrollViewId);
        if (scrollView != null) {
            // post runs the scroll later on the UI thread, after the layout changes already
            // queued, so the scroll range includes the current path text.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            });
        }
    }

    public final void setTaskListener(final UrlCallback taskListener) {
        this.taskListener = taskListener;
    }

    /**
     * Builds the creation dialog: message title, an extra text row for type 90 only, a value row,
     * a centered row, then the icon and scrolling path row, then size, error code and cookie info,
     * two items and an optional file-type tip. The listeners get the type and the request.
     */
    private void showGuideDialog(final byte dialogType, final String message, final DownloadTaskInfo downloadTaskInfo) {
        // Cleared even when the request is null and no dialog opens.
        this.dialogShowing = false;
        if (downloadTaskInfo == null) {
            return;
        }
        if (this.taskListener != null) {
            final UrlCallback taskListener = this.taskListener;
            final String taskId = downloadTaskInfo.taskId;
            taskListener.onUrlSelected(taskId);
        }
        ThemeManager.getInstance().getResourceProvider();
        final TextDialog dialog = TextDialog.createWithOption(this.context, TitleStyle.GuidePrompt, message);
        this.guideDialog = dialog;
        if (dialogType == 90) {
            dialog.addText(ResourceProvider.getString(365), this.confirmButtonId);
        }
        dialog.addValue(this.cancelButtonId, this.dialogStyleId);
        final CustomDialog wrapper = dialog.getWrapper();
        wrapper.addCenteredRow();
        ResourceProvider.getString(367);
        final int editTextId = this.editTextId;
        final int scrollViewId = this.scrollViewId;
        final Resources resources = this.context.getResources();
        // Dimension resources come back in pixels as floats and are truncated to int.
        final int xPadding = (int)resources.getDimension(R.dimen.dialog_edittext_xpadding);
        final int xPaddingRight = (int)resources.getDimension(R.dimen.dialog_edittext_xpadding_right);
        final int buttonHeight = (int)resources.getDimension(R.dimen.dialog_button_height);
        final int editHeight = (int)resources.getDimension(R.dimen.dialog_edittext_height);
        final int topMargin = (int)resources.getDimension(R.dimen.dialog_edittext_top_margin);
        final int imageTopPadding = (int)resources.getDimension(R.dimen.dialog_image_edit_top_padding);
        final int imageBottomPadding = (int)resources.getDimension(R.dimen.dialog_image_edit_bottom_padding);
        final LinearLayout linearLayout = new LinearLayout(this.context);
        // Gravity 17 is CENTER; the 19 used on the path button below is LEFT with CENTER_VERTICAL.
        linearLayout.setGravity(17);
        final HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this.context);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        horizontalScrollView.setFillViewport(true);
        horizontalScrollView.setId(scrollViewId);
        final ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
        final ImageView imageView = new ImageView(this.context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundDrawable(resourceProvider.getDrawable("input_dir_text_background.9.png"));
        imageView.setPadding(xPadding, imageTopPadding, xPaddingRight, imageBottomPadding);
        imageView.setImageDrawable(resourceProvider.getDrawable("dialog_dir.png"));
        imageView.setId(this.iconId);
        final DialogButton paddedButton = wrapper.createPaddedButton("", editTextId, new int[] { xPadding, 0, 0, 0 });
        paddedButton.setBackgroundName("dialog_input_dir_selector.xml");
        paddedButton.setTextColorName("dialog_edit_button_text_color_selector.xml");
        paddedButton.setMinimumHeight(buttonHeight);
        paddedButton.setGravity(19);
        // Truncating at the start keeps the end of a long path, the folder name, visible.
        paddedButton.setEllipsize(TextUtils.TruncateAt.START);
        paddedButton.applyTheme();
        // -2 is WRAP_CONTENT and -1 MATCH_PARENT; the scroll view gets width 0 with weight 1, so
        // it takes whatever width the icon leaves.
        final LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-2, editHeight);
        final LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(0, editHeight);
        iconParams.setMargins(0, topMargin, 0, topMargin);
        scrollParams.setMargins(0, topMargin, 0, topMargin);
        scrollParams.weight = 1.0f;
        linearLayout.addView(imageView, iconParams);
        horizontalScrollView.addView(paddedButton, new LinearLayout.LayoutParams(-1, -1));
        linearLayout.addView(horizontalScrollView, scrollParams);
        wrapper.addView(linearLayout);
        final EditDialogThemeListener editDialogThemeListener = new EditDialogThemeListener(this, dialog);
        final String unknownSize = ResourceProvider.getString(1180);
        String sizeText;
        // A positive byte count is formatted from its decimal string; zero or a negative size
        // shows the unknown-size text.
        if (downloadTaskInfo.totalSize > 0L) {
            sizeText = CommonUtils.formatSize("" + downloadTaskInfo.totalSize, ResourceProvider.getString(1180));
        }
        else {
            sizeText = unknownSize;
        }
        final int errorCode = downloadTaskInfo.errorCode;
        final String cookie = downloadTaskInfo.cookie;
        String cookieText;
        // A blank cookie is shown as an empty string.
        if (CommonUtils.isBlank(cookie)) {
            cookieText = "";
        }
        else {
            cookieText = cookie;
        }
        wrapper.addView(new InfoItemView(this.context, sizeText, errorCode, cookieText));
        if (this.exDownloadAddon != null) {
            String exDownloadAddonId = this.exDownloadAddon.addon_id;
        }
        dialog.setItems(new int[] { this.buttonIds, this.checkboxId }, new String[] { ResourceProvider.getString(261), ResourceProvider.getString(1849) });
        dialog.getWrapper().setHighlightButton(this.checkboxId);
        // The highlighted variant prefixes a lead-in and colours the file-type part red; null adds
        // no tip.
        final CharSequence fileTypeWarning = buildFileTypeWarning(downloadTaskInfo, true);
        if (fileTypeWarning != null) {
            dialog.getWrapper().addTip(fileTypeWarning);
        }
        dialog.setShowListener(new CreateTaskDialogListener(this, dialogType, downloadTaskInfo, editDialogThemeListener));
        dialog.setViewListener(new TouchHideListener(this));
        dialog.setKeyListener(new BackKeyDismissListener(this));
        dialog.setButtonListener(new CreateTaskClickListener(this, dialogType, downloadTaskInfo, dialog));
        dialog.show();
        // The stats key is counted once per guide dialog shown.
        StatsModel.addCustomStats("dl_19");
    }

    /**
     * Tests the lowercased file name against packageExtensions in order and builds text for the
     * first hit: template 1533 with #name# replaced by that extension, plus suffix 1534. An empty
     * name, no hit, or an exception gives null.
     */
    private static CharSequence buildFileTypeWarning(final DownloadTaskInfo downloadTaskInfo, final boolean highlight) {
        try {
            if (StringUtils.isEmpty(downloadTaskInfo.mimeType)) {
                return null;
            }
            for (final String s : DownloadDialogManager.packageExtensions) {
                if (downloadTaskInfo.mimeType.toLowerCase().endsWith(s)) {
                    ThemeManager.getInstance().getResourceProvider();
                    final String prefix = ResourceProvider.getString(1535);
                    // For example, "App.JAR" hits "jar", so #name# becomes "jar".
                    final String replace = ResourceProvider.getString(1533).replace("#name#", s);
                    final String warning = replace + ResourceProvider.getString(1534);
                    if (highlight) {
                        final String fullText = prefix + warning;
                        final SpannableString spannableString = new SpannableString(fullText);
                        // -65536 is opaque red (0xFFFF0000), and 34 is SPAN_EXCLUSIVE_INCLUSIVE.
                        // The span covers only the replaced template: with a 4-character prefix
                        // and a 10-character template, characters 4 to 14 are red.
                        spannableString.setSpan(new ForegroundColorSpan(-65536), prefix.length(), prefix.length() + replace.length(), 34);
                        return spannableString;
                    }
                    return warning;
                }
            }
        }
        catch (Exception ex) {}
        return null;
    }

    /**
     * Shows the message with a note row under okButtonId and the Yes button highlighted.
     * WifiOnlyCheckBoxBinder runs when the dialog shows, and the click listener gets the task id
     * and state.
     */
    public final void showPromptDialog(final String message, final int taskId, final int state) {
        final BaseDialog dialog = SimpleDialog.createEmpty(this.context);
        dialog.setContentText(message);
        dialog.addNote(ThemeManager.getInstance().getResourceProvider().getString(456), this.okButtonId);
        dialog.setButtonLabels(ThemeManager.getInstance().getResourceProvider().getString(288), ThemeManager.getInstance().getResourceProvider().getString(261));
        dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        dialog.setShowListener(new WifiOnlyCheckBoxBinder(this));
        dialog.setButtonListener(new DownloadOptionConfirmListener(this, taskId, dialog, state));
        dialog.show();
    }

    public final void showConfirmDialog(final int taskId) {
        ThemeManager.getInstance().getResourceProvider();
        final BaseDialog dialog = SimpleDialog.createEmpty(this.context);
        dialog.setContentText(ResourceProvider.getString(506));
        dialog.setButtonLabels(ThemeManager.getInstance().getResourceProvider().getString(448), ThemeManager.getInstance().getResourceProvider().getString(261));
        dialog.setButtonListener(new DialogDismissListener(this, taskId));
        dialog.show();
    }

    /**
     * Same layout as showPromptDialog but with a different first label, and without a highlight or
     * show listener; the listener gets dialogType.
     */
    public final void showAlert(final byte dialogType, final String contentText) {
        final BaseDialog dialog = SimpleDialog.createEmpty(this.context);
        dialog.setContentText(contentText);
        dialog.addNote(ThemeManager.getInstance().getResourceProvider().getString(456), this.okButtonId);
        dialog.setButtonLabels(ThemeManager.getInstance().getResourceProvider().getString(267), ThemeManager.getInstance().getResourceProvider().getString(261));
        dialog.setButtonListener(new WifiOnlyOptionListener(this, dialogType, dialog));
        dialog.show();
    }

    public final void showTaskDialog(final String title, final DownloadRecord task) {
        // A null record shows nothing; the title text is the dialog's only content.
        if (task == null) {
            return;
        }
        final BaseDialog dialog = SimpleDialog.create(this.context, title);
        dialog.setTitleButton();
        dialog.setButtonListener(new DownloadActionListener(this, task, dialog));
        dialog.show();
    }

    public final void showTaskDialogWithId(final int id, final String title, final DownloadRecord task) {
        // A null record shows nothing and skips the listener; otherwise taskListener hears the
        // record's task URI before the dialog opens.
        if (task == null) {
            return;
        }
        if (this.taskListener != null) {
            final UrlCallback taskListener = this.taskListener;
            final String taskUri = task.getTaskUri();
            taskListener.onUrlSelected(taskUri);
        }
        final BaseDialog dialog = SimpleDialog.create(this.context, title);
        dialog.setTitleButton();
        dialog.setButtonListener(new CreateTaskListener(this, id, task, dialog));
        dialog.show();
    }

    /**
     * The message is the dialog's title text, the No button is highlighted, and the listener gets
     * the task id and the dialog.
     */
    public final void showResumeDialog(final String message, final int taskId) {
        final BaseDialog dialog = SimpleDialog.create(this.context, message);
        dialog.setTitleButton();
        dialog.getWrapper().setHighlightButton(CustomDialog.noButtonId);
        dialog.setButtonListener(new TaskRetryListener(this, taskId, dialog));
        dialog.show();
    }

    public final void showCancelDialog(final String message, final int taskId) {
        final BaseDialog dialog = SimpleDialog.create(this.context, message);
        dialog.setTitleButton();
        dialog.getWrapper().setHighlightButton(CustomDialog.noButtonId);
        dialog.setButtonListener(new TaskStartListener(this, taskId, dialog));
        dialog.show();
    }

    /**
     * The text row reuses dialogStyleId; RenameInputCallback gets the old name when the dialog
     * shows.
     */
    public final void showDirPrompt(final String title, final String oldName, final int taskId) {
        final TextDialog dialog = TextDialog.createWithStyle(this.context, TitleStyle.GuidePrompt, title);
        dialog.addText(ThemeManager.getInstance().getResourceProvider().getString(545), this.dialogStyleId).setTitleButton();
        dialog.setShowListener(new RenameInputCallback(this, oldName));
        dialog.setButtonListener(new RenameConfirmListener(this, taskId, dialog));
        dialog.show();
    }

    /**
     * Error code 82 gets its own text and first button label; every other code gets the
     * alternative pair. The icon, title and second label are the same for all codes.
     */
    public final void showErrorDialog(final int errorCode, final UpgradeInfo upgradeInfo) {
        final BaseDialog dialog = PromptDialog.create(this.context, ThemeManager.getInstance().getResourceProvider().getString(1019));
        switch (errorCode) {
            case 82: {
                dialog.setIconName(ThemeManager.getInstance().getResourceProvider().getString(465));
                dialog.setContentText(ThemeManager.getInstance().getResourceProvider().getString(464));
                dialog.setButtonLabels(ThemeManager.getInstance().getResourceProvider().getString(468), ThemeManager.getInstance().getResourceProvider().getString(261));
                break;
            }
            default: {
                dialog.setIconName(ThemeManager.getInstance().getResourceProvider().getString(465));
                dialog.setContentText(ThemeManager.getInstance().getResourceProvider().getString(463));
                dialog.setButtonLabels(ThemeManager.getInstance().getResourceProvider().getString(971), ThemeManager.getInstance().getResourceProvider().getString(261));
                break;
            }
        }
        dialog.setButtonListener(new ConfirmActionListener(this, errorCode, upgradeInfo, dialog));
        dialog.show();
    }

    /**
     * Returns true only when downloadAddon exists and AddonManager has no addon with its id. When
     * downloadAddon exists, addonName is also updated and falls back to "download_thirdpart" if
     * empty; without it, both the result and addonName stay as they are.
     */
    private boolean isAddonMissing() {
        boolean missing = false;
        if (this.downloadAddon != null) {
            this.addonName = this.downloadAddon.addon_name;
            if (TextUtils.isEmpty(this.addonName)) {
                this.addonName = "download_thirdpart";
            }
            if (AddonManager.getInstance().findAddon(this.downloadAddon.addon_id) == null) {
                missing = true;
            }
        }
        return missing;
    }

    public final void showFailureDialog() {
        final BaseDialog dialog = SimpleDialog.createEmpty(this.context);
        dialog.setContentText(ThemeManager.getInstance().getResourceProvider().getString(298));
        // A fresh note id per dialog, passed to OneKeyUpdateListener so it can identify the note
        // row.
        final int nextId = Utilities.nextId();
        dialog.addNote(ThemeManager.getInstance().getResourceProvider().getString(386), nextId);
        dialog.setTitleButton();
        dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        dialog.show();
        // The button listener is attached after show().
        dialog.setButtonListener(new OneKeyUpdateListener(this, nextId));
    }

    /**
     * Off a mobile network, runnable runs at once. A resume also runs at once when its saved flag
     * is set. Otherwise the dialog appears with No highlighted, and ResumeDialogListener gets both
     * runnables.
     */
    public final void checkMobileNetwork(final Runnable runnable, final Runnable runnable2, final TaskAction taskAction) {
        if (!new NetworkUtil(this.context).isMobileNetwork()) {
            runnable.run();
            return;
        }
        if (TaskAction.RESUME_TASK == taskAction && SettingFlags.getFlag("flag_download_resume_2g3g_dialog_not_show")) {
            runnable.run();
            return;
        }
        final ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
        final BaseDialog dialog = SimpleDialog.createEmpty(this.context);
        final int nextId = Utilities.nextId();
        dialog.setIconName(resourceProvider.getString(272));
        dialog.setContentText(resourceProvider.getString(1530));
        dialog.getWrapper().setHighlightButton(CustomDialog.noButtonId);
        if (TaskAction.RESUME_TASK == taskAction) {
            // The note row is added only for resumes; its id goes to the listener with the rest.
            dialog.addNote(resourceProvider.getString(386), nextId);
        }
        dialog.setButtonLabels(resourceProvider.getString(263), resourceProvider.getString(264));
        dialog.setButtonListener(new ResumeDialogListener(this, runnable, runnable2, taskAction, nextId));
        dialog.show();
    }

    public final void checkWifiOnly(final String message, final Runnable runnable, final Runnable runnable2, final TaskAction taskAction, final HashMap hashMap) {
        // Off a mobile network, or with Wi-Fi-only already on, runnable2 runs at once and no
        // dialog appears.
        if (!new NetworkUtil(this.context).isMobileNetwork() || SettingModel.getBooleanValueByKey("TaskWifiOnly")) {
            runnable2.run();
            return;
        }
        // A stored -1 is read as a count of 0.
        int notSetCount = (int)SettingFlags.getLongValue("flag_download_wifi_only_not_set_count");
        if (notSetCount == -1) {
            notSetCount = 0;
        }
        // For WIFI_TO_2G3G, the flag is set before the dialog opens, so the prompt appears at most
        // once and later calls run runnable2 directly.
        if (taskAction == TaskAction.WIFI_TO_2G3G) {
            if (true == SettingFlags.getFlag("flag_download_not_show_wifi_only_wifi_to_2g3g")) {
                runnable2.run();
                return;
            }
            SettingFlags.setFlag("flag_download_not_show_wifi_only_wifi_to_2g3g", true);
        }
        else if (taskAction == TaskAction.CREATE_TASK && notSetCount >= 2) {
            runnable2.run();
            return;
        }
        if (TaskAction.CREATE_TASK == taskAction) {
            StatsModel.addCustomStats("sh_02");
        }
        else if (TaskAction.WIFI_TO_2G3G == taskAction) {
            StatsModel.addCustomStats("sh_04");
        }
        final ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
        final BaseDialog dialog = SimpleDialog.createEmpty(this.context);
        dialog.setIconName(resourceProvider.getString(272));
        dialog.setContentText(message);
        dialog.setButtonLabels(resourceProvider.getString(1529), resourceProvider.getString(1528));
        dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        // WifiOnlyDialogListener gets both runnables, the action, the count and the shared map;
        // WifiOnlyCallback gets the action and count when the dialog shows.
        dialog.setButtonListener(new WifiOnlyDialogListener(this, runnable2, taskAction, notSetCount, hashMap, runnable));
        dialog.setShowListener(new WifiOnlyCallback(this, taskAction, notSetCount));
        dialog.show();
    }

    public final void runPendingActions() {
        // The list must not change while this loop runs, because the ArrayList iterator would then
        // throw; the list is cleared only after every runnable has returned.
        final Iterator<Runnable> iterator = this.pendingRunnables.iterator();
        while (iterator.hasNext()) {
            iterator.next().run();
        }
        this.pendingRunnables.clear();
    }
}
