/*
 * Serializable set of four independent boolean flags for tickets: view, create, cancel and
 * approve. Each is false on a new instance and changes only through its own setter, so granting
 * approve does not grant view.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

public class TicketsPermissionsVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean view;
    private boolean create;
    private boolean cancel;
    private boolean approve;

    public boolean isApprove() {
        return approve;
    }

    public boolean isCancel() {
        return cancel;
    }

    public boolean isCreate() {
        return create;
    }

    public boolean isView() {
        return view;
    }

    public void setApprove(final boolean approve) {
        this.approve = approve;
    }

    public void setCancel(final boolean cancel) {
        this.cancel = cancel;
    }

    public void setCreate(final boolean create) {
        this.create = create;
    }

    public void setView(final boolean view) {
        this.view = view;
    }
}
