/*
 * Table of channels with a name column. Selecting a row navigates to the channel details anchor
 * with the record's id as the "id" parameter, and isRemoveVisible decides per row whether the
 * remove action appears.
 */
package org.alnovel.client.app.access.channels;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.general.GeneralKeys;

public class ChannelsResults extends DataTableWithRemove<ChannelVO> {

    public ChannelsResults() {
        setRecordSelectedListener(new NavigateOnRecordSelected<ChannelVO>() {
            @Override
            protected String resolveHistoryToken(ChannelVO record) {
                return Pages.token(ChannelsPageAnchor.DETAILS, "id", record.getId());
            };
        });
        addColumn(new PropertyColumn<ChannelVO>(GeneralKeys.Ui.NAME, ChannelVO.NAME));
    }

    @Override
    protected boolean isRemoveVisible(ChannelVO record, int index, boolean last) {
        // A channel whose internal name matches a built-in channel never shows the remove action,
        // whatever the user's rights.
        if(BuiltInChannel.getByInternalName(record.getInternalName()) != null) {
            return false;
        } else if(record.isGlobal()) {
            return LoggedUser.isGlobalAdmin();
        } else {
            return true;
        }
    }

}
