/*
 * Data holder for a custom operation. It adds a label, an icon, a scope, a result type and a
 * run-without-input flag on top of its superclass InternalNamedEntity, and exposes each through a
 * getter and setter that Jackson maps to a fixed JSON property. Equality, hash code and text form
 * each combine the superclass result with these five fields, so a field added here must also be
 * added to all three methods.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains data of a custom operation
 */
@ApiModel(description = "Contains data of a custom operation")
public class Operation extends InternalNamedEntity implements RestModel {

    public static final String LABEL = "label";
    public static final String ICON = "icon";
    public static final String SCOPE = "scope";
    public static final String RESULT_TYPE = "resultType";
    public static final String CAN_RUN_DIRECTLY = "canRunDirectly";

    /**
     * All fields start as null, meaning not set. canRunDirectly is a Boolean wrapper, so it can
     * hold null as a third state besides true and false.
     */
    private String label = null;
    private String icon = null;
    private OperationScopeEnum scope = null;
    private OperationResultTypeEnum resultType = null;
    private Boolean canRunDirectly = null;

    /**
     * The operation label
     **/
    @ApiModelProperty(value = "The operation label")
    @JsonProperty(LABEL)
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The operation icon
     **/
    @ApiModelProperty(value = "The operation icon")
    @JsonProperty(ICON)
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The operation scope
     **/
    @ApiModelProperty(value = "The operation scope")
    @JsonProperty(SCOPE)
    public OperationScopeEnum getScope() {
        return scope;
    }

    public void setScope(OperationScopeEnum scope) {
        this.scope = scope;
    }

    /**
     * The kind of result of the operation
     **/
    @ApiModelProperty(value = "The kind of result of the operation")
    @JsonProperty(RESULT_TYPE)
    public OperationResultTypeEnum getResultType() {
        return resultType;
    }

    public void setResultType(OperationResultTypeEnum resultType) {
        this.resultType = resultType;
    }

    /**
     * Can the operation run without user input?
     **/
    @ApiModelProperty(value = "Can the operation run without user input?")
    @JsonProperty(CAN_RUN_DIRECTLY)
    public Boolean getCanRunDirectly() {
        return canRunDirectly;
    }

    public void setCanRunDirectly(Boolean canRunDirectly) {
        this.canRunDirectly = canRunDirectly;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses such as OperationDataForRun, which are then compared
        // only on the fields checked in this method.
        if (o == null || !(o instanceof Operation)) {
            return false;
        }
        // The superclass comparison runs first. A mismatch there ends the check before any field
        // of this class is read.
        if (!super.equals(o)) {
            return false;
        }
        Operation operation = (Operation) o;
        return Objects.equals(this.label, operation.label) &&
                Objects.equals(this.icon, operation.icon) &&
                Objects.equals(this.scope, operation.scope) &&
                Objects.equals(this.resultType, operation.resultType) &&
                Objects.equals(this.canRunDirectly, operation.canRunDirectly);
    }

    @Override
    public int hashCode() {
        // Combines super.hashCode() with the same five fields that equals compares, so objects
        // that are equal also hash the same. A null field contributes 0 inside Objects.hash.
        return Objects.hash(super.hashCode(), label, icon, scope, resultType, canRunDirectly);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Operation {\n");
        // The superclass text is placed as one nested, indented block before this class's own
        // fields.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    label: ").append(toIndentedString(label)).append("\n");
        sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
        sb.append("    scope: ").append(toIndentedString(scope)).append("\n");
        sb.append("    resultType: ").append(toIndentedString(resultType)).append("\n");
        sb.append("    canRunDirectly: ").append(toIndentedString(canRunDirectly)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // A null value prints as the literal text null. Otherwise "a\nb" becomes "a\n    b", which
        // keeps nested blocks aligned under their label.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
