/*
 * Adds a token label to the token-with-user parameters. equals, hashCode and toString first
 * delegate to the superclass chain and then add the label.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Parameters for the initialization of a NFC tag
 */
@ApiModel(description = "Parameters for the initialization of a NFC tag")
public class NfcInitializeParameter extends NfcTokenWithUserParameter implements RestModel {

    /**
     * The JSON property name under which the label is read and written.
     */
    public static final String LABEL = "label";

    private String label = null;

    /**
     * The token label
     **/
    @ApiModelProperty(value = "The token label")
    @JsonProperty(LABEL)
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof NfcInitializeParameter)) {
            return false;
        }
        // Superclass equality covers the inherited type, token and user, so two parameters with
        // the same label but different inherited values are unequal.
        if (!super.equals(o)) {
            return false;
        }
        NfcInitializeParameter nfcInitializeParameter = (NfcInitializeParameter) o;
        return Objects.equals(this.label, nfcInitializeParameter.label);
    }

    @Override
    public int hashCode() {
        // Mixing in super.hashCode() keeps the hash consistent with equals, which also checks the
        // inherited fields.
        return Objects.hash(super.hashCode(), label);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class NfcInitializeParameter {\n");
        // The superclass text is embedded as a nested block, and toIndentedString indents its
        // inner lines by four more spaces. Each level of the class chain therefore appears one
        // step deeper, so the output here holds three nested headers.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    label: ").append(toIndentedString(label)).append("\n");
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
