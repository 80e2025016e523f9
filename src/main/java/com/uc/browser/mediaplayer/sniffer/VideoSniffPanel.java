/*
 * Holds the latest sniff results (source URL, item list, title) and presents them in two ways. One
 * is a compact entrance view shown through `FeatureAccessHelper`; the other is a `GuideBubble`
 * list for which this panel is the data source and callback. The controller feeds results in
 * through `setSniffResults`, then calls `showEntrance` or `showGuide`; `clearState` drops the data
 * and closes both. Item taps become dispatcher messages that run a player script or load a URL.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.MelvaLor.bp.R;
import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.uc.browser.mediaplayer.PlayerStats;
import com.uc.browser.mediaplayer.SnifferSite;
import com.uc.browser.webwindow.FeatureAccessHelper;
import com.uc.browser.webwindow.FeatureKey;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoSniffPanel implements VideoSniffingListView$IDataSource, PanelCallback,
    PanelHost {

  private static final String TAG = VideoSniffPanel.class.getSimpleName();

  private Context context;
  /**
   * URL the current results belong to; null after `clearState`.
   */
  private String sourceUrl;
  private String flagText;
  /**
   * Current results, package-visible so `TipsShowTask` can read them; null after `clearState`.
   */
  List dataList;
  /**
   * Checked by `DelayedShowTask` and `TipsShowTask` before they send messages.
   */
  MessageDispatcher dispatcher;
  /**
   * Bubble showing the result list. It is created lazily in `showGuide` and dropped in
   * `hideGuide`.
   */
  private GuideBubble guide;

  public VideoSniffPanel(Context context, MessageDispatcher dispatcher) {
    // Both arguments are required; a null in either fails construction with a `RuntimeException`.
    if (context == null || dispatcher == null) {
      throw new RuntimeException();
    }

    this.context = context;
    this.dispatcher = dispatcher;

    // The image loader is a global singleton, so only the first panel configures it: priority
    // `NORM_PRIORITY` - 2 (that is, 3), FIFO task order, and MD5-derived disk cache file names.
    if (!ImageLoader.getInstance().isInited()) {
      ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
          .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
          .tasksProcessingOrder(QueueProcessingType.FIFO)
          .diskCacheFileNameGenerator(new Md5FileNameGenerator()).build();
      ImageLoader.getInstance().init(config);
    }
  }

  @Override
  public final void clearState() {
    sourceUrl = null;
    dataList = null;
    flagText = null;
    // Besides dropping the data, this closes the entrance view and dismisses the guide.
    FeatureAccessHelper.requestClose(FeatureKey.VideoSniff);
    hideGuide();
  }

  @Override
  public List getDataList() {
    return dataList;
  }

  @Override
  public String getItemViewFlagText() {
    return flagText;
  }

  @Override
  public VideoSniffingListView.ItemViewType getItemViewType() {
    VideoSniffingListView.ItemViewType vt = null;

    try {
      List ds = getDataList();
      SniffedVideoInfo data = (SniffedVideoInfo) ds.get(0);
      // Any failure falls to the catch and yields `WithSourceIcon`: a null or empty list, a
      // non-`SniffedVideoInfo` element, or a null sniffType.
      vt = "qvod".compareToIgnoreCase(data.sniffType) == 0 ?
          VideoSniffingListView.ItemViewType.NoSourceIcon :
          VideoSniffingListView.ItemViewType.WithSourceIcon;
    } catch (Throwable t) {
      vt = VideoSniffingListView.ItemViewType.WithSourceIcon;
    }

    return vt;
  }

  @Override
  public final SnifferSite getSourceType() {
    SnifferSite type = null;

    try {
      List ds = getDataList();
      SniffedVideoInfo data = (SniffedVideoInfo) ds.get(0);
      // Only a first item whose sniffType equals "qvod", ignoring case, gives Qvod. Anything else,
      // including errors, gives Youku.
      type = "qvod".compareToIgnoreCase(data.sniffType) == 0 ?
          SnifferSite.Qvod : SnifferSite.Youku;
    } catch (Throwable t) {
      type = SnifferSite.Youku;
    }

    return type;
  }

  @Override
  public String getSourceURL() {
    return sourceUrl;
  }

  final void hideGuide() {
    if (guide != null) {
      guide.dismiss(SettingModel.isAnimationEnabled());
      // Dropping the reference makes the next `showGuide` build a new bubble.
      guide = null;
    }
  }

  final boolean isGuideShowing() {
    return guide != null ? guide.isShowing() : false;
  }

  @Override
  public final void onPanelShown() {
    // Shows the entrance only when `FeatureAccessHelper` denies access for the feature and results
    // exist.
    if (!FeatureAccessHelper.queryAccess(FeatureKey.VideoSniff) &&
        dataList != null && !dataList.isEmpty()) {
      showEntrance();
    }
    PlayerStats.recordSnifferListClose(getSourceType());
  }

  @Override
  public final void handleItemAction(SniffedVideoInfo info) {
    String action = info.action;
    String src = info.url;

    if ("play".equals(action)) {
      if (!StringUtils.isEmpty(src)) {
        // The script template comes from a named resource; if it is empty, nothing is sent.
        String js = ModelAgent.getInstance().getCDRes("call_qvod_palyer_js");
        if (StringUtils.isEmpty(js)) {
          return;
        }

        // The escaped URL replaces the ##SRC_URL## placeholder. The script is then sent as message
        // 1573 with window id -1.
        js = "javascript:" + js.replace("##SRC_URL##", escapeJsString(src));
        Map m = new HashMap();
        m.put("js", js);
        m.put("windowID", -1);

        Message msg = Message.obtain();
        msg.what = 1573;
        msg.obj = m;

        MessageDispatcher.sendMessage(msg);
      }
    } else if (!"download".equals(action)) {
      if (!StringUtils.isEmpty(src)) {
        LoadUrlParams params = new LoadUrlParams();
        params.url = src;

        Message msg = Message.obtain();
        msg.what = 1140;
        msg.obj = params;
        MessageDispatcher.sendMessage(msg);
      }

      if (isGuideShowing()) {
        hideGuide();
      }
    }

  }

  /**
   * Escapes control, non-ASCII, quote, backslash, percent, angle-bracket and ampersand characters
   * as four-digit backslash-u escapes, so the URL can sit inside a script string literal. For
   * example, a single quote (0x27) becomes backslash-u0027 and é (0xe9) becomes backslash-u00e9.
   */
  private static String escapeJsString(String s) {
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c < 0x20 || c >= 0x7f || c == '\\' || c == '\'' || c == '"' || c == '%'
          || c == '<' || c == '>' || c == '&') {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        // Left-pads the hex digits to four; a Java char never needs more than four.
        for (int j = hex.length(); j < 4; j++) {
          sb.append('0');
        }
        sb.append(hex);
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Reached through `EntryClickListener`; opens the list and records the entry statistic.
   */
  public final void onEntryClick() {
    showGuide();
    PlayerStats.recordSnifferButtonEnter(getSourceType());
  }

  @Override
  public final void dismissEntrance() {
    FeatureAccessHelper.requestClose(FeatureKey.VideoSniff);
  }

  @Override
  public final void setSniffResults(String url, List list, String title) {
    // Null or empty lists are ignored and the previous results stay. Otherwise an open guide is
    // refreshed with the new data.
    if (list != null && !list.isEmpty()) {
      sourceUrl = url;
      dataList = list;
      flagText = title;

      if (guide != null) {
        guide.refresh();
      }
    }
  }

  @Override
  public final void showEntrance() {
    if (dataList == null || dataList.isEmpty()) {
      return;
    }

    GuideEntrance e = new GuideEntrance(context);
    // The entrance view is wrap-content wide (-2) and match-parent tall (-1), vertically centered
    // with equal top and bottom margins.
    FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(-2, -1);

    ThemeManager tm = ThemeManager.getInstance();
    tm.getResourceProvider();

    int margin = (int) ResourceProvider.getDimension(R.dimen.video_sniff_quick_entrance_button_top_or_bottom_margin);

    p.topMargin = margin;
    p.bottomMargin = margin;
    p.gravity = Gravity.CENTER_VERTICAL;

    // The wrapper forwards touches to the entrance view and itself carries the click listener.
    FrameLayout layout = new TouchForwardLayout(this, context, e);

    tm = ThemeManager.getInstance();
    tm.getResourceProvider();

    int right = (int) ResourceProvider.getDimension(R.dimen.video_sniff_quick_entrance_button_right_margin);

    layout.setPadding(0, 0, right, 0);
    layout.setOnClickListener(new EntryClickListener(this));

    // Layout parameters for the wrapper passed to `showWithAccess`; the child uses `p` instead.
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -1);
    layout.addView(e, p);

    boolean isAnimationEnabled = SettingModel.isAnimationEnabled();
    // Animation is used only while the counter is below 5, and each animated show increments it. A
    // counter of 4 animates and becomes 5; after that, shows are static.
    boolean shouldAnimate = isAnimationEnabled && 5 > SettingFlags.getCounter("6388311A335307063D9D2D0F327232ED");
    if (shouldAnimate) {
      SettingFlags.increase("6388311A335307063D9D2D0F327232ED");
    }

    // `TipsShowTask` is passed as the callback that shows the tip over this layout.
    FeatureAccessHelper.showWithAccess(layout, lp, shouldAnimate, FeatureKey.VideoSniff,
        new TipsShowTask(this, layout));
  }

  @Override
  public final void showGuide() {
    if (dataList != null && !dataList.isEmpty()) {
      // An existing bubble is reused; each call records a list-show statistic.
      if (guide == null) {
        guide = new GuideBubble(context, this, this);
      }

      guide.show(SettingModel.isAnimationEnabled());
      PlayerStats.recordSnifferListShow(getSourceType());
    }
  }

  @Override
  public SniffedVideoInfo getPlayingItem() {
    SniffedVideoInfo info = null;
    if (dataList != null) {
      Iterator i = dataList.iterator();

      while (i.hasNext()) {
        SniffedVideoInfo v = (SniffedVideoInfo) i.next();

        // Prefers the first item whose playStatus is 1, else the first item. Returns null for a
        // null or empty list.
        if (1 == v.playStatus) {
          info = v;
          break;
        }
      }

      if (info == null && !dataList.isEmpty()) {
        info = (SniffedVideoInfo) dataList.get(0);
      }
    }

    return info;
  }

}
