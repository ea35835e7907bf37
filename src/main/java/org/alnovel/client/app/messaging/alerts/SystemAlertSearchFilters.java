/*
 * System alert filter form built from search data fetched from the server: it reuses the query
 * inside that data, adds an alert type filter behind a check box wrapper and, when the data holds
 * networks, a network selector.
 */
package org.alnovel.client.app.messaging.alerts;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.alerts.SystemAlertQuery;
import org.alnovel.model.messaging.alerts.SystemAlertSearchData;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.utils.CollectionHelper;

public class SystemAlertSearchFilters extends BaseAlertSearchFilters<SystemAlertQuery> {

    private SingleSelectionField<SystemAlertType> type;
    private CheckBoxWrapperField<SystemAlertType> typeWrapper;
    private SingleSelectionField<NetworkVO> network;

    @SuppressWarnings("unchecked")
    public SystemAlertSearchFilters(final SystemAlertSearchData data) {
        super(data.getQuery());
        type = new SingleSelectionField<SystemAlertType>(message(MessagingKeys.Alerts.TYPE));
        // Every system alert type is offered, plus an allowed empty choice labelled with the
        // translated text for all.
        type.setOptions(Arrays.asList(SystemAlertType.values()));
        type.setAllowEmpty(true);
        type.setEmptyLabel(message(GeneralKeys.Ui.ALL));
        // The type wrapper starts disabled, like the inherited period wrapper.
        typeWrapper = bind(SystemAlertQuery.TYPE, new CheckBoxWrapperField<SystemAlertType>(type));
        typeWrapper.setEnabled(false);
        add(typeWrapper);
        // If the network list is empty, no network field is created and the network field stays
        // null.
        if (CollectionHelper.isNotEmpty(data.getNetworks())) {
            // Unlike type, the network selector is bound straight to the query, with no check box
            // wrapper.
            network = bind(SystemAlertQuery.NETWORK, new SingleSelectionField<NetworkVO>(message(MessagingKeys.Alerts.NETWORK)));
            network.setEmptyLabel(message(GeneralKeys.Ui.ALL));
            network.setAllowEmpty(true);
            network.setOptions(data.getNetworks());
            add(network);
        }

    }

}
