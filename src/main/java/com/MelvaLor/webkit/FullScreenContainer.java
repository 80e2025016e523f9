/*
 * Frame layout that hosts a plugin in full screen and routes its input back to the owning WebView.
 * Non-system keys and trackball events go to the WebView. Touches other than moves, and size
 * changes, are sent as messages to the web view core. A tracked release of key code 4 ends full
 * screen. recomputeViewAttributes is re-posted through a handler when it is called off the main
 * thread.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

final class FullScreenContainer extends FrameLayout
{
  final FullScreenPluginHolder holder;
  /**
   * Handler() binds to the looper of the thread that constructs the container, and re-posted calls
   * run there.
   */
  final Handler handler = new FullScreenHandler(this);

  FullScreenContainer(FullScreenPluginHolder paramFullScreenPluginHolder, Context paramContext)
  {
    super(paramContext);
    this.holder = paramFullScreenPluginHolder;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean onKeyDown;
    // System keys keep FrameLayout's default handling; all other keys are forwarded and reported
    // as consumed.
    if (event.isSystem()){
      onKeyDown = super.onKeyDown(keyCode,event);
      return onKeyDown;
    }else {
    	holder.webView.onKeyDown(keyCode, event);
    	onKeyDown = true;
    }
    return onKeyDown;
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    boolean onKeyUp;
    // Only a tracked, uncanceled release of key code 4 exits full screen; any other release falls
    // through to the normal routing.
    if ((keyCode == 4) && (event.isTracking()) && (!event.isCanceled())) {
    	holder.exitFullScreen();
        onKeyUp = true;
        return onKeyUp;
    }
    if (event.isSystem()){
    	onKeyUp = super.onKeyUp(keyCode,event);
    	return onKeyUp;
    }else {
    	holder.webView.onKeyUp(keyCode, event);
    	onKeyUp = true;
    }
    return onKeyUp;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    boolean onTouchEvent=false;
    int iAction = event.getAction();
    int iX = (int)event.getX();
    int iY = (int)event.getY();
    // Move events are neither forwarded nor consumed. Every other action is sent with the plugin
    // id, and with integer x and y in the message data, and is consumed even when no core exists.
    if(iAction== MotionEvent.ACTION_MOVE){
    	onTouchEvent = false;
    }else{
        Message localMessage = Message.obtain(null, 303, iAction, this.holder.pluginId);
        localMessage.getData().putInt("x", iX);
        localMessage.getData().putInt("y", iY);
        
        if(this.holder.webView.getWebViewCore()!=null)
        	this.holder.webView.getWebViewCore().sendMessage(localMessage);
        
        onTouchEvent = true;
    }
    return onTouchEvent;
  }

  @Override
  public boolean onTrackballEvent(MotionEvent event)
  {
    this.holder.webView.onTrackballEvent(event);
    return true;
  }

  @Override
  protected void onSizeChanged(int width, int height, int oWidth, int oHeight)
  {
      Message localMessage = Message.obtain(null, 304);
	if(this.holder.webView.getWebViewCore()!=null)
		this.holder.webView.getWebViewCore().sendMessage(localMessage);
    super.onSizeChanged(width, height, oWidth, oHeight);
  }

  @Override
  public void recomputeViewAttributes(View paramView)
  {
	  // Only the main thread calls through; other threads hand the view to the handler, which
	  // calls this method again on its looper.
	  if(Looper.myLooper() == Looper.getMainLooper())
		{
	        super.recomputeViewAttributes(paramView);
		}
		else
		{
			// Re-post to the main thread
			handler.sendMessage(handler.obtainMessage(1, paramView));
		}
  }
}
