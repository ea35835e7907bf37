/*
 * Singleton security element that grants access only when user initialization data is present and
 * lists at least one system record type. Absent data or an empty list means access is denied.
 */
package org.alnovel.client.app.users.records;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.CustomSecurityElement;
import org.alnovel.model.access.UserInitializationData;
import org.alnovel.utils.CollectionHelper;

public class HasSystemRecordsSecurityElement implements CustomSecurityElement {

    public static HasSystemRecordsSecurityElement INSTANCE = new HasSystemRecordsSecurityElement();

    private HasSystemRecordsSecurityElement() {
    }

    @Override
    public boolean isGranted() {
        UserInitializationData initData = Alnovel.getUserInitializationData(false);
        if (initData == null || !CollectionHelper.isNotEmpty(initData.getSystemRecordTypes())) {
            return false;
        }
        return true;
    }
}
