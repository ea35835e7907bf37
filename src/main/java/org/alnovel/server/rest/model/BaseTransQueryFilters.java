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
 * Abstract base of transfer and transaction search filters, adding its own criteria to those of
 * QueryFilters.
 */
@ApiModel(description = "Base definitions for searching either transactions or transfers")
public abstract class BaseTransQueryFilters extends QueryFilters implements RestModel {
    
    /**
     * Holds at most a lower and an upper bound by position: one element means only the lower
     * bound; an upper bound alone is sent with a leading comma, so an empty first slot must be
     * tolerated here.
     */
    private List<DateTime> datePeriod  = new ArrayList<DateTime>();
    private List<String> transferFilters  = new ArrayList<String>();
    private List<String> transferTypes  = new ArrayList<String>();
    /**
     * Single-value references stay null when not given, which the search reads as no filter on
     * that criterion.
     */
    private String transactionNumber  = null;
    private String user  = null;
    private List<String> groups  = new ArrayList<String>();
    private String by  = null;
    private String broker  = null;
    private List<String> channels  = new ArrayList<String>();
    private List<String> excludedIds  = new ArrayList<String>();
    private List<String> accessClients  = new ArrayList<String>();
    /**
     * Null rather than false by default, so "not given" stays distinct from an explicit false.
     */
    private Boolean includeGeneratedByAccessClient  = null;
    private Boolean fromCurrentAccessClient  = null;
    /**
     * Same positional rule as datePeriod: first element minimum, second maximum, for example [10,
     * 50] bounds amounts from 10 to 50.
     */
    private List<BigDecimal> amountRange  = new ArrayList<BigDecimal>();
    

  /**
   * The minimum / maximum transfer date. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma. 
  **/
  @ApiModelProperty("The minimum / maximum transfer date.\nIs expressed an array, with the lower bound as first element, and\nthe upper bound as second element. When only one element, will have\njust the lower bound. To specify only the upper bound, prefix the value\nwith a comma.\n")
  @JsonProperty(DATE_PERIOD)
  public List<DateTime> getDatePeriod() {
    return datePeriod;
  }
  /**
   * Setters keep the caller's list itself, and may set null, replacing the empty default.
   */
  public void setDatePeriod(List<DateTime> datePeriod) {
    this.datePeriod = datePeriod;
  }

  /**
   * Reference to the transfer filters, which filters transfers by type. May be either the internal id or qualified transfer filter internal name, in the format `accountType.transferFilter`. 
  **/
  @ApiModelProperty("Reference to the transfer filters, which filters transfers by type.\nMay be either the internal id or qualified transfer filter internal\nname, in the format `accountType.transferFilter`.\n")
  @JsonProperty(TRANSFER_FILTERS)
  public List<String> getTransferFilters() {
    return transferFilters;
  }
  public void setTransferFilters(List<String> transferFilters) {
    this.transferFilters = transferFilters;
  }

  /**
   * Reference to the transfer types for filter. May be either the internal id or qualified transfer type internal name, in the format `accountType.transferType`. 
  **/
  @ApiModelProperty("Reference to the transfer types for filter. May be either the\ninternal id or qualified transfer type internal name, in the\nformat `accountType.transferType`.\n")
  @JsonProperty(TRANSFER_TYPES)
  public List<String> getTransferTypes() {
    return transferTypes;
  }
  public void setTransferTypes(List<String> transferTypes) {
    this.transferTypes = transferTypes;
  }

  /**
   * The transaction number of the matching transfer 
  **/
  @ApiModelProperty("The transaction number of the matching transfer\n")
  @JsonProperty(TRANSACTION_NUMBER)
  public String getTransactionNumber() {
    return transactionNumber;
  }
  public void setTransactionNumber(String transactionNumber) {
    this.transactionNumber = transactionNumber;
  }

  /**
   * Reference a user that should have either received / performed the transfer. 
  **/
  @ApiModelProperty("Reference a user that should have either received / performed the\ntransfer.\n")
  @JsonProperty(USER)
  public String getUser() {
    return user;
  }
  public void setUser(String user) {
    this.user = user;
  }

  /**
   * Reference to the user group used to perform / receive the transfer. Only taken into account if authenticated as administrator. 
  **/
  @ApiModelProperty("Reference to the user group used to perform / receive the transfer.\nOnly taken into account if authenticated as administrator.\n")
  @JsonProperty(GROUPS)
  public List<String> getGroups() {
    return groups;
  }
  public void setGroups(List<String> groups) {
    this.groups = groups;
  }

  /**
   * Reference to the user that was authenticated when the transfer was performed. Is only taken into account if authenticated as administrator. 
  **/
  @ApiModelProperty("Reference to the user that was authenticated when the transfer was\nperformed. Is only taken into account if authenticated as\nadministrator.\n")
  @JsonProperty(BY)
  public String getBy() {
    return by;
  }
  public void setBy(String by) {
    this.by = by;
  }

  /**
   * Reference to the broker of users involved in transfers. Is only taken into account if authenticated as administrator. 
  **/
  @ApiModelProperty("Reference to the broker of users involved in transfers. Is only\ntaken into account if authenticated as administrator.\n")
  @JsonProperty(BROKER)
  public String getBroker() {
    return broker;
  }
  public void setBroker(String broker) {
    this.broker = broker;
  }

  /**
   * Reference to the channel used to perform / receive the transfer. Only taken into account if authenticated as administrator. 
  **/
  @ApiModelProperty("Reference to the channel used to perform / receive the transfer.\nOnly taken into account if authenticated as administrator.\n")
  @JsonProperty(CHANNELS)
  public List<String> getChannels() {
    return channels;
  }
  public void setChannels(List<String> channels) {
    this.channels = channels;
  }

  /**
   * List of transfers ids to be excluded from the result. 
  **/
  @ApiModelProperty("List of transfers ids to be excluded from the result.\n")
  @JsonProperty(EXCLUDED_IDS)
  public List<String> getExcludedIds() {
    return excludedIds;
  }
  public void setExcludedIds(List<String> excludedIds) {
    this.excludedIds = excludedIds;
  }

  /**
   * References to access clients (id or token) used to perform / receive the  transfer. 
  **/
  @ApiModelProperty("References to access clients (id or token) used to perform / receive the \ntransfer.\n")
  @JsonProperty(ACCESS_CLIENTS)
  public List<String> getAccessClients() {
    return accessClients;
  }
  public void setAccessClients(List<String> accessClients) {
    this.accessClients = accessClients;
  }

  /**
   * Flag indicating whether to include or not the generated transfer. Only valid if there is at least one access client specified. For example if a `ticket` or `paymentRequest` was processed then a new transfer will be generated. 
  **/
  @ApiModelProperty("Flag indicating whether to include or not the generated transfer.\nOnly valid if there is at least one access client specified. For example\nif a `ticket` or `paymentRequest` was processed then a new transfer will be\ngenerated.\n")
  @JsonProperty(INCLUDE_GENERATED_BY_ACCESS_CLIENT)
  public Boolean getIncludeGeneratedByAccessClient() {
    return includeGeneratedByAccessClient;
  }
  public void setIncludeGeneratedByAccessClient(Boolean includeGeneratedByAccessClient) {
    this.includeGeneratedByAccessClient = includeGeneratedByAccessClient;
  }

  /**
   * Flag indicating whether to include only transfers by the current access client. 
  **/
  @ApiModelProperty("Flag indicating whether to include only transfers by the current access client.\n")
  @JsonProperty(FROM_CURRENT_ACCESS_CLIENT)
  public Boolean getFromCurrentAccessClient() {
    return fromCurrentAccessClient;
  }
  public void setFromCurrentAccessClient(Boolean fromCurrentAccessClient) {
    this.fromCurrentAccessClient = fromCurrentAccessClient;
  }

  /**
   * The minimum / maximum amount. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma. 
  **/
  @ApiModelProperty("The minimum / maximum amount.\nIs expressed an array, with the lower bound as first element, and\nthe upper bound as second element. When only one element, will have\njust the lower bound. To specify only the upper bound, prefix the value\nwith a comma.\n")
  @JsonProperty(AMOUNT_RANGE)
  public List<BigDecimal> getAmountRange() {
    return amountRange;
  }
  public void setAmountRange(List<BigDecimal> amountRange) {
    this.amountRange = amountRange;
  }
  

    /**
     * Checks the QueryFilters fields through super.equals first, then the fourteen fields declared
     * here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
          return true;
        }
        // instanceof lets instances of different subclasses compare equal when all shared fields
        // match.
        if (o == null || !(o instanceof BaseTransQueryFilters)) {
          return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BaseTransQueryFilters baseTransQueryFilters = (BaseTransQueryFilters) o;
        if (Objects.equals(this.datePeriod, baseTransQueryFilters.datePeriod) &&
            Objects.equals(this.transferFilters, baseTransQueryFilters.transferFilters) &&
            Objects.equals(this.transferTypes, baseTransQueryFilters.transferTypes) &&
            Objects.equals(this.transactionNumber, baseTransQueryFilters.transactionNumber) &&
            Objects.equals(this.user, baseTransQueryFilters.user) &&
            Objects.equals(this.groups, baseTransQueryFilters.groups) &&
            Objects.equals(this.by, baseTransQueryFilters.by) &&
            Objects.equals(this.broker, baseTransQueryFilters.broker) &&
            Objects.equals(this.channels, baseTransQueryFilters.channels) &&
            Objects.equals(this.excludedIds, baseTransQueryFilters.excludedIds) &&
            Objects.equals(this.accessClients, baseTransQueryFilters.accessClients) &&
            Objects.equals(this.includeGeneratedByAccessClient, baseTransQueryFilters.includeGeneratedByAccessClient) &&
            Objects.equals(this.fromCurrentAccessClient, baseTransQueryFilters.fromCurrentAccessClient) &&
            Objects.equals(this.amountRange, baseTransQueryFilters.amountRange)) {
            return true;
        }
        return false;
    }
    
    @Override
    public int hashCode() {
      // Unlike equals, this hash leaves out the QueryFilters fields, so objects differing only
      // there still share a hash code; equal objects still always hash alike.
      return Objects.hash(datePeriod, transferFilters, transferTypes, transactionNumber, user, groups, by, broker, channels, excludedIds, accessClients, includeGeneratedByAccessClient, fromCurrentAccessClient, amountRange);
    }

    @Override
    public String toString()  {
      StringBuilder sb = new StringBuilder();
      sb.append("class BaseTransQueryFilters {\n");
      // The superclass text is nested first and indented so its own lines stay inside this block.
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
      sb.append("    fromCurrentAccessClient: ").append(toIndentedString(fromCurrentAccessClient)).append("\n");
      sb.append("    amountRange: ").append(toIndentedString(amountRange)).append("\n");
      sb.append("}");
      return sb.toString();
    }
  
  
    /**
     * Turns a null field into "null" and indents continuation lines by four spaces for nested
     * output.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Constants used by the JsonProperty annotations; editing a value renames the JSON key.
     */
    public final static String DATE_PERIOD = "datePeriod";
    public final static String TRANSFER_FILTERS = "transferFilters";
    public final static String TRANSFER_TYPES = "transferTypes";
    public final static String TRANSACTION_NUMBER = "transactionNumber";
    public final static String USER = "user";
    public final static String GROUPS = "groups";
    public final static String BY = "by";
    public final static String BROKER = "broker";
    public final static String CHANNELS = "channels";
    public final static String EXCLUDED_IDS = "excludedIds";
    public final static String ACCESS_CLIENTS = "accessClients";
    public final static String INCLUDE_GENERATED_BY_ACCESS_CLIENT = "includeGeneratedByAccessClient";
    public final static String FROM_CURRENT_ACCESS_CLIENT = "fromCurrentAccessClient";
    public final static String AMOUNT_RANGE = "amountRange";
}
