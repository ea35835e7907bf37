/*
 * Models a category together with the chain of categories above it, with each link held in the
 * parent field and exposed as the JSON key "parent". Equality, hashing and the debug text follow
 * that chain upward until they reach a null parent, so two categories are equal only if their
 * whole ancestry matches.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * An advertisement category, together with its parent
 */
@ApiModel(description = "An advertisement category, together with its parent")
public class AdCategoryWithParent extends InternalNamedEntity implements RestModel {

    public static final String PARENT = "parent";

    /**
     * Null marks a top-level category and ends each recursive walk up the chain.
     */
    private AdCategoryWithParent parent = null;

    /**
     * The parent category, if any
     **/
    @ApiModelProperty(value = "The parent category, if any")
    @JsonProperty(PARENT)
    public AdCategoryWithParent getParent() {
        return parent;
    }

    public void setParent(AdCategoryWithParent parent) {
        this.parent = parent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AdCategoryWithParent)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AdCategoryWithParent adCategoryWithParent = (AdCategoryWithParent) o;
        // This is recursive: it calls equals on the parent, which in turn compares its own parent.
        return Objects.equals(this.parent, adCategoryWithParent.parent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), parent);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AdCategoryWithParent {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        // A three-level chain prints three nested class blocks, each four spaces deeper than the
        // one before.
        sb.append("    parent: ").append(toIndentedString(parent)).append("\n");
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
