/*
 * Shows the products assigned to a user or a group at each level of its ownership chain, and lets
 * the viewer assign or unassign products when the loaded data allows it. initializeComponents
 * reads the owner id and starts an asynchronous fetch. When the fetch returns, initialize builds
 * three result tables (individual, group, group set) and makes the one for the current level
 * editable. It then fills the tables by walking the ProductLevelData chain upward. Assigning,
 * unassigning or changing a filter sets the shared data field to null and calls update, which
 * refetches with the current filter values before doUpdate refreshes the add button menu, the
 * removable set, the editable table and the details view.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.user.client.ui.Label;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.products.ActiveProductsView;
import org.alnovel.client.app.users.products.ProductsPageAnchor;
import org.alnovel.client.app.users.products.UserProductLogTab;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.panels.MarginedResultsWrapper;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Submodules;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupProductsCollections;
import org.alnovel.model.users.products.ActiveAdminProductsData;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ActiveUserProductsData;
import org.alnovel.model.users.products.ProductLevel;
import org.alnovel.model.users.products.ProductLevelData;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductWithUserAccountVO;
import org.alnovel.model.users.products.ProductsCollections;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserProductsCollections;
import org.alnovel.rpc.users.ProductsGroupRpcService;
import org.alnovel.rpc.users.ProductsUserRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ProductHelper;
import org.alnovel.utils.Submodule;

public class ProductOwnerProductListPage extends Page {

    /**
     * Non-individual levels get the account-specific confirmation only when the product has a user
     * account that no other product at this level or one level up uses. Every other case uses the
     * level's generic confirmation key. Example: at GROUP, product A with account X, and the group
     * set above holds product B with account X, so the generic message is used.
     */
    public static String getAssignConfirmMessage(final ProductLevel level, final ProductWithUserAccountVO product, final ProductLevelData products) {
        final AccountTypeVO account = product.getUserAccount();
        final boolean hasAccount = (account != null);
        if (level != ProductLevel.INDIVIDUAL && hasAccount) {
            boolean accountInOtherProducts = products.getThisLevelsProducts().stream()
                    .filter(p -> !p.equals(product))
                    .anyMatch(p -> account.equals(p.getUserAccount()));
            // Only the immediate parent level is searched; levels above it are not checked.
            if (!accountInOtherProducts && products.getLevelUp() != null) {
                accountInOtherProducts = products.getLevelUp().getThisLevelsProducts().stream()
                        .filter(p -> !p.equals(product))
                        .anyMatch(p -> account.equals(p.getUserAccount()));
            }
            if (accountInOtherProducts) {
                final MessageKey key = ProductLevel.resolverForAssignConfirm().resolveKey(level);
                return Translation.message(key, product);
            }
            return Translation.message(UsersKeys.Products.ASSIGN_WITH_ACCOUNT_CONFIRM, product, account);
        } else {
            final MessageKey key = ProductLevel.resolverForAssignConfirm().resolveKey(level);
            return Translation.message(key, product);
        }
    }

    /**
     * Walks upward through getLevelUp from the given node until the level matches, returning null
     * if the chain ends first or the start is null. Example: starting at an INDIVIDUAL node and
     * asking for GROUP_SET steps individual, then group, then group set.
     */
    public static ProductLevelData getProductLevelData(ProductLevelData productLevelData, final ProductLevel level) {
        while (productLevelData != null) {
            if (productLevelData.getLevel() == level) {
                return productLevelData;
            }
            productLevelData = productLevelData.getLevelUp();
        }
        return null;
    }

    /**
     * Holds a user id when the page anchor is USERS, otherwise a group id; every RPC wraps it in
     * the matching locator.
     */
    private Long ownerId;
    /**
     * Null means the cached data is stale, and the next update refetches it before redrawing.
     */
    private ActiveProductsData data;
    private ProductsUserRpcService productsUserService = ProductsUserRpcService.get();
    private ProductsGroupRpcService productsGroupService = ProductsGroupRpcService.get();
    private MultiActionButton addProductButton;
    private ProductOwnerProductResults userProductResults;
    private ProductOwnerProductResults groupProductResults;
    private ProductOwnerProductResults groupSetProductResults;
    /**
     * Points to whichever of the three tables matches level; only this table gets removables, the
     * remove listener and re-renders.
     */
    private ProductOwnerProductResults editableWidget;
    private ActiveProductsView detailsView;
    private ProductLevel level;
    /**
     * Stays null unless the fetched data is user data for which ActiveProductsFiltersForm reports
     * filters; update then fetches with no channel and no principal type.
     */
    private ActiveProductsFiltersForm filters;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.ACCOUNTS, UsersSubmodule.USERS, UsersSubmodule.PRODUCTS, MessagingSubmodule.NOTIFICATION_SETTINGS);
    }

    @Override
    public IsForm resolveCurrentForm() {
        return null;
    }

    /**
     * The required parameter name depends on the anchor, and the product log tab is added only for
     * users when the permission check passes. Building the rest of the page waits for the
     * asynchronous fetch to complete and call initialize.
     */
    @Override
    protected void initializeComponents() {
        final Parameters parameters = getParameters();
        ownerId = null;
        if (isUser()) {
            ownerId = parameters.getRequiredLong("userId");
            if (canViewProductLog()) {
                addTab(message(UsersKeys.Products.USER_PRODUCT_LOG_TAB), new UserProductLogTab(ownerId));
            }
        } else {
            ownerId = parameters.getRequiredLong("groupId");
        }
        getActiveProducts(null, null, param -> initialize());
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Products.ASSIGNED));
    }

    /**
     * The filters form is added before the details view so it appears above it. Its change handler
     * clears data so that update refetches using the form's channel and principal type.
     */
    private void addActiveProductsView() {
        if (data instanceof ActiveUserProductsData) {
            final ActiveUserProductsData userData = (ActiveUserProductsData) data;
            if (ActiveProductsFiltersForm.hasFilters(userData)) {
                filters = new ActiveProductsFiltersForm(userData, () -> {
                    data = null;
                    update();
                });
                add(filters);
            }
        }
        // detailsView is still null when initialize counted no products at any level.
        if (detailsView != null) {
            if (data.isCanAssign()) {
                final PageSection section = new PageSection(message(UsersKeys.Products.HEADING_COMBINED));
                section.add(detailsView);
                add(section);
            } else {
                add(detailsView);
            }
        }
    }

    /**
     * Asks for confirmation first and sends the assign RPC only after the user accepts. On
     * failure, only a ValidationException is reported, as an already-assigned notice.
     */
    private void assign(final ProductWithUserAccountVO product) {
        final String message = ProductOwnerProductListPage.getAssignConfirmMessage(level, product, data.getProducts().getAssigned());
        Notification.confirm(message, new NotificationCallback() {
            @Override
            public void onSuccess(Void result) {
                final RpcCallback<Boolean> callback = new RpcCallback<Boolean>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        if (caught instanceof ValidationException) {
                            Notification.information(ProductOwnerProductListPage.this.message(UsersKeys.Products.ASSIGNED_EXISTS, product.getName()));
                        }
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        // Only an explicit FALSE stops here; a null result is handled like
                        // success.
                        if (Boolean.FALSE.equals(result)) {
                            return;
                        }
                        data = null;
                        update();
                        final MessageKey key = ProductLevel.resolverForAssignedMessage().resolveKey(level);
                        Notification.information(ProductOwnerProductListPage.this.message(key, product.getName()));
                    }
                };
                if (isUser()) {
                    productsUserService.assign(product, new UserLocatorVO(ownerId), callback);
                } else {
                    productsGroupService.assign(product, new BasicGroupVO(ownerId), callback);
                }
            }
        });
    }

    private boolean canViewProductLog() {
        return LoggedUser.hasPermission(Permission.USER_CONFIGURATION_VIEW, Permission.PRODUCTS_ASSIGN_TO_USER);
    }

    /**
     * When the available products mix natures, appends the translated nature in parentheses after
     * the name so that entries with the same name can be told apart in the add menu.
     */
    private String displayName(final ProductWithUserAccountVO product, final boolean hasMultipleNatures) {
        String text = product.getName();
        if (hasMultipleNatures) {
            final MessageKey key = product.getNature().getMessageKey();
            text += " (" + Translation.message(key) + ")";
        }
        return text;
    }

    /**
     * Depends on initialize having set level, editableWidget and addProductButton. The button's
     * actions are cleared and rebuilt from the current available list on each call, so repeated
     * updates do not duplicate menu entries.
     */
    private void doUpdate() {
        final List<ProductWithUserAccountVO> available = data.getProducts().getAvailable();
        if (addProductButton != null) {
            addProductButton.setVisible(CollectionHelper.isNotEmpty(available));
            addProductButton.clearActions();
            if (available != null) {
                final boolean hasMultipleNatures = hasMultipleNatures(available);
                for (final ProductWithUserAccountVO product : available) {
                    final String displayName = displayName(product, hasMultipleNatures);
                    addProductButton.addAction(displayName, () -> assign(product));
                }
            }
        }

        // The cast depends on the level: INDIVIDUAL expects user collections and takes the managed
        // products, while GROUP and GROUP_SET expect group collections and take
        // getUnassignableProducts.
        final ProductsCollections products = data.getProducts();
        Collection<ProductWithUserAccountVO> removables = null;
        switch (level) {
            case INDIVIDUAL:
                removables = ((UserProductsCollections) products).getManaged();
                break;
            case GROUP:
            case GROUP_SET:
                removables = ((GroupProductsCollections) products).getUnassignableProducts();
                break;
            default:
                break;
        }
        editableWidget.setRemovables(removables);
        // Only the editable table is re-rendered; the other two keep the rows filled in by
        // initialize.
        final List<ProductWithUserAccountVO> assignedProducts = data.getProducts().getAssigned().getThisLevelsProducts();
        if (assignedProducts != null) {
            editableWidget.render(assignedProducts);
        }
        if (detailsView != null) {
            detailsView.update(data);
        }
    }

    /**
     * The callback stores the result in data before running the handler, so the handler always
     * sees the fresh data.
     */
    private void getActiveProducts(final ChannelVO channel, final PrincipalTypeVO principalType, final Consumer<Void> actionHandler) {
        final RpcCallback<ActiveProductsData> callback = result -> {
            this.data = result;
            actionHandler.accept(null);
        };
        if (isUser()) {
            productsUserService.getActiveProducts(new UserLocatorVO(ownerId), channel, principalType, callback);
        } else {
            productsGroupService.getActiveProducts(new BasicGroupVO(ownerId), channel, principalType, callback);
        }
    }

    /**
     * Compares each product's nature with the first one seen and stops at the first difference. An
     * empty or single-item list gives false. Example: natures A, A, B return true on the third
     * item.
     */
    private boolean hasMultipleNatures(final List<ProductWithUserAccountVO> products) {
        ProductNature lastNature = null;
        for (final ProductWithUserAccountVO product : products) {
            if (lastNature == null) {
                lastNature = product.getNature();
            } else if (product.getNature() != lastNature) {
                return true;
            }
        }
        return false;
    }

    /**
     * The level is chosen first because resolveColTitle reads it. USERS anchor gives INDIVIDUAL.
     * Otherwise, a top node without a parent means the owner is a group set; one with a parent
     * means a group.
     */
    private void initialize() {
        final boolean isAdmin = data instanceof ActiveAdminProductsData;
        final ProductLevelData assigned = data.getProducts().getAssigned();
        if (getPageAnchor() == ProductsPageAnchor.USERS) {
            level = ProductLevel.INDIVIDUAL;
        } else if (assigned.getLevelUp() == null) {
            level = ProductLevel.GROUP_SET;
        } else {
            level = ProductLevel.GROUP;
        }

        // Create the three lists
        final ProductLevelData individualData = getProductLevelData(assigned, ProductLevel.INDIVIDUAL);
        // For levels below the owner, getProductLevelData returns null, and the table is built
        // without level data, so its removal confirmation uses the default message.
        userProductResults = new ProductOwnerProductResults(individualData, resolveColTitle(ProductLevel.INDIVIDUAL), UsersKeys.Products.NO_PRODUCTS_FOR_USER);
        final ProductLevelData groupData = getProductLevelData(assigned, ProductLevel.GROUP);
        groupProductResults = new ProductOwnerProductResults(groupData, resolveColTitle(ProductLevel.GROUP), UsersKeys.Products.NO_PRODUCTS_FOR_GROUP);
        final ProductLevelData groupSetData = getProductLevelData(assigned, ProductLevel.GROUP_SET);
        groupSetProductResults = new ProductOwnerProductResults(groupSetData, resolveColTitle(ProductLevel.GROUP_SET), UsersKeys.Products.NO_PRODUCTS_FOR_GROUP_SET);

        // Determine the editable list and the add button label for the current level
        MessageKey buttonKey = null;
        switch (level) {
            case INDIVIDUAL:
                editableWidget = userProductResults;
                buttonKey = UsersKeys.Products.ADD_USER;
                break;
            case GROUP:
                editableWidget = groupProductResults;
                buttonKey = UsersKeys.Products.ADD_GROUP;
                break;
            case GROUP_SET:
                editableWidget = groupSetProductResults;
                buttonKey = UsersKeys.Products.ADD_GROUPSET;
                break;
            default:
                throw new IllegalStateException();
        }
        // The button starts with no actions; doUpdate fills them from the available products.
        addProductButton = new MultiActionButton(message(buttonKey), true);

        final Consumer<ProductWithUserAccountVO> removeListener = product -> unassign(product);
        editableWidget.setRemoveListener(removeListener);

        // Fill each list, from the owner's level up to the group set
        final ProductOwnerProductResults[] levelWidgetArray = {userProductResults, groupProductResults, groupSetProductResults};
        // Aligns the start of the chain with the array index: a chain of 3 (user) starts at index
        // 0, a chain of 2 (group) starts at index 1, and a chain of 1 (group set) starts at index
        // 2. The do-while needs assigned to be non-null.
        final int n = ProductHelper.getChainSize(assigned);
        int i = 3 - n;
        int totalProducts = 0;
        ProductLevelData presentLevel = assigned;
        do {
            totalProducts += CollectionHelper.size(presentLevel.getThisLevelsProducts());
            levelWidgetArray[i].render(presentLevel.getThisLevelsProducts());
            presentLevel = presentLevel.getLevelUp();
            i++;
        } while (presentLevel != null);

        // The details view is created only when at least one level holds a product, which is why
        // addActiveProductsView checks it for null.
        if (totalProducts > 0) {
            detailsView = new ActiveProductsView(data);
        }

        // Data was just fetched and is non-null, so this runs doUpdate immediately rather than
        // refetching.
        update();
        if (data.isCanAssign()) {
            final ActionPanel actions = new ActionPanel();
            actions.addLeft(addProductButton);
            add(actions);
            add(new MarginedResultsWrapper(userProductResults));
            add(new MarginedResultsWrapper(groupProductResults));
            // Admin data omits the group set table from the page.
            if (!isAdmin) {
                add(new MarginedResultsWrapper(groupSetProductResults));
            }
            addActiveProductsView();
        } else {
            final Label text = new Label(message(UsersKeys.Products.CANNOT_ASSIGN));
            text.setStyleName("tableSectionHeader");
            text.addStyleDependentName("light");
            add(text);
            addActiveProductsView();
        }
    }

    private boolean isUser() {
        if (getPageAnchor() == ProductsPageAnchor.USERS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The title depends on both the column's level and the page's level, so level must be set
     * before this is called. Example: on a group page, GROUP gives ASSIGNED_TO_GROUP and GROUP_SET
     * gives ASSIGNED_TO_GROUPS_GROUP_SET; on a user page, GROUP gives ASSIGNED_TO_USERS_GROUP.
     */
    private MessageKey resolveColTitle(final ProductLevel productLevel) {
        MessageKey result = null;
        switch (productLevel) {
            case INDIVIDUAL:
                return UsersKeys.Products.ASSIGNED_TO_USER;
            case GROUP:
                result = level == ProductLevel.INDIVIDUAL ? UsersKeys.Products.ASSIGNED_TO_USERS_GROUP : UsersKeys.Products.ASSIGNED_TO_GROUP;
                break;
            case GROUP_SET:
                result = level == ProductLevel.GROUP_SET ? UsersKeys.Products.ASSIGNED_TO_GROUP_SET : UsersKeys.Products.ASSIGNED_TO_GROUPS_GROUP_SET;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * The confirmation text for removal is built by the table's remove column. Here only an
     * explicit TRUE counts as success, while FALSE or null shows the failure message.
     */
    private void unassign(final ProductWithUserAccountVO product) {
        final RpcCallback<Boolean> callback = isOk -> {
            if (Boolean.TRUE.equals(isOk)) {
                data = null;
                update();
                final MessageKey key = ProductLevel.resolverForUnassignMessage().resolveKey(level);
                Notification.information(message(key, product.getName()));
            } else {
                Notification.error(message(UsersKeys.Products.UNASSIGN_FAILLURE_MESSAGE, product.getName()));
            }
        };
        if (isUser()) {
            productsUserService.unassign(product, new UserLocatorVO(ownerId), callback);
        } else {
            productsGroupService.unassign(product, new BasicGroupVO(ownerId), callback);
        }
    }

    /**
     * Redraws at once from cached data, or fetches again with the filter values currently selected
     * when the data was cleared.
     */
    private void update() {
        if (data == null) {
            final ChannelVO channel = filters == null ? null : filters.getChannel();
            final PrincipalTypeVO principalType = filters == null ? null : filters.getPrincipalType();
            getActiveProducts(channel, principalType, param -> doUpdate());
        } else {
            doUpdate();
        }
    }
}
