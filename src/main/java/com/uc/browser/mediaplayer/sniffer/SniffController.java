/*
 * Tracks the page the user is on and drives video sniffing for that page. `deliver` receives page
 * events as maps and checks them against `currentUrl`. It then either restores a cached result
 * into the panel or starts a `QvodSniffer` (type 1) or `YoukuSniffer` (type 2), moving to the
 * matching sniffing state. Sniffers report back through `onSniffSuccess`, which caches the result
 * in a ring buffer keyed by URL and updates the panel only while that URL is still current.
 * Framework messages go to the current `SniffState` object, which receives this controller to act
 * on.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.os.Message;
import android.util.SparseArray;

import com.MelvaLor.model.AccessControlMgr;
import com.uc.framework.BaseMessageHandler;
import com.uc.util.CommonUtils;
import com.uc.util.StringUtils;

import java.util.List;
import java.util.Map;

public final class SniffController extends BaseMessageHandler implements SniffListener,
    MessageSink {

  /**
   * URL the controller treats as current. Results for any other URL are cached but not shown.
   */
  private String currentUrl;
  /**
   * Sniffers keyed by type (1 or 2), each created and wired once in `getHandler`.
   */
  private SparseArray handlerCache;
  private SparseArray stateCache;
  /**
   * Current state object; every framework message is delegated to it.
   */
  private SniffState state = new CanSniffState();
  /**
   * Recent `SniffResult` objects, looked up by URL hash in `restoreFromCache`.
   */
  private ObjectRingBuffer cache = new ObjectRingBuffer();
  /**
   * Built during field initialization from the inherited context and dispatcher; the panel
   * constructor throws if either is null.
   */
  private PanelHost panel = new VideoSniffPanel(mContext, mDispatcher);

  ///////////////////////////////////////////////////////////////////////////////
  //                               Message Handler                             //
  ///////////////////////////////////////////////////////////////////////////////

  @Override
  public final void handleMessage(Message msg) {
    state.handleMessage(this, msg);
  }

  @Override
  public final Object handleMessageSync(Message msg) {
    // The synchronous path does the same work as `handleMessage` and always returns null.
    state.handleMessage(this, msg);
    return null;
  }

  ///////////////////////////////////////////////////////////////////////////////
  //                                   Sniffer                                 //
  ///////////////////////////////////////////////////////////////////////////////

  @Override
  public final void onSniffSuccess(String url, List resources, String title) {
    String log = "video=>sniff success, url->" + url + "\n list->" + resources;

    // Callbacks with an empty URL or an empty resource list are dropped entirely.
    if (!StringUtils.isEmpty(url) && resources != null && !resources.isEmpty()) {
      SniffResult result = new SniffResult(this, url, resources, title);

      if (!StringUtils.isEmpty(result.url) && result.resources != null
          && !result.resources.isEmpty()) {

        int index = cache.indexOf(result);

        // A new URL is appended. For a known URL, the cached entry is replaced only by a longer
        // list: with 3 items cached, a new list of 5 replaces it, but a new list of 2 keeps the
        // old one.
        if (index == -1) {
          cache.add(result);
        } else {
          SniffResult obj = (SniffResult) cache.get(index);
          if (obj == null || result.resources.size() > obj.resources.size()) {
            cache.set(index, result);
          }
        }
      }

      // Results for a page the user has already left stay cached for `restoreFromCache` but are
      // not shown.
      if (url.equals(currentUrl)) {
        state = getState(4);

        panel.setSniffResults(url, resources, title);

        // The first resource must be a `SniffedVideoInfo`. A "qvod" sniffType or a whitelisted
        // host opens the list directly; otherwise only the entrance button appears.
        if ("qvod".equals(((SniffedVideoInfo) resources.get(0)).sniffType) ||
            isWhiteListed(url)) {
          panel.showGuide();
        } else {
          panel.showEntrance();
        }
      }

    }
  }

  @Override
  public final void reset() {
    // Sets the panel-showing state (4), the same state a successful, current result produces.
    state = getState(4);
  }

  ///////////////////////////////////////////////////////////////////////////////
  //                                   Callback                                //
  ///////////////////////////////////////////////////////////////////////////////

  @Override
  public final void deliver(Message msg) {
    // Each case reads a map from `msg.obj`. A wrong type, missing keys or a failed cast are
    // swallowed by the surrounding catch blocks, and the message is then ignored.
    if (msg != null) {
      switch (msg.what) {
        // Case 1 needs at least two entries and acts only when url equals curUrl and differs from
        // `currentUrl`. It can start only the type 2 sniffer, never type 1.
        case 1:
          try {
            if (msg.obj != null) {
              Map params = null;
              try {
                params = (Map) msg.obj;
              } catch (Exception e) {
              }

              if (params != null && params.size() >= 2) {
                String url = null;
                String title = null;
                String curUrl = null;

                try {

                  try {
                    // If one cast fails, the fields after it stay null and the checks below reject
                    // the message.
                    url = (String) params.get("url");
                    title = (String) params.get("title");
                    curUrl = (String) params.get("curUrl");
                  } catch (Exception e) {
                  }

                  if (!StringUtils.isEmpty(url) && url.equals(curUrl) && !isSameAsCurrent(curUrl)) {
                    currentUrl = url;

                    // A cache hit shows the stored result. On a miss the panel is cleared, and the
                    // type 2 sniffer runs only for remotely listed hosts, switching to state 3.
                    if (!restoreFromCache(url) && isRemoteSniffable(url)) {
                      getHandler(2).onVideoSniffed(url, title, -1);
                      state = getState(3);
                    }
                  }
                } catch (Exception e) {
                }
              }
            }
          } catch (Exception e) {
          }
          break;

        // Case 2 reacts when `targetIndex` and `currentIndex` are both present and differ, and
        // re-sniffs the given url through `startSniff`.
        case 2:
          try {
            if (msg.obj != null) {
              Map params = null;
              try {
                params = (Map) msg.obj;
              } catch (Exception e) {
              }

              if (params != null && params.size() >= 4) {

                int currentIndex = -1;
                int targetIndex = -1;
                String url = null;
                String title = null;

                try {

                  try {
                    // A missing index throws on unboxing. That leaves this field and the later
                    // ones at their defaults, so the checks below fail.
                    targetIndex = ((Integer) params.get("targetIndex")).intValue();
                    currentIndex = ((Integer) params.get("currentIndex")).intValue();
                    url = (String) params.get("url");
                    title = (String) params.get("title");
                  } catch (Exception e) {
                  }

                  if (targetIndex != -1 && currentIndex != -1 && !StringUtils.isEmpty(url)
                      && targetIndex != currentIndex) {
                    currentUrl = url;
                    startSniff(url, title);
                  }
                } catch (Exception e) {
                }
              }
            }
          } catch (Exception e) {
          }
          break;

        // Case 4 carries a window id and can start only the type 1 sniffer, passing that window id
        // instead of -1.
        case 4:
          try {
            if (msg.obj != null) {
              Map map = null;
              try {
                map = (Map) msg.obj;
              } catch (Exception e) {
              }

              if (map != null && !map.isEmpty()) {
                int windowId = -1;
                String curUrl = null;
                String url = null;
                String title = null;

                try {

                  try {
                    windowId = ((Integer) map.get("windowID")).intValue();
                    curUrl = (String) map.get("curUrl");
                    title = (String) map.get("title");
                    url = (String) map.get("url");
                  } catch (Exception e) {
                  }

                  if (windowId != -1 && !StringUtils.isEmpty(curUrl) && curUrl.equals(url)) {
                    currentUrl = curUrl;

                    if (!restoreFromCache(curUrl)) {
                      // Skips URLs starting with "ext" and hosts on the block list. The state
                      // becomes 2 only when the sniffer is actually started.
                      if (isSniffableUrl(curUrl) && !isQvodBlocked(curUrl)) {
                        getHandler(1).onVideoSniffed(curUrl, title, windowId);
                        state = getState(2);
                      }
                    }
                  }
                } catch (Exception e) {
                }
              }
            }
          } catch (Exception e) {
          }
          break;

        // Cases 5, 6 and 7 do not sniff. They switch to the can-sniff state (1) and hand their
        // parameters to it as a new message with code 1571, 1559 or 1572.
        case 5:
          try {
            if (msg.obj != null) {
              Map params = null;
              try {
                params = (Map) msg.obj;
              } catch (Exception e) {
              }

              if (params != null && params.size() >= 4) {
                int currentIndex = -1;
                int targetIndex = -1;
                String url = null;

                try {

                  try {
                    targetIndex = ((Integer) params.get("targetIndex")).intValue();
                    currentIndex = ((Integer) params.get("currentIndex")).intValue();
                    url = (String) params.get("url");
                  } catch (Exception e) {
                  }

                  // Fires on the same index change as case 2 but leaves `currentUrl` untouched.
                  if (targetIndex != -1 && currentIndex != -1 && !StringUtils.isEmpty(url)
                      && targetIndex != currentIndex) {
                    Message m = Message.obtain();
                    m.what = 1571;
                    m.obj = params;

                    state = getState(1);
                    state.handleMessage(this, m);
                  }
                } catch (Exception e) {
                }
              }
            }
          } catch (Exception e) {
          }
          break;

        case 6:
          try {
            if (msg.obj != null) {
              Map params = null;
              try {
                params = (Map) msg.obj;
              } catch (Exception e) {
              }

              if (params != null && params.size() >= 2) {
                String curUrl = null;

                try {

                  try {
                    curUrl = (String) params.get("curUrl");
                  } catch (Exception e) {
                  }

                  // Case 6 fires only when curUrl differs from `currentUrl`, as decided by
                  // `isSameAsCurrent`.
                  if (!isSameAsCurrent(curUrl)) {
                    Message m = Message.obtain();
                    m.what = 1559;
                    m.obj = params;

                    state = getState(1);
                    state.handleMessage(this, m);
                  }
                } catch (Exception e) {
                }
              }
            }
          } catch (Exception e) {
          }
          break;

        case 7:
          try {
            if (msg.obj != null) {
              Map params = null;
              try {
                params = (Map) msg.obj;
              } catch (Exception e) {
              }

              if (params != null && params.size() >= 4) {
                int currentIndex = -1;
                int deletedIndex = -1;
                String url = null;

                try {

                  try {
                    deletedIndex = ((Integer) params.get("deletedIndex")).intValue();
                    currentIndex = ((Integer) params.get("currentIndex")).intValue();
                    url = (String) params.get("url");
                  } catch (Exception e) {
                  }

                  // Unlike case 5, this fires when the deleted index equals the current one.
                  if (deletedIndex != -1 && currentIndex != -1 && !StringUtils.isEmpty(url) &&
                      deletedIndex == currentIndex) {
                    Message m = Message.obtain();
                    m.what = 1572;
                    m.obj = params;

                    state = getState(1);
                    state.handleMessage(this, m);
                  }
                } catch (Exception e) {
                }
              }
            }
          } catch (Exception e) {
          }
          break;

        // Case 8 uses case 7's condition, but re-sniffs the url and records it as current.
        case 8:
          try {
            if (msg.obj != null) {
              Map params = null;
              try {
                params = (Map) msg.obj;
              } catch (Exception e) {
              }

              if (params != null && params.size() >= 4) {
                int currentIndex = -1;
                int deletedIndex = -1;
                String url = null;
                String title = null;

                try {

                  try {
                    deletedIndex = ((Integer) params.get("deletedIndex")).intValue();
                    currentIndex = ((Integer) params.get("currentIndex")).intValue();
                    url = (String) params.get("url");
                    title = (String) params.get("title");
                  } catch (Exception e) {
                  }

                  if (deletedIndex != -1 && currentIndex != -1 && !StringUtils.isEmpty(url) &&
                      deletedIndex == currentIndex) {
                    currentUrl = url;
                    startSniff(url, title);
                  }
                } catch (Exception e) {
                }
              }
            }
          } catch (Exception e) {
          }
          break;

        case 9:
          // Case 9 creates the type 1 sniffer if needed and calls its `registerBridge`.
          getHandler(1).registerBridge();
          break;

        case 10:
          try {
            if (msg.obj != null) {
              Map map = null;
              try {
                map = (Map) msg.obj;
              } catch (Exception e) {
              }

              if (map != null && !map.isEmpty() && map.size() >= 2) {
                String curUrl = null;

                try {

                  try {
                    curUrl = (String) map.get("curUrl");
                  } catch (Exception e) {
                  }

                  // An empty curUrl, or exactly "ext:lp:home", clears the panel and records that
                  // value as current, so the next real page counts as new.
                  if (StringUtils.isEmpty(curUrl) || "ext:lp:home".equals(curUrl)) {
                    panel.clearState();
                    currentUrl = curUrl;
                  }
                } catch (Exception e) {
                }
              }
            }
          } catch (Exception e) {
          }
          break;

        default:
          break;
      }
    }
  }

  ///////////////////////////////////////////////////////////////////////////////
  //                                   Utils                                   //
  ///////////////////////////////////////////////////////////////////////////////

  private void startSniff(String url, String title) {
    // Order of preference: cached result first, then the type 2 sniffer for remotely listed hosts
    // (state 3), then the type 1 sniffer for other sniffable, unblocked URLs (state 2). If none
    // applies, the panel stays cleared and the state is unchanged.
    if (!restoreFromCache(url)) {
      if (isRemoteSniffable(url)) {
        getHandler(2).onVideoSniffed(url, title, -1);
        state = getState(3);
      } else {
        if (isSniffableUrl(url) && !isQvodBlocked(url)) {
          getHandler(1).onVideoSniffed(url, title, -1);
          state = getState(2);
        }
      }
    }
  }

  /**
   * Looks up a cached result by the URL's hash. On a hit it fills the panel, opens the list for
   * whitelisted hosts or shows the entrance otherwise, and sets state 4. On a miss it clears the
   * panel, so every caller that then sniffs starts from an empty panel. The url must be non-null.
   */
  private boolean restoreFromCache(String url) {
    final int hash = url.hashCode();
    SniffResult res = (SniffResult) cache.findByHashCode(hash);

    if (res != null) {
      panel.setSniffResults(url, res.resources, res.title);
      if (isWhiteListed(url)) {
        panel.showGuide();
      } else {
        panel.showEntrance();
      }

      state = getState(4);
      return true;
    }

    panel.clearState();
    return false;
  }

  /**
   * An empty candidate matches only by reference, so null matches null. A non-empty candidate
   * never matches an empty `currentUrl`, and otherwise the two are compared with equals.
   */
  private boolean isSameAsCurrent(String urlToVerify) {
    return StringUtils.isEmpty(urlToVerify) ? urlToVerify == currentUrl :
        StringUtils.isEmpty(currentUrl) ? false : urlToVerify.equals(currentUrl);
  }

  /**
   * Returns the entry from `stateCache` if one exists; otherwise builds a fresh state for codes 1
   * to 4. Any other code returns null.
   */
  private SniffState getState(int state) {
    if (stateCache == null) {
      stateCache = new SparseArray();
    }

    SniffState instance = null;
    boolean hit = stateCache.indexOfKey(state) >= 0;

    if (hit) {
      instance = (SniffState) stateCache.get(state);
    } else {
      switch (state) {
        case SNIFF_STATE_CAN_SNIFF:
          instance = new CanSniffState();
          break;
        case SNIFF_STATE_SNIFFING_QVOD:
          instance = new QvodSniffingState();
          break;
        case SNIFF_STATE_SNIFFING_YOUKU:
          instance = new YoukuSniffingState();
          break;
        case SNIFF_STATE_PANEL_IS_SHOWING:
          instance = new PanelShowingState();
          break;
        default:
          break;
      }
    }

    return instance;
  }

  /**
   * Creates each sniffer on its first request, gives it the dispatcher and this controller as
   * listener, then caches it. Types other than 1 and 2 return null and are not cached.
   */
  private SnifferBase getHandler(int type) {
    if (handlerCache == null) {
      handlerCache = new SparseArray();
    }

    SnifferBase instance = null;
    boolean hit = handlerCache.indexOfKey(type) >= 0;
    if (hit) {
      instance = (SnifferBase) handlerCache.get(type);
    } else {
      switch (type) {
        case 1:
          instance = new QvodSniffer();
          break;
        case 2:
          instance = new YoukuSniffer();
          break;
        default:
          break;
      }

      if (instance != null) {
        instance.setCallback(mDispatcher);
        instance.setListener(this);
        handlerCache.put(type, instance);
      }
    }

    return instance;
  }

  private static boolean isRemoteSniffable(String url) {
    if (!StringUtils.isEmpty(url)) {
      // True only when the access manager returns 0 for the URL's host in the remote sniff list.
      return AccessControlMgr.getAccessible("ResRemoteVideoSniffList", CommonUtils.getHost(url)) == 0;
    }
    return false;
  }

  private static boolean isQvodBlocked(String url) {
    if (!StringUtils.isEmpty(url)) {
      return AccessControlMgr.getAccessible("ResQvodBlackList", CommonUtils.getHost(url)) == 1;
    }
    // An empty URL counts as blocked.
    return true;
  }

  private static boolean isSniffableUrl(String url) {
    // Empty URLs and any URL starting with "ext" are not sniffable.
    return !StringUtils.isEmpty(url) ? !url.startsWith("ext") : false;
  }

  private static boolean isWhiteListed(String url) {
    // The host is matched exactly against `SnifferWhiteList`; an empty host is never whitelisted.
    String host = CommonUtils.getHost(url);
    if (!StringUtils.isEmpty(host)) {
      return SnifferWhiteList.matchWhiteList(host) == 1;
    }
    return false;
  }

  ///////////////////////////////////////////////////////////////////////////////
  //                                 Sniff States                              //
  ///////////////////////////////////////////////////////////////////////////////

  static final int SNIFF_STATE_CAN_SNIFF = 1;
  /**
   * State codes passed to `getState`; code 1 is also the initial state.
   */
  static final int SNIFF_STATE_SNIFFING_QVOD = 2;
  static final int SNIFF_STATE_SNIFFING_YOUKU = 3;
  static final int SNIFF_STATE_PANEL_IS_SHOWING = 4;

}
