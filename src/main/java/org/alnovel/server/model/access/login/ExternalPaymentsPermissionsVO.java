/*
 * Serializable holder of one boolean flag for viewing external payments, read and written through
 * its getter and setter; the flag starts as false.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

/**
 * Permissions over external payments
 */
public class ExternalPaymentsPermissionsVO implements Serializable {

    private static final long serialVersionUID = 1L;
    private boolean view;

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

}
