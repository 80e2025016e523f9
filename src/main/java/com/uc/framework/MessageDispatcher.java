/*
 * Delivers int-coded messages either through a shared Android Handler or directly on the calling
 * thread. The static sendMessage overloads queue messages, and the Handler calls back
 * handleMessage. The sendSync and dispatchSync path calls handleMessageSync at once and returns
 * its result. Both paths use findHandler, which checks the static handler list first and falls
 * back to the registry. The static Handler exists only after a dispatcher has been constructed, so
 * the static senders need one created first.
 */
package com.uc.framework;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/*
 * Routes messages to the registered message handlers, falling back to the
 * event route registry when none of them accepts the message.
 */
public final class MessageDispatcher implements Handler.Callback {

    /**
     * Read only by findHandler as the fallback. It must be set through setRegistry before any
     * message arrives that no listed handler claims.
     */
    private EventRouteRegistry registry;

    /**
     * Static, so every dispatcher shares one list. Duplicates are allowed, and remove drops only
     * the first match.
     */
    private static final ArrayList handlers = new ArrayList();
    /**
     * Built by the first constructor with that instance as its callback. Later instances reuse it,
     * so queued messages always reach the first dispatcher's handleMessage and that dispatcher's
     * registry.
     */
    private static Handler handler = null;

    /**
     * Constructor.
     */
    public MessageDispatcher() {
        if (handler == null) {
            handler = new Handler(this);
        }
    }

    public final void setRegistry(EventRouteRegistry eventRegitstry) {
        registry = eventRegitstry;
    }

    public static void addHandler(MessageHandler messageHandler) {
        handlers.add(messageHandler);
    }

    public static void removeHandler(MessageHandler messageHandler) {
        handlers.remove(messageHandler);
    }

    /**
     * Returns the result of Handler.sendMessageDelayed, which is false if the message could not be
     * queued.
     */
    public static boolean sendMessage(int what, long delayMillis) {
        final Message message = handler.obtainMessage();
        message.what = what;
        return handler.sendMessageDelayed(message, delayMillis);
    }

    public static boolean sendMessage(int what) {
        return sendMessage(what, 0);
    }

    public static boolean sendMessage(int what, int arg1, int arg2, long delayMillis) {
        final Message message = handler.obtainMessage(what, arg1, arg2, null);
        return handler.sendMessageDelayed(message, delayMillis);
    }

    public static boolean sendMessage(int what, int arg1, int arg2) {
        return sendMessage(what, arg1, arg2, 0);
    }

    public static boolean sendMessage(Message message, long delayMillis) {
        return handler.sendMessageDelayed(message, delayMillis);
    }

    public static boolean sendMessage(Message message) {
        return sendMessage(message, 0);
    }

    public static boolean sendMessage(int what, int arg1, int arg2, Object obj) {
        final Message message = handler.obtainMessage(what, arg1, arg2, obj);
        return handler.sendMessageDelayed(message, 0);
    }

    public static void removeMessages(int what) {
        handler.removeMessages(what);
    }

    private MessageHandler findHandler(Message message) {
        if (message != null) {
            // The first handler in registration order whose messages() contains what wins. For
            // example, if two handlers both list 5, only the earlier one receives it. what is
            // autoboxed to Integer for contains, so the lists must hold Integers.
            for (int i = 0; i < handlers.size(); i++) {
                MessageHandler mh = (MessageHandler) handlers.get(i);
                ArrayList messages = mh.messages();
                if (messages != null && messages.contains(message.what)) {
                    return mh;
                }
            }

            // If the registry also yields null, handleMessage reports false and dispatchSync
            // returns null.
            return registry.findMessageHandler(message.what);
        }

        return null;
    }

    @Override
    public final boolean handleMessage(Message message) {
        assert message != null;

        // This local name hides the static Handler field inside this method.
        MessageHandler handler = findHandler(message);

        boolean handled = false;
        if (handler != null) {
            handler.handleMessage(message);
            handled = true;
        }

        // Returning false lets Handler fall through to its own empty handleMessage.
        return handled;
    }

    /**
     * Bypasses the queue and runs on the caller's thread, returning the handler's result.
     */
    public final Object dispatchSync(Message message) {
        assert message != null;
        MessageHandler handler = findHandler(message);
        return handler != null ? handler.handleMessageSync(message) : null;
    }

    public final Object sendSync(int what) {
        // The Message comes from the Handler's pool only to carry the fields; it is never queued.
        final Message message = handler.obtainMessage();
        message.what = what;
        return dispatchSync(message);
    }

    public final Object sendSync(int what, Object obj) {
        return sendSync(what, 0, 0, obj);
    }

    public final Object sendSync(int what, int arg1, int arg2, Object obj) {
        final Message message = handler.obtainMessage();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;

        return dispatchSync(message);
    }
}
