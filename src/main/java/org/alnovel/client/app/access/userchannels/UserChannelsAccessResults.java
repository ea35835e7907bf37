/*
 * Renders an unpaginated two-column table of channels and their access state for one user. In
 * editable mode the state column holds one checkbox per channel, and these are collected into a
 * list that the page reads back through getCheckboxes when saving. In read-only mode the column
 * shows enabled or disabled text. The list is recreated in onBeforeRender and filled as cells are
 * resolved, so it reflects the latest render.
 */
package org.alnovel.client.app.access.userchannels;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ImageCheckBox;
import org.alnovel.client.ui.widgets.SimpleStyleNameResolver;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.model.access.AccessKeys.UserChannels;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.userchannels.UserChannelData;
import org.alnovel.model.access.userchannels.UserChannelsData;
import org.alnovel.model.system.channelconfigurations.UserChannelAccess;

public class UserChannelsAccessResults extends DataTable<UserChannelData> {

    /**
     * Null until onBeforeRender first runs; stays empty in read-only mode.
     */
    private List<ImageCheckBox<ChannelVO>> checkboxes;

    public UserChannelsAccessResults(final UserChannelsData data) {
        setSuppressPagination(true);

        // Channel
        addColumn(new TextColumn<UserChannelData>(UserChannels.CHANNEL) {
            @Override
            public String resolveText(UserChannelData record, int row, boolean even) {
                return record.getChannel().getName();
            }
        });

        // Enable
        WidgetColumn<UserChannelData> enabled = new WidgetColumn<UserChannelData>() {
            @Override
            public Widget resolveWidget(final UserChannelData record, int row, boolean even) {

                final boolean enableFlag;
                final boolean checked;

                // ENFORCED_ENABLED channels show as checked and locked; every other access value
                // follows the record's enabled flag and can be toggled.
                UserChannelAccess access = record.getAccess();

                if (access == UserChannelAccess.ENFORCED_ENABLED) {
                    checked = true;
                    enableFlag = false;
                } else {
                    checked = record.isEnabled();
                    enableFlag = true;
                }
                if (data.isEditable()) {
                    ImageCheckBox<ChannelVO> disable = new ImageCheckBox<>(record.getChannel());
                    disable.setChecked(checked);
                    disable.setEnabled(enableFlag);
                    // Collected here so save can read each box's checked state and its channel
                    // value.
                    checkboxes.add(disable);
                    return disable;
                } else {
                    String msg = message(checked ? UserChannels.ENABLED : UserChannels.DISABLED);
                    return new InlineLabel(msg);
                }
            }
        };
        enabled.setWidth("10%");
        enabled.setStyleNameResolver(new SimpleStyleNameResolver<UserChannelData>("no-wrap"));
        if (data.isEditable()) {
            enabled.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        }
        addColumn(enabled);

        // Rendered once, after both columns are added, with the records taken straight from the
        // loaded data.
        render(data.getChannels());
    }

    public List<ImageCheckBox<ChannelVO>> getCheckboxes() {
        return checkboxes;
    }

    @Override
    protected void onBeforeRender() {
        // A new list on each render means boxes from an earlier render are not kept alongside the
        // current ones.
        checkboxes = new ArrayList<>();
    }

}
