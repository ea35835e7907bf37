/*
 * Local contract for message categories, combining the public MessageCategoryService with generic
 * CRUD over MessageCategory entities and DTOs, using Void as the new-entity parameter, plus
 * getAccessible.
 */
package org.alnovel.impl.messaging;

import java.util.List;

import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.messaging.messagecategories.MessageCategoryDTO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryData;
import org.alnovel.services.messaging.MessageCategoryService;

public interface MessageCategoryServiceLocal extends MessageCategoryService, CRUDServiceLocal<MessageCategory, MessageCategoryDTO, MessageCategoryData, Void> {
    /**
     * Returns the message categories accessible by the current user
     */
    List<MessageCategory> getAccessible();
}
