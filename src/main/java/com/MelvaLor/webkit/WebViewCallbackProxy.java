/*
 * Relays events from the page engine to the host's listeners by turning each call into a numbered
 * Handler message and dispatching it in handleMessage on the handler's looper thread. Most notify
 * methods first check that the matching listener (web view client, chrome client, download
 * listener or history listener) is set, pack their arguments into the message's arg1, arg2, obj or
 * data Bundle, and return at once. A group of methods instead blocks its caller: each sends a
 * message while holding this object's monitor and then waits, and the matching case either stores
 * an answer in a shared holder and notifies, or hands the holder to a listener or dialog. These
 * blocking methods must be called from a thread other than the handler's own, because the answer
 * exists only once handleMessage has run. After markDestroyed every message is ignored, and
 * release drops queued messages and both clients.
 */
package com.MelvaLor.webkit;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;

import com.MelvaLor.business.stat.EventStat;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Objects;
import java.util.Vector;

/**
 * The constructor calls the no-argument Handler constructor, so messages are handled on the looper
 * of the thread that creates the proxy; every listener call and dialog in handleMessage runs
 * there.
 */
final class WebViewCallbackProxy extends Handler implements ZoomListener {
	private final Context context;
	final WebView webView;
	/**
	 * Volatile because it is set from the host side and read from the engine threads that call the
	 * notify methods.
	 */
	volatile DefaultWebViewClient webViewClient;
	private volatile WebViewEventListener chromeClient;
	private volatile ResourceCallback downloadListener;
	private final WebBackForwardList backForwardList;
	private volatile HistoryItemListener historyListener;
	/**
	 * Read and written only under this object's monitor, so a blocking sender and markDestroyed
	 * agree on whether a message may still be sent.
	 */
	private boolean destroyed;
	/**
	 * Set to true only by openUrlAsync and invokeNativeFunction just before they wait;
	 * markDestroyed and release look at it to decide whether one waiting thread must be woken.
	 */
	private volatile boolean waitingForReply;
	/**
	 * The last value setProgress sent. It starts at 100, and because 0 and 100 are always sent, a
	 * first call with 100 still produces a message.
	 */
	private volatile int progress=100;
	private double timingStart=0.0;
	private long loadStartTime=0L;
	private long loadEndTime=0L;
	private long firstPaintTime=0L;
	private long lastPaintTime=0L;
	private int requestCount=0;
	private int responseCount=0;
	private int errorCount=0;
	private int cacheCount=0;

	/**
	 * Kept by case 145 so that case 146 can dismiss the same dialog later.
	 */
	private AlertDialog _permissionDialog=null;

	/**
	 * The back-forward list is built with this proxy and lives as long as it does.
	 */
	public WebViewCallbackProxy(Context context,WebView view){
		this.waitingForReply=false;
		this.context=context;
		this.webView=view;
		this.backForwardList=new WebBackForwardList(this);
	}

	/**
	 * Wakes a waiter before setting the flag, so a caller blocked in openUrlAsync or
	 * invokeNativeFunction returns with whatever its holder already contains instead of waiting
	 * for a reply that handleMessage will now skip.
	 */
	protected final synchronized void markDestroyed(){
		if(this.waitingForReply){
			this.waitingForReply=false;
			// notify wakes just one thread waiting on this monitor.
			this.notify();
		}

		this.destroyed=true;
	}

	private synchronized boolean isDestroyed(){
		return this.destroyed;
	}

	/**
	 * Unlike markDestroyed this leaves the destroyed flag alone; it empties the queue and detaches
	 * both clients, so later notify methods with a client check send nothing.
	 */
	protected final synchronized void release(){
		if(this.waitingForReply){
			this.waitingForReply=false;
			this.notify();
		}

		// A null token removes every pending message and posted runnable targeting this handler,
		// so no queued event reaches a listener after release.
		this.removeCallbacksAndMessages(null);
		this.webViewClient=null;
		this.chromeClient=null;
	}

	public final void setWebViewClient(DefaultWebViewClient client){
		this.webViewClient=client;
	}

	public final DefaultWebViewClient getWebViewClient(){
		return this.webViewClient;
	}

	public final void setChromeClient(WebViewEventListener client){
		this.chromeClient=client;
	}

	public final WebViewEventListener getChromeClient(){
		return this.chromeClient;
	}

	public final void setDownloadListener(ResourceCallback listener){
		this.downloadListener=listener;
	}

	public final WebBackForwardList getBackForwardList(){
		return this.backForwardList;
	}

	final void setHistoryListener(HistoryItemListener listener){
		this.historyListener=listener;
	}

	/**
	 * Returns false for a null or empty URL without doing anything. With a web view client the
	 * answer is the client's shouldInterceptUrl result; without one the URL goes to any activity
	 * that can view it.
	 */
	public final boolean openUrl(String url){
		boolean openOK=false;
		if(url!=null&&url.length()!=0){
			if(this.webViewClient!=null){
				openOK=this.webViewClient.shouldInterceptUrl(this.webView,url);
			}else{
				// The BROWSABLE category limits the match to activities that accept links, and the
				// extra carries this app's package name as the browser application id.
				Intent intent=new Intent("android.intent.action.VIEW",Uri.parse(url));
				intent.addCategory("android.intent.category.BROWSABLE");
				intent.putExtra("com.android.browser.application_id",this.context.getPackageName());

				try{
					this.context.startActivity(intent);
					// Reached only if startActivity did not throw, so true means an activity was
					// found.
					openOK=true;
				}catch(ActivityNotFoundException ignored){
				}
			}
		}

		return openOK;
	}

	/**
	 * Keys go to the page only while the chrome client takes input (the same answer as for touch).
	 */
	public final boolean isKeyBlocked(){
		// With no chrome client nothing is blocked and the method returns false.
		return this.chromeClient!=null&&!this.chromeClient.isTouchEnabled();
	}

	/**
	 * Runs script in the page as a "javascript:" URL load, as the hosts run theirs.
	 */
	public final void evaluateScript(String script){
		if(this.webView!=null){
			this.webView.loadUrl("javascript:"+script);
		}
	}

	/**
	 * A named client method with its parameters, answered by the web view client's command handler
	 * for the current page.
	 */
	public final void invokeClientMethod(String method,String params,boolean fromUserAction){
		if(this.webViewClient!=null){
			this.webViewClient.handleJsCommand(method,this.webView.getUrl(),new String[]{params});
		}
	}

	public final void onSelectionChanged(){
		if(this.chromeClient!=null){
			// Delivered in case 332 to the chrome client's onSelectionChanged.
			this.sendMessage(this.obtainMessage(332));
		}
	}

	/**
	 * Returns the client's shouldDeferLoad answer for the view, or false when no web view client
	 * is set.
	 */
	public final boolean onBackPressed(){
		boolean result=false;
		if(this.webViewClient!=null){
			result=this.webViewClient.shouldDeferLoad(this.webView);
		}

		return result;
	}

	@Override
	public final void handleMessage(Message msg){
		// Once markDestroyed has run, every message, including those that would wake a blocked
		// caller, is dropped here.
		if(!this.isDestroyed()){
			WaitableFlag flag;
			String dialogUrl;
			switch(msg.what){
				case 100:
					// A new load starts with no certificate and not completed; case 124 sets the
					// certificate again when the engine reports one.
					this.webView.setCertificate((SslCertificate)null);
					this.webView.setLoadCompleted(false);
					if(this.webViewClient!=null){
						this.webViewClient.onPageStartedWithIcon(this.webView,msg.getData().getString("url"),
								(Bitmap)msg.obj);
					}
					break;
				case 101:
					if(this.chromeClient!=null){
						this.chromeClient.onPageCommitVisible(this.webView);
					}
					break;
				case 102:
					if(this.chromeClient!=null){
						this.chromeClient.onReceivedTitle(this.webView,(String)msg.obj);
					}
					break;
				case 103:
					// openUrl runs here, on the handler thread, even though openUrlAsync was
					// called elsewhere.
					boolean openUrlOK=this.openUrl(msg.getData().getString("url"));
					BooleanResult result=(BooleanResult)msg.obj;
					// openUrlAsync sent the message while holding this monitor, so this block
					// cannot enter until its wait() has released the monitor; the notify therefore
					// cannot come before the wait.
					synchronized(this){
						result.setValue(Boolean.valueOf(openUrlOK));
						this.waitingForReply=false;
						this.notify();
					}
					break;
				case 106:
					if(this.chromeClient!=null){
						this.chromeClient.onProgressChanged(this.webView,msg.arg1);
					}

					// Progress 100 finishes the load on the view whether or not a chrome client is
					// set; only the listener call depends on the client.
					if(msg.arg1==100){
						this.webView.onProgressCompleted();
					}
					break;
				case 107:
					if(this.webViewClient!=null){
						// arg1 carries the reload flag as 1 or 0, as doUpdateVisitedHistory packs
						// it.
						this.webViewClient.onVisitedHistoryUpdated(this.webView,(String)msg.obj,
								msg.arg1!=0);
					}
					break;
				case 108:
					if(this.webViewClient!=null){
						this.webViewClient.onPageReady(this.webView);
					}
					break;
				case 109:
					if(this.chromeClient!=null){
						// the creating thread waits for the transport message unless the client takes over
						if(!this.chromeClient.onCreateWindow(this.webView,(Message)msg.obj)){
							synchronized(this){
								this.notify();
							}
						}

						// Called whether or not the client took over window creation.
						this.webView.onWindowCreated();
					}
					break;
				case 110:
					if(this.chromeClient!=null){
						this.chromeClient.onRequestFocus((WebView)msg.obj);
					}
					break;
				case 112:
					if(this.chromeClient!=null){
						// The WaitableFlag in obj is the same object onJsAlert is waiting with;
						// each dialog listener and markNotified receive it.
						flag=(WaitableFlag)msg.obj;
						String message=msg.getData().getString("message");
						// The page URL is turned into the dialog title by getDialogTitle, not
						// shown as the message.
						dialogUrl=msg.getData().getString("url");
						UCMobileWebKit kit=UCMobileWebKit.getInstance();
						this.chromeClient.onJsAlert(this.webView,flag);
						// Resource ids are looked up by name through the kit instance. The dialog
						// is shown whenever a chrome client exists, after the client's onJsAlert
						// has been called.
						new AlertDialog.Builder(this.context).setTitle(this.getDialogTitle(dialogUrl)).setMessage(message).setPositiveButton(kit.getColorResourceId("android.internal.R.string.ok"),new NegativeClickListener(this,flag)).setOnCancelListener(new CancelListener(this,flag)).setOnKeyListener(new BackKeyListener(this,flag)).show();
						flag.markNotified();
					}
					break;
				case 113:
					if(this.chromeClient!=null){
						flag=(WaitableFlag)msg.obj;
						// In this case the local named dialogUrl holds the confirm message text,
						// and the page URL goes to the title.
						dialogUrl=msg.getData().getString("message");
						String pageUrl=msg.getData().getString("url");
						UCMobileWebKit kit=UCMobileWebKit.getInstance();
						this.chromeClient.onJsConfirm(this.webView,flag);
						// OK, Cancel, dialog cancel and the back key each get a listener holding
						// the flag; onJsConfirm reads flag.isRunning() after its wait to form the
						// answer.
						new AlertDialog.Builder(this.context).setTitle(this.getDialogTitle(pageUrl)).setMessage(dialogUrl).setPositiveButton(kit.getColorResourceId("android.internal.R.string.ok"),new CancelClickListener(this,flag)).setNegativeButton(kit.getColorResourceId("android.internal.R.string.cancel"),new PositiveClickListener(this,flag)).setOnCancelListener(new DialogCancelListener(this,flag)).setOnKeyListener(new BackKeyListener(this,flag)).show();
						flag.markNotified();
					}
					break;
				case 114:
					if(this.chromeClient!=null){
						PendingUrlRequest request=(PendingUrlRequest)msg.obj;
						dialogUrl=msg.getData().getString("message");
						String defaultResult=msg.getData().getString("default");
						String promptUrl=msg.getData().getString("url");
						UCMobileWebKit kit=UCMobileWebKit.getInstance();
						// A true return means the chrome client handles the prompt itself and no
						// dialog is built; the request is still passed to markNotified below.
						boolean handled=this.chromeClient.onJsPrompt(this.webView,promptUrl,dialogUrl,defaultResult,request);
						if(!handled){
							LayoutInflater inflater=LayoutInflater.from(this.context);
							// The prompt layout, its value field and its message field are all
							// resolved by resource name through the kit.
							View view=inflater.inflate(kit.getColorResourceId("android.internal.R.layout.js_prompt"),null);
							EditText edit=(EditText)view.findViewById(kit.getColorResourceId("android.internal.R.id.value"));
							// The input starts with the page's default value, and the OK listener
							// receives the EditText so it can read what the user typed.
							edit.setText(defaultResult);
							TextView text=(TextView)view.findViewById(kit.getColorResourceId("android.internal.R.id.message"));
							text.setText(dialogUrl);
							new AlertDialog.Builder(this.context).setTitle(this.getDialogTitle(promptUrl)).setView(view)
									.setPositiveButton(kit.getColorResourceId("android.internal.R.string.ok"),
											new JsPromptOkListener(this,request,edit)).setNegativeButton(
													kit.getColorResourceId("android.internal.R.string.cancel"),
													new PositiveClickListener(this,request)).setOnCancelListener(
															new DialogCancelListener(this,request)).setOnKeyListener(
																	new BackKeyListener(this,request)).show();
						}

						// Runs on both paths, whether the client handled the prompt or the dialog
						// was shown.
						request.markNotified();
					}
					break;
				case 115:
					if(this.chromeClient!=null){
						flag=(WaitableFlag)msg.obj;
						dialogUrl=msg.getData().getString("message");
						msg.getData().getString("url");
						UCMobileWebKit kit=UCMobileWebKit.getInstance();
						this.chromeClient.onJsBeforeUnload(this.webView,flag);
						// The page's message is formatted into the before-unload string resource;
						// this dialog has no title and only OK and Cancel listeners, without
						// cancel or back-key handlers.
						String beforeUnloadMessage=this.context.getString(kit.getColorResourceId("android.internal.R.string.js_dialog_before_unload"),dialogUrl);
						new AlertDialog.Builder(this.context).setMessage(beforeUnloadMessage).setPositiveButton(
								kit.getColorResourceId("android.internal.R.string.ok"),new DismissClickListener(
										this,flag)).setNegativeButton(
												kit.getColorResourceId("android.internal.R.string.cancel"),
												new ConfirmClickListener(this,flag)).show();
						flag.markNotified();
					}
					break;
				case 116:
					if(this.webViewClient!=null){
						this.webViewClient.onLoadComplete(this.webView);
					}
					break;
				case 118:
					if(this.downloadListener!=null){
						// When the message comes from onDownloadStart, refUrl, isPost, isMultiPart
						// and postBody were never put, so they arrive from the Bundle as null,
						// false, false and null.
						dialogUrl=msg.getData().getString("url");
						String referrer=msg.getData().getString("refUrl");
						String contentDisposition=msg.getData().getString("contentDisposition");
						String mimeType=msg.getData().getString("mimetype");
						msg.getData().getString("textEncoding");
						long contentLength=msg.getData().getLong("contentLength");
						boolean isPost=msg.getData().getBoolean("isPost");
						boolean isMultiPart=msg.getData().getBoolean("isMultiPart");
						String postBody=msg.getData().getString("postBody");
						this.downloadListener.onResource(dialogUrl,referrer,contentDisposition,mimeType,contentLength,isPost,isMultiPart,postBody);
					}
					break;
				case 119:
					if(this.webViewClient!=null){
						int errorCode=msg.arg1;
						String description=msg.getData().getString("description");
						dialogUrl=msg.getData().getString("failingUrl");
						this.webViewClient.onReceivedError(this.webView,errorCode,description,dialogUrl);
					}
					break;
				case 120:
					// Only the dontResend message reaches the client; with no client it is sent
					// straight back to its own target.
					msg.getData().getParcelable("resend");
					Message dontResend=(Message)msg.getData().getParcelable("dontResend");
					if(this.webViewClient!=null){
						this.webViewClient.onFormResubmit(this.webView,dontResend);
					}else{
						dontResend.sendToTarget();
					}
					break;
				case 121:
					dialogUrl=(String)msg.obj;
					// The view's current URL is updated even when no web view client is set.
					this.webView.setCurrentUrl(dialogUrl);
					if(this.webViewClient!=null){
						this.webViewClient.onPageFinishedUrl(this.webView,dialogUrl);
					}
					break;
				case 122:
					if(this.chromeClient!=null){
						this.chromeClient.onCloseWindow(this.webView);
					}
					break;
				case 123:
					if(this.webViewClient!=null){
						msg.getData().getFloat("old");
						msg.getData().getFloat("new");
						this.webViewClient.onScaleChanged(this.webView);
					}
					break;
				case 124:
					// obj may be null, which clears the certificate as case 100 does.
					this.webView.setCertificate((SslCertificate)msg.obj);
					break;
				case 125:
					// Sent by scheduleRepaint; the repaint always happens on the handler thread.
					this.webView.handleRepaint();
					break;
				case 126:
					if(this.chromeClient!=null){
						HashMap quotaData=(HashMap)msg.obj;
						quotaData.get("databaseIdentifier");
						quotaData.get("url");
						// The map is built by onExceededDatabaseQuota, which always puts these
						// Long values, so the unboxing casts find them. Only currentQuota and the
						// updater are passed on.
						long currentQuota=((Long)quotaData.get("currentQuota")).longValue();
						((Long)quotaData.get("totalUsedQuota")).longValue();
						((Long)quotaData.get("estimatedSize")).longValue();
						QuotaUpdater updater=(QuotaUpdater)quotaData.get("quotaUpdater");
						this.chromeClient.onExceededDatabaseQuota(currentQuota,updater);
					}
					break;
				case 127:
					if(this.chromeClient!=null){
						HashMap cacheData=(HashMap)msg.obj;
						((Long)cacheData.get("spaceNeeded")).longValue();
						((Long)cacheData.get("totalUsedQuota")).longValue();
						// onReachedMaxAppCacheSize fills this map; only the updater is passed to
						// the client.
						QuotaUpdater quotaUpdater=(QuotaUpdater)cacheData.get("quotaUpdater");
						this.chromeClient.onReachedMaxAppCacheSize(quotaUpdater);
					}
					break;
				case 128:
					if(this.chromeClient!=null){
						flag=(WaitableFlag)msg.obj;
						// The flag is the one onJsTimeout waits with; it reads isRunning() after
						// the wait, so the touch setting of the chrome client decides the answer.
						if(this.chromeClient.isTouchEnabled()){
							flag.start();
						}else{
							flag.stop();
						}

						flag.markNotified();
					}
					break;
				case 129:
					String msgString=msg.getData().getString("message");
					String sourceId=msg.getData().getString("sourceID");
					int line=msg.getData().getInt("lineNumber");
					int level=msg.getData().getInt("msgLevel");
					ConsoleMessageLevel[] levels=ConsoleMessageLevel.values();
					// Levels outside the enum's range fall back to index 0; for example -1, or any
					// value equal to or above the number of levels, becomes the first level.
					if(level<0||level>=levels.length){
						level=0;
					}

					ConsoleMessageLevel msgLevel=levels[level];
					ConsoleMessageInfo consoleMessage=new ConsoleMessageInfo(msgString,sourceId,line,msgLevel);
					this.chromeClient.onConsoleMessage(consoleMessage);
					String consoleLog=msgString+" at "+sourceId+":"+line;
					break;
				case 130:
					if(this.chromeClient!=null){
						HashMap permissionData=(HashMap)msg.obj;
						// The map from onGeolocationPermissionsShowPrompt carries the origin and
						// the callback the client must answer.
						String origin=(String)permissionData.get("origin");
						PermissionCallback permissionCallback=(PermissionCallback)permissionData.get("callback");
						this.chromeClient.onShowPermissionPrompt(origin,permissionCallback);
					}
					break;
				case 131:
					if(this.chromeClient!=null){
						this.chromeClient.onHidePermissionPrompt();
					}
					break;
				case 132:
					if(this.chromeClient!=null){
						this.chromeClient.onPageStarted(this.webView,(String)msg.obj);
					}
					break;
				case 133:
					if(this.chromeClient!=null){
						// A static call on the listener type; the chrome client check only gates
						// whether it happens.
						WebViewEventListener.queryFocusedNode((QueryResultCallback)msg.obj);
					}
					break;
				case 134:
					if(this.chromeClient!=null){
						// The holder is the one requestFileUri waits on; the client fills it with
						// the chosen Uri.
						this.chromeClient.onQueryNull((UriResultHolder)msg.obj);
					}
					break;
				case 135:
					if(this.historyListener!=null){
						this.historyListener.onHistoryItem((WebHistoryItem)msg.obj);
					}
					break;
				case 136:
					if(this.historyListener!=null){
						// arg1 carries createdPages from onHistoryItemUpdated.
						this.historyListener.onHistoryItemAt((WebHistoryItem)msg.obj,msg.arg1);
					}
					break;
				case 145:
					if(this.chromeClient!=null){
						String permissionOrigin=(String)msg.obj;
						UCMobileWebKit kit=UCMobileWebKit.getInstance();
						WebViewEventListener.onPermissionPromptShown();
						// The prompt cannot be dismissed by back or by touching outside, so one of
						// its three buttons must be used; the reference is kept for case 146.
						this._permissionDialog=new AlertDialog.Builder(this.context).setTitle(permissionOrigin)
								.setMessage(kit.getTextResource("permission_message"))
								.setPositiveButton(kit.getTextResource("permission_allow"),new PermissionAllowListener(this,permissionOrigin))
								.setNegativeButton(kit.getTextResource("permission_deny"),new PermissionDenyListener(this,permissionOrigin))
								.setNeutralButton(kit.getTextResource("permission_allow_once"),new PermissionAllowOnceListener(this,permissionOrigin))
								.setCancelable(false).show();
					}
					break;
				case 146:
					if(this.chromeClient!=null){
						WebViewEventListener.onPermissionPromptHidden();
						// Only dismisses if case 145 has ever shown a dialog; the stored reference
						// stays set afterwards.
						if(this._permissionDialog!=null){
							this._permissionDialog.dismiss();
						}
					}
					break;
				case 200:
					synchronized(this){
						// Wakes createWindow. The 200 message is the one createWindow put inside
						// message 109; when the chrome client takes over, sending that message
						// back to its target lands here.
						this.notify();
					}
					break;
				case 219:
					if(this.chromeClient!=null){
						dialogUrl=msg.getData().getString("mimeType");
						String title=msg.getData().getString("host");
						// Sent by onPluginBlocked; "host" holds the plugin host string.
						this.chromeClient.onFormResubmission((WebViewEx)this.webView,dialogUrl,title);
					}
					break;
				case 220:
					if(this.chromeClient!=null){
						dialogUrl=msg.getData().getString("mimeType");
						String title=msg.getData().getString("host");
						// Sent by onPluginAllowed with the same two keys as case 219.
						this.chromeClient.onReceivedUrlResponse((WebViewEx)this.webView,dialogUrl,title);
					}
					break;
				case 221:
					if(this.chromeClient!=null){
						dialogUrl=msg.getData().getString("mimeType");
						this.chromeClient.onPageStarted((WebViewEx)this.webView,dialogUrl);
					}
					break;
				case 222:
					if(this.chromeClient!=null){
						boolean bPromptMsg=msg.getData().getBoolean("bPromptMsg");
						Vector pluginList=(Vector)msg.obj;
						String mimeType=msg.getData().getString("mimeType");
						String pluginVersion=msg.getData().getString("pluginver");
						String pluginSign=msg.getData().getString("pluginsign");
						// onPluginPrompt always stores exactly two vectors (names, then hosts), so
						// both elementAt calls find an element.
						pluginList.elementAt(0);
						pluginList.elementAt(1);
						this.chromeClient.onAuthRequest((WebViewEx)this.webView,bPromptMsg,mimeType,
								pluginVersion,pluginSign);
					}
					break;
				case 223:
					if(this.chromeClient!=null){
						dialogUrl=msg.getData().getString("mimeType");
						msg.getData().getString("pluginhost");
						this.chromeClient.onLoadResource((WebViewEx)this.webView,dialogUrl);
					}
					break;
				case 224:
					if(this.chromeClient!=null){
						dialogUrl=msg.getData().getString("mimeType");
						// The second string comes from the "pluginhost" key put by
						// onPluginHostAction.
						String title=msg.getData().getString("pluginhost");
						this.chromeClient.onSaveCredentials((WebViewEx)this.webView,dialogUrl,title);
					}
					break;
				case 225:
					if(this.chromeClient!=null){
						dialogUrl=msg.getData().getString("mimeType");
						// The second string comes from the "pluginver" key put by
						// onPluginVersionCheck.
						String title=msg.getData().getString("pluginver");
						this.chromeClient.onReceivedLoginRequest((WebViewEx)this.webView,dialogUrl,title);
					}
					break;
				case 227:
					if(this.webViewClient!=null){
						// The ResultSlot is the one requestResultValue waits on and reads its
						// value from.
						this.webViewClient.handleResponse(this.webView,(ResultSlot)msg.obj);
					}
					break;
				case 228:
					if(this.webViewClient!=null){
						int percent=msg.arg1;
						dialogUrl=(String)msg.obj;
						this.webViewClient.onProgressUpdate(this.webView,dialogUrl,percent);
					}
					break;
				case 229:
					if(this.chromeClient!=null){
						this.chromeClient.onResume();
					}
					break;
				case 231:
					// The vector built by onSelectionListUpdated holds the titles at index 0 and
					// the values at index 1.
					Vector data=(Vector)msg.obj;
					if(this.chromeClient!=null){
						this.chromeClient.onHistoryChanged(this.webView,(Vector)data.elementAt(0),(Vector)data.elementAt(1));
					}
					break;
				case 232:
					if(this.chromeClient!=null){
						HashMap args=(HashMap)msg.obj;
						this.chromeClient.onMediaEvent(args);
					}
					break;
				case 240:
					if(this.chromeClient!=null){
						Bitmap image=(Bitmap)msg.obj;
						dialogUrl=msg.getData().getString("url");
						int node=msg.getData().getInt("node");
						int fileSize=msg.getData().getInt("fileSize");
						// A node of 0 with a positive size goes to onSaveThumbnail; for example
						// node 0 with fileSize 2048 is saved as a thumbnail, while node 0 with
						// fileSize 0, or any non-zero node, goes to onReceivedFavicon.
						if(node==0&&fileSize>0){
							this.chromeClient.onSaveThumbnail(image,dialogUrl,fileSize);
						}else{
							this.chromeClient.onReceivedFavicon(image,dialogUrl,node,fileSize);
						}
					}
					break;
				case 241:
					if(this.chromeClient!=null){
						int count=msg.getData().getInt("count");
						dialogUrl=msg.getData().getString("url");
						this.chromeClient.onReceivedError(count,dialogUrl);
					}
					break;
				case 242:
					if(this.chromeClient!=null){
						this.chromeClient.onScrollChanged();
					}
					break;
				case 300:
					// The preread cases below pass the URL in obj and the extra flag through the
					// Bundle.
					dialogUrl=(String)msg.obj;
					boolean inReader=msg.getData().getBoolean("inReader");
					String finishedLog="in CallbackProxy.PREREAD_FINISHED, url:"+dialogUrl;
					if(this.webViewClient!=null){
						this.webViewClient.onPrereadFinished(this.webView,dialogUrl,inReader);
					}
					break;
				case 301:
					dialogUrl=(String)msg.obj;
					String openedLog="in CallbackProxy.PREREAD_PAGE_OPENED, url:"+dialogUrl;
					if(this.webViewClient!=null){
						this.webViewClient.onPrereadPageOpened(this.webView,dialogUrl);
					}
					break;
				case 302:
					dialogUrl=(String)msg.obj;
					boolean isPrereadPage=msg.getData().getBoolean("isPrereadPage");
					String prereadLog="in CallbackProxy.IF_ALREADY_PREREAD_OR_NOT, url:"+dialogUrl+"isPrereadPage: "+isPrereadPage;
					if(this.webViewClient!=null){
						this.webViewClient.onCanDecidePreread(this.webView,dialogUrl,isPrereadPage);
					}
					break;
				case 303:
					dialogUrl=(String)msg.obj;
					String mimeTypeLog="in CallbackProxy.RECEIVED_MIMETYPE, MIMEType:"+dialogUrl;
					if(this.chromeClient!=null){
						this.chromeClient.onReceivedMimeType(dialogUrl);
					}
					break;
				case 304:
					dialogUrl=(String)msg.obj;
					String responseLog="in CallbackProxy.RECEIVED_RESPONSE, url:"+dialogUrl;
					if(this.webViewClient!=null){
						this.webViewClient.onReceivedResponse(this.webView,dialogUrl);
					}
					break;
				case 305:
					if(this.chromeClient!=null){
						Bundle bundle=msg.getData();
						bundle.getInt("fileAmount");
						int currentIndex=bundle.getInt("fileIndex");
						long currentSize=bundle.getLong("fileSize");
						long currentUploadSize=bundle.getLong("uploadSize");
						this.chromeClient.onProgressUpdate(currentIndex,currentSize,currentUploadSize);
					}
					break;
				case 306:
					if(this.webViewClient!=null){
						this.webViewClient.onPreDraw(this.webView);
					}
					break;
				case 307:
					if(this.webViewClient!=null){
						// arg1 is turned into a ResourceLoadSource for the client; arg2 is
						// converted to a ResourceType but not passed on.
						int loc=msg.arg1;
						int type=msg.arg2;
						ResourceLoadSource location=ResourceLoadSource.fromValue(loc);
						ResourceType.fromValue(type);
						this.webViewClient.onEventReceived(location);
						String locationLog="MAIN_RESOURCE_LOCATION, loc="+loc;
					}
					break;
				case 310:
					String filePath=msg.getData().getString("file");
					dialogUrl=msg.getData().getString("url");
					boolean isSavePicSuc=msg.getData().getBoolean("isSavePicSuc");
					int functionType=msg.getData().getInt("functionType");
					if(this.chromeClient!=null){
						this.chromeClient.onDownloadRequested(filePath,dialogUrl,isSavePicSuc,functionType);
					}
					break;
				case 311:
					boolean isSavePageSuc=msg.getData().getBoolean("isSavePageSuc");
					int funType=msg.getData().getInt("functionType");
					if(this.chromeClient!=null){
						this.chromeClient.onFullscreenChanged(isSavePageSuc,funType);
					}
					break;
				case 312:
					int promptType=msg.getData().getInt("promptType");
					if(this.chromeClient!=null){
						this.chromeClient.onDeviceOrientation(promptType);
					}
					break;
				case 313:
					dialogUrl=msg.getData().getString("host");
					String iconPath=msg.getData().getString("iconPath");
					if(this.chromeClient!=null){
						this.chromeClient.onReceivedSslError(dialogUrl,iconPath);
					}
					break;
				case 314:
					if(this.chromeClient!=null){
						HashMap holder=(HashMap)msg.obj;
						this.chromeClient.onReceivedHeaders(holder);
					}
					break;
				case 315:
					String pathName=msg.getData().getString("pathName");
					int pathCount=msg.getData().getInt("count");
					if(this.chromeClient!=null){
						this.chromeClient.onReceivedPluginEvent(pathName,pathCount);
					}
					break;
				case 330:
					Bundle commandData=msg.getData();
					boolean isSyn=commandData.getBoolean("syn");
					// The syn flag decides whether a caller in onExtCommand is blocked on this
					// message.
					if(isSyn){
						commandData.getInt("extCmdType");
						dialogUrl=commandData.getString("xhtml2Url");
						String extCmd=commandData.getString("extCmd");
						commandData.getInt("paramFlag");
						boolean handled=false;
						if(this.webViewClient!=null){
							handled=this.webViewClient.shouldOverrideCommand(dialogUrl,extCmd);
						}

						// The sync reply goes into the BooleanResult from onExtCommand and is
						// notified under the monitor, so the caller's wait() must already have
						// released it.
						BooleanResult commandResult=(BooleanResult)msg.obj;
						synchronized(this){
							commandResult.setValue(Boolean.valueOf(handled));
							this.notify();
						}
					}else if(this.webViewClient!=null){
						commandData.getInt("extCmdType");
						String xhtml2Url=commandData.getString("xhtml2Url");
						String extCmd=commandData.getString("extCmd");
						commandData.getInt("paramFlag");
						this.webViewClient.shouldOverrideCommand(xhtml2Url,extCmd);
					}
					break;
				case 331:
					Bundle pageContent=msg.getData();
					if(this.chromeClient!=null){
						this.chromeClient.onPluginStatus(pageContent.getString("webContent"),pageContent.getString("htmlSource"));
					}
					break;
				case 332:
					if(this.chromeClient!=null){
						this.chromeClient.onSelectionChanged();
					}
					break;
				case 350:
					msg.getData().getDouble("starttime");
					if(this.chromeClient!=null){
						this.chromeClient.onFocusChanged();
					}
					break;
				case 352:
					int id=msg.getData().getInt("id");
					int type=msg.getData().getInt("type");
					int dataLen=msg.getData().getInt("dataLen");
					double time=msg.getData().getDouble("time");
					int proxyType=msg.getData().getInt("proxyType");
					if(this.chromeClient!=null){
						this.chromeClient.onZoomChanged(id,type,dataLen,time,proxyType);
					}
					break;
				case 353:
					if(this.chromeClient!=null){
						this.chromeClient.onWebViewEvent(this.webView,msg.arg1,msg.obj);
					}
					break;
				case 400:
					if(this.webViewClient!=null){
						dialogUrl=msg.getData().getString("alipayorderinfo");
						this.webViewClient.onDebugMessage(dialogUrl);
					}
					break;
				case 401:
					if(this.webViewClient!=null){
						int tileFlag=msg.getData().getInt("flag");
						boolean isPreSaveBuf=msg.getData().getBoolean("isPreSaveBuf");
						// onTilesReady packs the progress-bar flag as arg1 -1 (true) or 1 (false),
						// and first paint as arg2 1 or 0.
						boolean showProgress=msg.arg1==-1;
						boolean firstPaint=msg.arg2==1;
						Bitmap bitmap=(Bitmap)msg.obj;
						this.webViewClient.onTilesReady(tileFlag,isPreSaveBuf,showProgress,bitmap,firstPaint);
					}
					break;
				case 402:
					if(this.chromeClient!=null){
						FileChooserData chooserData=(FileChooserData)msg.obj;
						// The chooser data bundles the UriResultHolder getFileUri waits on with
						// the accept mask and capture flag.
						this.chromeClient.onQueryState(chooserData.getHolder(),chooserData.getMask(),chooserData.hasCapture(),this.webView);
					}
					break;
				case 403:
					boolean renderMode=msg.arg1!=0;
					if(this.chromeClient!=null){
						this.chromeClient.onShowSelectionMenu(renderMode);
					}
					break;
				case 404:
					SelectionInfo selectionInfo=(SelectionInfo)msg.obj;
					// A null selection is skipped even with a chrome client set.
					if(selectionInfo!=null&&this.chromeClient!=null){
						this.chromeClient.onSetSelectionMenuPosition(selectionInfo);
					}
					break;
				case 405:
					if(this.chromeClient!=null){
						this.chromeClient.onQueryNull((QueryResultCallback)msg.obj);
					}
					break;
				case 406:
					if(this.chromeClient!=null){
						CameraRequest cameraRequest=(CameraRequest)msg.obj;
						// The request comes from onShowContextMenu; the menu strings and callback
						// go to the client, while the rectangle is read but not passed.
						QueryResultCallback requestCallback=cameraRequest.getCallback();
						String[] operations=cameraRequest.getNames();
						cameraRequest.getRegion();
						this.chromeClient.onQueryList(requestCallback,operations);
					}
					break;
				case 410:
					if(this.webViewClient!=null){
						this.webViewClient.onContentChanged();
					}
					break;
				case 415:
					dialogUrl=msg.getData().getString("function");
					String functionUrl=msg.getData().getString("url");
					String[] functionArgs=msg.getData().getStringArray("arg");
					StringBuffer replyBuffer=(StringBuffer)msg.obj;
					// The whole reply is produced under the monitor, so invokeNativeFunction's
					// wait() has released it before this runs and the notify is not lost.
					synchronized(this){
						if(this.webViewClient!=null){
							dialogUrl=this.webViewClient.handleJsCommand(dialogUrl,functionUrl,functionArgs);
						}else{
							// With no client the caller gets an empty string back.
							dialogUrl="";
						}

						// StringBuffer.append of a null String adds the four characters "null", so
						// a null from handleJsCommand reaches the caller as that text.
						replyBuffer.append(dialogUrl);
						// Clearing the flag here stops markDestroyed or release from sending a
						// second, stray notify for a reply already given.
						this.waitingForReply=false;
						this.notify();
					}
					break;
				case 416:
					if(this.downloadListener!=null){
						dialogUrl=msg.getData().getString("url");
						msg.getData().getString("mimetype");
						boolean videoPlaying=msg.getData().getBoolean("videoplaying");
						new Boolean(videoPlaying);
						// Only the URL reaches the download listener; the MIME type and playing
						// flag are read but not passed.
						this.downloadListener.onUrl(dialogUrl);
					}
					break;
				case 500:
					if(this.webViewClient!=null){
						HashMap webItem=(HashMap)msg.obj;
						this.webViewClient.onDataReceived(webItem);
					}
					break;
				case 501:
					if(this.webViewClient!=null){
						Vector itemList=(Vector)msg.obj;
						this.webViewClient.onListReceived(itemList);
					}
					break;
				case 502:
					if(this.webViewClient!=null){
						int event=msg.arg1;
						int selection=msg.arg2;
						this.webViewClient.onShowTips(event,selection);
					}
					break;
				case 505:
					if(this.webViewClient!=null){
						// arg1 is 1 for loading and 0 otherwise, as onLoadingStateChange packs it.
						boolean loading=msg.arg1==1;
						dialogUrl=msg.getData().getString("url");
						this.webViewClient.onStateChanged(loading,dialogUrl);
					}
					break;
				case 506:
					String ucfLog="in CallbackProxy case UCF_MESSAGE (null != mWebViewClient) = "+(this.webViewClient!=null);
					if(this.chromeClient!=null){
						Bundle args=msg.getData();
						String ucfType=args.getString("ucfType");
						String ucfValue=args.getString("ucfValue");
						this.chromeClient.onUcfMessage(ucfType,ucfValue);
					}
					break;
				case 507:
					if(this.webViewClient!=null){
						dialogUrl=msg.getData().getString("url");
						String oldUrl=msg.getData().getString("oldUrl");
						this.webViewClient.onUnhandledCommand(this.webView,dialogUrl,oldUrl);
					}
					break;
				case 508:
					if(this.chromeClient!=null){
						String cursorMessage=msg.getData().getString("message");
						this.chromeClient.onCursorChanged(cursorMessage);
					}
					break;
				case 509:
					if(this.chromeClient!=null){
						msg.getData().getString("url");
						this.chromeClient.onInvalidate();
					}

					// Both clients are told independently; either may be absent.
					if(this.webViewClient!=null){
						this.webViewClient.onContentChanged();
					}
					break;
				case 510:
					if(this.webViewClient!=null){
						int firstValue=msg.arg1;
						int secondValue=msg.arg2;
						// resetAddedViewHeight sends 0, 0 and -1 here.
						int addedHeight=msg.getData().getInt("addedViewHeight");
						this.webViewClient.onCacheProgress(firstValue,secondValue,addedHeight);
					}
					break;
				case 511:
					if(this.webViewClient!=null){
						dialogUrl=msg.getData().getString("editor-content");
						this.webViewClient.onEditorContent(dialogUrl);
					}
					break;
				case 520:
					if(this.chromeClient!=null){
						this.chromeClient.onBatchUpdate(msg.getData().getStringArray("array"),msg.getData().getIntArray("enabledArray"),msg.arg1);
					}
					break;
				case 521:
					if(this.chromeClient!=null){
						this.chromeClient.onRangeChanged(msg.getData().getStringArray("array"),msg.getData().getIntArray("enabledArray"),msg.getData().getIntArray("selectedArray"));
					}
					break;
				case 530:
					if(this.webViewClient!=null){
						int elapsed=msg.arg1;
						this.webViewClient.onRemoteInspectorAttached(elapsed);
					}
					break;
				case 531:
					ClientStateFlags stateFlags=(ClientStateFlags)msg.obj;
					if(stateFlags!=null&&this.chromeClient!=null){
						this.chromeClient.onStateFlagsChanged(stateFlags);
					}
					break;
				case 540:
					if(this.chromeClient!=null){
						DateFormatType dateType=(DateFormatType)msg.obj;
						double valueAsDate=msg.getData().getDouble("valueAsDate");
						boolean show=msg.getData().getBoolean("show");
						// Note the argument order: show comes before the format type and the date
						// value.
						this.chromeClient.onSizeChanged(this.webView,show,dateType,valueAsDate);
					}
					break;
				case 541:
					if(this.chromeClient!=null){
						dialogUrl=(String)msg.obj;
						this.chromeClient.onSearchRequested(dialogUrl);
					}
					break;
				case 550:
					if(this.chromeClient!=null){
						HashMap viewportMap=(HashMap)msg.obj;
						this.chromeClient.onViewportChanged(viewportMap);
					}
					break;
				case 551:
					if(this.chromeClient!=null){
						HashMap metaMap=(HashMap)msg.obj;
						this.chromeClient.onMetaDataChanged(metaMap);
					}
					break;
				case 552:
					if(this.chromeClient!=null){
						dialogUrl=(String)msg.obj;
						this.chromeClient.onLinkHovered(dialogUrl);
					}
					break;
				case 553:
					if(this.webViewClient!=null){
						this.webViewClient.onRelease();
					}
					break;
				case 554:
					if(this.chromeClient!=null){
						int isJsExecuting=msg.getData().getInt("jsexecuting");
						this.chromeClient.onScaleChanged(isJsExecuting);
					}
					break;
				case 555:
					if(this.chromeClient!=null){
						QueryResultCallback colorCallback=(QueryResultCallback)msg.obj;
						int color=msg.getData().getInt("color");
						msg.getData().getBoolean("hasListAtrr");
						this.chromeClient.onQueryInt(colorCallback,color);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * The last progress value setProgress accepted, read without locking through the volatile
	 * field.
	 */
	public final int getProgress(){
		return this.progress;
	}

	final void scheduleRepaint(){
		// The repaint runs later in case 125 on the handler thread.
		this.sendMessage(this.obtainMessage(125));
	}

	private String getDialogTitle(String uri){
		String title=uri;
		if(!URLUtil.isDataUrl(uri)){
			try{
				URL pageUrl=new URL(uri);
				UCMobileWebKit kit=UCMobileWebKit.getInstance();
				int titleResId=kit.getColorResourceId("android.internal.R.string.js_dialog_title");
				String protocol=pageUrl.getProtocol();
				String host=pageUrl.getHost();
				// Path, query and port are dropped; only protocol and host go into the title.
				title=this.context.getString(titleResId,protocol+"://"+host);
			}catch(MalformedURLException ignored){
			}catch(Exception ignored){
			}
		}else{
			UCMobileWebKit kit=UCMobileWebKit.getInstance();
			int defaultTitleResId=kit.getColorResourceId("android.internal.R.string.js_dialog_title_default");
			title=this.context.getString(defaultTitleResId);
		}

		// If URL parsing or the resource lookup throws, the title stays the raw URI passed in.
		return title;
	}

	public final void onPageStarted(String url,Bitmap favicon){
		if(this.webViewClient!=null){
			// The favicon travels in obj and the URL in the data Bundle, as case 100 reads them.
			Message msg=this.obtainMessage(100);
			msg.obj=favicon;
			msg.getData().putString("url",url);
			this.sendMessage(msg);
		}
	}

	/**
	 * Sent with or without a client: case 121 also records the view's current URL.
	 */
	public final void onPageFinished(String url){
		this.sendMessage(this.obtainMessage(121,url));
	}

	public final void onReceivedError(int errorCode,String description,String failingUrl){
		if(this.webViewClient!=null){
			Message msg=this.obtainMessage(119);
			msg.arg1=errorCode;
			msg.getData().putString("description",description);
			msg.getData().putString("failingUrl",failingUrl);
			this.sendMessage(msg);
		}
	}

	/**
	 * Without a web view client the dontResend message is sent straight back to its own target at
	 * once, so the sender gets that answer without waiting on the queue.
	 */
	public final void onFormResubmission(Message dontResend,Message resend){
		if(this.webViewClient==null){
			dontResend.sendToTarget();
		}else{
			Message msg=this.obtainMessage(120);
			Bundle bundle=msg.getData();
			bundle.putParcelable("resend",resend);
			bundle.putParcelable("dontResend",dontResend);
			this.sendMessage(msg);
		}
	}

	/**
	 * Blocks the caller until case 103 has run openUrl on the handler thread, despite the name.
	 */
	public final boolean openUrlAsync(String url){
		BooleanResult result=new BooleanResult(false);
		Message msg=this.obtainMessage(103);
		msg.getData().putString("url",url);
		msg.obj=result;
		synchronized(this){
			// After markDestroyed no message is sent and the BooleanResult keeps the false it was
			// built with.
			if(!this.isDestroyed()){
				this.sendMessage(msg);

				try{
					// Set under the monitor just before wait(), so markDestroyed or release, which
					// take the same monitor, can see it and wake this thread.
					this.waitingForReply=true;
					this.wait();
				}catch(InterruptedException e){
					Log.getStackTraceString(e);
				}
			}
		}

		// An interrupted wait falls through here and returns whatever the holder holds at that
		// moment.
		return((Boolean)result.getValue()).booleanValue();
	}

	public final void doUpdateVisitedHistory(String url,boolean isReload){
		if(this.webViewClient!=null){
			// The reload flag travels as arg1, 1 or 0, with the URL as obj.
			this.sendMessage(this.obtainMessage(107,isReload?1:0,0,url));
		}

	}

	public final void notifyPageEvent(String event){
		if(this.webViewClient!=null){
			this.sendMessage(this.obtainMessage(108,event));
		}
	}

	public final void onUnhandledKeyEvent(KeyEvent event){
		if(this.webViewClient!=null){
			// The key event goes in obj, but case 116 calls onLoadComplete with only the view.
			this.sendMessage(this.obtainMessage(116,event));
		}
	}

	/**
	 * A zoom tip for the host (502): the tip id and how long it shows; id 0 takes the tip down.
	 */
	public final void showTip(int tipsId,int milliSecond){
		if(this.webViewClient!=null){
			this.sendMessage(this.obtainMessage(502,tipsId,milliSecond));
		}
	}

	public final void hideTip(){
		// Routes through the same client check as showTip.
		showTip(0,0);
	}

	@Override
	public final void onScaleChanged(float oldScale,float newScale){
		if(this.webViewClient!=null){
			Message msg=this.obtainMessage(123);
			Bundle bundle=msg.getData();
			bundle.putFloat("old",oldScale);
			bundle.putFloat("new",newScale);
			this.sendMessage(msg);
		}
	}

	/**
	 * Returns whether a download listener was set; the download itself is handed over later in
	 * case 118.
	 */
	public final boolean onDownloadStart(String url,String userAgent,String contentDisposition,String mimetype,long contentLength){
		boolean hasListener=true;
		if(this.downloadListener==null){
			hasListener=false;
		}else{
			Message msg=this.obtainMessage(118);
			Bundle bundle=msg.getData();
			bundle.putString("url",url);
			// The user agent is put in the Bundle, but case 118 does not read the "userAgent" key.
			bundle.putString("userAgent",userAgent);
			bundle.putString("mimetype",mimetype);
			bundle.putLong("contentLength",contentLength);
			bundle.putString("contentDisposition",contentDisposition);
			this.sendMessage(msg);
		}

		return hasListener;
	}

	public final void setProgress(int newProgress){
		// Values equal to the last one are dropped, except 0 and 100, which are always sent. For
		// example 40 then 40 sends once, while 100 then 100 sends twice, so onProgressCompleted
		// runs each time.
		if(newProgress==0||newProgress==100||newProgress!=this.progress){
			// A plain new Message gets this handler as its target from sendMessage.
			Message msg=new Message();
			msg.what=106;
			msg.arg1=newProgress;
			this.progress=newProgress;
			this.sendMessage(msg);
		}
	}

	/**
	 * Returns null with no chrome client. Otherwise it blocks until case 109 or case 200 notifies,
	 * then returns the view the transport holds, which stays null if no window was made.
	 */
	public final WebView createWindow(boolean dialog,boolean userGesture){
		WebView webView=null;
		if(this.chromeClient!=null){
			// requireNonNull throws at once if this proxy has no view, before any message is sent.
			WindowTransport transport=new WindowTransport(Objects.requireNonNull(this.webView));
			Message msg=this.obtainMessage(200);
			msg.obj=transport;
			// Sending inside the monitor means case 109's notify cannot run before this thread is
			// waiting.
			synchronized(this){
				// The dialog and user-gesture flags go as arg1 and arg2, and the 200 message
				// carrying the transport as obj.
				this.sendMessage(this.obtainMessage(109,dialog?1:0,userGesture?1:0,msg));

				try{
					this.wait();
				}catch(InterruptedException e){
					Log.getStackTraceString(e);
				}
			}

			webView=transport.getWebView();
			if(webView!=null){
				// A newly created view gets its frame set up on this thread before it is handed
				// back.
				webView.getWebViewCore().initFrame();
			}
		}

		return webView;
	}

	public final void onCloseWindow(){
		if(this.chromeClient!=null){
			this.sendEmptyMessage(122);
		}
	}

	public final void onPageCommitVisible(WebView view){
		if(this.chromeClient!=null){
			// The given view travels as obj and reaches the chrome client's onRequestFocus in case
			// 110.
			this.sendMessage(this.obtainMessage(110,view));
		}
	}

	public final void onReceivedIcon(Bitmap icon){
		// The favicon is stored on the current history item on the caller's thread, whether or not
		// a chrome client is set.
		WebHistoryItem item=this.backForwardList.getCurrentItem();
		if(item!=null){
			item.setFavicon(icon);
		}

		if(this.chromeClient!=null){
			this.sendMessage(this.obtainMessage(101,icon));
		}
	}

	final void onPageStarted(String url,boolean isReload){
		WebHistoryItem item=this.backForwardList.getCurrentItem();
		if(item!=null&&(isReload||item.getTitle()==null)){
			item.setTitle(url);
		}

		if(this.chromeClient!=null){
			this.sendMessage(this.obtainMessage(132,isReload?1:0,0,url));
		}
	}

	public final void onReceivedTitle(String title){
		if(this.chromeClient!=null){
			this.sendMessage(this.obtainMessage(102,title));
		}
	}

	/**
	 * Blocks until the alert has been handled; with no chrome client it returns at once.
	 */
	public final void onJsAlert(String url,String message){
		if(this.chromeClient!=null){
			// The flag in obj is what the dialog listeners in case 112 receive.
			Message msg=this.obtainMessage(112,new WaitableFlag(this,false));
			msg.getData().putString("message",message);
			msg.getData().putString("url",url);
			synchronized(this){
				this.sendMessage(msg);

				try{
					this.wait();
				}catch(InterruptedException e){
					Log.getStackTraceString(e);
				}
			}
		}

	}

	/**
	 * Returns false with no chrome client; otherwise the answer is the flag's isRunning() after
	 * the wait ends.
	 */
	public final boolean onJsConfirm(String url,String message){
		boolean confirmValue=false;
		if(this.chromeClient!=null){
			WaitableFlag flag=new WaitableFlag(this,false);
			Message msg=this.obtainMessage(113,flag);
			msg.getData().putString("message",message);
			msg.getData().putString("url",url);
			synchronized(this){
				this.sendMessage(msg);

				try{
					this.wait();
				}catch(InterruptedException e){
					Log.getStackTraceString(e);
				}
			}

			// Read after the monitor is released; the flag's state at that moment is the answer.
			confirmValue=flag.isRunning();
		}

		return confirmValue;
	}

	/**
	 * Returns null with no chrome client. Otherwise the answer is the URL the request
	 * holds after the wait ends.
	 */
	public final String onJsPrompt(String url,String message,String defaultValue){
		String result=null;
		if(this.chromeClient!=null){
			// The request object is shared with case 114, which passes it to the client or to the
			// dialog's listeners.
			PendingUrlRequest request=new PendingUrlRequest(this);
			Message msg=this.obtainMessage(114,request);
			msg.getData().putString("message",message);
			msg.getData().putString("default",defaultValue);
			msg.getData().putString("url",url);
			synchronized(this){
				this.sendMessage(msg);

				try{
					this.wait();
				}catch(InterruptedException e){
					Log.getStackTraceString(e);
				}
			}

			result=request.getUrl();
		}

		return result;
	}

	/**
	 * With no chrome client the updater is told the current quota at once, on the caller's thread.
	 */
	public final void onExceededDatabaseQuota(String url,String databaseIdentifier,long currentQuota,long estimatedSize,long totalUsedQuota,QuotaUpdater quotaUpdater){
		if(this.chromeClient==null){
			quotaUpdater.updateQuota(currentQuota);
		}else{
			Message msg=this.obtainMessage(126);
			// Every value case 126 unboxes is put here, so its casts find non-null Longs.
			HashMap map=new HashMap();
			map.put("databaseIdentifier",databaseIdentifier);
			map.put("url",url);
			map.put("currentQuota",Long.valueOf(currentQuota));
			map.put("estimatedSize",Long.valueOf(estimatedSize));
			map.put("totalUsedQuota",Long.valueOf(totalUsedQuota));
			map.put("quotaUpdater",quotaUpdater);
			msg.obj=map;
			this.sendMessage(msg);
		}

	}

	public final void onReachedMaxAppCacheSize(long spaceNeeded,long totalUsedQuota,QuotaUpdater quotaUpdater){
		if(this.chromeClient==null){
			// With no chrome client the updater is answered with 0 at once.
			quotaUpdater.updateQuota(0L);
		}else{
			Message msg=this.obtainMessage(127);
			HashMap map=new HashMap();
			map.put("spaceNeeded",Long.valueOf(spaceNeeded));
			map.put("totalUsedQuota",Long.valueOf(totalUsedQuota));
			map.put("quotaUpdater",quotaUpdater);
			msg.obj=map;
			this.sendMessage(msg);
		}

	}

	/**
	 * The origin and callback travel in a map for case 130.
	 */
	public final void onGeolocationPermissionsShowPrompt(String origin,PermissionCallback callback){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(130);
			HashMap map=new HashMap();
			map.put("origin",origin);
			map.put("callback",callback);
			msg.obj=map;
			this.sendMessage(msg);
		}

	}

	public final void onGeolocationPermissionsHidePrompt(){
		if(this.chromeClient!=null){
			this.sendMessage(this.obtainMessage(131));
		}

	}

	/**
	 * The origin becomes the title of the permission dialog built in case 145.
	 */
	public final void onPermissionRequest(String origin){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(145);
			msg.obj=origin;
			this.sendMessage(msg);
		}

	}

	public final void onPermissionRequestCanceled(){
		if(this.chromeClient!=null){
			this.sendMessage(this.obtainMessage(146));
		}

	}

	/**
	 * The arguments are re-keyed into the Bundle that case 129 reads back, including the level it
	 * clamps.
	 */
	public final void onConsoleMessage(String message,int lineNumber,String sourceID,int msgLevel){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(129);
			msg.getData().putString("message",message);
			msg.getData().putString("sourceID",sourceID);
			msg.getData().putInt("lineNumber",lineNumber);
			msg.getData().putInt("msgLevel",msgLevel);
			this.sendMessage(msg);
		}

	}

	/**
	 * Returns true with no chrome client; otherwise the flag's isRunning() after the wait.
	 */
	public final boolean onJsTimeout(){
		boolean result=true;
		if(this.chromeClient!=null){
			// This flag is built with true, unlike the alert and confirm flags, which start with
			// false.
			WaitableFlag flag=new WaitableFlag(this,true);
			Message msg=this.obtainMessage(128,flag);
			synchronized(this){
				this.sendMessage(msg);

				try{
					this.wait();
				}catch(InterruptedException e){
					Log.getStackTraceString(e);
				}
			}

			result=flag.isRunning();
		}

		return result;
	}

	public final void onHitTestResult(QueryResultCallback result){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(133);
			msg.obj=result;
			this.sendMessage(msg);
		}

	}

	/**
	 * Blocks until case 134 has given the holder to the chrome client, then returns the Uri the
	 * holder has; null with no chrome client.
	 */
	final Uri requestFileUri(){
		Uri fileUri=null;
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(134);
			UriResultHolder result=new UriResultHolder(this,(byte)0);
			msg.obj=result;
			synchronized(this){
				this.sendMessage(msg);

				try{
					this.wait();
				}catch(InterruptedException e){
					Log.getStackTraceString(e);
				}
			}

			fileUri=result.getUri();
		}

		return fileUri;
	}

	final void onHistoryItemAdded(WebHistoryItem item){
		if(this.historyListener!=null){
			this.sendMessage(this.obtainMessage(135,item));
		}

	}

	final void onHistoryItemUpdated(WebHistoryItem item,int createdPages){
		if(this.historyListener!=null){
			// createdPages goes as arg1 and the item as obj for case 136.
			this.sendMessage(this.obtainMessage(136,createdPages,0,item));
		}

	}

	public final void onPluginAllowed(String mimeType,String pluginhost){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(220);
			msg.getData().putString("mimeType",mimeType);
			msg.getData().putString("host",pluginhost);
			this.sendMessage(msg);
		}

	}

	public final void onPluginBlocked(String mimeType,String pluginhost){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(219);
			msg.getData().putString("mimeType",mimeType);
			msg.getData().putString("host",pluginhost);
			this.sendMessage(msg);
		}

	}

	public final void onPluginDenied(String mimeType){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(221);
			msg.getData().putString("mimeType",mimeType);
			this.sendMessage(msg);
		}

	}

	/**
	 * The two vectors are wrapped in one vector, names first and hosts second, which is the order
	 * case 222 reads.
	 */
	public final void onPluginPrompt(boolean bPromptMsg,String mimeType,Vector pluginnames,Vector pluginhosts,String pluginver,String pluginsign){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(222);
			msg.getData().putBoolean("bPromptMsg",bPromptMsg);
			msg.getData().putString("mimeType",mimeType);
			Vector regulatedPluginHost=new Vector();
			regulatedPluginHost.add(pluginnames);
			regulatedPluginHost.add(pluginhosts);
			msg.obj=regulatedPluginHost;
			msg.getData().putString("pluginver",pluginver);
			msg.getData().putString("pluginsign",pluginsign);
			this.sendMessage(msg);
		}

	}

	public final void onPluginRequestHost(String mimeType,String pluginhost){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(223);
			msg.getData().putString("mimeType",mimeType);
			msg.getData().putString("pluginhost",pluginhost);
			this.sendMessage(msg);
		}

	}

	public final void onPluginHostAction(String mimeType,String pluginhost){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(224);
			msg.getData().putString("mimeType",mimeType);
			msg.getData().putString("pluginhost",pluginhost);
			this.sendMessage(msg);
		}

	}

	public final void onReceivedImage(Bitmap image,String text,int node,int fileSize){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(240,image);
			msg.getData().putString("url",text);
			msg.getData().putInt("node",node);
			msg.getData().putInt("fileSize",fileSize);
			this.sendMessage(msg);
		}

	}

	public final void onFileCountReceived(int count,String url){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(241);
			msg.getData().putInt("count",count);
			msg.getData().putString("url",url);
			this.sendMessage(msg);
		}

	}

	public final void notifyScrollChanged(){
		if(this.chromeClient!=null){
			this.sendMessage(this.obtainMessage(242));
		}

	}

	public final void onPluginVersionCheck(String mimeType,String pluginver){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(225);
			msg.getData().putString("mimeType",mimeType);
			msg.getData().putString("pluginver",pluginver);
			this.sendMessage(msg);
		}

	}

	/**
	 * Returns -1 with no web view client; otherwise blocks until case 227 has run and returns the
	 * slot's value.
	 */
	public final int requestResultValue(){
		if(this.webViewClient==null){
			return -1;
		}else{
			ResultSlot result=new ResultSlot(this);
			// The slot is reset before the message is sent, so the handler never sees it in a
			// stale state.
			result.resetPending();
			Message msg=this.obtainMessage(227);
			msg.obj=result;
			synchronized(this){
				this.sendMessage(msg);

				try{
					this.wait();
				}catch(InterruptedException e){
					Log.getStackTraceString(e);
				}
			}

			return result.getValue();
		}
	}

	/**
	 * The URL goes as obj and the percentage as arg1.
	 */
	public final void onProgressUpdate(String url,int percent){
		if(this.webViewClient!=null){
			Message msg=this.obtainMessage(228,url);
			msg.arg1=percent;
			this.sendMessage(msg);
		}

	}

	/**
	 * Fills every key case 118 reads, unlike onDownloadStart.
	 */
	public final void onDownloadStartWithPost(String url,String refUrl,String contentDisposition,String mimetype,String textEncoding,long contentLength,boolean isPost,boolean isMultiPart,String postBody){
		if(this.downloadListener!=null){
			Message msg=this.obtainMessage(118);
			Bundle bundle=msg.getData();
			bundle.putString("url",url);
			bundle.putString("refUrl",refUrl);
			bundle.putString("contentDisposition",contentDisposition);
			bundle.putString("mimetype",mimetype);
			bundle.putString("textEncoding",textEncoding);
			bundle.putLong("contentLength",contentLength);
			bundle.putBoolean("isPost",isPost);
			bundle.putBoolean("isMultiPart",isMultiPart);
			bundle.putString("postBody",postBody);
			this.sendMessage(msg);
		}

	}

	/**
	 * With syn false the message is queued and false is returned at once; with syn true the caller
	 * blocks until case 330 stores the client's answer.
	 */
	public final boolean onExtCommand(int extCmdType,String xhtml2Url,String extCmd,int paramFlag,boolean syn){
		boolean result=false;
		// The Bundle is built before the branch, so both paths send the same keys and case 330 can
		// read syn from it.
		Bundle bundle=new Bundle();
		bundle.putInt("extCmdType",extCmdType);
		bundle.putString("xhtml2Url",xhtml2Url);
		bundle.putString("extCmd",extCmd);
		bundle.putInt("paramFlag",paramFlag);
		bundle.putBoolean("syn",syn);
		Message msg=this.obtainMessage(330);
		if(syn){
			BooleanResult booleanResult=new BooleanResult(false);
			msg.obj=booleanResult;
			msg.setData(bundle);
			synchronized(this){
				this.sendMessage(msg);

				try{
					this.wait();
				}catch(InterruptedException e){
					Log.getStackTraceString(e);
				}
			}

			// If the wait is interrupted before case 330 runs, the holder's starting false is
			// returned.
			result=((Boolean)booleanResult.getValue()).booleanValue();
		}else{
			msg.setData(bundle);
			this.sendMessage(msg);
		}

		return result;
	}

	public final void onReceivedMimeType(String mimeType){
		String info="in CallbackProxy.onReceivedMIMEType(), MIMEType:"+mimeType;
		if(this.chromeClient!=null){
			this.sendMessage(this.obtainMessage(303,mimeType));
		}

	}

	public final void onReceiveResponse(String url){
		String info="in CallbackProxy.onReceiveResponse(), url:"+url;
		if(this.webViewClient!=null){
			this.sendMessage(this.obtainMessage(304,url));
		}

	}

	public final void onPicSaved(String userPath,String fileName,String imageSrc,boolean isSavePicSuc,int functionType){
		if(this.chromeClient!=null){
			String saveFilePath;
			// Joins path and name with exactly one slash: "/sdcard/Pics" and "a.jpg" give
			// "/sdcard/Pics/a.jpg", as does "/sdcard/Pics/" with the same name.
			if(userPath.endsWith("/")){
				saveFilePath=userPath+fileName;
			}else{
				saveFilePath=userPath+"/"+fileName;
			}

			Message msg=this.obtainMessage(310);
			msg.getData().putString("file",saveFilePath);
			msg.getData().putString("url",imageSrc);
			msg.getData().putBoolean("isSavePicSuc",isSavePicSuc);
			msg.getData().putInt("functionType",functionType);
			this.sendMessage(msg);
		}

	}

	public final void onPageSaved(boolean isSavePageSuc,int functionType){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(311);
			msg.getData().putBoolean("isSavePageSuc",isSavePageSuc);
			msg.getData().putInt("functionType",functionType);
			this.sendMessage(msg);
		}

	}

	public final void onDeviceOrientation(int promptType){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(312);
			msg.getData().putInt("promptType",promptType);
			this.sendMessage(msg);
		}

	}

	public final void onIconSaved(String url,String iconPath){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(313);
			msg.getData().putString("host",url);
			msg.getData().putString("iconPath",iconPath);
			this.sendMessage(msg);
		}

	}

	public final void onPreReadFinished(HashMap preObj){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(314);
			msg.obj=preObj;
			this.sendMessage(msg);
		}

	}

	public final void onPathCount(String pathName,int cnt){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(315);
			msg.getData().putString("pathName",pathName);
			msg.getData().putInt("count",cnt);
			this.sendMessage(msg);
		}

	}

	public final void notifyContentChanged(){
		if(this.chromeClient!=null){
			this.sendMessage(this.obtainMessage(410));
		}

	}

    /**
     * Returns "" with no web view client; otherwise blocks until case 415 appends the client's
     * answer to the buffer.
     */
    public final String invokeNativeFunction(String function,String url,String[] args){
        if(webViewClient==null){
            return "";
        }else{
            Message msg=this.obtainMessage(415);
            msg.getData().putString("function",function);
            msg.getData().putString("url",url);
            msg.getData().putStringArray("arg",args);
            StringBuffer buffer=new StringBuffer();
            msg.obj=buffer;

            synchronized(this){
                // After markDestroyed nothing is sent and the empty buffer gives back "".
                if(!isDestroyed()){
                    sendMessage(msg);
                    try{
                        // Set before wait() so markDestroyed or release can wake this thread; case
                        // 415 clears it when it replies.
                        waitingForReply=true;
                        this.wait();
                    }catch(InterruptedException e){
                        Log.getStackTraceString(e);
                    }
                }
            }

            return buffer.toString();
        }
    }

	public final void onAlipayOrder(String alipayOrderInfo){
		if(this.webViewClient!=null){
			Message msg=this.obtainMessage(400);
			msg.getData().putString("alipayorderinfo",alipayOrderInfo);
			this.sendMessage(msg);
		}

	}

	public final void onTilesReady(int msgID,boolean isPreSavePage,boolean progressbar,Bitmap bmp,boolean firstPaint){
		if(this.webViewClient!=null){
			Message msg=this.obtainMessage(401);
			msg.getData().putInt("flag",msgID);
			msg.getData().putBoolean("isPreSaveBuf",isPreSavePage);
			msg.arg1=progressbar?-1:1;
			msg.arg2=firstPaint?1:0;
			msg.obj=bmp;
			// Placed at the front of the queue, so the tiles are handled before every message
			// already waiting.
			this.sendMessageAtFrontOfQueue(msg);
		}

	}

	public final void onRenderModeChanged(boolean isOpenRenderMode){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(403);
			msg.arg1=isOpenRenderMode?1:0;
			this.sendMessage(msg);
		}

	}

	public final void onSetSelectionMenuPosition(SelectionInfo selectInfo){
		// A null selection is dropped here and again in case 404.
		if(this.chromeClient!=null&&selectInfo!=null){
			Message msg=this.obtainMessage(404);
			msg.obj=selectInfo;
			this.sendMessage(msg);
		}

	}

	public final void onOpenWindowRequest(ClientStateFlags flags){
		if(this.chromeClient!=null&&flags!=null){
			Message msg=this.obtainMessage(531);
			msg.obj=flags;
			this.sendMessage(msg);
		}

	}

	/**
	 * Blocks until case 402 has given the chooser data to the chrome client, then returns the Uri
	 * left in the holder; null with no chrome client.
	 */
	final Uri getFileUri(int aaBitMask,boolean hasCaptureParam){
		Uri fileUri=null;
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(402);
			UriResultHolder result=new UriResultHolder(this,(byte)0);
			msg.obj=new FileChooserData(result,aaBitMask,hasCaptureParam);
			synchronized(this){
				this.sendMessage(msg);

				try{
					this.wait();
				}catch(InterruptedException e){
					Log.getStackTraceString(e);
				}
			}

			fileUri=result.getUri();
		}

		return fileUri;
	}

	final void onShowColorPicker(QueryResultCallback result,int color,boolean hasListAttr){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(555);
			msg.obj=result;
			// A fresh Bundle replaces the message's data, carrying the color and the list flag
			// read in case 555.
			Bundle bundle=new Bundle();
			bundle.putInt("color",color);
			bundle.putBoolean("hasListAtrr",hasListAttr);
			msg.setData(bundle);
			this.sendMessage(msg);
		}

	}

	public final void onQueryNull(QueryResultCallback result){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(405);
			msg.obj=result;
			this.sendMessage(msg);
		}

	}

    public final void onShowContextMenu(QueryResultCallback result,String[] array,int left,int top,int right,int bottom){
        if(this.chromeClient!=null){
            Message msg=obtainMessage(406);
            // The four edges become a Rect stored with the callback and strings for case 406.
            Rect rec=new Rect(left,top,right,bottom);
            msg.obj=new CameraRequest(result,array,rec);
            sendMessage(msg);
        }
    }

	public final void onReceivedFormData(HashMap tmpFormData){
		if(this.webViewClient!=null){
			Message msg=this.obtainMessage(500);
			msg.obj=tmpFormData;
			this.sendMessage(msg);
		}

	}

	public final void onNewWindowList(Vector newWinList){
		if(this.webViewClient!=null){
			Message msg=this.obtainMessage(501);
			msg.obj=newWinList;
			this.sendMessage(msg);
		}

	}

	public final void onPageTimingStart(double startTime){
		if(this.webViewClient!=null){
			Message msg=this.obtainMessage(350);
			msg.getData().putDouble("starttime",startTime);
			this.sendMessage(msg);
		}

	}

	public final void onResourceTiming(int id,int type,int dataLen,double time,int proxyType){
		if(this.webViewClient!=null){
			// Only while the view is visible (visibility 0) does type 0 raise and type 1 restore
			// the thread priority, on the calling thread before the message is queued; other types
			// only send the message.
			if((type==0||type==1)&&this.webView!=null&&this.webView.getVisibility()==0){
				if(type==0){
					ThreadPriorityBooster.getInstance().boost();
				}else{
					ThreadPriorityBooster.getInstance().restore();
				}
			}

			Message msg=this.obtainMessage(352);
			msg.getData().putInt("id",id);
			msg.getData().putInt("type",type);
			msg.getData().putInt("dataLen",dataLen);
			msg.getData().putDouble("time",time);
			msg.getData().putInt("proxyType",proxyType);
			this.sendMessage(msg);
		}

	}

	/**
	 * A page-load milestone from the core (state 1 first content shown, 2 content taller than the
	 * view), recorded with the event statistics on the calling thread, as WebViewCore.reportStat
	 * does; the time is not part of that record.
	 */
	public final void onLoadStatistic(String url,int state,int dataLen,double time,int proxyType){
		if(url!=null&&!url.startsWith("http://ext:")){
			EventStat.getInstance().record(url,state,proxyType,dataLen);
		}
	}

	public final void onPostMessage(int length,Object data){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(353);
			msg.arg1=length;
			// The length goes as arg1 and the data as obj for case 353.
			msg.obj=data;
			this.sendMessage(msg);
		}

	}

	public final void notifyResume(){
		if(this.webViewClient!=null){
			this.sendMessage(this.obtainMessage(229));
		}

	}

	/**
	 * The titles and values go into one vector, titles at index 0 and values at index 1, which
	 * case 231 reads.
	 */
	public final void onSelectionListUpdated(Vector mTitles,Vector mValues){
		if(this.webViewClient!=null){
			Message msg=this.obtainMessage(231);
			Vector data=new Vector();
			data.add(mTitles);
			data.add(mValues);
			msg.obj=data;
			this.sendMessage(msg);
		}

	}

	public final void onJsExecutionChanged(int isJsExecuting){
		if(this.webViewClient!=null){
			Message msg=this.obtainMessage(554);
			msg.getData().putInt("jsexecuting",isJsExecuting);
			this.sendMessage(msg);
		}

	}

	public final void onPreReadFinished2(HashMap preObj){
		if(this.webViewClient!=null){
			Message msg=this.obtainMessage(232);
			msg.obj=preObj;
			this.sendMessage(msg);
		}

	}

	public final void onLoadingStateChange(boolean loading){
		if(this.webViewClient!=null){
			String actionType;
			if(this.webView==null){
				actionType=null;
			}else{
				// The view's URL is read at send time, before the message waits in the queue.
				actionType=this.webView.getUrl();
			}

			Message msg=this.obtainMessage(505,loading?1:0,0);
			msg.getData().putString("url",actionType);
			this.sendMessage(msg);
		}
	}

	/**
	 * Sent without a client check; case 510 still needs a web view client to deliver it.
	 */
	public final void resetAddedViewHeight(){
		Message msg=this.obtainMessage(510);
		msg.arg1=0;
		msg.arg2=0;
		msg.getData().putInt("addedViewHeight",-1);
		this.sendMessage(msg);
	}

	public final void onEditorContentChanged(String info){
		// Sent without a client check; case 511 gives the text to the web view client if one is
		// set.
		Message msg=this.obtainMessage(511);
		msg.getData().putString("editor-content",info);
		this.sendMessage(msg);
	}

	public final void postNotifyLoaded(){
		// The runnable is queued after any messages already waiting.
		this.post(new ShowDialogRunnable(this));
	}

	public final void postNotifyReady(){
		this.post(new HideDialogRunnable(this));
	}

	public final void onRangeChanged(String[] array,int[] enabledArray,int[] selectedArray){
		if(this.webViewClient!=null){
			Message msg=this.obtainMessage(521);
			msg.getData().putStringArray("array",array);
			msg.getData().putIntArray("enabledArray",enabledArray);
			msg.getData().putIntArray("selectedArray",selectedArray);
			this.sendMessage(msg);
		}

	}

	public final void onBatchUpdate(String[] array,int[] enabledArray,int selected){
		if(this.webViewClient!=null){
			Message msg=this.obtainMessage(520);
			msg.arg1=selected;
			msg.getData().putStringArray("array",array);
			msg.getData().putIntArray("enabledArray",enabledArray);
			this.sendMessage(msg);
		}

	}

	public final void onNoEngineFound(){
	}

	/**
	 * The core has drawn (or failed to draw) the page steps back or forward into the caller's
	 * bitmap; the answer goes to the client as onTilesReady (request id, a cached request of 0
	 * steps, back, bitmap, drawn).
	 */
	public final void onBackForwardPreview(int requestId,int steps,boolean forward,Bitmap bitmap,boolean drawn){
		// For example requestId 7 with steps 2 and forward false calls onTilesReady(7, false,
		// true, ...), so arg1 becomes -1 and case 401 reports showProgress as true.
		onTilesReady(requestId,steps==0,!forward,bitmap,drawn);
	}

	/**
	 * The elapsed time travels as arg1 to case 530.
	 */
	public final void onPrompt(int elapsedMillis){
		if(this.webViewClient!=null){
			Message msg=this.obtainMessage(530);
			msg.arg1=elapsedMillis;
			this.sendMessage(msg);
		}

	}

	public final void onVideoPlayingChanged(String url,String mimeType,boolean isPlaying){
		if(this.downloadListener!=null){
			Message msg=this.obtainMessage(416);
			Bundle bundle=msg.getData();
			bundle.putString("url",url);
			bundle.putString("mimetype",mimeType);
			bundle.putBoolean("videoplaying",isPlaying);
			this.sendMessage(msg);
		}

	}

	/**
	 * The format type goes as obj and the show flag and date value in the Bundle, as case 540
	 * reads them.
	 */
	public final void onShowDatePicker(boolean show,DateFormatType type,double currentDate){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(540);
			msg.obj=type;
			Bundle bundle=msg.getData();
			bundle.putBoolean("show",show);
			bundle.putDouble("valueAsDate",currentDate);
			this.sendMessage(msg);
		}

	}

	public final void onSearchRequested(String query){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(541);
			msg.obj=query;
			this.sendMessage(msg);
		}

	}

	public final void onViewportChanged(HashMap propMap){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(550);
			msg.obj=propMap;
			this.sendMessage(msg);
		}

	}

	public final void onMetaDataChanged(HashMap metaMap){
		if(this.chromeClient!=null){
			Message msg=this.obtainMessage(551);
			msg.obj=metaMap;
			this.sendMessage(msg);
		}

	}

	/**
	 * The text travels as obj in message 552, which case 552 gives to the chrome client's
	 * onLinkHovered.
	 */
	public final void onEditorContent(String editorCon){
		if(this.webViewClient!=null){
			Message msg=this.obtainMessage(552);
			msg.obj=editorCon;
			this.sendMessage(msg);
		}

	}
}
