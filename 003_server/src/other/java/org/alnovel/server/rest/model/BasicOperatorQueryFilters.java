/*
 * Carries paging settings and operator-search filters (a creation period and user statuses) as an
 * abstract Jackson model on top of QueryFilters. The page, pageSize and skipTotalCount accessors
 * override ones declared higher up and keep their values in this class's own fields, which equals,
 * hashCode and toString read. equals also requires QueryFilters state to match. Lists start empty
 * and scalar fields start null.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

public abstract class BasicOperatorQueryFilters extends QueryFilters implements RestModel  {
    /**
     * A boxed Integer with no default, so an unset page is null rather than 0; code that unboxes
     * it must handle null.
     */
    private Integer page;
    private Integer pageSize;
    private Boolean skipTotalCount;
    private List<DateTime> creationPeriod = new ArrayList<DateTime>();
    private List<UserStatusEnum> statuses = new ArrayList<UserStatusEnum>();

    @Override
     @JsonProperty(PAGE)
    public Integer getPage() {
        return page;
    }
    /**
     * Stores into this class's field without calling the superclass setter.
     */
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

     /**
      * The element type is DateTime from org.alnovel.utils. The list starts empty and no element
      * count is enforced here.
      */
     @JsonProperty(CREATION_PERIOD)
    public List<DateTime> getCreationPeriod() {
        return creationPeriod;
    }
    public void setCreationPeriod(List<DateTime> creationPeriod) {
        this.creationPeriod = creationPeriod;
    }

     @JsonProperty(STATUSES)
    public List<UserStatusEnum> getStatuses() {
        return statuses;
    }
    public void setStatuses(List<UserStatusEnum> statuses) {
        this.statuses = statuses;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof BasicOperatorQueryFilters)) return false;
        // State held by QueryFilters must be equal too before the five fields here are compared.
        if (!super.equals(o)) return false;
        BasicOperatorQueryFilters basicOperatorQueryFilters = (BasicOperatorQueryFilters) o;
        return Objects.equals(page, basicOperatorQueryFilters.page) &&
            Objects.equals(pageSize, basicOperatorQueryFilters.pageSize) &&
            Objects.equals(skipTotalCount, basicOperatorQueryFilters.skipTotalCount) &&
            Objects.equals(creationPeriod, basicOperatorQueryFilters.creationPeriod) &&
            Objects.equals(statuses, basicOperatorQueryFilters.statuses);
    }

    @Override
    public int hashCode() {
        // Hashes this class's five fields in declaration order, and null fields contribute 0.
        return Objects.hash(page, pageSize, skipTotalCount, creationPeriod, statuses);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class BasicOperatorQueryFilters {\n");
        // Nests the superclass toString output, indented one level, ahead of this class's fields.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    page: ").append(toIndentedString(page)).append("\n");
        sb.append("    pageSize: ").append(toIndentedString(pageSize)).append("\n");
        sb.append("    skipTotalCount: ").append(toIndentedString(skipTotalCount)).append("\n");
        sb.append("    creationPeriod: ").append(toIndentedString(creationPeriod)).append("\n");
        sb.append("    statuses: ").append(toIndentedString(statuses)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * JSON key names for the annotations above, each equal to its field name.
     */
    public static final String PAGE = "page";
    public static final String PAGE_SIZE = "pageSize";
    public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
    public static final String CREATION_PERIOD = "creationPeriod";
    public static final String STATUSES = "statuses";
}
