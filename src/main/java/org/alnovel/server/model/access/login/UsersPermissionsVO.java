/*
 * Serializable set of four independent flags, stored under PermissionsVO as users.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

public class UsersPermissionsVO implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * All four default to false, so a new instance grants none of them. The contacts flag here is
     * only a boolean, separate from the contacts object that PermissionsVO holds.
     */
    private boolean           search;
    private boolean           viewProfile;
    private boolean           map;
    private boolean           contacts;

    public boolean isContacts() {
        return contacts;
    }

    public boolean isMap() {
        return map;
    }

    public boolean isSearch() {
        return search;
    }

    public boolean isViewProfile() {
        return viewProfile;
    }

    public void setContacts(final boolean contacts) {
        this.contacts = contacts;
    }

    public void setMap(final boolean map) {
        this.map = map;
    }

    public void setSearch(final boolean search) {
        this.search = search;
    }

    public void setViewProfile(final boolean viewProfile) {
        this.viewProfile = viewProfile;
    }
}
