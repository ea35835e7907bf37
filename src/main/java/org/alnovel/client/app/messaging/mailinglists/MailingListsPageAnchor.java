/*
 * Enumerates the three mailing list pages and the permission each one requires: managing for SEND,
 * viewing for SEARCH and DETAILS. Every constant reports the MAILING_LISTS submodule and serves as
 * its own menu anchor.
 */
package org.alnovel.client.app.messaging.mailinglists;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.messaging.MessagingSubmodule;

public enum MailingListsPageAnchor implements PageAnchor<MessagingSubmodule> {
    SEND(Permission.MAILINGS_MANAGE),
    SEARCH(Permission.MAILINGS_VIEW),
    DETAILS(Permission.MAILINGS_VIEW);

    private SecurityElement[] security;

    private MailingListsPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        return this;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public MessagingSubmodule submodule() {
        return MessagingSubmodule.MAILING_LISTS;
    }
}
