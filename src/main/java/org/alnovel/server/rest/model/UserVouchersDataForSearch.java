/*
 * Carries what a client needs before searching a user's vouchers: an optional input mask for
 * voucher tokens, the voucher types offered as filters, and the default filter values. Jackson
 * maps each getter to the key in the matching constant. equals, hashCode and toString cover the
 * same three fields and, with no superclass here, nothing else.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Data for searching a user's vouchers
 */
@ApiModel(description = "Data for searching a user's vouchers")
public class UserVouchersDataForSearch implements RestModel {

    public static final String MASK = "mask";
    public static final String TYPES = "types";
    public static final String QUERY = "query";

    private String mask = null;
    /**
     * Starts as an empty list, so a new object reports no filter types rather than null. getTypes
     * returns this same list, so changes made through it stay in the object.
     */
    private List<EntityReference> types = new ArrayList<>();
    private UserVouchersQueryFilters query = null;

    /**
     * The input mask for voucher tokens, if any
     */
    @ApiModelProperty(value = "The input mask for voucher tokens, if any")
    @JsonProperty(MASK)
    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    /**
     * The voucher types that can be used as filter
     */
    @ApiModelProperty(value = "The voucher types that can be used as filter")
    @JsonProperty(TYPES)
    public List<EntityReference> getTypes() {
        return types;
    }

    public void setTypes(List<EntityReference> types) {
        this.types = types;
    }

    /**
     * The default query filters
     */
    @ApiModelProperty(value = "The default query filters")
    @JsonProperty(QUERY)
    public UserVouchersQueryFilters getQuery() {
        return query;
    }

    public void setQuery(UserVouchersQueryFilters query) {
        this.query = query;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserVouchersDataForSearch)) {
            return false;
        }
        UserVouchersDataForSearch userVouchersDataForSearch = (UserVouchersDataForSearch) o;
        // Compares all three fields null-safely. The types lists must hold equal entries in the
        // same order.
        return Objects.equals(this.mask, userVouchersDataForSearch.mask) &&
                Objects.equals(this.types, userVouchersDataForSearch.types) &&
                Objects.equals(this.query, userVouchersDataForSearch.query);
    }

    @Override
    public int hashCode() {
        // For a fresh object, mask and query are null and types is an empty list whose hash is 1.
        // The result is therefore 31 * (31 * 31 + 1) = 29822.
        return Objects.hash(mask, types, query);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserVouchersDataForSearch {\n");
        sb.append("    mask: ").append(toIndentedString(mask)).append("\n");
        sb.append("    types: ").append(toIndentedString(types)).append("\n");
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
        // Pushes nested lines four spaces to the right; a null field prints as null.
        return o.toString().replace("\n", "\n    ");
    }
}
