package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Basic definition of a persistent entity which has both a name and an internal name
 */
@ApiModel(description = "Basic definition of a persistent entity which has both a name and an internal name")
public class InternalNamedEntity extends NamedEntity implements RestModel {

    public static final String INTERNAL_NAME = "internalName";

    /**
     * Null until set; equals treats two null internal names as equal.
     */
    private String internalName = null;

    /**
     * The entity internal name, which can be seen as an extra identifier
     **/
    @ApiModelProperty(value = "The entity internal name, which can be seen as an extra identifier")
    @JsonProperty(INTERNAL_NAME)
    public String getInternalName() {
        return internalName;
    }

    public void setInternalName(String internalName) {
        this.internalName = internalName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof InternalNamedEntity)) {
            return false;
        }
        // NamedEntity fields must match first, so two entities with the same internal name but
        // different names are not equal.
        if (!super.equals(o)) {
            return false;
        }
        InternalNamedEntity internalNamedEntity = (InternalNamedEntity) o;
        return Objects.equals(this.internalName, internalNamedEntity.internalName);
    }

    @Override
    public int hashCode() {
        // Folds in NamedEntity's hash to stay consistent with equals.
        return Objects.hash(super.hashCode(), internalName);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class InternalNamedEntity {\n");
        // Subclasses such as Group nest this text again, adding four spaces per level.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    internalName: ").append(toIndentedString(internalName)).append("\n");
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
