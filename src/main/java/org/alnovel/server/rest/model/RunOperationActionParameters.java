package org.alnovel.server.rest.model;

import io.swagger.annotations.ApiModel;

import java.util.HashMap;

/**
 * The parameters passed to an action run after a custom operation, keyed by parameter name
 */
@ApiModel(description = "The parameters passed to an action run after a custom operation, keyed by parameter name")
public class RunOperationActionParameters extends HashMap<String, String> implements RestModel {

    /**
     * HashMap is Serializable. A fixed value keeps the serialized form stable while this class
     * adds no fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Only toString is overridden. equals and hashCode come from HashMap and compare entries.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RunOperationActionParameters {\n");
        // super.toString() is HashMap's one-line "{key=value, ...}" form, so in practice no
        // re-indenting occurs.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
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
