/*
 * Describes an agreement by adding its text content and an integer content version to the
 * NamedEntity fields. Jackson exposes both under the CONTENT and CONTENT_VERSION names. equals,
 * hashCode and toString add them after the NamedEntity result.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * An agreement the user must accept in order to use the system
 */
@ApiModel(description = "An agreement the user must accept in order to use the system")
public class Agreement extends NamedEntity implements RestModel {

    public static final String CONTENT = "content";
    public static final String CONTENT_VERSION = "contentVersion";

    private String content = null;
    /**
     * contentVersion is a plain Integer with no ordering or increment logic here, and it stays
     * null until set.
     */
    private Integer contentVersion = null;

    /**
     * The agreement content
     **/
    @ApiModelProperty(value = "The agreement content")
    @JsonProperty(CONTENT)
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The version of the agreement content
     **/
    @ApiModelProperty(value = "The version of the agreement content")
    @JsonProperty(CONTENT_VERSION)
    public Integer getContentVersion() {
        return contentVersion;
    }

    public void setContentVersion(Integer contentVersion) {
        this.contentVersion = contentVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof Agreement)) {
            return false;
        }
        // NamedEntity's fields are checked first, and a difference there returns false before
        // content is compared.
        if (!super.equals(o)) {
            return false;
        }
        Agreement agreement = (Agreement) o;
        // Content is compared as whole strings, so any difference in the text, including
        // whitespace, makes two agreements unequal.
        return Objects.equals(this.content, agreement.content) &&
                Objects.equals(this.contentVersion, agreement.contentVersion);
    }

    @Override
    public int hashCode() {
        // Hashing the whole content string costs time in proportion to its length each time
        // hashCode is called.
        return Objects.hash(super.hashCode(), content, contentVersion);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Agreement {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        // Content can be long and span many lines. toIndentedString indents each of its later
        // lines four spaces in this output.
        sb.append("    content: ").append(toIndentedString(content)).append("\n");
        sb.append("    contentVersion: ").append(toIndentedString(contentVersion)).append("\n");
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
