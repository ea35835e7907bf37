/*
 * Query filters for searching operators of any owner. It adds a broker and a list of owner groups
 * to the operator filters inherited from BasicOperatorQueryFilters. equals, hashCode and toString
 * each cover the parent's part first, then these two values.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Definitions for a general operators search
 */
@ApiModel(description = "Definitions for a general operators search")
public class GeneralOperatorsQueryFilters extends BasicOperatorQueryFilters implements RestModel {

    public static final String BROKER = "broker";
    public static final String USER_GROUPS = "userGroups";

    /**
     * A single string that holds either an id or an identification of the broker. It is null when
     * the search is not limited by broker.
     */
    private String broker = null;
    /**
     * Starts as an empty list, so an unset group filter shows up as [] rather than null. Each
     * entry is either an id or an internal name.
     */
    private List<String> userGroups = new ArrayList<>();

    /**
     * Either id or identification of the broker of the operators owners
     **/
    @ApiModelProperty(value = "Either id or identification of the broker of the operators owners")
    @JsonProperty(BROKER)
    public String getBroker() {
        return broker;
    }

    public void setBroker(String broker) {
        this.broker = broker;
    }

    /**
     * Either ids or internal names of the groups of the operators owners
     **/
    @ApiModelProperty(value = "Either ids or internal names of the groups of the operators owners")
    @JsonProperty(USER_GROUPS)
    public List<String> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(List<String> userGroups) {
        // Keeps the caller's list reference as given, with no copy, and accepts null.
        this.userGroups = userGroups;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof GeneralOperatorsQueryFilters)) {
            return false;
        }
        // The parent's filters are compared before the cast, so a difference there returns early.
        if (!super.equals(o)) {
            return false;
        }
        GeneralOperatorsQueryFilters generalOperatorsQueryFilters = (GeneralOperatorsQueryFilters) o;
        // Group lists compare by order, so the same groups in a different order count as different
        // filters.
        return Objects.equals(this.broker, generalOperatorsQueryFilters.broker) &&
                Objects.equals(this.userGroups, generalOperatorsQueryFilters.userGroups);
    }

    @Override
    public int hashCode() {
        // super.hashCode() goes in first so the hash reflects everything that equals compares.
        return Objects.hash(super.hashCode(), broker, userGroups);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class GeneralOperatorsQueryFilters {\n");
        // The parent's text is indented one level as a block under this class's header.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    broker: ").append(toIndentedString(broker)).append("\n");
        sb.append("    userGroups: ").append(toIndentedString(userGroups)).append("\n");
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
