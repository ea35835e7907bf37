/*
 * Models one node of an advertisement category tree: a category with an internal name, an image
 * and a list of children of the same type. Because the children are themselves
 * AdCategoryWithChildren, equals, hashCode and toString each recurse down the whole subtree. Their
 * cost therefore grows with the size of the tree, and two roots are equal only if every descendant
 * matches, in order.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * An advertisement category, together with its children
 */
@ApiModel(description = "An advertisement category, together with its children")
public class AdCategoryWithChildren extends InternalNamedEntity implements RestModel {

    public static final String IMAGE = "image";
    public static final String CHILDREN = "children";

    private Image image = null;
    /**
     * The list is empty for a leaf, and the getter exposes this same list instance, so adding to
     * it grows the tree in place.
     */
    private List<AdCategoryWithChildren> children = new ArrayList<>();

    /**
     * The category image
     **/
    @ApiModelProperty(value = "The category image")
    @JsonProperty(IMAGE)
    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    /**
     * The child categories
     **/
    @ApiModelProperty(value = "The child categories")
    @JsonProperty(CHILDREN)
    public List<AdCategoryWithChildren> getChildren() {
        return children;
    }

    public void setChildren(List<AdCategoryWithChildren> children) {
        this.children = children;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AdCategoryWithChildren)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AdCategoryWithChildren adCategoryWithChildren = (AdCategoryWithChildren) o;
        // Comparing the children calls equals on each child in turn, descending one level per
        // call.
        return Objects.equals(this.image, adCategoryWithChildren.image) &&
                Objects.equals(this.children, adCategoryWithChildren.children);
    }

    @Override
    public int hashCode() {
        // The hash of the children list is built from each child's hash, so a change anywhere deep
        // in the subtree changes this value.
        return Objects.hash(super.hashCode(), image, children);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AdCategoryWithChildren {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    image: ").append(toIndentedString(image)).append("\n");
        // Each child's text is indented again by toIndentedString, so the depth of the tree shows
        // as growing indentation.
        sb.append("    children: ").append(toIndentedString(children)).append("\n");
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
