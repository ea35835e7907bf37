/*
 * Adds a single name to the state inherited from Entity, and is the parent that MobilePage
 * extends. Its equals, hashCode and toString each call the Entity versions first and then add the
 * name, so subclasses that call super get the full chain.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Basic definition of a persistent entity which has a name
 */
@ApiModel(description = "Basic definition of a persistent entity which has a name")
public class NamedEntity extends Entity implements RestModel {

    public static final String NAME = "name";

    private String name = null;

    /**
     * The entity name
     **/
    @ApiModelProperty(value = "The entity name")
    @JsonProperty(NAME)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof NamedEntity)) {
            return false;
        }
        // Entity's equality must hold before the name is compared.
        if (!super.equals(o)) {
            return false;
        }
        NamedEntity namedEntity = (NamedEntity) o;
        // Entities with equal parent state and both names null count as equal.
        return Objects.equals(this.name, namedEntity.name);
    }

    @Override
    public int hashCode() {
        // With name null, the result is 31 * (31 + h) = 961 + 31h, where h is the parent hash.
        return Objects.hash(super.hashCode(), name);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class NamedEntity {\n");
        // The Entity block is nested first, and its line breaks are indented 4 more spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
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
