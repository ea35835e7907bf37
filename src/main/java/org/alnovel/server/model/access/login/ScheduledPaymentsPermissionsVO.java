/*
 * Carries six independent scheduled payment permission flags as a serializable bean. Every flag
 * starts false and changes only through its own setter. For example, setBlock(true) leaves unblock
 * and view false.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

/**
 * Holds information about scheduled payment permissions
 * 
 */
public class ScheduledPaymentsPermissionsVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * View is stored apart from the action flags, so cancel, settle or process can be true while
     * view stays false.
     */
    private boolean           view;
    private boolean           block;
    private boolean           unblock;
    private boolean           cancel;
    private boolean           settle;
    private boolean           process;

    public boolean isBlock() {
        return block;
    }

    public boolean isCancel() {
        return cancel;
    }

    public boolean isProcess() {
        return process;
    }

    public boolean isSettle() {
        return settle;
    }

    public boolean isUnblock() {
        return unblock;
    }

    public boolean isView() {
        return view;
    }

    /**
     * Setters only assign, so repeated or out-of-order calls leave whichever value came last.
     */
    public void setBlock(final boolean block) {
        this.block = block;
    }

    public void setCancel(final boolean cancel) {
        this.cancel = cancel;
    }

    public void setProcess(final boolean process) {
        this.process = process;
    }

    public void setSettle(final boolean settle) {
        this.settle = settle;
    }

    public void setUnblock(final boolean unblock) {
        this.unblock = unblock;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

}
