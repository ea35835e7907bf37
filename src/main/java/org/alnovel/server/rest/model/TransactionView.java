/*
 * Describes one transaction in full detail as a mutable bean that adds forty-four fields to those
 * inherited from Transaction. Its documentation ties groups of these fields to scheduled payments,
 * recurring payments, chargebacks, payment requests, external payments, tickets, authorizations or
 * direct payments. Nothing in the class enforces that grouping, so any combination can be set, and
 * fields that are never set keep their starting value: null for scalars or an empty list for
 * collections. As in TransactionTypeData, each getter's @JsonProperty name comes from a string
 * constant and setters store what they get without checks. equals, hashCode and toString cover the
 * superclass and then the same fields in the same order.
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
 * Details about a transaction
 */
@ApiModel(description = "Details about a transaction")
public class TransactionView extends Transaction implements RestModel {

    public static final String BY = "by";
    public static final String CHANNEL = "channel";
    public static final String ACCESS_CLIENT = "accessClient";
    public static final String CUSTOM_VALUES = "customValues";
    public static final String RECEIVED_BY = "receivedBy";
    public static final String RECEIVED = "received";
    public static final String SCHEDULED_PAYMENT_STATUS = "scheduledPaymentStatus";
    public static final String DUE_AMOUNT = "dueAmount";
    public static final String INSTALLMENTS = "installments";
    public static final String INSTALLMENTS_COUNT = "installmentsCount";
    public static final String SCHEDULED_PAYMENT_PERMISSIONS = "scheduledPaymentPermissions";
    public static final String RECURRING_PAYMENT_STATUS = "recurringPaymentStatus";
    public static final String NEXT_OCCURRENCE_DATE = "nextOccurrenceDate";
    public static final String OCCURRENCE_INTERVAL = "occurrenceInterval";
    public static final String OCCURRENCES_COUNT = "occurrencesCount";
    public static final String OCCURRENCES = "occurrences";
    public static final String RECURRING_PAYMENT_PERMISSIONS = "recurringPaymentPermissions";
    public static final String ORIGINAL_TRANSFER = "originalTransfer";
    public static final String CHARGEBACK_TRANSFER = "chargebackTransfer";
    public static final String COMMENTS = "comments";
    public static final String EXPIRATION_DATE = "expirationDate";
    public static final String CHANGE_EXPIRATION_DATE_COMMENTS = "changeExpirationDateComments";
    public static final String PAYMENT_REQUEST_STATUS = "paymentRequestStatus";
    public static final String PROCESS_DATE = "processDate";
    /**
     * This key names a nested field. A TransactionView can carry another Transaction under it,
     * separate from the fields it inherits from Transaction.
     */
    public static final String TRANSACTION = "transaction";
    public static final String SMS_CODE = "smsCode";
    public static final String SCHEDULED = "scheduled";
    public static final String FIRST_INSTALLMENT_IS_IMMEDIATE = "firstInstallmentIsImmediate";
    public static final String EXTERNAL_PAYMENT_STATUS = "externalPaymentStatus";
    public static final String TO_PRINCIPAL_TYPE = "toPrincipalType";
    public static final String TO_PRINCIPAL_VALUE = "toPrincipalValue";
    public static final String TICKET_STATUS = "ticketStatus";
    public static final String CANCEL_URL = "cancelUrl";
    public static final String SUCCESS_URL = "successUrl";
    public static final String PAYER_PRINCIPAL = "payerPrincipal";
    public static final String CONFIRMATION_PASSWORD_INPUT = "confirmationPasswordInput";
    public static final String USERS_WHICH_CAN_ADD_TO_CONTACTS = "usersWhichCanAddToContacts";
    public static final String USERS_WHICH_CAN_VIEW_PROFILE = "usersWhichCanViewProfile";
    public static final String AUTHORIZATION_LEVEL_DATA = "authorizationLevelData";
    public static final String AUTHORIZATION_PERMISSIONS = "authorizationPermissions";
    public static final String AUTHORIZATIONS = "authorizations";
    public static final String PAYMENT_REQUEST_PERMISSIONS = "paymentRequestPermissions";
    public static final String TRANSFER = "transfer";
    /**
     * The last constant of the list. Every field declared below has exactly one constant here, in
     * the same order.
     */
    public static final String PREVIEW = "preview";

    /**
     * by and receivedBy share the User type. Both start as null, and equals compares them through
     * User's own equals.
     */
    private User by = null;
    private EntityReference channel = null;
    private EntityReference accessClient = null;
    /**
     * customValues, installments, occurrences and authorizations are the four collection fields.
     * Each starts as an empty ArrayList, so its getter returns an empty list, not null, until a
     * setter replaces it.
     */
    private List<CustomFieldValue> customValues = new ArrayList<>();
    private User receivedBy = null;
    private Boolean received = null;
    /**
     * The status of each transaction kind lives in its own enum field, held side by side. Setting
     * one status does not clear the others, so several can be non-null at once.
     */
    private ScheduledPaymentStatusEnum scheduledPaymentStatus = null;
    /**
     * Compared in equals with BigDecimal.equals, which also weighs scale. A dueAmount of 10.0 is
     * not equal to one of 10.00, so otherwise identical views differ.
     */
    private BigDecimal dueAmount = null;
    private List<ScheduledPaymentInstallment> installments = new ArrayList<>();
    /**
     * Stored independently of the installments list and not derived from its size. A count of 3
     * alongside an empty list is accepted here as it is.
     */
    private Integer installmentsCount = null;
    private ScheduledPaymentPermissions scheduledPaymentPermissions = null;
    private RecurringPaymentStatusEnum recurringPaymentStatus = null;
    private DateTime nextOccurrenceDate = null;
    private TimeInterval occurrenceInterval = null;
    /**
     * Also kept apart from the occurrences list; the value is whatever the caller sets, and null
     * is a distinct state from zero under Objects.equals.
     */
    private Integer occurrencesCount = null;
    private List<RecurringPaymentOccurrence> occurrences = new ArrayList<>();
    private RecurringPaymentPermissions recurringPaymentPermissions = null;
    /**
     * Both chargeback fields hold Transfer, so equals, hashCode and toString go into Transfer's
     * own methods for them.
     */
    private Transfer originalTransfer = null;
    private Transfer chargebackTransfer = null;
    private String comments = null;
    private DateTime expirationDate = null;
    private String changeExpirationDateComments = null;
    private PaymentRequestStatusEnum paymentRequestStatus = null;
    private DateTime processDate = null;
    /**
     * The declared type is Transaction, the superclass of this class, so the field may also hold a
     * TransactionView, whose full nested fields then take part in equals, hashCode and toString.
     */
    private Transaction transaction = null;
    private String smsCode = null;
    private Boolean scheduled = null;
    private Boolean firstInstallmentIsImmediate = null;
    private ExternalPaymentStatusEnum externalPaymentStatus = null;
    private EntityReference toPrincipalType = null;
    private String toPrincipalValue = null;
    private TicketStatusEnum ticketStatus = null;
    private String cancelUrl = null;
    private String successUrl = null;
    private String payerPrincipal = null;
    private PasswordInput confirmationPasswordInput = null;
    /**
     * The same enum type serves two different settings, so swapping the calls to the two setters
     * compiles without any warning. Check which of the two fields is being set.
     */
    private TransactionSubjectsEnum usersWhichCanAddToContacts = null;
    private TransactionSubjectsEnum usersWhichCanViewProfile = null;
    private AuthorizationLevelData authorizationLevelData = null;
    private AuthorizationPermissions authorizationPermissions = null;
    private List<Authorization> authorizations = new ArrayList<>();
    private PaymentRequestPermissions paymentRequestPermissions = null;
    /**
     * transfer is declared as TransferView, while originalTransfer and chargebackTransfer are
     * declared as Transfer, so each is compared and printed through its own class.
     */
    private TransferView transfer = null;
    private PaymentPreview preview = null;

    /**
     * The user that actually performed the action
     */
    @ApiModelProperty(value = "The user that actually performed the action")
    @JsonProperty(BY)
    public User getBy() {
        // Jackson uses the annotation, so the JSON name is by, matching the constant, regardless
        // of how the getter name would otherwise be read.
        return by;
    }

    public void setBy(User by) {
        this.by = by;
    }

    /**
     * The channel through which the transaction was performed
     */
    @ApiModelProperty(value = "The channel through which the transaction was performed")
    @JsonProperty(CHANNEL)
    public EntityReference getChannel() {
        return channel;
    }

    public void setChannel(EntityReference channel) {
        this.channel = channel;
    }

    /**
     * The access client used to perform the transaction, if any
     */
    @ApiModelProperty(value = "The access client used to perform the transaction, if any")
    @JsonProperty(ACCESS_CLIENT)
    public EntityReference getAccessClient() {
        return accessClient;
    }

    public void setAccessClient(EntityReference accessClient) {
        this.accessClient = accessClient;
    }

    /**
     * The payment custom field values
     */
    @ApiModelProperty(value = "The payment custom field values")
    @JsonProperty(CUSTOM_VALUES)
    public List<CustomFieldValue> getCustomValues() {
        // Returns the stored list itself, not a copy. Adding or removing values through the result
        // changes this object, and with it its equals and hashCode results.
        return customValues;
    }

    public void setCustomValues(List<CustomFieldValue> customValues) {
        // Keeps the caller's list reference unchanged, so later edits the caller makes to that
        // list show up here. Passing null replaces the starting empty list with null.
        this.customValues = customValues;
    }

    /**
     * The operator or user that received the payment, if any
     */
    @ApiModelProperty(value = "The operator or user that received the payment, if any")
    @JsonProperty(RECEIVED_BY)
    public User getReceivedBy() {
        return receivedBy;
    }

    public void setReceivedBy(User receivedBy) {
        this.receivedBy = receivedBy;
    }

    /**
     * Indicates whether the payment was received through POS
     */
    @ApiModelProperty(value = "Indicates whether the payment was received through POS")
    @JsonProperty(RECEIVED)
    public Boolean getReceived() {
        // A Boolean wrapper with three states: null when never set, otherwise true or false. Code
        // that unboxes it to a primitive must handle null first.
        return received;
    }

    public void setReceived(Boolean received) {
        this.received = received;
    }

    /**
     * Only for scheduled payments: the status
     */
    @ApiModelProperty(value = "Only for scheduled payments: the status")
    @JsonProperty(SCHEDULED_PAYMENT_STATUS)
    public ScheduledPaymentStatusEnum getScheduledPaymentStatus() {
        return scheduledPaymentStatus;
    }

    public void setScheduledPaymentStatus(ScheduledPaymentStatusEnum scheduledPaymentStatus) {
        this.scheduledPaymentStatus = scheduledPaymentStatus;
    }

    /**
     * Only for scheduled payments: the amount still due
     */
    @ApiModelProperty(value = "Only for scheduled payments: the amount still due")
    @JsonProperty(DUE_AMOUNT)
    public BigDecimal getDueAmount() {
        return dueAmount;
    }

    public void setDueAmount(BigDecimal dueAmount) {
        this.dueAmount = dueAmount;
    }

    /**
     * Only for scheduled payments: the installments
     */
    @ApiModelProperty(value = "Only for scheduled payments: the installments")
    @JsonProperty(INSTALLMENTS)
    public List<ScheduledPaymentInstallment> getInstallments() {
        // Same sharing rule as the other list getters: the returned list is this object's own
        // list.
        return installments;
    }

    public void setInstallments(List<ScheduledPaymentInstallment> installments) {
        // The count in installmentsCount is not updated when this list is replaced, so the two
        // values are set separately.
        this.installments = installments;
    }

    /**
     * Only for scheduled payments or payment requests: the number of installments
     */
    @ApiModelProperty(value = "Only for scheduled payments or payment requests: the number of installments")
    @JsonProperty(INSTALLMENTS_COUNT)
    public Integer getInstallmentsCount() {
        return installmentsCount;
    }

    public void setInstallmentsCount(Integer installmentsCount) {
        this.installmentsCount = installmentsCount;
    }

    /**
     * Only for scheduled payments: the permissions over it
     */
    @ApiModelProperty(value = "Only for scheduled payments: the permissions over it")
    @JsonProperty(SCHEDULED_PAYMENT_PERMISSIONS)
    public ScheduledPaymentPermissions getScheduledPaymentPermissions() {
        return scheduledPaymentPermissions;
    }

    public void setScheduledPaymentPermissions(ScheduledPaymentPermissions scheduledPaymentPermissions) {
        this.scheduledPaymentPermissions = scheduledPaymentPermissions;
    }

    /**
     * Only for recurring payments: the status
     */
    @ApiModelProperty(value = "Only for recurring payments: the status")
    @JsonProperty(RECURRING_PAYMENT_STATUS)
    public RecurringPaymentStatusEnum getRecurringPaymentStatus() {
        return recurringPaymentStatus;
    }

    public void setRecurringPaymentStatus(RecurringPaymentStatusEnum recurringPaymentStatus) {
        this.recurringPaymentStatus = recurringPaymentStatus;
    }

    /**
     * Only for recurring payments: the date of the next occurrence
     */
    @ApiModelProperty(value = "Only for recurring payments: the date of the next occurrence")
    @JsonProperty(NEXT_OCCURRENCE_DATE)
    public DateTime getNextOccurrenceDate() {
        return nextOccurrenceDate;
    }

    public void setNextOccurrenceDate(DateTime nextOccurrenceDate) {
        this.nextOccurrenceDate = nextOccurrenceDate;
    }

    /**
     * Only for recurring payments: the interval between occurrences
     */
    @ApiModelProperty(value = "Only for recurring payments: the interval between occurrences")
    @JsonProperty(OCCURRENCE_INTERVAL)
    public TimeInterval getOccurrenceInterval() {
        return occurrenceInterval;
    }

    public void setOccurrenceInterval(TimeInterval occurrenceInterval) {
        this.occurrenceInterval = occurrenceInterval;
    }

    /**
     * Only for recurring payments: the total number of occurrences, or null when recurring until canceled
     */
    @ApiModelProperty(value = "Only for recurring payments: the total number of occurrences, or null when recurring until canceled")
    @JsonProperty(OCCURRENCES_COUNT)
    public Integer getOccurrencesCount() {
        return occurrencesCount;
    }

    public void setOccurrencesCount(Integer occurrencesCount) {
        this.occurrencesCount = occurrencesCount;
    }

    /**
     * Only for recurring payments: the occurrences
     */
    @ApiModelProperty(value = "Only for recurring payments: the occurrences")
    @JsonProperty(OCCURRENCES)
    public List<RecurringPaymentOccurrence> getOccurrences() {
        // Returns the live occurrences list. Mutating it also changes what equals and hashCode see
        // for this object.
        return occurrences;
    }

    public void setOccurrences(List<RecurringPaymentOccurrence> occurrences) {
        // Stores the given list reference as it is; nothing here updates occurrencesCount or
        // nextOccurrenceDate to match.
        this.occurrences = occurrences;
    }

    /**
     * Only for recurring payments: the permissions over it
     */
    @ApiModelProperty(value = "Only for recurring payments: the permissions over it")
    @JsonProperty(RECURRING_PAYMENT_PERMISSIONS)
    public RecurringPaymentPermissions getRecurringPaymentPermissions() {
        return recurringPaymentPermissions;
    }

    public void setRecurringPaymentPermissions(RecurringPaymentPermissions recurringPaymentPermissions) {
        this.recurringPaymentPermissions = recurringPaymentPermissions;
    }

    /**
     * Only for chargebacks: the transfer that was charged back
     */
    @ApiModelProperty(value = "Only for chargebacks: the transfer that was charged back")
    @JsonProperty(ORIGINAL_TRANSFER)
    public Transfer getOriginalTransfer() {
        return originalTransfer;
    }

    public void setOriginalTransfer(Transfer originalTransfer) {
        this.originalTransfer = originalTransfer;
    }

    /**
     * Only for chargebacks: the transfer that returned the amount
     */
    @ApiModelProperty(value = "Only for chargebacks: the transfer that returned the amount")
    @JsonProperty(CHARGEBACK_TRANSFER)
    public Transfer getChargebackTransfer() {
        return chargebackTransfer;
    }

    public void setChargebackTransfer(Transfer chargebackTransfer) {
        this.chargebackTransfer = chargebackTransfer;
    }

    /**
     * Only for payment requests, external payments: the comments given by the sender
     */
    @ApiModelProperty(value = "Only for payment requests, external payments: the comments given by the sender")
    @JsonProperty(COMMENTS)
    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Only for payment requests, external payments and tickets: the expiration date
     */
    @ApiModelProperty(value = "Only for payment requests, external payments and tickets: the expiration date")
    @JsonProperty(EXPIRATION_DATE)
    public DateTime getExpirationDate() {
        // expirationDate and processDate both use the project's DateTime type, so their equality
        // and printed text come from that class.
        return expirationDate;
    }

    public void setExpirationDate(DateTime expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     * Only for payment requests: the comments given when the expiration date was changed
     */
    @ApiModelProperty(value = "Only for payment requests: the comments given when the expiration date was changed")
    @JsonProperty(CHANGE_EXPIRATION_DATE_COMMENTS)
    public String getChangeExpirationDateComments() {
        return changeExpirationDateComments;
    }

    public void setChangeExpirationDateComments(String changeExpirationDateComments) {
        this.changeExpirationDateComments = changeExpirationDateComments;
    }

    /**
     * Only for payment requests: the status
     */
    @ApiModelProperty(value = "Only for payment requests: the status")
    @JsonProperty(PAYMENT_REQUEST_STATUS)
    public PaymentRequestStatusEnum getPaymentRequestStatus() {
        return paymentRequestStatus;
    }

    public void setPaymentRequestStatus(PaymentRequestStatusEnum paymentRequestStatus) {
        this.paymentRequestStatus = paymentRequestStatus;
    }

    /**
     * Only for payment requests, external payments and tickets: the date the transaction was processed
     */
    @ApiModelProperty(value = "Only for payment requests, external payments and tickets: the date the transaction was processed")
    @JsonProperty(PROCESS_DATE)
    public DateTime getProcessDate() {
        return processDate;
    }

    public void setProcessDate(DateTime processDate) {
        this.processDate = processDate;
    }

    /**
     * Only for payment requests, external payments and tickets: the generated transaction
     */
    @ApiModelProperty(value = "Only for payment requests, external payments and tickets: the generated transaction")
    @JsonProperty(TRANSACTION)
    public Transaction getTransaction() {
        return transaction;
    }

    public void setTransaction(Transaction transaction) {
        // Accepts any Transaction, and must not be given this same object: equals, hashCode and
        // toString would then call themselves on this field without end.
        this.transaction = transaction;
    }

    /**
     * Only for payment requests: the code that can be used to accept the request by SMS
     */
    @ApiModelProperty(value = "Only for payment requests: the code that can be used to accept the request by SMS")
    @JsonProperty(SMS_CODE)
    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    /**
     * Only for payment requests: whether the generated payment is scheduled
     */
    @ApiModelProperty(value = "Only for payment requests: whether the generated payment is scheduled")
    @JsonProperty(SCHEDULED)
    public Boolean getScheduled() {
        return scheduled;
    }

    public void setScheduled(Boolean scheduled) {
        // Like the other Boolean fields, this one is null until set, which equals treats as
        // different from false.
        this.scheduled = scheduled;
    }

    /**
     * Only for payment requests: whether the first installment is processed immediately
     */
    @ApiModelProperty(value = "Only for payment requests: whether the first installment is processed immediately")
    @JsonProperty(FIRST_INSTALLMENT_IS_IMMEDIATE)
    public Boolean getFirstInstallmentIsImmediate() {
        return firstInstallmentIsImmediate;
    }

    public void setFirstInstallmentIsImmediate(Boolean firstInstallmentIsImmediate) {
        this.firstInstallmentIsImmediate = firstInstallmentIsImmediate;
    }

    /**
     * Only for external payments: the status
     */
    @ApiModelProperty(value = "Only for external payments: the status")
    @JsonProperty(EXTERNAL_PAYMENT_STATUS)
    public ExternalPaymentStatusEnum getExternalPaymentStatus() {
        return externalPaymentStatus;
    }

    public void setExternalPaymentStatus(ExternalPaymentStatusEnum externalPaymentStatus) {
        this.externalPaymentStatus = externalPaymentStatus;
    }

    /**
     * Only for external payments: the principal type used to identify the destination user
     */
    @ApiModelProperty(value = "Only for external payments: the principal type used to identify the destination user")
    @JsonProperty(TO_PRINCIPAL_TYPE)
    public EntityReference getToPrincipalType() {
        return toPrincipalType;
    }

    public void setToPrincipalType(EntityReference toPrincipalType) {
        this.toPrincipalType = toPrincipalType;
    }

    /**
     * Only for external payments: the value identifying the destination user
     */
    @ApiModelProperty(value = "Only for external payments: the value identifying the destination user")
    @JsonProperty(TO_PRINCIPAL_VALUE)
    public String getToPrincipalValue() {
        return toPrincipalValue;
    }

    public void setToPrincipalValue(String toPrincipalValue) {
        this.toPrincipalValue = toPrincipalValue;
    }

    /**
     * Only for tickets: the status
     */
    @ApiModelProperty(value = "Only for tickets: the status")
    @JsonProperty(TICKET_STATUS)
    public TicketStatusEnum getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(TicketStatusEnum ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    /**
     * Only for tickets: the url the payer is redirected to when canceling
     */
    @ApiModelProperty(value = "Only for tickets: the url the payer is redirected to when canceling")
    @JsonProperty(CANCEL_URL)
    public String getCancelUrl() {
        return cancelUrl;
    }

    public void setCancelUrl(String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }

    /**
     * Only for tickets: the url the payer is redirected to after approving
     */
    @ApiModelProperty(value = "Only for tickets: the url the payer is redirected to after approving")
    @JsonProperty(SUCCESS_URL)
    public String getSuccessUrl() {
        return successUrl;
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    /**
     * Only for tickets: the principal identifying the payer
     */
    @ApiModelProperty(value = "Only for tickets: the principal identifying the payer")
    @JsonProperty(PAYER_PRINCIPAL)
    public String getPayerPrincipal() {
        return payerPrincipal;
    }

    public void setPayerPrincipal(String payerPrincipal) {
        this.payerPrincipal = payerPrincipal;
    }

    /**
     * If a confirmation password is needed for actions over this transaction, the data to input it
     */
    @ApiModelProperty(value = "If a confirmation password is needed for actions over this transaction, the data to input it")
    @JsonProperty(CONFIRMATION_PASSWORD_INPUT)
    public PasswordInput getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public void setConfirmationPasswordInput(PasswordInput confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    /**
     * Which users involved in the transaction can be added to the contacts
     */
    @ApiModelProperty(value = "Which users involved in the transaction can be added to the contacts")
    @JsonProperty(USERS_WHICH_CAN_ADD_TO_CONTACTS)
    public TransactionSubjectsEnum getUsersWhichCanAddToContacts() {
        return usersWhichCanAddToContacts;
    }

    public void setUsersWhichCanAddToContacts(TransactionSubjectsEnum usersWhichCanAddToContacts) {
        this.usersWhichCanAddToContacts = usersWhichCanAddToContacts;
    }

    /**
     * Which users involved in the transaction can have their profile viewed
     */
    @ApiModelProperty(value = "Which users involved in the transaction can have their profile viewed")
    @JsonProperty(USERS_WHICH_CAN_VIEW_PROFILE)
    public TransactionSubjectsEnum getUsersWhichCanViewProfile() {
        return usersWhichCanViewProfile;
    }

    public void setUsersWhichCanViewProfile(TransactionSubjectsEnum usersWhichCanViewProfile) {
        this.usersWhichCanViewProfile = usersWhichCanViewProfile;
    }

    /**
     * Only for payments pending authorization: data about the current authorization level
     */
    @ApiModelProperty(value = "Only for payments pending authorization: data about the current authorization level")
    @JsonProperty(AUTHORIZATION_LEVEL_DATA)
    public AuthorizationLevelData getAuthorizationLevelData() {
        return authorizationLevelData;
    }

    public void setAuthorizationLevelData(AuthorizationLevelData authorizationLevelData) {
        this.authorizationLevelData = authorizationLevelData;
    }

    /**
     * Only for payments pending authorization: the permissions over the authorization
     */
    @ApiModelProperty(value = "Only for payments pending authorization: the permissions over the authorization")
    @JsonProperty(AUTHORIZATION_PERMISSIONS)
    public AuthorizationPermissions getAuthorizationPermissions() {
        return authorizationPermissions;
    }

    public void setAuthorizationPermissions(AuthorizationPermissions authorizationPermissions) {
        this.authorizationPermissions = authorizationPermissions;
    }

    /**
     * Only for payments: the authorizations already given or denied
     */
    @ApiModelProperty(value = "Only for payments: the authorizations already given or denied")
    @JsonProperty(AUTHORIZATIONS)
    public List<Authorization> getAuthorizations() {
        // Returns the live authorizations list; callers that only read should not modify it, since
        // any change becomes part of this object's state.
        return authorizations;
    }

    public void setAuthorizations(List<Authorization> authorizations) {
        this.authorizations = authorizations;
    }

    /**
     * Only for payment requests: the permissions over it
     */
    @ApiModelProperty(value = "Only for payment requests: the permissions over it")
    @JsonProperty(PAYMENT_REQUEST_PERMISSIONS)
    public PaymentRequestPermissions getPaymentRequestPermissions() {
        return paymentRequestPermissions;
    }

    public void setPaymentRequestPermissions(PaymentRequestPermissions paymentRequestPermissions) {
        this.paymentRequestPermissions = paymentRequestPermissions;
    }

    /**
     * Only for direct payments: the generated transfer
     */
    @ApiModelProperty(value = "Only for direct payments: the generated transfer")
    @JsonProperty(TRANSFER)
    public TransferView getTransfer() {
        return transfer;
    }

    public void setTransfer(TransferView transfer) {
        // The value is stored by reference, so later changes to the TransferView object are
        // visible through getTransfer and affect equals and hashCode.
        this.transfer = transfer;
    }

    /**
     * Only for tickets: a preview of the payment that will be generated on approval
     */
    @ApiModelProperty(value = "Only for tickets: a preview of the payment that will be generated on approval")
    @JsonProperty(PREVIEW)
    public PaymentPreview getPreview() {
        return preview;
    }

    public void setPreview(PaymentPreview preview) {
        this.preview = preview;
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-cut: the same reference is equal without comparing the forty-four fields.
        if (this == o) {
            return true;
        }
        // instanceof accepts subclasses of TransactionView too; they are then compared on the
        // fields below.
        if (o == null || !(o instanceof TransactionView)) {
            return false;
        }
        // Fields inherited from Transaction are compared first through Transaction.equals; the
        // fields of this class are checked only when those match.
        if (!super.equals(o)) {
            return false;
        }
        TransactionView transactionView = (TransactionView) o;
        // Each field is compared with Objects.equals, so two nulls are equal. The && chain stops
        // at the first difference, and list fields compare element by element in order.
        return Objects.equals(this.by, transactionView.by) &&
                Objects.equals(this.channel, transactionView.channel) &&
                Objects.equals(this.accessClient, transactionView.accessClient) &&
                Objects.equals(this.customValues, transactionView.customValues) &&
                Objects.equals(this.receivedBy, transactionView.receivedBy) &&
                Objects.equals(this.received, transactionView.received) &&
                Objects.equals(this.scheduledPaymentStatus, transactionView.scheduledPaymentStatus) &&
                Objects.equals(this.dueAmount, transactionView.dueAmount) &&
                Objects.equals(this.installments, transactionView.installments) &&
                Objects.equals(this.installmentsCount, transactionView.installmentsCount) &&
                Objects.equals(this.scheduledPaymentPermissions, transactionView.scheduledPaymentPermissions) &&
                Objects.equals(this.recurringPaymentStatus, transactionView.recurringPaymentStatus) &&
                Objects.equals(this.nextOccurrenceDate, transactionView.nextOccurrenceDate) &&
                Objects.equals(this.occurrenceInterval, transactionView.occurrenceInterval) &&
                Objects.equals(this.occurrencesCount, transactionView.occurrencesCount) &&
                Objects.equals(this.occurrences, transactionView.occurrences) &&
                Objects.equals(this.recurringPaymentPermissions, transactionView.recurringPaymentPermissions) &&
                Objects.equals(this.originalTransfer, transactionView.originalTransfer) &&
                Objects.equals(this.chargebackTransfer, transactionView.chargebackTransfer) &&
                Objects.equals(this.comments, transactionView.comments) &&
                Objects.equals(this.expirationDate, transactionView.expirationDate) &&
                Objects.equals(this.changeExpirationDateComments, transactionView.changeExpirationDateComments) &&
                Objects.equals(this.paymentRequestStatus, transactionView.paymentRequestStatus) &&
                Objects.equals(this.processDate, transactionView.processDate) &&
                Objects.equals(this.transaction, transactionView.transaction) &&
                Objects.equals(this.smsCode, transactionView.smsCode) &&
                Objects.equals(this.scheduled, transactionView.scheduled) &&
                Objects.equals(this.firstInstallmentIsImmediate, transactionView.firstInstallmentIsImmediate) &&
                Objects.equals(this.externalPaymentStatus, transactionView.externalPaymentStatus) &&
                Objects.equals(this.toPrincipalType, transactionView.toPrincipalType) &&
                Objects.equals(this.toPrincipalValue, transactionView.toPrincipalValue) &&
                Objects.equals(this.ticketStatus, transactionView.ticketStatus) &&
                Objects.equals(this.cancelUrl, transactionView.cancelUrl) &&
                Objects.equals(this.successUrl, transactionView.successUrl) &&
                Objects.equals(this.payerPrincipal, transactionView.payerPrincipal) &&
                Objects.equals(this.confirmationPasswordInput, transactionView.confirmationPasswordInput) &&
                Objects.equals(this.usersWhichCanAddToContacts, transactionView.usersWhichCanAddToContacts) &&
                Objects.equals(this.usersWhichCanViewProfile, transactionView.usersWhichCanViewProfile) &&
                Objects.equals(this.authorizationLevelData, transactionView.authorizationLevelData) &&
                Objects.equals(this.authorizationPermissions, transactionView.authorizationPermissions) &&
                Objects.equals(this.authorizations, transactionView.authorizations) &&
                Objects.equals(this.paymentRequestPermissions, transactionView.paymentRequestPermissions) &&
                Objects.equals(this.transfer, transactionView.transfer) &&
                Objects.equals(this.preview, transactionView.preview);
    }

    @Override
    public int hashCode() {
        // Combines the superclass hash with the same forty-four fields that equals compares, which
        // keeps equal objects at equal hashes. Since every field has a setter, changing one after
        // the object is stored in a HashSet or used as a HashMap key leaves it under its old hash.
        return Objects.hash(super.hashCode(), by, channel, accessClient, customValues, receivedBy, received, scheduledPaymentStatus, dueAmount, installments, installmentsCount, scheduledPaymentPermissions, recurringPaymentStatus, nextOccurrenceDate, occurrenceInterval, occurrencesCount, occurrences, recurringPaymentPermissions, originalTransfer, chargebackTransfer, comments, expirationDate, changeExpirationDateComments, paymentRequestStatus, processDate, transaction, smsCode, scheduled, firstInstallmentIsImmediate, externalPaymentStatus, toPrincipalType, toPrincipalValue, ticketStatus, cancelUrl, successUrl, payerPrincipal, confirmationPasswordInput, usersWhichCanAddToContacts, usersWhichCanViewProfile, authorizationLevelData, authorizationPermissions, authorizations, paymentRequestPermissions, transfer, preview);
    }

    @Override
    public String toString() {
        // Builds a multi-line dump: a header line, the superclass text on its own indented line,
        // one "name: value" line per field in declaration order, then a closing brace.
        StringBuilder sb = new StringBuilder();
        sb.append("class TransactionView {\n");
        // The superclass text may itself span several lines. Passing it through toIndentedString
        // shifts each of those lines four spaces so they stay nested under this object.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    by: ").append(toIndentedString(by)).append("\n");
        sb.append("    channel: ").append(toIndentedString(channel)).append("\n");
        sb.append("    accessClient: ").append(toIndentedString(accessClient)).append("\n");
        sb.append("    customValues: ").append(toIndentedString(customValues)).append("\n");
        sb.append("    receivedBy: ").append(toIndentedString(receivedBy)).append("\n");
        sb.append("    received: ").append(toIndentedString(received)).append("\n");
        sb.append("    scheduledPaymentStatus: ").append(toIndentedString(scheduledPaymentStatus)).append("\n");
        sb.append("    dueAmount: ").append(toIndentedString(dueAmount)).append("\n");
        sb.append("    installments: ").append(toIndentedString(installments)).append("\n");
        sb.append("    installmentsCount: ").append(toIndentedString(installmentsCount)).append("\n");
        sb.append("    scheduledPaymentPermissions: ").append(toIndentedString(scheduledPaymentPermissions)).append("\n");
        sb.append("    recurringPaymentStatus: ").append(toIndentedString(recurringPaymentStatus)).append("\n");
        sb.append("    nextOccurrenceDate: ").append(toIndentedString(nextOccurrenceDate)).append("\n");
        sb.append("    occurrenceInterval: ").append(toIndentedString(occurrenceInterval)).append("\n");
        sb.append("    occurrencesCount: ").append(toIndentedString(occurrencesCount)).append("\n");
        sb.append("    occurrences: ").append(toIndentedString(occurrences)).append("\n");
        sb.append("    recurringPaymentPermissions: ").append(toIndentedString(recurringPaymentPermissions)).append("\n");
        sb.append("    originalTransfer: ").append(toIndentedString(originalTransfer)).append("\n");
        sb.append("    chargebackTransfer: ").append(toIndentedString(chargebackTransfer)).append("\n");
        sb.append("    comments: ").append(toIndentedString(comments)).append("\n");
        sb.append("    expirationDate: ").append(toIndentedString(expirationDate)).append("\n");
        sb.append("    changeExpirationDateComments: ").append(toIndentedString(changeExpirationDateComments)).append("\n");
        sb.append("    paymentRequestStatus: ").append(toIndentedString(paymentRequestStatus)).append("\n");
        sb.append("    processDate: ").append(toIndentedString(processDate)).append("\n");
        // If the nested transaction prints three lines, such as a header, an id line and a brace,
        // the second and third lines are shifted four more spaces. The result sits one level
        // deeper than this object's own fields.
        sb.append("    transaction: ").append(toIndentedString(transaction)).append("\n");
        sb.append("    smsCode: ").append(toIndentedString(smsCode)).append("\n");
        sb.append("    scheduled: ").append(toIndentedString(scheduled)).append("\n");
        sb.append("    firstInstallmentIsImmediate: ").append(toIndentedString(firstInstallmentIsImmediate)).append("\n");
        sb.append("    externalPaymentStatus: ").append(toIndentedString(externalPaymentStatus)).append("\n");
        sb.append("    toPrincipalType: ").append(toIndentedString(toPrincipalType)).append("\n");
        sb.append("    toPrincipalValue: ").append(toIndentedString(toPrincipalValue)).append("\n");
        sb.append("    ticketStatus: ").append(toIndentedString(ticketStatus)).append("\n");
        sb.append("    cancelUrl: ").append(toIndentedString(cancelUrl)).append("\n");
        sb.append("    successUrl: ").append(toIndentedString(successUrl)).append("\n");
        sb.append("    payerPrincipal: ").append(toIndentedString(payerPrincipal)).append("\n");
        sb.append("    confirmationPasswordInput: ").append(toIndentedString(confirmationPasswordInput)).append("\n");
        sb.append("    usersWhichCanAddToContacts: ").append(toIndentedString(usersWhichCanAddToContacts)).append("\n");
        sb.append("    usersWhichCanViewProfile: ").append(toIndentedString(usersWhichCanViewProfile)).append("\n");
        sb.append("    authorizationLevelData: ").append(toIndentedString(authorizationLevelData)).append("\n");
        sb.append("    authorizationPermissions: ").append(toIndentedString(authorizationPermissions)).append("\n");
        sb.append("    authorizations: ").append(toIndentedString(authorizations)).append("\n");
        sb.append("    paymentRequestPermissions: ").append(toIndentedString(paymentRequestPermissions)).append("\n");
        sb.append("    transfer: ").append(toIndentedString(transfer)).append("\n");
        sb.append("    preview: ").append(toIndentedString(preview)).append("\n");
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
        // Inserts four spaces after every line break, so the text a, newline, b becomes a,
        // newline, four spaces, b. The first line is left alone because the caller has already
        // appended its indent.
        return o.toString().replace("\n", "\n    ");
    }
}
