/*
 * Defines the table of an access client's log entries with three columns: the entry date, a
 * profile link built from the entry's by property, and the recorded status. Each column reads a
 * named property of the log value object.
 */
package org.alnovel.client.app.access.clients;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.access.AccessKeys.Clients;
import org.alnovel.model.access.clients.AccessClientLogVO;

public class AccessClientLogsResults extends DataTable<AccessClientLogVO> {

    public AccessClientLogsResults() {
        addColumn(new PropertyColumn<>(Clients.LOG_DATE, AccessClientLogVO.DATE));
        addColumn(new ProfileLinkColumn<>(message(Clients.LOG_BY), AccessClientLogVO.BY));
        addColumn(new PropertyColumn<>(Clients.STATUS, AccessClientLogVO.STATUS));
    }

}
