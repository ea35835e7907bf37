/*
 * Results table for system alerts, showing the date at 20% width, a network column for global
 * administrators only, and the alert text.
 */
package org.alnovel.client.app.messaging.alerts;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.EntityVO;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.alerts.SystemAlertVO;

public class SystemAlertResults extends DataTable<SystemAlertVO> {

    public SystemAlertResults() {
        PropertyColumn<SystemAlertVO> date = new PropertyColumn(MessagingKeys.Alerts.DATE, SystemAlertVO.DATE);
        date.setWidth("20%");
        addColumn(date);
        // Only a logged-in global administrator gets the network column; everyone else sees just
        // date and text.
        if (LoggedUser.isGlobalAdmin()) {
            PropertyColumn<SystemAlertVO> column = new PropertyColumn<SystemAlertVO>(MessagingKeys.Alerts.NETWORK, SystemAlertVO.NETWORK) {
                @Override
                public String resolveText(final SystemAlertVO row, final int index, final boolean last) {
                    // When EntityVO.getId yields null for the row's network, the translated
                    // global-network label is shown; for a network with id 5, say, its own name is
                    // shown instead.
                    if (EntityVO.getId(row.getNetwork()) == null) {
                        return SystemAlertResults.this.message(MessagingKeys.Alerts.GLOBAL_NETWORK);
                    } else {
                        return row.getNetwork().getName();
                    }
                };
            };
            addColumn(column);
        }
        addColumn(new PropertyColumn(MessagingKeys.Alerts.TEXT, SystemAlertVO.TEXT));
    }

}
