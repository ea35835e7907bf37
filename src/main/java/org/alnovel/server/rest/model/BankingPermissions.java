/*
 * Groups a user's banking permissions into one model: a list of per-account permissions, plus six
 * sections for payments, scheduled, recurring and external payments, payment requests and tickets.
 * Jackson serializes it under the names kept in the string constants, and Swagger documents it.
 * Only the accounts list starts non-null; the six section fields stay null until their setters
 * run. equals, hashCode and toString each walk all seven fields in the same order.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Permissions for banking
 **/
@ApiModel(description = "Permissions for banking")

public class BankingPermissions implements RestModel {

	/**
	 * Defaults to an empty list, so a fresh object serializes accounts as an empty array instead
	 * of null.
	 */
	private List<AccountPermissions> accounts = new ArrayList<>();
	/**
	 * The section fields start as null, and equals treats two unset sections as matching.
	 */
	private PaymentsPermissions payments = null;
	private ScheduledPaymentsPermissions scheduledPayments = null;
	private RecurringPaymentsPermissions recurringPayments = null;
	private ExternalPaymentsPermissions externalPayments = null;
	private PaymentRequestsPermissions paymentRequests = null;
	private TicketsPermissions tickets = null;

	public static final String ACCOUNTS = "accounts";
	public static final String PAYMENTS = "payments";
	public static final String SCHEDULED_PAYMENTS = "scheduledPayments";
	public static final String RECURRING_PAYMENTS = "recurringPayments";
	public static final String EXTERNAL_PAYMENTS = "externalPayments";
	public static final String PAYMENT_REQUESTS = "paymentRequests";
	public static final String TICKETS = "tickets";

	/**
	 * Permissions over each owned account
	 **/
	@ApiModelProperty(value = "Permissions over each owned account")
	@JsonProperty("accounts")
	public List<AccountPermissions> getAccounts() {
		return accounts;
	}
	public void setAccounts(List<AccountPermissions> accounts) {
		// Stores the given reference without copying it, and a null argument is accepted as is.
		this.accounts = accounts;
	}

	/**
	 * Payments permisisons
	 **/
	@ApiModelProperty(value = "Payments permisisons")
	@JsonProperty("payments")
	public PaymentsPermissions getPayments() {
		return payments;
	}
	public void setPayments(PaymentsPermissions payments) {
		this.payments = payments;
	}

	/**
	 * Scheduled payments permisisons
	 **/
	@ApiModelProperty(value = "Scheduled payments permisisons")
	@JsonProperty("scheduledPayments")
	public ScheduledPaymentsPermissions getScheduledPayments() {
		return scheduledPayments;
	}
	public void setScheduledPayments(ScheduledPaymentsPermissions scheduledPayments) {
		this.scheduledPayments = scheduledPayments;
	}

	/**
	 * Recurring payments permisisons
	 **/
	@ApiModelProperty(value = "Recurring payments permisisons")
	@JsonProperty("recurringPayments")
	public RecurringPaymentsPermissions getRecurringPayments() {
		return recurringPayments;
	}
	public void setRecurringPayments(RecurringPaymentsPermissions recurringPayments) {
		this.recurringPayments = recurringPayments;
	}

	/**
	 * External payments permisisons
	 **/
	@ApiModelProperty(value = "External payments permisisons")
	@JsonProperty("externalPayments")
	public ExternalPaymentsPermissions getExternalPayments() {
		return externalPayments;
	}
	public void setExternalPayments(ExternalPaymentsPermissions externalPayments) {
		this.externalPayments = externalPayments;
	}

	/**
	 * Payment requests permisisons
	 **/
	@ApiModelProperty(value = "Payment requests permisisons")
	@JsonProperty("paymentRequests")
	public PaymentRequestsPermissions getPaymentRequests() {
		return paymentRequests;
	}
	public void setPaymentRequests(PaymentRequestsPermissions paymentRequests) {
		this.paymentRequests = paymentRequests;
	}

	/**
	 * Tickets permisisons
	 **/
	@ApiModelProperty(value = "Tickets permisisons")
	@JsonProperty("tickets")
	public TicketsPermissions getTickets() {
		return tickets;
	}
	public void setTickets(TicketsPermissions tickets) {
		this.tickets = tickets;
	}


	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		// The instanceof check also rejects null and admits subclasses of this model.
		if (o == null || !(o instanceof BankingPermissions)) {
			return false;
		}
		BankingPermissions bankingPermissions = (BankingPermissions) o;
		// Comparison is null-safe field by field. Account permissions are compared as ordered
		// lists, so the same entries in a different order make two objects unequal.
		if (Objects.equals(accounts, bankingPermissions.accounts) &&
				Objects.equals(payments, bankingPermissions.payments) &&
				Objects.equals(scheduledPayments, bankingPermissions.scheduledPayments) &&
				Objects.equals(recurringPayments, bankingPermissions.recurringPayments) &&
				Objects.equals(externalPayments, bankingPermissions.externalPayments) &&
				Objects.equals(paymentRequests, bankingPermissions.paymentRequests) &&
				Objects.equals(tickets, bankingPermissions.tickets)) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the same seven fields that equals compares. Adding a field to one method without
		// the other would let equal objects hash differently.
		return Objects.hash(accounts, payments, scheduledPayments, recurringPayments, externalPayments, paymentRequests, tickets);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Builds a readable multi-line dump: the class header, one indented "name: value" line per
		// field, and a closing brace.
		sb.append("class BankingPermissions {\n");

		// A null section prints as "null", through toIndentedString, instead of throwing.
		sb.append("    accounts: ").append(toIndentedString(accounts)).append("\n");
		sb.append("    payments: ").append(toIndentedString(payments)).append("\n");
		sb.append("    scheduledPayments: ").append(toIndentedString(scheduledPayments)).append("\n");
		sb.append("    recurringPayments: ").append(toIndentedString(recurringPayments)).append("\n");
		sb.append("    externalPayments: ").append(toIndentedString(externalPayments)).append("\n");
		sb.append("    paymentRequests: ").append(toIndentedString(paymentRequests)).append("\n");
		sb.append("    tickets: ").append(toIndentedString(tickets)).append("\n");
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
		// Indents the continuation lines of nested values by four spaces. A nested model printing
		// "class X {\n    y: 1\n}" therefore nests one level deeper under its label.
		return o.toString().replace("\n", "\n    ");
	}

}
