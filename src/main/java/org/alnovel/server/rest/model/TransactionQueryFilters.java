package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Request model for a transaction search. Every field is optional, and a field left at its default
 * adds no criterion. List fields start as empty lists rather than null, so callers can iterate or
 * append without a null check. The setters store the given list reference as is, so later changes
 * the caller makes to that list are seen here.
 */
@ApiModel(description = "Query filters for transactions")
public class TransactionQueryFilters extends QueryFilters implements RestModel
{
  /**
   * Each entry is a reference string to an account type. Nothing in this class checks or parses
   * the strings.
   */
  private List<String> accountTypes = new ArrayList<String>();

  /**
   * Holds at most a lower and an upper bound, in that order. One element gives only a lower bound.
   * The list size is not enforced here, so any extra elements are kept and compared but never
   * trimmed.
   */
  private List<DateTime> datePeriod = new ArrayList<DateTime>();

  /**
   * Null means no transaction number filter. An empty string is a distinct value and is kept as
   * given.
   */
  private String transactionNumber = null;

  private String user = null;

  /**
   * The property text says groups, by, broker and channels only apply when the caller is
   * authenticated as administrator. This class stores them regardless of the caller, so that rule
   * has to be applied where the filter is used.
   */
  private List<String> groups = new ArrayList<String>();

  private String by = null;

  private String broker = null;

  private List<String> transferTypes = new ArrayList<String>();

  private List<String> channels = new ArrayList<String>();

  private List<String> accessClients = new ArrayList<String>();

  /**
   * A single value, not a list, so only one direction can be requested at a time. Null leaves
   * direction unfiltered.
   */
  private TransferDirectionEnum direction = null;

  /**
   * Kind values select which transactions match. The status lists below are each described as
   * applying only to one kind.
   */
  private List<TransactionKind> kinds = new ArrayList<TransactionKind>();

  /**
   * The five status lists are independent. Setting one of them does not add its matching kind to
   * the kinds list.
   */
  private List<TicketStatusEnum> ticketStatuses = new ArrayList<TicketStatusEnum>();

  private List<RecurringPaymentStatusEnum> recurringPaymentStatuses = new ArrayList<RecurringPaymentStatusEnum>();

  private List<ScheduledPaymentStatusEnum> scheduledPaymentStatuses = new ArrayList<ScheduledPaymentStatusEnum>();

  private List<PaymentRequestStatusEnum> paymentRequestStatuses = new ArrayList<PaymentRequestStatusEnum>();

  private List<ExternalPaymentStatusEnum> externalPaymentStatuses = new ArrayList<ExternalPaymentStatusEnum>();

  public static final String ACCOUNT_TYPES = "accountTypes";

  public static final String DATE_PERIOD = "datePeriod";

  public static final String TRANSACTION_NUMBER = "transactionNumber";

  public static final String USER = "user";

  public static final String GROUPS = "groups";

  public static final String BY = "by";

  public static final String BROKER = "broker";

  public static final String TRANSFER_TYPES = "transferTypes";

  public static final String CHANNELS = "channels";

  public static final String ACCESS_CLIENTS = "accessClients";

  public static final String DIRECTION = "direction";

  public static final String KINDS = "kinds";

  public static final String TICKET_STATUSES = "ticketStatuses";

  public static final String RECURRING_PAYMENT_STATUSES = "recurringPaymentStatuses";

  public static final String SCHEDULED_PAYMENT_STATUSES = "scheduledPaymentStatuses";

  public static final String PAYMENT_REQUEST_STATUSES = "paymentRequestStatuses";

  public static final String EXTERNAL_PAYMENT_STATUSES = "externalPaymentStatuses";

  /**
   * Retrieves the account types
   **/
  @ApiModelProperty(value = "The account types")
  @JsonProperty(value = "accountTypes")
  public List<String> getAccountTypes()
  {
    return accountTypes;
  }

  /**
   * A null argument is stored as null, which replaces the empty default. Later callers of the
   * getter must then cope with null.
   */
  public void setAccountTypes(List<String> accountTypes)
  {
    this.accountTypes = accountTypes;
  }

  /**
   * Retrieves the minimum / maximum transaction date.
Is expressed an array, with the lower bound as first element, and
the upper bound as second element. When only one element, will have
just the lower bound. To specify only the upper bound, prefix the value
with a comma.

   **/
  @ApiModelProperty(value = "The minimum / maximum transaction date.\n" +
    "Is expressed an array, with the lower bound as first element, and\n" +
    "the upper bound as second element. When only one element, will have\n" +
    "just the lower bound. To specify only the upper bound, prefix the value\n" +
    "with a comma.\n")
  @JsonProperty(value = "datePeriod")
  public List<DateTime> getDatePeriod()
  {
    return datePeriod;
  }

  /**
   * Stored without validation. Order, element count and lower not after upper are left to the
   * consumer.
   */
  public void setDatePeriod(List<DateTime> datePeriod)
  {
    this.datePeriod = datePeriod;
  }

  /**
   * Retrieves the the transaction number of the matching transfer
   **/
  @ApiModelProperty(value = "The transaction number of the matching transfer\n")
  @JsonProperty(value = "transactionNumber")
  public String getTransactionNumber()
  {
    return transactionNumber;
  }

  public void setTransactionNumber(String transactionNumber)
  {
    this.transactionNumber = transactionNumber;
  }

  /**
   * Retrieves the reference a user that should have either received / performed the
transfer.

   **/
  @ApiModelProperty(value = "Reference a user that should have either received / performed the\n" +
    "transfer.\n")
  @JsonProperty(value = "user")
  public String getUser()
  {
    return user;
  }

  public void setUser(String user)
  {
    this.user = user;
  }

  /**
   * Retrieves the reference to the user group used to perform / receive the transfer.
Only taken into account if authenticated as administrator.

   **/
  @ApiModelProperty(value = "Reference to the user group used to perform / receive the transfer.\n" +
    "Only taken into account if authenticated as administrator.\n")
  @JsonProperty(value = "groups")
  public List<String> getGroups()
  {
    return groups;
  }

  public void setGroups(List<String> groups)
  {
    this.groups = groups;
  }

  /**
   * Retrieves the reference to the user that was authenticated when the transfer was
performed. Is only taken into account if authenticated as
administrator.

   **/
  @ApiModelProperty(value = "Reference to the user that was authenticated when the transfer was\n" +
    "performed. Is only taken into account if authenticated as\n" +
    "administrator.\n")
  @JsonProperty(value = "by")
  public String getBy()
  {
    return by;
  }

  public void setBy(String by)
  {
    this.by = by;
  }

  /**
   * Retrieves the reference to the broker of users involved in transfers. Is only
taken into account if authenticated as administrator.

   **/
  @ApiModelProperty(value = "Reference to the broker of users involved in transfers. Is only\n" +
    "taken into account if authenticated as administrator.\n")
  @JsonProperty(value = "broker")
  public String getBroker()
  {
    return broker;
  }

  public void setBroker(String broker)
  {
    this.broker = broker;
  }

  /**
   * Retrieves the reference to the transfer types for filter. May be either the
internal id or qualified transfer type internal name, in the
format `accountType.transferType`.

   **/
  @ApiModelProperty(value = "Reference to the transfer types for filter. May be either the\n" +
    "internal id or qualified transfer type internal name, in the\n" +
    "format `accountType.transferType`.\n")
  @JsonProperty(value = "transferTypes")
  public List<String> getTransferTypes()
  {
    return transferTypes;
  }

  public void setTransferTypes(List<String> transferTypes)
  {
    this.transferTypes = transferTypes;
  }

  /**
   * Retrieves the reference to the channel used to perform / receive the transfer.
Only taken into account if authenticated as administrator.

   **/
  @ApiModelProperty(value = "Reference to the channel used to perform / receive the transfer.\n" +
    "Only taken into account if authenticated as administrator.\n")
  @JsonProperty(value = "channels")
  public List<String> getChannels()
  {
    return channels;
  }

  public void setChannels(List<String> channels)
  {
    this.channels = channels;
  }

  /**
   * Retrieves the references to access clients (id or token) used to perform / receive 
the transfer.

   **/
  @ApiModelProperty(value = "References to access clients (id or token) used to perform / receive \n" +
    "the transfer.\n")
  @JsonProperty(value = "accessClients")
  public List<String> getAccessClients()
  {
    return accessClients;
  }

  public void setAccessClients(List<String> accessClients)
  {
    this.accessClients = accessClients;
  }

  /**
   * Retrieves the indicates whether from an account POV a transfer is a credit or debit Possible values are:
* credit: The transfer impacts the balance positively
* debit: The transfer impacts the balance negatively

   **/
  @ApiModelProperty(value = "Indicates whether from an account POV a transfer is a credit or debit Possible values are:\n" +
    "* credit: The transfer impacts the balance positively\n" +
    "* debit: The transfer impacts the balance negatively\n")
  @JsonProperty(value = "direction")
  public TransferDirectionEnum getDirection()
  {
    return direction;
  }

  public void setDirection(TransferDirectionEnum direction)
  {
    this.direction = direction;
  }

  /**
   * Retrieves the the kind of a transaction  Possibles values for each array element are:
* chargeback: Chargeback of a given transfer
* externalPayment: A payment to an external user
* import: An imported transaction
* order: Transaction generated by confirming an order
* payment: A direct payment
* paymentRequest: A request for another user to accept a payment 
* recurringPayment: A payment which is processed again periodically
* scheduledPayment: A scheduled payment which is either a payment scheduled for a future date or has multiple installments
* ticket: A payment whose the payer is unknown

   **/
  @ApiModelProperty(value = "The kind of a transaction  Possibles values for each array element are:\n" +
    "* chargeback: Chargeback of a given transfer\n" +
    "* externalPayment: A payment to an external user\n" +
    "* import: An imported transaction\n" +
    "* order: Transaction generated by confirming an order\n" +
    "* payment: A direct payment\n" +
    "* paymentRequest: A request for another user to accept a payment \n" +
    "* recurringPayment: A payment which is processed again periodically\n" +
    "* scheduledPayment: A scheduled payment which is either a payment scheduled for a future date or has multiple installments\n" +
    "* ticket: A payment whose the payer is unknown\n")
  @JsonProperty(value = "kinds")
  public List<TransactionKind> getKinds()
  {
    return kinds;
  }

  public void setKinds(List<TransactionKind> kinds)
  {
    this.kinds = kinds;
  }

  /**
   * Retrieves the statuses used as search criteria applied only to transactions of kind `ticket`. Possibles values for each array element are:
* approved: The ticket was approved by the payer and is waiting to be processed by the receiver to generate the payment
* canceled: The ticket was canceled by the receiver before being approved
* expired: The ticket has expired without being approved by a payer or canceled by the receiver until the expiration date
* open: The ticket was created, but not approved yet
* processed: The ticket was approved and processed and the payment was generated

   **/
  @ApiModelProperty(value = "Statuses used as search criteria applied only to transactions of kind `ticket`. Possibles values for each array element are:\n" +
    "* approved: The ticket was approved by the payer and is waiting to be processed by the receiver to generate the payment\n" +
    "* canceled: The ticket was canceled by the receiver before being approved\n" +
    "* expired: The ticket has expired without being approved by a payer or canceled by the receiver until the expiration date\n" +
    "* open: The ticket was created, but not approved yet\n" +
    "* processed: The ticket was approved and processed and the payment was generated\n")
  @JsonProperty(value = "ticketStatuses")
  public List<TicketStatusEnum> getTicketStatuses()
  {
    return ticketStatuses;
  }

  public void setTicketStatuses(List<TicketStatusEnum> ticketStatuses)
  {
    this.ticketStatuses = ticketStatuses;
  }

  /**
   * Retrieves the statuses used as search criteria applied only to transactions of kind `recurringPayment`. Possibles values for each array element are:
* canceled: The recurring payment was manually canceled
* closed: The recurring payment is closed, as the last scheduled occurrence was processed
* open: The recurring payment is open, as there are more future occurrences

   **/
  @ApiModelProperty(value = "Statuses used as search criteria applied only to transactions of kind `recurringPayment`. Possibles values for each array element are:\n" +
    "* canceled: The recurring payment was manually canceled\n" +
    "* closed: The recurring payment is closed, as the last scheduled occurrence was processed\n" +
    "* open: The recurring payment is open, as there are more future occurrences\n")
  @JsonProperty(value = "recurringPaymentStatuses")
  public List<RecurringPaymentStatusEnum> getRecurringPaymentStatuses()
  {
    return recurringPaymentStatuses;
  }

  public void setRecurringPaymentStatuses(List<RecurringPaymentStatusEnum> recurringPaymentStatuses)
  {
    this.recurringPaymentStatuses = recurringPaymentStatuses;
  }

  /**
   * Retrieves the statuses used as search criteria applied only to transactions of kind `scheduledPayment`. Possibles values for each array element are:
* blocked: The scheduled payment is blocked - won't have any installment processed until being unblocked again
* canceled: The scheduled payment, as well as all open installments were canceled
* closed: The scheduled payment is closed
* open: The scheduled payment has open installments

   **/
  @ApiModelProperty(value = "Statuses used as search criteria applied only to transactions of kind `scheduledPayment`. Possibles values for each array element are:\n" +
    "* blocked: The scheduled payment is blocked - won't have any installment processed until being unblocked again\n" +
    "* canceled: The scheduled payment, as well as all open installments were canceled\n" +
    "* closed: The scheduled payment is closed\n" +
    "* open: The scheduled payment has open installments\n")
  @JsonProperty(value = "scheduledPaymentStatuses")
  public List<ScheduledPaymentStatusEnum> getScheduledPaymentStatuses()
  {
    return scheduledPaymentStatuses;
  }

  public void setScheduledPaymentStatuses(List<ScheduledPaymentStatusEnum> scheduledPaymentStatuses)
  {
    this.scheduledPaymentStatuses = scheduledPaymentStatuses;
  }

  /**
   * Retrieves the statuses used as search criteria applied only to transactions of kind `paymentRequest`.   Possibles values for each array element are:
* canceled: The payment request was canceled
* denied: The payment request was denied by the receiver
* expired: The payment request has expired - the received did not respond until the expiration date
* open: The payment request is open and can be accepted
* processed: The payment request was processed, and either a direct or scheduled payment was created from it
* scheduled: The payment request has been accepted, and scheduled for processing on a future date

   **/
  @ApiModelProperty(value = "Statuses used as search criteria applied only to transactions of kind `paymentRequest`.   Possibles values for each array element are:\n" +
    "* canceled: The payment request was canceled\n" +
    "* denied: The payment request was denied by the receiver\n" +
    "* expired: The payment request has expired - the received did not respond until the expiration date\n" +
    "* open: The payment request is open and can be accepted\n" +
    "* processed: The payment request was processed, and either a direct or scheduled payment was created from it\n" +
    "* scheduled: The payment request has been accepted, and scheduled for processing on a future date\n")
  @JsonProperty(value = "paymentRequestStatuses")
  public List<PaymentRequestStatusEnum> getPaymentRequestStatuses()
  {
    return paymentRequestStatuses;
  }

  public void setPaymentRequestStatuses(List<PaymentRequestStatusEnum> paymentRequestStatuses)
  {
    this.paymentRequestStatuses = paymentRequestStatuses;
  }

  /**
   * Retrieves the statuses used as search criteria applied only to transactions of kind `externalPayment`.   Possibles values for each array element are:
* canceled: The external payment was canceled
* expired: The external payment has expired without the destination user activation
* failed: The external payment has failed processing
* pending: The external payment is pending, awaiting the destination user to be activated in Alnovel
* processed: The external payment was processed, and the destination payment was created

   **/
  @ApiModelProperty(value = "Statuses used as search criteria applied only to transactions of kind `externalPayment`.   Possibles values for each array element are:\n" +
    "* canceled: The external payment was canceled\n" +
    "* expired: The external payment has expired without the destination user activation\n" +
    "* failed: The external payment has failed processing\n" +
    "* pending: The external payment is pending, awaiting the destination user to be activated in Alnovel\n" +
    "* processed: The external payment was processed, and the destination payment was created\n")
  @JsonProperty(value = "externalPaymentStatuses")
  public List<ExternalPaymentStatusEnum> getExternalPaymentStatuses()
  {
    return externalPaymentStatuses;
  }

  public void setExternalPaymentStatuses(List<ExternalPaymentStatusEnum> externalPaymentStatuses)
  {
    this.externalPaymentStatuses = externalPaymentStatuses;
  }

  /**
   * The equality check compares the inherited QueryFilters state through super.equals, then every
   * field of this class. List fields compare by element and order, so the same values in a
   * different order are not equal, and null is not equal to an empty list.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The check uses instanceof rather than getClass. A subclass instance can therefore pass this
    // test, and symmetry then depends on that subclass's own equals.
    if (o == null || !(o instanceof TransactionQueryFilters)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TransactionQueryFilters transactionQueryFilters = (TransactionQueryFilters) o;
    if(Objects.equals(accountTypes, transactionQueryFilters.accountTypes) && 
    	Objects.equals(datePeriod, transactionQueryFilters.datePeriod) && 
    	Objects.equals(transactionNumber, transactionQueryFilters.transactionNumber) && 
    	Objects.equals(user, transactionQueryFilters.user) && 
    	Objects.equals(groups, transactionQueryFilters.groups) && 
    	Objects.equals(by, transactionQueryFilters.by) && 
    	Objects.equals(broker, transactionQueryFilters.broker) && 
    	Objects.equals(transferTypes, transactionQueryFilters.transferTypes) && 
    	Objects.equals(channels, transactionQueryFilters.channels) && 
    	Objects.equals(accessClients, transactionQueryFilters.accessClients) && 
    	Objects.equals(direction, transactionQueryFilters.direction) && 
    	Objects.equals(kinds, transactionQueryFilters.kinds) && 
    	Objects.equals(ticketStatuses, transactionQueryFilters.ticketStatuses) && 
    	Objects.equals(recurringPaymentStatuses, transactionQueryFilters.recurringPaymentStatuses) && 
    	Objects.equals(scheduledPaymentStatuses, transactionQueryFilters.scheduledPaymentStatuses) && 
    	Objects.equals(paymentRequestStatuses, transactionQueryFilters.paymentRequestStatuses) && 
    	Objects.equals(externalPaymentStatuses, transactionQueryFilters.externalPaymentStatuses)) {
      return true;
    }
    return false;
  }

  /**
   * This hash skips super.hashCode even though equals consults super.equals. Objects that are
   * equal still hash the same, because equal objects have equal fields here. Objects that differ
   * only in inherited state may collide.
   */
  @Override
  public int hashCode() {
    return Objects.hash(accountTypes, datePeriod, transactionNumber, user, groups, by, broker, transferTypes, channels, accessClients, direction, kinds, ticketStatuses, recurringPaymentStatuses, scheduledPaymentStatuses, paymentRequestStatuses, externalPaymentStatuses);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TransactionQueryFilters {\n");
    // The parent's text is indented so that its own multi-line output nests under this class
    // block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    accountTypes: ").append(toIndentedString(accountTypes)).append("\n");
    sb.append("    datePeriod: ").append(toIndentedString(datePeriod)).append("\n");
    sb.append("    transactionNumber: ").append(toIndentedString(transactionNumber)).append("\n");
    sb.append("    user: ").append(toIndentedString(user)).append("\n");
    sb.append("    groups: ").append(toIndentedString(groups)).append("\n");
    sb.append("    by: ").append(toIndentedString(by)).append("\n");
    sb.append("    broker: ").append(toIndentedString(broker)).append("\n");
    sb.append("    transferTypes: ").append(toIndentedString(transferTypes)).append("\n");
    sb.append("    channels: ").append(toIndentedString(channels)).append("\n");
    sb.append("    accessClients: ").append(toIndentedString(accessClients)).append("\n");
    sb.append("    direction: ").append(toIndentedString(direction)).append("\n");
    sb.append("    kinds: ").append(toIndentedString(kinds)).append("\n");
    sb.append("    ticketStatuses: ").append(toIndentedString(ticketStatuses)).append("\n");
    sb.append("    recurringPaymentStatuses: ").append(toIndentedString(recurringPaymentStatuses)).append("\n");
    sb.append("    scheduledPaymentStatuses: ").append(toIndentedString(scheduledPaymentStatuses)).append("\n");
    sb.append("    paymentRequestStatuses: ").append(toIndentedString(paymentRequestStatuses)).append("\n");
    sb.append("    externalPaymentStatuses: ").append(toIndentedString(externalPaymentStatuses)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Returns the literal text "null" so the output shows unset fields instead of throwing.
    if (o == null) {
      return "null";
    }
    // Example: "a\nb" becomes "a\n    b". Each nested line is shifted by four spaces to line up
    // under its field label.
    return o.toString().replace("\n", "\n    ");
  }
}
