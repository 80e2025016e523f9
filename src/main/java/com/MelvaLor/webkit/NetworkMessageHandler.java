/*
 * Queues network and statistics events as Messages on this Handler and, on its Looper thread,
 * hands each one to one of five optional listeners chosen by the what code. The post methods pack
 * arguments into obj, arg1 or the data Bundle, and handleMessage unpacks the same slots; if the
 * matching listener is null when a message arrives, that message does nothing. requestResource is
 * the only synchronous path: it sends a 120 message and waits on this object until case 120 has
 * run the resource listener and called notify.
 */
package com.MelvaLor.webkit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class NetworkMessageHandler extends Handler {
    /**
     * Id of the thread that constructed this handler.
     */
    private long threadId = 0;
    private StateChangeListener resourceListener;
    private WebCallbackListener cacheListener;
    private StatEventSink adFilterListener;
    private StringPairCallback ajaxListener;
    private ResultCallback urlSchemeListener;

    public NetworkMessageHandler() {
        threadId = Thread.currentThread().getId();
    }

    public final void setAdFilterListener( StatEventSink listener ) {
        adFilterListener = listener;
    }

    public final void setCacheListener( WebCallbackListener listener ) {
        cacheListener = listener;
    }

    public final void setAjaxListener( StringPairCallback listener ) {
        ajaxListener = listener;
    }

    public final void setResourceListener( StateChangeListener resourceListener ) {
        this.resourceListener = resourceListener;
    }

    public final StateChangeListener getResourceListener() {
        return resourceListener;
    }

    public final void setUrlSchemeListener(ResultCallback handler) {
        urlSchemeListener   = handler;
    }

    /**
     * The URL travels in obj, and case 140 delivers it to the URL scheme listener.
     */
    public final void postUrlScheme(String url) {
        sendMessage( obtainMessage( 140, url) );
    }


    public final void postBackForwardInfo(String arg) {
        String key  = "key=" + arg;

        // Only arg is sent, in obj; case 130 records it under backforward_info_statistics.
        Message message = obtainMessage( 130 );
        message.obj = arg;
        sendMessage( message );
    }

    public final void postAdFilterResult( Bundle data ) {
        // The whole Bundle becomes the message data, and case 111 passes it unchanged to the ad
        // filter listener.
        Message message = obtainMessage( 111 );
        message.setData( data );
        sendMessage( message );
    }

    public final void postAjaxPv( Object[] obj_list ) {
        // The array is passed by reference in obj, and case 122 records it as Ajax_Pv_Key
        // arguments.
        Message message = obtainMessage( 122 );
        message.obj = obj_list;
        sendMessage( message );
    }

    public final void postAjaxData( String url, String data ) {
        // url goes in obj and the payload goes in the data Bundle under data; case 112 hands both
        // to onPair.
        Message message = obtainMessage( 112 );
        message.obj = url;
        message.getData().putString( "data", data );
        sendMessage( message );
    }

    public final void postUrl(String url) {
        // Case 104 delivers this to the cache listener's onUrlChange.
        Message message = obtainMessage(104);
        message.getData().putString("url", url );
        sendMessage( message );
    }

    public final void postPageEvent() {
        sendMessage( obtainMessage( 105 ) );
    }

    public final void postResourceSize(int recordType, long size) {
        // recordType must be a valid LoadRecord ordinal because case 106 indexes
        // LoadRecord.values() with it: 0 selects the first constant, and an out-of-range value
        // throws on the handler thread.
        Message message = obtainMessage( 106 );
        message.arg1 = recordType;
        message.getData().putLong( "size", size );
        sendMessage( message );
    }

    public final void postDnsInfo(String hostname,String ip, int errorCode) {
        // The error code goes in arg1, the hostname under domain and the ip under ip; case 107
        // passes all three to onHttpAuthError.
        Message message = obtainMessage( 107 );
        message.arg1 = errorCode;
        message.getData().putString( "domain", hostname );
        message.getData().putString("ip", ip);
        sendMessage( message );
    }

    public final void postHostError(int errorCode, String hostname) {
        // errorCode goes in arg1 and hostname under host, the two slots that case 108 reads.
        Message message = obtainMessage( 108 );
        message.arg1 = errorCode;
        message.getData().putString( "host", hostname );

        sendMessage( message );
    }

    // Blocks the caller until the handler thread has delivered the request
    public final void requestResource(String url, int macro) {
        // With no resource listener, nothing is sent and the caller returns at once; waiting here
        // would never end, because case 120 only notifies when a listener is set.
        if ( resourceListener == null ) { return; }

        Message message = obtainMessage( 120 );
        message.getData().putString( "key", url );
        message.getData().putInt( "resType", macro );

        // Sending inside the monitor means case 120 cannot enter its own synchronized block, and
        // so cannot notify, until wait() has released the lock, so the notify cannot be lost. The
        // caller must not be the handler's own Looper thread, since that thread has to run case
        // 120.
        synchronized ( this ) {
            sendMessage( message );
            try {
                // An interrupt ends the wait early, and the method then returns whether or not the
                // listener has run.
                wait();
            } catch ( InterruptedException e ) {
            	Log.getStackTraceString( e );
            }
        }
    }

    @Override
    public final void handleMessage( Message message ) {
        // Each case first checks its listener and skips the message when that listener is null.
        switch ( message.what ) {
            case 104: {
                if ( cacheListener != null ) {
                    cacheListener.onUrlChange(message.getData().getString("url"));
                }
                break;
            }
            case 105:
                if ( cacheListener != null ) {
                    cacheListener.onEvent();
                }
                break;
            case 106: {
                if ( cacheListener != null ) {
                    int recordType = message.arg1;
                    long size = message.getData().getLong( "size" );
                    // Maps the ordinal sent by postResourceSize back to its LoadRecord constant.
                    cacheListener.onLoadProgress(LoadRecord.values()[recordType], size);
                }
                break;
            }
            case 107: {
                if ( cacheListener != null ) {
                    int errorCode = message.arg1;
                    String hostname = message.getData().getString( "domain" );
                    String ip =   message.getData().getString("ip");
                    cacheListener.onHttpAuthError(hostname, ip, errorCode);
                }
                break;
            }
            case 108: {
                if ( cacheListener != null ) {
                    // Messages for a WebView that is gone or destroyed are dropped, so the
                    // listener never receives a dead view.
                    WebView view = WebView.getWebViewById( message.arg1 );
                    if ( view == null || view.isDestroyed() ) { break; }

                    String hostname = message.getData().getString( "host" );
                    cacheListener.onPageEvent(view, hostname);
                }
                break;
            }
            case 111: {
                if ( adFilterListener != null ) {
                    Bundle data = message.getData();
                    adFilterListener.recordEvent( "core_2_shell_ad_filter_result", data );
                }
                break;
            }
            case 112: {
                if ( ajaxListener != null ) {
                    String url = (String) message.obj;
                    String jsonData = message.getData().getString( "data" );
                    ajaxListener.onPair( url, jsonData );
                }
                break;
            }
            case 120: {
                if ( resourceListener != null ) {
                    String url = message.getData().getString( "key" );
                    int resType = message.getData().getInt( "resType" );
                    // Uses the same monitor as requestResource; notify runs after onStateChanged
                    // returns, so the blocked caller resumes only once the listener has finished.
                    synchronized ( this ) {
                        resourceListener.onStateChanged(url, resType);
                        notify();
                    }
                }
                break;
            }
            case 122: {
                if ( adFilterListener != null ) {
                    Object[] args = (Object[]) message.obj;
                    adFilterListener.recordEventArgs("Ajax_Pv_Key", args);
                }
                break;
            }
            case 130: {
                if ( adFilterListener != null ) {
                    String key = (String) message.obj;
                    String jsonObj = "MSG_BACKFORWARD_INFO, key=" + key;

                    // Records the raw key from postBackForwardInfo as text.
                    adFilterListener.recordEventText("backforward_info_statistics", key );
                }
                break;
            }
            case 140: {
            	if ( urlSchemeListener != null ) {
	            	String url	= (String)message.obj;
					urlSchemeListener.onResult(url);
            	}
				break;
            }
            default:
                break;
        }
    }
}
