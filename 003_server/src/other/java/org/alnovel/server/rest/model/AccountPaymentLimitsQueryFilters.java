/*
 * Carries the parameters for searching payment-limit records over REST. It holds paging controls,
 * single-value text filters on currency, account type, user and author, lists of groups and
 * brokers, and for each of the four limits (overall, per day, per week, per month) a Boolean flag
 * with a list of BigDecimal values. The three paging accessors override members of the
 * QueryFilters supertype, while the rest exist only here. List fields start as empty lists rather
 * than null, and setters store whatever reference they are given. equals, hashCode and toString
 * cover all seventeen fields, and equals and toString also defer to the superclass.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AccountPaymentLimitsQueryFilters extends QueryFilters implements RestModel {

    /**
     * Integer rather than int, so an absent page stays null instead of becoming zero; nothing here
     * rejects zero or negative values.
     */
    private Integer page;
    private Integer pageSize;
    /**
     * The Boolean wrapper allows three states: true, false and unset (null).
     */
    private Boolean skipTotalCount;
    private String currency;
    private String accountType;
    /**
     * Starts as an empty mutable list, so a fresh filter returns an empty list, not null, from
     * getGroups; calling setGroups(null) undoes that.
     */
    private List<String> groups = new ArrayList<>();
    private List<String> brokers = new ArrayList<>();
    /**
     * Here user and by are plain strings, not User objects as in the log model.
     */
    private String user;
    private String by;
    private Boolean customAmountLimit;
    /**
     * Holds any number of values; no size, order or sign is checked anywhere in this class.
     */
    private List<BigDecimal> customAmountLimitRange = new ArrayList<>();
    private Boolean customAmountPerDayLimit;
    private List<BigDecimal> customAmountPerDayLimitRange = new ArrayList<>();
    private Boolean customAmountPerWeekLimit;
    private List<BigDecimal> customAmountPerWeekLimitRange = new ArrayList<>();
    private Boolean customAmountPerMonthLimit;
    private List<BigDecimal> customAmountPerMonthLimitRange = new ArrayList<>();

    /**
     * These constants are the JSON keys used by the getter annotations; altering one renames that
     * field on the wire.
     */
    public static final String PAGE = "page";
    public static final String PAGE_SIZE = "pageSize";
    public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
    public static final String CURRENCY = "currency";
    public static final String ACCOUNT_TYPE = "accountType";
    public static final String GROUPS = "groups";
    public static final String BROKERS = "brokers";
    public static final String USER = "user";
    public static final String BY = "by";
    public static final String CUSTOM_AMOUNT_LIMIT = "customAmountLimit";
    public static final String CUSTOM_AMOUNT_LIMIT_RANGE = "customAmountLimitRange";
    public static final String CUSTOM_AMOUNT_PER_DAY_LIMIT = "customAmountPerDayLimit";
    public static final String CUSTOM_AMOUNT_PER_DAY_LIMIT_RANGE = "customAmountPerDayLimitRange";
    public static final String CUSTOM_AMOUNT_PER_WEEK_LIMIT = "customAmountPerWeekLimit";
    public static final String CUSTOM_AMOUNT_PER_WEEK_LIMIT_RANGE = "customAmountPerWeekLimitRange";
    public static final String CUSTOM_AMOUNT_PER_MONTH_LIMIT = "customAmountPerMonthLimit";
    public static final String CUSTOM_AMOUNT_PER_MONTH_LIMIT_RANGE = "customAmountPerMonthLimitRange";

    /**
     * Overrides the supertype's page accessor, so paging code that works through QueryFilters
     * reads this value.
     */
    @Override
    @JsonProperty(PAGE)
    public Integer getPage() {
        return page;
    }

    @Override
    public void setPage(Integer page) {
        this.page = page;
    }

    @Override
    @JsonProperty(PAGE_SIZE)
    public Integer getPageSize() {
        return pageSize;
    }

    @Override
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    @JsonProperty(SKIP_TOTAL_COUNT)
    public Boolean getSkipTotalCount() {
        return skipTotalCount;
    }

    @Override
    public void setSkipTotalCount(Boolean skipTotalCount) {
        this.skipTotalCount = skipTotalCount;
    }

    /**
     * Not an override, like every accessor after the three paging ones.
     */
    @JsonProperty(CURRENCY)
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @JsonProperty(ACCOUNT_TYPE)
    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * Returns the live list, not a copy, so a caller adding to it changes this filter's equals and
     * hashCode results.
     */
    @JsonProperty(GROUPS)
    public List<String> getGroups() {
        return groups;
    }

    /**
     * Keeps the given reference as is, so later changes the caller makes to that list show through
     * here.
     */
    public void setGroups(List<String> groups) {
        this.groups = groups;
    }

    @JsonProperty(BROKERS)
    public List<String> getBrokers() {
        return brokers;
    }

    public void setBrokers(List<String> brokers) {
        this.brokers = brokers;
    }

    @JsonProperty(USER)
    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @JsonProperty(BY)
    public String getBy() {
        return by;
    }

    public void setBy(String by) {
        this.by = by;
    }

    /**
     * The flag is stored apart from its range list below; this class does not tie the two
     * together.
     */
    @JsonProperty(CUSTOM_AMOUNT_LIMIT)
    public Boolean getCustomAmountLimit() {
        return customAmountLimit;
    }

    public void setCustomAmountLimit(Boolean customAmountLimit) {
        this.customAmountLimit = customAmountLimit;
    }

    /**
     * The same live-list behaviour as the other list getters; an empty list and a non-empty one
     * compare unequal in equals.
     */
    @JsonProperty(CUSTOM_AMOUNT_LIMIT_RANGE)
    public List<BigDecimal> getCustomAmountLimitRange() {
        return customAmountLimitRange;
    }

    public void setCustomAmountLimitRange(List<BigDecimal> customAmountLimitRange) {
        this.customAmountLimitRange = customAmountLimitRange;
    }

    @JsonProperty(CUSTOM_AMOUNT_PER_DAY_LIMIT)
    public Boolean getCustomAmountPerDayLimit() {
        return customAmountPerDayLimit;
    }

    public void setCustomAmountPerDayLimit(Boolean customAmountPerDayLimit) {
        this.customAmountPerDayLimit = customAmountPerDayLimit;
    }

    @JsonProperty(CUSTOM_AMOUNT_PER_DAY_LIMIT_RANGE)
    public List<BigDecimal> getCustomAmountPerDayLimitRange() {
        return customAmountPerDayLimitRange;
    }

    public void setCustomAmountPerDayLimitRange(List<BigDecimal> customAmountPerDayLimitRange) {
        this.customAmountPerDayLimitRange = customAmountPerDayLimitRange;
    }

    @JsonProperty(CUSTOM_AMOUNT_PER_WEEK_LIMIT)
    public Boolean getCustomAmountPerWeekLimit() {
        return customAmountPerWeekLimit;
    }

    public void setCustomAmountPerWeekLimit(Boolean customAmountPerWeekLimit) {
        this.customAmountPerWeekLimit = customAmountPerWeekLimit;
    }

    @JsonProperty(CUSTOM_AMOUNT_PER_WEEK_LIMIT_RANGE)
    public List<BigDecimal> getCustomAmountPerWeekLimitRange() {
        return customAmountPerWeekLimitRange;
    }

    public void setCustomAmountPerWeekLimitRange(List<BigDecimal> customAmountPerWeekLimitRange) {
        this.customAmountPerWeekLimitRange = customAmountPerWeekLimitRange;
    }

    @JsonProperty(CUSTOM_AMOUNT_PER_MONTH_LIMIT)
    public Boolean getCustomAmountPerMonthLimit() {
        return customAmountPerMonthLimit;
    }

    public void setCustomAmountPerMonthLimit(Boolean customAmountPerMonthLimit) {
        this.customAmountPerMonthLimit = customAmountPerMonthLimit;
    }

    @JsonProperty(CUSTOM_AMOUNT_PER_MONTH_LIMIT_RANGE)
    public List<BigDecimal> getCustomAmountPerMonthLimitRange() {
        return customAmountPerMonthLimitRange;
    }

    public void setCustomAmountPerMonthLimitRange(List<BigDecimal> customAmountPerMonthLimitRange) {
        this.customAmountPerMonthLimitRange = customAmountPerMonthLimitRange;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        // An identity match returns before the seventeen field comparisons.
        if (this == o) {
            return true;
        }
        // instanceof accepts subclass instances and is false for null.
        if (o == null || !(o instanceof AccountPaymentLimitsQueryFilters)) {
            return false;
        }
        // State compared by the superclass must match first; any difference there ends the
        // comparison.
        if (!super.equals(o)) {
            return false;
        }
        AccountPaymentLimitsQueryFilters accountPaymentLimitsQueryFilters = (AccountPaymentLimitsQueryFilters) o;
        // Lists compare element by element in order through List.equals, so groups ["a","b"]
        // against ["b","a"] is unequal; BigDecimal elements compare with scale, so [1.0] differs
        // from [1.00].
        return Objects.equals(page, accountPaymentLimitsQueryFilters.page) &&
               Objects.equals(pageSize, accountPaymentLimitsQueryFilters.pageSize) &&
               Objects.equals(skipTotalCount, accountPaymentLimitsQueryFilters.skipTotalCount) &&
               Objects.equals(currency, accountPaymentLimitsQueryFilters.currency) &&
               Objects.equals(accountType, accountPaymentLimitsQueryFilters.accountType) &&
               Objects.equals(groups, accountPaymentLimitsQueryFilters.groups) &&
               Objects.equals(brokers, accountPaymentLimitsQueryFilters.brokers) &&
               Objects.equals(user, accountPaymentLimitsQueryFilters.user) &&
               Objects.equals(by, accountPaymentLimitsQueryFilters.by) &&
               Objects.equals(customAmountLimit, accountPaymentLimitsQueryFilters.customAmountLimit) &&
               Objects.equals(customAmountLimitRange, accountPaymentLimitsQueryFilters.customAmountLimitRange) &&
               Objects.equals(customAmountPerDayLimit, accountPaymentLimitsQueryFilters.customAmountPerDayLimit) &&
               Objects.equals(customAmountPerDayLimitRange, accountPaymentLimitsQueryFilters.customAmountPerDayLimitRange) &&
               Objects.equals(customAmountPerWeekLimit, accountPaymentLimitsQueryFilters.customAmountPerWeekLimit) &&
               Objects.equals(customAmountPerWeekLimitRange, accountPaymentLimitsQueryFilters.customAmountPerWeekLimitRange) &&
               Objects.equals(customAmountPerMonthLimit, accountPaymentLimitsQueryFilters.customAmountPerMonthLimit) &&
               Objects.equals(customAmountPerMonthLimitRange, accountPaymentLimitsQueryFilters.customAmountPerMonthLimitRange);
    }

    @Override
    public int hashCode() {
        // Hashes the same seventeen fields that equals compares, without the superclass part;
        // because the lists are mutable, changing one after the object goes into a hash set
        // changes its hash.
        return Objects.hash(page, pageSize, skipTotalCount, currency, accountType, groups, brokers, user, by, customAmountLimit, customAmountLimitRange, customAmountPerDayLimit, customAmountPerDayLimitRange, customAmountPerWeekLimit, customAmountPerWeekLimitRange, customAmountPerMonthLimit, customAmountPerMonthLimitRange);
    }

    @java.lang.Override
    public java.lang.String toString() {
        // Builds one labelled line per field inside a braced block headed by the class name.
        StringBuilder sb = new StringBuilder();
        sb.append("class AccountPaymentLimitsQueryFilters {\n");
        // The superclass text comes first, indented like every other value.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    page: ").append(toIndentedString(page)).append("\n");
        sb.append("    pageSize: ").append(toIndentedString(pageSize)).append("\n");
        sb.append("    skipTotalCount: ").append(toIndentedString(skipTotalCount)).append("\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
        sb.append("    accountType: ").append(toIndentedString(accountType)).append("\n");
        sb.append("    groups: ").append(toIndentedString(groups)).append("\n");
        sb.append("    brokers: ").append(toIndentedString(brokers)).append("\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    by: ").append(toIndentedString(by)).append("\n");
        sb.append("    customAmountLimit: ").append(toIndentedString(customAmountLimit)).append("\n");
        sb.append("    customAmountLimitRange: ").append(toIndentedString(customAmountLimitRange)).append("\n");
        sb.append("    customAmountPerDayLimit: ").append(toIndentedString(customAmountPerDayLimit)).append("\n");
        sb.append("    customAmountPerDayLimitRange: ").append(toIndentedString(customAmountPerDayLimitRange)).append("\n");
        sb.append("    customAmountPerWeekLimit: ").append(toIndentedString(customAmountPerWeekLimit)).append("\n");
        sb.append("    customAmountPerWeekLimitRange: ").append(toIndentedString(customAmountPerWeekLimitRange)).append("\n");
        sb.append("    customAmountPerMonthLimit: ").append(toIndentedString(customAmountPerMonthLimit)).append("\n");
        sb.append("    customAmountPerMonthLimitRange: ").append(toIndentedString(customAmountPerMonthLimitRange)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private java.lang.String toIndentedString(java.lang.Object o) {
        // Null prints as "null"; an empty list prints as "[]" through its own toString.
        if (o == null) {
            return "null";
        }
        // A multi-line value such as "x\ny" becomes "x\n    y", which keeps nested output one
        // level in.
        return o.toString().replace("\n", "\n    ");
    }

}
