/*
 * Query filters for searching records of any owner. It adds broker and group lists to the record
 * filters inherited from RecordQueryFilters. equals, hashCode and toString cover the parent's part
 * first and then the two lists.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Query filters for searching records of any owner
 */
@ApiModel(description = "Query filters for searching records of any owner")
public class GeneralRecordsQueryFilters extends RecordQueryFilters implements RestModel {

    public static final String BROKERS = "brokers";
    public static final String GROUPS = "groups";

    /**
     * Both lists start empty rather than null. Broker entries are ids or identifications, and
     * group entries are ids or internal names.
     */
    private List<String> brokers = new ArrayList<>();
    private List<String> groups = new ArrayList<>();

    /**
     * Either ids or identifications of the brokers of the records owners
     **/
    @ApiModelProperty(value = "Either ids or identifications of the brokers of the records owners")
    @JsonProperty(BROKERS)
    public List<String> getBrokers() {
        // Returns the stored list itself, so a caller can add filters to it in place.
        return brokers;
    }

    public void setBrokers(List<String> brokers) {
        // Stores the given list reference with no copy. Passing null replaces the empty default.
        this.brokers = brokers;
    }

    /**
     * Either ids or internal names of the groups of the records owners
     **/
    @ApiModelProperty(value = "Either ids or internal names of the groups of the records owners")
    @JsonProperty(GROUPS)
    public List<String> getGroups() {
        return groups;
    }

    public void setGroups(List<String> groups) {
        this.groups = groups;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof GeneralRecordsQueryFilters)) {
            return false;
        }
        // The parent's record filters are compared before the cast, so a difference there returns
        // early.
        if (!super.equals(o)) {
            return false;
        }
        GeneralRecordsQueryFilters generalRecordsQueryFilters = (GeneralRecordsQueryFilters) o;
        // Both lists compare element by element in order, so brokers [a, b] and [b, a] count as
        // different.
        return Objects.equals(this.brokers, generalRecordsQueryFilters.brokers) &&
                Objects.equals(this.groups, generalRecordsQueryFilters.groups);
    }

    @Override
    public int hashCode() {
        // super.hashCode() goes in first so the hash covers everything that equals checks.
        return Objects.hash(super.hashCode(), brokers, groups);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class GeneralRecordsQueryFilters {\n");
        // The parent's text is indented one level so it nests under this class's header.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    brokers: ").append(toIndentedString(brokers)).append("\n");
        sb.append("    groups: ").append(toIndentedString(groups)).append("\n");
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
