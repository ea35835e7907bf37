/*
 * Holds per-operator action flags and the list of statuses an operator's profile may move to, on
 * top of the shared actions from BasicProfileActionsData. Each value declared here is stored in
 * the Bean property map under one of the static constants. Each getter and setter reads or writes
 * exactly one key, so the constants are the one place where names and types are defined.
 */
package org.alnovel.model.users.operators;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.BasicProfileActionsData;
import org.alnovel.model.users.users.UserStatus;

/**
 * The actions which can be performed over the profile of an operator.
 */
public class OperatorProfileActionsData extends BasicProfileActionsData {

    private static final long serialVersionUID = 1L;

    /**
     * Each Boolean flag here is declared with a trailing false argument. Its getter returns a
     * primitive boolean, so the value from get is unboxed, and a null there would throw
     * NullPointerException.
     */
    public static final BasicProperty<Boolean, OperatorProfileActionsData> MANAGE_PASSWORDS = new BasicProperty<Boolean, OperatorProfileActionsData>("managePasswords",
            Boolean.class, OperatorProfileActionsData.class, false);
    public static final BasicProperty<Boolean, OperatorProfileActionsData> DISCONNECT = new BasicProperty<Boolean, OperatorProfileActionsData>("disconnect",
            Boolean.class, OperatorProfileActionsData.class, false);
    public static final BasicProperty<Boolean, OperatorProfileActionsData> CHANGE_GROUP = new BasicProperty<Boolean, OperatorProfileActionsData>("changeGroup",
            Boolean.class, OperatorProfileActionsData.class, false);
    public static final BasicProperty<Boolean, OperatorProfileActionsData> CHANGE_STATUS = new BasicProperty<Boolean, OperatorProfileActionsData>("changeStatus",
            Boolean.class, OperatorProfileActionsData.class, false);
    /**
     * Kept beside CHANGE_STATUS but set on its own. Nothing in this class ties the list to that
     * flag, so a caller filling one must keep the other consistent.
     */
    public static final ListProperty<UserStatus, OperatorProfileActionsData> POSSIBLE_NEW_STATUSES = new ListProperty<UserStatus, OperatorProfileActionsData>("possibleNewStatuses",
            UserStatus.class, OperatorProfileActionsData.class);
    public static final BasicProperty<Boolean, OperatorProfileActionsData> RESET_SECURITY_QUESTION = new BasicProperty<Boolean, OperatorProfileActionsData>("resetSecurityQuestion",
            Boolean.class, OperatorProfileActionsData.class, false);

    public List<UserStatus> getPossibleNewStatuses() {
        return get(POSSIBLE_NEW_STATUSES);
    }

    public boolean isChangeGroup() {
        return get(CHANGE_GROUP);
    }

    public boolean isChangeStatus() {
        return get(CHANGE_STATUS);
    }

    public boolean isDisconnect() {
        return get(DISCONNECT);
    }

    public boolean isManagePasswords() {
        return get(MANAGE_PASSWORDS);
    }

    public boolean isResetSecurityQuestion() {
        return get(RESET_SECURITY_QUESTION);
    }

    public void setChangeGroup(final boolean changeGroup) {
        set(CHANGE_GROUP, changeGroup);
    }

    public void setChangeStatus(final boolean changeStatus) {
        set(CHANGE_STATUS, changeStatus);
    }

    public void setDisconnect(final boolean disconnect) {
        set(DISCONNECT, disconnect);
    }

    public void setManagePasswords(final boolean managePasswords) {
        set(MANAGE_PASSWORDS, managePasswords);
    }

    /**
     * Hands the list to set as given, with no null check and no removal of duplicate statuses.
     */
    public void setPossibleNewStatuses(final List<UserStatus> possibleNewStatuses) {
        set(POSSIBLE_NEW_STATUSES, possibleNewStatuses);
    }

    public void setResetSecurityQuestion(final boolean resetSecurityQuestion) {
        set(RESET_SECURITY_QUESTION, resetSecurityQuestion);
    }
}
