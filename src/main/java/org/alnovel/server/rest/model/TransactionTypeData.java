/*
 * Holds the settings of a transaction type as a mutable bean: currency, an optional fixed amount,
 * installment and recurrence limits, rate values, maturity-policy limits and payment-request
 * expiration defaults, on top of the fields inherited from InternalNamedEntity. Each getter
 * carries a Jackson @JsonProperty whose name comes from the matching string constant, so the
 * constants define the JSON field names. Setters store values as given with no checks. equals,
 * hashCode and toString each start with the superclass and then cover the same sixteen fields in
 * the same order, so a new field has to be added to all three.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Contains definitions for the transaction type that is being performed
 */
@ApiModel(description = "Contains definitions for the transaction type that is being performed")
public class TransactionTypeData extends InternalNamedEntity implements RestModel {

    public static final String CURRENCY = "currency";
    public static final String FIXED_AMOUNT = "fixedAmount";
    public static final String REQUIRES_DESCRIPTION = "requiresDescription";
    public static final String CUSTOM_FIELDS = "customFields";
    public static final String MAX_INSTALLMENTS = "maxInstallments";
    public static final String ALLOWS_RECURRING_PAYMENTS = "allowsRecurringPayments";
    /**
     * The getter for this name is getARate, so the explicit annotation with this constant is what
     * fixes the JSON name to aRate rather than a name derived from the getter.
     */
    public static final String A_RATE = "aRate";
    public static final String D_RATE = "dRate";
    public static final String D_RATE_CREATION_VALUE = "dRateCreationValue";
    public static final String LIMITED_AWAITING_AUTHORIZATION = "limitedAwaitingAuthorization";
    public static final String MATURITY_POLICY = "maturityPolicy";
    public static final String MATURITY_TABLE_WINNER_ID = "maturityTableWinnerId";
    public static final String MAX_AMOUNT_BY_MATURITY_POLICY = "maxAmountByMaturityPolicy";
    public static final String NO_NEGATIVES_MATURITY_POLICY = "noNegativesMaturityPolicy";
    public static final String DEFAULT_EXPIRATION_DATE = "defaultExpirationDate";
    public static final String HIDE_EXPIRATION_DATE = "hideExpirationDate";

    /**
     * Every scalar field starts as null rather than a default such as false or zero, so null means
     * not set. The Boolean and Integer wrappers therefore carry three states: null, true or false,
     * and null or a number.
     */
    private Currency currency = null;
    private BigDecimal fixedAmount = null;
    private Boolean requiresDescription = null;
    /**
     * This is the only field with a non-null starting value. A new instance holds an empty list,
     * so getCustomFields returns an empty list until setCustomFields replaces it, possibly with
     * null.
     */
    private List<CustomFieldDetailed> customFields = new ArrayList<>();
    private Integer maxInstallments = null;
    private Boolean allowsRecurringPayments = null;
    /**
     * BigDecimal fields take part in equals through BigDecimal.equals, which compares scale as
     * well as value. An aRate of 1.0 and one of 1.00 make two otherwise identical objects unequal,
     * and they also give them different hashes.
     */
    private BigDecimal aRate = null;
    private BigDecimal dRate = null;
    private BigDecimal dRateCreationValue = null;
    private Boolean limitedAwaitingAuthorization = null;
    private MaturityPolicyEnum maturityPolicy = null;
    private String maturityTableWinnerId = null;
    private BigDecimal maxAmountByMaturityPolicy = null;
    private Boolean noNegativesMaturityPolicy = null;
    private DateTime defaultExpirationDate = null;
    private Boolean hideExpirationDate = null;

    /**
     * The currency of the transaction type
     */
    @ApiModelProperty(value = "The currency of the transaction type")
    @JsonProperty(CURRENCY)
    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * The amount every payment of this type has, if fixed
     */
    @ApiModelProperty(value = "The amount every payment of this type has, if fixed")
    @JsonProperty(FIXED_AMOUNT)
    public BigDecimal getFixedAmount() {
        return fixedAmount;
    }

    public void setFixedAmount(BigDecimal fixedAmount) {
        this.fixedAmount = fixedAmount;
    }

    /**
     * Whether the description is required
     */
    @ApiModelProperty(value = "Whether the description is required")
    @JsonProperty(REQUIRES_DESCRIPTION)
    public Boolean getRequiresDescription() {
        return requiresDescription;
    }

    public void setRequiresDescription(Boolean requiresDescription) {
        this.requiresDescription = requiresDescription;
    }

    /**
     * The custom fields of the transaction type
     */
    @ApiModelProperty(value = "The custom fields of the transaction type")
    @JsonProperty(CUSTOM_FIELDS)
    public List<CustomFieldDetailed> getCustomFields() {
        // Returns the stored list itself, not a copy. Adding to or removing from the result
        // changes this object, and with it the results of equals and hashCode.
        return customFields;
    }

    public void setCustomFields(List<CustomFieldDetailed> customFields) {
        // Keeps the caller's list reference as it is, so later changes the caller makes to that
        // list show through this object.
        this.customFields = customFields;
    }

    /**
     * The maximum number of installments allowed for scheduled payments
     */
    @ApiModelProperty(value = "The maximum number of installments allowed for scheduled payments")
    @JsonProperty(MAX_INSTALLMENTS)
    public Integer getMaxInstallments() {
        return maxInstallments;
    }

    /**
     * There is no range check: zero, negative or null values are stored unchanged, so any limit
     * has to be enforced by whoever reads the value.
     */
    public void setMaxInstallments(Integer maxInstallments) {
        this.maxInstallments = maxInstallments;
    }

    /**
     * Whether recurring payments are allowed
     */
    @ApiModelProperty(value = "Whether recurring payments are allowed")
    @JsonProperty(ALLOWS_RECURRING_PAYMENTS)
    public Boolean getAllowsRecurringPayments() {
        return allowsRecurringPayments;
    }

    public void setAllowsRecurringPayments(Boolean allowsRecurringPayments) {
        this.allowsRecurringPayments = allowsRecurringPayments;
    }

    /**
     * The A-rate, if rates are enabled
     */
    @ApiModelProperty(value = "The A-rate, if rates are enabled")
    @JsonProperty(A_RATE)
    public BigDecimal getARate() {
        return aRate;
    }

    public void setARate(BigDecimal aRate) {
        this.aRate = aRate;
    }

    /**
     * The D-rate, if rates are enabled
     */
    @ApiModelProperty(value = "The D-rate, if rates are enabled")
    @JsonProperty(D_RATE)
    public BigDecimal getDRate() {
        return dRate;
    }

    public void setDRate(BigDecimal dRate) {
        this.dRate = dRate;
    }

    /**
     * The D-rate creation value, if rates are enabled
     */
    @ApiModelProperty(value = "The D-rate creation value, if rates are enabled")
    @JsonProperty(D_RATE_CREATION_VALUE)
    public BigDecimal getDRateCreationValue() {
        return dRateCreationValue;
    }

    public void setDRateCreationValue(BigDecimal dRateCreationValue) {
        this.dRateCreationValue = dRateCreationValue;
    }

    /**
     * Whether the payment will be pending authorization because of a limit
     */
    @ApiModelProperty(value = "Whether the payment will be pending authorization because of a limit")
    @JsonProperty(LIMITED_AWAITING_AUTHORIZATION)
    public Boolean getLimitedAwaitingAuthorization() {
        return limitedAwaitingAuthorization;
    }

    public void setLimitedAwaitingAuthorization(Boolean limitedAwaitingAuthorization) {
        this.limitedAwaitingAuthorization = limitedAwaitingAuthorization;
    }

    /**
     * The maturity policy, if any
     */
    @ApiModelProperty(value = "The maturity policy, if any")
    @JsonProperty(MATURITY_POLICY)
    public MaturityPolicyEnum getMaturityPolicy() {
        return maturityPolicy;
    }

    public void setMaturityPolicy(MaturityPolicyEnum maturityPolicy) {
        this.maturityPolicy = maturityPolicy;
    }

    /**
     * The id of the maturity table entry which won
     */
    @ApiModelProperty(value = "The id of the maturity table entry which won")
    @JsonProperty(MATURITY_TABLE_WINNER_ID)
    public String getMaturityTableWinnerId() {
        return maturityTableWinnerId;
    }

    public void setMaturityTableWinnerId(String maturityTableWinnerId) {
        this.maturityTableWinnerId = maturityTableWinnerId;
    }

    /**
     * The maximum amount that can be performed according to the maturity policy
     */
    @ApiModelProperty(value = "The maximum amount that can be performed according to the maturity policy")
    @JsonProperty(MAX_AMOUNT_BY_MATURITY_POLICY)
    public BigDecimal getMaxAmountByMaturityPolicy() {
        return maxAmountByMaturityPolicy;
    }

    public void setMaxAmountByMaturityPolicy(BigDecimal maxAmountByMaturityPolicy) {
        this.maxAmountByMaturityPolicy = maxAmountByMaturityPolicy;
    }

    /**
     * Whether the maturity policy disallows negative balances
     */
    @ApiModelProperty(value = "Whether the maturity policy disallows negative balances")
    @JsonProperty(NO_NEGATIVES_MATURITY_POLICY)
    public Boolean getNoNegativesMaturityPolicy() {
        return noNegativesMaturityPolicy;
    }

    public void setNoNegativesMaturityPolicy(Boolean noNegativesMaturityPolicy) {
        this.noNegativesMaturityPolicy = noNegativesMaturityPolicy;
    }

    /**
     * Only for payment requests: the default expiration date
     */
    @ApiModelProperty(value = "Only for payment requests: the default expiration date")
    @JsonProperty(DEFAULT_EXPIRATION_DATE)
    public DateTime getDefaultExpirationDate() {
        return defaultExpirationDate;
    }

    public void setDefaultExpirationDate(DateTime defaultExpirationDate) {
        this.defaultExpirationDate = defaultExpirationDate;
    }

    /**
     * Only for payment requests: whether the expiration date is hidden
     */
    @ApiModelProperty(value = "Only for payment requests: whether the expiration date is hidden")
    @JsonProperty(HIDE_EXPIRATION_DATE)
    public Boolean getHideExpirationDate() {
        return hideExpirationDate;
    }

    public void setHideExpirationDate(Boolean hideExpirationDate) {
        this.hideExpirationDate = hideExpirationDate;
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-cut: an object is equal to itself without comparing any fields.
        if (this == o) {
            return true;
        }
        // instanceof is used rather than a class comparison, so an instance of a subclass also
        // passes this check and is compared on the fields below.
        if (o == null || !(o instanceof TransactionTypeData)) {
            return false;
        }
        // Base fields from InternalNamedEntity are compared first through its equals. The fields
        // of this class are checked only when those match.
        if (!super.equals(o)) {
            return false;
        }
        TransactionTypeData transactionTypeData = (TransactionTypeData) o;
        // Each field is compared with Objects.equals, so two nulls count as equal, and the &&
        // chain stops at the first field that differs. customFields is compared by List.equals,
        // element by element in order, so the same custom fields in another order make the objects
        // unequal.
        return Objects.equals(this.currency, transactionTypeData.currency) &&
                Objects.equals(this.fixedAmount, transactionTypeData.fixedAmount) &&
                Objects.equals(this.requiresDescription, transactionTypeData.requiresDescription) &&
                Objects.equals(this.customFields, transactionTypeData.customFields) &&
                Objects.equals(this.maxInstallments, transactionTypeData.maxInstallments) &&
                Objects.equals(this.allowsRecurringPayments, transactionTypeData.allowsRecurringPayments) &&
                Objects.equals(this.aRate, transactionTypeData.aRate) &&
                Objects.equals(this.dRate, transactionTypeData.dRate) &&
                Objects.equals(this.dRateCreationValue, transactionTypeData.dRateCreationValue) &&
                Objects.equals(this.limitedAwaitingAuthorization, transactionTypeData.limitedAwaitingAuthorization) &&
                Objects.equals(this.maturityPolicy, transactionTypeData.maturityPolicy) &&
                Objects.equals(this.maturityTableWinnerId, transactionTypeData.maturityTableWinnerId) &&
                Objects.equals(this.maxAmountByMaturityPolicy, transactionTypeData.maxAmountByMaturityPolicy) &&
                Objects.equals(this.noNegativesMaturityPolicy, transactionTypeData.noNegativesMaturityPolicy) &&
                Objects.equals(this.defaultExpirationDate, transactionTypeData.defaultExpirationDate) &&
                Objects.equals(this.hideExpirationDate, transactionTypeData.hideExpirationDate);
    }

    @Override
    public int hashCode() {
        // Combines the superclass hash with the same sixteen fields that equals checks, so equal
        // objects get equal hashes; Objects.hash accepts null entries. The fields are mutable, so
        // changing one after the object is put in a HashSet or used as a HashMap key leaves it
        // filed under its old hash.
        return Objects.hash(super.hashCode(), currency, fixedAmount, requiresDescription, customFields, maxInstallments, allowsRecurringPayments, aRate, dRate, dRateCreationValue, limitedAwaitingAuthorization, maturityPolicy, maturityTableWinnerId, maxAmountByMaturityPolicy, noNegativesMaturityPolicy, defaultExpirationDate, hideExpirationDate);
    }

    @Override
    public String toString() {
        // Builds a multi-line dump: a header line, the superclass text on its own indented line,
        // one "name: value" line per field in declaration order, then a closing brace.
        StringBuilder sb = new StringBuilder();
        sb.append("class TransactionTypeData {\n");
        // The superclass text is passed through toIndentedString so that any line breaks inside it
        // stay nested under this object's four-space indent.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
        sb.append("    fixedAmount: ").append(toIndentedString(fixedAmount)).append("\n");
        sb.append("    requiresDescription: ").append(toIndentedString(requiresDescription)).append("\n");
        sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
        sb.append("    maxInstallments: ").append(toIndentedString(maxInstallments)).append("\n");
        sb.append("    allowsRecurringPayments: ").append(toIndentedString(allowsRecurringPayments)).append("\n");
        sb.append("    aRate: ").append(toIndentedString(aRate)).append("\n");
        sb.append("    dRate: ").append(toIndentedString(dRate)).append("\n");
        sb.append("    dRateCreationValue: ").append(toIndentedString(dRateCreationValue)).append("\n");
        sb.append("    limitedAwaitingAuthorization: ").append(toIndentedString(limitedAwaitingAuthorization)).append("\n");
        sb.append("    maturityPolicy: ").append(toIndentedString(maturityPolicy)).append("\n");
        sb.append("    maturityTableWinnerId: ").append(toIndentedString(maturityTableWinnerId)).append("\n");
        sb.append("    maxAmountByMaturityPolicy: ").append(toIndentedString(maxAmountByMaturityPolicy)).append("\n");
        sb.append("    noNegativesMaturityPolicy: ").append(toIndentedString(noNegativesMaturityPolicy)).append("\n");
        sb.append("    defaultExpirationDate: ").append(toIndentedString(defaultExpirationDate)).append("\n");
        sb.append("    hideExpirationDate: ").append(toIndentedString(hideExpirationDate)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the word null instead of failing on o.toString().
        if (o == null) {
            return "null";
        }
        // Adds four spaces after every line break, so the text a, newline, b becomes a, newline,
        // four spaces, b. The first line gets no extra spaces and relies on the indent the caller
        // has already appended.
        return o.toString().replace("\n", "\n    ");
    }
}
