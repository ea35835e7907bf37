/*
 * Serializable set of four independent boolean flags for transaction authorizations: view,
 * authorize, deny and cancel. Each is false on a new instance, and no flag implies another, so
 * setting authorize leaves view false unless it is set too.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

public class TransactionAuthorizationsPermissionsVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean view;
    private boolean authorize;
    private boolean deny;
    private boolean cancel;

    public boolean isAuthorize() {
        return authorize;
    }

    public boolean isCancel() {
        return cancel;
    }

    public boolean isDeny() {
        return deny;
    }

    public boolean isView() {
        return view;
    }

    public void setAuthorize(final boolean authorize) {
        this.authorize = authorize;
    }

    public void setCancel(final boolean cancel) {
        this.cancel = cancel;
    }

    public void setDeny(final boolean deny) {
        this.deny = deny;
    }

    public void setView(final boolean view) {
        this.view = view;
    }
}
