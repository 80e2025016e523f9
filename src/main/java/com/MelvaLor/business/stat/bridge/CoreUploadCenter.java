/*
 * Receives stat events from native code through the overloaded static onStateChanged methods, each
 * of which packs its arguments into a fresh Bundle under the keys "arg1" to "argN" in parameter
 * order. It then hands the Bundle to dispatch, which picks a controller singleton by notify type
 * and calls its handle method. Controllers read "arg1" to choose a stat, then read the other keys
 * with fixed getter types. So the overload the native side calls must store each key with the type
 * the chosen controller reads, or the controller will not see the stored value.
 */
package com.MelvaLor.business.stat.bridge;

import android.os.Bundle;

import com.MelvaLor.Annotation.Jni;

public class CoreUploadCenter {
   /**
    * Lazily created singleton; the class has no instance fields, so the object carries no state.
    */
   private static CoreUploadCenter instance = null;
   
   private CoreUploadCenter() {
     super();
   }
   
   /**
    * Synchronized on the class, so concurrent first calls from native threads still create only
    * one instance.
    */
   @Jni
   public synchronized static CoreUploadCenter getInstance() {
     if (instance == null) {
       instance = new CoreUploadCenter();
     }
     return instance;
   }
   
   @Jni
   public static void onStateChanged(int notifyType, String arg1, String arg2, int arg3) {
     // The result is discarded and dispatch never uses it; each overload only makes sure the
     // singleton exists.
     getInstance();
     // A new Bundle per call keeps events from sharing arguments.
     Bundle args = new Bundle();
     args.putString("arg1", arg1);
     args.putString("arg2", arg2);
     args.putInt("arg3", arg3);
     dispatch(notifyType, args);
   }
   
   @Jni
   public static void onStateChanged(int notifyType, String arg1, int arg2, int arg3) {
     getInstance();
     Bundle args = new Bundle();
     args.putString("arg1", arg1);
     args.putInt("arg2", arg2);
     args.putInt("arg3", arg3);
     dispatch(notifyType, args);
   }
   
   @Jni
   public static void onStateChanged(int notifyType, String arg1, int arg2) {
     getInstance();
     Bundle args = new Bundle();
     args.putString("arg1", arg1);
     args.putInt("arg2", arg2);
     dispatch(notifyType, args);
   }
   
   @Jni
   public static void onStateChanged(int notifyType, String arg1, boolean arg2) {
     getInstance();
     Bundle args = new Bundle();
     args.putString("arg1", arg1);
     args.putBoolean("arg2", arg2);
     dispatch(notifyType, args);
   }
   
   @Jni
   public static void onStateChanged(int notifyType, String arg1) {
     getInstance();
     Bundle args = new Bundle();
     args.putString("arg1", arg1);
     dispatch(notifyType, args);
   }
   
   @Jni
   public static void onStateChanged(int notifyType, String arg1, String arg2) {
     getInstance();
     Bundle args = new Bundle();
     args.putString("arg1", arg1);
     args.putString("arg2", arg2);
     dispatch(notifyType, args);
   }
   
   @Jni
   public static void onStateChanged(int notifyType, String arg1, int arg2, long arg3) {
     getInstance();
     Bundle args = new Bundle();
     args.putString("arg1", arg1);
     args.putInt("arg2", arg2);
     args.putLong("arg3", arg3);
     dispatch(notifyType, args);
   }
   
   @Jni
   public static void onStateChanged(int notifyType, String arg1, String arg2, String arg3, int arg4) {
     getInstance();
     Bundle args = new Bundle();
     args.putString("arg1", arg1);
     args.putString("arg2", arg2);
     args.putString("arg3", arg3);
     args.putInt("arg4", arg4);
     dispatch(notifyType, args);
   }
   
   @Jni
   public static void onStateChanged(int notifyType, String arg1, String arg2, String arg3, String arg4, int arg5) {
     getInstance();
     Bundle args = new Bundle();
     args.putString("arg1", arg1);
     args.putString("arg2", arg2);
     args.putString("arg3", arg3);
     args.putString("arg4", arg4);
     args.putInt("arg5", arg5);
     dispatch(notifyType, args);
   }
   
   /**
    * arg2 must be a byte[]. Any other type makes this cast throw before dispatch, outside
    * its exception handler, so the exception reaches the native caller.
    */
   @Jni
   public static void onStateChanged(int notifyType, String arg1, Object arg2) {
     getInstance();
     Bundle args = new Bundle();
     args.putString("arg1", arg1);
     args.putByteArray("arg2", (byte[])arg2);
     dispatch(notifyType, args);
   }
   
   @Jni
   public static void onStateChanged(int notifyType, String arg1, String arg2, String arg3, String arg4) {
     getInstance();
     Bundle args = new Bundle();
     args.putString("arg1", arg1);
     args.putString("arg2", arg2);
     args.putString("arg3", arg3);
     args.putString("arg4", arg4);
     dispatch(notifyType, args);
   }
   
   @Jni
   public static void onStateChanged(int notifyType, String arg1, int arg2, int arg3, int arg4) {
     getInstance();
     Bundle args = new Bundle();
     args.putString("arg1", arg1);
     args.putInt("arg2", arg2);
     args.putInt("arg3", arg3);
     args.putInt("arg4", arg4);
     dispatch(notifyType, args);
   }
   
   @Jni
   public static void onStateChanged(int notifyType, String arg1, String arg2, String arg3, int arg4, int arg5, int arg6, int arg7) {
     getInstance();
     Bundle args = new Bundle();
     args.putString("arg1", arg1);
     args.putString("arg2", arg2);
     args.putString("arg3", arg3);
     args.putInt("arg4", arg4);
     args.putInt("arg5", arg5);
     args.putInt("arg6", arg6);
     args.putInt("arg7", arg7);
     dispatch(notifyType, args);
   }
   
   @Jni
   public static void onStateChanged(int notifyType, String arg1, String arg2, int arg3, int arg4) {
     getInstance();
     Bundle args = new Bundle();
     args.putString("arg1", arg1);
     args.putString("arg2", arg2);
     args.putInt("arg3", arg3);
     args.putInt("arg4", arg4);
     dispatch(notifyType, args);
   }
   
   @Jni
   public static void onStateChanged(int notifyType, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6)
   {
     getInstance();
     Bundle args = new Bundle();
     args.putString("arg1", arg1);
     args.putString("arg2", arg2);
     args.putString("arg3", arg3);
     args.putString("arg4", arg4);
     args.putString("arg5", arg5);
     args.putString("arg6", arg6);
     dispatch(notifyType, args);
   }
   
   /**
    * Routes by notify type: 1 load, 2 ContentStatController, 3 layout, 4 JavaScript, 5 LauncherStatController.
    * An unknown type throws and is caught below. So is every exception a controller throws,
    * including unmapped names and unknown cases, so a failed stat never propagates back to the
    * native caller.
    */
   private static void dispatch(int notifyType, Bundle args)
   {
     try
     {
       StatController controller = null;
       switch (notifyType)
       {
       case 1: 
         controller = LoadStatController.getInstance();
         break;
       case 4: 
         controller = JsStatController.getInstance();
         break;
       case 2: 
         controller = ContentStatController.getInstance();
         break;
       case 3: 
         controller = LayoutStatController.getInstance();
         break;
       case 5: 
         controller = LauncherStatController.getInstance();
         break;
       default: 
         throw new IllegalStateException("The notifyType is illegal");
       }
       // Every case that does not throw assigns a controller, so controller is non-null here.
       controller.handle(args);
     }
     catch (Exception e)
     {
       // failures while recording stats are ignored
     }
   }
}
