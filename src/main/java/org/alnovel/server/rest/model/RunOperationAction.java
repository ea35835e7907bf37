/*
 * Pairs an operation to run after a custom operation with the string parameters to pass to it.
 * Both are exposed as JSON properties named by the ACTION and PARAMETERS constants, and both start
 * null. equals and hashCode use the two values together.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * An action that can be run after a custom operation
 */
@ApiModel(description = "An action that can be run after a custom operation")
public class RunOperationAction implements RestModel {

    public static final String ACTION = "action";
    public static final String PARAMETERS = "parameters";

    private Operation action = null;
    /**
     * The parameters type is a HashMap subclass, so it compares and hashes by its entries; two
     * actions with the same name-value pairs in any order get equal parameters.
     */
    private RunOperationActionParameters parameters = null;

    /**
     * The operation to run
     */
    @ApiModelProperty(value = "The operation to run")
    @JsonProperty(ACTION)
    public Operation getAction() {
        return action;
    }

    public void setAction(Operation action) {
        this.action = action;
    }

    /**
     * The parameters passed to the operation
     */
    @ApiModelProperty(value = "The parameters passed to the operation")
    @JsonProperty(PARAMETERS)
    public RunOperationActionParameters getParameters() {
        return parameters;
    }

    public void setParameters(RunOperationActionParameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof RunOperationAction)) {
            return false;
        }
        RunOperationAction runOperationAction = (RunOperationAction) o;
        // True only when both the operation and the parameters match under Objects.equals, with
        // null matching null.
        return Objects.equals(this.action, runOperationAction.action) &&
                Objects.equals(this.parameters, runOperationAction.parameters);
    }

    @Override
    public int hashCode() {
        return Objects.hash(action, parameters);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RunOperationAction {\n");
        sb.append("    action: ").append(toIndentedString(action)).append("\n");
        // The parameters text spans several lines ("class RunOperationActionParameters {" and
        // onward), so its inner lines are indented four spaces to nest under this label.
        sb.append("    parameters: ").append(toIndentedString(parameters)).append("\n");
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
