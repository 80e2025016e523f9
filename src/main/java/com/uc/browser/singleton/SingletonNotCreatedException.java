package com.uc.browser.singleton;

/**
 * Thrown when a singleton is accessed before its instance has been created.
 */
public final class SingletonNotCreatedException extends IllegalStateException {
    /**
     * reference must be non-null; its simple name starts the message.
     */
    public SingletonNotCreatedException(Class reference) {
        super(reference.getSimpleName()
                + " singleton not created yet, be sure to call createInstance() before calling getInstance()");
    }
}
