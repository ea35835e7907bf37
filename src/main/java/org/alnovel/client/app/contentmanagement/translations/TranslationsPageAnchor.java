/*
 * Defines the six translation pages as enum constants, all gated by the same permission and all in
 * the translations submodule. The pages form two flows, application text and data, and
 * menuPageAnchor maps every page in a flow to that flow's language-selection page, so each flow
 * has one menu entry.
 */
package org.alnovel.client.app.contentmanagement.translations;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

public enum TranslationsPageAnchor implements PageAnchor<ContentManagementSubmodule> {
    LANGUAGE_FOR_APPLICATION_TRANSLATION(Permission.APPLICATION_TRANSLATION_ENABLE),
    APPLICATION_TRANSLATION(Permission.APPLICATION_TRANSLATION_ENABLE),
    TRANSLATION_KEY_DETAILS(Permission.APPLICATION_TRANSLATION_ENABLE),
    LANGUAGE_FOR_DATA_TRANSLATION(Permission.APPLICATION_TRANSLATION_ENABLE),
    TYPE_FOR_DATA_TRANSLATION(Permission.APPLICATION_TRANSLATION_ENABLE),
    DATA_TRANSLATION(Permission.APPLICATION_TRANSLATION_ENABLE),;
    /**
     * Stored as passed to the varargs constructor; security() returns this same array.
     */
    private SecurityElement[] security;

    private TranslationsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case APPLICATION_TRANSLATION:
            case TRANSLATION_KEY_DETAILS:
            case LANGUAGE_FOR_APPLICATION_TRANSLATION:
                return LANGUAGE_FOR_APPLICATION_TRANSLATION;
            case DATA_TRANSLATION:
            case TYPE_FOR_DATA_TRANSLATION:
            case LANGUAGE_FOR_DATA_TRANSLATION:
                return LANGUAGE_FOR_DATA_TRANSLATION;
        }
        // Reached only if a constant is added without a matching case above.
        throw new IllegalStateException();
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public ContentManagementSubmodule submodule() {
        return ContentManagementSubmodule.TRANSLATIONS;
    }
}
