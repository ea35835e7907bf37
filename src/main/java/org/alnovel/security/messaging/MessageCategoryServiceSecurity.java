/*
 * Puts permission checks in front of message category CRUD. The constructor gives the superclass
 * the entity class and the view and manage permissions, and list and saveOrder reuse those through
 * checkViewPermission and checkManagePermission. isAccessible accepts a category found in either
 * of two product sets held by the session. The first is the admin's set of categories whose system
 * messages may be viewed. The second is the member's set of categories allowed for messages sent
 * to admin.
 */
package org.alnovel.security.messaging;

import java.util.List;

import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.messaging.MessageCategoryServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.messaging.messagecategories.MessageCategoryDTO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryData;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.messaging.MessageCategoryService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link MessageCategoryService}
 * 
 * 
 */
@Security
public class MessageCategoryServiceSecurity extends
        SimpleCRUDServiceSecurity<MessageCategoryDTO, MessageCategory, MessageCategoryData, Void> implements
        MessageCategoryService {

    @Autowired
    private MessageCategoryServiceLocal messageCategoryService;

    public MessageCategoryServiceSecurity() {
        // These two permissions drive the view and manage checks for all inherited CRUD
        // operations.
        super(MessageCategory.class, Permission.MESSAGE_CATEGORIES_VIEW, Permission.MESSAGE_CATEGORIES_MANAGE);
    }

    public boolean isAccessible(final SessionData sessionData, final MessageCategory entity) {
        // Returns false only when the category is in neither set; a category found only in the
        // member's send set is still accessible.
        if (!sessionData.getProducts().admin().getViewMessagesSentToSysWithCat().contains(entity) && !sessionData.getProducts().member().getSendMessagesToAdmin().contains(entity)) {
            return false;
        }
        return true;
    }

    @Override
    public List<MessageCategoryVO> list() {
        checkViewPermission();
        return messageCategoryService.list();
    }

    @Override
    public void saveOrder(final List<Long> ids) {
        checkManagePermission();
        // The id list is passed unchanged once manage permission is confirmed.
        messageCategoryService.saveOrder(ids);
    }

    @Override
    protected MessageCategoryServiceLocal getImplementation() {
        // The superclass delegates its CRUD operations to this implementation.
        return messageCategoryService;
    }

}
