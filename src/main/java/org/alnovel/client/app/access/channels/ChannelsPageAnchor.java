package org.alnovel.client.app.access.channels;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;

public enum ChannelsPageAnchor implements PageAnchor<AccessSubmodule> {

    /**
     * Only the view permission guards these pages, without the in-network element the agreement
     * pages also require.
     */
    LIST(Permission.SYSTEM_CONFIGURATION_VIEW),
    DETAILS(Permission.SYSTEM_CONFIGURATION_VIEW);

    private SecurityElement[] security;

    ChannelsPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        return LIST;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public AccessSubmodule submodule() {
        return AccessSubmodule.CHANNELS;
    }

}
