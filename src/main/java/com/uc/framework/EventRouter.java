/*
 * Turns registry routes into observers on first use: a route whose eventTypes include the event's
 * type is taken out of the route list. If its state is 0, a handler is also built and registered
 * with EventDispatcher for every type the route lists. EventDispatcher calls this before
 * notifying, so a handler created here also gets the event that triggered it.
 */
package com.uc.framework;

import java.util.Iterator;
import java.util.List;

public final class EventRouter {
    private EventRouteRegistry registry;

    public EventRouter(EventRouteRegistry reg) {
        registry = reg;
    }

    // Routes matching the event are consumed; their handler is registered for all of the route's types.
    public final void dispatchEvent(AppEvent event) {
        List list = registry.getRoutes();
        // A null or empty route list leaves the event to the dispatcher's existing observers.
        if (list != null && list.size() > 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                EventRoute route = (EventRoute) it.next();
                boolean flag = false;
                byte[] types = route.eventTypes;
                int count = types.length;
                for (int i = 0; i < count; i++) {
                    byte b = types[i];
                    if (b == event.type) {
                        flag = true;
                        break;
                    }
                }

                if (flag) {
                    // A matching route with any state other than 0 is dropped without a handler.
                    if (route.state == 0 ) {
                        BaseMessageHandler baseHandler = registry.createHandler(route);
                        byte typeArray[] = route.eventTypes;
                        int l = typeArray.length;
                        for (int m = 0; m < l; m++) {
                            byte type = typeArray[m];
                            EventDispatcher.getInstance();
                            EventDispatcher.registerObserver(baseHandler, type);
                        }
                    }
                    // Removing through the iterator is the only removal that is allowed while this
                    // loop walks the list.
                    it.remove();
                }
            }

        }
    }
}
