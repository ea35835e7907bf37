/*
 * Persists a payment request as one subtype of inverse transaction, stored under the discriminator
 * value PAYMENT_REQUEST, with its own columns for comments, installments, scheduling, an SMS code
 * and process and expiration dates. The status and the linked transaction live in fields inherited
 * from the parent class. This class converts the status between its enum and the stored name, and
 * narrows the transaction to BasePayment. Boolean flags are read null-safe, so an unset column
 * reads as false.
 */
package org.alnovel.entities.banking;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.utils.Location;

/**
 * Represents a payment request
 */
@Entity
@DiscriminatorValue("PAYMENT_REQUEST")
public class PaymentRequest extends InverseTransaction implements
		HasTransactionStatus<PaymentRequestStatus> {
	static final long serialVersionUID = 3013005000967687200L;

	@Basic
	@Column(name = "comments")
	@Lob
	private String comments;

	@Basic
	@Column(name = "installments_count")
	private Integer installmentsCount;

	/**
	 * A nullable wrapper lets a row with an empty column load; isScheduled maps that null to
	 * false.
	 */
	@Basic
	@Column(name = "scheduled")
	private Boolean scheduled;

	@Basic
	@Column(name = "sms_code")
	private String smsCode;

	@Basic
	@Column(name = "process_date")
	@Temporal(TemporalType.TIMESTAMP)
	private Date processDate;

	@Basic
	@Column(name = "expiration_date_comments")
	@Lob
	private String expirationDateComments;

	@Basic
	@Column(name = "first_installment_immediate")
	private Boolean firstInstallmentIsImmediate;

	@Basic
	@Column(name = "expiration_date")
	@Temporal(TemporalType.TIMESTAMP)
	private Date expirationDate;

	public String getComments() {
		return comments;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public String getExpirationDateComments() {
		return expirationDateComments;
	}

	public Integer getInstallmentsCount() {
		return installmentsCount;
	}

	@Override
	public Location getLocation() {
		return Location.PAYMENT_REQUEST;
	}

	@Override
	public TransactionNature getNature() {
		return TransactionNature.PAYMENT_REQUEST;
	}

	@Override
	public Date getProcessDate() {
		return processDate;
	}

	public String getSmsCode() {
		return smsCode;
	}

	/**
	 * Parses the stored name back into the enum. Enum.valueOf throws IllegalArgumentException when
	 * the text names no constant, and NullPointerException when it is null.
	 */
	@Override
	public PaymentRequestStatus getStatus() {
		return PaymentRequestStatus.valueOf(this.status);
	}

	/**
	 * Casts the inherited transaction. A value that is not a BasePayment, set by some other route,
	 * throws ClassCastException here.
	 */
	public BasePayment getTransaction() {
		return (BasePayment) transaction;
	}

	public boolean isFirstInstallmentIsImmediate() {
		return Boolean.TRUE.equals(firstInstallmentIsImmediate);
	}

	public boolean isScheduled() {
		return Boolean.TRUE.equals(scheduled);
	}

	public void setComments(final String comments) {
		this.comments = comments;
	}

	public void setExpirationDate(final Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	public void setExpirationDateComments(final String expirationDateComments) {
		this.expirationDateComments = expirationDateComments;
	}

	/**
	 * Takes a primitive, so any value set here is autoboxed and never null. Only a null column
	 * yields null, and the getter reads that as false.
	 */
	public void setFirstInstallmentIsImmediate(
			final boolean firstInstallmentIsImmediate) {
		this.firstInstallmentIsImmediate = firstInstallmentIsImmediate;
	}

	public void setInstallmentsCount(final Integer installmentsCount) {
		this.installmentsCount = installmentsCount;
	}

	public void setProcessDate(final Date processDate) {
		this.processDate = processDate;
	}

	public void setScheduled(final boolean scheduled) {
		this.scheduled = scheduled;
	}

	public void setSmsCode(final String smsCode) {
		this.smsCode = smsCode;
	}

	/**
	 * Stores the constant's name, which is the form getStatus parses; a null status throws
	 * NullPointerException.
	 */
	@Override
	public void setStatus(final PaymentRequestStatus status) {
		this.status = status.name();
	}

	public void setTransaction(final BasePayment transaction) {
		this.transaction = transaction;
	}
}
