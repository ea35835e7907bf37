package org.alnovel.model.messaging.messagecategories;

import org.alnovel.model.NamedEntityVO;

/**
 * Value object for a message category.
 */
public class MessageCategoryVO extends NamedEntityVO {

    /**
     * Only the inherited NamedEntityVO fields. It is the category type in MessageVO and
     * MessageQuery.
     */
    private static final long serialVersionUID = 1L;
}
