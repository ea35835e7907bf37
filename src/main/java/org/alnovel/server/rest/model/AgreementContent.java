/*
 * Holds an agreement's text on top of the NamedEntity fields, without the content version that
 * Agreement carries. Neither class extends the other, so an Agreement and an AgreementContent
 * never compare equal through these equals methods.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * The content of an agreement
 */
@ApiModel(description = "The content of an agreement")
public class AgreementContent extends NamedEntity implements RestModel {

    public static final String CONTENT = "content";

    /**
     * Null until set, and compared and printed as null in that state.
     */
    private String content = null;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AgreementContent)) {
            return false;
        }
        // NamedEntity equality is required before the content strings are compared.
        if (!super.equals(o)) {
            return false;
        }
        AgreementContent agreementContent = (AgreementContent) o;
        return Objects.equals(this.content, agreementContent.content);
    }

    @Override
    public int hashCode() {
        // Combines the NamedEntity hash with the content, consistent with equals.
        return Objects.hash(super.hashCode(), content);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AgreementContent {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    content: ").append(toIndentedString(content)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // Null prints as the text null. Otherwise each newline gains four following spaces, so
        // multi-line content stays nested.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
