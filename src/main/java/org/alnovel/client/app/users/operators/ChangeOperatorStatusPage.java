/*
 * Reuses the user status-change page for operators, swapping in the operator heading, removal
 * confirmation and success messages.
 */
package org.alnovel.client.app.users.operators;

import org.alnovel.client.app.users.users.ChangeUserStatusPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Submodule;

public class ChangeOperatorStatusPage extends ChangeUserStatusPage {

    @Override
    public Submodule requiredTranslation() {
        // Joins the users and operators translations, since the page it extends is a users page
        // while the keys returned below come from the operators keys.
        return Submodules.aggregate(UsersSubmodule.USERS, UsersSubmodule.OPERATORS);
    }

    @Override
    protected MessageKey getRemoveConfirmationKey() {
        return UsersKeys.Operators.CHANGE_STATUS_REMOVE_CONFIRMATION;
    }

    @Override
    protected MessageKey getSuccessfulKey() {
        return UsersKeys.Operators.CHANGE_STATUS_CHANGED;
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Operators.CHANGE_STATUS_HEADING));
    }
}
