/*
 * Singleton security element that grants access only when Alnovel's user initialization data is
 * present and lists at least one own record type. Missing data or an empty list denies it.
 */
package org.alnovel.client.app.users.records;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.CustomSecurityElement;
import org.alnovel.model.access.UserInitializationData;
import org.alnovel.utils.CollectionHelper;

public class HasMyRecordsSecurityElement implements CustomSecurityElement {

    public static HasMyRecordsSecurityElement INSTANCE = new HasMyRecordsSecurityElement();

    private HasMyRecordsSecurityElement() {
    }

    @Override
    public boolean isGranted() {
        UserInitializationData initData = Alnovel.getUserInitializationData(false);
        if (initData == null || !CollectionHelper.isNotEmpty(initData.getMyRecordTypes())) {
            return false;
        }
        return true;
    }
}
