/*
 * Pairs the shared record data from RecordBasicData with a RecordNew that holds the custom values
 * for a new record. The one added property is written to JSON under the RECORD name. equals,
 * hashCode and toString extend the inherited versions with it.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains data for creating a new record
 */
@ApiModel(description = "Contains data for creating a new record")
public class RecordDataForNew extends RecordBasicData implements RestModel {

    public static final String RECORD = "record";

    /**
     * Null until set, unlike the inherited fields list, which starts empty.
     */
    private RecordNew record = null;

    /**
     * The record populated with the default fields
     */
    @ApiModelProperty(value = "The record populated with the default fields")
    @JsonProperty(RECORD)
    public RecordNew getRecord() {
        return record;
    }

    public void setRecord(RecordNew record) {
        this.record = record;
    }

    /**
     * The inherited fields must first pass super.equals; after that only record is compared, so
     * two instances with equal basic data and equal records are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof RecordDataForNew)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        RecordDataForNew recordDataForNew = (RecordDataForNew) o;
        return Objects.equals(this.record, recordDataForNew.record);
    }

    @Override
    public int hashCode() {
        // Mixes super.hashCode() with record, matching the two steps in equals.
        return Objects.hash(super.hashCode(), record);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RecordDataForNew {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    record: ").append(toIndentedString(record)).append("\n");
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
