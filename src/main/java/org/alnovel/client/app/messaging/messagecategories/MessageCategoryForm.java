/*
 * Category form that adds nothing to the generic configuration entity form and passes the category
 * data straight to it.
 */
package org.alnovel.client.app.messaging.messagecategories;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.model.messaging.messagecategories.MessageCategoryDTO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryData;

public class MessageCategoryForm extends ConfigurationEntityDTOForm<MessageCategoryDTO, MessageCategoryData> {

    public MessageCategoryForm(MessageCategoryData data) {
        super(data);
    }
}
