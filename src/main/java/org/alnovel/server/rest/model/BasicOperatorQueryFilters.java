package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Abstract base for operator searches, adding a creation date range and status filters to the
 * common query filters.
 */
@ApiModel(description = "Basic definitions for operators search filters")
public abstract class BasicOperatorQueryFilters extends QueryFilters implements RestModel {
    /**
     * Holds a lower bound at index 0 and an optional upper bound at index 1. It starts as an empty
     * list, meaning no date restriction.
     */
    private List<DateTime>  creationPeriod = new ArrayList<>();
    private List<UserStatusEnum>  statuses = new ArrayList<>();

    public static final String CREATION_PERIOD = "creationPeriod";
    public static final String STATUSES = "statuses";

    /**
    * The minimum / maximum user creation date. Only taken into account
if searching as administrator or managing broker.
Is expressed an array, with the lower bound as first element, and
the upper bound as second element. When only one element, will have
just the lower bound. To specify only the upper bound, prefix the value
with a comma.
 **/
    @ApiModelProperty(value = "The minimum / maximum user creation date. Only taken into account\nif searching as administrator or managing broker.\nIs expressed an array, with the lower bound as first element, and\nthe upper bound as second element. When only one element, will have\njust the lower bound. To specify only the upper bound, prefix the value\nwith a comma.\n")
    @JsonProperty(CREATION_PERIOD)
    public List<DateTime>  getCreationPeriod() {
        return creationPeriod;
    }
    public void setCreationPeriod(List<DateTime>  creationPeriod) {
        this.creationPeriod = creationPeriod;
    }
    /**
    * The possible statuses for an user Possibles values for each array element are:
* `active`: The user is active and can use the system normally.
* `blocked`: The user has been blocked from accessing the system. Other users still see him/her.
* `disabled`: The user has been disabled - he/she cannot access the system and is invisible by other users.
* `pending`: The user registration is pending a confirmation. Probably the user has received an e-mail with a link that must be followed to complete the activation. The user is invisible by other users.
* `removed`: The user was permanently removed. It's profile is kept for historical purposes.
 **/
    @ApiModelProperty(value = "The possible statuses for an user Possibles values for each array element are:\n* active: The user is active and can use the system normally.\n* blocked: The user has been blocked from accessing the system. Other users still see him/her.\n* disabled: The user has been disabled - he/she cannot access the system and is invisible by other users.\n* pending: The user registration is pending a confirmation. Probably the user has received an e-mail with a link that must be followed to complete the activation. The user is invisible by other users.\n* removed: The user was permanently removed. It's profile is kept for historical purposes.\n")
    @JsonProperty(STATUSES)
    public List<UserStatusEnum>  getStatuses() {
        return statuses;
    }
    public void setStatuses(List<UserStatusEnum>  statuses) {
        this.statuses = statuses;
    }

    /**
     * Equality needs the superclass fields to match too, along with creationPeriod and statuses.
     * Lists are compared in order, so reordered statuses make the objects unequal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof BasicOperatorQueryFilters)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BasicOperatorQueryFilters basicOperatorQueryFilters = (BasicOperatorQueryFilters) o;
        if (Objects.equals(this.creationPeriod, basicOperatorQueryFilters.creationPeriod) &&
            Objects.equals(this.statuses, basicOperatorQueryFilters.statuses)) {
            return true;
        } else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes only this class's two fields. The hash stays consistent with equals, because
        // equal objects also have equal values here.
        return Objects.hash(creationPeriod, statuses);
    }


    @Override
    public java.lang.String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class BasicOperatorQueryFilters {\n");
        
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    creationPeriod: ").append(toIndentedString(creationPeriod)).append("\n");
        sb.append("    statuses: ").append(toIndentedString(statuses)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
