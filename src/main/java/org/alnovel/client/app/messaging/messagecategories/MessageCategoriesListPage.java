/*
 * Lists message categories in a reorderable table, filled by the category RPC service whenever a
 * search runs. Whether the user may manage categories decides three things: whether the table gets
 * order and remove columns, whether a "new" action opening the details anchor is added, and
 * whether a remove click calls the service. After a row is moved, saveOrder sends the whole
 * current id order back, with a callback that reports nothing.
 */
package org.alnovel.client.app.messaging.messagecategories;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.rpc.messaging.MessageCategoryRpcService;
import org.alnovel.utils.Submodule;

public class MessageCategoriesListPage extends ListPage<MessageCategoryVO> {

    private MessageCategoryRpcService messageCategoryService = MessageCategoryRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return MessagingSubmodule.MESSAGE_CATEGORIES;
    }

    @Override
    protected void initializeComponents() {
        // The flag is read once, at build time, and is used both by the table constructor and by
        // the wiring below, so the columns and their listeners stay in step.
        boolean canManage = LoggedUser.hasPermission(Permission.MESSAGE_CATEGORIES_MANAGE);
        MessageCategoriesResults messageCategoriesResults = new MessageCategoriesResults(canManage);
        if (canManage) {
            // Add the action to add new categories
            addAction(message(GeneralKeys.Ui.NEW), () -> Navigation.push(MessageCategoriesPageAnchor.DETAILS));
            // This only takes effect because the table built its remove column from the same flag;
            // without it, the listener is dropped.
            messageCategoriesResults.setRemoveListener(record -> messageCategoryService.remove(record.getId(), updateCallback));
        }
        // The moved record and its old and new positions are ignored; the full order is saved each
        // time.
        messageCategoriesResults.addOrderListener((object, oldPosition, newPosition) -> saveOrder());
        initResults(messageCategoriesResults);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MessagingKeys.MessageCategories.HEADING_LIST));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<MessageCategoryVO>> callback) {
        messageCategoryService.list(asListCallback(callback));
    }

    protected void saveOrder() {
        // The cast holds because initializeComponents hands initResults a
        // MessageCategoriesResults.
        MessageCategoriesResults results = (MessageCategoriesResults) getResults();
        // The ids follow the table's current row order, so moving the third row of categories a,
        // b, c to the top sends [c, a, b].
        messageCategoryService.saveOrder(EntityVO.getIds(results.getRecords()), SilentAsyncCallback.instance());
    }
}
