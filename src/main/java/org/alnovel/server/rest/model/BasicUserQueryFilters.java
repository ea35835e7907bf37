package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Abstract base for user searches. List filters default to empty lists and Boolean flags default
 * to null, meaning the filter was not given.
 */
@ApiModel(description = "Base definitions for user search filters")
public abstract class BasicUserQueryFilters extends FullTextWithDistanceQueryFilters implements RestModel {
    private List<String>  usersToExclude = new ArrayList<>();
    /**
     * A non-empty list limits the result to these users only. The description above the getter
     * says an empty list adds no such limit.
     */
    private List<String>  usersToInclude = new ArrayList<>();
    /**
     * This and the other period lists put the lower bound first and the optional upper bound
     * second.
     */
    private List<DateTime>  activationPeriod = new ArrayList<>();
    private List<DateTime>  creationPeriod = new ArrayList<>();
    private List<DateTime>  lastLoginPeriod = new ArrayList<>();
    private List<String>  groups = new ArrayList<>();
    private List<String>  brokers = new ArrayList<>();
    /**
     * Only has an effect together with brokers; true limits matches to users whose main broker is
     * one of those listed.
     */
    private Boolean  mainBrokerOnly = null;
    private Boolean  includeGroup = null;
    private Boolean  includeGroupSet = null;
    private UserAddressResultEnum  addressResult = null;

    public static final String USERS_TO_EXCLUDE = "usersToExclude";
    public static final String USERS_TO_INCLUDE = "usersToInclude";
    public static final String ACTIVATION_PERIOD = "activationPeriod";
    public static final String CREATION_PERIOD = "creationPeriod";
    public static final String LAST_LOGIN_PERIOD = "lastLoginPeriod";
    public static final String GROUPS = "groups";
    public static final String BROKERS = "brokers";
    public static final String MAIN_BROKER_ONLY = "mainBrokerOnly";
    public static final String INCLUDE_GROUP = "includeGroup";
    public static final String INCLUDE_GROUP_SET = "includeGroupSet";
    public static final String ADDRESS_RESULT = "addressResult";

    /**
    * Indicated the users to be excluded from the result

 **/
    @ApiModelProperty(value = "Indicated the users to be excluded from the result\n")
    @JsonProperty(USERS_TO_EXCLUDE)
    public List<String>  getUsersToExclude() {
        return usersToExclude;
    }
    public void setUsersToExclude(List<String>  usersToExclude) {
        this.usersToExclude = usersToExclude;
    }
    /**
    * Indicated the users to be included in the result.  Any other user not present in this list will be excluded from the result.

 **/
    @ApiModelProperty(value = "Indicated the users to be included in the result.  Any other user not present in this list will be excluded from the result.\n")
    @JsonProperty(USERS_TO_INCLUDE)
    public List<String>  getUsersToInclude() {
        return usersToInclude;
    }
    public void setUsersToInclude(List<String>  usersToInclude) {
        this.usersToInclude = usersToInclude;
    }
    /**
    * The minimum / maximum user activation date. Only taken into account
if searching as administrator or managing broker.
Is expressed an array, with the lower bound as first element, and
the upper bound as second element. When only one element, will have
just the lower bound. To specify only the upper bound, prefix the value
with a comma.
 **/
    @ApiModelProperty(value = "The minimum / maximum user activation date. Only taken into account\nif searching as administrator or managing broker.\nIs expressed an array, with the lower bound as first element, and\nthe upper bound as second element. When only one element, will have\njust the lower bound. To specify only the upper bound, prefix the value\nwith a comma.\n")
    @JsonProperty(ACTIVATION_PERIOD)
    public List<DateTime>  getActivationPeriod() {
        return activationPeriod;
    }
    public void setActivationPeriod(List<DateTime>  activationPeriod) {
        this.activationPeriod = activationPeriod;
    }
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
    * The minimum / maximum user last login date. Only taken into account
if searching as administrator or managing broker.
Is expressed an array, with the lower bound as first element, and
the upper bound as second element. When only one element, will have
just the lower bound. To specify only the upper bound, prefix the value
with a comma.
 **/
    @ApiModelProperty(value = "The minimum / maximum user last login date. Only taken into account\nif searching as administrator or managing broker.\nIs expressed an array, with the lower bound as first element, and\nthe upper bound as second element. When only one element, will have\njust the lower bound. To specify only the upper bound, prefix the value\nwith a comma.\n")
    @JsonProperty(LAST_LOGIN_PERIOD)
    public List<DateTime>  getLastLoginPeriod() {
        return lastLoginPeriod;
    }
    public void setLastLoginPeriod(List<DateTime>  lastLoginPeriod) {
        this.lastLoginPeriod = lastLoginPeriod;
    }
    /**
    * Either id or internal names of groups / group sets
 **/
    @ApiModelProperty(value = "Either id or internal names of groups / group sets")
    @JsonProperty(GROUPS)
    public List<String>  getGroups() {
        return groups;
    }
    public void setGroups(List<String>  groups) {
        this.groups = groups;
    }
    /**
    * Either id or a principal (login name, e-mail, etc) for brokers
 **/
    @ApiModelProperty(value = "Either id or a principal (login name, e-mail, etc) for brokers")
    @JsonProperty(BROKERS)
    public List<String>  getBrokers() {
        return brokers;
    }
    public void setBrokers(List<String>  brokers) {
        this.brokers = brokers;
    }
    /**
    * When set to `true`, will match only users that have the brokers as set in the `brokers` parameter as main broker. 
 **/
    @ApiModelProperty(value = "When set to `true`, will match only users that have the brokers as set in the `brokers` parameter as main broker. \n")
    @JsonProperty(MAIN_BROKER_ONLY)
    public Boolean  getMainBrokerOnly() {
        return mainBrokerOnly;
    }
    public void setMainBrokerOnly(Boolean  mainBrokerOnly) {
        this.mainBrokerOnly = mainBrokerOnly;
    }
    /**
    * When set to `true` and the logged user has permission to view user groups, will return the `group` property on users. 
 **/
    @ApiModelProperty(value = "When set to `true` and the logged user has permission to view user groups, will return the `group` property on users. \n")
    @JsonProperty(INCLUDE_GROUP)
    public Boolean  getIncludeGroup() {
        return includeGroup;
    }
    public void setIncludeGroup(Boolean  includeGroup) {
        this.includeGroup = includeGroup;
    }
    /**
    * When set to `true` and the logged user has permission to view user group sets, will return the `groupSet` property on users. 
 **/
    @ApiModelProperty(value = "When set to `true` and the logged user has permission to view user group sets, will return the `groupSet` property on users. \n")
    @JsonProperty(INCLUDE_GROUP_SET)
    public Boolean  getIncludeGroupSet() {
        return includeGroupSet;
    }
    public void setIncludeGroupSet(Boolean  includeGroupSet) {
        this.includeGroupSet = includeGroupSet;
    }
    /**
    * Determines which address is returned on the search, if any. By default no addresses are returned. This option is useful for displaying results as locations on a map. In all cases only located addresses (those that have the geographical coordinates set) are returned. When returning all addresses, data related with multiple addresses is returned multiple times. Possible values are:
* `all`: All addresses are returned.
* `nearest`: The nearest address from the reference location is returned. Only usable if a reference coordinate (`latitude` and `longitude`)
* `none`: Addresses are not returned.
* `primary`: The primary (default) user address is returned
 **/
    @ApiModelProperty(value = "Determines which address is returned on the search, if any. By default no addresses are returned. This option is useful for displaying results as locations on a map. In all cases only located addresses (those that have the geographical coordinates set) are returned. When returning all addresses, data related with multiple addresses is returned multiple times. Possible values are:\n* all: All addresses are returned.\n* nearest: The nearest address from the reference location is returned. Only usable if a reference coordinate (`latitude` and `longitude`)\n* none: Addresses are not returned.\n* primary: The primary (default) user address is returned\n")
    @JsonProperty(ADDRESS_RESULT)
    public UserAddressResultEnum  getAddressResult() {
        return addressResult;
    }
    public void setAddressResult(UserAddressResultEnum  addressResult) {
        this.addressResult = addressResult;
    }

    /**
     * Compares the superclass state first, then all eleven fields here. Because of instanceof,
     * different subclasses that carry the same values compare equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof BasicUserQueryFilters)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BasicUserQueryFilters basicUserQueryFilters = (BasicUserQueryFilters) o;
        if (Objects.equals(this.usersToExclude, basicUserQueryFilters.usersToExclude) &&
            Objects.equals(this.usersToInclude, basicUserQueryFilters.usersToInclude) &&
            Objects.equals(this.activationPeriod, basicUserQueryFilters.activationPeriod) &&
            Objects.equals(this.creationPeriod, basicUserQueryFilters.creationPeriod) &&
            Objects.equals(this.lastLoginPeriod, basicUserQueryFilters.lastLoginPeriod) &&
            Objects.equals(this.groups, basicUserQueryFilters.groups) &&
            Objects.equals(this.brokers, basicUserQueryFilters.brokers) &&
            Objects.equals(this.mainBrokerOnly, basicUserQueryFilters.mainBrokerOnly) &&
            Objects.equals(this.includeGroup, basicUserQueryFilters.includeGroup) &&
            Objects.equals(this.includeGroupSet, basicUserQueryFilters.includeGroupSet) &&
            Objects.equals(this.addressResult, basicUserQueryFilters.addressResult)) {
            return true;
        } else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Only this class's fields are hashed, so objects that differ only in superclass fields
        // still get the same hash code. Keep this list in step with equals.
        return Objects.hash(usersToExclude, usersToInclude, activationPeriod, creationPeriod, lastLoginPeriod, groups, brokers, mainBrokerOnly, includeGroup, includeGroupSet, addressResult);
    }


    @Override
    public java.lang.String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class BasicUserQueryFilters {\n");
        
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    usersToExclude: ").append(toIndentedString(usersToExclude)).append("\n");
        sb.append("    usersToInclude: ").append(toIndentedString(usersToInclude)).append("\n");
        sb.append("    activationPeriod: ").append(toIndentedString(activationPeriod)).append("\n");
        sb.append("    creationPeriod: ").append(toIndentedString(creationPeriod)).append("\n");
        sb.append("    lastLoginPeriod: ").append(toIndentedString(lastLoginPeriod)).append("\n");
        sb.append("    groups: ").append(toIndentedString(groups)).append("\n");
        sb.append("    brokers: ").append(toIndentedString(brokers)).append("\n");
        sb.append("    mainBrokerOnly: ").append(toIndentedString(mainBrokerOnly)).append("\n");
        sb.append("    includeGroup: ").append(toIndentedString(includeGroup)).append("\n");
        sb.append("    includeGroupSet: ").append(toIndentedString(includeGroupSet)).append("\n");
        sb.append("    addressResult: ").append(toIndentedString(addressResult)).append("\n");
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
        // Continuation lines of a nested value get four extra spaces, so multi-line values line up
        // under their label.
        return o.toString().replace("\n", "\n    ");
    }

}
