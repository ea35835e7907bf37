/*
 * Extends Record with the audit data of a search hit, namely the creation and last modification
 * dates and the users behind them, and with the record's custom field values. Jackson reads and
 * writes each value through the annotated accessors under the names in the constants. equals and
 * hashCode apply the Record versions first and then the five values added here, and toString nests
 * the Record output above them.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Data returned from a record search
 */
@ApiModel(description = "Data returned from a record search")
public class RecordResult extends Record implements RestModel {

    /**
     * JSON names for the added properties; CUSTOM_VALUES has the same text as in RecordManage, so
     * search results and edit requests use one key for the values map.
     */
    public static final String CREATION_DATE = "creationDate";
    public static final String CREATED_BY = "createdBy";
    public static final String LAST_MODIFICATION_DATE = "lastModificationDate";
    public static final String LAST_MODIFIED_BY = "lastModifiedBy";
    public static final String CUSTOM_VALUES = "customValues";

    /**
     * Dates use the DateTime type from org.alnovel.utils and start null, as do both user
     * references.
     */
    private DateTime creationDate = null;
    private User createdBy = null;
    private DateTime lastModificationDate = null;
    private User lastModifiedBy = null;
    /**
     * Starts as an empty LinkedHashMap, which keeps insertion order for iteration and
     * serialisation; setCustomValues swaps in the given map without copying it.
     */
    private Map<String, String> customValues = new LinkedHashMap<>();

    /**
     * The record creation date
     */
    @ApiModelProperty(value = "The record creation date")
    @JsonProperty(CREATION_DATE)
    public DateTime getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(DateTime creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * The user who created the record
     */
    @ApiModelProperty(value = "The user who created the record")
    @JsonProperty(CREATED_BY)
    public User getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * The date of the last modification
     */
    @ApiModelProperty(value = "The date of the last modification")
    @JsonProperty(LAST_MODIFICATION_DATE)
    public DateTime getLastModificationDate() {
        return lastModificationDate;
    }

    public void setLastModificationDate(DateTime lastModificationDate) {
        this.lastModificationDate = lastModificationDate;
    }

    /**
     * The user who last modified the record
     */
    @ApiModelProperty(value = "The user who last modified the record")
    @JsonProperty(LAST_MODIFIED_BY)
    public User getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(User lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    /**
     * The record custom field values, keyed by field internal name or id
     */
    @ApiModelProperty(value = "The record custom field values, keyed by field internal name or id")
    @JsonProperty(CUSTOM_VALUES)
    public Map<String, String> getCustomValues() {
        // Returns the live map, so a caller that adds entries changes this result object.
        return customValues;
    }

    public void setCustomValues(Map<String, String> customValues) {
        this.customValues = customValues;
    }

    /**
     * Checks the type, then requires the inherited Record state to match through super.equals,
     * then compares dates, users and custom values; the map comparison ignores key order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof RecordResult)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        RecordResult recordResult = (RecordResult) o;
        return Objects.equals(this.creationDate, recordResult.creationDate) &&
                Objects.equals(this.createdBy, recordResult.createdBy) &&
                Objects.equals(this.lastModificationDate, recordResult.lastModificationDate) &&
                Objects.equals(this.lastModifiedBy, recordResult.lastModifiedBy) &&
                Objects.equals(this.customValues, recordResult.customValues);
    }

    @Override
    public int hashCode() {
        // Starts from super.hashCode(), so the inherited Record values feed the hash along with
        // the five values added here.
        return Objects.hash(super.hashCode(), creationDate, createdBy, lastModificationDate, lastModifiedBy, customValues);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RecordResult {\n");
        // Record's own text goes first, re-indented one level by toIndentedString, followed by one
        // line per added value.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    creationDate: ").append(toIndentedString(creationDate)).append("\n");
        sb.append("    createdBy: ").append(toIndentedString(createdBy)).append("\n");
        sb.append("    lastModificationDate: ").append(toIndentedString(lastModificationDate)).append("\n");
        sb.append("    lastModifiedBy: ").append(toIndentedString(lastModifiedBy)).append("\n");
        sb.append("    customValues: ").append(toIndentedString(customValues)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Turns null into the word null; any other value has each newline followed by four spaces,
        // so nested blocks stay indented inside this one.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
