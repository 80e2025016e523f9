package com.MelvaLor.business.stat.bridge;

import android.os.Bundle;

import com.MelvaLor.Annotation.Jni;

/**
 * Entry points called from native code. Each overload stores its arguments after the first, in
 * order, under "arg1", "arg2" and so on, then dispatches on the first int. The controllers read
 * these keys by position, so changing an overload's order or types changes what they receive.
 */
public class CoreUploadCenter {
   private static CoreUploadCenter instance = null;
   
   private CoreUploadCenter() {
     super();
   }
   
   @Jni
   public synchronized static CoreUploadCenter getInstance() {
     if (instance == null) {
       instance = new CoreUploadCenter();
     }
     return instance;
   }
   
   @Jni
   public static void onStateChanged(int paramInt1, String paramString1, String paramString2, int paramInt2) {
     // The returned instance is unused; the call only ensures the singleton exists before
     // dispatch.
     getInstance();
     Bundle localBundle = new Bundle();
     localBundle.putString("arg1", paramString1);
     localBundle.putString("arg2", paramString2);
     localBundle.putInt("arg3", paramInt2);
     dispatch(paramInt1, localBundle);
   }
   
   @Jni
   public static void onStateChanged(int paramInt1, String paramString, int paramInt2, int paramInt3) {
     getInstance();
     Bundle localBundle = new Bundle();
     localBundle.putString("arg1", paramString);
     localBundle.putInt("arg2", paramInt2);
     localBundle.putInt("arg3", paramInt3);
     dispatch(paramInt1, localBundle);
   }
   
   @Jni
   public static void onStateChanged(int paramInt1, String paramString, int paramInt2) {
     getInstance();
     Bundle localBundle = new Bundle();
     localBundle.putString("arg1", paramString);
     localBundle.putInt("arg2", paramInt2);
     dispatch(paramInt1, localBundle);
   }
   
   @Jni
   public static void onStateChanged(int paramInt, String paramString, boolean paramBoolean) {
     getInstance();
     Bundle localBundle = new Bundle();
     localBundle.putString("arg1", paramString);
     localBundle.putBoolean("arg2", paramBoolean);
     dispatch(paramInt, localBundle);
   }
   
   @Jni
   public static void onStateChanged(int paramInt, String paramString) {
     getInstance();
     Bundle localBundle = new Bundle();
     localBundle.putString("arg1", paramString);
     dispatch(paramInt, localBundle);
   }
   
   @Jni
   public static void onStateChanged(int paramInt, String paramString1, String paramString2) {
     getInstance();
     Bundle localBundle = new Bundle();
     localBundle.putString("arg1", paramString1);
     localBundle.putString("arg2", paramString2);
     dispatch(paramInt, localBundle);
   }
   
   @Jni
   public static void onStateChanged(int paramInt1, String paramString, int paramInt2, long paramLong) {
     getInstance();
     Bundle localBundle = new Bundle();
     localBundle.putString("arg1", paramString);
     localBundle.putInt("arg2", paramInt2);
     localBundle.putLong("arg3", paramLong);
     dispatch(paramInt1, localBundle);
   }
   
   @Jni
   public static void onStateChanged(int paramInt1, String paramString1, String paramString2, String paramString3, int paramInt2) {
     getInstance();
     Bundle localBundle = new Bundle();
     localBundle.putString("arg1", paramString1);
     localBundle.putString("arg2", paramString2);
     localBundle.putString("arg3", paramString3);
     localBundle.putInt("arg4", paramInt2);
     dispatch(paramInt1, localBundle);
   }
   
   @Jni
   public static void onStateChanged(int paramInt, String paramString1, String paramString2, String paramString3, String paramString4, int paramInt2) {
     getInstance();
     Bundle localBundle = new Bundle();
     localBundle.putString("arg1", paramString1);
     localBundle.putString("arg2", paramString2);
     localBundle.putString("arg3", paramString3);
     localBundle.putString("arg4", paramString4);
     localBundle.putInt("arg5", paramInt2);
     dispatch(paramInt, localBundle);
   }
   
   /**
    * paramObject must be a byte[]. Any other type makes this cast throw before dispatch, outside
    * its exception handler, so the exception reaches the native caller.
    */
   @Jni
   public static void onStateChanged(int paramInt, String paramString, Object paramObject) {
     getInstance();
     Bundle localBundle = new Bundle();
     localBundle.putString("arg1", paramString);
     localBundle.putByteArray("arg2", (byte[])paramObject);
     dispatch(paramInt, localBundle);
   }
   
   @Jni
   public static void onStateChanged(int paramInt, String paramString1, String paramString2, String paramString3, String paramString4) {
     getInstance();
     Bundle localBundle = new Bundle();
     localBundle.putString("arg1", paramString1);
     localBundle.putString("arg2", paramString2);
     localBundle.putString("arg3", paramString3);
     localBundle.putString("arg4", paramString4);
     dispatch(paramInt, localBundle);
   }
   
   @Jni
   public static void onStateChanged(int paramInt1, String paramString, int paramInt2, int paramInt3, int paramInt4) {
     getInstance();
     Bundle localBundle = new Bundle();
     localBundle.putString("arg1", paramString);
     localBundle.putInt("arg2", paramInt2);
     localBundle.putInt("arg3", paramInt3);
     localBundle.putInt("arg4", paramInt4);
     dispatch(paramInt1, localBundle);
   }
   
   @Jni
   public static void onStateChanged(int paramInt1, String paramString1, String paramString2, String paramString3, int paramInt2, int paramInt3, int paramInt4, int paramInt5) {
     getInstance();
     Bundle localBundle = new Bundle();
     localBundle.putString("arg1", paramString1);
     localBundle.putString("arg2", paramString2);
     localBundle.putString("arg3", paramString3);
     localBundle.putInt("arg4", paramInt2);
     localBundle.putInt("arg5", paramInt3);
     localBundle.putInt("arg6", paramInt4);
     localBundle.putInt("arg7", paramInt5);
     dispatch(paramInt1, localBundle);
   }
   
   @Jni
   public static void onStateChanged(int paramInt1, String paramString1, String paramString2, int paramInt2, int paramInt3) {
     getInstance();
     Bundle localBundle = new Bundle();
     localBundle.putString("arg1", paramString1);
     localBundle.putString("arg2", paramString2);
     localBundle.putInt("arg3", paramInt2);
     localBundle.putInt("arg4", paramInt3);
     dispatch(paramInt1, localBundle);
   }
   
   @Jni
   public static void onStateChanged(int paramInt, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6)
   {
     getInstance();
     Bundle localBundle = new Bundle();
     localBundle.putString("arg1", paramString1);
     localBundle.putString("arg2", paramString2);
     localBundle.putString("arg3", paramString3);
     localBundle.putString("arg4", paramString4);
     localBundle.putString("arg5", paramString5);
     localBundle.putString("arg6", paramString6);
     dispatch(paramInt, localBundle);
   }
   
   /**
    * Routes by notify type: 1 load, 2 ContentHandler, 3 layout, 4 JavaScript, 5 LauncherItemView.
    * An unknown type throws and is caught below. So is every exception a controller throws,
    * including unmapped names and unknown cases, so a failed stat never propagates back to the
    * native caller.
    */
   private static void dispatch(int paramInt, Bundle paramBundle)
   {
     try
     {
       Object localObject = null;
       switch (paramInt)
       {
       case 1: 
         localObject = LoadStatController.getInstance();
         break;
       case 4: 
         localObject = JsStatController.getInstance();
         break;
       case 2: 
         localObject = ContentHandler.getInstance();
         break;
       case 3: 
         localObject = LayoutStatController.getInstance();
         break;
       case 5: 
         localObject = LauncherItemView.getInstance();
         break;
       default: 
         throw new IllegalStateException("The notifyType is illegal");
       }
       ((StatController)localObject).handle(paramBundle);
     }
     catch (Exception localException)
     {
       // failures while recording stats are ignored
     }
   }
}
