/*
 * A CRUD service for message categories, built on the generic CRUDServiceImpl. getAccessible takes
 * categories from the session's product settings, using the send-from-system permission for admins
 * and the send-to-admin permission for members. When an admin creates a category, onAfterSave
 * grants three admin product permissions for it to the creator's group product. Removing a
 * category first clears the same three permissions from all products and then deletes it. The list
 * method returns categories sorted by their order field, and validation only limits the
 * description length.
 */
package org.alnovel.impl.messaging;

import java.util.List;

import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.messaging.QMessageCategory;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.messagecategories.MessageCategoryDTO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryData;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.users.products.AdminProductDTO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MessageCategoryServiceImpl extends CRUDServiceImpl<MessageCategory, QMessageCategory, MessageCategoryDTO, MessageCategoryData, Void> implements MessageCategoryServiceLocal {

    @Autowired
    private ProductServiceLocal productService;

    public MessageCategoryServiceImpl() {
        super(MessageCategory.class, QMessageCategory.messageCategory, MessageCategoryDTO.class);
    }

    @Override
    public List<MessageCategory> getAccessible() throws FrameworkException {
        if (isAdmin()) {
            // Admins get the categories they may use when sending messages from the system; other
            // users get those they may use when sending to administration.
            return getSessionData().getProducts().admin().getSendMessagesFromSysWithCat();
        } else {
            return getSessionData().getProducts().member().getSendMessagesToAdmin();
        }
    }

    @Override
    public List<MessageCategoryVO> list() {
        // Categories come back ascending by their order field.
        return from().orderBy($.order.asc()).list(MessageCategoryVO.class, $);
    }

    @Override
    public MessageCategory newEntity(Void params) {
        return new MessageCategory();
    }

    @Override
    protected void doRemove(MessageCategory category, boolean flush) {
        // All product references to the category are removed before the base removal, so no admin
        // product still points at the deleted category.
        productService.removeAllRelationships(AdminProductDTO.VIEW_MESSAGES_SENT_TO_SYS_WITH_CAT, category);
        productService.removeAllRelationships(AdminProductDTO.MANAGE_MESSAGES_SENT_TO_SYS_WITH_CAT, category);
        productService.removeAllRelationships(AdminProductDTO.SEND_MESSAGES_FROM_SYS_WITH_CAT, category);
        super.doRemove(category, flush);
    }

    @Override
    protected MessageCategoryData getData(MessageCategory messageCategory) {
        MessageCategoryData data = new MessageCategoryData();
        data.setDto(toDTO(messageCategory));
        return data;
    }

    @Override
    protected void onAfterSave(MessageCategory category, MessageCategory currentCopy, Object dataFromOnBeforeSave) {
        // If a new category, assure it's accessible by the current group
        if (currentCopy == null && isAdmin()) {
            // This cast requires an admin session's group to be an AdminGroup.
            AdminGroup group = (AdminGroup) getSessionData().getGroup();
            AdminProduct product = group.getAdminProduct();
            productService.createRelationship(product, AdminProductDTO.VIEW_MESSAGES_SENT_TO_SYS_WITH_CAT, category);
            productService.createRelationship(product, AdminProductDTO.MANAGE_MESSAGES_SENT_TO_SYS_WITH_CAT, category);
            productService.createRelationship(product, AdminProductDTO.SEND_MESSAGES_FROM_SYS_WITH_CAT, category);
        }
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(QMessageCategory.messageCategory.network());
    }

    @Override
    protected Validator resolveValidator(MessageCategoryDTO dto) {
        Validator validator = new Validator();
        // The description is capped at 1000 characters; no other field is validated here.
        validator.property(MessageCategoryDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(1000);
        return validator;
    }
}
