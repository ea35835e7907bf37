/*
 * Holds the filters of an advertisement search that narrow results by owner, by the owners' broker
 * and by the owners' groups, plus a flag asking for per-result editability, on top of the filters
 * from BasicAdQueryFilters. Jackson binds each property through its annotated getter and matching
 * setter. equals, hashCode and toString call the superclass versions first, so an inherited filter
 * that differs is enough to make two instances unequal.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Definitions for advertisements searches
 */
@ApiModel(description = "Definitions for advertisements searches")
public class AdQueryFilters extends BasicAdQueryFilters implements RestModel {

    public static final String OWNER = "owner";
    public static final String BROKER = "broker";
    public static final String GROUPS = "groups";
    public static final String RETURN_EDITABLE = "returnEditable";

    /**
     * Holds the reference exactly as sent; nothing in this class decides whether it is an id or an
     * internal name.
     */
    private String owner = null;
    private String broker = null;
    /**
     * Defaults to an empty list, so an unset groups filter reads as no groups rather than null.
     */
    private List<String> groups = new ArrayList<>();
    /**
     * Null leaves the choice unstated, which is distinct from an explicit false.
     */
    private Boolean returnEditable = null;

    /**
     * Either id or internal name of the advertisements owner
     **/
    @ApiModelProperty(value = "Either id or internal name of the advertisements owner")
    @JsonProperty(OWNER)
    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * Either id or internal name of the broker of the advertisement owners
     **/
    @ApiModelProperty(value = "Either id or internal name of the broker of the advertisement owners")
    @JsonProperty(BROKER)
    public String getBroker() {
        return broker;
    }

    public void setBroker(String broker) {
        this.broker = broker;
    }

    /**
     * Either ids or internal names of the groups of the advertisement owners
     **/
    @ApiModelProperty(value = "Either ids or internal names of the groups of the advertisement owners")
    @JsonProperty(GROUPS)
    public List<String> getGroups() {
        // Returns the stored list, not a copy, so edits by the caller show up in this filter.
        return groups;
    }

    public void setGroups(List<String> groups) {
        this.groups = groups;
    }

    /**
     * Should the result state whether each advertisement is editable?
     **/
    @ApiModelProperty(value = "Should the result state whether each advertisement is editable?")
    @JsonProperty(RETURN_EDITABLE)
    public Boolean getReturnEditable() {
        return returnEditable;
    }

    public void setReturnEditable(Boolean returnEditable) {
        this.returnEditable = returnEditable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AdQueryFilters)) {
            return false;
        }
        // Inherited filters are checked first; a mismatch there ends the comparison before the
        // four fields below are read.
        if (!super.equals(o)) {
            return false;
        }
        AdQueryFilters adQueryFilters = (AdQueryFilters) o;
        // References compare as plain strings, so owner "12" and the same user's internal name
        // make two filters unequal, and groups [x, y] differs from [y, x].
        return Objects.equals(this.owner, adQueryFilters.owner) &&
                Objects.equals(this.broker, adQueryFilters.broker) &&
                Objects.equals(this.groups, adQueryFilters.groups) &&
                Objects.equals(this.returnEditable, adQueryFilters.returnEditable);
    }

    @Override
    public int hashCode() {
        // Mixes the superclass hash with the four fields equals uses, keeping hashCode consistent
        // with equals.
        return Objects.hash(super.hashCode(), owner, broker, groups, returnEditable);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AdQueryFilters {\n");
        // The inherited filters print as a nested block one level deeper than this class's own
        // lines.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    owner: ").append(toIndentedString(owner)).append("\n");
        sb.append("    broker: ").append(toIndentedString(broker)).append("\n");
        sb.append("    groups: ").append(toIndentedString(groups)).append("\n");
        sb.append("    returnEditable: ").append(toIndentedString(returnEditable)).append("\n");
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
        // Example: "line1\nline2" comes back as "line1\n    line2".
        return o.toString().replace("\n", "\n    ");
    }
}
