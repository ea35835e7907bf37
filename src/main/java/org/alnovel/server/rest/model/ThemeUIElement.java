/*
 * Carries a user interface theme as three blocks of text added to the content fields it inherits:
 * the variable definitions, the advanced definitions and a custom style sheet. The class keeps
 * each block as an opaque string and does no parsing or validation, so any format rules are up to
 * whoever reads them. Jackson writes the three under the keys in the constants. Equality, hashing
 * and the text form chain through the superclass and then cover these fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A theme of the user interface
 */
@ApiModel(description = "A theme of the user interface")
public class ThemeUIElement extends UIElementWithContent implements RestModel {

    public static final String DEFINITIONS = "definitions";
    public static final String ADVANCED_DEFINITIONS = "advancedDefinitions";
    public static final String CUSTOM_STYLE = "customStyle";

    /**
     * All three start null, and null stays distinct from an empty string in both equals and
     * hashCode.
     */
    private String definitions = null;
    private String advancedDefinitions = null;
    private String customStyle = null;

    /**
     * The theme variable definitions
     */
    @ApiModelProperty(value = "The theme variable definitions")
    @JsonProperty(DEFINITIONS)
    public String getDefinitions() {
        return definitions;
    }

    public void setDefinitions(String definitions) {
        this.definitions = definitions;
    }

    /**
     * The advanced theme variable definitions
     */
    @ApiModelProperty(value = "The advanced theme variable definitions")
    @JsonProperty(ADVANCED_DEFINITIONS)
    public String getAdvancedDefinitions() {
        return advancedDefinitions;
    }

    public void setAdvancedDefinitions(String advancedDefinitions) {
        this.advancedDefinitions = advancedDefinitions;
    }

    /**
     * The custom style sheet of the theme
     */
    @ApiModelProperty(value = "The custom style sheet of the theme")
    @JsonProperty(CUSTOM_STYLE)
    public String getCustomStyle() {
        return customStyle;
    }

    public void setCustomStyle(String customStyle) {
        this.customStyle = customStyle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ThemeUIElement)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ThemeUIElement themeUIElement = (ThemeUIElement) o;
        // Strings compare character for character, so a whitespace change alone in a style sheet
        // makes two themes unequal.
        return Objects.equals(this.definitions, themeUIElement.definitions) &&
                Objects.equals(this.advancedDefinitions, themeUIElement.advancedDefinitions) &&
                Objects.equals(this.customStyle, themeUIElement.customStyle);
    }

    @Override
    public int hashCode() {
        // Uses the same three strings plus the parent hash, so themes equal under equals always
        // hash alike.
        return Objects.hash(super.hashCode(), definitions, advancedDefinitions, customStyle);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ThemeUIElement {\n");
        // The inherited content is printed first as a nested block, and its lines are indented to
        // sit inside this one.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    definitions: ").append(toIndentedString(definitions)).append("\n");
        sb.append("    advancedDefinitions: ").append(toIndentedString(advancedDefinitions)).append("\n");
        // Multi-line definitions or styles print with each later line indented four spaces, so a
        // long sheet stays visually inside the braces.
        sb.append("    customStyle: ").append(toIndentedString(customStyle)).append("\n");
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
        // Replacing only the newline character leaves carriage returns in place, so text with CRLF
        // line ends is indented after each LF.
        return o.toString().replace("\n", "\n    ");
    }
}
