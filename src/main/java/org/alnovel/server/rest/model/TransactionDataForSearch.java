/*
 * Carries the data for searching one owner's transactions as a REST model. It holds lists of
 * account types and visible transaction kinds, two permission flags and default query filters, on
 * top of the fields inherited from BaseTransDataForSearch. Jackson serializes each getter under
 * its JsonProperty name, and Swagger annotations describe each field for the API docs. The equals
 * method folds in the parent's equality, hashCode uses only the five fields declared here, and
 * toString nests the parent's text before them.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains data used to search transactions for a given owner
 *
 */
@ApiModel(description = "Contains data used to search transactions for a given owner")
public class TransactionDataForSearch extends BaseTransDataForSearch implements RestModel {
    
    /**
     * Starts as an empty list rather than null, so the getter returns null only if a setter stored
     * null; the setter keeps the given list itself, so later changes by the caller show through
     * here.
     */
    private List<AccountType> accountTypes = new ArrayList<>();

    /**
     * Visible account types from the given owner
     * @return accountTypes
     **/
    @ApiModelProperty(value = "Visible account types from the given owner")
    @JsonProperty("accountTypes")
    public List<AccountType> getAccountTypes() {
        return accountTypes;
    }

    public void setAccountTypes(List<AccountType> accountTypes) {
        this.accountTypes = accountTypes;
    }
    
    /**
     * Boxed Boolean defaulting to null keeps "not set" distinct from false, and equals and
     * hashCode treat null as its own value.
     */
    private Boolean canViewAuthorized = null;

    /**
     * Can the authenticated user view authorized transactions of this owner? 
     * @return canViewAuthorized
     **/
    @ApiModelProperty(value = "Can the authenticated user view authorized transactions of this owner? \n")
    @JsonProperty("canViewAuthorized")
    public Boolean getCanViewAuthorized() {
        return canViewAuthorized;
    }

    public void setCanViewAuthorized(Boolean canViewAuthorized) {
        this.canViewAuthorized = canViewAuthorized;
    }
    
    private Boolean canViewScheduled = null;

    /**
     * Can the authenticated user view scheduled payments of this owner? 
     * @return canViewScheduled
     **/
    @ApiModelProperty(value = "Can the authenticated user view scheduled payments of this owner? \n")
    @JsonProperty("canViewScheduled")
    public Boolean getCanViewScheduled() {
        return canViewScheduled;
    }

    public void setCanViewScheduled(Boolean canViewScheduled) {
        this.canViewScheduled = canViewScheduled;
    }
    
    private List<TransactionKind> visibleKinds = new ArrayList<>();

    /**
     * Contains the transaction kinds the authenticated user can view over
     * this owner. 
     * @return visibleKinds
     **/
    @ApiModelProperty(value = "Contains the transaction kinds the authenticated user can view over\nthis owner. \n")
    @JsonProperty("visibleKinds")
    public List<TransactionKind> getVisibleKinds() {
        return visibleKinds;
    }

    public void setVisibleKinds(List<TransactionKind> visibleKinds) {
        this.visibleKinds = visibleKinds;
    }
    
    /**
     * Stays null until set, and toString prints it as "null" through toIndentedString.
     */
    private TransactionQueryFilters query = null;

    /**
     * Default query filters for the transactions search 
     * @return query
     **/
    @ApiModelProperty(value = "Default query filters for the transactions search\n")
    @JsonProperty("query")
    public TransactionQueryFilters getQuery() {
        return query;
    }

    public void setQuery(TransactionQueryFilters query) {
        this.query = query;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof rather than a class comparison, so an instance of a subclass can pass
        // this check.
        if (o == null || !(o instanceof TransactionDataForSearch)) {
            return false;
        }
        // Inherited fields must match first, under whatever rule the parent's equals applies.
        if (!super.equals(o)) {
            return false;
        }

        TransactionDataForSearch transactionDataForSearch = (TransactionDataForSearch) o;
        // Objects.equals counts two nulls as equal and compares lists element by element in order,
        // so lists [A, B] and [B, A] make the objects unequal.
        if (Objects.equals(this.accountTypes, transactionDataForSearch.accountTypes )
            && Objects.equals(this.canViewAuthorized, transactionDataForSearch.canViewAuthorized )
            && Objects.equals(this.canViewScheduled, transactionDataForSearch.canViewScheduled )
            && Objects.equals(this.visibleKinds, transactionDataForSearch.visibleKinds )
            && Objects.equals(this.query, transactionDataForSearch.query )) {

            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Leaves out the parent's fields, which still keeps the equals contract, because objects
        // equal under equals also share these five values.
        return Objects.hash(accountTypes, canViewAuthorized, canViewScheduled, visibleKinds, query);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class TransactionDataForSearch {\n");
        // The parent's multi-line text is indented so that it sits as a nested block inside this
        // class's output.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    accountTypes: ").append(toIndentedString(accountTypes)).append("\n");
        sb.append("    canViewAuthorized: ").append(toIndentedString(canViewAuthorized)).append("\n");
        sb.append("    canViewScheduled: ").append(toIndentedString(canViewScheduled)).append("\n");
        sb.append("    visibleKinds: ").append(toIndentedString(visibleKinds)).append("\n");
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
            return "null";
        }
        // For example, "a\nb" becomes "a\n    b", so a nested object's later lines line up under
        // its field label.
        return o.toString().replace("\n", "\n    ");
    }
    
    /**
     * These constants repeat the JsonProperty names, for code that refers to the fields by their
     * JSON name.
     */
    public static final String ACCOUNT_TYPES = "accountTypes";
    public static final String CAN_VIEW_AUTHORIZED = "canViewAuthorized";
    public static final String CAN_VIEW_SCHEDULED = "canViewScheduled";
    public static final String VISIBLE_KINDS = "visibleKinds";
    public static final String QUERY = "query";
}
