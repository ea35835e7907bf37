/*
 * Builds the filter form for searching users, binding each widget to a property of the query model
 * given to the constructor. The constructor only stores the search data, query and context, so
 * initialize must run before the form is used; it adds keywords, distance, products, groups,
 * broker, date and profile-field filters depending on the data, the search context and whether the
 * logged user is an administrator or broker. Subclasses decide about keywords and can insert
 * fields at two fixed points in that sequence, and visibility of the main-broker radio group
 * depends on the broker selection.
 */
package org.alnovel.client.app.users.users;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.BasicAdvancedSearchFiltersForm;
import org.alnovel.client.ui.widgets.BaseValueForSearchField;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.DistanceField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.MultipleUserSelectionField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.access.Role;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.users.AbstractUserQuery;
import org.alnovel.model.users.users.AbstractUserSearchData;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserSearchContext;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.DistanceDTO;
import org.alnovel.model.utils.SearchByDistanceData;
import org.alnovel.utils.CollectionHelper;

public abstract class AbstractUserSearchFilters<D extends AbstractUserSearchData, Q extends AbstractUserQuery> extends BasicAdvancedSearchFiltersForm<Q> {

	// Fields
	protected D data;
	protected Q query;
	protected UserSearchContext context;
	protected TextField keywords;
	protected List<BaseValueForSearchField<? extends BaseValueForSearchDTO>> profileFieldValues;
	protected MultiSelectionField<ProductVO> product;
	protected BooleanField productsIndividuallyAssigned;
	protected MultiSelectionField<UserStatus> statuses;
	protected GroupMultiSelectionField groups;
	protected MultipleUserSelectionField brokers;
	protected RadioButtonGroupField<Boolean> onlyBrokerIsMain;
	protected DatePeriodField creationPeriod, activationPeriod, lastLoginPeriod;
	protected CheckBoxWrapperField<DistanceDTO> distance;

	/**
	 * The 1 passed to the superclass is kept as given; data, query and context are only stored
	 * here, and no widget exists until initialize runs.
	 */
	public AbstractUserSearchFilters(final D data, final Q query, final UserSearchContext context) {
		super(1, query);
		this.data = data;
		this.query = query;
		this.context = context;
	}

	/**
	 * Only usable after initialize has created the distance field, which happens when the context
	 * is not PENDING and the data carries distance settings; otherwise distance is null.
	 */
	public String getDistanceLabel() {
		return ((DistanceField) distance.getWrapped()).getDistanceLabel();
	}

	/**
	 * Field order follows call order: keywords, distance, products, groups, the subclass hook,
	 * brokers, dates, the second hook, then profile fields; addAdvanced puts a field in the
	 * advanced set rather than the basic one.
	 */
	public void initialize() {
		// keywords
		if (data.isAllowKeywords() && shouldAddKeywords()) {
			keywords = bind(UserQuery.KEYWORDS, new TextField(message(UsersKeys.Users.SEARCH_KEYWORDS)));
			keywords.setSize(FieldSize.LARGE);
			add(keywords);
		}
		// The distance filter is skipped for pending users and when the data has no distance
		// settings.
		SearchByDistanceData distanceData = data.getSearchByDistanceData();
		if (context != UserSearchContext.PENDING && distanceData != null) {
			DistanceField distanceField = new DistanceField(message(GeneralKeys.Ui.DISTANCE), distanceData);
			// The inner field's starting value is read before wrapping and copied onto the
			// wrapper, which then starts disabled.
			DistanceDTO initialDistance = distanceField.getValue();
			distance = bind(UserQuery.DISTANCE, new CheckBoxWrapperField<DistanceDTO>(distanceField));
			distance.setValue(initialDistance);
			distance.setEnabled(false);
			add(distance);
		}

		// products
		if (CollectionHelper.size(data.getProducts()) > 1) {
			product = bind(UserQuery.PRODUCTS, new MultiSelectionField<ProductVO>(message(UsersKeys.Users.PRODUCTS_ASSIGNED_PRODUCTS)));
			product.setEmptyLabel(message(GeneralKeys.Ui.ALL));
			product.setOptions(new ArrayList<ProductVO>(data.getProducts()));
			addAdvanced(product);
			// The individually-assigned flag only has meaning once products are picked, so it
			// starts hidden.
			productsIndividuallyAssigned = bind(UserQuery.PRODUCTS_INDIVIDUALLY_ASSIGNED, new BooleanField(message(UsersKeys.Users.PRODUCTS_INDIVIDUAL_ASSIGNED)));
			add(productsIndividuallyAssigned);
			hide(productsIndividuallyAssigned);
			// The flag is reset to false on each show/hide transition, e.g. clearing all products
			// hides it and drops a previously ticked value from the query.
			product.addChangeHandler(event -> {
				if (CollectionHelper.isEmpty(product.getValue()) && isVisible(productsIndividuallyAssigned)) {
					hide(productsIndividuallyAssigned);
					productsIndividuallyAssigned.setValue(false);
				} else if (CollectionHelper.isNotEmpty(product.getValue()) && !isVisible(productsIndividuallyAssigned)) {
					show(productsIndividuallyAssigned);
					productsIndividuallyAssigned.setValue(false);
				}
			});
		}

		// groups
		if (CollectionHelper.size(data.getGroups()) > 1) {
			groups = bind(UserQuery.GROUPS, new GroupMultiSelectionField(message(UsersKeys.Users.GROUPS)));
			groups.setEmptyLabel(message(GeneralKeys.Ui.ALL));
			groups.setOptions(data.getGroups());
			add(groups);
		}
		
		addFieldsAfterGroups();

		// brokers
		onlyBrokerIsMain = bind(UserQuery.ONLY_BROKER_IS_MAIN, new RadioButtonGroupField<Boolean>(message(UsersKeys.Users.SEARCH_ONLY_BROKER_IS_MAIN)));
		onlyBrokerIsMain.setLabelResolver(b -> b == null ? message(GeneralKeys.Ui.SEARCH_ALL) : ClientFormatter.getInstance().format(b));
		// The null option means no restriction and is labelled "search all"; false and true are
		// formatted by the client formatter.
		onlyBrokerIsMain.setOptions(Arrays.asList(null, false, true));

		// In the brokered context the radio group is shown directly; otherwise administrators get
		// a broker picker, and only if brokers exist.
		if (context == UserSearchContext.BROKERED) {
			add(onlyBrokerIsMain);
		} else if (LoggedUser.isAdmin() && data.isBrokersExist()) {
			// Only allow selecting brokers if there are brokers in the system
			MultipleUserSelectionField brokerField = new MultipleUserSelectionField(message(UsersKeys.Users.BROKER));
			// Limits the picker to users holding the broker role.
			brokerField.getQuery().setRoles(CollectionHelper.asSet(Role.BROKER));
			brokers = bind(UserQuery.BROKERS, brokerField);
			brokers.getUserSelectionField().setSize(FieldSize.LARGE);
			markAdvancedFields(brokers);
			if (context != UserSearchContext.BROKERED) {
				addAdvanced(brokers);
				addAdvanced(onlyBrokerIsMain);

				// The main-broker choice is visible only while at least one broker is selected,
				// and starts hidden.
				brokers.addChangeHandler(event -> {
					if (CollectionHelper.isNotEmpty(brokers.getValue())) {
						setVisible(onlyBrokerIsMain, true);
					} else {
						setVisible(onlyBrokerIsMain, false);
					}
				});
				setVisible(onlyBrokerIsMain, false);
			}
		}

		// dates
		if (LoggedUser.isAdmin() || context == UserSearchContext.BROKERED) {
			creationPeriod = bind(UserQuery.CREATED, new DatePeriodField(message(UsersKeys.Users.SEARCH_CREATED)));
			addAdvanced(creationPeriod);
			activationPeriod = bind(UserQuery.ACTIVATED, new DatePeriodField(message(UsersKeys.Users.SEARCH_ACTIVATED)));
			addAdvanced(activationPeriod);
		}
		// Last-login additionally appears for brokers searching in the regular context.
		if (LoggedUser.isAdmin() || context == UserSearchContext.BROKERED || LoggedUser.isBroker() && context == UserSearchContext.REGULAR) {
			lastLoginPeriod = bind(UserQuery.LAST_LOGIN, new DatePeriodField(message(UsersKeys.Users.SEARCH_LAST_LOGIN)));
			addAdvanced(lastLoginPeriod);
		}
		addFieldsBeforeCustomFields();

		// profile fields
		profileFieldValues = WebCustomFieldHelper.createProfileFilters((AbstractUserQuery) getModel(),
				UserQuery.PROFILE_FIELDS, data.getProfileFields());
		for (BaseValueForSearchField<? extends BaseValueForSearchDTO> value : profileFieldValues) {
			add(value);
		}

		// Re-applies basic or advanced mode now that every field has been added.
		setBasic(isBasic());
	}
	
	/**
	 * Adds aditional field right after groups
	 */
	protected void addFieldsAfterGroups() {
	}
	
	/**
	 * Adds aditional fields before custom fields
	 */
	protected void addFieldsBeforeCustomFields() {	
	}

	/**
	 * @return If the keyword field should be added
	 */
	protected abstract boolean shouldAddKeywords();

	/**
	 * Keeps the main-broker radio group hidden when the form switches to advanced mode unless
	 * brokers are currently selected.
	 */
	@Override
	protected boolean shouldMakeAdvancedFieldVisible(final Field<?> field) {
		if (field == onlyBrokerIsMain) {
			return CollectionHelper.isNotEmpty(brokers.getValue());
		}
		return super.shouldMakeAdvancedFieldVisible(field);
	}
}
