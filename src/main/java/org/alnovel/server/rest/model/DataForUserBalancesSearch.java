/*
 * Adds to the inherited user-search data the account types a balance search may use and the
 * default filters for such a search. Jackson reads the two added properties through the annotated
 * getters under the keys held in the constants, and the base class contributes its own properties.
 * Equality, hashing and the text dump each defer to the base class first and then add the two
 * local fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Data for searching users together with their balances
 */
@ApiModel(description = "Data for searching users together with their balances")
public class DataForUserBalancesSearch extends BaseUserDataForSearch implements RestModel {

    public static final String ACCOUNT_TYPES = "accountTypes";
    public static final String QUERY = "query";

    /**
     * Starts empty rather than null. The getter returns this same list, so changes made through it
     * affect equality and hashing.
     */
    private List<EntityReference> accountTypes = new ArrayList<>();
    private UsersWithBalanceQueryFilters query = null;

    /**
     * The account types which can be used on the search
     **/
    @ApiModelProperty(value = "The account types which can be used on the search")
    @JsonProperty(ACCOUNT_TYPES)
    public List<EntityReference> getAccountTypes() {
        return accountTypes;
    }

    public void setAccountTypes(List<EntityReference> accountTypes) {
        this.accountTypes = accountTypes;
    }

    /**
     * The default query filters
     **/
    @ApiModelProperty(value = "The default query filters")
    @JsonProperty(QUERY)
    public UsersWithBalanceQueryFilters getQuery() {
        return query;
    }

    public void setQuery(UsersWithBalanceQueryFilters query) {
        this.query = query;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof DataForUserBalancesSearch)) {
            return false;
        }
        // The inherited fields are compared by the base class, and they must match there before
        // the two local fields are checked.
        if (!super.equals(o)) {
            return false;
        }
        DataForUserBalancesSearch dataForUserBalancesSearch = (DataForUserBalancesSearch) o;
        return Objects.equals(this.accountTypes, dataForUserBalancesSearch.accountTypes) &&
                Objects.equals(this.query, dataForUserBalancesSearch.query);
    }

    @Override
    public int hashCode() {
        // Mixes the base class hash in as one element, so objects that are equal under equals also
        // hash alike, as long as the base class keeps that rule.
        return Objects.hash(super.hashCode(), accountTypes, query);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class DataForUserBalancesSearch {\n");
        // Nests the base class dump as an unlabeled first entry, indented so its lines sit inside
        // this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    accountTypes: ").append(toIndentedString(accountTypes)).append("\n");
        sb.append("    query: ").append(toIndentedString(query)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
