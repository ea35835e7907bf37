/*
 * Pairs the properties inherited from VersionedEntity with the element's content text, carried
 * under the content JSON key. equals and hashCode combine the parent's result with the content,
 * and toString nests the parent's text ahead of it.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * An element of the user interface, with its content
 */
@ApiModel(description = "An element of the user interface, with its content")
public class UIElementWithContent extends VersionedEntity implements RestModel {

    public static final String CONTENT = "content";

    /**
     * Null until set; null content and an empty string are distinct values for equals.
     */
    private String content = null;

    /**
     * The element content
     */
    @ApiModelProperty(value = "The element content")
    @JsonProperty(CONTENT)
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UIElementWithContent)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        UIElementWithContent uIElementWithContent = (UIElementWithContent) o;
        // Content is compared as exact text, so one changed character or a trailing space makes
        // two elements unequal.
        return Objects.equals(this.content, uIElementWithContent.content);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), content);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UIElementWithContent {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        // Content with line breaks is indented after each break, keeping multi-line text inside
        // this block; null content prints as null.
        sb.append("    content: ").append(toIndentedString(content)).append("\n");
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
