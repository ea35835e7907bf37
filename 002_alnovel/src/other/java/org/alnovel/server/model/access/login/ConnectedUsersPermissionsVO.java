/*
 * Serializable bean with three independent flags for viewing connected users, managing them and
 * logging in as them.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

/**
 * Contains permissions related to the connected users
 */
public class ConnectedUsersPermissionsVO implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * All three flags default to false, and setting one does not change the others.
     */
    private boolean view;
    private boolean manage;
    private boolean login;

    public boolean isLogin() {
        return login;
    }

    public boolean isManage() {
        return manage;
    }

    public boolean isView() {
        return view;
    }

    public void setLogin(final boolean login) {
        this.login = login;
    }

    public void setManage(final boolean manage) {
        this.manage = manage;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

}
