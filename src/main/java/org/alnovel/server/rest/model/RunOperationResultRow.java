package org.alnovel.server.rest.model;

import io.swagger.annotations.ApiModel;

import java.util.HashMap;

/**
 * A row of a custom operation result page, with the values keyed by column property
 */
@ApiModel(description = "A row of a custom operation result page, with the values keyed by column property")
public class RunOperationResultRow extends HashMap<String, Object> implements RestModel {

    /**
     * HashMap is Serializable. A fixed value keeps the serialized form stable while this class
     * adds no fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Values are typed as Object, so one row can mix strings, numbers and other types. equals and
     * hashCode come from HashMap.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RunOperationResultRow {\n");
        // super.toString() is HashMap's one-line form, so the nested line needs no further
        // indenting.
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
