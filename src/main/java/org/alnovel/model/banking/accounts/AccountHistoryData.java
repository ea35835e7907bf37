/*
 * Bundles what a single account's history search works with: the AccountVO, its CurrencyVO, two
 * custom field lists, an AccountHistoryQuery and a transaction number mask string. Each value
 * lives behind a static property constant and is read and written only through the inherited get
 * and set with that constant. Fields for the result list use CustomFieldVO while fields for
 * searching use CustomFieldDetailedVO, so the two lists are held apart and need not contain the
 * same fields.
 */
package org.alnovel.model.banking.accounts;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * Data for account history.
 */
public class AccountHistoryData extends TransferSearchData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AccountVO, AccountHistoryData> ACCOUNT = new BasicProperty<AccountVO, AccountHistoryData>("account", AccountVO.class, AccountHistoryData.class);
    public static final BasicProperty<CurrencyVO, AccountHistoryData> CURRENCY = new BasicProperty<CurrencyVO, AccountHistoryData>("currency", CurrencyVO.class, AccountHistoryData.class);
    /**
     * Element type CustomFieldVO, the lighter of the two custom field types held here.
     */
    public static final ListProperty<CustomFieldVO, AccountHistoryData> CUSTOM_FIELDS_FOR_LIST = new ListProperty<CustomFieldVO, AccountHistoryData>("customFieldsForList", CustomFieldVO.class, AccountHistoryData.class);
    public static final ListProperty<CustomFieldDetailedVO, AccountHistoryData> CUSTOM_FIELDS_FOR_SEARCH = new ListProperty<CustomFieldDetailedVO, AccountHistoryData>("customFieldsForSearch", CustomFieldDetailedVO.class, AccountHistoryData.class);
    /**
     * The query is an AccountHistoryQuery, which carries the account and custom field filters,
     * unlike the overview data, which holds an AccountHistoriesOverviewQuery.
     */
    public static final BasicProperty<AccountHistoryQuery, AccountHistoryData> QUERY = new BasicProperty<AccountHistoryQuery, AccountHistoryData>("query", AccountHistoryQuery.class, AccountHistoryData.class);
    /**
     * Kept as a plain string; nothing in this class applies or checks the mask.
     */
    public static final BasicProperty<String, AccountHistoryData> TRANSACTION_NUMBER_MASK = new BasicProperty<String, AccountHistoryData>("transactionNumberMask", String.class, AccountHistoryData.class);

    public AccountVO getAccount() {
        return get(ACCOUNT);
    }

    public void setAccount(final AccountVO account) {
        set(ACCOUNT, account);
    }

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public List<CustomFieldVO> getCustomFieldsForList() {
        return get(CUSTOM_FIELDS_FOR_LIST);
    }

    public void setCustomFieldsForList(final List<CustomFieldVO> customFieldsForList) {
        set(CUSTOM_FIELDS_FOR_LIST, customFieldsForList);
    }

    public List<CustomFieldDetailedVO> getCustomFieldsForSearch() {
        return get(CUSTOM_FIELDS_FOR_SEARCH);
    }

    public void setCustomFieldsForSearch(final List<CustomFieldDetailedVO> customFieldsForSearch) {
        set(CUSTOM_FIELDS_FOR_SEARCH, customFieldsForSearch);
    }

    public AccountHistoryQuery getQuery() {
        return get(QUERY);
    }

    public void setQuery(final AccountHistoryQuery query) {
        set(QUERY, query);
    }

    public String getTransactionNumberMask() {
        return get(TRANSACTION_NUMBER_MASK);
    }

    public void setTransactionNumberMask(final String transactionNumberMask) {
        set(TRANSACTION_NUMBER_MASK, transactionNumberMask);
    }
}
