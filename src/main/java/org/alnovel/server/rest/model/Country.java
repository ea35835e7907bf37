/*
 * Code and display name pair for a country, exchanged as JSON under the CODE and NAME keys. Both
 * fields start null and are compared, hashed and printed together. Nothing here checks the code's
 * format or ties the name to the code.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Represents a country, with a code and display name
 */
@ApiModel(description = "Represents a country, with a code and display name")
public class Country implements RestModel {

    public static final String CODE = "code";
    public static final String NAME = "name";

    /**
     * Stored as given; no case or length check is made, so "br" and "BR" count as different
     * countries in equals.
     */
    private String code = null;
    private String name = null;

    /**
     * The 2-letter, ISO 3166-1 country code
     **/
    @ApiModelProperty(value = "The 2-letter, ISO 3166-1 country code")
    @JsonProperty(CODE)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The country display name
     **/
    @ApiModelProperty(value = "The country display name")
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
        if (o == null || !(o instanceof Country)) {
            return false;
        }
        Country country = (Country) o;
        // Both fields must match: the same code with a different display name is unequal.
        return Objects.equals(this.code, country.code) &&
                Objects.equals(this.name, country.name);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts nulls, so a Country with neither field set still hashes without
        // error.
        return Objects.hash(code, name);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Country {\n");
        // A single-line string comes back from toIndentedString unchanged; a null field prints as
        // null.
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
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
