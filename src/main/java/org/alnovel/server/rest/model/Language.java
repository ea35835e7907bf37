/*
 * Identifies a language as a REST model, adding a code string to the VersionedEntity superclass
 * and writing it to JSON under the name in CODE. Two languages are equal only when the superclass
 * part and the code both match, and hashCode mixes the same values.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Reference to a language
 */
@ApiModel(description = "Reference to a language")
public class Language extends VersionedEntity implements RestModel {

    public static final String CODE = "code";

    /**
     * Stored as given with no format or case check, so codes differing only in case are unequal.
     */
    private String code = null;

    /**
     * The language code
     **/
    @ApiModelProperty(value = "The language code")
    @JsonProperty(CODE)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof Language)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        Language language = (Language) o;
        return Objects.equals(this.code, language.code);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), code);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Language {\n");
        // The superclass text is nested here, its later lines indented by four spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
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
