/*
 * Extends the base transfer search data with the account types and currencies a caller may see and
 * a default set of query filters, all exposed to JSON through the annotated getters and setters.
 * The two lists start empty and the filters start null. Its equals, hashCode and toString combine
 * the BaseTransferDataForSearch result with these three fields in the same order.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains data for searching transfers over multiple accounts
 */
@ApiModel(description = "Contains data for searching transfers over multiple accounts")
public class TransferDataForSearch extends BaseTransferDataForSearch implements RestModel {

    public static final String ACCOUNT_TYPES = "accountTypes";
    public static final String CURRENCIES = "currencies";
    public static final String QUERY = "query";

    /**
     * Both lists are created empty, so an untouched instance holds empty lists rather than nulls;
     * the setters store whatever is passed, null included.
     */
    private List<EntityReference> accountTypes = new ArrayList<>();
    private List<Currency> currencies = new ArrayList<>();
    private TransferQueryFilters query = null;

    /**
     * The visible account types
     */
    @ApiModelProperty(value = "The visible account types")
    @JsonProperty(ACCOUNT_TYPES)
    public List<EntityReference> getAccountTypes() {
        // Returns the stored list, not a copy, so edits made by the caller change this object.
        return accountTypes;
    }

    public void setAccountTypes(List<EntityReference> accountTypes) {
        this.accountTypes = accountTypes;
    }

    /**
     * The visible currencies
     */
    @ApiModelProperty(value = "The visible currencies")
    @JsonProperty(CURRENCIES)
    public List<Currency> getCurrencies() {
        return currencies;
    }

    public void setCurrencies(List<Currency> currencies) {
        this.currencies = currencies;
    }

    /**
     * The default query filters
     */
    @ApiModelProperty(value = "The default query filters")
    @JsonProperty(QUERY)
    public TransferQueryFilters getQuery() {
        return query;
    }

    public void setQuery(TransferQueryFilters query) {
        this.query = query;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof TransferDataForSearch)) {
            return false;
        }
        // The inherited search data must match before the three added fields are compared; two
        // lists are equal only when they hold equal elements in the same order.
        if (!super.equals(o)) {
            return false;
        }
        TransferDataForSearch transferDataForSearch = (TransferDataForSearch) o;
        return Objects.equals(this.accountTypes, transferDataForSearch.accountTypes) &&
                Objects.equals(this.currencies, transferDataForSearch.currencies) &&
                Objects.equals(this.query, transferDataForSearch.query);
    }

    @Override
    public int hashCode() {
        // Covers the same values as equals, so two equal instances hash alike.
        return Objects.hash(super.hashCode(), accountTypes, currencies, query);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class TransferDataForSearch {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    accountTypes: ").append(toIndentedString(accountTypes)).append("\n");
        sb.append("    currencies: ").append(toIndentedString(currencies)).append("\n");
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
        // Indents every line after the first by four spaces, so "a\nb" becomes "a\n    b", which
        // nests a field's multi-line text under its label.
        return o.toString().replace("\n", "\n    ");
    }
}
