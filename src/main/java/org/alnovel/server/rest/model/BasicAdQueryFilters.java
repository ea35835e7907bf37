package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Abstract base shared by advertisement searches. List fields start empty rather than null, so an
 * absent filter shows up as an empty list and callers can iterate or add to it without a null
 * check.
 */
@ApiModel(description = "Basic definitions for a advertisements search")
public abstract class BasicAdQueryFilters extends FullTextWithDistanceQueryFilters implements RestModel {
    /**
     * Each element is one "field:value" entry; values for one field are pipe-separated, and a
     * leading or trailing pipe gives an open-ended range.
     */
    private List<String>  customFields = new ArrayList<>();
    private String  category = null;
    private String  currency = null;
    /**
     * At most two meaningful elements: index 0 is the lower bound and index 1 the upper bound. A
     * single element means only a lower bound.
     */
    private List<BigDecimal>  priceRange = new ArrayList<>();
    /**
     * Null means the filter is not applied, which differs from false; equals and hashCode keep
     * that difference.
     */
    private Boolean  hasImages = null;
    /**
     * Same lower/upper bound layout as priceRange, with dates instead of amounts.
     */
    private List<DateTime>  publicationPeriod = new ArrayList<>();
    private List<DateTime>  expirationPeriod = new ArrayList<>();
    private AdKind  kind = null;
    private List<AdStatusEnum>  statuses = new ArrayList<>();
    private AdOrderByEnum  orderBy = null;
    /**
     * Null leaves the choice to the default, which per the description below returns no addresses.
     */
    private AdAddressResultEnum  addressResult = null;

    public static final String CUSTOM_FIELDS = "customFields";
    public static final String CATEGORY = "category";
    public static final String CURRENCY = "currency";
    public static final String PRICE_RANGE = "priceRange";
    public static final String HAS_IMAGES = "hasImages";
    public static final String PUBLICATION_PERIOD = "publicationPeriod";
    public static final String EXPIRATION_PERIOD = "expirationPeriod";
    public static final String KIND = "kind";
    public static final String STATUSES = "statuses";
    public static final String ORDER_BY = "orderBy";
    public static final String ADDRESS_RESULT = "addressResult";

    /**
    * Advertisement custom field values used as filters. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon).  For example, `customFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, customFields=field1:valueA|valueB. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `customFields=tradeType:offer|search,extraDate:2000-01-01|2001-12-31` would match results whose custom field with internal name `tradeType` is either `offer` or `search`, and whose `extraDate` is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `customFields=extraDate:|2001-12-31`.

A note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `customFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `customFields=dynamic:'business`.
 **/
    @ApiModelProperty(value = "Advertisement custom field values used as filters. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon).  For example, `customFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, customFields=field1:valueA|valueB. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `customFields=tradeType:offer|search,extraDate:2000-01-01|2001-12-31` would match results whose custom field with internal name `tradeType` is either `offer` or `search`, and whose `extraDate` is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `customFields=extraDate:|2001-12-31`.\n\nA note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `customFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `customFields=dynamic:'business`.\n"
)
    @JsonProperty(CUSTOM_FIELDS)
    public List<String>  getCustomFields() {
        return customFields;
    }
    /**
     * Stores the caller's list as given, without a defensive copy, so later changes to that list
     * are seen by this filter, and passing null replaces the empty default with null.
     */
    public void setCustomFields(List<String>  customFields) {
        this.customFields = customFields;
    }
    /**
    * Either id or internal name of a category
 **/
    @ApiModelProperty(value = "Either id or internal name of a category")
    @JsonProperty(CATEGORY)
    public String  getCategory() {
        return category;
    }
    public void setCategory(String  category) {
        this.category = category;
    }
    /**
    * Either id or internal name of a currency for the price
 **/
    @ApiModelProperty(value = "Either id or internal name of a currency for the price")
    @JsonProperty(CURRENCY)
    public String  getCurrency() {
        return currency;
    }
    public void setCurrency(String  currency) {
        this.currency = currency;
    }
    /**
    * The minumum / maximum price.
Is expressed an array, with the lower bound as first element, and
the upper bound as second element. When only one element, will have
just the lower bound. To specify only the upper bound, prefix the value
with a comma.
 **/
    @ApiModelProperty(value = "The minumum / maximum price.\nIs expressed an array, with the lower bound as first element, and\nthe upper bound as second element. When only one element, will have\njust the lower bound. To specify only the upper bound, prefix the value\nwith a comma.\n")
    @JsonProperty(PRICE_RANGE)
    public List<BigDecimal>  getPriceRange() {
        return priceRange;
    }
    /**
     * Order matters: the first element is always read as the lower bound, so a caller wanting only
     * a maximum must keep the first slot empty rather than pass a one-element list.
     */
    public void setPriceRange(List<BigDecimal>  priceRange) {
        this.priceRange = priceRange;
    }
    /**
    * When set to `true` only advertisements with images are returned

 **/
    @ApiModelProperty(value = "When set to `true` only advertisements with images are returned\n")
    @JsonProperty(HAS_IMAGES)
    public Boolean  getHasImages() {
        return hasImages;
    }
    public void setHasImages(Boolean  hasImages) {
        this.hasImages = hasImages;
    }
    /**
    * The minimum / maximum publication date.
Is expressed an array, with the lower bound as first element, and
the upper bound as second element. When only one element, will have
just the lower bound. To specify only the upper bound, prefix the value
with a comma.
 **/
    @ApiModelProperty(value = "The minimum / maximum publication date.\nIs expressed an array, with the lower bound as first element, and\nthe upper bound as second element. When only one element, will have\njust the lower bound. To specify only the upper bound, prefix the value\nwith a comma.\n")
    @JsonProperty(PUBLICATION_PERIOD)
    public List<DateTime>  getPublicationPeriod() {
        return publicationPeriod;
    }
    public void setPublicationPeriod(List<DateTime>  publicationPeriod) {
        this.publicationPeriod = publicationPeriod;
    }
    /**
    * The minimum / maximum expiration date.
Is expressed an array, with the lower bound as first element, and
the upper bound as second element. When only one element, will have
just the lower bound. To specify only the upper bound, prefix the value
with a comma.
 **/
    @ApiModelProperty(value = "The minimum / maximum expiration date.\nIs expressed an array, with the lower bound as first element, and\nthe upper bound as second element. When only one element, will have\njust the lower bound. To specify only the upper bound, prefix the value\nwith a comma.\n")
    @JsonProperty(EXPIRATION_PERIOD)
    public List<DateTime>  getExpirationPeriod() {
        return expirationPeriod;
    }
    public void setExpirationPeriod(List<DateTime>  expirationPeriod) {
        this.expirationPeriod = expirationPeriod;
    }
    /**
    * The possible kinds of an advertisement Possible values are:
* `simple`: A simple advertisement that can be viewed, but not directly bought
* `webshop`: An advertisement that is part of an webshop. Can be bought, there is stock management, etc.
 **/
    @ApiModelProperty(value = "The possible kinds of an advertisement Possible values are:\n* simple: A simple advertisement that can be viewed, but not directly bought\n* webshop: An advertisement that is part of an webshop. Can be bought, there is stock management, etc.\n")
    @JsonProperty(KIND)
    public AdKind  getKind() {
        return kind;
    }
    public void setKind(AdKind  kind) {
        this.kind = kind;
    }
    /**
    * The possible status for an advertisement Possibles values for each array element are:
* `active`: The advertisement is published and can be seen by other users.
* `disabled`: The advertisement is disabled because the owner no longer has access to the currency of the advertisement. It cannot be seen by other users.
* `draft`: In draft status, only the owner can see and edit the advertisement. This status is only possible if the system is configured to require authorizations.
* `expired`: The advertisement publication period has already expired, and cannot be seen by other users.
* `hidden`: The advertisement is manually hidden from other users
* `pending`: The advertisement is pending for an authorization and cannot be seen by other users. This status is only possible if the system is configured to require authorizations.
* `scheduled`: The advertisement has a future publication period, and cannot be seen by other users. 
 **/
    @ApiModelProperty(value = "The possible status for an advertisement Possibles values for each array element are:\n* active: The advertisement is published and can be seen by other users.\n* disabled: The advertisement is disabled because the owner no longer has access to the currency of the advertisement. It cannot be seen by other users.\n* draft: In draft status, only the owner can see and edit the advertisement. This status is only possible if the system is configured to require authorizations.\n* expired: The advertisement publication period has already expired, and cannot be seen by other users.\n* hidden: The advertisement is manually hidden from other users\n* pending: The advertisement is pending for an authorization and cannot be seen by other users. This status is only possible if the system is configured to require authorizations.\n* scheduled: The advertisement has a future publication period, and cannot be seen by other users. \n")
    @JsonProperty(STATUSES)
    public List<AdStatusEnum>  getStatuses() {
        return statuses;
    }
    public void setStatuses(List<AdStatusEnum>  statuses) {
        this.statuses = statuses;
    }
    /**
    * Indicates how advertisements results are ordered. Possible values are:
* `date`: Newest advertisements are returned first.
* `distance`: Only useful when providing a location, will return nearer advertisements first.
* `priceAsc`: Smaller prices are returned first. Advertisements without price are returned last.
* `priceDesc`: Higher prices are returned first. Advertisements without price are returned last.
* `random`: Without definite order
* `relevance`: This is the default if keywords are used. Best matching advertisements come first.
 **/
    @ApiModelProperty(value = "Indicates how advertisements results are ordered. Possible values are:\n* date: Newest advertisements are returned first.\n* distance: Only useful when providing a location, will return nearer advertisements first.\n* priceAsc: Smaller prices are returned first. Advertisements without price are returned last.\n* priceDesc: Higher prices are returned first. Advertisements without price are returned last.\n* random: Without definite order\n* relevance: This is the default if keywords are used. Best matching advertisements come first.\n")
    @JsonProperty(ORDER_BY)
    public AdOrderByEnum  getOrderBy() {
        return orderBy;
    }
    public void setOrderBy(AdOrderByEnum  orderBy) {
        this.orderBy = orderBy;
    }
    /**
    * Determines which address is returned on the search, if any. By default no addresses are returned. This option is useful for displaying results as locations on a map. In all cases only located addresses (those that have the geographical coordinates set) are returned. When returning all addresses, data related with multiple addresses is returned multiple times. Possible values are:
* `all`: All addresses are returned.
* `nearest`: The nearest address from the reference location is returned. Only usable if a reference coordinate (`latitude` and `longitude`)
* `none`: Addresses are not returned.
 **/
    @ApiModelProperty(value = "Determines which address is returned on the search, if any. By default no addresses are returned. This option is useful for displaying results as locations on a map. In all cases only located addresses (those that have the geographical coordinates set) are returned. When returning all addresses, data related with multiple addresses is returned multiple times. Possible values are:\n* all: All addresses are returned.\n* nearest: The nearest address from the reference location is returned. Only usable if a reference coordinate (`latitude` and `longitude`)\n* none: Addresses are not returned.\n")
    @JsonProperty(ADDRESS_RESULT)
    public AdAddressResultEnum  getAddressResult() {
        return addressResult;
    }
    public void setAddressResult(AdAddressResultEnum  addressResult) {
        this.addressResult = addressResult;
    }

    /**
     * Two filters are equal only if the superclass fields and all eleven fields here match. Lists
     * compare element by element in order, so the same statuses in another order are not equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // instanceof lets any subclass match, so two different subclasses with the same values
        // here and in the superclass count as equal.
        if (o == null || !(o instanceof BasicAdQueryFilters)) {
            return false;
        }
        // Superclass state is compared first; the fields here are checked only when that passes.
        if (!super.equals(o)) {
            return false;
        }
        BasicAdQueryFilters basicAdQueryFilters = (BasicAdQueryFilters) o;
        if (Objects.equals(this.customFields, basicAdQueryFilters.customFields) &&
            Objects.equals(this.category, basicAdQueryFilters.category) &&
            Objects.equals(this.currency, basicAdQueryFilters.currency) &&
            Objects.equals(this.priceRange, basicAdQueryFilters.priceRange) &&
            Objects.equals(this.hasImages, basicAdQueryFilters.hasImages) &&
            Objects.equals(this.publicationPeriod, basicAdQueryFilters.publicationPeriod) &&
            Objects.equals(this.expirationPeriod, basicAdQueryFilters.expirationPeriod) &&
            Objects.equals(this.kind, basicAdQueryFilters.kind) &&
            Objects.equals(this.statuses, basicAdQueryFilters.statuses) &&
            Objects.equals(this.orderBy, basicAdQueryFilters.orderBy) &&
            Objects.equals(this.addressResult, basicAdQueryFilters.addressResult)) {
            return true;
        } else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Only the fields of this class are hashed and super.hashCode() is not mixed in. Objects
        // that differ only in superclass fields therefore share a hash, which is legal but gives
        // more collisions. Any field added to equals must also be added here.
        return Objects.hash(customFields, category, currency, priceRange, hasImages, publicationPeriod, expirationPeriod, kind, statuses, orderBy, addressResult);
    }


    @Override
    public java.lang.String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class BasicAdQueryFilters {\n");
        
        // The superclass text is nested and indented, so its fields appear inside this class
        // block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
        sb.append("    category: ").append(toIndentedString(category)).append("\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
        sb.append("    priceRange: ").append(toIndentedString(priceRange)).append("\n");
        sb.append("    hasImages: ").append(toIndentedString(hasImages)).append("\n");
        sb.append("    publicationPeriod: ").append(toIndentedString(publicationPeriod)).append("\n");
        sb.append("    expirationPeriod: ").append(toIndentedString(expirationPeriod)).append("\n");
        sb.append("    kind: ").append(toIndentedString(kind)).append("\n");
        sb.append("    statuses: ").append(toIndentedString(statuses)).append("\n");
        sb.append("    orderBy: ").append(toIndentedString(orderBy)).append("\n");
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
        // Indents every line after the first by four spaces so nested multi-line values stay
        // aligned. For example, "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

}
