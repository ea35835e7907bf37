/*
 * Extends CustomField with a section reference and a column span, which Jackson exposes through
 * the annotated getters under the names in the constants. equals and hashCode first defer to the
 * CustomField versions and then add the two new fields, and toString nests the inherited text one
 * indent level down.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Adds to CustomField some record-specific definitions
 */
@ApiModel(description = "Adds to CustomField some record-specific definitions")
public class RecordCustomField extends CustomField implements RestModel {

    public static final String SECTION = "section";
    public static final String COLSPAN = "colspan";

    /**
     * Both start null; colspan is a boxed Integer, so a missing span stays null instead of
     * becoming zero.
     */
    private EntityReference section = null;
    private Integer colspan = null;

    /**
     * The record field section, if any
     */
    @ApiModelProperty(value = "The record field section, if any")
    @JsonProperty(SECTION)
    public EntityReference getSection() {
        return section;
    }

    public void setSection(EntityReference section) {
        this.section = section;
    }

    /**
     * The number of columns the field spans
     */
    @ApiModelProperty(value = "The number of columns the field spans")
    @JsonProperty(COLSPAN)
    public Integer getColspan() {
        return colspan;
    }

    public void setColspan(Integer colspan) {
        this.colspan = colspan;
    }

    /**
     * Rejects anything that is not a RecordCustomField, then requires the inherited CustomField
     * state to match through super.equals before comparing section and colspan.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof RecordCustomField)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        RecordCustomField recordCustomField = (RecordCustomField) o;
        return Objects.equals(this.section, recordCustomField.section) &&
                Objects.equals(this.colspan, recordCustomField.colspan);
    }

    /**
     * Feeds the inherited hash in as the first element, so a change to any CustomField value
     * changes this hash as well.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), section, colspan);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RecordCustomField {\n");
        // The inherited toString output passes through toIndentedString, so its inner lines sit
        // one level deeper than this class's own fields.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    section: ").append(toIndentedString(section)).append("\n");
        sb.append("    colspan: ").append(toIndentedString(colspan)).append("\n");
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
        return o.toString().replace("\n", "\n    ");
    }
}
