/*
 * Carries what a client needs to build a transaction search form: selectable filters, channels,
 * groups, periods, export formats, account types, visible kinds, operators and clients, plus the
 * initial query values. It extends BaseTransactionDataForSearch. The eight properties from
 * transferFilters to visibleKinds override accessors declared in the base class, while user,
 * accessClients, operators and query exist only here. Jackson maps each getter through its
 * @JsonProperty name, and equals and toString each include the superclass's result before handling
 * the local fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TransactionDataForSearch extends BaseTransactionDataForSearch implements RestModel {
    /**
     * Each list field starts as an empty ArrayList, so a new instance serializes empty arrays. A
     * setter may still replace any of them with null, which equals, hashCode and toString all
     * tolerate.
     */
    private List<TransferFilter> transferFilters = new ArrayList<>();
    private List<EntityReference> channels = new ArrayList<>();
    private List<Group> groups = new ArrayList<>();
    private List<PreselectedPeriod> preselectedPeriods = new ArrayList<>();
    private List<ExportFormat> exportFormats = new ArrayList<>();
    private List<AccountType> accountTypes = new ArrayList<>();
    /**
     * A boxed Boolean, so it starts null and can mean unset as distinct from false.
     */
    private Boolean canViewAuthorized;
    private List<TransactionKind> visibleKinds = new ArrayList<>();
    /**
     * Unlike the lists, user and query start null, so toString prints "null" for them until a
     * setter assigns a value.
     */
    private User user = null;
    private List<EntityReference> accessClients = new ArrayList<>();
    private List<User> operators = new ArrayList<>();
    private TransactionQueryFilters query = null;

    public final static String TRANSFER_FILTERS = "transferFilters";
    public final static String CHANNELS = "channels";
    public final static String GROUPS = "groups";
    public final static String PRESELECTED_PERIODS = "preselectedPeriods";
    public final static String EXPORT_FORMATS = "exportFormats";
    public final static String ACCOUNT_TYPES = "accountTypes";
    public final static String CAN_VIEW_AUTHORIZED = "canViewAuthorized";
    public final static String VISIBLE_KINDS = "visibleKinds";
    public final static String USER = "user";
    public final static String ACCESS_CLIENTS = "accessClients";
    public final static String OPERATORS = "operators";
    public final static String QUERY = "query";

    /**
     * The form parameters to search payment filters
     *
     * @return transferFilters
     **/

    @Override
    @JsonProperty("transferFilters")
    public List<TransferFilter> getTransferFilters() {
        // Returns the stored list itself rather than a copy, so callers that modify it change this
        // object's state.
        return transferFilters;
    }

    @Override
    public void setTransferFilters(List<TransferFilter> transferFilters) {
        this.transferFilters = transferFilters;
    }

    /**
     * Available channels
     *
     * @return channels
     **/

    @Override
    @JsonProperty("channels")
    public List<EntityReference> getChannels() {
        return channels;
    }

    @Override
    public void setChannels(List<EntityReference> channels) {
        this.channels = channels;
    }

    /**
     * The list of groups that can be searched, for an operator or administrator. Null if searching own transactions, for a member without operators
     *
     * @return groups
     **/

    @Override
    @JsonProperty("groups")
    public List<Group> getGroups() {
        return groups;
    }

    @Override
    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    /**
     * The list of preselected periods
     *
     * @return preselectedPeriods
     **/

    @Override
    @JsonProperty("preselectedPeriods")
    public List<PreselectedPeriod> getPreselectedPeriods() {
        return preselectedPeriods;
    }

    @Override
    public void setPreselectedPeriods(List<PreselectedPeriod> preselectedPeriods) {
        this.preselectedPeriods = preselectedPeriods;
    }

    /**
     * List of formats transactions can be exported to
     *
     * @return exportFormats
     **/

    @Override
    @JsonProperty("exportFormats")
    public List<ExportFormat> getExportFormats() {
        return exportFormats;
    }

    @Override
    public void setExportFormats(List<ExportFormat> exportFormats) {
        this.exportFormats = exportFormats;
    }

    /**
     * The list of account types assigned to the logged user
     *
     * @return accountTypes
     **/

    @Override
    @JsonProperty("accountTypes")
    public List<AccountType> getAccountTypes() {
        return accountTypes;
    }

    @Override
    public void setAccountTypes(List<AccountType> accountTypes) {
        this.accountTypes = accountTypes;
    }

    /**
     * Whether logged owner can view authorized transactions
     *
     * @return canViewAuthorized
     **/

    @Override
    @JsonProperty("canViewAuthorized")
    public Boolean getCanViewAuthorized() {
        return canViewAuthorized;
    }

    @Override
    public void setCanViewAuthorized(Boolean canViewAuthorized) {
        this.canViewAuthorized = canViewAuthorized;
    }

    /**
     * All transaction kinds which the logged user is allowed to see
     *
     * @return visibleKinds
     **/

    @Override
    @JsonProperty("visibleKinds")
    public List<TransactionKind> getVisibleKinds() {
        return visibleKinds;
    }

    @Override
    public void setVisibleKinds(List<TransactionKind> visibleKinds) {
        this.visibleKinds = visibleKinds;
    }

    /**
     * When the current user is an operator, indicates his/her behalf user
     *
     * @return user
     **/
    @JsonProperty("user")
    public User getUser() {
        return user;
    }

    /**
     * Stores a single User, not a list, and null is allowed.
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Available REST API clients
     *
     * @return accessClients
     **/

    @JsonProperty("accessClients")
    public List<EntityReference> getAccessClients() {
        return accessClients;
    }

    /**
     * Replaces the whole list reference; nothing is merged with the earlier contents.
     */
    public void setAccessClients(List<EntityReference> accessClients) {
        this.accessClients = accessClients;
    }

    /**
     * Available operators to filter
     *
     * @return operators
     **/

    @JsonProperty("operators")
    public List<User> getOperators() {
        return operators;
    }

    public void setOperators(List<User> operators) {
        this.operators = operators;
    }

    /**
     * Initial values used by the filter. Useful to create a new filter
     *
     * @return query
     **/

    @JsonProperty("query")
    public TransactionQueryFilters getQuery() {
        return query;
    }

    /**
     * The value is kept as given; no defaults are filled in when null is passed.
     */
    public void setQuery(TransactionQueryFilters query) {
        this.query = query;
    }


    /**
     * Two objects are equal only when super.equals accepts them and all twelve local fields match
     * under Objects.equals, which treats two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof TransactionDataForSearch)) {
            return false;
        }
        // The inherited comparison runs first, so a mismatch in the base class returns false
        // before any local field is compared.
        if (!super.equals(o)) {
            return false;
        }
        TransactionDataForSearch transactionDataForSearch = (TransactionDataForSearch) o;
        return Objects.equals(transferFilters, transactionDataForSearch.transferFilters) &&
                Objects.equals(channels, transactionDataForSearch.channels) &&
                Objects.equals(groups, transactionDataForSearch.groups) &&
                Objects.equals(preselectedPeriods, transactionDataForSearch.preselectedPeriods) &&
                Objects.equals(exportFormats, transactionDataForSearch.exportFormats) &&
                Objects.equals(accountTypes, transactionDataForSearch.accountTypes) &&
                Objects.equals(canViewAuthorized, transactionDataForSearch.canViewAuthorized) &&
                Objects.equals(visibleKinds, transactionDataForSearch.visibleKinds) &&
                Objects.equals(user, transactionDataForSearch.user) &&
                Objects.equals(accessClients, transactionDataForSearch.accessClients) &&
                Objects.equals(operators, transactionDataForSearch.operators) &&
                Objects.equals(query, transactionDataForSearch.query);
    }

    @Override
    public int hashCode() {
        // Hashes the twelve local fields in declaration order. Objects that equals accepts have
        // matching values for all twelve, so their hashes agree.
        return Objects.hash(transferFilters, channels, groups, preselectedPeriods, exportFormats, accountTypes, canViewAuthorized, visibleKinds, user, accessClients, operators, query);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class TransactionDataForSearch {\n");
        // Inserts the superclass's toString output as the first indented block. toIndentedString
        // shifts its inner lines right so the nested text sits under this class's heading.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    transferFilters: ").append(toIndentedString(transferFilters)).append("\n");
        sb.append("    channels: ").append(toIndentedString(channels)).append("\n");
        sb.append("    groups: ").append(toIndentedString(groups)).append("\n");
        sb.append("    preselectedPeriods: ").append(toIndentedString(preselectedPeriods)).append("\n");
        sb.append("    exportFormats: ").append(toIndentedString(exportFormats)).append("\n");
        sb.append("    accountTypes: ").append(toIndentedString(accountTypes)).append("\n");
        sb.append("    canViewAuthorized: ").append(toIndentedString(canViewAuthorized)).append("\n");
        sb.append("    visibleKinds: ").append(toIndentedString(visibleKinds)).append("\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    accessClients: ").append(toIndentedString(accessClients)).append("\n");
        sb.append("    operators: ").append(toIndentedString(operators)).append("\n");
        sb.append("    query: ").append(toIndentedString(query)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            // A null field prints as the literal "null" rather than causing a
            // NullPointerException.
            return "null";
        }
        // Adds four spaces after every newline. For example, "x\ny" becomes "x\n    y". The first
        // line needs no prefix because the caller has already appended the label and indent.
        return o.toString().replace("\n", "\n    ");
    }

}
