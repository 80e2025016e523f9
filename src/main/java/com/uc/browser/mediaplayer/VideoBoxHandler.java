/*
 * Routes framework messages about video add-on work to a single VideoAddonController, the
 * shellBridge built in the constructor. handleMessage takes asynchronous codes that submit work.
 * handleMessageSync takes synchronous codes that either trigger work and return null or return a
 * query result from the bridge. Each branch that reads msg.obj checks its type first and does
 * nothing for a missing or mismatched object. The bridge is released when an EVENT_TYPE_15 event
 * arrives.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.os.Message;

import com.uc.androidaddon.Refreshable;
import com.uc.androidaddon.VideoAddonController;
import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.framework.AppEvent;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.EventDispatcher;
import com.uc.util.ShellCommandHandler;
import com.uc.uidl.bridge.Pack;

import java.util.Map;

public final class VideoBoxHandler extends BaseMessageHandler {
    /**
     * Package-visible so that VideoBoxCommandHandler can forward shell commands to the same
     * bridge.
     */
    VideoAddonController shellBridge;

	public VideoBoxHandler() {
        EventDispatcher.getInstance();
        // The subscription lets notify release the bridge.
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_15);

        shellBridge = new VideoAddonController(this);
	}
	
	/**
	 * Returns the static mContext inherited from BaseMessageHandler, so callers need no handler
	 * instance.
	 */
	public static Context getContext() {
		return mContext;
	}
	
	@Override
	public final void notify(AppEvent event) {
		int eventType = event.type;
		// Only EVENT_TYPE_15 releases the bridge; every other event is ignored.
		if(EventDispatcher.EVENT_TYPE_15 == eventType) {
			shellBridge.release();
		}
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Null messages are dropped; codes other than 1515, 1535 and 1540 fall through with no
		// effect.
		if (msg == null) return;
		
        if (1515 == msg.what) {
            if (msg.obj != null && msg.obj instanceof Pack) {
                Pack pack = (Pack) msg.obj;
                shellBridge.handleMessage(pack, msg.arg1);
            }
        } else if (1535 == msg.what) {
            if (msg.obj != null && msg.obj instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, String> map = (Map<String, String>) msg.obj;
                // 1535 submits the map as a video task and 1540 below submits it as a video
                // request; the generic cast is unchecked, so both rely on senders passing
                // String-to-String maps.
                shellBridge.submitVideoTask(map);
            }
        } else if (1540 == msg.what) {
            if (msg.obj != null && msg.obj instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, String> map = (Map<String, String>) msg.obj;
                shellBridge.submitVideoRequest(map);
            }
        }
	}

	@Override
	public final Object handleMessageSync(Message msg) {
		// msg.what is read with no null check, so callers must pass a message; 1531 needs no
		// payload and returns the bridge's video state.
		if (1531 == msg.what) {
		    return shellBridge.getVideoState();
		}
		
		if (1530 == msg.what) {
			// Registers a fresh VideoBoxCommandHandler under "shell.videoBox", so shell commands
			// with that name reach the bridge's invoke.
			ShellCommandHandler.getInstance().registerHandler("shell.videoBox", new VideoBoxCommandHandler(this));
		} else if (1529 == msg.what) {
			shellBridge.identify();
		} else if (1522 == msg.what) {
			if (msg.obj != null && msg.obj instanceof EpisodeInfo) {
				EpisodeInfo item = (EpisodeInfo) msg.obj;
				shellBridge.requestEpisodes(item);
			}
		} else if (1523 == msg.what) {
        	if (msg.obj != null && msg.obj instanceof DramaRequest){
        		DramaRequest item = (DramaRequest) msg.obj;
        		shellBridge.requestFlvDownload(item);
        	}
        } else if (1526 == msg.what) {
            if (msg.obj != null && msg.obj instanceof DramaPlayInfo) {
                DramaPlayInfo item = (DramaPlayInfo) msg.obj;
                shellBridge.requestSniff(item);
            }
        } else if (1528 == msg.what) {
            if (msg.obj != null && msg.obj instanceof DramaRequest) {
                DramaRequest item = (DramaRequest) msg.obj;
                shellBridge.handleFlvRequest(item);
            }
        } else if (1524 == msg.what) {
            if (msg.obj != null && msg.obj instanceof DramaInfo) {
                DramaInfo item = (DramaInfo) msg.obj;
                shellBridge.requestAddFav(item);
            }
        } else if (1534 == msg.what) {
        	if (msg.obj != null && msg.obj instanceof PlayList) {
				PlayList item = (PlayList) msg.obj;
				shellBridge.addVideoFromData(item);
			}
		} else if (1525 == msg.what) {
            // Always passes true and needs no payload.
            shellBridge.requestFavUpdate(true);
        } else if (1527 == msg.what) {
            if (msg.obj != null && msg.obj instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> request = (Map<String, Object>) msg.obj;
                // Codes 1527, 1532, 1533, 1536, 1539 and 1538 return the bridge's answer; with a
                // wrong payload they fall through to null.
                return shellBridge.queryVideoSources(request);
            }
        } else if (1532 == msg.what) {
            if (msg.obj != null && msg.obj instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, String> request = (Map<String, String>) msg.obj;
                return shellBridge.queryVideoLists(request);
            }
		} else if (1533 == msg.what) {
            if (msg.obj != null && msg.obj instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, String> request = (Map<String, String>) msg.obj;
                return shellBridge.queryVideoEpisodes(request);
            }
		} else if (1536 == msg.what
		        || 1539 == msg.what) {
            // Codes 1536 and 1539 both end here, in the same state query.
            if (msg.obj != null && msg.obj instanceof EpisodeDescribeID) {
                EpisodeDescribeID item = (EpisodeDescribeID) msg.obj;
                return shellBridge.queryEpisodeState(item);
            }
		} else if (1538 == msg.what) {
			if (msg.obj != null && msg.obj instanceof EpisodeDescribeID) {
				EpisodeDescribeID item = (EpisodeDescribeID) msg.obj;
				return shellBridge.getEpisodeList(item);
			}
        } else if (1545 == msg.what) {
            // Codes 1545 and 1546 add and remove a Refreshable listener on the bridge.
            if (msg.obj != null && msg.obj instanceof Refreshable) {
                Refreshable listener = (Refreshable) msg.obj;
                shellBridge.registerListener(listener);
            }
        } else if (1546 == msg.what) {
            if (msg.obj != null && msg.obj instanceof Refreshable) {
                Refreshable listener = (Refreshable) msg.obj;
                shellBridge.unregisterListener(listener);
            }
		} else if (1549 == msg.what) {
            if (msg.obj != null && msg.obj instanceof Runnable) {
                Runnable task = (Runnable) msg.obj;
                shellBridge.addPendingTask(task);
            }
        }
		
		// Trigger-only codes, unknown codes and payload mismatches all return null.
		return null;
	}
}
