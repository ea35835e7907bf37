/*
 * Data for searching transactions, extending BaseTransDataForSearch. It adds transfer filters,
 * channels, groups, preselected periods, export formats, account types, a flag for seeing
 * authorization status, and the transaction kinds offered as filters. The first five list
 * accessors override superclass ones yet keep their lists in fields declared here. Every list
 * starts empty, and setters keep the list they are handed. equals, hashCode and toString cover the
 * eight fields here, with equals and toString also consulting the superclass.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BaseTransactionDataForSearch extends BaseTransDataForSearch  implements RestModel   {
  
  
  /**
   * Each list is created empty, so an instance built without that key returns an empty list rather
   * than null.
   */
  private List<TransferFilter> transferFilters = new ArrayList<>();
  private List<EntityReference> channels = new ArrayList<>();
  private List<Group> groups = new ArrayList<>();
  private List<PreselectedPeriod> preselectedPeriods = new ArrayList<>();
  private List<ExportFormat> exportFormats = new ArrayList<>();
  private List<AccountType> accountTypes = new ArrayList<>();
  /**
   * Nullable like the other flags in these models. null and false are different values for equals.
   */
  private Boolean canViewAuthorized;
  private List<TransactionKind> visibleKinds = new ArrayList<>();

  /**
   * This override and the four after it redirect the superclass accessors to this class's fields.
   * Callers typed as BaseTransDataForSearch therefore read and write the same lists.
   */
  @Override
  @JsonProperty("transferFilters")
  public List<TransferFilter> getTransferFilters() {
    return transferFilters;
  }
  @Override
  public void setTransferFilters(List<TransferFilter> transferFilters) {
    this.transferFilters = transferFilters;
  }


  @Override
  @JsonProperty("channels")
  public List<EntityReference> getChannels() {
    return channels;
  }
  @Override
  public void setChannels(List<EntityReference> channels) {
    this.channels = channels;
  }


  @Override
  @JsonProperty("groups")
  public List<Group> getGroups() {
    return groups;
  }
  @Override
  public void setGroups(List<Group> groups) {
    this.groups = groups;
  }


  @Override
  @JsonProperty("preselectedPeriods")
  public List<PreselectedPeriod> getPreselectedPeriods() {
    return preselectedPeriods;
  }
  @Override
  public void setPreselectedPeriods(List<PreselectedPeriod> preselectedPeriods) {
    this.preselectedPeriods = preselectedPeriods;
  }


  @Override
  @JsonProperty("exportFormats")
  public List<ExportFormat> getExportFormats() {
    return exportFormats;
  }
  @Override
  public void setExportFormats(List<ExportFormat> exportFormats) {
    this.exportFormats = exportFormats;
  }


  @JsonProperty("accountTypes")
  public List<AccountType> getAccountTypes() {
    return accountTypes;
  }
  public void setAccountTypes(List<AccountType> accountTypes) {
    this.accountTypes = accountTypes;
  }

  
  /**
   * Whether the logged user can see the authorized status of the payments (if enabled)
   * @return canViewAuthorized
  **/
  @JsonProperty("canViewAuthorized")
  public Boolean getCanViewAuthorized() {
    return canViewAuthorized;
  }
  public void setCanViewAuthorized(Boolean canViewAuthorized) {
    this.canViewAuthorized = canViewAuthorized;
  }


  /**
   * Kinds that can be used to filter the transactions
   * @return visibleKinds
  **/
  @JsonProperty("visibleKinds")
  public List<TransactionKind> getVisibleKinds() {
    return visibleKinds;
  }
  /**
   * Replacing the list swaps the reference. A null argument makes the getter return null.
   */
  public void setVisibleKinds(List<TransactionKind> visibleKinds) {
    this.visibleKinds = visibleKinds;
  }


  /**
   * A failed superclass comparison returns false before any field here is read. Otherwise all
   * eight lists and the flag must match, with lists compared element by element in order.
   */
  @Override
  public boolean equals(java.lang.Object o){
    if (this == o) return true;
    if(o == null || !(o instanceof BaseTransactionDataForSearch)) return false;
    if (!super.equals(o)) return false;
    BaseTransactionDataForSearch baseTransactionDataForSearch = (BaseTransactionDataForSearch) o;
    return (
      Objects.equals(this.transferFilters, baseTransactionDataForSearch.transferFilters) &&
      Objects.equals(this.channels, baseTransactionDataForSearch.channels) &&
      Objects.equals(this.groups, baseTransactionDataForSearch.groups) &&
      Objects.equals(this.preselectedPeriods, baseTransactionDataForSearch.preselectedPeriods) &&
      Objects.equals(this.exportFormats, baseTransactionDataForSearch.exportFormats) &&
      Objects.equals(this.accountTypes, baseTransactionDataForSearch.accountTypes) &&
      Objects.equals(this.canViewAuthorized, baseTransactionDataForSearch.canViewAuthorized) &&
      Objects.equals(this.visibleKinds, baseTransactionDataForSearch.visibleKinds)    );
  }

  /**
   * Uses the same eight fields equals compares after its superclass check, so equal objects hash
   * alike on this class's part.
   */
  @Override
  public int hashCode() {
    return Objects.hash(transferFilters, channels, groups, preselectedPeriods, exportFormats, accountTypes, canViewAuthorized, visibleKinds);
  }


  /**
   * Prints the superclass text on an indented first line, then one line per field. Nested lists go
   * through toIndentedString so their line breaks stay inside this block.
   */
  @Override
  public java.lang.String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BaseTransactionDataForSearch {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    transferFilters: ").append(toIndentedString(transferFilters)).append("\n");
    sb.append("    channels: ").append(toIndentedString(channels)).append("\n");
    sb.append("    groups: ").append(toIndentedString(groups)).append("\n");
    sb.append("    preselectedPeriods: ").append(toIndentedString(preselectedPeriods)).append("\n");
    sb.append("    exportFormats: ").append(toIndentedString(exportFormats)).append("\n");
    sb.append("    accountTypes: ").append(toIndentedString(accountTypes)).append("\n");
    sb.append("    canViewAuthorized: ").append(toIndentedString(canViewAuthorized)).append("\n");
    sb.append("    visibleKinds: ").append(toIndentedString(visibleKinds)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private java.lang.String toIndentedString(java.lang.Object o) {
    // Returns the word null for an unset field instead of failing on the toString call.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
  /**
   * EXPORT_FORMATS below has the same text as the constant of that name in
   * BaseRecordDataForSearch, since both classes map the key exportFormats.
   */
  public static final java.lang.String TRANSFER_FILTERS = "transferFilters";
  public static final java.lang.String CHANNELS = "channels";
  public static final java.lang.String GROUPS = "groups";
  public static final java.lang.String PRESELECTED_PERIODS = "preselectedPeriods";
  public static final java.lang.String EXPORT_FORMATS = "exportFormats";
  public static final java.lang.String ACCOUNT_TYPES = "accountTypes";
  public static final java.lang.String CAN_VIEW_AUTHORIZED = "canViewAuthorized";
  public static final java.lang.String VISIBLE_KINDS = "visibleKinds";



}
