/*
 * Table of message categories in which a row click navigates to that category's details, passing
 * its id in the history token. Every user sees a name column. Managers also get order columns and
 * a remove icon column, and setRemoveListener attaches a handler to that icon column when it
 * exists.
 */
package org.alnovel.client.app.messaging.messagecategories;

import java.util.function.Consumer;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.IconColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.ReOrderableDataTable;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;

public class MessageCategoriesResults extends ReOrderableDataTable<MessageCategoryVO> {

    private IconColumn<MessageCategoryVO> removeColumn;

    public MessageCategoriesResults(boolean canManage) {
        setRecordSelectedListener(new NavigateOnRecordSelected<MessageCategoryVO>() {
            @Override
            protected String resolveHistoryToken(MessageCategoryVO record) {
                // The record id becomes the "id" parameter of the details token, so the details
                // page knows which category to load.
                return Pages.token(MessageCategoriesPageAnchor.DETAILS, "id", record.getId());
            }
        });
        addColumn(new PropertyColumn<MessageCategoryVO>(GeneralKeys.Ui.NAME, MessageCategoryVO.NAME));
        if (canManage) {
            // Column to remove
            removeColumn = new IconColumn<MessageCategoryVO>(Icon.REMOVE);
            // Order columns are added between the name column and the remove column, so remove
            // stays last.
            addOrderColumns();
            addColumn(removeColumn);
        }
    }

    public void setRemoveListener(Consumer<MessageCategoryVO> removeListener) {
        // The column is null when the table was built without manage rights, and the listener is
        // then ignored.
        if (removeColumn != null) {
            removeColumn.addRecordSelectedListener(removeListener);
        }
    }
}
