/*
 * Enumerates nine submodule constants that implement Submodule by reporting one shared parent
 * module.
 */
package org.alnovel.model.contentmanagement;

import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

/**
 * The submodules of the {@link Module#CONTENT_MANAGEMENT} module.
 */
public enum ContentManagementSubmodule implements Submodule {

    CONTENT_ITEMS, DOCUMENTS, DOCUMENT_CATEGORIES, DOCUMENT_FIELDS, IMAGE_CATEGORIES, MOBILE_PAGES, STATIC_CONTENTS, THEMES, TRANSLATIONS;

    @Override
    public Module module() {
        // No constant overrides this method, so each one returns CONTENT_MANAGEMENT.
        return Module.CONTENT_MANAGEMENT;
    }
}
