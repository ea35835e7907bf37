/*
 * Page anchors of the user fields submodule; each of the four pages is guarded by the same view
 * security element, belongs to the fields submodule, and uses the list page as its menu entry.
 */
package org.alnovel.client.app.users.fields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * The user fields related page anchors
 */
public enum UsersFieldsPageAnchor implements PageAnchor<UsersSubmodule> {
    LIST(ViewUserFieldsSecurityElement.INSTANCE),
    DETAILS(ViewUserFieldsSecurityElement.INSTANCE),
    POSSIBLE_VALUE_CATEGORY_DETAILS(ViewUserFieldsSecurityElement.INSTANCE),
    POSSIBLE_VALUE_DETAILS(ViewUserFieldsSecurityElement.INSTANCE);

    /**
     * Set from the constructor varargs; security() returns this array directly.
     */
    private SecurityElement[] security;

    private UsersFieldsPageAnchor(final SecurityElement... security) {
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
        return UsersSubmodule.FIELDS;
    }
}
