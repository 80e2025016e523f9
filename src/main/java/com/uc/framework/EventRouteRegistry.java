package com.uc.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Knows which module handles which message id, model notification and event type, and makes each
 * module through ModuleFactory the first time it is needed. One instance per module id is kept.
 */
public final class EventRouteRegistry implements WindowFactory {
    private final ModuleFactory factory = new ModuleFactory(this);
    private final HashMap modules = new HashMap();
    private final HashMap messageModules = new HashMap();
    private final HashMap notifyModules = new HashMap();
    private final ArrayList routes = new ArrayList();
    private final ArrayList singleIds = new ArrayList();

    public final void addGroup(CommandIdGroup group) {
        for (int i = 0; i < group.ids.length; i++) {
            this.messageModules.put(Integer.valueOf(group.ids[i]), Integer.valueOf(group.moduleId));
        }
    }

    public final void addGroup(ShortcutGroup group) {
        for (int i = 0; i < group.ids.length; i++) {
            this.notifyModules.put(Integer.valueOf(group.ids[i]), Integer.valueOf(group.moduleId));
        }
    }

    public final void addGroup(ByteGroup group) {
        this.routes.add(new EventRoute(group.moduleId, group.eventTypes));
    }

    public final void addGroup(SingleIdGroup group) {
        this.singleIds.add(Integer.valueOf(group.moduleId));
    }

    /**
     * The routes not yet consumed; EventRouter removes each one through the iterator.
     */
    public final List getRoutes() {
        return this.routes;
    }

    public final BaseMessageHandler createHandler(EventRoute route) {
        return getWindow(route.moduleId);
    }

    public final BaseMessageHandler findMessageHandler(int what) {
        Integer moduleId = (Integer) this.messageModules.get(Integer.valueOf(what));
        return moduleId == null ? null : getWindow(moduleId.intValue());
    }

    public final BaseMessageHandler findNotifyHandler(int event) {
        Integer moduleId = (Integer) this.notifyModules.get(Integer.valueOf(event));
        return moduleId == null ? null : getWindow(moduleId.intValue());
    }

    /**
     * Returns the module of the id, making it on the first call. Null for an id with no module.
     */
    public final BaseMessageHandler getWindow(int moduleId) {
        Integer key = Integer.valueOf(moduleId);
        BaseMessageHandler handler = (BaseMessageHandler) this.modules.get(key);
        if (handler == null) {
            handler = (BaseMessageHandler) this.factory.getWindow(moduleId);
            if (handler != null) {
                this.modules.put(key, handler);
            }
        }
        return handler;
    }
}
