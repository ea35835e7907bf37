/*
 * Carries eight independent payment request permission flags as a serializable bean. The view flag
 * is separate from the others. For example, setAccept(true) on a fresh instance leaves view false,
 * and this class does not reconcile the two. Every flag starts false until its setter is called.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

/**
 * Holds data about payment requests permissions
 * 
 */
public class PaymentRequestsPermissionsVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The two send flags cover sending to the system and to a user separately. Granting one never
     * grants the other.
     */
    private boolean           view;
    private boolean           sendToSystem;
    private boolean           sendToUser;
    private boolean           accept;
    private boolean           reject;
    private boolean           cancel;
    private boolean           reschedule;
    private boolean           changeExpiration;

    /**
     * Each getter returns its field as stored, and each setter below replaces exactly one field.
     */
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

    public boolean isSendToSystem() {
        return sendToSystem;
    }

    public boolean isSendToUser() {
        return sendToUser;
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

    public void setSendToSystem(final boolean sendToSystem) {
        this.sendToSystem = sendToSystem;
    }

    public void setSendToUser(final boolean sendToUser) {
        this.sendToUser = sendToUser;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

}
