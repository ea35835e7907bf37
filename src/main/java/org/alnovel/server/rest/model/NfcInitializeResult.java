/*
 * Reports the outcome of initializing an NFC tag as four strings: the tag (PICC master) key, the
 * application master key, the operational key and the token label. Each is a separate JSON
 * property named by a class constant. All start null and are set independently of one another.
 * equals and hashCode use all four fields, and toString prints each one by name.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Result of the initialization of a NFC tag
 */
@ApiModel(description = "Result of the initialization of a NFC tag")
public class NfcInitializeResult implements RestModel {

    public static final String TAG_KEY = "tagKey";
    public static final String APPLICATION_KEY = "applicationKey";
    public static final String OPERATIONAL_KEY = "operationalKey";
    public static final String TOKEN_LABEL = "tokenLabel";

    /**
     * No field has a default, so any value the caller never sets is null.
     */
    private String tagKey = null;
    private String applicationKey = null;
    private String operationalKey = null;
    private String tokenLabel = null;

    /**
     * The tag (PICC master) key
     **/
    @ApiModelProperty(value = "The tag (PICC master) key")
    @JsonProperty(TAG_KEY)
    public String getTagKey() {
        return tagKey;
    }

    public void setTagKey(String tagKey) {
        this.tagKey = tagKey;
    }

    /**
     * The application master key
     **/
    @ApiModelProperty(value = "The application master key")
    @JsonProperty(APPLICATION_KEY)
    public String getApplicationKey() {
        return applicationKey;
    }

    public void setApplicationKey(String applicationKey) {
        this.applicationKey = applicationKey;
    }

    /**
     * The operational key
     **/
    @ApiModelProperty(value = "The operational key")
    @JsonProperty(OPERATIONAL_KEY)
    public String getOperationalKey() {
        return operationalKey;
    }

    public void setOperationalKey(String operationalKey) {
        this.operationalKey = operationalKey;
    }

    /**
     * The token label
     **/
    @ApiModelProperty(value = "The token label")
    @JsonProperty(TOKEN_LABEL)
    public String getTokenLabel() {
        return tokenLabel;
    }

    public void setTokenLabel(String tokenLabel) {
        this.tokenLabel = tokenLabel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof NfcInitializeResult)) {
            return false;
        }
        NfcInitializeResult nfcInitializeResult = (NfcInitializeResult) o;
        // All four fields must match, so two results that differ only in tokenLabel are unequal
        // even when every key is the same.
        return Objects.equals(this.tagKey, nfcInitializeResult.tagKey) &&
                Objects.equals(this.applicationKey, nfcInitializeResult.applicationKey) &&
                Objects.equals(this.operationalKey, nfcInitializeResult.operationalKey) &&
                Objects.equals(this.tokenLabel, nfcInitializeResult.tokenLabel);
    }

    @Override
    public int hashCode() {
        // The hash covers the same four fields as equals, so equal results always produce equal
        // hashes.
        return Objects.hash(tagKey, applicationKey, operationalKey, tokenLabel);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class NfcInitializeResult {\n");
        // Each output line is a field name followed by its value. A null field is printed as
        // "null" rather than skipped, so the output always has exactly four field lines between
        // the header and the closing brace.
        sb.append("    tagKey: ").append(toIndentedString(tagKey)).append("\n");
        sb.append("    applicationKey: ").append(toIndentedString(applicationKey)).append("\n");
        sb.append("    operationalKey: ").append(toIndentedString(operationalKey)).append("\n");
        sb.append("    tokenLabel: ").append(toIndentedString(tokenLabel)).append("\n");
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
        // Line breaks inside a value gain four spaces of indent, so continuation lines stay under
        // their field: "k\nv" becomes "k\n    v".
        return o.toString().replace("\n", "\n    ");
    }
}
