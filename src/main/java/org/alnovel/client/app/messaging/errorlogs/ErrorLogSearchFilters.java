/*
 * Builds the filter form for the error log search, bound to the ErrorLogQuery carried by the
 * search data. Each bind call ties a field to a query property so user input flows into the query.
 * The period filter is always present, the user filter appears only for users who are not global
 * admins, and the network selector appears only when the search data offers networks. Labels come
 * from the Alerts keys, which is why the search page also loads the ALERTS translations.
 */
package org.alnovel.client.app.messaging.errorlogs;

import java.util.EnumSet;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingKeys.Alerts;
import org.alnovel.model.messaging.errorlogs.ErrorLogQuery;
import org.alnovel.model.messaging.errorlogs.ErrorLogSearchData;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.utils.CollectionHelper;

/**
 * Filters of the error log listing
 */
public class ErrorLogSearchFilters extends SearchFiltersForm<ErrorLogQuery> {

    /**
     * Stays null for global admins, because addUserFilter is never called for them.
     */
    private UserSelectionField user;
    private CheckBoxWrapperField<UserVO> userWrapper;
    private CheckBoxWrapperField<DatePeriodDTO> periodWrapper;
    /**
     * Stays null when the search data has no networks.
     */
    private SingleSelectionField<NetworkVO> network;

    public ErrorLogSearchFilters(final ErrorLogSearchData data) {
        super(1, data.getQuery());
        this.periodWrapper = bind(ErrorLogQuery.DATE, new CheckBoxWrapperField<DatePeriodDTO>(new DatePeriodField(message(Alerts.PERIOD))));
        // The period filter starts disabled and must be switched on before it applies.
        this.periodWrapper.setEnabled(false);
        add(this.periodWrapper);
        if (!LoggedUser.isGlobalAdmin()) {
            addUserFilter();
        }
        // An empty network list means the selector is left out entirely.
        if (CollectionHelper.isNotEmpty(data.getNetworks())) {
            this.network = bind(ErrorLogQuery.NETWORK, new SingleSelectionField<NetworkVO>(message(Alerts.NETWORK)));
            // Allowing the empty option, labelled ALL, lets the search run without restricting by
            // network.
            network.setEmptyLabel(message(GeneralKeys.Ui.ALL));
            network.setAllowEmpty(true);
            network.setOptions(data.getNetworks());
            add(network);
        }

    }

    private void addUserFilter() {
        this.user = new UserSelectionField(message(Alerts.USER), true);
        // complementOf yields every UserStatus constant except PENDING, so pending users cannot be
        // picked in this selector.
        this.user.getQuery().setUserStatus(EnumSet.complementOf(EnumSet.of(UserStatus.PENDING)));
        // The checkbox wrapper, not the bare user field, is what gets bound to the LOGGED_USER
        // query property.
        this.userWrapper = bind(ErrorLogQuery.LOGGED_USER, new CheckBoxWrapperField<UserVO>(this.user));
        add(this.userWrapper);
    }
}
