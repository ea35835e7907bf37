/*
 * Enumerates the navigable languages pages, each holding the security elements required to open
 * it. Both constants require the system-configuration view permission, name the list page as their
 * menu entry and belong to the languages submodule.
 */
package org.alnovel.client.app.system.languages;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

/**
 * {@link PageAnchor} implementation for {@link SystemSubmodule#LANGUAGES}
 */
public enum LanguagesPageAnchor implements PageAnchor<SystemSubmodule> {

    /**
     * Languages List
     */
    LIST(Permission.SYSTEM_CONFIGURATION_VIEW),
    DETAILS(Permission.SYSTEM_CONFIGURATION_VIEW);

    private SecurityElement[] security;

    private LanguagesPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    /**
     * Every constant returns LIST, so the details page shares the list page's menu entry.
     */
    @Override
    public PageAnchor<?> menuPageAnchor() {
        return LIST;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.LANGUAGES;
    }
}
