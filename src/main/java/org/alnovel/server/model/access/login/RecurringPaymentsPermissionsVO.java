/*
 * Serializable bean of two flags for recurring payments, view and cancel, each false until set.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

public class RecurringPaymentsPermissionsVO implements Serializable {

    private static final long serialVersionUID = 1L;
    private boolean view;
    private boolean cancel;

    public boolean isCancel() {
        return cancel;
    }

    public boolean isView() {
        return view;
    }

    public void setCancel(final boolean cancel) {
        this.cancel = cancel;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

}
