/*
 * Table for a user's product change log with four columns, in this order: action date, product,
 * action and who performed it. Each column reads one UserProductLogVO property and takes its
 * header from a UsersKeys key.
 */
package org.alnovel.client.app.users.products;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.UserProductLogVO;

public class UserProductLogResults extends DataTable<UserProductLogVO> {

    public UserProductLogResults() {
        addColumn(new PropertyColumn<>(UsersKeys.Products.USER_PRODUCT_ACTION_DATE, UserProductLogVO.DATE));

        addColumn(new PropertyColumn<>(UsersKeys.Products.USER_PRODUCT_PRODUCT, UserProductLogVO.PRODUCT));

        addColumn(new PropertyColumn<>(UsersKeys.Products.USER_PRODUCT_ACTION, UserProductLogVO.ACTION));

        addColumn(new PropertyColumn<>(UsersKeys.Products.USER_PRODUCT_ACTION_BY, UserProductLogVO.BY));

    }

}
