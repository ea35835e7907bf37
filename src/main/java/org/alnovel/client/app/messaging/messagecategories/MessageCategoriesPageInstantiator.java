/*
 * Builds a fresh page for each category anchor through one shared instance, giving the base class
 * the submodule and the anchor enum class.
 */
package org.alnovel.client.app.messaging.messagecategories;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.messaging.MessagingSubmodule;

/**
 * Page instantiator for message categories
 */
public class MessageCategoriesPageInstantiator extends BasePageInstantiator<MessageCategoriesPageAnchor> {

    private static final MessageCategoriesPageInstantiator INSTANCE = new MessageCategoriesPageInstantiator();

    public static MessageCategoriesPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    private MessageCategoriesPageInstantiator() {
        super(MessagingSubmodule.MESSAGE_CATEGORIES, MessageCategoriesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(MessageCategoriesPageAnchor pageAnchor) {

        switch (pageAnchor) {
            case LIST:
                return new MessageCategoriesListPage();
            case DETAILS:
                return new MessageCategoryDetailsPage();
        }
        // This is reached only for an anchor with no case above, and the caller then gets null.
        return null;
    }

}
