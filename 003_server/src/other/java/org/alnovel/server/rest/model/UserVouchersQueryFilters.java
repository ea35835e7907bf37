/*
 * Describes the filters for a paged query of a user's vouchers, which Jackson reads and writes
 * through the annotated getters using the names in the string constants. Paging and count options
 * come from the supertype through overridden accessors; the voucher criteria are lists of amounts,
 * dates, types and statuses, plus single token, redeemer and relation values. equals, hashCode and
 * toString all cover the same twelve fields, and equals and toString also fold in the supertype's
 * own result.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

public class UserVouchersQueryFilters extends QueryFilters implements RestModel {

    private Integer page;
    private Integer pageSize;
    private Boolean skipTotalCount;
    /**
     * The list fields start as empty lists, so a fresh instance serializes them as empty JSON
     * arrays rather than null; a setter can still replace any of them with null.
     */
    private List<BigDecimal> amountRange = new ArrayList<BigDecimal>();
    private List<DateTime> creationPeriod = new ArrayList<DateTime>();
    private List<DateTime> expirationPeriod = new ArrayList<DateTime>();
    private List<DateTime> redeemPeriod = new ArrayList<DateTime>();
    /**
     * Single-valued criteria; each stays null until set.
     */
    private String redeemBy;
    private String token;
    private List<String> types = new ArrayList<String>();
    private List<VoucherStatusEnum> statuses = new ArrayList<VoucherStatusEnum>();
    private VoucherRelationEnum relation;

    /**
     * Each constant is the JSON property name bound on the matching getter, so changing a value
     * renames the field on the wire.
     */
    public static final String PAGE = "page";
    public static final String PAGE_SIZE = "pageSize";
    public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
    public static final String AMOUNT_RANGE = "amountRange";
    public static final String CREATION_PERIOD = "creationPeriod";
    public static final String EXPIRATION_PERIOD = "expirationPeriod";
    public static final String REDEEM_PERIOD = "redeemPeriod";
    public static final String REDEEM_BY = "redeemBy";
    public static final String TOKEN = "token";
    public static final String TYPES = "types";
    public static final String STATUSES = "statuses";
    public static final String RELATION = "relation";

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

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this filter and its
     * equals and hashCode results.
     */
    @JsonProperty(AMOUNT_RANGE)
    public List<BigDecimal> getAmountRange() {
        return amountRange;
    }

    /**
     * Keeps the caller's list reference as given, and null is accepted; later changes to that list
     * show up here.
     */
    public void setAmountRange(List<BigDecimal> amountRange) {
        this.amountRange = amountRange;
    }

    @JsonProperty(CREATION_PERIOD)
    public List<DateTime> getCreationPeriod() {
        return creationPeriod;
    }

    public void setCreationPeriod(List<DateTime> creationPeriod) {
        this.creationPeriod = creationPeriod;
    }

    @JsonProperty(EXPIRATION_PERIOD)
    public List<DateTime> getExpirationPeriod() {
        return expirationPeriod;
    }

    public void setExpirationPeriod(List<DateTime> expirationPeriod) {
        this.expirationPeriod = expirationPeriod;
    }

    @JsonProperty(REDEEM_PERIOD)
    public List<DateTime> getRedeemPeriod() {
        return redeemPeriod;
    }

    public void setRedeemPeriod(List<DateTime> redeemPeriod) {
        this.redeemPeriod = redeemPeriod;
    }

    @JsonProperty(REDEEM_BY)
    public String getRedeemBy() {
        return redeemBy;
    }

    public void setRedeemBy(String redeemBy) {
        this.redeemBy = redeemBy;
    }

    @JsonProperty(TOKEN)
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @JsonProperty(TYPES)
    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    @JsonProperty(STATUSES)
    public List<VoucherStatusEnum> getStatuses() {
        return statuses;
    }

    public void setStatuses(List<VoucherStatusEnum> statuses) {
        this.statuses = statuses;
    }

    @JsonProperty(RELATION)
    public VoucherRelationEnum getRelation() {
        return relation;
    }

    public void setRelation(VoucherRelationEnum relation) {
        this.relation = relation;
    }

    /**
     * Two filters are equal only if the supertype agrees and all twelve local fields match, with
     * nulls compared safely through Objects.equals.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ! (o instanceof UserVouchersQueryFilters)) {
            return false;
        }
        // Delegating first means filters that differ only in inherited state are never equal.
        if (!super.equals(o)) {
            return false;
        }
        UserVouchersQueryFilters userVouchersQueryFilters = (UserVouchersQueryFilters) o;
        // Lists compare element by element in order, so amount lists holding the same values in a
        // different order are not equal.
        return Objects.equals(page, userVouchersQueryFilters.page) && Objects.equals(pageSize, userVouchersQueryFilters.pageSize) && Objects.equals(skipTotalCount, userVouchersQueryFilters.skipTotalCount) && Objects.equals(amountRange, userVouchersQueryFilters.amountRange) && Objects.equals(creationPeriod, userVouchersQueryFilters.creationPeriod) && Objects.equals(expirationPeriod, userVouchersQueryFilters.expirationPeriod) && Objects.equals(redeemPeriod, userVouchersQueryFilters.redeemPeriod) && Objects.equals(redeemBy, userVouchersQueryFilters.redeemBy) && Objects.equals(token, userVouchersQueryFilters.token) && Objects.equals(types, userVouchersQueryFilters.types) && Objects.equals(statuses, userVouchersQueryFilters.statuses) && Objects.equals(relation, userVouchersQueryFilters.relation);
    }

    /**
     * Hashes the same twelve fields that equals checks, so equal filters always get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(page, pageSize, skipTotalCount, amountRange, creationPeriod, expirationPeriod, redeemPeriod, redeemBy, token, types, statuses, relation);
    }


    /**
     * Produces a multi-line debug dump with one "name: value" line per field inside a "class
     * UserVouchersQueryFilters {" block.
     */
    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserVouchersQueryFilters {\n");

        // The supertype's text is nested first, and its own line breaks are indented by
        // toIndentedString so it lines up inside this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    page: ").append(toIndentedString(page)).append("\n");
        sb.append("    pageSize: ").append(toIndentedString(pageSize)).append("\n");
        sb.append("    skipTotalCount: ").append(toIndentedString(skipTotalCount)).append("\n");
        sb.append("    amountRange: ").append(toIndentedString(amountRange)).append("\n");
        sb.append("    creationPeriod: ").append(toIndentedString(creationPeriod)).append("\n");
        sb.append("    expirationPeriod: ").append(toIndentedString(expirationPeriod)).append("\n");
        sb.append("    redeemPeriod: ").append(toIndentedString(redeemPeriod)).append("\n");
        sb.append("    redeemBy: ").append(toIndentedString(redeemBy)).append("\n");
        sb.append("    token: ").append(toIndentedString(token)).append("\n");
        sb.append("    types: ").append(toIndentedString(types)).append("\n");
        sb.append("    statuses: ").append(toIndentedString(statuses)).append("\n");
        sb.append("    relation: ").append(toIndentedString(relation)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Indents every line after the first by four spaces, so "a\nb" becomes "a\n    b"; a null
     * value prints as the word null instead of throwing.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
