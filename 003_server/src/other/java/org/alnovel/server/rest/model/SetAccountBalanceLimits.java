package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Request body for setting balance limits; a null limit means unlimited or disabled, not zero, so
 * a null must never be turned into BigDecimal.ZERO.
 */
public class SetAccountBalanceLimits extends BaseAccountBalanceLimits implements RestModel {

	private BigDecimal creditLimit;

	/**
	 * The flags are Boolean, not boolean, so null is kept apart from false and must be checked
	 * before unboxing.
	 */
	private Boolean customCreditLimit;

	/**
	 * Per the field doc, this limit only applies while the balance lies between creditLimit and
	 * upperCreditLimit, and either one may be negative.
	 */
	private BigDecimal upperCreditLimit;

	private Boolean customUpperCreditLimit;

	private String comment;

	public static final String CREDIT_LIMIT = "creditLimit";
	public static final String CUSTOM_CREDIT_LIMIT = "customCreditLimit";
	public static final String UPPER_CREDIT_LIMIT = "upperCreditLimit";
	public static final String CUSTOM_UPPER_CREDIT_LIMIT = "customUpperCreditLimit";
	public static final String COMMENT = "comment";

	/**
	 * The credit limit of the account (can be a negative number). Leave empty
	 * to make unlimited.
	 * 
	 * @return creditLimit
	 **/

	@Override
	@JsonProperty(CREDIT_LIMIT)
	public BigDecimal getCreditLimit() {
		return creditLimit;
	}

	@Override
	public void setCreditLimit(BigDecimal creditLimit) {
		this.creditLimit = creditLimit;
	}

	/**
	 * Whether the creditLimit was customized (true) or is the default value
	 * given the user's status (false)
	 * 
	 * @return customCreditLimit
	 **/

	@Override
	@JsonProperty(CUSTOM_CREDIT_LIMIT)
	public Boolean getCustomCreditLimit() {
		return customCreditLimit;
	}

	@Override
	public void setCustomCreditLimit(Boolean customCreditLimit) {
		this.customCreditLimit = customCreditLimit;
	}

	/**
	 * The upper credit limit of the account (can be a negative number). This
	 * value is only used, when the current account balance is in the credit
	 * limit/upper credit limit range. Leave empty to be disabled.
	 * 
	 * @return upperCreditLimit
	 **/

	@Override
	@JsonProperty(UPPER_CREDIT_LIMIT)
	public BigDecimal getUpperCreditLimit() {
		return upperCreditLimit;
	}

	@Override
	public void setUpperCreditLimit(BigDecimal upperCreditLimit) {
		this.upperCreditLimit = upperCreditLimit;
	}

	/**
	 * Whether the upperCreditLimit was customized (true) or is the default
	 * value given the user's status (false)
	 * 
	 * @return customUpperCreditLimit
	 **/

	@Override
	@JsonProperty(CUSTOM_UPPER_CREDIT_LIMIT)
	public Boolean getCustomUpperCreditLimit() {
		return customUpperCreditLimit;
	}

	@Override
	public void setCustomUpperCreditLimit(Boolean customUpperCreditLimit) {
		this.customUpperCreditLimit = customUpperCreditLimit;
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
		if (o == null || !(o instanceof SetAccountBalanceLimits)) {
			return false;
		}
		// The superclass comparison comes first, so equal subclass fields are not enough when the
		// inherited state differs.
		if (!super.equals(o)) {
			return false;
		}
		SetAccountBalanceLimits setAccountBalanceLimits = (SetAccountBalanceLimits) o;
		// Objects.equals on BigDecimal takes scale into account, so a limit of 10 is not equal to
		// 10.00 here; a compareTo-based test would be needed for numeric equality.
		return Objects.equals(creditLimit, setAccountBalanceLimits.creditLimit)
				&& Objects.equals(customCreditLimit, setAccountBalanceLimits.customCreditLimit)
				&& Objects.equals(upperCreditLimit, setAccountBalanceLimits.upperCreditLimit)
				&& Objects.equals(customUpperCreditLimit, setAccountBalanceLimits.customUpperCreditLimit)
				&& Objects.equals(comment, setAccountBalanceLimits.comment);
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal objects hash alike, and because BigDecimal
		// hashing also depends on scale, 10 and 10.00 hash differently.
		return Objects.hash(creditLimit, customCreditLimit, upperCreditLimit, customUpperCreditLimit, comment);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class SetAccountBalanceLimits {\n");
		sb.append("    ").append(toIndentedString(super.toString())).append("\n");
		sb.append("    creditLimit: ").append(toIndentedString(creditLimit)).append("\n");
		sb.append("    customCreditLimit: ").append(toIndentedString(customCreditLimit)).append("\n");
		sb.append("    upperCreditLimit: ").append(toIndentedString(upperCreditLimit)).append("\n");
		sb.append("    customUpperCreditLimit: ").append(toIndentedString(customUpperCreditLimit)).append("\n");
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
