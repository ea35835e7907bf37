/*
 * Builds on the shared configuration form so the internal name is always required and is read-only
 * for built-in channels.
 */
package org.alnovel.client.app.access.channels;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.model.access.channels.ChannelDTO;
import org.alnovel.model.access.channels.ChannelData;

public class ChannelForm extends ConfigurationEntityDTOForm<ChannelDTO, ChannelData> {

    public ChannelForm(final ChannelData data) {
        super(data);
        setReadOnly(internalName, data.isBuiltIn());
        internalName.setRequired(true);
    }

}
