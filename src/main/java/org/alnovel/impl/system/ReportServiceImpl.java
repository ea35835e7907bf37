/*
 * Spring service that builds the data for the system report form and produces the system and user
 * report streams. getSystemReportData gathers preferences, accessible groups, and the transfer
 * types linked to the admin's user and system accounts. It also builds period preselector options
 * from recent quarters, years and months, drops those before the network's creation, and adds one
 * custom option. readSystemReport validates the query, adjusts its end date and groups in place,
 * then joins a filter-information sub-report with the sub-reports of every SubReportsHandler bean
 * gathered in initialize. User reports are passed to UsersReportsHandler. initialize must run
 * before readSystemReport, since the handler collection is null until then.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.annotation.PostConstruct;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.Group;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.banking.TransferTypeServiceLocal;
import org.alnovel.impl.utils.formatting.PredefinedPeriodDataValueFormatter;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.reports.CompositeReport;
import org.alnovel.impl.utils.reports.ReportForm;
import org.alnovel.impl.utils.reports.ReportParameters;
import org.alnovel.impl.utils.validation.BeanPropertyAccess;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.Property;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.reports.SystemReportData;
import org.alnovel.model.system.reports.SystemReportPreferencesVO;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.system.reports.UserReportQuery;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.PeriodPreselectorOptionData;
import org.alnovel.model.utils.PeriodPreselectorOptionType;
import org.alnovel.model.utils.PeriodType;
import org.alnovel.model.utils.PredefinedPeriodData;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.Page;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReportServiceImpl extends BaseServiceImpl implements ReportServiceLocal {

    /**
     * Template name given to the ReportForm of the filter-information sub-report.
     */
    private static final String reportTemplate = "systemReportsForm";

    /**
     * Number of periods requested from DateHelper.createPeriodRange, counted backwards from the
     * most recent one.
     */
    private static final int QUARTERS_IN_PERIOD_PRESELECTOR = 4;

    private static final int MONTHS_IN_PERIOD_PRESELECTOR = 3;

    private static final int YEARS_IN_PERIOD_PRESELECTOR = 3;

    /**
     * Report flags checked by the validator: at least one must be true, and more than one only
     * when the configuration allows multiple reports.
     */
    private static final List<Property<?, ?>> SYSTEM_SELECTORS = Arrays.asList(SystemReportQuery.EXPENDITURE,
            SystemReportQuery.INCOME, SystemReportQuery.NUMBER_LOGINS, SystemReportQuery.PERCENTAGE_NOT_TRADING,
            SystemReportQuery.USER_GROUP_INFO, SystemReportQuery.ADS, SystemReportQuery.SYSTEM_ACCOUNTS,
            SystemReportQuery.USER_ACCOUNTS, SystemReportQuery.REFERENCES);

    /**
     * Filled by initialize from the application context, then read by every readSystemReport call.
     */
    private Collection<SubReportsHandler> subReportsHandlers;

    @Autowired
    private CurrencyServiceLocal currencyService;

    @Autowired
    private TransferTypeServiceLocal transferTypeService;

    @Autowired
    private SystemReportPreferencesServiceLocal systemReportPreferencesService;

    @Autowired
    private UsersReportsHandler usersReportsHandler;

    @Override
    public SystemReportData getSystemReportData() {
        SystemReportData result = new SystemReportData();
        SessionData sessionData = getSessionData();
        // The configured time zone decides where the preset quarter, year and month boundaries
        // fall.
        TimeZone timeZone = sessionData.getConfiguration().getTimeZone();

        // Preferences
        List<SystemReportPreferencesVO> preferences = systemReportPreferencesService.list();
        result.setPreferences(preferences);

        // Groups
        List<BasicGroupVO> groupVOs = groupsHandler.sortHierarchy(groupsHandler.getAllAccessibleBasicUserGroups());
        result.setGroups(groupVOs);

        // User accounts / Transfer types
        List<UserAccountType> userAccounts = sessionData.getProducts().admin().getUserAccountsAccess();
        List<SystemAccountType> systemAccounts = sessionData.getProducts().admin().getSystemAccounts();
        // hasUserAccounts is reported on its own, but transfer types are loaded when either
        // account list has entries.
        boolean hasUserAccounts = CollectionHelper.isNotEmpty(userAccounts);
        result.setHasUserAccounts(hasUserAccounts);
        result.setAllowMultipleReports(sessionData.getConfiguration().isAllowMultipleReports());
        if (hasUserAccounts || CollectionHelper.isNotEmpty(systemAccounts)) {
            List<AccountType> accounts = new ArrayList<AccountType>();
            accounts.addAll(userAccounts);
            accounts.addAll(systemAccounts);
            TransferTypeQuery transferTypeQuery = new TransferTypeQuery();
            // Searches for transfer types with a user-nature account on either side that involve
            // any of the collected account types. setUnlimited asks for all matches in one page.
            transferTypeQuery.setFromOrToNature(AccountTypeNature.USER);
            transferTypeQuery.setFromOrToAccountTypes(conversionHandler.convertSet(AccountTypeVO.class, accounts));
            transferTypeQuery.setUnlimited();
            Page<TransferTypeWithCurrencyVO> tts = transferTypeService.search(TransferTypeWithCurrencyVO.class, transferTypeQuery);
            // When neither list has entries, transfer types are never set on the result.
            result.setTransferTypes(tts.getPageItems());
        }

        // Period preselector options
        DateTime sinceDate = toDateTime(sessionData.getNetwork().getCreationDate());
        // Only an initial capacity; the lists grow if more options are produced.
        final int listLength = 8;
        List<PeriodPreselectorOptionData> options = new ArrayList<PeriodPreselectorOptionData>(listLength);
        List<PredefinedPeriodData> rawOptions = new ArrayList<PredefinedPeriodData>(listLength);

        // quarters:
        final PredefinedPeriodData lastQuarterAndYear = DateHelper.getLastCompletedPeriod(PeriodType.QUARTER, timeZone);
        // Dropdown order follows insertion: quarters, then years, then months, each range walking
        // backwards from its starting period.
        rawOptions.addAll(DateHelper.createPeriodRange(lastQuarterAndYear, -QUARTERS_IN_PERIOD_PRESELECTOR));
        // years:
        final PredefinedPeriodData lastYear = DateHelper.getPresentYear(timeZone);
        rawOptions.addAll(DateHelper.createPeriodRange(lastYear, -YEARS_IN_PERIOD_PRESELECTOR));
        // months:
        final PredefinedPeriodData lastMonthAndYear = DateHelper.getLastCompletedPeriod(PeriodType.MONTH, timeZone);
        rawOptions.addAll(DateHelper.createPeriodRange(lastMonthAndYear, -MONTHS_IN_PERIOD_PRESELECTOR));

        // Options whose period cannot be built or starts before the network's creation are
        // dropped, so the list may be shorter than requested.
        for (final PredefinedPeriodData rawOption : rawOptions) {
            final DatePeriodDTO period = createPeriod(rawOption, sinceDate, timeZone);
            if (period == null) {
                continue;
            }
            final PeriodPreselectorOptionData option = createPeriodPreselectorOptionData(rawOption, period, PeriodPreselectorOptionType.PRESELECTED);
            options.add(option);
        }

        // the last option in our drop-box is created from an empty period to
        // allow for a custom date-range.
        final PeriodPreselectorOptionData option = createPeriodPreselectorOptionData(new PredefinedPeriodData(), null, PeriodPreselectorOptionType.CUSTOM);
        options.add(option);

        result.setPeriodPreselectorOptions(options);
        result.setToday(toDateTime(DateHelper.now()));

        return result;
    }

    @PostConstruct
    public void initialize() {
        // Every SubReportsHandler bean is kept, and each is asked for sub-reports on every system
        // report.
        subReportsHandlers = getApplicationContext().getBeansOfType(SubReportsHandler.class).values();
    }

    @Override
    public SerializableInputStream readSystemReport(SystemReportQuery query) {
        validate(query);
        // Adjust the date
        Date end = toDate(query.getPeriod().getPeriod().getEnd());
        // A past end is moved forward one second, for example 23:59:59 becomes 00:00:00 of the
        // next day. An end at or after now is replaced by now, so the report never covers the
        // future.
        boolean history = end.before(DateHelper.now());
        if (history) {
            // Report is in the history, set the end to the following second
            end = DateHelper.add(end, TimeField.SECONDS, 1);
        } else {
            // Report is in present, use the present time as end
            end = DateHelper.now();
        }
        // Writes back into the caller's query; getFilterSubReport and the handlers read this
        // adjusted end.
        query.getPeriod().getPeriod().setEnd(toDateTime(end));

        // Adjust the groups
        if (CollectionHelper.isEmpty(query.getGroups())) {
            List<BasicGroupVO> visibleUserGroups = groupsHandler.sortHierarchy(groupsHandler.getAccessibleBasicUserGroups());
            Set<BasicGroupVO> allGroups = new HashSet<BasicGroupVO>(visibleUserGroups);
            query.setGroups(allGroups);
        }

        // Sub-reports appear in insertion order: filter information first, then each handler's
        // sub-reports in collection iteration order.
        ReportParameters report = new ReportParameters("SystemReports", new CompositeReport());
        report.setTitle(message(SystemKeys.Reports.SYSTEM_HEADING));

        // Filter information sub-report
        report.addSubReport("filterInformation", getFilterSubReport(query));

        // Statistics information sub-reports
        subReportsHandlers.stream()
                .map(h -> h.getSubReports(query))
                .forEach(subReports -> report.addSubReports(subReports));

        return reportHandler.runReport(report);
    }

    @Override
    public SerializableInputStream readUserReport(UserReportQuery userQuery) {
        return usersReportsHandler.runUsersReport(userQuery);
    }

    @Override
    public void validate(SystemReportQuery query) {
        // Builds rules that depend on the query's own flags, then applies them through the
        // inherited validate.
        validate(resolveValidator(query), query);
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // No network resources are used
    }

    /**
     * Returns null when DateHelper cannot build the period, or when the period begins before the
     * network's creation. Years compare only the year. Quarters and months also compare the month
     * within the creation year. For example, with creation in March 2020, year 2020 is kept, but
     * month February 2020 and the quarter starting January 2020 are dropped. Types not listed in
     * the switch are always kept.
     */
    private DatePeriodDTO createPeriod(final PredefinedPeriodData input, final DateTime sinceDate, TimeZone timeZone) {
        final Pair<Date, Date> period = DateHelper.createPeriod(input, timeZone);
        if (period == null) {
            return null;
        }

        final DateTime first = toDateTime(period.getFirst());
        final DateTime second = toDateTime(period.getSecond());

        // Both conditions use the start of the period, so a period that begins before creation is
        // dropped even if it ends after it.
        final boolean yearCondition = first.getYear() < sinceDate.getYear();
        final boolean monthCondition = first.getYear() == sinceDate.getYear() && first.getMonth() < sinceDate.getMonth();

        // skip all periods before creation of network (special case for years)
        switch (input.getType()) {
            case YEAR:
                if (yearCondition) {
                    return null;
                }
                break;
            case QUARTER:
            case MONTH:
                if (yearCondition || monthCondition) {
                    return null;
                }
                break;
        }
        return DateHelper.period(first, second);
    }

    private PeriodPreselectorOptionData createPeriodPreselectorOptionData(final PredefinedPeriodData rawOption, final DatePeriodDTO period, final PeriodPreselectorOptionType optionType) {
        final PeriodPreselectorOptionData option = new PeriodPreselectorOptionData();
        // The label is formatted from the raw option, including the empty one used for the custom
        // entry.
        option.setName(PredefinedPeriodDataValueFormatter.instance().format(null, rawOption, getFormatter()));
        option.setType(optionType);
        option.setPeriod(period);
        return option;
    }

    /**
     * Produces the date in the session formatter followed by a space and the GMT offset for the
     * configured time zone.
     */
    private String formatForTimeZone(final Date periodBegin) {
        TimeZone timezone = getSessionData().getConfiguration().getTimeZone();
        final StringBuilder result = new StringBuilder();
        result.append(getFormatter().format(periodBegin));
        result.append(" ");
        result.append(DateHelper.getFormattedGMT(timezone, periodBegin));
        return result.toString();
    }

    private ReportParameters getFilterSubReport(SystemReportQuery query) {
        Date periodBegin = toDate(query.getPeriod().getPeriod().getBegin());
        Date periodEnd = toDate(query.getPeriod().getPeriod().getEnd());
        Date now = DateHelper.now();

        Set<Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);

        ReportForm filterForm = new ReportForm(new Object(), reportTemplate, customFieldValueHandler);
        filterForm.setHeadingMessageKey(SystemKeys.Reports.SYSTEM_FILTERS_INFORMATION);

        filterForm.addWithValue(SystemKeys.Reports.SYSTEM_PERIOD_NAME, query.getPeriod().getName());
        filterForm.addWithValue(SystemKeys.Reports.SYSTEM_PERIOD_BEGIN, formatForTimeZone(periodBegin));
        // A period end on the current day or after 'now' is shown as 'now'
        if (DateHelper.sameDay(getConfiguration().getTimeZone(), periodEnd, now) || periodEnd.after(now)) {
            filterForm.addWithValue(SystemKeys.Reports.SYSTEM_PERIOD_END, formatForTimeZone(now));
        } else {
            filterForm.addWithValue(SystemKeys.Reports.SYSTEM_PERIOD_END, formatForTimeZone(periodEnd));
        }

        filterForm.addWithValue(SystemKeys.Reports.GROUPS, groups);
        // Currency and transfer types are listed only when a trade-related report is chosen and
        // transfer types are present; otherwise a no-transfer-types message is shown.
        boolean tradeDataRequested = query.isExpenditure() || query.isIncome() || query.isPercentageNotTrading();
        Set<TransferTypeVO> transfertypeVOs = query.getTransferTypes();
        if (tradeDataRequested && CollectionHelper.isNotEmpty(transfertypeVOs)) {
            // In this branch a currency must be set on the query, since its id is dereferenced
            // directly.
            Currency currency = currencyService.find(query.getCurrency().getId());
            filterForm.addWithValue(SystemKeys.Reports.SYSTEM_FILTERS_CURRENCY_RESULT, getTranslatedName(currency));
            List<TransferType> transferTypes = conversionHandler.convertList(TransferType.class, transfertypeVOs);
            filterForm.addWithValue(SystemKeys.Reports.SYSTEM_FILTERS_TRANSFER_TYPE_RESULT, transferTypes);
        } else {
            filterForm.addWithValue(SystemKeys.Reports.SYSTEM_TRANSFER_TYPES, message(SystemKeys.Reports.SYSTEM_FILTERS_NO_TRANSFER_TYPES));
        }

        return new ReportParameters(filterForm);
    }

    /**
     * The rules require a period, and the nested option rules require a valid period that is not
     * in the future. Groups must be non-empty, report selections must meet the count rules, and
     * transfer types are required for trade reports. The lambdas read the captured query rather
     * than the object they receive.
     */
    private Validator resolveValidator(final SystemReportQuery query) {
        final Validator validator = new Validator();
        final boolean allowMultiple = getSessionData().getConfiguration().isAllowMultipleReports();

        // Validate the period
        validator
                .property(SystemReportQuery.PERIOD, SystemKeys.Reports.PERIOD)
                .required();
        final Validator optionValidator = new Validator();
        optionValidator
                .property(PeriodPreselectorOptionData.PERIOD, SystemKeys.Reports.PERIOD)
                .required()
                .period()
                .noFuturePeriod();
        validator.nested(new BeanPropertyAccess(SystemReportQuery.PERIOD), optionValidator);

        // Validate groups
        validator.property(SystemReportQuery.GROUPS, SystemKeys.Reports.GROUPS)
                .add((object, property, value) -> {
                    if (CollectionHelper.isEmpty(query.getGroups())) {
                        return new ValidationError(SystemKeys.Reports.GROUPS_REQUIRED);
                    }
                    return null;
                });

        // Validate that at least one report is chosen, and only one unless multiple reports are allowed
        validator.general(object -> {
            boolean hasSelection = false;
            for (Property<?, ?> property : SYSTEM_SELECTORS) {
                // Boolean.TRUE.equals treats a null flag as not selected.
                boolean selected = Boolean.TRUE.equals(query.get(property));
                if (selected) {
                    // For example, with multiple reports not allowed and both EXPENDITURE and ADS
                    // true, the error is raised on reaching ADS, the second selected flag in list
                    // order.
                    if (hasSelection && !allowMultiple) {
                        return new ValidationError(SystemKeys.Reports.SYSTEM_ERROR_MULTIPLE_REPORTS_NOT_ALLOWED);
                    }
                    hasSelection = true;
                }
            }
            return hasSelection ? null : new ValidationError(GeneralKeys.Errors.NOTHING_SELECTED);
        });

        // Require transfer types if expenditure, income or percentage not trading are selected
        if (query.isExpenditure() || query.isIncome() || query.isPercentageNotTrading()) {
            validator.property(SystemReportQuery.TRANSFER_TYPES, SystemKeys.Reports.SYSTEM_TRANSFER_TYPES).required();
        }

        return validator;
    }
}
