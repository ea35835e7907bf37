/*
 * Query filters for searching a user's operators, extending BasicOperatorQueryFilters: five getter
 * and setter pairs override the parent's and keep their values in this class's fields, and two
 * properties are added. Jackson maps each getter to the key in its matching constant. equals first
 * requires the parent's equals to hold and then compares the seven local fields, while toString
 * prints the parent's output, indented, on its own line before the local fields. The list fields
 * start empty, so their getters on a fresh instance return empty lists.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * User operators query filters
 */
public class UserOperatorsQueryFilters extends BasicOperatorQueryFilters implements RestModel {
    
    /**
     * page and pageSize are plain Integers with no range check in this class; null means unset.
     */
    private Integer page;
    private Integer pageSize;
    private Boolean skipTotalCount;
    /**
     * Stored and compared as given; this class does not check how many DateTime entries the list
     * holds or their order.
     */
    private List<DateTime> creationPeriod = new ArrayList<>();
    private List<UserStatusEnum> statuses = new ArrayList<>();
    private Boolean ignoreProfileFieldsInList;
    private List<String> operatorGroups = new ArrayList<>();
    
    /**
     * Overrides the parent's accessor, so code calling getPage through the parent type reads this
     * class's page field.
     */
    @Override
    @JsonProperty(PAGE)
    public Integer getPage() {
        return page;
    }
    @Override
    public void setPage(Integer page) {
        this.page = page;
    }
    
    @Override
    @JsonProperty(PAGE_SIZE)
    public Integer getPageSize() {
        return pageSize;
    }
    @Override
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
    
    @Override
    @JsonProperty(SKIP_TOTAL_COUNT)
    public Boolean getSkipTotalCount() {
        return skipTotalCount;
    }
    @Override
    public void setSkipTotalCount(Boolean skipTotalCount) {
        this.skipTotalCount = skipTotalCount;
    }
    
    @Override
    @JsonProperty(CREATION_PERIOD)
    public List<DateTime> getCreationPeriod() {
        return creationPeriod;
    }
    @Override
    public void setCreationPeriod(List<DateTime> creationPeriod) {
        this.creationPeriod = creationPeriod;
    }
    
    @Override
    @JsonProperty(STATUSES)
    public List<UserStatusEnum> getStatuses() {
        return statuses;
    }
    @Override
    public void setStatuses(List<UserStatusEnum> statuses) {
        this.statuses = statuses;
    }
    
    /**
     * One of the two properties this class adds beyond the overridden accessors.
     */
    @JsonProperty(IGNORE_PROFILE_FIELDS_IN_LIST)
    public Boolean getIgnoreProfileFieldsInList() {
        return ignoreProfileFieldsInList;
    }
    public void setIgnoreProfileFieldsInList(Boolean ignoreProfileFieldsInList) {
        this.ignoreProfileFieldsInList = ignoreProfileFieldsInList;
    }
    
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
        // Runs after the type check, so the parent's comparison only receives an instance of this
        // class; if it fails, the local fields are never compared.
        if (!super.equals(o)) {
            return false;
        }
        UserOperatorsQueryFilters userOperatorsQueryFilters = (UserOperatorsQueryFilters) o;
        return 
        		Objects.equals(this.page, userOperatorsQueryFilters.page) &&
        		Objects.equals(this.pageSize, userOperatorsQueryFilters.pageSize) &&
        		Objects.equals(this.skipTotalCount, userOperatorsQueryFilters.skipTotalCount) &&
        		Objects.equals(this.creationPeriod, userOperatorsQueryFilters.creationPeriod) &&
        		Objects.equals(this.statuses, userOperatorsQueryFilters.statuses) &&
        		Objects.equals(this.ignoreProfileFieldsInList, userOperatorsQueryFilters.ignoreProfileFieldsInList) &&
        		Objects.equals(this.operatorGroups, userOperatorsQueryFilters.operatorGroups);
    }
    
    @Override
    public int hashCode() {
      // Covers only the seven local fields; since equality requires these fields to match, equal
      // instances still hash alike.
      return Objects.hash(page, pageSize, skipTotalCount, creationPeriod, statuses, ignoreProfileFieldsInList, operatorGroups);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserOperatorsQueryFilters {\n");
        // The parent's output is indented and printed without a label, so its multi-line text
        // nests under this class's header.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    page: ").append(toIndentedString(page)).append("\n");
        sb.append("    pageSize: ").append(toIndentedString(pageSize)).append("\n");
        sb.append("    skipTotalCount: ").append(toIndentedString(skipTotalCount)).append("\n");
        sb.append("    creationPeriod: ").append(toIndentedString(creationPeriod)).append("\n");
        sb.append("    statuses: ").append(toIndentedString(statuses)).append("\n");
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
        // Example: a parent output of "class P {\n    x: 1\n}" becomes "class P {\n        x: 1\n
        // }" here.
        return o.toString().replace("\n", "\n    ");
    }
    
    /**
     * JSON keys bound by the getter annotations; renaming a constant renames the key on the wire.
     */
    public static final String PAGE = "page";
    public static final String PAGE_SIZE = "pageSize";
    public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
    public static final String CREATION_PERIOD = "creationPeriod";
    public static final String STATUSES = "statuses";
    public static final String IGNORE_PROFILE_FIELDS_IN_LIST = "ignoreProfileFieldsInList";
    public static final String OPERATOR_GROUPS = "operatorGroups";
}
