/*
 * Table of networks, with row removal, that shows the name, the internal name and an icon column
 * for switching to a network. Disabled networks get a distinct name style and no switch icon.
 * setSwitchHandler supplies the action that runs when a switch icon is selected.
 */
package org.alnovel.client.app.system.networks;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;

import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.DisabledPropertyStyleNameResolver;
import org.alnovel.client.ui.widgets.IconColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.networks.NetworkVO;

public class NetworksResults extends DataTableWithRemove<NetworkVO> {

    private IconColumn<NetworkVO> switchColumn;

    public NetworksResults() {
        PropertyColumn<NetworkVO> nameColumn = new PropertyColumn<NetworkVO>(GeneralKeys.Ui.NAME, NetworkVO.NAME);
        // The resolver reads the ENABLED property to give the names of disabled networks their own
        // style.
        nameColumn.setStyleNameResolver(new DisabledPropertyStyleNameResolver<NetworkVO>(NetworkVO.ENABLED));
        addColumn(nameColumn);
        PropertyColumn<NetworkVO> internalName = new PropertyColumn<NetworkVO>(GeneralKeys.Ui.INTERNAL_NAME, NetworkVO.INTERNAL_NAME);
        internalName.setWidth("25%");
        addColumn(internalName);

        // The icon shows only for enabled networks, so disabled ones cannot be switched to from
        // this table; the index and last arguments are ignored.
        switchColumn = new IconColumn<NetworkVO>(Icon.GO) {
            @Override
            public boolean isWidgetVisible(NetworkVO record, int index, boolean last) {
                return record.isEnabled();
            }
        };
        switchColumn.setHeading(message(SystemKeys.Networks.SWITCH));
        switchColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        switchColumn.setWidth("7%");
        // Every cell of the switch column gets the no-wrap style.
        switchColumn.setStyleColumnResolver(() -> "no-wrap");

        addColumn(switchColumn);
    }

    /**
     * Sets a handler to be executed when a network is selected to be switched to
     */
    public void setSwitchHandler(Consumer<NetworkVO> switchHandler) {
        // The selected network's record is passed to the handler through the column's
        // record-selected listener.
        switchColumn.addRecordSelectedListener(switchHandler);
    }
}
