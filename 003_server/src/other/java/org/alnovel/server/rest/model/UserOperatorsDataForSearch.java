/*
 * Bundles the data for a user's operator search: the user, whether new entries may be created,
 * lists of groups and fields, and the current query filters. It is a Jackson bean whose keys come
 * from the constants at the end, with value-based equals and hashCode over all seven fields and an
 * indented toString that nests each child's output. The four list fields start as empty ArrayLists
 * and the two object fields start null, so a fresh instance returns empty lists rather than null
 * for the former.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * User operators data for search
 */
public class UserOperatorsDataForSearch implements RestModel {
    
    /**
     * user and query stay null until set or filled from JSON, so callers must check them before
     * dereferencing.
     */
    private User user = null;
    private Boolean canCreateNew;
    /**
     * Each list starts empty, so its getter on a fresh instance never returns null, but the setter
     * accepts null and replaces the list.
     */
    private List<EntityReference> groups = new ArrayList<>();
    private List<String> fieldsInList = new ArrayList<>();
    private List<BasicProfileFieldInput> basicFields = new ArrayList<>();
    private List<CustomFieldDetailed> customFields = new ArrayList<>();
    private UserOperatorsQueryFilters query = null;
    
    @JsonProperty(USER)
    public User getUser() {
        return user;
    }
    public void setUser(User user) {
        this.user = user;
    }
    
    @JsonProperty(CAN_CREATE_NEW)
    public Boolean getCanCreateNew() {
        return canCreateNew;
    }
    public void setCanCreateNew(Boolean canCreateNew) {
        this.canCreateNew = canCreateNew;
    }
    
    @JsonProperty(GROUPS)
    public List<EntityReference> getGroups() {
        // Returns the stored list itself, so adding to the result changes this object's state and
        // its equals and hashCode.
        return groups;
    }
    public void setGroups(List<EntityReference> groups) {
        // Stores the caller's reference without copying; later changes to that list show up in
        // this object.
        this.groups = groups;
    }
    
    @JsonProperty(FIELDS_IN_LIST)
    public List<String> getFieldsInList() {
        return fieldsInList;
    }
    public void setFieldsInList(List<String> fieldsInList) {
        this.fieldsInList = fieldsInList;
    }
    
    @JsonProperty(BASIC_FIELDS)
    public List<BasicProfileFieldInput> getBasicFields() {
        return basicFields;
    }
    public void setBasicFields(List<BasicProfileFieldInput> basicFields) {
        this.basicFields = basicFields;
    }
    
    @JsonProperty(CUSTOM_FIELDS)
    public List<CustomFieldDetailed> getCustomFields() {
        return customFields;
    }
    public void setCustomFields(List<CustomFieldDetailed> customFields) {
        this.customFields = customFields;
    }
    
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
        if (o == null || !(o instanceof UserOperatorsDataForSearch)) {
            return false;
        }
        UserOperatorsDataForSearch userOperatorsDataForSearch = (UserOperatorsDataForSearch) o;
        // Lists compare element by element in order, so the same groups in a different order make
        // two instances unequal, and an empty list never equals null.
        return 
        		Objects.equals(this.user, userOperatorsDataForSearch.user) &&
        		Objects.equals(this.canCreateNew, userOperatorsDataForSearch.canCreateNew) &&
        		Objects.equals(this.groups, userOperatorsDataForSearch.groups) &&
        		Objects.equals(this.fieldsInList, userOperatorsDataForSearch.fieldsInList) &&
        		Objects.equals(this.basicFields, userOperatorsDataForSearch.basicFields) &&
        		Objects.equals(this.customFields, userOperatorsDataForSearch.customFields) &&
        		Objects.equals(this.query, userOperatorsDataForSearch.query);
    }
    
    @Override
    public int hashCode() {
      return Objects.hash(user, canCreateNew, groups, fieldsInList, basicFields, customFields, query);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserOperatorsDataForSearch {\n");
        
        // Lists print through their own toString, and the newline replacement indents any
        // multi-line element the same way as a single nested object.
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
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
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
    
    public static final String USER = "user";
    public static final String CAN_CREATE_NEW = "canCreateNew";
    public static final String GROUPS = "groups";
    public static final String FIELDS_IN_LIST = "fieldsInList";
    public static final String BASIC_FIELDS = "basicFields";
    public static final String CUSTOM_FIELDS = "customFields";
    public static final String QUERY = "query";
}
