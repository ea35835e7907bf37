/*
 * Results table for user alerts with columns for the date at 20% width, the user as a profile
 * link, and the alert text.
 */
package org.alnovel.client.app.messaging.alerts;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.alerts.UserAlertVO;

public class UserAlertResults extends DataTable<UserAlertVO> {

    @SuppressWarnings("unchecked")
    public UserAlertResults() {
        PropertyColumn<UserAlertVO> date = new PropertyColumn(MessagingKeys.Alerts.DATE, UserAlertVO.DATE);
        date.setWidth("20%");
        addColumn(date);
        // Unlike the other columns, which take a key, the user column gets a header already
        // translated by message().
        addColumn(new ProfileLinkColumn<UserAlertVO>(message(MessagingKeys.Alerts.USER), UserAlertVO.USER));
        addColumn(new PropertyColumn<UserAlertVO>(MessagingKeys.Alerts.TEXT, UserAlertVO.TEXT));
    }

}
