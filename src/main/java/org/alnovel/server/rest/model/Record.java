/*
 * Mutable REST model for a record reference that adds a display text and a record kind to the
 * inherited entity fields, serialized as JSON "display" and "kind". equals, hashCode and toString
 * each call the Entity superclass first and then add these two fields. Two references with equal
 * inherited fields but different display text are therefore unequal.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Reference to a record
 */
@ApiModel(description = "Reference to a record")
public class Record extends Entity implements RestModel {

    public static final String DISPLAY = "display";
    public static final String KIND = "kind";

    /**
     * Only stored here; this class does not build or check the text.
     */
    private String display = null;
    private RecordKind kind = null;

    /**
     * The record display text, according to the record type configuration
     */
    @ApiModelProperty(value = "The record display text, according to the record type configuration")
    @JsonProperty(DISPLAY)
    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    /**
     * Whether this is a system or user record
     */
    @ApiModelProperty(value = "Whether this is a system or user record")
    @JsonProperty(KIND)
    public RecordKind getKind() {
        return kind;
    }

    public void setKind(RecordKind kind) {
        this.kind = kind;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof Record)) {
            return false;
        }
        // A false result from the inherited comparison ends the check before display and kind are
        // looked at.
        if (!super.equals(o)) {
            return false;
        }
        Record record = (Record) o;
        return Objects.equals(this.display, record.display) &&
                Objects.equals(this.kind, record.kind);
    }

    @Override
    public int hashCode() {
        // With three elements the result is 31 * (31 * (31 + superHash) + displayHash) + kindHash,
        // using 0 for any null field.
        return Objects.hash(super.hashCode(), display, kind);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Record {\n");
        // The whole inherited text sits as one indented block ahead of the display and kind lines.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    display: ").append(toIndentedString(display)).append("\n");
        sb.append("    kind: ").append(toIndentedString(kind)).append("\n");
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
