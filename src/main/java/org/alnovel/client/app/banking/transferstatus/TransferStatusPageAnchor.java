/*
 * Three anchors for transfer status configuration, each requiring ACCOUNT_CONFIGURATION_VIEW.
 * Every anchor reports FLOWS as its menu anchor, so the flow list's menu entry also covers the
 * flow and status detail pages.
 */
package org.alnovel.client.app.banking.transferstatus;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

public enum TransferStatusPageAnchor implements PageAnchor<BankingSubmodule> {

    FLOWS(Permission.ACCOUNT_CONFIGURATION_VIEW),
    FLOW_DETAILS(Permission.ACCOUNT_CONFIGURATION_VIEW),
    STATUS_DETAILS(Permission.ACCOUNT_CONFIGURATION_VIEW);

    private SecurityElement[] security;

    private TransferStatusPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Returned for every constant, including FLOWS itself.
        return FLOWS;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public BankingSubmodule submodule() {
        return BankingSubmodule.TRANSFER_STATUS;
    }
}
