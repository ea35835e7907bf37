/*
 * Mutable REST model for a named date range offered as a ready choice in a search, with a flag
 * that marks it as the default. Its four values map to the JSON names held in the public
 * constants. equals, hashCode and toString all cover the same four fields in the same order, so a
 * field added later has to go into all three to keep them consistent.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * A period that can be preselected in a search
 */
@ApiModel(description = "A period that can be preselected in a search")
public class PreselectedPeriod implements RestModel {

    public static final String DEFAULT_OPTION = "defaultOption";
    public static final String NAME = "name";
    public static final String BEGIN = "begin";
    public static final String END = "end";

    /**
     * Boxed Boolean, so an unset flag stays null and is kept apart from an explicit false.
     */
    private Boolean defaultOption = null;
    private String name = null;
    /**
     * Plain setters with no cross-check, so nothing here ties begin to end or rejects a begin that
     * is later than the end.
     */
    private DateTime begin = null;
    private DateTime end = null;

    /**
     * Whether this is the default period
     */
    @ApiModelProperty(value = "Whether this is the default period")
    @JsonProperty(DEFAULT_OPTION)
    public Boolean getDefaultOption() {
        return defaultOption;
    }

    public void setDefaultOption(Boolean defaultOption) {
        this.defaultOption = defaultOption;
    }

    /**
     * The period name
     */
    @ApiModelProperty(value = "The period name")
    @JsonProperty(NAME)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The period begin date
     */
    @ApiModelProperty(value = "The period begin date")
    @JsonProperty(BEGIN)
    public DateTime getBegin() {
        return begin;
    }

    public void setBegin(DateTime begin) {
        this.begin = begin;
    }

    /**
     * The period end date
     */
    @ApiModelProperty(value = "The period end date")
    @JsonProperty(END)
    public DateTime getEnd() {
        return end;
    }

    public void setEnd(DateTime end) {
        this.end = end;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PreselectedPeriod)) {
            return false;
        }
        PreselectedPeriod preselectedPeriod = (PreselectedPeriod) o;
        // Each Objects.equals call is null-safe, so two periods with every field null are equal;
        // begin and end are compared through DateTime's own equals.
        return Objects.equals(this.defaultOption, preselectedPeriod.defaultOption) &&
                Objects.equals(this.name, preselectedPeriod.name) &&
                Objects.equals(this.begin, preselectedPeriod.begin) &&
                Objects.equals(this.end, preselectedPeriod.end);
    }

    @Override
    public int hashCode() {
        // Objects.hash starts at 1 and folds each field as 31 * running + field hash, using 0 for
        // null, so a period with all four fields null hashes to 31, 961, 29791 and finally 923521.
        return Objects.hash(defaultOption, name, begin, end);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PreselectedPeriod {\n");
        sb.append("    defaultOption: ").append(toIndentedString(defaultOption)).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    begin: ").append(toIndentedString(begin)).append("\n");
        sb.append("    end: ").append(toIndentedString(end)).append("\n");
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
        // Any value whose text spans several lines has every line after the first pushed four
        // spaces right, so it stays under its field label.
        return o.toString().replace("\n", "\n    ");
    }
}
