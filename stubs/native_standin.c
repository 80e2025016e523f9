/*
 * Stand-in for the app's native libraries, which cannot be had: the web engine
 * (libWebCore_UC.so: renderer, layout, JavaScript, network stack, and the per-SDK
 * glue libandroid_uc_4x.so whose path UCMobileWebKit hands to nativeInit), the native
 * shell (libBrowserShell_UC.so: JNIProxy, models, download and HTTP services,
 * crash recorder, delta upgrade) and the security scanner (libUCSecurity.so).
 *
 * One source is built under each library name the Java side loads
 * (SharedObjectLoader.load / System.loadLibrary / System.load). It binds every
 * `native` method of the Java tree and answers just enough for the Java side to run:
 * non-zero handles where callers test for them, non-null objects where callers use
 * them, Java getters and setters passed through where the native side only relays
 * (PlatformInfoBridge), and, on a URL load, the page-load callbacks that the Java
 * frame forwards to the UI (started, progress, title, finished), with the page added to
 * the view's back/forward list and reported as visited, and a back/forward move or a reload that loads
 * the entry again. The laid-out page is as large as the view, with no scales of its own (so it
 * opens at the view's default scale), and a word selected at a point is a box around that point
 * with no text behind it. Find in page counts the matches in a local file's page (file://).
 * The download service's calls ("service_download" actions, registration) are handed
 * on to the Java stand-in com.MelvaLor.jnibridge.DownloadEngineStandin, which fetches.
 * The M9 protocol coding (SystemHelper.nativeM9Encode/Decode) is not reproduced: both
 * pass the bytes through unchanged, so the coded exchanges carry plain bytes.
 * Otherwise it fetches nothing, runs no script and draws nothing.
 */
#include <jni.h>
#include <stddef.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>

static volatile jint next_handle = 0x1000;

/* Fresh non-zero handle for a native object (frame, view, response, record...). */
static jint new_handle(void)
{
    return __sync_add_and_fetch(&next_handle, 8);
}

/* Looks a method up on the object's class; a missing method is skipped, not an error. */
static jmethodID find_method(JNIEnv *env, jobject obj, const char *name, const char *sig)
{
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID id = (*env)->GetMethodID(env, cls, name, sig);
    (*env)->DeleteLocalRef(env, cls);
    if (id == NULL)
        (*env)->ExceptionClear(env);
    return id;
}

/* Calls a void Java method; returns 0 when the callee threw (the exception stays pending). */
static int call_void(JNIEnv *env, jobject obj, const char *name, const char *sig, ...)
{
    jmethodID id;
    va_list args;
    if (obj == NULL || (id = find_method(env, obj, name, sig)) == NULL)
        return 1;
    va_start(args, sig);
    (*env)->CallVoidMethodV(env, obj, id, args);
    va_end(args);
    return !(*env)->ExceptionCheck(env);
}

static jobject call_object(JNIEnv *env, jobject obj, const char *name, const char *sig, ...)
{
    jmethodID id;
    jobject result;
    va_list args;
    if (obj == NULL || (id = find_method(env, obj, name, sig)) == NULL)
        return NULL;
    va_start(args, sig);
    result = (*env)->CallObjectMethodV(env, obj, id, args);
    va_end(args);
    return result;
}

static jint call_int(JNIEnv *env, jobject obj, const char *name, const char *sig, ...)
{
    jmethodID id;
    jint result;
    va_list args;
    if (obj == NULL || (id = find_method(env, obj, name, sig)) == NULL)
        return 0;
    va_start(args, sig);
    result = (*env)->CallIntMethodV(env, obj, id, args);
    va_end(args);
    return result;
}

static jboolean call_boolean(JNIEnv *env, jobject obj, const char *name, const char *sig, ...)
{
    jmethodID id;
    jboolean result;
    va_list args;
    if (obj == NULL || (id = find_method(env, obj, name, sig)) == NULL)
        return JNI_FALSE;
    va_start(args, sig);
    result = (*env)->CallBooleanMethodV(env, obj, id, args);
    va_end(args);
    return result;
}

static jdouble call_double(JNIEnv *env, jobject obj, const char *name, const char *sig, ...)
{
    jmethodID id;
    jdouble result;
    va_list args;
    if (obj == NULL || (id = find_method(env, obj, name, sig)) == NULL)
        return 0;
    va_start(args, sig);
    result = (*env)->CallDoubleMethodV(env, obj, id, args);
    va_end(args);
    return result;
}

/* Writes an int field (a native handle) of a Java object; a missing field is skipped. */
static void set_int_field(JNIEnv *env, jobject obj, const char *name, jint value)
{
    jclass cls;
    jfieldID id;
    if (obj == NULL)
        return;
    cls = (*env)->GetObjectClass(env, obj);
    id = (*env)->GetFieldID(env, cls, name, "I");
    (*env)->DeleteLocalRef(env, cls);
    if (id == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    (*env)->SetIntField(env, obj, id, value);
}

static jobject get_object_field(JNIEnv *env, jobject obj, const char *name, const char *sig)
{
    jclass cls;
    jfieldID id;
    if (obj == NULL)
        return NULL;
    cls = (*env)->GetObjectClass(env, obj);
    id = (*env)->GetFieldID(env, cls, name, sig);
    (*env)->DeleteLocalRef(env, cls);
    if (id == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return (*env)->GetObjectField(env, obj, id);
}

static jint get_int_field(JNIEnv *env, jobject obj, const char *name)
{
    jclass cls;
    jfieldID id;
    if (obj == NULL)
        return 0;
    cls = (*env)->GetObjectClass(env, obj);
    id = (*env)->GetFieldID(env, cls, name, "I");
    (*env)->DeleteLocalRef(env, cls);
    if (id == NULL) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    return (*env)->GetIntField(env, obj, id);
}

/* Content box (left, top, right, bottom) of the word last selected. */
static jint word_box[4];

/* Sets one corner (android.graphics.PointF field) of a QuadF. */
static void set_quad_point(JNIEnv *env, jobject quad, const char *name, jint x, jint y)
{
    jobject p = get_object_field(env, quad, name, "Landroid/graphics/PointF;");
    call_void(env, p, "set", "(FF)V", (jfloat) x, (jfloat) y);
    if (p != NULL)
        (*env)->DeleteLocalRef(env, p);
}

/* New instance of a project class through its no-argument constructor. */
static jobject new_object(JNIEnv *env, const char *class_name)
{
    jclass cls = (*env)->FindClass(env, class_name);
    jmethodID ctor;
    jobject obj;
    if (cls == NULL)
        return NULL;
    ctor = (*env)->GetMethodID(env, cls, "<init>", "()V");
    obj = ctor == NULL ? NULL : (*env)->NewObject(env, cls, ctor);
    (*env)->DeleteLocalRef(env, cls);
    return obj;
}

static jstring empty_string(JNIEnv *env)
{
    return (*env)->NewStringUTF(env, "");
}

/* The frame's back/forward list, reached through its callback proxy. */
static jobject history_list(JNIEnv *env, jobject frame)
{
    jobject proxy = get_object_field(env, frame, "mCallbackProxy",
                                     "Lcom/MelvaLor/webkit/WebViewCallbackProxy;");
    jobject list = call_object(env, proxy, "getBackForwardList",
                               "()Lcom/MelvaLor/webkit/WebBackForwardList;");
    if (proxy != NULL)
        (*env)->DeleteLocalRef(env, proxy);
    return list;
}

/*
 * A committed new page enters the history as the engine does it: a fresh item (native handle,
 * URL, original URL, title = the URL, no icon) added through WebBackForwardList.addHistoryItem.
 */
static int add_history_item(JNIEnv *env, jobject frame, jstring url)
{
    jobject list = history_list(env, frame);
    jclass cls;
    jmethodID ctor;
    jobject item = NULL;
    int ok;
    if (list == NULL)
        return !(*env)->ExceptionCheck(env);
    cls = (*env)->FindClass(env, "com/MelvaLor/webkit/WebHistoryItem");
    if (cls == NULL) {
        (*env)->ExceptionClear(env);
        (*env)->DeleteLocalRef(env, list);
        return 1;
    }
    ctor = (*env)->GetMethodID(env, cls, "<init>", "(I)V");
    if (ctor != NULL)
        item = (*env)->NewObject(env, cls, ctor, new_handle());
    else
        (*env)->ExceptionClear(env);
    (*env)->DeleteLocalRef(env, cls);
    if (item == NULL) {
        (*env)->DeleteLocalRef(env, list);
        return !(*env)->ExceptionCheck(env);
    }
    ok = call_void(env, item, "update",
                   "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/graphics/Bitmap;)V",
                   url, url, url, NULL)
         && call_void(env, list, "addHistoryItem", "(Lcom/MelvaLor/webkit/WebHistoryItem;)V", item);
    (*env)->DeleteLocalRef(env, item);
    (*env)->DeleteLocalRef(env, list);
    return ok;
}

/* A new page is a visit: the engine tells the frame's callback proxy (not a reload). */
static int update_visited_history(JNIEnv *env, jobject frame, jstring url)
{
    jobject proxy = get_object_field(env, frame, "mCallbackProxy",
                                     "Lcom/MelvaLor/webkit/WebViewCallbackProxy;");
    int ok = call_void(env, proxy, "doUpdateVisitedHistory", "(Ljava/lang/String;Z)V", url, JNI_FALSE);
    if (proxy != NULL)
        (*env)->DeleteLocalRef(env, proxy);
    return ok;
}

/* Load types the frame is told of: a new page, or a move to an entry of the history. */
#define LOAD_TYPE_STANDARD 0
#define LOAD_TYPE_INDEXED_BACK_FORWARD 3

/*
 * The laid-out page's viewport, as a new stage: no scales declared by the page, and a layout
 * width equal to the view's width, so the page opens at the view's default scale.
 */
static void report_viewport(JNIEnv *env, jobject core)
{
    jobject args = new_object(env, "com/MelvaLor/webkit/ZoomScaleResolver$CoreScaleArgs");
    jclass cls;
    jfieldID id;
    if (args == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    cls = (*env)->GetObjectClass(env, args);
    id = (*env)->GetFieldID(env, cls, "mStageId", "I");
    if (id != NULL)
        (*env)->SetIntField(env, args, id, new_handle());
    id = id == NULL ? NULL : (*env)->GetFieldID(env, cls, "mContentWidth", "I");
    if (id != NULL)
        (*env)->SetIntField(env, args, id, get_int_field(env, core, "mViewWidth"));
    else
        (*env)->ExceptionClear(env);
    (*env)->DeleteLocalRef(env, cls);
    call_void(env, core, "dispatchCoreScaleArgs", "(ZLcom/MelvaLor/webkit/ZoomScaleResolver$CoreScaleArgs;)V", JNI_FALSE, args);
    (*env)->DeleteLocalRef(env, args);
}

/*
 * A page load as the engine reports it to the frame: started, committed, progress,
 * title (the URL itself, as nothing is parsed), finished, then the first layout.
 * At the commit a new page is added to the back/forward list (history_index < 0), or the
 * list's current entry becomes history_index (a back/forward move).
 * Stops at the first callback that throws, leaving the exception to the caller.
 */
static void report_page_load(JNIEnv *env, jobject frame, jstring url, jint history_index)
{
    jobject core;
    jint load_type = history_index < 0 ? LOAD_TYPE_STANDARD : LOAD_TYPE_INDEXED_BACK_FORWARD;
    if (!call_void(env, frame, "loadStarted", "(Ljava/lang/String;Landroid/graphics/Bitmap;IZ)V",
                   url, NULL, load_type, JNI_TRUE))
        return;
    if (!call_void(env, frame, "setProgress", "(I)V", 10))
        return;
    if (!call_void(env, frame, "transitionToCommitted", "(IZ)V", load_type, JNI_TRUE))
        return;
    if (history_index < 0) {
        if (!add_history_item(env, frame, url) || !update_visited_history(env, frame, url))
            return;
    } else {
        jobject list = history_list(env, frame);
        int ok = call_void(env, list, "setCurrentIndex", "(I)V", history_index);
        if (list != NULL)
            (*env)->DeleteLocalRef(env, list);
        if (!ok)
            return;
    }
    if (!call_void(env, frame, "setTitle", "(Ljava/lang/String;)V", url))
        return;
    if (!call_void(env, frame, "setProgress", "(I)V", 100))
        return;
    if (!call_void(env, frame, "loadFinished", "(Ljava/lang/String;IZ)V", url, load_type, JNI_TRUE))
        return;
    core = get_object_field(env, frame, "mWebViewCore", "Lcom/MelvaLor/webkit/WebViewCore;");
    if (!call_void(env, core, "didFirstLayout", "(ZZ)V", JNI_TRUE, JNI_FALSE))
        return;
    report_viewport(env, core);
}

/*
 * A back/forward move: the entry steps away from the current one is loaded again through the
 * same callbacks and becomes the current one. A move out of the list does nothing; a reload
 * (steps 0) loads the current entry again.
 */
static void go_back_or_forward(JNIEnv *env, jobject frame, jint steps, int reload)
{
    jobject list = history_list(env, frame);
    jint index;
    jobject item;
    jstring url;
    if (list == NULL)
        return;
    index = call_int(env, list, "getCurrentIndex", "()I") + steps;
    if ((*env)->ExceptionCheck(env) || (steps == 0 && !reload) || index < 0
            || index >= call_int(env, list, "getSize", "()I")) {
        (*env)->DeleteLocalRef(env, list);
        return;
    }
    item = call_object(env, list, "getItemAtIndex", "(I)Lcom/MelvaLor/webkit/WebHistoryItem;", index);
    (*env)->DeleteLocalRef(env, list);
    url = (jstring) call_object(env, item, "getUrl", "()Ljava/lang/String;");
    if (item != NULL)
        (*env)->DeleteLocalRef(env, item);
    if (url == NULL)
        return;
    report_page_load(env, frame, url, index);
    (*env)->DeleteLocalRef(env, url);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    return JNI_VERSION_1_6;
}

/* ---- com.MelvaLor.MediaPlayer.AnyMsg2WebkitProxy ---- */
JNIEXPORT void JNICALL Java_com_MelvaLor_MediaPlayer_AnyMsg2WebkitProxy_nativeOnPlay(JNIEnv *env, jclass clazz, jint nativePointer) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_MediaPlayer_AnyMsg2WebkitProxy_nativeOnPause(JNIEnv *env, jclass clazz, jint nativePointer) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_MediaPlayer_AnyMsg2WebkitProxy_nativeOnStop(JNIEnv *env, jclass clazz, jint nativePointer) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_MediaPlayer_AnyMsg2WebkitProxy_nativeOnFinish(JNIEnv *env, jclass clazz, jint nativePointer) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_MediaPlayer_AnyMsg2WebkitProxy_nativeOnSizeChanged(JNIEnv *env, jclass clazz, jint duration, jint width, jint height, jint nativePointer) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_MediaPlayer_AnyMsg2WebkitProxy_nativeOnVolume(JNIEnv *env, jclass clazz, jint volume, jint nativePointer) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_MediaPlayer_AnyMsg2WebkitProxy_nativeOnSeek(JNIEnv *env, jclass clazz, jint position, jint nativePointer) { }

/* ---- com.MelvaLor.Network.LoadListener ---- */
JNIEXPORT void JNICALL Java_com_MelvaLor_Network_LoadListener_nativeAddData(JNIEnv *env, jobject thiz, jbyteArray p0, jint p1) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_Network_LoadListener_nativeError(JNIEnv *env, jobject thiz, jint p0, jstring p1, jstring p2) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_Network_LoadListener_nativeFinished(JNIEnv *env, jobject thiz) { }
JNIEXPORT jint JNICALL Java_com_MelvaLor_Network_LoadListener_nativeCreateResponse(JNIEnv *env, jobject thiz, jstring p0, jint p1, jstring p2, jstring p3, jlong p4, jstring p5, jstring p6, jlongArray p7, jboolean p8) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_MelvaLor_Network_LoadListener_nativeReceivedResponse(JNIEnv *env, jobject thiz, jint p0, jint p1) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_Network_LoadListener_nativeSetResponseHeader(JNIEnv *env, jobject thiz, jint p0, jstring p1, jstring p2) { }
JNIEXPORT jstring JNICALL Java_com_MelvaLor_Network_LoadListener_nativeRedirectedToUrl(JNIEnv *env, jobject thiz, jint p0, jstring p1, jstring p2, jint p3) { return p2; }
JNIEXPORT void JNICALL Java_com_MelvaLor_Network_LoadListener_nativeHttpCompleted(JNIEnv *env, jobject thiz, jint p0) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_Network_LoadListener_nativeHttpFailed(JNIEnv *env, jobject thiz, jint p0, jint p1, jstring p2) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_Network_LoadListener_nativeHttpUploadDataLen(JNIEnv *env, jobject thiz, jint p0, jint p1, jint p2, jlong p3, jlong p4) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_Network_LoadListener_nativeHttpRecvBodyReceiving(JNIEnv *env, jobject thiz, jint p0, jbyteArray p1) { }

/* ---- com.MelvaLor.UCScheme.Addon.UCAddonSchemeHandler ---- */
JNIEXPORT void JNICALL Java_com_MelvaLor_UCScheme_Addon_UCAddonSchemeHandler_nativeDidFinish(JNIEnv *env, jobject thiz, jint id, jbyteArray data, jint length) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_UCScheme_Addon_UCAddonSchemeHandler_nativeDidFailed(JNIEnv *env, jobject thiz, jint id, jstring msg) { }

/* ---- com.MelvaLor.business.jni.CoreBusinessBridge ---- */
JNIEXPORT void JNICALL Java_com_MelvaLor_business_jni_CoreBusinessBridge_nativeAndroidLogPrint(JNIEnv *env, jclass clazz, jint w_lvl, jstring tag, jstring property, jstring message) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_business_jni_CoreBusinessBridge_nativeOnInfoChange(JNIEnv *env, jclass clazz, jint infoId, jstring key, jstring value) { }

/* ---- com.MelvaLor.jnibridge.AndroidBootBridge ---- */
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_jnibridge_AndroidBootBridge_nativeRegisterSo(JNIEnv *env, jobject thiz, jobject handler) { return JNI_TRUE; }

/* ---- com.MelvaLor.jnibridge.EventDispatcherBridge ---- */
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_EventDispatcherBridge_nativeConstructEventDispatcher(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_EventDispatcherBridge_nativeConvertFileName(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_EventDispatcherBridge_sendNativeMessage(JNIEnv *env, jobject thiz, jint type, jint arg1, jbyteArray data) { }

/* ---- com.MelvaLor.jnibridge.InvokeLaterRunnableHandler ---- */
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_InvokeLaterRunnableHandler_doRun(JNIEnv *env, jclass clazz, jint runnableIndex) { }

/* ---- com.MelvaLor.jnibridge.JNIProxy ---- */
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeConstructor(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeFinalize(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeHandleAppNotification(JNIEnv *env, jobject thiz, jstring title) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeSendMessageToUcm(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeOpenDownloadWindow(JNIEnv *env, jobject thiz, jint windowId) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeFinishSelWnd(JNIEnv *env, jobject thiz, jint argFalse) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeFinishAlbum(JNIEnv *env, jobject thiz, jint retCode, jintArray files) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeFinishCamera(JNIEnv *env, jobject thiz, jint bufId) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeOnReadyForSpeech(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeOnBeginningOfSpeech(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeOnRmsChange(JNIEnv *env, jobject thiz, jfloat rmsdB) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeOnEndOfSpeech(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeOnError(JNIEnv *env, jobject thiz, jint error) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeOnSIRIResult(JNIEnv *env, jobject thiz, jobjectArray results) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeImportUcwebBookmark(JNIEnv *env, jobject thiz, jstring result) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeUnzipNotify(JNIEnv *env, jobject thiz, jboolean result, jstring pathName, jstring unzipPathName) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeRunableDoRun(JNIEnv *env, jclass clazz, jlong runnable) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeucmShare(JNIEnv *env, jobject thiz, jobjectArray cmnds) { }
/* The shell's start makes its data folders <data dir>/UCMobile/userdata, where the user data
 * files (opened pages, stats, plug-in info...) are kept. */
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeStartInit(JNIEnv *env, jobject thiz, jboolean newVersion)
{
    jclass cls = (*env)->FindClass(env, "com/uc/GlobalConst");
    jfieldID id = cls == NULL ? NULL : (*env)->GetStaticFieldID(env, cls, "gDataDir", "Ljava/lang/String;");
    jstring dir = id == NULL ? NULL : (jstring) (*env)->GetStaticObjectField(env, cls, id);
    (*env)->ExceptionClear(env);
    if (dir != NULL) {
        const char *s = (*env)->GetStringUTFChars(env, dir, NULL);
        char path[4096];
        snprintf(path, sizeof path, "%s/UCMobile", s);
        mkdir(path, 0700);
        snprintf(path, sizeof path, "%s/UCMobile/userdata", s);
        mkdir(path, 0700);
        (*env)->ReleaseStringUTFChars(env, dir, s);
    }
}
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeInitDefer(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeInitDownloadEngine(JNIEnv *env, jclass clazz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeExit(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_JNIProxy_nativeLoadRuquiredData(JNIEnv *env, jclass clazz) { }

/* ---- com.MelvaLor.jnibridge.PlatformInfoBridge ---- */
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_PlatformInfoBridge_native_1contruct(JNIEnv *env, jobject thiz) { }
JNIEXPORT jint JNICALL Java_com_MelvaLor_jnibridge_PlatformInfoBridge_native_1getPlatformInt(JNIEnv *env, jobject thiz, jbyteArray key) { return call_int(env, thiz, "getJavaPlatformInfoInt", "([B)I", key); }
JNIEXPORT jbyteArray JNICALL Java_com_MelvaLor_jnibridge_PlatformInfoBridge_native_1getPlatformString(JNIEnv *env, jobject thiz, jbyteArray key)
{
    jbyteArray value = (jbyteArray) call_object(env, thiz, "getJavaPlatformInfoString", "([B)[B", key);
    if (value == NULL && !(*env)->ExceptionCheck(env))
        value = (*env)->NewByteArray(env, 0);
    return value;
}
JNIEXPORT jdouble JNICALL Java_com_MelvaLor_jnibridge_PlatformInfoBridge_native_1getPlatformDouble(JNIEnv *env, jobject thiz, jbyteArray key) { return call_double(env, thiz, "getJavaPlatformInfoDouble", "([B)D", key); }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_jnibridge_PlatformInfoBridge_native_1getPlatformBool(JNIEnv *env, jobject thiz, jbyteArray key) { return call_boolean(env, thiz, "getJavaPlatformInfoBool", "([B)Z", key); }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_jnibridge_PlatformInfoBridge_native_1setPlatformInt(JNIEnv *env, jobject thiz, jbyteArray key, jint value) { return call_boolean(env, thiz, "setJavaPlatformInfoInt", "([BI)Z", key, value); }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_jnibridge_PlatformInfoBridge_native_1setPlatformString(JNIEnv *env, jobject thiz, jbyteArray key, jbyteArray value) { return call_boolean(env, thiz, "setJavaPlatformInfoString", "([B[B)Z", key, value); }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_jnibridge_PlatformInfoBridge_native_1setPlatformDouble(JNIEnv *env, jobject thiz, jbyteArray key, jdouble value) { return call_boolean(env, thiz, "setJavaPlatformInfoDouble", "([BD)Z", key, value); }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_jnibridge_PlatformInfoBridge_native_1setPlatformBool(JNIEnv *env, jobject thiz, jbyteArray key, jboolean value) { return call_boolean(env, thiz, "setJavaPlatformInfoBool", "([BZ)Z", key, value); }

/* ---- download engine: handed on to the Java stand-in com.MelvaLor.jnibridge.DownloadEngineStandin ---- */
static jint download_engine(JNIEnv *env, int is_boolean, const char *name, const char *sig, ...)
{
    jclass cls = (*env)->FindClass(env, "com/MelvaLor/jnibridge/DownloadEngineStandin");
    jmethodID id;
    jint result = 0;
    va_list args;
    if (cls == NULL) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    id = (*env)->GetStaticMethodID(env, cls, name, sig);
    if (id == NULL) {
        (*env)->ExceptionClear(env);
    } else {
        va_start(args, sig);
        if (is_boolean)
            result = (*env)->CallStaticBooleanMethodV(env, cls, id, args);
        else
            result = (*env)->CallStaticIntMethodV(env, cls, id, args);
        va_end(args);
    }
    (*env)->DeleteLocalRef(env, cls);
    return result;
}

/* ---- com.MelvaLor.jnibridge.RemoteDownloadServiceBridge ---- */
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_jnibridge_RemoteDownloadServiceBridge_nativeRegisterSo(JNIEnv *env, jobject thiz, jobject handler, jbyteArray filePath)
{
    jclass cls = (*env)->FindClass(env, "com/MelvaLor/jnibridge/DownloadEngineStandin");
    jmethodID id = cls == NULL ? NULL : (*env)->GetStaticMethodID(env, cls, "register", "(Lcom/MelvaLor/jnibridge/RemoteDownloadServiceBridge;Landroid/os/Handler;)V");
    if (id == NULL) {
        (*env)->ExceptionClear(env);
        return JNI_FALSE;
    }
    (*env)->CallStaticVoidMethod(env, cls, id, thiz, handler);
    (*env)->DeleteLocalRef(env, cls);
    return JNI_TRUE;
}
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_RemoteDownloadServiceBridge_sendNativeMessage(JNIEnv *env, jobject thiz, jint type, jint param, jbyteArray data) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_RemoteDownloadServiceBridge_nativeConstructEventDispatcher(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_RemoteDownloadServiceBridge_nativeUnregisterSo(JNIEnv *env, jobject thiz) { }

/* ---- com.MelvaLor.jnibridge.RemoteReadFileServiceBridge ---- */
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_jnibridge_RemoteReadFileServiceBridge_nativeRegisterSo(JNIEnv *env, jobject thiz, jobject handler) { return JNI_TRUE; }
JNIEXPORT void JNICALL Java_com_MelvaLor_jnibridge_RemoteReadFileServiceBridge_nativeUnregisterSo(JNIEnv *env, jobject thiz) { }

/* ---- com.MelvaLor.jnibridge.ServiceManagerBridge ---- */
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_jnibridge_ServiceManagerBridge_native_1prepareAction(JNIEnv *env, jobject thiz, jbyteArray action) { return (jboolean) download_engine(env, 1, "prepareAction", "([B)Z", action); }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_jnibridge_ServiceManagerBridge_native_1setActionAttribute___3B_3B_3B(JNIEnv *env, jobject thiz, jbyteArray action, jbyteArray name, jbyteArray value) { return (jboolean) download_engine(env, 1, "setStringAttribute", "([B[B[B)Z", action, name, value); }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_jnibridge_ServiceManagerBridge_native_1setActionAttribute___3B_3BI(JNIEnv *env, jobject thiz, jbyteArray action, jbyteArray name, jint value) { return (jboolean) download_engine(env, 1, "setIntAttribute", "([B[BI)Z", action, name, value); }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_jnibridge_ServiceManagerBridge_native_1handleAction(JNIEnv *env, jobject thiz, jbyteArray action, jbyteArray param) { return (jboolean) download_engine(env, 1, "handleAction", "([B[B)Z", action, param); }
JNIEXPORT jint JNICALL Java_com_MelvaLor_jnibridge_ServiceManagerBridge_native_1getServiceIntValue(JNIEnv *env, jobject thiz, jbyteArray service, jbyteArray key) { return download_engine(env, 0, "getIntValue", "([B[B)I", service, key); }

/* ---- com.MelvaLor.jnibridge.SystemInfoBridge ---- */
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_jnibridge_SystemInfoBridge_native_1loadSystemInfo(JNIEnv *env, jobject thiz) { return JNI_FALSE; }
JNIEXPORT jbyteArray JNICALL Java_com_MelvaLor_jnibridge_SystemInfoBridge_native_1getSystemInfoString(JNIEnv *env, jobject thiz, jbyteArray key) { return (*env)->NewByteArray(env, 0); }
JNIEXPORT jint JNICALL Java_com_MelvaLor_jnibridge_SystemInfoBridge_native_1getSystemInfoInt(JNIEnv *env, jobject thiz, jbyteArray key) { return 0; }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_jnibridge_SystemInfoBridge_native_1getSystemInfoBool(JNIEnv *env, jobject thiz, jbyteArray key) { return JNI_FALSE; }

/* ---- com.MelvaLor.jnibridge.ViewDataInfoBridge ---- */
/*
 * Both callers (KeyedFileInputStream, VideoDurationHelper) pass the count of bytes read into
 * data; those bytes come back as they are, since files of this build are stored plain.
 */
JNIEXPORT jbyteArray JNICALL Java_com_MelvaLor_jnibridge_ViewDataInfoBridge_native_1256DecodeData(JNIEnv *env, jclass clazz, jbyteArray data, jbyteArray key, jint length)
{
    jbyteArray out;
    jbyte *bytes;
    if (length < 0 || length > (*env)->GetArrayLength(env, data))
        return NULL;
    out = (*env)->NewByteArray(env, length);
    bytes = out == NULL ? NULL : (*env)->GetByteArrayElements(env, data, NULL);
    if (bytes == NULL)
        return NULL;
    (*env)->SetByteArrayRegion(env, out, 0, length, bytes);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    return out;
}

/* ---- com.MelvaLor.plugin.AudioTrackUCBridge ---- */
JNIEXPORT void JNICALL Java_com_MelvaLor_plugin_AudioTrackUCBridge_nativeDeleteANPAudioTrack(JNIEnv *env, jobject thiz, jint trackid) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_plugin_AudioTrackUCBridge_nativeDestroyAudioTrack(JNIEnv *env, jobject thiz, jint trackid) { }
JNIEXPORT jint JNICALL Java_com_MelvaLor_plugin_AudioTrackUCBridge_nativeGetTrackData(JNIEnv *env, jobject thiz, jbyteArray purebuf, jint size, jint trackid) { return -1; }
JNIEXPORT void JNICALL Java_com_MelvaLor_plugin_AudioTrackUCBridge_nativeOnDeleteTrack(JNIEnv *env, jobject thiz, jint trackid) { }

/* ---- com.MelvaLor.webkit.BrowserFrame ---- */
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrame_nativeCreateFrame(JNIEnv *env, jobject thiz, jobject core, jobject assets, jobject history)
{
    set_int_field(env, thiz, "mNativeFrame", new_handle());
    set_int_field(env, core, "mNativeClass", new_handle());
}
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrame_nativeDestroyFrame(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrame_nativeLoadUrl(JNIEnv *env, jobject thiz, jstring url, jobject headers) { report_page_load(env, thiz, url, -1); }
/* A POST is sent only with a body; its answer page is reported like a load of url. */
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrame_nativePostUrl(JNIEnv *env, jobject thiz, jstring url, jbyteArray data)
{
    if (data != NULL && (*env)->GetArrayLength(env, data) > 0)
        report_page_load(env, thiz, url, -1);
}
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrame_nativeReload(JNIEnv *env, jobject thiz, jboolean allowStale) { go_back_or_forward(env, thiz, 0, 1); }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrame_nativeGoBackOrForward(JNIEnv *env, jobject thiz, jint steps) { go_back_or_forward(env, thiz, steps, 0); }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrame_nativeStopLoading(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrame_nativeClearCache(JNIEnv *env, jobject thiz) { }

/* ---- com.MelvaLor.webkit.BrowserFrameEx ---- */
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_webkit_BrowserFrameEx_nativeShouldStatistic(JNIEnv *env, jobject thiz) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrameEx_nativeSetLoadingFlag(JNIEnv *env, jobject thiz, jint flag) { }
JNIEXPORT jint JNICALL Java_com_MelvaLor_webkit_BrowserFrameEx_nativeGetDataLen(JNIEnv *env, jobject thiz) { return 0; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrameEx_nativeHandleCommand(JNIEnv *env, jobject thiz, jint command) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrameEx_nativeShowContextMenu(JNIEnv *env, jobject thiz, jint type, jstring extra, jint x, jint y) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrameEx_nativeShowHighlight(JNIEnv *env, jobject thiz, jint left, jint top, jint right, jint bottom) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrameEx_nativeHideHighlight(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrameEx_nativeOnPictureSelected(JNIEnv *env, jobject thiz, jstring url) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrameEx_nativeOnCoreRequest(JNIEnv *env, jobject thiz, jstring request) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrameEx_nativeCancelPermissionRequest(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrameEx_nativeRequestPermission(JNIEnv *env, jobject thiz, jstring origin, jobject permissions, jint requestId, jint callbackId) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrameEx_nativeOnSizeChanged(JNIEnv *env, jobject thiz, jint width, jint height) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrameEx_nativeSetPaused(JNIEnv *env, jobject thiz, jboolean paused) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrameEx_nativeSetActive(JNIEnv *env, jobject thiz, jboolean active) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrameEx_nativeOnReset(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrameEx_nativeUpdatePluginState(JNIEnv *env, jobject thiz, jobject data, jint state) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_BrowserFrameEx_nativeSetItems(JNIEnv *env, jobject thiz, jobject items) { }

/* ---- com.MelvaLor.webkit.DeviceMotionManager ---- */
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_DeviceMotionManager_nativeOnMotionChange(JNIEnv *env, jclass clazz, jobject core, jboolean canProvideX, jdouble x, jboolean canProvideY, jdouble y, jboolean canProvideZ, jdouble z, jdouble interval) { }

/* ---- com.MelvaLor.webkit.DeviceOrientationManager ---- */
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_DeviceOrientationManager_nativeOnOrientationChange(JNIEnv *env, jclass clazz, jobject core, jboolean canProvideAlpha, jdouble alpha, jboolean canProvideBeta, jdouble beta, jboolean canProvideGamma, jdouble gamma) { }

/* ---- com.MelvaLor.webkit.GeolocationPermissions ---- */
JNIEXPORT jobject JNICALL Java_com_MelvaLor_webkit_GeolocationPermissions_nativeGetOrigins(JNIEnv *env, jclass clazz) { return NULL; }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_webkit_GeolocationPermissions_nativeGetAllowed(JNIEnv *env, jclass clazz, jstring origin) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_GeolocationPermissions_nativeClear(JNIEnv *env, jclass clazz, jstring origin) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_GeolocationPermissions_nativeAllow(JNIEnv *env, jclass clazz, jstring origin) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_GeolocationPermissions_nativeClearAll(JNIEnv *env, jclass clazz) { }

/* ---- com.MelvaLor.webkit.JWebCoreJavaBridge ---- */
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_JWebCoreJavaBridge_nativeSharedTimerFired(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_JWebCoreJavaBridge_nativeUpdatePluginDirectories(JNIEnv *env, jobject thiz, jobjectArray directories, jboolean reload) { }

/* ---- com.MelvaLor.webkit.NotificationService ---- */
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_NotificationService_nativeNotificationShowed(JNIEnv *env, jclass clazz, jlong paramLong, jint paramInt) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_NotificationService_nativeNotificationClosed(JNIEnv *env, jclass clazz, jlong paramLong, jint paramInt) { }

/* ---- com.MelvaLor.webkit.UCMobileWebKit ---- */
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_webkit_UCMobileWebKit_nativeScrollBitmap(JNIEnv *env, jclass clazz, jobject paramBitmap, jint paramInt1, jint paramInt2, jint paramInt3, jint paramInt4) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_UCMobileWebKit_nativeSetDrawLayer(JNIEnv *env, jclass clazz, jboolean paramBoolean1, jboolean paramBoolean2) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_UCMobileWebKit_nativeDumpTileTextures(JNIEnv *env, jclass clazz, jboolean paramBoolean) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_UCMobileWebKit_nativeDebugGraphicBuffer(JNIEnv *env, jclass clazz, jboolean paramBoolean) { }
JNIEXPORT jint JNICALL Java_com_MelvaLor_webkit_UCMobileWebKit_nativeDumpGraphicBuffer(JNIEnv *env, jclass clazz, jboolean paramBoolean) { return 0; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_UCMobileWebKit_nativeDebugMissingRegion(JNIEnv *env, jclass clazz, jboolean paramBoolean) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_UCMobileWebKit_nativeDebugPureColor(JNIEnv *env, jclass clazz, jboolean paramBoolean) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_UCMobileWebKit_nativeSetEnableGLFps(JNIEnv *env, jclass clazz, jboolean paramBoolean1, jboolean paramBoolean2, jboolean paramBoolean3, jboolean paramBoolean4) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_UCMobileWebKit_nativeSetHighEndGfx(JNIEnv *env, jobject thiz, jboolean paramBoolean) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_UCMobileWebKit_nativeDeleteTexture(JNIEnv *env, jclass clazz, jint paramInt1, jint paramInt2) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_UCMobileWebKit_nativeRequestMemoryReport(JNIEnv *env, jobject thiz, jboolean paramBoolean) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_UCMobileWebKit_nativeFreeMemory(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_UCMobileWebKit_nativeInit(JNIEnv *env, jobject thiz, jobject paramContext, jstring paramString1, jint paramInt1, jstring paramString2, jboolean paramBoolean1, jboolean paramBoolean2, jint paramInt2, jint paramInt3, jint paramInt4, jint paramInt5, jint paramInt6, jboolean paramBoolean3) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_UCMobileWebKit_nativeInitMemoryManagerThreadProxy(JNIEnv *env, jobject thiz, jboolean paramBoolean, jobject paramObject1, jobject paramObject2) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_UCMobileWebKit_nativeNotifyLowMemory(JNIEnv *env, jobject thiz, jboolean paramBoolean1, jint paramInt, jboolean paramBoolean2) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_UCMobileWebKit_nativeOnWindowSizeChanged(JNIEnv *env, jobject thiz, jint paramInt1, jint paramInt2) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_UCMobileWebKit_nativeOnFullScreenSizeChanged(JNIEnv *env, jobject thiz, jint paramInt1, jint paramInt2) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_UCMobileWebKit_nativeOnResourcesChanged(JNIEnv *env, jobject thiz, jint paramInt) { }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_webkit_UCMobileWebKit_nativeLoadWebCoreLibrary(JNIEnv *env, jobject thiz, jstring paramString) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_UCMobileWebKit_nativeFontDownLoadFinish(JNIEnv *env, jobject thiz, jboolean paramBoolean) { }

/* ---- com.MelvaLor.webkit.WebBackForwardList ---- */
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebBackForwardList_restoreIndex(JNIEnv *env, jclass clazz, jint nativeFrame, jint index) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebBackForwardList_clearFrameHistory(JNIEnv *env, jclass clazz, jint nativeFrame) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebBackForwardList_nativeClose(JNIEnv *env, jclass clazz, jint nativeFrame) { }

/* ---- com.MelvaLor.webkit.WebHistoryItem ---- */
JNIEXPORT jint JNICALL Java_com_MelvaLor_webkit_WebHistoryItem_nativeInflate(JNIEnv *env, jobject thiz, jint nativeFrame, jstring url, jstring originalUrl, jstring title) { return 0; }

/* ---- com.MelvaLor.webkit.WebIconDatabase ---- */
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebIconDatabase_nativeOpen(JNIEnv *env, jclass clazz, jstring path) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebIconDatabase_nativeClose(JNIEnv *env, jclass clazz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebIconDatabase_nativeRemoveAllIcons(JNIEnv *env, jclass clazz) { }
JNIEXPORT jobject JNICALL Java_com_MelvaLor_webkit_WebIconDatabase_nativeIconForPageUrl(JNIEnv *env, jclass clazz, jstring url) { return NULL; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebIconDatabase_nativeRetainIconForPageUrl(JNIEnv *env, jclass clazz, jstring url) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebIconDatabase_nativeReleaseIconForPageUrl(JNIEnv *env, jclass clazz, jstring url) { }

/* ---- com.MelvaLor.webkit.WebSettings ---- */
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebSettings_nativeCreate(JNIEnv *env, jobject thiz) { }

/* ---- com.MelvaLor.webkit.WebStorage ---- */
JNIEXPORT jobject JNICALL Java_com_MelvaLor_webkit_WebStorage_nativeGetOrigins(JNIEnv *env, jclass clazz) { return NULL; }
JNIEXPORT jlong JNICALL Java_com_MelvaLor_webkit_WebStorage_nativeGetUsageForOrigin(JNIEnv *env, jclass clazz, jstring origin) { return 0; }
JNIEXPORT jlong JNICALL Java_com_MelvaLor_webkit_WebStorage_nativeGetQuotaForOrigin(JNIEnv *env, jclass clazz, jstring origin) { return 0; }

/* ---- com.MelvaLor.webkit.WebView ---- */
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebView_nativeCreate(JNIEnv *env, jobject thiz, jint coreNativeClass) { set_int_field(env, thiz, "mNativeClass", new_handle()); }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebView_nativeDumpDisplayTree(JNIEnv *env, jobject thiz, jstring url) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebView_nativeOnTrimMemory(JNIEnv *env, jclass clazz, jint level) { }
/* No layer tree: the view's own handle stands for its base layer. */
JNIEXPORT jint JNICALL Java_com_MelvaLor_webkit_WebView_nativeGetBaseLayer(JNIEnv *env, jclass clazz, jint nativeClass) { return nativeClass; }
/* HTML5 video element: player events and the video texture go to a page that is not rendered. */
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_HTML5VideoViewProxy_nativeOnPrepared(JNIEnv *env, jclass clazz, jint duration, jint width, jint height, jint nativePointer) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_HTML5VideoViewProxy_nativeOnPlaying(JNIEnv *env, jclass clazz, jint nativePointer) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_HTML5VideoViewProxy_nativeOnPaused(JNIEnv *env, jclass clazz, jint nativePointer) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_HTML5VideoViewProxy_nativeOnEnded(JNIEnv *env, jclass clazz, jint nativePointer) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_HTML5VideoViewProxy_nativeOnTimeupdate(JNIEnv *env, jclass clazz, jint position, jint nativePointer) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_HTML5VideoViewProxy_nativeSendSurfaceTexture(JNIEnv *env, jclass clazz, jobject texture, jint baseLayer, jint videoLayerId, jint textureName, jint playerState, jboolean playing) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebView_nativeMapLayerRect(JNIEnv *env, jclass clazz, jint nativeClass, jint layerId, jobject rect) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebView_nativeSetIsScrolling(JNIEnv *env, jobject thiz, jboolean scrolling) { }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_webkit_WebView_nativeCacheDraw(JNIEnv *env, jobject thiz, jobject canvas, jobject contentRect, jint bgColor, jint extras, jint width, jint height, jfloatArray matrix, jboolean animate, jint flags) { return JNI_FALSE; }
JNIEXPORT jint JNICALL Java_com_MelvaLor_webkit_WebView_nativeDraw(JNIEnv *env, jobject thiz, jobject canvas, jobject contentRect, jint bgColor, jint extras, jint width, jint height, jfloatArray matrix, jboolean animate, jboolean layersAnimating, jint canvasId) { return 0; }
JNIEXPORT jint JNICALL Java_com_MelvaLor_webkit_WebView_nativeDrawExtraOnly(JNIEnv *env, jobject thiz, jobject canvas, jint extras, jint width, jint height, jfloatArray matrix, jboolean layersAnimating, jint canvasId) { return 0; }
JNIEXPORT jint JNICALL Java_com_MelvaLor_webkit_WebView_nativeCreateDrawGLFunction(JNIEnv *env, jobject thiz, jint nativeClass, jobject viewport, jobject viewRect, jobject contentRect, jfloat scale, jint extras, jint drawState, jboolean zoomAnimating, jboolean zooming) { return 0; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebView_nativeClearSurfaceCollections(JNIEnv *env, jobject thiz, jint nativeClass) { }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_webkit_WebView_nativeEvaluateLayersAnimations(JNIEnv *env, jobject thiz, jint nativeClass) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebView_nativeGetAnimationRegions(JNIEnv *env, jobject thiz, jint nativeClass, jobject region, jobject op) { }
/* Handle 0 sits at the bottom left of the selected word, handle 1 at its bottom right; no layer. */
JNIEXPORT jint JNICALL Java_com_MelvaLor_webkit_WebView_nativeGetHandleLayerId(JNIEnv *env, jobject thiz, jint nativeClass, jint handleId, jobject point, jobject quad)
{
    jint x = handleId == 0 ? word_box[0] : word_box[2];
    call_void(env, point, "set", "(II)V", x, word_box[3]);
    set_quad_point(env, quad, "p1", x, word_box[1]);
    set_quad_point(env, quad, "p2", x, word_box[3]);
    set_quad_point(env, quad, "p3", x, word_box[3]);
    set_quad_point(env, quad, "p4", x, word_box[1]);
    return 0;
}
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebView_nativeSetTextSelection(JNIEnv *env, jobject thiz, jint nativeClass, jint selection) { }

/* ---- com.MelvaLor.webkit.WebViewCore ---- */
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeAutoFillForm(JNIEnv *env, jobject thiz, jint nativeClass, jint queryId) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeCertTrustChanged(JNIEnv *env, jclass clazz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeClearContent(JNIEnv *env, jobject thiz, jint nativeClass) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeCloseIdleConnections(JNIEnv *env, jobject thiz, jint nativeClass) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeContentInvalidateAll(JNIEnv *env, jobject thiz, jint nativeClass) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeDeleteSelection(JNIEnv *env, jobject thiz, jint nativeClass, jint start, jint end, jint collapsePolicy) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeDumpDomTree(JNIEnv *env, jobject thiz, jint nativeClass, jboolean selection) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeDumpRenderTree(JNIEnv *env, jobject thiz, jint nativeClass, jboolean justDump) { }
JNIEXPORT jstring JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeFindAddress(JNIEnv *env, jclass clazz, jstring addr, jboolean caseInsensitive) { return NULL; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeFreeMemory(JNIEnv *env, jobject thiz, jint nativeClass) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeFullScreenPluginHidden(JNIEnv *env, jobject thiz, jint nativeClass, jint npp) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeGeolocationPermissionsProvide(JNIEnv *env, jobject thiz, jint nativeClass, jstring origin, jboolean allow, jboolean retain) { }
JNIEXPORT jint JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeGetContentMinPrefWidth(JNIEnv *env, jobject thiz, jint nativeClass) { return 0; }
JNIEXPORT jobject JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeHitTest(JNIEnv *env, jobject thiz, jint nativeClass, jint click_x, jint click_y, jint slop, jboolean highlight)
{
    jobject test = new_object(env, "com/MelvaLor/webkit/WebViewCore$WebKitHitTest");
    jobject extra = new_object(env, "com/MelvaLor/webkit/HitTestExtra");
    if (test != NULL && extra != NULL) {
        jclass cls = (*env)->GetObjectClass(env, test);
        jfieldID fid = (*env)->GetFieldID(env, cls, "mHitTestResultExtra", "Lcom/MelvaLor/webkit/HitTestExtra;");
        if (fid != NULL) (*env)->SetObjectField(env, test, fid, extra);
        else (*env)->ExceptionClear(env);
    }
    return test;
}
JNIEXPORT jstring JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeModifySelection(JNIEnv *env, jobject thiz, jint nativeClass, jint direction, jint granularity) { return NULL; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeMoveMouse(JNIEnv *env, jobject thiz, jint nativeClass, jint x, jint y) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeNotifyAnimationStarted(JNIEnv *env, jobject thiz, jint nativeClass) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativePause(JNIEnv *env, jobject thiz, jint nativeClass) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativePluginSurfaceReady(JNIEnv *env, jobject thiz, jint nativeClass) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeProvideVisitedHistory(JNIEnv *env, jobject thiz, jint nativeClass, jobjectArray history) { }
/* The recorded content is as large as the view the core was given (nothing is laid out). */
JNIEXPORT jint JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeRecordContent(JNIEnv *env, jobject thiz, jint nativeClass, jobject region, jobject contentSize, jobject op)
{
    call_void(env, contentSize, "set", "(II)V", get_int_field(env, thiz, "mViewWidth"), get_int_field(env, thiz, "mViewHeight"));
    return new_handle();
}
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeRegisterURLSchemeAsLocal(JNIEnv *env, jobject thiz, jint nativeClass, jstring scheme) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeReplaceTextfieldText(JNIEnv *env, jobject thiz, jint nativeClass, jint oldStart, jint oldEnd, jstring replace, jint newStart, jint newEnd, jint textGeneration) { }
JNIEXPORT jstring JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeRequestLabel(JNIEnv *env, jobject thiz, jint nativeClass, jint frameptr, jint nodeptr) { return NULL; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeResume(JNIEnv *env, jobject thiz, jint nativeClass) { }
JNIEXPORT jstring JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeRetrieveAnchorText(JNIEnv *env, jobject thiz, jint nativeClass, jint x, jint y) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeRetrieveHref(JNIEnv *env, jobject thiz, jint nativeClass, jint x, jint y) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeRetrieveImageSource(JNIEnv *env, jobject thiz, jint nativeClass, jint x, jint y) { return NULL; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeRevealSelection(JNIEnv *env, jobject thiz, jint nativeClass) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeSaveDocumentState(JNIEnv *env, jobject thiz, jint nativeClass) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeScrollFocusedTextInput(JNIEnv *env, jobject thiz, jint nativeClass, jfloat xPercent, jint y) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeScrollLayer(JNIEnv *env, jobject thiz, jint nativeClass, jint orientation, jobject rect) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeSendListBoxChoice(JNIEnv *env, jobject thiz, jint nativeClass, jint choice) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeSendListBoxChoices(JNIEnv *env, jobject thiz, jint nativeClass, jbooleanArray array, jint size) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeSetBackgroundColor(JNIEnv *env, jobject thiz, jint nativeClass, jint color, jboolean flag) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeSetFocusControllerActive(JNIEnv *env, jobject thiz, jint nativeClass, jboolean active) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeSetGlobalBounds(JNIEnv *env, jobject thiz, jint nativeClass, jint x, jint y, jint w, jint h) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeSetIsReload(JNIEnv *env, jobject thiz, jboolean reloadInProgress) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeSetIsinBackForwardList(JNIEnv *env, jobject thiz, jboolean canGoBackOrForward) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeSetJsFlags(JNIEnv *env, jobject thiz, jint nativeClass, jstring s) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeSetNewStorageLimit(JNIEnv *env, jobject thiz, jint nativeClass, jlong limit) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeSetPageScrolling(JNIEnv *env, jclass clazz, jboolean enabled) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeSetScrollOffset(JNIEnv *env, jobject thiz, jint nativeClass, jboolean flag, jint orientation, jint index) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeSetSelection(JNIEnv *env, jobject thiz, jint nativeClass, jint selstart, jint selend) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_passToJs(JNIEnv *env, jobject thiz, jint nativeClass, jint generation, jstring currentText, jint keyCode, jint keyValue, jboolean down, jboolean cap, jboolean fn, jboolean sym) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_setViewportSettingsFromNative(JNIEnv *env, jobject thiz, jint nativeClass) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeClearTextSelection(JNIEnv *env, jobject thiz, jint nativeClass) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeDeleteText__III(JNIEnv *env, jobject thiz, jint nativeClass, jint start, jint end) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeDeleteText__IIIII(JNIEnv *env, jobject thiz, jint nativeClass, jint start_x, jint start_y, jint end_x, jint end_y) { }
/*
 * Find in page: the matches of text, case ignored, in the current page's source. The stand-in
 * fetches no page, so only a page loaded from a local file (file://) is searched.
 */
JNIEXPORT jint JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeFindAll(JNIEnv *env, jobject thiz, jint nativeClass, jstring findText)
{
    jobject frame = get_object_field(env, thiz, "mBrowserFrame", "Lcom/MelvaLor/webkit/BrowserFrame;");
    jobject list = frame == NULL ? NULL : history_list(env, frame);
    jobject item = call_object(env, list, "getCurrentItem", "()Lcom/MelvaLor/webkit/WebHistoryItem;");
    jstring url = (jstring) call_object(env, item, "getUrl", "()Ljava/lang/String;");
    const char *path, *text;
    struct stat info;
    char *page;
    FILE *file;
    size_t length, i;
    jint count = 0;
    if (url == NULL || findText == NULL)
        return 0;
    path = (*env)->GetStringUTFChars(env, url, NULL);
    text = (*env)->GetStringUTFChars(env, findText, NULL);
    length = strlen(text);
    if (length > 0 && strncmp(path, "file://", 7) == 0 && stat(path + 7, &info) == 0
            && (file = fopen(path + 7, "rb")) != NULL) {
        page = malloc(info.st_size + 1);
        if (page != NULL) {
            page[fread(page, 1, info.st_size, file)] = '\0';
            for (i = 0; page[i] != '\0'; i++)
                if (strncasecmp(page + i, text, length) == 0)
                    count++;
            free(page);
        }
        fclose(file);
    }
    (*env)->ReleaseStringUTFChars(env, findText, text);
    (*env)->ReleaseStringUTFChars(env, url, path);
    return count;
}
JNIEXPORT jint JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeFindNext(JNIEnv *env, jobject thiz, jint nativeClass, jboolean forward) { return 0; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeFrameBegin(JNIEnv *env, jobject thiz, jint nativeClass) { }
JNIEXPORT jfloat JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeGetHostZoomRate(JNIEnv *env, jobject thiz) { return 1.0f; }
JNIEXPORT jstring JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeGetText__III(JNIEnv *env, jobject thiz, jint nativeClass, jint start, jint end) { return empty_string(env); }
JNIEXPORT jstring JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeGetText__IIIII(JNIEnv *env, jobject thiz, jint nativeClass, jint startX, jint startY, jint endX, jint endY) { return empty_string(env); }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeHandlePluginTouchEvent(JNIEnv *env, jobject thiz, jint nativeClass, jfloat x, jfloat y, jint type) { }
JNIEXPORT jint JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeHandleTouchEvent(JNIEnv *env, jobject thiz, jint nativeClass, jint action, jintArray x, jintArray y, jintArray id, jint actionIndex, jint pointerCount, jint metaState) { return 0; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeInsertText(JNIEnv *env, jobject thiz, jint nativeClass, jstring address) { }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeKey(JNIEnv *env, jobject thiz, jint nativeClass, jint keyCode, jint unichar, jint repeatCount, jboolean isShift, jboolean isAlt, jboolean isSym, jboolean isDown, jint metaState) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeMouseClick(JNIEnv *env, jobject thiz, jint nativeClass, jint x, jint y, jboolean withCursorChange) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativePrefetch(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeSelectAll(JNIEnv *env, jobject thiz, jint nativeClass, jint start) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeSelectText(JNIEnv *env, jobject thiz, jint nativeClass, jint start_x, jint start_y, jint end_x) { }
/*
 * A word is selected at the content point: a box of one default font size (16) around it, with
 * no text behind it. The selection (type 2, a range) is reported through updateTextSelection;
 * the handles are answered from the box by WebView/WebViewEx.nativeGetHandleLayerId(Extra).
 */
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeSelectWordAt(JNIEnv *env, jobject thiz, jint nativeClass, jint x, jint y)
{
    word_box[0] = x < 8 ? 0 : x - 8;
    word_box[1] = y < 8 ? 0 : y - 8;
    word_box[2] = x + 8;
    word_box[3] = y + 8;
    call_void(env, thiz, "updateTextSelection", "(IIIIII)V", 2, new_handle(), new_handle(), 0, 1, 0);
    return JNI_TRUE;
}
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeServiceScriptedAnimations(JNIEnv *env, jobject thiz, jint nativeClass) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeSetInitialFocus(JNIEnv *env, jobject thiz, jint nativeClass, jint direction) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeSetSize(JNIEnv *env, jobject thiz, jint nativeClass, jint width, jint height, jint mTextWrapWidth, jfloat scale, jint actualWindowWidth, jint actualWindowHeight, jint anchorX, jint anchorY, jboolean focusChange) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCore_nativeWillShowFullScreenFromUI(JNIEnv *env, jobject thiz, jint nativeClass) { }

/* ---- com.MelvaLor.webkit.WebViewCoreEx ---- */
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeAddPaintMsgDelayTime(JNIEnv *env, jobject thiz, jint i) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeColorChooserCallback(JNIEnv *env, jobject thiz, jint i) { }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeFocusTextInputByPoint(JNIEnv *env, jobject thiz, jint i, jint j) { return JNI_FALSE; }
JNIEXPORT jfloat JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeGetCoreActualScale(JNIEnv *env, jobject thiz) { return 1.0f; }
JNIEXPORT jstring JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeGetEditorContent(JNIEnv *env, jobject thiz) { return empty_string(env); }
JNIEXPORT jint JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeGetRectsFromCurrentFindText(JNIEnv *env, jobject thiz, jobjectArray ai, jintArray ai1) { return 0; }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeMoveCursorToTextInput(JNIEnv *env, jobject thiz, jint i, jobject point) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeNotificationPermissionsProvide(JNIEnv *env, jobject thiz, jstring s, jboolean flag, jboolean flag1) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeOnFirstNonEmptyDisplay(JNIEnv *env, jobject thiz, jdouble d, jdouble d1, jdouble d2) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeOnScrollEnd(JNIEnv *env, jobject thiz, jint i, jint j, jint k) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeOnWindowStatusChanged(JNIEnv *env, jobject thiz, jint i, jboolean flag, jint j, jboolean flag1, jint k, jint l, jboolean flag2, jfloat f, jint i1, jint j1, jboolean flag3, jint k1, jint l1, jint i2) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeQuitWebCoreThread(JNIEnv *env, jclass clazz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeSetEditorContent(JNIEnv *env, jobject thiz, jstring s) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeSetPageScrolling(JNIEnv *env, jclass clazz, jboolean flag) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeSetTouchSlop(JNIEnv *env, jobject thiz, jint i) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeTriggerFirstLayout(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeUpdatePluginCache(JNIEnv *env, jclass clazz, jboolean flag) { }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeCanOptimizateForScroll(JNIEnv *env, jobject thiz) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeCheckEnablePluginCallBack(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeCheckPluginEnableStatusCallback(JNIEnv *env, jobject thiz, jstring s, jint i) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeClearAllXhtmlCache(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeClearAppCache(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeClearCookie(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeClearDatabaseTracker(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeClearDiskCache(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeClearFavicon(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeClearFlashCache(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeClearFormData(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeClearHostZoomRate(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeClearPageCache(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeClearStorageTracker(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeClearXhtmlCache(JNIEnv *env, jobject thiz, jstring s) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeConfirmComposition(JNIEnv *env, jobject thiz, jstring s, jint i) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeContentInvalidate(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeDownloadInstallPluginCallback(JNIEnv *env, jobject thiz, jstring s, jint i) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeDrawFixed(JNIEnv *env, jobject thiz, jobject canvas, jint i, jint j, jfloatArray af, jint k) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeEnablePluginCallback(JNIEnv *env, jobject thiz, jstring s, jint i) { }
JNIEXPORT jint JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeHandleLongPressEvent(JNIEnv *env, jobject thiz, jint i, jint j, jintArray ai, jintArray ai1, jintArray ai2, jint k, jint l, jint i1) { return 0; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeHandlePluginTouchEvent(JNIEnv *env, jobject thiz, jint i, jfloat f, jfloat f1, jint j) { }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeIsInPluginBound(JNIEnv *env, jobject thiz, jint i, jint j) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeLoadAndShowPicture(JNIEnv *env, jobject thiz, jstring s) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeOnBatteryChange(JNIEnv *env, jobject thiz, jboolean flag, jdouble d, jdouble d1, jdouble d2) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeOnExitPictureMode(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeOnFocusChanged(JNIEnv *env, jobject thiz, jboolean flag) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeOnForegroundChanged(JNIEnv *env, jobject thiz, jboolean flag) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeOnHighlightVisibilityChanged(JNIEnv *env, jobject thiz, jint i, jint j) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeOnSelectingTextChanged(JNIEnv *env, jobject thiz, jboolean flag, jboolean flag1) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeOnSettingsChange(JNIEnv *env, jobject thiz, jstring s) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeOnSipScrolled(JNIEnv *env, jobject thiz, jint i, jint j, jint k, jint l) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeOnThemeChange(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeOnWillHideFullScreenFromGL(JNIEnv *env, jobject thiz, jlong l) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativePerformClickWhenSelectingText(JNIEnv *env, jobject thiz, jint i, jint j) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeReleaseCachedDataAvoidBeingKilled(JNIEnv *env, jobject thiz, jboolean flag) { }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeRequestBackOrForwardPreview(JNIEnv *env, jobject thiz, jboolean flag, jobject rect, jobject rect1, jobject bitmap, jint i) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeRequestPictureByUrl(JNIEnv *env, jobject thiz, jstring s) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeRequestShowNextPicture(JNIEnv *env, jobject thiz, jboolean flag) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeRequestShowPreviousPicture(JNIEnv *env, jobject thiz, jboolean flag) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeResetDiskCacheStatus(JNIEnv *env, jobject thiz, jint i) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeSaveHostZoomRate(JNIEnv *env, jobject thiz, jfloat f) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeSavePageToDiskCache(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeSaveSessionCookie(JNIEnv *env, jobject thiz) { }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeSelectTextInTextControlFromDoubleTap(JNIEnv *env, jobject thiz, jint i, jint j) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeSendPluginVisibleScreen(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeSetCompositionRange(JNIEnv *env, jobject thiz, jstring s, jint i, jint j, jint k) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeSetCompositionRegion(JNIEnv *env, jobject thiz, jint i, jint j, jint k) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeSetEditableSelectionOffsets(JNIEnv *env, jobject thiz, jint i, jint j, jint k) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeSetPageDevicePixelRatio(JNIEnv *env, jobject thiz, jfloat f) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeSetPrivateBrowsing(JNIEnv *env, jobject thiz, jboolean flag) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeSetWebViewType(JNIEnv *env, jobject thiz, jint i) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeSuppressCaretPainting(JNIEnv *env, jobject thiz, jboolean flag) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeSwitchLayoutTo(JNIEnv *env, jobject thiz, jint i) { }
JNIEXPORT jfloatArray JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeUpdateTexImageAndGetTransformMatrix(JNIEnv *env, jobject thiz, jlong l, jint i)
{
    static const jfloat identity[16] = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };
    jfloatArray matrix = (*env)->NewFloatArray(env, 16);
    if (matrix != NULL)
        (*env)->SetFloatArrayRegion(env, matrix, 0, 16, identity);
    return matrix;
}
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeUpdateVisitedLink(JNIEnv *env, jobject thiz, jstring s) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeVerifyPluginCallback(JNIEnv *env, jobject thiz, jboolean flag, jstring s, jint i) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeVisibilityChanged(JNIEnv *env, jobject thiz, jboolean flag) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewCoreEx_nativeWillShowFullScreenFromUI(JNIEnv *env, jobject thiz, jint i) { }

/* ---- com.MelvaLor.webkit.WebViewEx ---- */
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewEx_nativeClearRenderStat(JNIEnv *env, jobject thiz, jint nativeClass) { }
JNIEXPORT jint JNICALL Java_com_MelvaLor_webkit_WebViewEx_nativeGetDrawCount(JNIEnv *env, jobject thiz, jint nativeClass, jint bucket) { return 0; }
/* The word's bounds; the handle is drawn as the left (0) or right (2) handle. */
JNIEXPORT jint JNICALL Java_com_MelvaLor_webkit_WebViewEx_nativeGetHandleLayerIdExtra(JNIEnv *env, jobject thiz, jint handleId, jobject rect)
{
    call_void(env, rect, "set", "(IIII)V", word_box[0], word_box[1], word_box[2], word_box[3]);
    return handleId == 0 ? 0 : 2;
}
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewEx_nativeGetSelectionBoundingRect(JNIEnv *env, jobject thiz, jobject rect) { }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_webkit_WebViewEx_nativeHasScheduleAnimation(JNIEnv *env, jobject thiz, jint nativeClass) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_webkit_WebViewEx_nativeIsHandleVisible(JNIEnv *env, jobject thiz, jint handleId) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_MelvaLor_webkit_WebViewEx_nativeCanGoPrereadPage(JNIEnv *env, jobject thiz) { return JNI_FALSE; }
JNIEXPORT jstring JNICALL Java_com_MelvaLor_webkit_WebViewEx_nativeGetPageEncoding(JNIEnv *env, jobject thiz) { return (*env)->NewStringUTF(env, "UTF-8"); }
JNIEXPORT jint JNICALL Java_com_MelvaLor_webkit_WebViewEx_nativeGetPageSize(JNIEnv *env, jobject thiz) { return 0; }
JNIEXPORT jstring JNICALL Java_com_MelvaLor_webkit_WebViewEx_nativeGetPrereadUrl(JNIEnv *env, jobject thiz) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_MelvaLor_webkit_WebViewEx_nativeGetRemoteHttpsCertificate(JNIEnv *env, jobject thiz, jstring url) { return NULL; }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewEx_nativeNotifyPageLoadFinished(JNIEnv *env, jobject thiz, jint nativeClass, jboolean finished) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewEx_nativeOnHighlightEvent(JNIEnv *env, jobject thiz, jint event, jint arg1, jint arg2, jint arg3) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewEx_nativeSetNeedsSyncDraw(JNIEnv *env, jobject thiz, jint nativeClass, jboolean needsSyncDraw) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewEx_nativeSetOneShotSyncDraw(JNIEnv *env, jobject thiz, jint nativeClass, jboolean oneShot) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewEx_nativeSetTextSelectionCaretVisibility(JNIEnv *env, jobject thiz, jboolean visible) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_WebViewEx_nativeUpdateTextSelectionForFindText(JNIEnv *env, jobject thiz, jint nativeClass) { }

/* ---- com.MelvaLor.webkit.utils.DebugLog ---- */
JNIEXPORT jlong JNICALL Java_com_MelvaLor_webkit_utils_DebugLog_getBaseLayerTexMem(JNIEnv *env, jclass clazz) { return 0; }
JNIEXPORT jlong JNICALL Java_com_MelvaLor_webkit_utils_DebugLog_getLayerTexMem(JNIEnv *env, jclass clazz) { return 0; }
JNIEXPORT jlong JNICALL Java_com_MelvaLor_webkit_utils_DebugLog_getGbMem(JNIEnv *env, jclass clazz) { return 0; }

/* ---- com.MelvaLor.webkit.utils.LevelLogWriter ---- */
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_utils_LevelLogWriter_native_1level_1log_1rd(JNIEnv *env, jclass clazz, jstring message) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_utils_LevelLogWriter_native_1level_1log_1test_1public(JNIEnv *env, jclass clazz, jstring message) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_utils_LevelLogWriter_native_1level_1log_1test_1uc(JNIEnv *env, jclass clazz, jstring message) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_utils_LevelLogWriter_native_1level_1log_1grey(JNIEnv *env, jclass clazz, jstring message) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_utils_LevelLogWriter_native_1level_1log_1release(JNIEnv *env, jclass clazz, jstring message) { }
JNIEXPORT void JNICALL Java_com_MelvaLor_webkit_utils_LevelLogWriter_native_1level_1log(JNIEnv *env, jclass clazz, jint level, jstring message) { }

/* ---- com.uc.browser.crimerecorder.CrimeRecord ---- */
JNIEXPORT void JNICALL Java_com_uc_browser_crimerecorder_CrimeRecord_nativeAddAddition(JNIEnv *env, jclass clazz, jint i, jstring str, jstring str2) { }
JNIEXPORT void JNICALL Java_com_uc_browser_crimerecorder_CrimeRecord_nativeAddCallstack(JNIEnv *env, jclass clazz, jint i, jstring str) { }
JNIEXPORT void JNICALL Java_com_uc_browser_crimerecorder_CrimeRecord_nativeAddLbsInfo(JNIEnv *env, jclass clazz, jint i) { }
JNIEXPORT void JNICALL Java_com_uc_browser_crimerecorder_CrimeRecord_nativeAddMaps(JNIEnv *env, jclass clazz, jint i) { }
JNIEXPORT void JNICALL Java_com_uc_browser_crimerecorder_CrimeRecord_nativeAddNetInfo(JNIEnv *env, jclass clazz, jint i) { }
JNIEXPORT jint JNICALL Java_com_uc_browser_crimerecorder_CrimeRecord_nativeAddRecord(JNIEnv *env, jclass clazz, jstring str, jstring str2, jstring str3) { return new_handle(); }
JNIEXPORT jint JNICALL Java_com_uc_browser_crimerecorder_CrimeRecord_nativeCoverRecord(JNIEnv *env, jclass clazz, jstring str, jstring str2, jstring str3) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_uc_browser_crimerecorder_CrimeRecord_nativeFlush(JNIEnv *env, jclass clazz) { }
JNIEXPORT jboolean JNICALL Java_com_uc_browser_crimerecorder_CrimeRecord_nativeLoad(JNIEnv *env, jclass clazz, jstring str) { return JNI_TRUE; }

/* ---- com.uc.browser.deltaupgrade.UcdMergeService ---- */
JNIEXPORT jint JNICALL Java_com_uc_browser_deltaupgrade_UcdMergeService_nativePatchDelta(JNIEnv *env, jobject thiz, jstring oldPath, jstring deltaPath, jstring newPath, jstring tempNewPath) { return -1; /* no delta patcher: the merge fails and the full package is used */ }
JNIEXPORT void JNICALL Java_com_uc_browser_deltaupgrade_UcdMergeService_nativeSetLogPath(JNIEnv *env, jobject thiz, jstring logPath) { }
JNIEXPORT jboolean JNICALL Java_com_uc_browser_deltaupgrade_UcdMergeService_nativeVerifyMagic(JNIEnv *env, jobject thiz, jstring path) { return JNI_FALSE; }

/* ---- com.uc.browser.msgpush.RemoteBackgroundProcessDataBridge ---- */
JNIEXPORT void JNICALL Java_com_uc_browser_msgpush_RemoteBackgroundProcessDataBridge_nativeStartup(JNIEnv *env, jobject thiz, jobject handler) { }
JNIEXPORT jobject JNICALL Java_com_uc_browser_msgpush_RemoteBackgroundProcessDataBridge_nativeExecuteCommand(JNIEnv *env, jobject thiz, jint dataType, jint operationType, jobject param) { return NULL; }
JNIEXPORT jobject JNICALL Java_com_uc_browser_msgpush_RemoteBackgroundProcessDataBridge_nativeGetData(JNIEnv *env, jobject thiz, jint dataType, jobject param) { return NULL; }

/* ---- com.uc.browser.webwindow.WebCoreThreadListener ---- */
JNIEXPORT void JNICALL Java_com_uc_browser_webwindow_WebCoreThreadListener_nativeOnWebCoreThreadCreated(JNIEnv *env, jobject thiz) { }

/* ---- com.uc.net.natives.NativeHttpEventListener ---- */
JNIEXPORT void JNICALL Java_com_uc_net_natives_NativeHttpEventListener_nativeOnError(JNIEnv *env, jobject thiz, jint errorCode, jstring status) { }
JNIEXPORT void JNICALL Java_com_uc_net_natives_NativeHttpEventListener_nativeOnBodyReceived(JNIEnv *env, jobject thiz, jbyteArray buffer, jint length) { }
JNIEXPORT jboolean JNICALL Java_com_uc_net_natives_NativeHttpEventListener_nativeOnRedirect(JNIEnv *env, jobject thiz, jstring location) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_uc_net_natives_NativeHttpEventListener_nativeOnHeaderReceived(JNIEnv *env, jobject thiz, jobject header) { }
JNIEXPORT void JNICALL Java_com_uc_net_natives_NativeHttpEventListener_nativeOnRequestCancel(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_uc_net_natives_NativeHttpEventListener_nativeOnStatusMessage(JNIEnv *env, jobject thiz, jstring status, jint code, jstring result) { }

/* ---- com.uc.security.SecurityScan ---- */
JNIEXPORT jstring JNICALL Java_com_uc_security_SecurityScan_scan(JNIEnv *env, jobject thiz, jstring dir) { return NULL; }
JNIEXPORT jboolean JNICALL Java_com_uc_security_SecurityScan_repair(JNIEnv *env, jobject thiz, jstring libPath) { return JNI_FALSE; }

/* ---- com.uc.util.BitmapEx ---- */
JNIEXPORT jbyteArray JNICALL Java_com_uc_util_BitmapEx_nativeScaleNinePatch(JNIEnv *env, jclass clazz, jbyteArray bArr, jfloat f, jobject rect) { return bArr; }
JNIEXPORT jobject JNICALL Java_com_uc_util_BitmapEx_nativeCreateBitmap(JNIEnv *env, jclass clazz, jint i, jint i2, jobject config)
{
    jclass bitmap = (*env)->FindClass(env, "android/graphics/Bitmap");
    jmethodID create = bitmap == NULL ? NULL : (*env)->GetStaticMethodID(env, bitmap, "createBitmap",
            "(IILandroid/graphics/Bitmap$Config;)Landroid/graphics/Bitmap;");
    return create == NULL ? NULL : (*env)->CallStaticObjectMethod(env, bitmap, create, i, i2, config);
}

/* ---- com.uc.util.ShellFileIO ---- */
JNIEXPORT void JNICALL Java_com_uc_util_ShellFileIO_nativeConstructor(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL Java_com_uc_util_ShellFileIO_nativeFinalize(JNIEnv *env, jobject thiz) { }

/* ---- com.uc.util.SystemHelper ---- */
JNIEXPORT jbyteArray JNICALL Java_com_uc_util_SystemHelper_nativeM9Encode(JNIEnv *env, jobject thiz, jbyteArray data) { return data; /* identity: the cipher is not reproduced */ }
JNIEXPORT jbyteArray JNICALL Java_com_uc_util_SystemHelper_nativeM9Decode(JNIEnv *env, jobject thiz, jbyteArray data) { return data; /* identity, as nativeM9Encode */ }
JNIEXPORT jstring JNICALL Java_com_uc_util_SystemHelper_nativeDecodeUCNewsPbData(JNIEnv *env, jobject thiz, jbyteArray data) { return NULL; }
JNIEXPORT void JNICALL Java_com_uc_util_SystemHelper_nativeCallBackByDateTimePicker(JNIEnv *env, jobject thiz, jstring value) { }
