package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A response model that carries the data needed to build a search of a user's operators; it has no
 * superclass, so equals covers only the fields below.
 */
public class UserOperatorsDataForSearch implements RestModel {

    /**
     * Null means not reported, which is different from false.
     */
    private Boolean canCreateNew = null;
    private List<EntityReference> groups = new ArrayList<>();
    /**
     * Holds internal names of both basic and custom fields in one list; an empty list is valid and
     * means results fall back to 'display'.
     */
    private List<String> fieldsInList = new ArrayList<>();
    /**
     * Kept separately from fieldsInList; this class does not check that the two agree.
     */
    private List<BasicProfileFieldInput> basicFields = new ArrayList<>();
    private List<CustomFieldDetailed> customFields = new ArrayList<>();
    /**
     * The default filters sent to the client; null when no defaults are given.
     */
    private UserOperatorsQueryFilters query = null;

    public static final String CAN_CREATE_NEW = "canCreateNew";
    public static final String GROUPS = "groups";
    public static final String FIELDS_IN_LIST = "fieldsInList";
    public static final String BASIC_FIELDS = "basicFields";
    public static final String CUSTOM_FIELDS = "customFields";
    public static final String QUERY = "query";

    /**
     * Indicates whether the authenticated user can create more operators 
     * for the specified user
     **/
    @ApiModelProperty(
            value = "Indicates whether the authenticated user can create more operators \n"
                    + "for the specified user\n")
    @JsonProperty(CAN_CREATE_NEW)
    public Boolean getCanCreateNew() {
        return canCreateNew;
    }

    public void setCanCreateNew(Boolean canCreateNew) {
        this.canCreateNew = canCreateNew;
    }

    /**
     * The operator groups this user owns
     **/
    @ApiModelProperty(
            value = "The operator groups this user owns")
    @JsonProperty(GROUPS)
    public List<EntityReference> getGroups() {
        // Returns the live list, so any change made through it affects equals and hashCode.
        return groups;
    }

    public void setGroups(List<EntityReference> groups) {
        this.groups = groups;
    }

    /**
     * The internal names of either basic or custom profile fields that are
     * configured to be shown on the list. This actually defines the fields
     * that will be loaded on the result. It is possible that no fields are
     * configured to be returned on list. In this case, the result objects
     * will have the 'display' property loaded with what is configured to
     * be the user formatting field(s). 
     **/
    @ApiModelProperty(
            value = "The internal names of either basic or custom profile fields that are\n"
                    + "configured to be shown on the list. This actually defines the fields\n"
                    + "that will be loaded on the result. It is possible that no fields are\n"
                    + "configured to be returned on list. In this case, the result objects\n"
                    + "will have the 'display' property loaded with what is configured to\n"
                    + "be the user formatting field(s). \n")
    @JsonProperty(FIELDS_IN_LIST)
    public List<String> getFieldsInList() {
        return fieldsInList;
    }

    public void setFieldsInList(List<String> fieldsInList) {
        this.fieldsInList = fieldsInList;
    }

    /**
     * The basic profile fields in the result list
     **/
    @ApiModelProperty(
            value = "The basic profile fields in the result list")
    @JsonProperty(BASIC_FIELDS)
    public List<BasicProfileFieldInput> getBasicFields() {
        return basicFields;
    }

    public void setBasicFields(List<BasicProfileFieldInput> basicFields) {
        this.basicFields = basicFields;
    }

    /**
     * The custom profile fields in the result list
     **/
    @ApiModelProperty(
            value = "The custom profile fields in the result list")
    @JsonProperty(CUSTOM_FIELDS)
    public List<CustomFieldDetailed> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(List<CustomFieldDetailed> customFields) {
        this.customFields = customFields;
    }

    /**
     * Default query filters to search a user's operators
     **/
    @ApiModelProperty(
            value = "Default query filters to search a user's operators\n")
    @JsonProperty(QUERY)
    public UserOperatorsQueryFilters getQuery() {
        return query;
    }

    public void setQuery(UserOperatorsQueryFilters query) {
        this.query = query;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test lets subclass instances compare as equal on these fields alone.
        if (o == null || !(o instanceof UserOperatorsDataForSearch)) {
            return false;
        }
        UserOperatorsDataForSearch userOperatorsDataForSearch = (UserOperatorsDataForSearch) o;
        // Every list compares in order, so reordered groups or fields are not equal.
        if (Objects.equals(this.canCreateNew, userOperatorsDataForSearch.canCreateNew)
                && Objects.equals(this.groups, userOperatorsDataForSearch.groups)
                && Objects.equals(this.fieldsInList, userOperatorsDataForSearch.fieldsInList)
                && Objects.equals(this.basicFields, userOperatorsDataForSearch.basicFields)
                && Objects.equals(this.customFields, userOperatorsDataForSearch.customFields)
                && Objects.equals(this.query, userOperatorsDataForSearch.query)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, keeping the two consistent.
        return Objects.hash(canCreateNew, groups, fieldsInList, basicFields, customFields, query);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserOperatorsDataForSearch {\n");

        sb.append("    canCreateNew: ").append(toIndentedString(canCreateNew)).append("\n");
        sb.append("    groups: ").append(toIndentedString(groups)).append("\n");
        sb.append("    fieldsInList: ").append(toIndentedString(fieldsInList)).append("\n");
        sb.append("    basicFields: ").append(toIndentedString(basicFields)).append("\n");
        sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
        sb.append("    query: ").append(toIndentedString(query)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null fields print as the text "null" so the output layout stays fixed.
        if (o == null) {
            return "null";
        }
        // Example: "x\ny" becomes "x\n    y", so nested output sits under its label.
        return o.toString().replace("\n", "\n    ");
    }
}
