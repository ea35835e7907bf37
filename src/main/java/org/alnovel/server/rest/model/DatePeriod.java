/*
 * Holds a date period as two optional bounds, begin and end, and either one may stay null. Jackson
 * maps them under the keys "begin" and "end" through the annotated getters. Equality, hashing and
 * the text dump all use both bounds, and they rely on DateTime's own equals, hashCode and
 * toString.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * A period comprised of a begin and end date
 */
@ApiModel(description = "A period comprised of a begin and end date")
public class DatePeriod implements RestModel {

    public static final String BEGIN = "begin";
    public static final String END = "end";

    /**
     * Both bounds start as null. The setters accept any pair and set no relation between the two
     * values.
     */
    private DateTime begin = null;
    private DateTime end = null;

    /**
     * The period begin date, if any
     **/
    @ApiModelProperty(value = "The period begin date, if any")
    @JsonProperty(BEGIN)
    public DateTime getBegin() {
        return begin;
    }

    public void setBegin(DateTime begin) {
        this.begin = begin;
    }

    /**
     * The period end date, if any
     **/
    @ApiModelProperty(value = "The period end date, if any")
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
        if (o == null || !(o instanceof DatePeriod)) {
            return false;
        }
        DatePeriod datePeriod = (DatePeriod) o;
        // Objects.equals lets a missing bound match only another missing bound, so a period with
        // one open side never equals a period bounded on that side.
        return Objects.equals(this.begin, datePeriod.begin) &&
                Objects.equals(this.end, datePeriod.end);
    }

    @Override
    public int hashCode() {
        return Objects.hash(begin, end);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class DatePeriod {\n");
        sb.append("    begin: ").append(toIndentedString(begin)).append("\n");
        sb.append("    end: ").append(toIndentedString(end)).append("\n");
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
        // Indents each following line of a bound's text by four spaces so it stays inside the
        // braces.
        return o.toString().replace("\n", "\n    ");
    }
}
