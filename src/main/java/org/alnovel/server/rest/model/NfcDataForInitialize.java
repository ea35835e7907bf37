/*
 * Holds two lists of token-type references: one for types that can be initialized and one for
 * types that can be personalized. Each list is a JSON property named by one of the class
 * constants. Both lists start empty, and the setters replace them by reference. equals, hashCode
 * and toString all read the same two fields, so they stay consistent with one another.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains data for NFC tag initialization
 */
@ApiModel(description = "Contains data for NFC tag initialization")
public class NfcDataForInitialize implements RestModel {

    /**
     * These constants are the JSON property names used on the getters, so changing a value changes
     * the field name in the serialized form.
     */
    public static final String INITILIZE_TYPES = "initilizeTypes";
    public static final String PERSONALIZE_TYPES = "personalizeTypes";

    /**
     * Both start as empty lists, so the getters return null only if a setter has stored null.
     */
    private List<EntityReference> initilizeTypes = new ArrayList<>();
    private List<EntityReference> personalizeTypes = new ArrayList<>();

    /**
     * The token types which can be initialized
     **/
    @ApiModelProperty(value = "The token types which can be initialized")
    @JsonProperty(INITILIZE_TYPES)
    public List<EntityReference> getInitilizeTypes() {
        // Returns the stored list itself, so adding to it changes this object's state and its
        // equals and hashCode results.
        return initilizeTypes;
    }

    public void setInitilizeTypes(List<EntityReference> initilizeTypes) {
        this.initilizeTypes = initilizeTypes;
    }

    /**
     * The token types which can be personalized
     **/
    @ApiModelProperty(value = "The token types which can be personalized")
    @JsonProperty(PERSONALIZE_TYPES)
    public List<EntityReference> getPersonalizeTypes() {
        return personalizeTypes;
    }

    public void setPersonalizeTypes(List<EntityReference> personalizeTypes) {
        this.personalizeTypes = personalizeTypes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also accepts subclass instances; the two lists are then compared
        // element by element through List.equals.
        if (o == null || !(o instanceof NfcDataForInitialize)) {
            return false;
        }
        NfcDataForInitialize nfcDataForInitialize = (NfcDataForInitialize) o;
        return Objects.equals(this.initilizeTypes, nfcDataForInitialize.initilizeTypes) &&
                Objects.equals(this.personalizeTypes, nfcDataForInitialize.personalizeTypes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(initilizeTypes, personalizeTypes);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class NfcDataForInitialize {\n");
        sb.append("    initilizeTypes: ").append(toIndentedString(initilizeTypes)).append("\n");
        sb.append("    personalizeTypes: ").append(toIndentedString(personalizeTypes)).append("\n");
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
        // Each newline is followed by four spaces, so nested output lines up under its field
        // label: "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }
}
