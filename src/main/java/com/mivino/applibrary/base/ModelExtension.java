package com.mivino.applibrary.base;

/**
 * Base for helpers that belong to one Model.
 */
public abstract class ModelExtension {
    protected final Model model;

    /**
     * The Model is fixed when the extension is built; the field is final and cannot be moved to
     * another Model.
     */
    protected ModelExtension(Model model) {
        this.model = model;
    }
}
