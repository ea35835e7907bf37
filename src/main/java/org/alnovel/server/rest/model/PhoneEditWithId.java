/*
 * Same edit payload as PhoneEdit, plus the id string that names which phone is being edited. Its
 * equals, hashCode and toString extend the PhoneEdit chain, so equality covers the six PhoneManage
 * fields, the version and the id together.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Parameters for editing an existing phone, with its id
 */
@ApiModel(description = "Parameters for editing an existing phone, with its id")
public class PhoneEditWithId extends PhoneEdit implements RestModel {

    public static final String ID = "id";

    /**
     * Stays null until set; no format check is applied here, so any string, including an empty
     * one, is stored as given.
     */
    private String id = null;

    /**
     * The internal entity identifier
     */
    @ApiModelProperty(value = "The internal entity identifier")
    @JsonProperty(ID)
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PhoneEditWithId)) {
            return false;
        }
        // Delegates first to PhoneEdit, which in turn checks PhoneManage, before comparing the id.
        if (!super.equals(o)) {
            return false;
        }
        PhoneEditWithId phoneEditWithId = (PhoneEditWithId) o;
        return Objects.equals(this.id, phoneEditWithId.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), id);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PhoneEditWithId {\n");
        // Nesting is three levels deep: this block holds PhoneEdit's, which holds PhoneManage's,
        // and each level is pushed four more spaces by toIndentedString.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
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
