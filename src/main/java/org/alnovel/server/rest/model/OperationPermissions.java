/*
 * Pairs one custom operation with a flag saying whether it can be run, as a JSON model with a
 * getter and setter per property. There is no superclass call, so equals, hashCode and toString
 * cover just these two fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Permissions over a custom operation
 */
@ApiModel(description = "Permissions over a custom operation")
public class OperationPermissions implements RestModel {

    public static final String OPERATION = "operation";
    public static final String RUN = "run";

    /**
     * Both fields start as null. run is a Boolean wrapper, so null is a third state besides true
     * and false.
     */
    private Operation operation = null;
    private Boolean run = null;

    /**
     * The custom operation
     **/
    @ApiModelProperty(value = "The custom operation")
    @JsonProperty(OPERATION)
    public Operation getOperation() {
        return operation;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    /**
     * Can the operation be run?
     **/
    @ApiModelProperty(value = "Can the operation be run?")
    @JsonProperty(RUN)
    public Boolean getRun() {
        return run;
    }

    public void setRun(Boolean run) {
        this.run = run;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof OperationPermissions)) {
            return false;
        }
        OperationPermissions operationPermissions = (OperationPermissions) o;
        // The nested Operation is compared through Operation.equals, so two permissions match only
        // if the whole operation data matches as well.
        return Objects.equals(this.operation, operationPermissions.operation) &&
                Objects.equals(this.run, operationPermissions.run);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects get equal hash codes. A null field
        // contributes 0.
        return Objects.hash(operation, run);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class OperationPermissions {\n");
        sb.append("    operation: ").append(toIndentedString(operation)).append("\n");
        sb.append("    run: ").append(toIndentedString(run)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // A null operation or run prints as null instead of throwing.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
