/*
 * Page anchors for the custom operation field pages. Each of the three anchors requires both
 * InNetwork and the system configuration view permission. All of them report the OPERATION_FIELDS
 * submodule and take their menu anchor from operation details.
 */
package org.alnovel.client.app.system.operationfields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.operations.OperationsPageAnchor;
import org.alnovel.client.utils.InNetwork;
import org.alnovel.client.utils.RequireAll;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

public enum OperationFieldsPageAnchor implements PageAnchor<SystemSubmodule> {
    DETAILS(new RequireAll(InNetwork.INSTANCE, Permission.SYSTEM_CONFIGURATION_VIEW)),

    POSSIBLE_VALUE_CATEGORY_DETAILS(new RequireAll(InNetwork.INSTANCE, Permission.SYSTEM_CONFIGURATION_VIEW)),

    POSSIBLE_VALUE_DETAILS(new RequireAll(InNetwork.INSTANCE, Permission.SYSTEM_CONFIGURATION_VIEW));

    private SecurityElement[] security;

    private OperationFieldsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Delegating keeps these pages on whatever menu anchor the operation details page uses,
        // instead of naming one here.
        return OperationsPageAnchor.DETAILS.menuPageAnchor();
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.OPERATION_FIELDS;
    }
}
