/*
 * User alert filter form over a query the caller supplies: after the inherited period filter it
 * adds an alert type filter and a user filter, each bound to the query through a check box
 * wrapper.
 */
package org.alnovel.client.app.messaging.alerts;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.alerts.UserAlertQuery;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.users.users.UserVO;

public class UserAlertSearchFilters extends BaseAlertSearchFilters<UserAlertQuery> {

    private SingleSelectionField<UserAlertType> type;
    private CheckBoxWrapperField<UserVO> userWrapper;
    private UserSelectionField user;
    private CheckBoxWrapperField<UserAlertType> typeWrapper;

    public UserAlertSearchFilters(final UserAlertQuery query) {
        super(query);
        type = new SingleSelectionField<UserAlertType>(message(MessagingKeys.Alerts.TYPE));
        // Every user alert type is offered, plus an allowed empty choice labelled with the
        // translated text for all.
        type.setOptions(Arrays.asList(UserAlertType.values()));
        type.setAllowEmpty(true);
        type.setEmptyLabel(message(GeneralKeys.Ui.ALL));
        user = new UserSelectionField(message(MessagingKeys.Alerts.USER), true);

        // Unlike the type and period wrappers, the user wrapper is never disabled here, so it
        // keeps its default state.
        userWrapper = bind(UserAlertQuery.USER, new CheckBoxWrapperField<UserVO>(user));

        typeWrapper = bind(UserAlertQuery.TYPE, new CheckBoxWrapperField<UserAlertType>(type));
        typeWrapper.setEnabled(false);
        // Type is added before user, and that sets their order in the form.
        add(typeWrapper);
        add(userWrapper);
    }
}
