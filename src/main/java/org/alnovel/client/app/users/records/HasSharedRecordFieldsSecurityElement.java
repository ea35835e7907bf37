/*
 * Singleton security element granting access only when LoggedUser reports user management, user
 * initialization data is present, and that data allows searching shared record fields. Any single
 * failing check denies access.
 */
package org.alnovel.client.app.users.records;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.utils.CustomSecurityElement;
import org.alnovel.model.access.UserInitializationData;

public class HasSharedRecordFieldsSecurityElement implements CustomSecurityElement {

    public static HasSharedRecordFieldsSecurityElement INSTANCE = new HasSharedRecordFieldsSecurityElement();

    private HasSharedRecordFieldsSecurityElement() {
    }

    @Override
    public boolean isGranted() {
        UserInitializationData initData = Alnovel.getUserInitializationData(false);
        if (!LoggedUser.isUserManagement() || initData == null || !initData.isCanSearchSharedRecordFields()) {
            return false;
        }
        return true;
    }
}
