/*
 * Holds two independent privacy settings flags, view and manage, both false by default. A true
 * manage flag does not make view true.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

/**
 * Holds information about privacy settings permissions
 * 
 */
public class PrivacySettingsPermissionsVO implements Serializable {

    private static final long   serialVersionUID = 1L;

    private boolean             view;
    private boolean             manage;

    public boolean isManage() {
        return manage;
    }

    public boolean isView() {
        return view;
    }

    public void setManage(final boolean manage) {
        this.manage = manage;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

}
