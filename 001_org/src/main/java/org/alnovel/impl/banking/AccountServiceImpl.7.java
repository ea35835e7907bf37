package org.alnovel.impl.banking;
import com.querydsl.core.Tuple;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.jasperreports.engine.JasperReport;
import org.alnovel.entities.ProcessableForDataTranslation;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.QAccount;
import org.alnovel.entities.banking.QAccountType;
import org.alnovel.entities.banking.QBasePayment;
import org.alnovel.entities.banking.QTransaction;
import org.alnovel.entities.banking.QTransactionCustomFieldValue;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserImage;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.system.ImageHandler;
import org.alnovel.impl.users.ProfileFieldComparator;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.formatting.DataTranslationProxy;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.reports.ReportForm;
import org.alnovel.impl.utils.reports.ReportParameters;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountHistoryStatusVO;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.rates.FormattableTimeBasedRate;
import org.alnovel.model.banking.rates.RateVisibility;
import org.alnovel.model.banking.transferstatus.TransferStatusWithFlowVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.users.users.UserImageVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccountServiceImpl extends BaseServiceImpl implements AccountServiceLocal {

    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private UserServiceLocal userService;
    @Autowired
    private ImageHandler imageHandler;

    /**
     * Creates the history entry given the row tuple
     */
    private AccountHistoryEntryVO createHistoryEntryVO(TransferQueryBuilder queryBuilder, final AccountHistoryQuery params, final Account account, final Tuple tuple, final Map<Long, TransferTypeVO> transferTypeCache, Map<Long, CustomFieldVO> customFieldCache, Map<Long, TransferStatusWithFlowVO> statusCache) {
        // Values are read from the tuple by expression, so these paths must come from the same
        // builder that produced the tuple.
        QTransfer t = queryBuilder.getTransferPath();
        QTransaction tx = queryBuilder.getTransactionPath();
        QBasePayment bp = queryBuilder.getBasePaymentPath();
        QTransferType tt = queryBuilder.getTransferTypePath();

        QAccount fa = queryBuilder.getFromAccountPath();
        QAccountType fat = queryBuilder.getFromAccountTypePath();
        QUser fu = queryBuilder.getFromUserPath();

        QAccount ta = queryBuilder.getToAccountPath();
        QAccountType tat = queryBuilder.getToAccountTypePath();
        QUser tu = queryBuilder.getToUserPath();

        AccountHistoryEntryVO entry = new AccountHistoryEntryVO();

        // Extract the values from the tuple
        entry.setId(tuple.get(t.id));
        Long fromAccountId = tuple.get(fa.id);
        // The row counts as a debit only when this account is the "from" side. A transfer between
        // the same account on both sides is shown as a debit, and a null from-account id makes it
        // a credit.
        boolean debit = account.getId().equals(fromAccountId);

        BigDecimal amount = tuple.get(t.amount);
        // The same transfer shows as negative on the paying account's history and positive on the
        // receiving account's history.
        if (debit) {
            // It is a debit: amount is negative
            amount = amount.negate();
        }
        // Round the amount to the currency precision
        if (account.getCurrency().getPrecision() != null) {
            amount = BigDecimalHelper.round(amount, account.getCurrency().getPrecision());
        }
        entry.setAmount(amount);
        entry.setDate(conversionHandler.toDateTime(tuple.get(t.date)));

        Long transferTypeId = tuple.get(tt.id);

        // The cache is shared across the rows of one history listing, so each transfer type is
        // loaded and converted only once. The translated empty-description text is stored as an
        // attribute so later rows can reuse it without another lookup.
        TransferTypeVO transferTypeVO = CollectionHelper.getOrSupply(transferTypeCache, transferTypeId, () -> {
            TransferType transferType = rawEntityManagerHandler.find(TransferType.class, tuple.get(tt.id));
            TransferTypeVO ttVO = conversionHandler.convert(TransferTypeVO.class, transferType);
            ttVO.setAttribute("valueForEmptyDescription", getTranslatedValue(transferType, QTransferType.transferType.valueForEmptyDescription));
            return ttVO;
        });

        entry.setType(transferTypeVO);

        String description = tuple.get(tx.description);
        entry.setTransactionId(tuple.get(tx.id));
        entry.setTransactionNature(tuple.get(tx.nature));
        entry.setTransactionNumber(tuple.get(t.transactionNumber));

        // When description is empty use the value for empty description from the transfer type
        if (StringHelper.isBlank(description)) {
            // If the transfer type has no value for empty descriptions, the description stays
            // blank.
            description = (String) transferTypeVO.getAttribute("valueForEmptyDescription");
        }
        entry.setDescription(description);

        // Resolve the related account properties. One of them is from and the other is to
        Long accountId;
        String accountNumber;
        Long userId;
        String userDisplay;
        String userShortDisplay;
        Long accountTypeId;
        AccountTypeNature accountTypeNature;
        String accountName;
        QUserImage img;
        // The related account is always the opposite side of the transfer, including its name,
        // image path and owner.
        if (debit) {
            // Get related account properties from the "to" side
            accountId = tuple.get(ta.id);
            accountNumber = tuple.get(ta.number);
            userId = tuple.get(tu.id);
            userDisplay = tuple.get(tu.display);
            userShortDisplay = tuple.get(tu.shortDisplay);
            accountTypeId = tuple.get(tat.id);
            accountTypeNature = tuple.get(tat.nature);
            accountName = tuple.get(bp.toName);
            img = queryBuilder.getTui();
        } else {
            // Get related account properties from the "from" side
            accountId = tuple.get(fa.id);
            accountNumber = tuple.get(fa.number);
            userId = tuple.get(fu.id);
            userDisplay = tuple.get(fu.display);
            userShortDisplay = tuple.get(fu.shortDisplay);
            accountTypeId = tuple.get(fat.id);
            accountTypeNature = tuple.get(fat.nature);
            accountName = tuple.get(bp.fromName);
            img = queryBuilder.getFui();
        }
        AccountVO relatedAccount = new AccountVO();
        relatedAccount.setId(accountId);
        AccountNumberConfiguration accountNumberConfiguration = getConfiguration().getAccountNumberConfiguration();
        // The related account number is only filled in when account numbers are enabled. Otherwise
        // it stays unset on the VO.
        if (accountNumberConfiguration != null && accountNumberConfiguration.isEnabled()) {
            relatedAccount.setNumber(MaskHelper.applyMask(accountNumberConfiguration.getMask(), accountNumber));
        }
        // Set the related account type
        AccountType accountType = rawEntityManagerHandler.find(AccountType.class, accountTypeId);
        relatedAccount.setType(conversionHandler.convert(AccountTypeVO.class, accountType));
        // Set the related account owner
        InternalAccountOwner relatedOwner;
        // System accounts get the shared system owner, and the user columns of the row are
        // ignored.
        if (accountTypeNature == AccountTypeNature.SYSTEM) {
            relatedOwner = SystemAccountOwner.instance();
        } else {
            UserVO user = userService.toUserVO(userId, userDisplay, userShortDisplay);
            // The image is only carried by UserDetailedVO, so the plain user is copied into one.
            // The image path belongs to the same side as the related account.
            if (params.isUsersWithImage()) {
                UserDetailedVO det = new UserDetailedVO();
                user.copyPropertiesTo(det);
                det.setImage(imageHandler.build(UserImageVO.class, tuple, img._super._super));
                user = det;
            }
            relatedOwner = user;
        }
        relatedAccount.setOwner(relatedOwner);
        entry.setRelatedAccount(relatedAccount);
        // The account name stored in the payment for the related side
        entry.setRelatedAccountName(accountName);

        // Read the custom field values
        final Map<TransactionCustomField, QTransactionCustomFieldValue> fieldPaths = queryBuilder.getFieldValuePaths();
        // When there are no custom field paths, an empty list is set rather than null.
        if (!CollectionHelper.isEmpty(fieldPaths)) {
            List<CustomFieldValueVO> fieldValues = new ArrayList<CustomFieldValueVO>();
            for (Map.Entry<TransactionCustomField, QTransactionCustomFieldValue> fvEntry : fieldPaths.entrySet()) {
                TransactionCustomField field = fvEntry.getKey();
                QTransactionCustomFieldValue fv = fvEntry.getValue();
                TransactionCustomFieldValue fieldValue = customFieldValueHandler.buildFieldValue(field, TransactionCustomFieldValue.class, fv._super, tuple);
                CustomFieldValueVO fieldValueVO = conversionHandler.convertExcluding(CustomFieldValueVO.class, fieldValue, CustomFieldValueVO.FIELD);
                // Field VOs are cached by field id, so every entry reuses the same CustomFieldVO
                // instance for a field. The value itself is converted without its field and then
                // linked to the cached instance.
                CustomFieldVO fieldVO = customFieldCache.get(field.getId());
                if (fieldVO == null) {
                    fieldVO = conversionHandler.convert(CustomFieldVO.class, field);
                    customFieldCache.put(field.getId(), fieldVO);
                }
                fieldValueVO.setField(fieldVO);
                fieldValues.add(fieldValueVO);
            }
            entry.setCustomValues(fieldValues);
        } else {
            entry.setCustomValues(Collections.<CustomFieldValueVO>emptyList());
        }

        List<TransferStatusWithFlowVO> statuses = resolveStatuses(queryBuilder, tuple, statusCache);
        entry.setStatuses(statuses);

        return entry;
    }

    /**
     * Builds the owner identification block of the printed account history. It returns null for
     * system accounts, so callers must handle a missing form.
     */
    private ReportForm createPrintAccountIdentificationForm(FormatterImpl formatter, final Account account) {
        if (account.getNature() == AccountTypeNature.SYSTEM) {
            return null;
        }
        // Insertion order of this map is the display order of the report rows.
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put(message(BankingKeys.Accounts.TYPE), account.getType());
        // This cast is only reached for non-system accounts, because system accounts returned
        // earlier.
        User user = (User) account.getOwner();
        // The fields are sorted so they always print in the comparator's order, whatever order the
        // configuration returns.
        List<ProfileField> profileFields = CollectionHelper.sort(formatter.getConfiguration().getProfileFieldsInAccount(), ProfileFieldComparator.getInstance());
        for (ProfileField profileField : profileFields) {
            Object value = null;
            // The account number is taken from the account itself, not from the user's profile.
            if (profileField == BasicProfileField.ACCOUNT_NUMBER) {
                value = accountHandler.getAccountNumber(account);
            } else {
                value = profileFieldHandler.getFieldValue(user, profileField);
                // For multi-valued fields only the first value is used
                if (value instanceof Iterable<?>) {
                    value = CollectionHelper.first(((Iterable<?>) value));
                }
            }
            result.put(formatter.format(profileField), value);
        }
        return toReportForm(result);
    }

    /**
     * Builds the balance, limits, rates and period totals block of the printed history. It returns
     * null when no account status is available.
     */
    private ReportForm createPrintAccountIndicatorsForm(FormatterImpl formatter, final Account account, final AccountHistoryQuery params) {
        Currency currency = DataTranslationProxy.proxy(account.getCurrency(), dataTranslationHandler);
        AccountStatusVO accountStatus = getAccountStatus(account, null, RateVisibility.PARAM_NO_UNLIMITED);
        if (accountStatus == null) {
            return null;
        }
        AccountHistoryStatusVO historyStatus = getAccountHistoryStatus(params);
        Map<String, Object> summary = new LinkedHashMap<String, Object>();
        if (accountStatus.getBalance() != null) {
            summary.put(message(BankingKeys.Accounts.BALANCE), new CurrencyAmount(currency, accountStatus.getBalance()));
        }
        // Available balance is listed only when it differs from the balance.
        if (accountStatus.getAvailableBalance() != null && !BigDecimalHelper.areEquals(accountStatus.getAvailableBalance(), accountStatus.getBalance())) {
            summary.put(message(BankingKeys.Accounts.AVAILABLE_BALANCE), new CurrencyAmount(currency, accountStatus.getAvailableBalance()));
        }
        // Reserved amount and both credit limits are listed only when positive. Zero or null
        // values are left out.
        if (BigDecimalHelper.isPositive(accountStatus.getReservedAmount())) {
            summary.put(message(BankingKeys.Accounts.RESERVED_AMOUNT), new CurrencyAmount(currency, accountStatus.getReservedAmount()));
        }
        if (BigDecimalHelper.isPositive(accountStatus.getCreditLimit())) {
            summary.put(message(BankingKeys.Accounts.CREDIT_LIMIT), new CurrencyAmount(currency, accountStatus.getCreditLimit()));
        }
        if (BigDecimalHelper.isPositive(accountStatus.getUpperCreditLimit())) {
            summary.put(message(BankingKeys.Accounts.UPPER_CREDIT_LIMIT), new CurrencyAmount(currency, accountStatus.getUpperCreditLimit()));
        }
        if (account.getNegativeSince() != null) {
            summary.put(message(BankingKeys.Accounts.NEGATIVE_SINCE), account.getNegativeSince());
        }
        String vrb = "";
        BigDecimal dRate = accountStatus.getDRate();
        BigDecimal aRate = accountStatus.getARate();
        // Append the rate balance on these fields only if the rate balance correction is not 0 and one of the rates are not null
        if (!BigDecimalHelper.isZero(accountStatus.getRateBalanceCorrection())) {
            vrb = new StringBuilder(" ").append(message(BankingKeys.Rates.VRB, new CurrencyAmount(currency, accountStatus.getUpperCreditLimit()))).toString();
        }
        if (dRate != null) {
            // When the virtual rated balance is zero, the message variant without unit is used.
            MessageKey key = BigDecimalHelper.isZero(accountStatus.getVirtualRatedBalance()) ? BankingKeys.Rates.D_NO_UNIT_RATE : (BankingKeys.Rates.D_RATE);
            String dRateValue = new StringBuilder(formatter.format(new FormattableTimeBasedRate(dRate))).append(vrb).toString();
            summary.put(message(key), dRateValue);
        }
        if (aRate != null) {
            MessageKey key = BigDecimalHelper.isZero(accountStatus.getVirtualRatedBalance()) ? BankingKeys.Rates.A_NO_UNIT_RATE : BankingKeys.Rates.A_RATE;
            String aRateValue = new StringBuilder(formatter.format(new FormattableTimeBasedRate(aRate))).append(vrb).toString();
            summary.put(message(key), aRateValue);
        }

        if (historyStatus.getBalanceAtBegin() != null) {
            summary.put(message(BankingKeys.Accounts.BALANCE_AT_BEGIN), new CurrencyAmount(currency, historyStatus.getBalanceAtBegin()));
        }
        if (historyStatus.getBalanceAtEnd() != null) {
            summary.put(message(BankingKeys.Accounts.BALANCE_AT_END), new CurrencyAmount(currency, historyStatus.getBalanceAtEnd()));
        }
        if (historyStatus.getIncoming() != null) {
            summary.put(message(BankingKeys.Accounts.TOTAL_INCOME), new CurrencyAmount(currency, historyStatus.getIncoming().getSum()));
        }
        if (historyStatus.getOutgoing() != null) {
            summary.put(message(BankingKeys.Accounts.TOTAL_OUTFLOW), new CurrencyAmount(currency, historyStatus.getOutgoing().getSum()));
        }
        if (historyStatus.getNetInflow() != null) {
            summary.put(message(BankingKeys.Accounts.NET_INFLOW), new CurrencyAmount(currency, historyStatus.getNetInflow()));
        }
        // Prefer the counts already summed in the history status, for example 3 incoming plus 5
        // outgoing gives 8. Only when either side is missing is a separate count query run.
        long totalCount;
        if (historyStatus.getIncoming() != null && historyStatus.getOutgoing() != null) {
            totalCount = historyStatus.getIncoming().getCount() + historyStatus.getOutgoing().getCount();
        } else {
            // We don't have the counts of incoming and outgoing transfers, so we need to explicitly calculate the total count
            totalCount = getQueryBuilder().build(account, params, null, null, false).count();
        }
        summary.put(message(BankingKeys.Accounts.TOTAL_TRANSACTIONS), formatter.format(Long.valueOf(totalCount)));
        // Translation proxies are applied only after every entry is in place. Replacing a value
        // through Map.Entry.setValue while iterating is allowed because it does not change the
        // map's structure.
        for (Map.Entry<String, Object> entry : summary.entrySet()) {
            if (entry.getValue() instanceof ProcessableForDataTranslation) {
                ProcessableForDataTranslation value = (ProcessableForDataTranslation) entry.getValue();
                entry.setValue(DataTranslationProxy.proxy(value, dataTranslationHandler));
            }
        }
        return toReportForm(summary);
    }

    /**
     * Builds the block that echoes the search filters used for the printed history. Only filters
     * that were actually set produce a row.
     */
    private ReportForm createPrintParametersForm(FormatterImpl formatter, final Account account, final AccountHistoryQuery params) {
        Map<String, Object> parameters = new LinkedHashMap<String, Object>();

        List<TransferFilter> transferFilters = conversionHandler.convertList(TransferFilter.class, params.getTransferFilters());
        if (CollectionHelper.isNotEmpty(transferFilters)) {
            // The filters are sorted so the printed list has a stable order regardless of request
            // order.
            Collections.sort(transferFilters);
            parameters.put(message(BankingKeys.Accounts.TRANSFER_FILTER), transferFilters);
        }

        DatePeriod period = conversionHandler.convert(DatePeriod.class, params.getPeriod());
        if (period != null) {
            parameters.put(message(GeneralKeys.Ui.PERIOD), period);
        }

        TransferDirection direction = params.getDirection();
        if (direction != null) {
            parameters.put(message(BankingKeys.Accounts.DIRECTION), direction.getMessageKey());
        }

        List<Channel> channels = conversionHandler.convertList(Channel.class, params.getChannels());
        if (CollectionHelper.isNotEmpty(channels)) {
            Collections.sort(channels);
            parameters.put(message(BankingKeys.Transactions.CHANNEL), channels);
        }

        DecimalRange amount = conversionHandler.convert(DecimalRange.class, params.getAmount());
        // The range is listed when at least one bound is set. Both bounds are rounded to the
        // currency precision before display.
        if (amount != null && (amount.getMin() != null || amount.getMax() != null)) {
            amount.setMin(BigDecimalHelper.round(amount.getMin(), account.getCurrency().getPrecision()));
            amount.setMax(BigDecimalHelper.round(amount.getMax(), account.getCurrency().getPrecision()));
            parameters.put(message(BankingKeys.Transactions.AMOUNT), amount);
        }

        User user = conversionHandler.convert(User.class, params.getUser());
        if (user != null) {
            parameters.put(message(UsersKeys.Users.USER), user);
        }

        Set<BasicGroup> groups = conversionHandler.convertSet(BasicGroup.class, params.getGroups());
        if (CollectionHelper.isNotEmpty(groups)) {
            parameters.put(message(UsersKeys.Users.GROUP), CollectionHelper.sort(groups));
        }

        BasicUser by = conversionHandler.convert(BasicUser.class, params.getBy());
        // Operators are checked first so they get their own label. Any other performer falls under
        // the generic label.
        if (by instanceof Operator) {
            parameters.put(message(BankingKeys.Accounts.OPERATOR), by);
        } else if (by != null) {
            parameters.put(message(BankingKeys.Transactions.BY), by);
        }

        if (params.getTransactionNumber() != null) {
            parameters.put(message(BankingKeys.Transactions.TRANSACTION_NUMBER), params.getTransactionNumber());
        }

        if (CollectionHelper.isNotEmpty(params.getCustomValues())) {
            // The report parameters object is used only to collect title label/value pairs, which
            // is why it has no report. A label equal to an existing key replaces that earlier
            // entry.
            ReportParameters fieldsParams = new ReportParameters((JasperReport) null);
            customFieldValueHandler.addSearchTitleParameters(fieldsParams, TransactionCustomField.class, params.getCustomValues());
            CollectionHelper.orEmpty(fieldsParams.getTitleParameters()).forEach(p -> parameters.put(p.getLabel(), p.getValue()));
        }

        if (StringHelper.isNotBlank(params.getDescription())) {
            parameters.put(message(GeneralKeys.Ui.DESCRIPTION), params.getDescription());
        }

        // Each status is keyed by its translated flow name, so two statuses of the same flow keep
        // only the last one.
        for (TransferStatus transferStatus : conversionHandler.convertList(TransferStatus.class, params.getStatuses())) {
            parameters.put(getTranslatedName(transferStatus.getFlow()), transferStatus);
        }

        return toReportForm(parameters);
    }
}
