/*
 * Bundles what a client needs to search operators of any user: the user groups that may be chosen
 * and the default query filters. The two values are exposed under the keys in USER_GROUPS and
 * QUERY. equals, hashCode and toString work over both.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains data for searching operators of any user
 */
@ApiModel(description = "Contains data for searching operators of any user")
public class GeneralOperatorsDataForSearch implements RestModel {

    public static final String USER_GROUPS = "userGroups";
    public static final String QUERY = "query";

    /**
     * The group list starts empty rather than null, so a caller can add to it straight away. The
     * query stays null until it is set.
     */
    private List<Group> userGroups = new ArrayList<>();
    private GeneralOperatorsQueryFilters query = null;

    /**
     * The user groups which can be used on the search
     **/
    @ApiModelProperty(value = "The user groups which can be used on the search")
    @JsonProperty(USER_GROUPS)
    public List<Group> getUserGroups() {
        // Returns the stored list itself, not a copy, so changes made through it alter this
        // object.
        return userGroups;
    }

    public void setUserGroups(List<Group> userGroups) {
        // Stores the caller's list reference as given, which may be null. Later changes to that
        // list show up here.
        this.userGroups = userGroups;
    }

    /**
     * The default query filters
     **/
    @ApiModelProperty(value = "The default query filters")
    @JsonProperty(QUERY)
    public GeneralOperatorsQueryFilters getQuery() {
        return query;
    }

    public void setQuery(GeneralOperatorsQueryFilters query) {
        this.query = query;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof GeneralOperatorsDataForSearch)) {
            return false;
        }
        GeneralOperatorsDataForSearch generalOperatorsDataForSearch = (GeneralOperatorsDataForSearch) o;
        // List equality depends on order, so groups [a, b] and [b, a] make the two objects
        // unequal.
        return Objects.equals(this.userGroups, generalOperatorsDataForSearch.userGroups) &&
                Objects.equals(this.query, generalOperatorsDataForSearch.query);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userGroups, query);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class GeneralOperatorsDataForSearch {\n");
        // The list prints as its bracketed toString. Line breaks inside each Group's text are
        // indented so they stay under the userGroups label.
        sb.append("    userGroups: ").append(toIndentedString(userGroups)).append("\n");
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
