/*
 * Defines the base REST shape of a stored entity, which holds only its identifier string and is
 * serialized by Jackson under the key "id".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Basic definition of a persistent entity
 */
@ApiModel(description = "Basic definition of a persistent entity")
public class Entity implements RestModel {

    public static final String ID = "id";

    private String id = null;

    /**
     * The internal entity identifier
     **/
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
        // The instanceof test also admits subclasses, so from this side an Entity and a subclass
        // instance with the same id compare as equal.
        if (o == null || !(o instanceof Entity)) {
            return false;
        }
        Entity entity = (Entity) o;
        // Identity depends on id alone. Two entities whose ids are both null are equal and share
        // one hash code.
        return Objects.equals(this.id, entity.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Entity {\n");
        // An unset id prints as the word null.
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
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
