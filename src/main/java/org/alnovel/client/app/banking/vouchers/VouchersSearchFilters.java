/*
 * Builds the voucher search filter form over the query taken from the search data. Each field is
 * bound to one VoucherQuery property, so user input lands in that query. The type filter is always
 * present. Redeemed searches add a redeem period and, when operators exist, an operator choice.
 * Other searches add statuses. The general search adds the token, creation type and printed
 * filters, plus advanced date, amount, group and user filters. Option lists come from
 * VouchersSearchData.
 */
package org.alnovel.client.app.banking.vouchers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.panels.BasicAdvancedSearchFiltersForm;
import org.alnovel.client.ui.widgets.BooleanLabelResolver;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.DecimalRangeField;
import org.alnovel.client.ui.widgets.DefaultEmptyLabelResolver;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.MaskedField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.access.Role;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingKeys.Vouchers;
import org.alnovel.model.banking.vouchers.VoucherCreationType;
import org.alnovel.model.banking.vouchers.VoucherQuery;
import org.alnovel.model.banking.vouchers.VoucherSearchContext;
import org.alnovel.model.banking.vouchers.VoucherStatus;
import org.alnovel.model.banking.vouchers.VouchersSearchData;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public class VouchersSearchFilters extends BasicAdvancedSearchFiltersForm<VoucherQuery> {

	public VouchersSearchFilters(VoucherSearchContext type, VouchersSearchData data) {
		super(1, data.getQuery());

		// bind attaches the field to the VoucherQuery property and returns it for further setup.
		// An empty type selection is labelled as searching all types.
		MultiSelectionField<VoucherTypeVO> types = bind(VoucherQuery.TYPES, new MultiSelectionField<VoucherTypeVO>(message(BankingKeys.Vouchers.TYPE)));
		types.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
		types.setOptions(data.getTypes());
		add(types);

		// Only REDEEMED gets redeem filters. GENERAL and BOUGHT both take the status branch.
		if (type == VoucherSearchContext.REDEEMED) {
			// Redeem period
			DatePeriodField redeemPeriod = bind(VoucherQuery.REDEEM_PERIOD, new DatePeriodField(message(Vouchers.REDEEM_DATE)));
			add(redeemPeriod);

			// Operator
			if (CollectionHelper.isNotEmpty(data.getOperators())) {
				SingleSelectionField<BasicUserVO> operator = bind(VoucherQuery.REDEEM_BY, new SingleSelectionField<BasicUserVO>(message(Vouchers.OPERATOR)));
				// Allowing an empty choice lets the search leave the redeemer unrestricted, and
				// that empty entry is labelled "search all".
				operator.setAllowEmpty(true);
				operator.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
				operator.setOptions(data.getOperators());
				add(operator);
			}
		} else {
			// Status
			MultiSelectionField<VoucherStatus> statuses = bind(VoucherQuery.STATUSES, new MultiSelectionField<VoucherStatus>(message(Vouchers.STATUS)));
			statuses.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
			// Every VoucherStatus value is offered, in enum order.
			statuses.setOptions(Arrays.asList(VoucherStatus.values()));
			add(statuses);
		}

		// This check is separate from the one above. GENERAL therefore gets the status field as
		// well as the fields below, while BOUGHT gets only type and status.
		if (type == VoucherSearchContext.GENERAL) {
			// The general vouchers search

			// Token, possibly masked
			final Field<String> token;
			// A non-blank mask from the search data gives a masked token input. A null or blank
			// mask gives a plain text field.
			if (StringHelper.isNotBlank(data.getMask())) {
				token = new MaskedField(message(Vouchers.TOKEN), data.getMask());
			} else {
				token = new TextField(message(Vouchers.TOKEN));
			}
			// The token is bound after the branch, so whichever field type was chosen writes into
			// VoucherQuery.TOKEN.
			token.bind(model, VoucherQuery.TOKEN);
			add(token);

			// Creation type
			RadioButtonGroupField<VoucherCreationType> creationType = bind(VoucherQuery.CREATION_TYPE, new RadioButtonGroupField<VoucherCreationType>(message(Vouchers.CREATION_TYPE)));
			creationType.setLabelResolver(new DefaultEmptyLabelResolver<VoucherCreationType>(GeneralKeys.Ui.SEARCH_ALL));
			List<VoucherCreationType> creationTypes = new ArrayList<VoucherCreationType>();
			// The leading null option stands for "no creation type filter". The
			// DefaultEmptyLabelResolver labels it with SEARCH_ALL. The options are therefore null
			// followed by each creation type.
			creationTypes.add(null);
			creationTypes.addAll(Arrays.asList(VoucherCreationType.values()));
			creationType.setOptions(creationTypes);
			add(creationType);

			// Printed
			RadioButtonGroupField<Boolean> printed = bind(VoucherQuery.PRINTED, new RadioButtonGroupField<Boolean>(message(Vouchers.PRINTED)));
			printed.setLabelResolver(new BooleanLabelResolver(GeneralKeys.Ui.YES, GeneralKeys.Ui.NO, GeneralKeys.Ui.SEARCH_ALL));
			// There are three options. Null means no filter and is labelled SEARCH_ALL; true and
			// false are labelled YES and NO.
			printed.setOptions(Arrays.asList(null, true, false));
			add(printed);

			// Creation period
			DatePeriodField creationPeriod = bind(VoucherQuery.CREATION_PERIOD, new DatePeriodField(message(Vouchers.CREATION_DATE)));
			// The fields from here on go to the advanced section through addAdvanced, not to the
			// basic section.
			addAdvanced(creationPeriod);

			// Expiration period
			DatePeriodField expirationPeriod = bind(VoucherQuery.EXPIRATION_PERIOD, new DatePeriodField(message(Vouchers.EXPIRATION_DATE)));
			addAdvanced(expirationPeriod);

			// Amount range
			DecimalRangeField amountRange = bind(VoucherQuery.AMOUNT_RANGE, new DecimalRangeField(message(Vouchers.AMOUNT)));
			addAdvanced(amountRange);

			// Buyer groups
			GroupMultiSelectionField buyerGroups = bind(VoucherQuery.BUYER_GROUPS, new GroupMultiSelectionField(message(Vouchers.BUYER_GROUPS)));
			// Buyer groups and redeemer groups take their options from the same user group list.
			buyerGroups.setOptions(data.getUserGroups());
			addAdvanced(buyerGroups);

			// Buyer
			UserSelectionField buyer = bind(VoucherQuery.BUYER, new UserSelectionField(message(Vouchers.BUYER)));
			// The buyer picker only offers users in the member role. The redeemer picker below
			// does the same.
			buyer.setRoles(Role.MEMBER);
			addAdvanced(buyer);

			// Redeemer groups
			GroupMultiSelectionField redeemerGroups = bind(VoucherQuery.REDEEMER_GROUPS, new GroupMultiSelectionField(message(Vouchers.REDEEMER_GROUPS)));
			redeemerGroups.setOptions(data.getUserGroups());
			addAdvanced(redeemerGroups);

			// Redeemer
			UserSelectionField redeemer = bind(VoucherQuery.REDEEMER, new UserSelectionField(message(Vouchers.REDEEMER)));
			redeemer.setRoles(Role.MEMBER);
			addAdvanced(redeemer);
		}
	}

}
