/*
 * Serializable set of independent boolean flags about users: search, viewing a profile, the map,
 * and registering as admin, broker or member. All default to false, and each setter changes only
 * its own flag.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

public class UsersPermissionsVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean search;
    private boolean viewProfile;
    private boolean map;
    /**
     * The three register flags are stored separately, so any mix can be granted; for example,
     * registerAsMember true with registerAsAdmin and registerAsBroker false.
     */
    private boolean registerAsAdmin;
    private boolean registerAsBroker;
    private boolean registerAsMember;

    public boolean isMap() {
        return map;
    }

    public boolean isRegisterAsAdmin() {
        return registerAsAdmin;
    }

    public boolean isRegisterAsBroker() {
        return registerAsBroker;
    }

    public boolean isRegisterAsMember() {
        return registerAsMember;
    }

    public boolean isSearch() {
        return search;
    }

    public boolean isViewProfile() {
        return viewProfile;
    }

    public void setMap(final boolean map) {
        this.map = map;
    }

    public void setRegisterAsAdmin(final boolean registerAsAdmin) {
        this.registerAsAdmin = registerAsAdmin;
    }

    public void setRegisterAsBroker(final boolean registerAsBroker) {
        this.registerAsBroker = registerAsBroker;
    }

    public void setRegisterAsMember(final boolean registerAsMember) {
        this.registerAsMember = registerAsMember;
    }

    public void setSearch(final boolean search) {
        this.search = search;
    }

    public void setViewProfile(final boolean viewProfile) {
        this.viewProfile = viewProfile;
    }
}
