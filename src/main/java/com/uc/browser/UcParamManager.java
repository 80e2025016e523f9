/*
 * Eagerly created singleton that answers string and int parameter queries through a static param
 * interface and, when notified with key code 44, tells each registered listener that parameters
 * changed.
 */
package com.uc.browser;

import com.MelvaLor.jnibridge.ModelAgentListener;
import com.uc.uidl.gen.UcParamInterface;

import java.util.ArrayList;
import java.util.Iterator;

public final class UcParamManager
  implements ModelAgentListener
{
  private static UcParamManager sInstance = new UcParamManager();
  private static final UcParamInterface sParamInterface = new UcParamInterface();
  /**
   * Listeners are kept in add order with no duplicate check, so one added twice is called twice
   * per update.
   */
  private ArrayList mListeners = new ArrayList();

  public static UcParamManager getInstance()
  {
    return sInstance;
  }

  public static String getParam(String key)
  {
    return sParamInterface.queryString(key);
  }

  public static int getParamInt(String key)
  {
    return sParamInterface.queryInt(key);
  }

  public final void addListener(UcParamListener listener)
  {
    if (this.mListeners != null)
      this.mListeners.add(listener);
  }

  @Override
  public final void onNotify(int keyCode, int sourceType, Object data)
  {
    if (keyCode == 44)
    {
      Iterator iterator = this.mListeners.iterator();
      while (iterator.hasNext())
      {
        UcParamListener listener = (UcParamListener)iterator.next();
        // Null entries are skipped rather than stopping the loop.
        if (listener != null)
          listener.onUcParamUpdate();
      }
    }
  }
}
