package org.alnovel.model.messaging.messagecategories;

import org.alnovel.model.ConfigurationEntityDTO;

/**
 * Holds the fields of a message category.
 */
public class MessageCategoryDTO extends ConfigurationEntityDTO {

    /**
     * All fields come from ConfigurationEntityDTO. This class only fixes the type.
     */
    private static final long serialVersionUID = 1L;
}
