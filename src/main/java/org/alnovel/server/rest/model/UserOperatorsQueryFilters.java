/*
 * Carries the filters for searching a user's operators as a JSON model: Jackson reads and writes
 * the two own fields through the annotated getters, alongside the filters inherited from
 * BasicOperatorQueryFilters. Equality and the text form both chain to the parent, so inherited
 * filters count in comparisons and appear nested in the printed block.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(
        description = "Definitions for a user's operators search filters")
public class UserOperatorsQueryFilters extends BasicOperatorQueryFilters implements RestModel {

    private Boolean ignoreProfileFieldsInList = null;
    /**
     * Starts as an empty list, so a caller can add group ids without a null check; the setter may
     * still put null here, which equals and hashCode handle through Objects.
     */
    private List<String> operatorGroups = new ArrayList<>();

    public static final String IGNORE_PROFILE_FIELDS_IN_LIST = "ignoreProfileFieldsInList";
    public static final String OPERATOR_GROUPS = "operatorGroups";

    /**
     * When set to `true`, instead of returning users with corresponding profile fields set on list, will return them with `display` and `shortDisplay`. 
     **/
    @ApiModelProperty(
            value = "When set to `true`, instead of returning users with corresponding profile fields set on list, will return them with `display` and `shortDisplay`. \n")
    @JsonProperty(IGNORE_PROFILE_FIELDS_IN_LIST)
    public Boolean getIgnoreProfileFieldsInList() {
        return ignoreProfileFieldsInList;
    }

    public void setIgnoreProfileFieldsInList(Boolean ignoreProfileFieldsInList) {
        this.ignoreProfileFieldsInList = ignoreProfileFieldsInList;
    }

    /**
     * An array of operator group ids
     **/
    @ApiModelProperty(
            value = "An array of operator group ids")
    @JsonProperty(OPERATOR_GROUPS)
    public List<String> getOperatorGroups() {
        return operatorGroups;
    }

    public void setOperatorGroups(List<String> operatorGroups) {
        this.operatorGroups = operatorGroups;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserOperatorsQueryFilters)) {
            return false;
        }
        // Inherited filters must match as well; the instanceof check above already guarantees the
        // cast below cannot fail.
        if (!super.equals(o)) {
            return false;
        }
        UserOperatorsQueryFilters userOperatorsQueryFilters = (UserOperatorsQueryFilters) o;
        if (Objects.equals(this.ignoreProfileFieldsInList, userOperatorsQueryFilters.ignoreProfileFieldsInList)
                && Objects.equals(this.operatorGroups, userOperatorsQueryFilters.operatorGroups)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only the two own fields, so objects that differ only in inherited filters share a
        // hash yet still compare unequal, which the equals and hashCode contract allows.
        return Objects.hash(ignoreProfileFieldsInList, operatorGroups);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserOperatorsQueryFilters {\n");

        // The parent's multi-line text is indented so its lines sit one level inside this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    ignoreProfileFieldsInList: ").append(toIndentedString(ignoreProfileFieldsInList)).append("\n");
        sb.append("    operatorGroups: ").append(toIndentedString(operatorGroups)).append("\n");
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
        // Each line break gains four spaces, so a value printed as lines a and b comes out with b
        // indented by four spaces.
        return o.toString().replace("\n", "\n    ");
    }
}
