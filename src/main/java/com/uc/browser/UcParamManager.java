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
  private ArrayList mListeners = new ArrayList();

  public static UcParamManager getInstance()
  {
    return sInstance;
  }

  public static String getParam(String paramString)
  {
    return sParamInterface.queryString(paramString);
  }

  public static int getParamInt(String paramString)
  {
    return sParamInterface.queryInt(paramString);
  }

  public final void addListener(UcParamListener paramUcParamListener)
  {
    if (this.mListeners != null)
      this.mListeners.add(paramUcParamListener);
  }

  @Override
  public final void onNotify(int paramInt1, int paramInt2, Object paramObject)
  {
    if (paramInt1 == 44)
    {
      Iterator localIterator = this.mListeners.iterator();
      while (localIterator.hasNext())
      {
        UcParamListener localUcParamListener = (UcParamListener)localIterator.next();
        if (localUcParamListener != null)
          localUcParamListener.onUcParamUpdate();
      }
    }
  }
}
