/*
 * Shows one message category, or a blank one for creation. The base class performs the CRUD calls
 * through the category RPC service returned by getService, and initialize wraps the page's data in
 * a generic configuration form.
 */
package org.alnovel.client.app.messaging.messagecategories;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.messaging.messagecategories.MessageCategoryDTO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.messaging.MessageCategoryRpcService;
import org.alnovel.utils.Submodule;

public class MessageCategoryDetailsPage extends DetailsPage<MessageCategoryDTO, MessageCategoryData, Void> {

    private MessageCategoryRpcService messageCategoryService = MessageCategoryRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return MessagingSubmodule.MESSAGE_CATEGORIES;
    }

    @Override
    protected Void getDataParamsForNew() {
        // Creating a category needs no extra parameters, which matches the Void type argument.
        return null;
    }

    @Override
    protected CRUDRpcService<MessageCategoryDTO, MessageCategoryData, Void> getService() {
        return messageCategoryService;
    }

    @Override
    protected void initialize() {
        // Reads the inherited data field as it stands when initialize runs.
        MessageCategoryForm form = new MessageCategoryForm(data);
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(MessagingKeys.MessageCategories.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(MessagingKeys.MessageCategories.HEADING_NEW);
    }
}
