package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Base definitions for search filters
 */
@ApiModel(description = "Base definitions for search filters")
public class QueryFilters implements RestModel {

    public static final String PAGE = "page";
    public static final String PAGE_SIZE = "pageSize";

    /**
     * Both fields stay null unless set; the getter does not substitute the documented default of
     * zero, so whoever reads page must apply it.
     */
    private Integer page = null;
    /**
     * No range is checked here: a negative page or a zero page size is stored as given.
     */
    private Integer pageSize = null;

    /**
     * The page number (zero-based) of the search. The default value is zero
     */
    @ApiModelProperty(value = "The page number (zero-based) of the search. The default value is zero")
    @JsonProperty(PAGE)
    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    /**
     * The maximum number of records that will be returned on the search
     */
    @ApiModelProperty(value = "The maximum number of records that will be returned on the search")
    @JsonProperty(PAGE_SIZE)
    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof QueryFilters)) {
            return false;
        }
        QueryFilters queryFilters = (QueryFilters) o;
        // Equality needs both page and pageSize to match; null matches only null.
        return Objects.equals(this.page, queryFilters.page) &&
                Objects.equals(this.pageSize, queryFilters.pageSize);
    }

    @Override
    public int hashCode() {
        // The hash covers the same two fields.
        return Objects.hash(page, pageSize);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class QueryFilters {\n");
        sb.append("    page: ").append(toIndentedString(page)).append("\n");
        sb.append("    pageSize: ").append(toIndentedString(pageSize)).append("\n");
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
