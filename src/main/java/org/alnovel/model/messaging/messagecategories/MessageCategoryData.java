package org.alnovel.model.messaging.messagecategories;

import org.alnovel.model.EntityData;

/**
 * Data for a message category.
 */
public class MessageCategoryData extends EntityData<MessageCategoryDTO> {

    /**
     * Binds EntityData to MessageCategoryDTO and adds no fields of its own.
     */
    private static final long serialVersionUID = 1L;
}
