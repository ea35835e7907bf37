package org.alnovel.client.app.messaging.messages;

/**
 * Provides the content of the system messages search page
 */
public class SystemMessagesSearchPage extends BaseMessagesSearchPage {

    @Override
    protected void initialize() {
        // super.initialize() runs first so the filters and results exist before categories are set
        // on them.
        super.initialize();
        messagesSearchFilters.setMessageCategory(data.getVisibleViewCategories());
        messagesResults.setManageCategoryList(data.getVisibleManageCategories());
    }
}
