/*
 * Shows a user's or basic group's products at each assignment level and lets the viewer assign or
 * unassign products at the owner's own level. initialize fetches the active products and settles
 * the level, then doInitialize builds three level grids, the add button and the details view. Each
 * later change runs update, which fetches again with the current filter values and lets doUpdate
 * refresh the button, the removable rows, the editable grid and the details. The data field holds
 * the last reply and is set to null while a reload is pending; isUser picks the user or group RPC
 * service for every call.
 */
package org.alnovel.client.app.users.products;

import com.google.gwt.user.client.ui.Label;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.app.users.users.ActiveProductsFiltersForm;
import org.alnovel.client.app.users.users.ProductOwnerProductListPage;
import org.alnovel.client.app.users.users.ProductOwnerProductResults;
import org.alnovel.client.ui.PageTab;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.MarginedResultsWrapper;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.UsersKeys;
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

public class ProductsTab extends PageTab {

	private ProductsUserRpcService productsUserService = ProductsUserRpcService.get();
	private ProductsGroupRpcService productsGroupService = ProductsGroupRpcService.get();

	private Long ownerId;
	/**
	 * True when the owner is a user; every RPC call then uses the user service with a
	 * UserLocatorVO instead of the group service with a BasicGroupVO.
	 */
	private boolean isUser;
	private ActiveProductsData data;
	/**
	 * The owner's own level: INDIVIDUAL for users, set in the constructor; for groups it stays
	 * null until the first reply arrives in initialize.
	 */
	private ProductLevel level;

	private ProductOwnerProductResults userProductResults;
	private ProductOwnerProductResults groupProductResults;
	private ProductOwnerProductResults groupSetProductResults;
	/**
	 * Whichever of the three grids matches level; only this grid gets the remove listener and the
	 * removable rows.
	 */
	private ProductOwnerProductResults editableWidget;

	private MultiActionButton addProductButton;

	private ActiveProductsView detailsView;

	private ActiveProductsFiltersForm filters;

	public ProductsTab(final Long ownerId, final boolean isBasicGroup) {
		super("products");
		this.ownerId = ownerId;
		this.isUser = !isBasicGroup;
		if (isUser) {
			level = ProductLevel.INDIVIDUAL;
		}
	}

	@Override
	protected void initialize() {
		getActiveProducts(null, null, param -> {
			if (level == null) {
				// A group whose assigned level has no level above it is treated as a group set;
				// otherwise it is a plain group.
				level = data.getProducts().getAssigned().getLevelUp() == null ? ProductLevel.GROUP_SET : ProductLevel.GROUP;
			}
			doInitialize();

		});
	}

	private void addActiveProductsView() {
		if (data instanceof ActiveUserProductsData) {
			// Filters are only available for users
			ActiveUserProductsData userData = (ActiveUserProductsData) data;
			if (ActiveProductsFiltersForm.hasFilters(userData)) {
				filters = new ActiveProductsFiltersForm(userData, () -> {
					// Clearing data makes assign ignore clicks until the refetch with the new
					// filter values returns.
					data = null;
					update();
				});
				add(filters);
			}
		}
		// Details
		if (detailsView != null) {
			// With assign permission the details view sits under a combined heading; without it,
			// it is added bare below the warning label.
			if (data.isCanAssign()) {
				PageSection section = new PageSection(message(UsersKeys.Products.HEADING_COMBINED));
				section.add(detailsView);
				add(section);
			} else {
				add(detailsView);
			}
		}
	}

	private void assign(final ProductWithUserAccountVO product) {
		// The confirmation text depends on the level and on the current assigned chain, so data
		// has to be loaded before this is called. While a reload is pending, the action is ignored.
		if (data == null) {
			return;
		}
		final String message = ProductOwnerProductListPage.getAssignConfirmMessage(level, product, data.getProducts().getAssigned());

		Notification.confirm(message, new NotificationCallback() {
			@Override
			public void onSuccess(final Void result) {
				RpcCallback<Boolean> callback = new RpcCallback<Boolean>() {
					@Override
					public void onFailure(final Throwable caught) {
						// Only a validation failure gets a message here, and it is read as the
						// product already being assigned. Any other failure goes to the default
						// handling.
						if (caught instanceof ValidationException) {
							Notification.information(message(UsersKeys.Products.ASSIGNED_EXISTS, product.getName()));
						} else {
							RpcCallback.super.onFailure(caught);
						}
					}

					@Override
					public void onSuccess(final Boolean result) {
						// A false reply ends here with no reload and no message; true or null goes
						// on to reload.
						if (Boolean.FALSE.equals(result)) {
							return;
						}
						data = null;
						update();
						// The success message key is chosen by the owner's level.
						MessageKey key = ProductLevel.resolverForAssignedMessage().resolveKey(level);
						Notification.information(message(key, product.getName()));
					}
				};
				if (isUser) {
					productsUserService.assign(product, new UserLocatorVO(ownerId), callback);
				} else {
					productsGroupService.assign(product, new BasicGroupVO(ownerId), callback);
				}

			}
		});
	}

	private String displayName(final ProductWithUserAccountVO product, final boolean hasMultipleNatures) {
		String text = product.getName();
		if (hasMultipleNatures) {
			MessageKey key = product.getNature().getMessageKey();
			text += " (" + Translation.message(key) + ")";
		}
		return text;
	}

	private void doInitialize() {
		boolean isAdmin = data instanceof ActiveAdminProductsData;

		ProductLevelData assigned = data.getProducts().getAssigned();

		// Individual level
		ProductLevelData individualData = ProductOwnerProductListPage.getProductLevelData(assigned, ProductLevel.INDIVIDUAL);
		userProductResults = new ProductOwnerProductResults(individualData, resolveColumnTitle(ProductLevel.INDIVIDUAL), UsersKeys.Products.NO_PRODUCTS_FOR_USER);

		// Groups level
		ProductLevelData groupData = ProductOwnerProductListPage.getProductLevelData(assigned, ProductLevel.GROUP);
		groupProductResults = new ProductOwnerProductResults(groupData, resolveColumnTitle(ProductLevel.GROUP), UsersKeys.Products.NO_PRODUCTS_FOR_GROUP);

		// Group set level
		ProductLevelData groupSetData = ProductOwnerProductListPage.getProductLevelData(assigned, ProductLevel.GROUP_SET);
		groupSetProductResults = new ProductOwnerProductResults(groupSetData, resolveColumnTitle(ProductLevel.GROUP_SET), UsersKeys.Products.NO_PRODUCTS_FOR_GROUP_SET);

		// Select the widget for the current level
		MessageKey buttonKey = null;
		// Each level gets its own add-button label, and only the matching grid becomes editable.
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
		addProductButton = new MultiActionButton(message(buttonKey), true);
		Consumer<ProductWithUserAccountVO> removeListener = product -> unassign(product);
		editableWidget.setRemoveListener(removeListener);

		// Render the grids
		ProductOwnerProductResults[] levelWidgetArray = { userProductResults, groupProductResults, groupSetProductResults };
		// The grids run from individual to group set, and the assigned chain starts at the owner's
		// level, so rendering starts at 3 minus the chain size: a chain of size 2 starts at index
		// 1, the group grid, then steps up to the group-set grid.
		int chainSize = ProductHelper.getChainSize(data.getProducts().getAssigned());
		int widgetIndex = 3 - chainSize;
		ProductLevelData presentLevel = data.getProducts().getAssigned();
		int totalProducts = 0;
		do {
			totalProducts += CollectionHelper.size(presentLevel.getThisLevelsProducts());
			levelWidgetArray[widgetIndex].render(presentLevel.getThisLevelsProducts());
			presentLevel = presentLevel.getLevelUp();
			widgetIndex++;
		} while (presentLevel != null);

		// The details view is built only when some level has at least one product; doUpdate and
		// addActiveProductsView skip it otherwise.
		if (totalProducts > 0) {
			detailsView = new ActiveProductsView(data);
		}
		// This fetches again with no filters, since the filter form is built later, and doUpdate
		// then fills the add button and the removable rows.
		update();

		// Add UI elements only if there are permissions to assign products
		if (data.isCanAssign()) {
			// Add action and grid to the tab
			ActionPanel actions = new ActionPanel();
			actions.addLeft(addProductButton);
			add(actions);

			add(new MarginedResultsWrapper(userProductResults));
			add(new MarginedResultsWrapper(groupProductResults));
			// Admin data gets no group-set grid.
			if (!isAdmin) {
				add(new MarginedResultsWrapper(groupSetProductResults));
			}
			addActiveProductsView();
		} else {
			// Warn that no permissions are granted
			Label text = new Label(message(UsersKeys.Products.CANNOT_ASSIGN));
			text.setStyleName("tableSectionHeader");
			text.addStyleDependentName("light");
			add(text);
			addActiveProductsView();
		}
	}

	private void doUpdate() {
		// Update assignable products
		List<ProductWithUserAccountVO> available = data.getProducts().getAvailable();
		// The button hides when nothing is available; its actions are cleared first so that a
		// reload does not keep entries from the previous reply.
		addProductButton.setVisible(CollectionHelper.isNotEmpty(available));
		addProductButton.clearActions();
		if (available != null) {
			// Nature suffixes are added only when the available products differ in nature.
			boolean hasMultipleNatures = hasMultipleNatures(available);
			for (final ProductWithUserAccountVO product : available) {
				addProductButton.addAction(displayName(product, hasMultipleNatures), () -> assign(product));
			}
		}

		// Set removable products according to the widget level
		ProductsCollections products = data.getProducts();
		Collection<ProductWithUserAccountVO> removables = null;
		switch (level) {
		case INDIVIDUAL:
			// These casts rely on the level matching the owner kind: INDIVIDUAL is used for users,
			// whose products are UserProductsCollections, and both group levels use
			// GroupProductsCollections.
			removables = ((UserProductsCollections) products).getManaged();
			break;
		case GROUP:
			removables = ((GroupProductsCollections) products).getUnassignableProducts();
			break;
		case GROUP_SET:
			removables = ((GroupProductsCollections) products).getUnassignableProducts();
			break;
		default:
			break;
		}
		editableWidget.setRemovables(removables);

		// Update the grid
		List<ProductWithUserAccountVO> assignedProducts = data.getProducts().getAssigned().getThisLevelsProducts();
		if (assignedProducts != null) {
			editableWidget.render(assignedProducts);
		}

		// Update the details
		if (detailsView != null) {
			detailsView.update(data);
		}
	}

	private void getActiveProducts(final ChannelVO channel, final PrincipalTypeVO principalType, final Consumer<Void> actionHandler) {
		RpcCallback<ActiveProductsData> callback = result -> {
			// data is stored before the handler runs, because every handler reads it.
			data = result;
			actionHandler.accept(null);
		};
		if (isUser) {
			productsUserService.getActiveProducts(new UserLocatorVO(ownerId), channel, principalType, callback);
		} else {
			productsGroupService.getActiveProducts(new BasicGroupVO(ownerId), channel, principalType, callback);
		}
	}

	private boolean hasMultipleNatures(final List<ProductWithUserAccountVO> products) {
		ProductNature lastNature = null;
		// Compares each product with the first product's nature and returns on the first
		// difference; an empty or single-item list gives false.
		for (ProductWithUserAccountVO product : products) {
			if (lastNature == null) {
				lastNature = product.getNature();
			} else if (product.getNature() != lastNature) {
				return true;
			}
		}
		return false;
	}

	private MessageKey resolveColumnTitle(final ProductLevel widgetLevel) {
		MessageKey result = null;
		switch (widgetLevel) {
		case INDIVIDUAL:
			return UsersKeys.Products.ASSIGNED_TO_USER;
		case GROUP:
			// Titles of the upper columns depend on the owner's level: with level INDIVIDUAL the
			// group column reads as the user's group and the group-set column as the groups' group
			// set; only a group-set owner gets the plain group-set title.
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

	private void unassign(final ProductWithUserAccountVO product) {
		RpcCallback<Boolean> callback = isOk -> {
			// Only TRUE reloads and confirms; FALSE or null shows the failure message and keeps
			// the current data.
			if (Boolean.TRUE.equals(isOk)) {
				data = null;
				update();
				MessageKey key = ProductLevel.resolverForUnassignMessage().resolveKey(level);
				Notification.information(message(key, product.getName()));
			} else {
				Notification.error(message(UsersKeys.Products.UNASSIGN_FAILLURE_MESSAGE, product.getName()));
			}
		};
		if (isUser) {
			productsUserService.unassign(product, new UserLocatorVO(ownerId), callback);
		} else {
			productsGroupService.unassign(product, new BasicGroupVO(ownerId), callback);
		}
	}

	private void update() {
		// filters stays null until addActiveProductsView builds the form, which it does only for
		// ActiveUserProductsData that has filters; while it is null the fetch sends no channel or
		// principal type.
		ChannelVO channel = filters == null ? null : filters.getChannel();
		PrincipalTypeVO principalType = filters == null ? null : filters.getPrincipalType();
		getActiveProducts(channel, principalType, param -> doUpdate());
	}
}
