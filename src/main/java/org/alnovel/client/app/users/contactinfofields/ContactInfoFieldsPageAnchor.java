/*
 * Names the four contact-info-field pages and the permission each one needs: the list requires
 * only view permission, while the details page and both possible-value pages require manage
 * permission. Every anchor reports LIST as its menu entry and belongs to the contact info fields
 * submodule.
 */
package org.alnovel.client.app.users.contactinfofields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

public enum ContactInfoFieldsPageAnchor implements PageAnchor<UsersSubmodule> {

    LIST(Permission.USER_CONFIGURATION_VIEW),
    DETAILS(Permission.USER_CONFIGURATION_MANAGE),
    POSSIBLE_VALUE_CATEGORY_DETAILS(Permission.USER_CONFIGURATION_MANAGE),
    POSSIBLE_VALUE_DETAILS(Permission.USER_CONFIGURATION_MANAGE);

    private SecurityElement[] security;

    ContactInfoFieldsPageAnchor(SecurityElement... security) {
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
    public UsersSubmodule submodule() {
        return UsersSubmodule.CONTACT_INFO_FIELDS;
    }
}
