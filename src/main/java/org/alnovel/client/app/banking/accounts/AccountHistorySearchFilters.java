/*
 * Builds the search form for an account's transaction history, binding most widgets to a property
 * of the AccountHistoryQuery so what the user enters lands in the query. Which fields exist
 * depends on the AccountHistoryData passed in: transfer filters, channels, managed groups,
 * operators, the transaction number, status flows and access clients each appear only when the
 * data supplies them, and are otherwise left null. Status and access client fields are not bound;
 * their change handlers merge each field's selection into a set the query holds, with one field
 * per status flow or per principal type. Once every field is added, all but transfer filter,
 * description and period are marked as advanced.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.alnovel.client.ui.panels.BasicAdvancedSearchFiltersForm;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.CustomValueForSearchField;
import org.alnovel.client.ui.widgets.DecimalRangeField;
import org.alnovel.client.ui.widgets.DefaultEmptyLabelResolver;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.PeriodPreselectorField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoryData;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.banking.transferstatus.TransferStatusVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public class AccountHistorySearchFilters extends BasicAdvancedSearchFiltersForm<AccountHistoryQuery> {

    private MultiSelectionField<TransferFilterVO> transferFilter;
    private PeriodPreselectorField preselectedPeriod;
    private MultiSelectionField<ChannelVO> channels;
    private RadioButtonGroupField<TransferDirection> direction;
    private CheckBoxWrapperField<UserVO> relatedUser;
    private CheckBoxWrapperField<Set<BasicGroupVO>> relatedGroups;
    private TextField description;
    private CheckBoxWrapperField<String> transactionNumber;
    private List<CustomValueForSearchField> customValues;
    private SingleSelectionField<BasicUserVO> operator;
    /**
     * Keyed by status flow; every field here writes into the query's single statuses set, so each
     * one must only touch the statuses of its own flow.
     */
    private Map<TransferStatusFlowWithStatusesVO, MultiSelectionField<TransferStatusVO>> statuses;
    private CheckBoxWrapperField<DecimalRangeDTO> amount;
    /**
     * Created here, like statuses in the constructor, so markAllAdvancedField can iterate it even
     * when the data holds no access clients.
     */
    private Map<PrincipalTypeVO, MultiSelectionField<AccessClientVO>> accessClients = new LinkedHashMap<PrincipalTypeVO, MultiSelectionField<AccessClientVO>>();

    public AccountHistorySearchFilters(AccountHistoryQuery query, AccountHistoryData data) {
        super(1, query);
        boolean showTransferFilter = CollectionHelper.isNotEmpty(data.getTransferFilters());
        boolean showGroups = CollectionHelper.isNotEmpty(data.getManagedGroups());
        boolean showChannels = CollectionHelper.isNotEmpty(data.getChannels());
        boolean showTransasactionNumber = StringHelper.isNotBlank(data.getTransactionNumberMask());
        if (showTransferFilter) {
            // Created only when there are filters to offer; the empty label lets the user leave it
            // unset, shown as "all".
            transferFilter = bind(AccountHistoryQuery.TRANSFER_FILTERS,
                    new MultiSelectionField<TransferFilterVO>(message(BankingKeys.Accounts.TRANSFER_FILTER)));
            transferFilter.setEmptyLabel(message(GeneralKeys.Ui.ALL));
            transferFilter.setOptions(data.getTransferFilters());
            add(transferFilter);
        }
        description = bind(AccountHistoryQuery.DESCRIPTION, new TextField(message(GeneralKeys.Ui.DESCRIPTION)));
        description.setSize(FieldSize.LARGE);
        add(description);
        direction = bind(AccountHistoryQuery.DIRECTION,
                new RadioButtonGroupField<TransferDirection>(message(BankingKeys.Accounts.DIRECTION)));
        direction.setLabelResolver(new DefaultEmptyLabelResolver<TransferDirection>(GeneralKeys.Ui.SEARCH_ALL));
        // The leading null option is the "no direction" choice, which the
        // DefaultEmptyLabelResolver shows with the SEARCH_ALL label; Arrays.asList accepts the
        // null element.
        direction.setOptions(Arrays.asList(null, TransferDirection.CREDIT, TransferDirection.DEBIT));
        add(direction);
        preselectedPeriod = bind(AccountHistoryQuery.PRESELECTED_PERIOD, new PeriodPreselectorField(
                message(GeneralKeys.Ui.PERIOD)));
        preselectedPeriod.setOptions(data.getPreselectedPeriods());
        add(preselectedPeriod);
        if (showChannels) {
            channels = bind(AccountHistoriesOverviewQuery.CHANNELS, new MultiSelectionField<ChannelVO>(message(BankingKeys.Transactions.CHANNEL)));
            channels.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
            channels.setOptions(data.getChannels());
            add(channels);
        }
        // Only the check box wrapper is bound; the range widget supplies its value through the
        // wrapper.
        final DecimalRangeField range = new DecimalRangeField(message(BankingKeys.Transactions.AMOUNT));
        amount = bind(AccountHistoriesOverviewQuery.AMOUNT, new CheckBoxWrapperField<DecimalRangeDTO>(range));
        add(amount);
        relatedUser = bind(AccountHistoryQuery.USER, new CheckBoxWrapperField<UserVO>(new UserSelectionField(
                message(UsersKeys.Users.USER))));
        add(relatedUser);
        if (showGroups) {
            relatedGroups = bind(AccountHistoryQuery.GROUPS, new CheckBoxWrapperField<Set<BasicGroupVO>>(
                    new GroupMultiSelectionField(message(UsersKeys.Users.GROUP))));
            ((GroupMultiSelectionField) relatedGroups.getWrapped()).setOptions(data.getManagedGroups());
            add(relatedGroups);
        }
        if (CollectionHelper.isNotEmpty(data.getOperators())) {
            operator = bind(AccountHistoryQuery.BY, new SingleSelectionField<BasicUserVO>(
                    message(BankingKeys.Accounts.OPERATOR)));
            // Allowing an empty selection is what lets the user search by any operator, shown
            // under the SEARCH_ALL label.
            operator.setAllowEmpty(true);
            operator.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
            operator.setOptions(data.getOperators());
            add(operator);
        }
        if (showTransasactionNumber) {
            transactionNumber = bind(AccountHistoryQuery.TRANSACTION_NUMBER,
                    new CheckBoxWrapperField<String>(new TextField(message(BankingKeys.Transactions.TRANSACTION_NUMBER))));
            add(transactionNumber);
        }
        List<CustomFieldDetailedVO> customFields = data.getCustomFieldsForSearch();
        // The helper builds the custom field editors against this form's model under
        // CUSTOM_VALUES; they are added in the order it returns them.
        customValues = WebCustomFieldHelper.createSearchFilters(getModel(),
                AccountHistoryQuery.CUSTOM_VALUES, customFields);
        for (CustomValueForSearchField editor : customValues) {
            add(editor);
        }
        statuses = new HashMap<TransferStatusFlowWithStatusesVO, MultiSelectionField<TransferStatusVO>>();
        if (data.getTransferStatusFlows() != null) {
            // Kept in a final local so the change handlers below can reach the query.
            final AccountHistoryQuery _query = query;
            // The set must exist before it is copied below and changed by the handlers; new
            // HashSet of a null collection would throw.
            if (_query.getStatuses() == null) {
                _query.setStatuses(new HashSet<TransferStatusVO>());
            }
            for (final TransferStatusFlowWithStatusesVO flow : data.getTransferStatusFlows()) {
                final MultiSelectionField<TransferStatusVO> status = new MultiSelectionField<TransferStatusVO>(
                        flow.getName());
                status.setOptions(flow.getStatuses());
                // The field starts with only the query's statuses that belong to this flow: with
                // query statuses {A, X} and flow statuses {A, B} it shows {A}.
                Set<TransferStatusVO> selected = new HashSet<TransferStatusVO>(_query.getStatuses());
                selected.retainAll(flow.getStatuses());
                status.setValue(selected);
                status.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
                status.addChangeHandler(new ChangeHandler() {
                    @Override
                    public void onChange(ChangeEvent event) {
                        // Removing all of this flow's statuses before adding the current selection
                        // keeps other flows' choices intact: with {A, X} and B now chosen in flow
                        // {A, B}, the set becomes {X} and then {X, B}.
                        _query.getStatuses().removeAll(flow.getStatuses());
                        _query.getStatuses().addAll(status.getValue());
                    }
                });
                add(status);
                statuses.put(flow, status);
            }
        }
        if (data.getAccessClients() != null) {
            // Group the access clients by principal type, one field per type
            Map<PrincipalTypeVO, List<AccessClientDetailedVO>> accessClients = new LinkedHashMap<PrincipalTypeVO, List<AccessClientDetailedVO>>();
            for (AccessClientDetailedVO accessClient : data.getAccessClients()) {
                PrincipalTypeVO type = accessClient.getType();
                List<AccessClientDetailedVO> clients = accessClients.get(type);
                if (clients == null) {
                    clients = new ArrayList<AccessClientDetailedVO>();
                    accessClients.put(type, clients);
                }
                clients.add(accessClient);
            }
            for (final Entry<PrincipalTypeVO, List<AccessClientDetailedVO>> entry : accessClients
                    .entrySet()) {
                PrincipalTypeVO type = entry.getKey();
                final List<AccessClientDetailedVO> clientList = entry.getValue();
                final MultiSelectionField<AccessClientVO> accessClient = new MultiSelectionField<AccessClientVO>(
                        type.getPluralName());
                // For each client of this type only, adds it to the query's access clients if the
                // field now holds it and removes it if not; a null value removes them all, and
                // clients of other types are left as they were.
                accessClient.addChangeHandler(new ChangeHandler() {
                    @Override
                    public void onChange(ChangeEvent event) {
                        Set<AccessClientVO> value = accessClient.getValue();
                        for (AccessClientDetailedVO client : clientList) {
                            CollectionHelper.addOrRemove(query.getAccessClients(), client,
                                    value != null && value.contains(client));
                        }
                    }
                });
                accessClient.setOptions(clientList);
                accessClient.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
                add(accessClient);
                // Fills the field map, not the local grouping map, so markAllAdvancedField can
                // find these fields.
                this.accessClients.put(type, accessClient);
            }
        }
        // Must run last, since it reads every field assigned above.
        markAllAdvancedField();
    }

    /**
     * Marks the fixed fields plus each custom value, status and access client field as advanced;
     * fields that were never created are passed as null.
     */
    private void markAllAdvancedField() {
        markAdvancedFields(direction, channels, operator, relatedUser, relatedGroups, transactionNumber, amount);
        for (CustomValueForSearchField customValue : customValues) {
            markAdvancedField(customValue);
        }
        for (MultiSelectionField<?> status : statuses.values()) {
            markAdvancedField(status);
        }
        for (MultiSelectionField<?> client : accessClients.values()) {
            markAdvancedField(client);
        }
    }
}
