/*
 * Adds a string id to the AddressEdit fields, so one object carries both the changes and the
 * address they apply to. equals and hashCode each defer to AddressEdit, which defers in turn to
 * AddressManage, before the id is checked.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Parameters for editing an existing address, including its id
 */
@ApiModel(description = "Parameters for editing an existing address, including its id")
public class AddressEditWithId extends AddressEdit implements RestModel {

    public static final String ID = "id";

    /**
     * The id is stored and compared exactly as given, and no format check is made here. A null id
     * stays null.
     */
    private String id = null;

    /**
     * The address id
     **/
    @ApiModelProperty(value = "The address id")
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
        if (o == null || !(o instanceof AddressEditWithId)) {
            return false;
        }
        // AddressEdit checks the version and all address fields first, so two objects with the
        // same id but different content are not equal.
        if (!super.equals(o)) {
            return false;
        }
        AddressEditWithId addressEditWithId = (AddressEditWithId) o;
        return Objects.equals(this.id, addressEditWithId.id);
    }

    @Override
    public int hashCode() {
        // Chains through AddressEdit and AddressManage, so every inherited field affects this hash
        // along with the id.
        return Objects.hash(super.hashCode(), id);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AddressEditWithId {\n");
        // The printed form nests three levels: this header, then AddressEdit's, then
        // AddressManage's, each four spaces deeper.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // Null prints as the text null. Otherwise four spaces follow each newline.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
