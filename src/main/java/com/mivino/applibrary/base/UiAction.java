package com.mivino.applibrary.base;

/**
 * Something a screen can do, such as opening another screen; run by BaseUi.onAction against the
 * current host.
 */
public abstract class UiAction {
    /**
     * Subclasses use this as the intent extra and as the source of the request code.
     */
    protected final String id;

    protected UiAction(String id) {
        this.id = id;
    }

    public abstract void perform(BaseUi<?> ui);
}
