/*
 * Lists the products of one ownership level in a table with name, nature, user account and remove
 * icon columns. Before each render, the account column and an empty placeholder column of the same
 * width swap visibility depending on whether any record has an account. Remove icons appear only
 * for records in the removables collection supplied by the page. The removal confirmation warns
 * about the account only when no other product at this level or one level up uses it.
 */
package org.alnovel.client.app.users.users;

import java.util.Collection;
import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.AllowEmptyDataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductLevel;
import org.alnovel.model.users.products.ProductLevelData;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.products.ProductWithUserAccountVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

public class ProductOwnerProductResults extends AllowEmptyDataTable<ProductWithUserAccountVO> {

    private PropertyColumn<ProductWithUserAccountVO> userAccountColumn;
    private TextColumn<ProductWithUserAccountVO> userAccountPlaceholderColumn;
    private RemoveIconColumn<ProductWithUserAccountVO> removeColumn;
    /**
     * A null or empty collection hides both the whole remove column and every per-row icon.
     */
    private Collection<ProductWithUserAccountVO> removables;

    /**
     * products is null for levels outside the owner's chain; removal confirmations then fall back
     * to the default message.
     */
    public ProductOwnerProductResults(final ProductLevelData products, final MessageKey firstColumnTitle, final MessageKey noResultsKey) {
        setNoResultsText(message(noResultsKey));

        final PropertyColumn<ProductWithUserAccountVO> nameColumn = new PropertyColumn<ProductWithUserAccountVO>(firstColumnTitle, ProductVO.NAME);
        nameColumn.setWidth("47%");
        addColumn(nameColumn);

        final PropertyColumn<ProductWithUserAccountVO> natureColumn = new PropertyColumn<ProductWithUserAccountVO>(UsersKeys.Products.NATURE, ProductVO.NATURE);
        addColumn(natureColumn);

        userAccountColumn = new PropertyColumn<ProductWithUserAccountVO>(UsersKeys.Products.USER_ACCOUNT, ProductWithUserAccountVO.USER_ACCOUNT);
        userAccountColumn.setWidth("25%");
        addColumn(userAccountColumn);

        // Keeps the table layout at the same width when the account column is hidden.
        userAccountPlaceholderColumn = new TextColumn<ProductWithUserAccountVO>() {
            @Override
            public String resolveText(final ProductWithUserAccountVO record, final int index, final boolean last) {
                return "";
            }
        };
        userAccountPlaceholderColumn.setWidth("25%");
        addColumn(userAccountPlaceholderColumn);

        removeColumn = new RemoveIconColumn<ProductWithUserAccountVO>() {
            @Override
            public String getConfirmationMessage(final ProductWithUserAccountVO product) {
                final AccountTypeVO account = product.getUserAccount();
                final boolean hasAccount = (account != null);
                // The default message covers missing level data, the individual level and products
                // without an account.
                if (products == null || products.getLevel() == ProductLevel.INDIVIDUAL || !hasAccount) {
                    return super.getConfirmationMessage(product);
                } else {
                    boolean accountInOtherProducts = products.getThisLevelsProducts().stream()
                            .filter(p -> !p.equals(product))
                            .anyMatch(p -> account.equals(p.getUserAccount()));
                    if (!accountInOtherProducts && products.getLevelUp() != null) {
                        accountInOtherProducts = products.getLevelUp().getThisLevelsProducts().stream()
                                .filter(p -> !p.equals(product))
                                .anyMatch(p -> account.equals(p.getUserAccount()));
                    }
                    if (accountInOtherProducts) {
                        return super.getConfirmationMessage(product);
                    }
                    return ProductOwnerProductResults.this.message(UsersKeys.Products.UNASSIGN_WITH_ACCOUNT_CONFIRM, product, account);
                }
            }

            @Override
            public boolean isWidgetVisible(final ProductWithUserAccountVO record, final int index, final boolean last) {
                // Membership is decided by the collection's contains, so records must match the
                // removable entries by equality.
                if (CollectionHelper.isEmpty(removables)) {
                    return false;
                }
                return removables.contains(record);
            }
        };
        removeColumn.setWidth("15%");
        addColumn(removeColumn);
        setSuppressPagination(true);
    }

    /**
     * The page calls this on each doUpdate before rendering, so the column visibility follows the
     * latest removable set.
     */
    public void setRemovables(final Collection<ProductWithUserAccountVO> removables) {
        this.removables = removables;
        removeColumn.setVisible(CollectionHelper.isNotEmpty(removables));
    }

    public void setRemoveListener(final Consumer<ProductWithUserAccountVO> removeListener) {
        removeColumn.addRecordSelectedListener(removeListener);
    }

    @Override
    protected void onBeforeRender() {
        // orEmpty makes a null record list count as having no accounts, which shows the
        // placeholder instead of the account column.
        final boolean hasAnyAccount = CollectionHelper.orEmpty(records).stream().anyMatch(p -> p.getUserAccount() != null);
        userAccountColumn.setVisible(hasAnyAccount);
        userAccountPlaceholderColumn.setVisible(!hasAnyAccount);
    }
}
