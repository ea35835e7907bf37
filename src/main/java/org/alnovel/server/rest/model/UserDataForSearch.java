package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Base of the map directory data, so any field added here also changes UserDataForMap equality and
 * output.
 */
@ApiModel(description = "Contains data with the configuration for searching users\n")
public class UserDataForSearch extends BaseUserDataForSearch  implements RestModel {

    /**
     * An empty list is valid. Results then carry only the 'display' property, built from the user
     * formatting field(s).
     */
    private List<String> fieldsInList = new ArrayList<String>();
    /**
     * Only administrators, or brokers over their members, receive filterable statuses, so an empty
     * list can just mean the viewer has no status filtering.
     */
    private List<UserStatusEnum> statuses = new ArrayList<UserStatusEnum>();
    /**
     * Groups the viewer may register new users into. It is empty for viewers who cannot register
     * users.
     */
    private List<Group> groupsForRegistration = new ArrayList<Group>();
    /**
     * Default filters to prefill the search. Null means no defaults were sent.
     */
    private UserQueryFilters query = null;

    /**
     * The internal names of either basic or custom profile fields that are
     * configured to be shown on the list. This actually defines the fields
     * that will be loaded on the result. It is possible that no fields are
     * configured to be returned on list. In this case, the result objects
     * will have the 'display' property loaded with what is configured to
     * be the user formatting field(s). 
     * 
     * @return fieldsInList
     **/
    public static final String FIELDS_IN_LIST = "fieldsInList";
    @ApiModelProperty(value = "The internal names of either basic or custom profile fields that are\nconfigured to be shown on the list. This actually defines the fields\nthat will be loaded on the result. It is possible that no fields are\nconfigured to be returned on list. In this case, the result objects\nwill have the 'display' property loaded with what is configured to\nbe the user formatting field(s). \n")
    @JsonProperty("fieldsInList")
    public List<String> getFieldsInList() {
        return fieldsInList;
    }
    public void setFieldsInList(List<String> fieldsInList) {
        this.fieldsInList = fieldsInList;
    }

    /**
     * The possible user statuses the authenticated user can use to filter the search. Only administrators or brokers over their members can filter by status (also depends on permissions) Possibles values for each array element are:
     * * active: The user is active and can use the system normally.
     * * blocked: The user has been blocked from accessing the system. Other users still see him/her.
     * * disabled: The user has been disabled - he/she cannot access the system and is invisible by other users.
     * * pending: The user registration is pending a confirmation. Probably the user has received an e-mail with a link that must be followed to complete the activation. The user is invisible by other users.
     * * removed: The user was permanently removed. It's profile is kept for historical purposes.
     * 
     * @return statuses
     **/
    public static final String STATUSES = "statuses";
    @ApiModelProperty(value = "The possible user statuses the authenticated user can use to filter the search. Only administrators or brokers over their members can filter by status (also depends on permissions) Possibles values for each array element are:\n* active: The user is active and can use the system normally.\n* blocked: The user has been blocked from accessing the system. Other users still see him/her.\n* disabled: The user has been disabled - he/she cannot access the system and is invisible by other users.\n* pending: The user registration is pending a confirmation. Probably the user has received an e-mail with a link that must be followed to complete the activation. The user is invisible by other users.\n* removed: The user was permanently removed. It's profile is kept for historical purposes.\n")
    @JsonProperty("statuses")
    public List<UserStatusEnum> getStatuses() {
        return statuses;
    }
    public void setStatuses(List<UserStatusEnum> statuses) {
        this.statuses = statuses;
    }

    /**
     * Possible groups an administrator or broker can use to register users
     * 
     * @return groupsForRegistration
     **/
    public static final String GROUPS_FOR_REGISTRATION = "groupsForRegistration";
    @ApiModelProperty(value = "Possible groups an administrator or broker can use to register users\n")
    @JsonProperty("groupsForRegistration")
    public List<Group> getGroupsForRegistration() {
        return groupsForRegistration;
    }
    public void setGroupsForRegistration(List<Group> groupsForRegistration) {
        this.groupsForRegistration = groupsForRegistration;
    }

    /**
     * Default query filters to search users
     * 
     * @return query
     **/
    public static final String QUERY = "query";
    @ApiModelProperty(value = "Default query filters to search users\n")
    @JsonProperty("query")
    public UserQueryFilters getQuery() {
        return query;
    }
    public void setQuery(UserQueryFilters query) {
        this.query = query;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
        return true;
        }
        if (o == null || !(o instanceof UserDataForSearch)) {
        return false;
        }
        // Compares the inherited base search data first, then this class's four fields.
        if (!super.equals(o)) {
            return false;
        }
        UserDataForSearch userDataForSearch = (UserDataForSearch) o;
        if (Objects.equals(this.fieldsInList, userDataForSearch.fieldsInList) &&
            Objects.equals(this.statuses, userDataForSearch.statuses) &&
            Objects.equals(this.groupsForRegistration, userDataForSearch.groupsForRegistration) &&
            Objects.equals(this.query, userDataForSearch.query)) {
        return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash leaves out inherited fields. Since equals requires them to match as well, equal
        // objects still hash the same.
        return Objects.hash(fieldsInList, statuses, groupsForRegistration, query);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserDataForSearch {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    fieldsInList: ").append(toIndentedString(fieldsInList)).append("\n");
        sb.append("    statuses: ").append(toIndentedString(statuses)).append("\n");
        sb.append("    groupsForRegistration: ").append(toIndentedString(groupsForRegistration)).append("\n");
        sb.append("    query: ").append(toIndentedString(query)).append("\n");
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
        // Indents nested lines by four spaces. A null value prints as "null".
        return o.toString().replace("\n", "\n    ");
    }
}
