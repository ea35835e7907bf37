/*
 * Holds three independent reference flags: view, give and receive. All are false by default. The
 * enclosing permissions object keeps two separate instances of this type.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

/**
 * Holds data about references permissions
 * 
 */
public class ReferencesPermissionsVO implements Serializable {

    private static final long   serialVersionUID = 1L;

    /**
     * Granting give or receive does not set view.
     */
    private boolean             view;
    private boolean             give;
    private boolean             receive;

    public boolean isGive() {
        return give;
    }

    public boolean isReceive() {
        return receive;
    }

    public boolean isView() {
        return view;
    }

    public void setGive(final boolean give) {
        this.give = give;
    }

    public void setReceive(final boolean receive) {
        this.receive = receive;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

}
