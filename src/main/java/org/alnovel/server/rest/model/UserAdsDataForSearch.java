/*
 * Extends the search data inherited from BaseAdDataForSearch with a user's ad limit, two
 * permission flags and default query filters, for a REST payload serialized by Jackson. Each
 * getter is bound to one of the string constants as its JSON property name. equals first requires
 * the base class to agree and then compares the four fields declared here. hashCode folds the base
 * hash in with those fields, and toString nests the base output, indented, under this class's
 * header.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Data for searching the advertisements of a user
 */
@ApiModel(description = "Data for searching the advertisements of a user")
public class UserAdsDataForSearch extends BaseAdDataForSearch implements RestModel {

    /**
     * Property names used by the JSON annotations on the getters below.
     */
    public static final String MAX_ADS = "maxAds";
    public static final String CREATE_NEW = "createNew";
    public static final String REQUIRES_AUTHORIZATION = "requiresAuthorization";
    public static final String QUERY = "query";

    /**
     * All four fields start null, and equals keeps a null Boolean distinct from false.
     */
    private Integer maxAds = null;
    private Boolean createNew = null;
    private Boolean requiresAuthorization = null;
    /**
     * Held by reference; the getter returns this same object, so edits made through it change this
     * instance.
     */
    private UserAdsQueryFilters query = null;

    /**
     * The maximum number of advertisements the user can have
     */
    @ApiModelProperty(value = "The maximum number of advertisements the user can have")
    @JsonProperty(MAX_ADS)
    public Integer getMaxAds() {
        return maxAds;
    }

    public void setMaxAds(Integer maxAds) {
        this.maxAds = maxAds;
    }

    /**
     * Can the authenticated user create new advertisements for this user?
     */
    @ApiModelProperty(value = "Can the authenticated user create new advertisements for this user?")
    @JsonProperty(CREATE_NEW)
    public Boolean getCreateNew() {
        return createNew;
    }

    public void setCreateNew(Boolean createNew) {
        this.createNew = createNew;
    }

    /**
     * Whether new advertisements require authorization
     */
    @ApiModelProperty(value = "Whether new advertisements require authorization")
    @JsonProperty(REQUIRES_AUTHORIZATION)
    public Boolean getRequiresAuthorization() {
        return requiresAuthorization;
    }

    public void setRequiresAuthorization(Boolean requiresAuthorization) {
        this.requiresAuthorization = requiresAuthorization;
    }

    /**
     * The default query filters
     */
    @ApiModelProperty(value = "The default query filters")
    @JsonProperty(QUERY)
    public UserAdsQueryFilters getQuery() {
        return query;
    }

    public void setQuery(UserAdsQueryFilters query) {
        this.query = query;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserAdsDataForSearch)) {
            return false;
        }
        // Returns early when the inherited fields differ, so equality needs both the base-class
        // state and the fields declared here to match.
        if (!super.equals(o)) {
            return false;
        }
        UserAdsDataForSearch userAdsDataForSearch = (UserAdsDataForSearch) o;
        return Objects.equals(this.maxAds, userAdsDataForSearch.maxAds) &&
                Objects.equals(this.createNew, userAdsDataForSearch.createNew) &&
                Objects.equals(this.requiresAuthorization, userAdsDataForSearch.requiresAuthorization) &&
                Objects.equals(this.query, userAdsDataForSearch.query);
    }

    @Override
    public int hashCode() {
        // Includes super.hashCode() so the hash covers the inherited state that the super.equals
        // check compares.
        return Objects.hash(super.hashCode(), maxAds, createNew, requiresAuthorization, query);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserAdsDataForSearch {\n");
        // The base output can span several lines; toIndentedString pushes its later lines four
        // spaces right so they nest under this header.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    maxAds: ").append(toIndentedString(maxAds)).append("\n");
        sb.append("    createNew: ").append(toIndentedString(createNew)).append("\n");
        sb.append("    requiresAuthorization: ").append(toIndentedString(requiresAuthorization)).append("\n");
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
        // A null input prints as the literal null instead of throwing.
        return o.toString().replace("\n", "\n    ");
    }
}
