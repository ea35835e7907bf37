/*
 * Navigation anchors of the entity logs submodule, with no menu parent. Neither constant passes
 * security elements, so each one's security array is empty.
 */
package org.alnovel.client.app.system.entitylogs;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

public enum EntityLogsPageAnchor implements PageAnchor<SystemSubmodule> {
    /**
     * Both constants use the varargs constructor with no arguments, giving a zero-length security
     * array.
     */
    SEARCH, DETAILS;

    private SecurityElement[] security;

    private EntityLogsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        return null;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.ENTITY_LOGS;
    }
}
