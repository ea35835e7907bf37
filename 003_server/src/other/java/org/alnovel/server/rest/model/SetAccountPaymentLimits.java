package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Request body for payment limits at four scopes: per payment, per day, per week and per month.
 * Each nullable limit is paired with a custom flag that marks whether it overrides the status
 * default.
 */
public class SetAccountPaymentLimits extends BaseAccountPaymentLimits implements RestModel {

	/**
	 * Null means unlimited, so code that reads these limits has to treat null as no cap rather
	 * than as zero.
	 */
	private BigDecimal amountLimit;

	/**
	 * Boolean wrapper: null means the flag was not given, which is different from false.
	 */
	private Boolean customAmountLimit;

	private BigDecimal amountPerDayLimit;

	private Boolean customAmountPerDayLimit;

	private BigDecimal amountPerWeekLimit;

	private Boolean customAmountPerWeekLimit;

	private BigDecimal amountPerMonthLimit;

	private Boolean customAmountPerMonthLimit;

	private String comment;

	public static final String AMOUNT_LIMIT = "amountLimit";
	public static final String CUSTOM_AMOUNT_LIMIT = "customAmountLimit";
	public static final String AMOUNT_PER_DAY_LIMIT = "amountPerDayLimit";
	public static final String CUSTOM_AMOUNT_PER_DAY_LIMIT = "customAmountPerDayLimit";
	public static final String AMOUNT_PER_WEEK_LIMIT = "amountPerWeekLimit";
	public static final String CUSTOM_AMOUNT_PER_WEEK_LIMIT = "customAmountPerWeekLimit";
	public static final String AMOUNT_PER_MONTH_LIMIT = "amountPerMonthLimit";
	public static final String CUSTOM_AMOUNT_PER_MONTH_LIMIT = "customAmountPerMonthLimit";
	public static final String COMMENT = "comment";

	/**
	 * Upper limit for payment amount. Leave empty to make unlimited.
	 * 
	 * @return amountLimit
	 **/

	@Override
	@JsonProperty(AMOUNT_LIMIT)
	public BigDecimal getAmountLimit() {
		return amountLimit;
	}

	@Override
	public void setAmountLimit(BigDecimal amountLimit) {
		this.amountLimit = amountLimit;
	}

	/**
	 * Whether the amountLimit was customized (true) or is the default value
	 * given the user's status (false)
	 * 
	 * @return customAmountLimit
	 **/

	@Override
	@JsonProperty(CUSTOM_AMOUNT_LIMIT)
	public Boolean getCustomAmountLimit() {
		return customAmountLimit;
	}

	@Override
	public void setCustomAmountLimit(Boolean customAmountLimit) {
		this.customAmountLimit = customAmountLimit;
	}

	/**
	 * Upper day limit for payment amount. Leave empty to make unlimited.
	 * 
	 * @return amountPerDayLimit
	 **/

	@Override
	@JsonProperty(AMOUNT_PER_DAY_LIMIT)
	public BigDecimal getAmountPerDayLimit() {
		return amountPerDayLimit;
	}

	@Override
	public void setAmountPerDayLimit(BigDecimal amountPerDayLimit) {
		this.amountPerDayLimit = amountPerDayLimit;
	}

	/**
	 * Whether the amountPerDayLimit was customized (true) or is the default
	 * value given the user's status (false)
	 * 
	 * @return customAmountPerDayLimit
	 **/

	@Override
	@JsonProperty(CUSTOM_AMOUNT_PER_DAY_LIMIT)
	public Boolean getCustomAmountPerDayLimit() {
		return customAmountPerDayLimit;
	}

	@Override
	public void setCustomAmountPerDayLimit(Boolean customAmountPerDayLimit) {
		this.customAmountPerDayLimit = customAmountPerDayLimit;
	}

	/**
	 * Upper week limit for payment amount. Leave empty to make unlimited.
	 * 
	 * @return amountPerWeekLimit
	 **/

	@Override
	@JsonProperty(AMOUNT_PER_WEEK_LIMIT)
	public BigDecimal getAmountPerWeekLimit() {
		return amountPerWeekLimit;
	}

	@Override
	public void setAmountPerWeekLimit(BigDecimal amountPerWeekLimit) {
		this.amountPerWeekLimit = amountPerWeekLimit;
	}

	/**
	 * Whether the amountPerWeekLimit was customized (true) or is the default
	 * value given the user's status (false)
	 * 
	 * @return customAmountPerWeekLimit
	 **/

	@Override
	@JsonProperty(CUSTOM_AMOUNT_PER_WEEK_LIMIT)
	public Boolean getCustomAmountPerWeekLimit() {
		return customAmountPerWeekLimit;
	}

	@Override
	public void setCustomAmountPerWeekLimit(Boolean customAmountPerWeekLimit) {
		this.customAmountPerWeekLimit = customAmountPerWeekLimit;
	}

	/**
	 * Upper month limit for payment amount. Leave empty to make unlimited.
	 * 
	 * @return amountPerMonthLimit
	 **/

	@Override
	@JsonProperty(AMOUNT_PER_MONTH_LIMIT)
	public BigDecimal getAmountPerMonthLimit() {
		return amountPerMonthLimit;
	}

	@Override
	public void setAmountPerMonthLimit(BigDecimal amountPerMonthLimit) {
		this.amountPerMonthLimit = amountPerMonthLimit;
	}

	/**
	 * Whether the amountPerMonthLimit was customized (true) or is the default
	 * value given the user's status (false)
	 * 
	 * @return customAmountPerMonthLimit
	 **/

	@Override
	@JsonProperty(CUSTOM_AMOUNT_PER_MONTH_LIMIT)
	public Boolean getCustomAmountPerMonthLimit() {
		return customAmountPerMonthLimit;
	}

	@Override
	public void setCustomAmountPerMonthLimit(Boolean customAmountPerMonthLimit) {
		this.customAmountPerMonthLimit = customAmountPerMonthLimit;
	}

	@JsonProperty(COMMENT)
	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		// The instanceof check allows subclasses, and a null argument fails it before any cast.
		if (o == null || !(o instanceof SetAccountPaymentLimits)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}
		SetAccountPaymentLimits setAccountPaymentLimits = (SetAccountPaymentLimits) o;
		// BigDecimal equality here depends on scale, so amountLimit 5 and 5.0 count as different
		// values.
		return Objects.equals(amountLimit, setAccountPaymentLimits.amountLimit)
				&& Objects.equals(customAmountLimit, setAccountPaymentLimits.customAmountLimit)
				&& Objects.equals(amountPerDayLimit, setAccountPaymentLimits.amountPerDayLimit)
				&& Objects.equals(customAmountPerDayLimit, setAccountPaymentLimits.customAmountPerDayLimit)
				&& Objects.equals(amountPerWeekLimit, setAccountPaymentLimits.amountPerWeekLimit)
				&& Objects.equals(customAmountPerWeekLimit, setAccountPaymentLimits.customAmountPerWeekLimit)
				&& Objects.equals(amountPerMonthLimit, setAccountPaymentLimits.amountPerMonthLimit)
				&& Objects.equals(customAmountPerMonthLimit, setAccountPaymentLimits.customAmountPerMonthLimit)
				&& Objects.equals(comment, setAccountPaymentLimits.comment);
	}

	@Override
	public int hashCode() {
		// The field list must stay the same as the one in equals, so that adding a field to one
		// without the other cannot break the hash contract.
		return Objects.hash(amountLimit, customAmountLimit, amountPerDayLimit, customAmountPerDayLimit, amountPerWeekLimit, customAmountPerWeekLimit, amountPerMonthLimit, customAmountPerMonthLimit, comment);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class SetAccountPaymentLimits {\n");
		// The superclass output is indented so that its lines nest under this class header.
		sb.append("    ").append(toIndentedString(super.toString())).append("\n");
		sb.append("    amountLimit: ").append(toIndentedString(amountLimit)).append("\n");
		sb.append("    customAmountLimit: ").append(toIndentedString(customAmountLimit)).append("\n");
		sb.append("    amountPerDayLimit: ").append(toIndentedString(amountPerDayLimit)).append("\n");
		sb.append("    customAmountPerDayLimit: ").append(toIndentedString(customAmountPerDayLimit)).append("\n");
		sb.append("    amountPerWeekLimit: ").append(toIndentedString(amountPerWeekLimit)).append("\n");
		sb.append("    customAmountPerWeekLimit: ").append(toIndentedString(customAmountPerWeekLimit)).append("\n");
		sb.append("    amountPerMonthLimit: ").append(toIndentedString(amountPerMonthLimit)).append("\n");
		sb.append("    customAmountPerMonthLimit: ").append(toIndentedString(customAmountPerMonthLimit)).append("\n");
		sb.append("    comment: ").append(toIndentedString(comment)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(java.lang.Object o) {
		if (o == null) {
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}

}
