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
 * Base definitions for searching transfers
 *
 */
@ApiModel(description = "Base definitions for searching transfers")
public abstract class BaseTransferQueryFilters extends QueryFilters   implements RestModel   {

	/**
	 * Stays empty, not null, when no value is given. An empty list applies no date bound. Index 0
	 * is the lower bound and index 1 the upper bound.
	 */
	private List<DateTime> datePeriod = new ArrayList<>();
	private List<String> transferFilters = new ArrayList<>();
	private List<String> transferTypes = new ArrayList<>();
	private String transactionNumber = null;
	private String user = null;
	private List<String> groups = new ArrayList<>();
	private String by = null;
	private String broker = null;
	private List<String> channels = new ArrayList<>();
	private List<String> excludedIds = new ArrayList<>();
	private List<String> accessClients = new ArrayList<>();
	/**
	 * Null means the request leaves this flag unset, which differs from an explicit false. Keep it
	 * boxed so the three states stay distinct.
	 */
	private Boolean includeGeneratedByAccessClient = null;
	/**
	 * Index 0 holds the minimum amount and index 1 the maximum. A one-element list sets only the
	 * minimum. The empty default applies no amount bound.
	 */
	private List<BigDecimal> amountRange = new ArrayList<>();
	private List<TransferKind> transferKinds = new ArrayList<>();
	/**
	 * Tri-state: true keeps only charged-back transfers, false keeps only those not charged back,
	 * and null leaves this criterion out.
	 */
	private Boolean chargedBack = null;
	private List<String> statuses = new ArrayList<>();
	/**
	 * Null means no ordering was requested. Any set value is one of the AccountHistoryOrderByEnum
	 * constants.
	 */
	private AccountHistoryOrderByEnum orderBy = null;
	 
	/**
	 * The minimum / maximum transfer date. 
	 * Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.
	 */
	@ApiModelProperty(value = "The minimum / maximum transfer date.\nIs expressed an array, with the lower bound as first element, and\nthe upper bound as second element. When only one element, will have\njust the lower bound. To specify only the upper bound, prefix the value\nwith a comma.\n")
	@JsonProperty(value = DATE_PERIOD)
	public List<DateTime> getDatePeriod() {
		return datePeriod;
	}

	/**
	 * The list is stored as given, not copied, so later changes to the caller's list show up here.
	 * Passing null replaces the empty default with null, and equals and hashCode treat that as
	 * different from an empty list.
	 */
	public void setDatePeriod(List<DateTime> datePeriod) {
		this.datePeriod = datePeriod;
	}
	 

	/**
	 * Reference to the transfer filters, which filters transfers by type. May be either the internal id or qualified transfer filter internal name, in the format `accountType.transferFilter`.
	 */
	@ApiModelProperty(value = "Reference to the transfer filters, which filters transfers by type.\nMay be either the internal id or qualified transfer filter internal\nname, in the format `accountType.transferFilter`.\n")
	@JsonProperty(value = TRANSFER_FILTERS)
	public List<String> getTransferFilters() {
		return transferFilters;
	}

	public void setTransferFilters(List<String> transferFilters) {
		this.transferFilters = transferFilters;
	}
	 

	/**
	 * Reference to the transfer types for filter. May be either the internal id or qualified transfer type internal name, in the format `accountType.transferType`.
	 */
	@ApiModelProperty(value = "Reference to the transfer types for filter. May be either the\ninternal id or qualified transfer type internal name, in the\nformat `accountType.transferType`.\n")
	@JsonProperty(value = TRANSFER_TYPES)
	public List<String> getTransferTypes() {
		return transferTypes;
	}

	public void setTransferTypes(List<String> transferTypes) {
		this.transferTypes = transferTypes;
	}
	 

	/**
	 * The transaction number of the matching transfer
	 */
	@ApiModelProperty(value = "The transaction number of the matching transfer\n")
	@JsonProperty(value = TRANSACTION_NUMBER)
	public String getTransactionNumber() {
		return transactionNumber;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}
	 

	/**
	 * Reference a user that should have either received / performed the transfer.
	 */
	@ApiModelProperty(value = "Reference a user that should have either received / performed the\ntransfer.\n")
	@JsonProperty(value = USER)
	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}
	 

	/**
	 * Reference to the user group used to perform / receive the transfer. Only taken into account if authenticated as administrator.
	 */
	@ApiModelProperty(value = "Reference to the user group used to perform / receive the transfer.\nOnly taken into account if authenticated as administrator.\n")
	@JsonProperty(value = GROUPS)
	public List<String> getGroups() {
		return groups;
	}

	public void setGroups(List<String> groups) {
		this.groups = groups;
	}
	 

	/**
	 * Reference to the user that was authenticated when the transfer was performed. Is only taken into account if authenticated as administrator.
	 */
	@ApiModelProperty(value = "Reference to the user that was authenticated when the transfer was\nperformed. Is only taken into account if authenticated as\nadministrator.\n")
	@JsonProperty(value = BY)
	public String getBy() {
		return by;
	}

	public void setBy(String by) {
		this.by = by;
	}
	 

	/**
	 * Reference to the broker of users involved in transfers. Is only taken into account if authenticated as administrator.
	 */
	@ApiModelProperty(value = "Reference to the broker of users involved in transfers. Is only\ntaken into account if authenticated as administrator.\n")
	@JsonProperty(value = BROKER)
	public String getBroker() {
		return broker;
	}

	public void setBroker(String broker) {
		this.broker = broker;
	}
	 

	/**
	 * Reference to the channel used to perform / receive the transfer. Only taken into account if authenticated as administrator.
	 */
	@ApiModelProperty(value = "Reference to the channel used to perform / receive the transfer.\nOnly taken into account if authenticated as administrator.\n")
	@JsonProperty(value = CHANNELS)
	public List<String> getChannels() {
		return channels;
	}

	public void setChannels(List<String> channels) {
		this.channels = channels;
	}
	 

	/**
	 * List of transfers ids to be excluded from the result.
	 */
	@ApiModelProperty(value = "List of transfers ids to be excluded from the result.\n")
	@JsonProperty(value = EXCLUDED_IDS)
	public List<String> getExcludedIds() {
		return excludedIds;
	}

	public void setExcludedIds(List<String> excludedIds) {
		this.excludedIds = excludedIds;
	}
	 

	/**
	 * References to access clients (id or token) used to perform / receive the transfer.
	 */
	@ApiModelProperty(value = "References to access clients (id or token) used to perform / receive the \ntransfer.\n")
	@JsonProperty(value = ACCESS_CLIENTS)
	public List<String> getAccessClients() {
		return accessClients;
	}

	public void setAccessClients(List<String> accessClients) {
		this.accessClients = accessClients;
	}
	 

	/**
	 * Flag indicating whether to include or not the generated transfer. Only valid if there is at least one access client specified. For example if a ticket or paymentRequest was processed then a new transfer will be generated.
	 */
	@ApiModelProperty(value = "Flag indicating whether to include or not the generated transfer.\nOnly valid if there is at least one access client specified. For example\nif a `ticket` or `paymentRequest` was processed then a new transfer will be\ngenerated.\n")
	@JsonProperty(value = INCLUDE_GENERATED_BY_ACCESS_CLIENT)
	public Boolean getIncludeGeneratedByAccessClient() {
		return includeGeneratedByAccessClient;
	}

	public void setIncludeGeneratedByAccessClient(Boolean includeGeneratedByAccessClient) {
		this.includeGeneratedByAccessClient = includeGeneratedByAccessClient;
	}
	 

	/**
	 * The minimum / maximum amount. 
	 * Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.
	 */
	@ApiModelProperty(value = "The minimum / maximum amount.\nIs expressed an array, with the lower bound as first element, and\nthe upper bound as second element. When only one element, will have\njust the lower bound. To specify only the upper bound, prefix the value\nwith a comma.\n")
	@JsonProperty(value = AMOUNT_RANGE)
	public List<BigDecimal> getAmountRange() {
		return amountRange;
	}

	public void setAmountRange(List<BigDecimal> amountRange) {
		this.amountRange = amountRange;
	}
	 

	/**
	 * Indicates the reason the transfer was created Possibles values for each array element are:  * accountFee: A transfer generated by an account fee charge * chargeback: A transfer which is a chargeback of another transfer * import: An imported transfer * initialCredit: A transfer which is the initial credit for a newly created account * payment: A transfer generated by a direct payment or accepting a webshop order * recurringPayment: A transfer generated when processing a recurring payment * scheduledPaymentInstallment: A transfer generated when processing a scheduled payment installment * transferFee: A transfer generated by a transfer fee charge 
	 */
	@ApiModelProperty(value = "Indicates the reason the transfer was created Possibles values for each array element are:\n* accountFee: A transfer generated by an account fee charge\n* chargeback: A transfer which is a chargeback of another transfer\n* import: An imported transfer\n* initialCredit: A transfer which is the initial credit for a newly created account\n* payment: A transfer generated by a direct payment or accepting a webshop order\n* recurringPayment: A transfer generated when processing a recurring payment\n* scheduledPaymentInstallment: A transfer generated when processing a scheduled payment installment\n* transferFee: A transfer generated by a transfer fee charge\n")
	@JsonProperty(value = TRANSFER_KINDS)
	public List<TransferKind> getTransferKinds() {
		return transferKinds;
	}

	public void setTransferKinds(List<TransferKind> transferKinds) {
		this.transferKinds = transferKinds;
	}
	 

	/**
	 * When set to either `true` will only return transfers that were charged-back. When set to `false`, will only return transfers that were not charged-back. When left blank will not filter by this creterion.
	 */
	@ApiModelProperty(value = "When set to either `true` will only return transfers that were charged-back. When set to `false`, will only return transfers that were not charged-back. When left blank will not filter by this creterion.\n")
	@JsonProperty(value = CHARGED_BACK)
	public Boolean getChargedBack() {
		return chargedBack;
	}

	public void setChargedBack(Boolean chargedBack) {
		this.chargedBack = chargedBack;
	}
	 

	/**
	 * Transfer statuses used as search criteria. Each array element should be either the identifier or the status qualified internal name, composed by flow internal name, a dot, and the status internal name. For example, `loan.open` would be a valid internal name.        
	 */
	@ApiModelProperty(value = "Transfer statuses used as search criteria. Each array element should be either the identifier or the status qualified internal name, composed by flow internal name, a dot, and the status internal name. For example, `loan.open` would be a valid internal name.\n")
	@JsonProperty(value = STATUSES)
	public List<String> getStatuses() {
		return statuses;
	}

	public void setStatuses(List<String> statuses) {
		this.statuses = statuses;
	}
	 

	/**
	 * Contains the possible 'order by' values when searching for transfers  Possible values are:  * amountAsc: The result is ordered by amount descendant * amountDesc: The result is ordered by amount descendant * dateAsc: The result is ordered by date ascendant * dateDesc: The result is ordered by date descendant 
	 */
	@ApiModelProperty(value = "Contains the possible 'order by' values when searching for transfers  Possible values are:\n* amountAsc: The result is ordered by amount descendant\n* amountDesc: The result is ordered by amount descendant\n* dateAsc: The result is ordered by date ascendant\n* dateDesc: The result is ordered by date descendant\n")
	@JsonProperty(value = ORDER_BY)
	public AccountHistoryOrderByEnum getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(AccountHistoryOrderByEnum orderBy) {
		this.orderBy = orderBy;
	}
	 
	/**
	 * These constants are the JSON property names used by the getters' annotations. Renaming one
	 * changes the wire format for every client.
	 */
	public static final String DATE_PERIOD = "datePeriod";
	public static final String TRANSFER_FILTERS = "transferFilters";
	public static final String TRANSFER_TYPES = "transferTypes";
	public static final String TRANSACTION_NUMBER = "transactionNumber";
	public static final String USER = "user";
	public static final String GROUPS = "groups";
	public static final String BY = "by";
	public static final String BROKER = "broker";
	public static final String CHANNELS = "channels";
	public static final String EXCLUDED_IDS = "excludedIds";
	public static final String ACCESS_CLIENTS = "accessClients";
	public static final String INCLUDE_GENERATED_BY_ACCESS_CLIENT = "includeGeneratedByAccessClient";
	public static final String AMOUNT_RANGE = "amountRange";
	public static final String TRANSFER_KINDS = "transferKinds";
	public static final String CHARGED_BACK = "chargedBack";
	public static final String STATUSES = "statuses";
	public static final String ORDER_BY = "orderBy";
	
	

  
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// The instanceof test lets any subclass instance compare equal to another subclass, so
		// long as the inherited and local fields match.
		if (o == null || o instanceof BaseTransferQueryFilters == false) {
			return false;
		} 
		// The QueryFilters fields are compared first, so two objects that differ only in paging or
		// other inherited criteria are never equal.
		if (!super.equals(o)) {
			return false;
		} 
		
		BaseTransferQueryFilters baseTransferQueryFilters = (BaseTransferQueryFilters)o;
		// List fields compare by element and by order. For example, transferTypes of [a, b] and
		// [b, a] are not equal.
		if ( Objects.equals(datePeriod, baseTransferQueryFilters.datePeriod) && 
			 Objects.equals(transferFilters, baseTransferQueryFilters.transferFilters) && 
			 Objects.equals(transferTypes, baseTransferQueryFilters.transferTypes) && 
			 Objects.equals(transactionNumber, baseTransferQueryFilters.transactionNumber) && 
			 Objects.equals(user, baseTransferQueryFilters.user) && 
			 Objects.equals(groups, baseTransferQueryFilters.groups) && 
			 Objects.equals(by, baseTransferQueryFilters.by) && 
			 Objects.equals(broker, baseTransferQueryFilters.broker) && 
			 Objects.equals(channels, baseTransferQueryFilters.channels) && 
			 Objects.equals(excludedIds, baseTransferQueryFilters.excludedIds) && 
			 Objects.equals(accessClients, baseTransferQueryFilters.accessClients) && 
			 Objects.equals(includeGeneratedByAccessClient, baseTransferQueryFilters.includeGeneratedByAccessClient) && 
			 Objects.equals(amountRange, baseTransferQueryFilters.amountRange) && 
			 Objects.equals(transferKinds, baseTransferQueryFilters.transferKinds) && 
			 Objects.equals(chargedBack, baseTransferQueryFilters.chargedBack) && 
			 Objects.equals(statuses, baseTransferQueryFilters.statuses) && 
			 Objects.equals(orderBy, baseTransferQueryFilters.orderBy) ) {
			return true;
		}
		return false;
	}

	 /* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Only this class's fields are hashed, while equals also checks the superclass. Objects
		// that are equal still hash the same, but objects that differ only in inherited fields
		// collide.
		return Objects.hash(datePeriod, transferFilters, transferTypes, transactionNumber, user, groups, by, broker, channels, excludedIds, accessClients, includeGeneratedByAccessClient, amountRange, transferKinds, chargedBack, statuses, orderBy);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class BaseTransferQueryFilters {\n");
		
		// The inherited fields are printed first. Each line of the superclass text is indented so
		// it nests under this class's block.
		sb.append("    ").append(toIndentedString(super.toString())).append("\n");
		sb.append("    datePeriod: ").append(toIndentedString(datePeriod)).append("\n");
		sb.append("    transferFilters: ").append(toIndentedString(transferFilters)).append("\n");
		sb.append("    transferTypes: ").append(toIndentedString(transferTypes)).append("\n");
		sb.append("    transactionNumber: ").append(toIndentedString(transactionNumber)).append("\n");
		sb.append("    user: ").append(toIndentedString(user)).append("\n");
		sb.append("    groups: ").append(toIndentedString(groups)).append("\n");
		sb.append("    by: ").append(toIndentedString(by)).append("\n");
		sb.append("    broker: ").append(toIndentedString(broker)).append("\n");
		sb.append("    channels: ").append(toIndentedString(channels)).append("\n");
		sb.append("    excludedIds: ").append(toIndentedString(excludedIds)).append("\n");
		sb.append("    accessClients: ").append(toIndentedString(accessClients)).append("\n");
		sb.append("    includeGeneratedByAccessClient: ").append(toIndentedString(includeGeneratedByAccessClient)).append("\n");
		sb.append("    amountRange: ").append(toIndentedString(amountRange)).append("\n");
		sb.append("    transferKinds: ").append(toIndentedString(transferKinds)).append("\n");
		sb.append("    chargedBack: ").append(toIndentedString(chargedBack)).append("\n");
		sb.append("    statuses: ").append(toIndentedString(statuses)).append("\n");
		sb.append("    orderBy: ").append(toIndentedString(orderBy)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(Object o) {
		if (o == null) {
			return "null";
		}
		// Only the newlines inside the value get indented, so the first line lines up after the
		// label on the same line. For example, "a\nb" becomes "a\n    b".
		return o.toString().replace("\n", "\n    ");
	}

}
