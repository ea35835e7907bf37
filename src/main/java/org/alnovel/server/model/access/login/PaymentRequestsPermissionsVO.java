/*
 * Serializable bean of six independent flags for what may be done with payment requests: view,
 * accept, reject, cancel, reschedule and change expiration. Each flag is a primitive, so it reads
 * false until its setter is called.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

public class PaymentRequestsPermissionsVO implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Flags are not linked to one another, so an action may be granted while viewing is not; any
     * such rule must be enforced by the caller.
     */
    private boolean view;
    private boolean accept;
    private boolean reject;
    private boolean cancel;
    private boolean reschedule;
    private boolean changeExpiration;

    public boolean isAccept() {
        return accept;
    }

    public boolean isCancel() {
        return cancel;
    }

    public boolean isChangeExpiration() {
        return changeExpiration;
    }

    public boolean isReject() {
        return reject;
    }

    public boolean isReschedule() {
        return reschedule;
    }

    public boolean isView() {
        return view;
    }

    public void setAccept(final boolean accept) {
        this.accept = accept;
    }

    public void setCancel(final boolean cancel) {
        this.cancel = cancel;
    }

    public void setChangeExpiration(final boolean changeExpiration) {
        this.changeExpiration = changeExpiration;
    }

    public void setReject(final boolean reject) {
        this.reject = reject;
    }

    public void setReschedule(final boolean reschedule) {
        this.reschedule = reschedule;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

}
