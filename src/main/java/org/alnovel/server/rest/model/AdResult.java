/*
 * Describes one advertisement in a search result, adding to Ad the description, owner, prices,
 * publication period, currency and category references, status, address, distance and an
 * editability flag. Each property is a Jackson-bound getter and setter pair named by a key
 * constant, and the class computes none of them itself. equals, hashCode and toString extend the
 * Ad versions with all eleven added fields, so one result equals another only when both the
 * inherited and the added values match.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Data returned from advertisement search
 */
@ApiModel(description = "Data returned from advertisement search")
public class AdResult extends Ad implements RestModel {

    /**
     * Key constants equal the JSON names used on the getters below.
     */
    public static final String DESCRIPTION = "description";
    public static final String OWNER = "owner";
    public static final String PRICE = "price";
    public static final String PROMOTIONAL_PRICE = "promotionalPrice";
    public static final String PUBLICATION_PERIOD = "publicationPeriod";
    public static final String CURRENCY = "currency";
    public static final String CATEGORIES = "categories";
    public static final String STATUS = "status";
    public static final String ADDRESS = "address";
    public static final String DISTANCE = "distance";
    public static final String EDITABLE = "editable";

    private String description = null;
    /**
     * A full User object, unlike the id-or-name strings used here for currency and categories.
     */
    private User owner = null;
    /**
     * Prices are BigDecimal, so equals also compares scale: 10.0 and 10.00 count as different
     * values.
     */
    private BigDecimal price = null;
    /**
     * Stored beside price; the class does not check whether a promotion applies, and the getter
     * returns whatever was set.
     */
    private BigDecimal promotionalPrice = null;
    private DatePeriod publicationPeriod = null;
    /**
     * A reference string, either an id or an internal name, not a currency object.
     */
    private String currency = null;
    /**
     * Defaults to an empty list rather than null.
     */
    private List<String> categories = new ArrayList<>();
    private AdStatusEnum status = null;
    private Address address = null;
    /**
     * Boxed so that null can stand for a result from a search that was not by distance.
     */
    private Double distance = null;
    /**
     * Null, true or false; it stays null unless set.
     */
    private Boolean editable = null;

    /**
     * The advertisement description
     **/
    @ApiModelProperty(value = "The advertisement description")
    @JsonProperty(DESCRIPTION)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The advertisement owner
     **/
    @ApiModelProperty(value = "The advertisement owner")
    @JsonProperty(OWNER)
    public User getOwner() {
        return owner;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    /**
     * The regular price
     **/
    @ApiModelProperty(value = "The regular price")
    @JsonProperty(PRICE)
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * The promotional price, when the promotional period is active
     **/
    @ApiModelProperty(value = "The promotional price, when the promotional period is active")
    @JsonProperty(PROMOTIONAL_PRICE)
    public BigDecimal getPromotionalPrice() {
        // Returned exactly as set; the getter does not look at any period to decide whether the
        // promotion is running.
        return promotionalPrice;
    }

    public void setPromotionalPrice(BigDecimal promotionalPrice) {
        this.promotionalPrice = promotionalPrice;
    }

    /**
     * The publication period
     **/
    @ApiModelProperty(value = "The publication period")
    @JsonProperty(PUBLICATION_PERIOD)
    public DatePeriod getPublicationPeriod() {
        return publicationPeriod;
    }

    public void setPublicationPeriod(DatePeriod publicationPeriod) {
        this.publicationPeriod = publicationPeriod;
    }

    /**
     * The currency id or internal name
     **/
    @ApiModelProperty(value = "The currency id or internal name")
    @JsonProperty(CURRENCY)
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * The categories ids or internal names
     **/
    @ApiModelProperty(value = "The categories ids or internal names")
    @JsonProperty(CATEGORIES)
    public List<String> getCategories() {
        // Returns the stored list itself, not a copy.
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    /**
     * The advertisement status
     **/
    @ApiModelProperty(value = "The advertisement status")
    @JsonProperty(STATUS)
    public AdStatusEnum getStatus() {
        // Status is an enum, so equals matches only the same constant.
        return status;
    }

    public void setStatus(AdStatusEnum status) {
        this.status = status;
    }

    /**
     * The address, as returned according to the query
     **/
    @ApiModelProperty(value = "The address, as returned according to the query")
    @JsonProperty(ADDRESS)
    public Address getAddress() {
        // Holds whatever address was put here for this result; the class does not choose one.
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * The distance to the reference point, when searching by distance
     **/
    @ApiModelProperty(value = "The distance to the reference point, when searching by distance")
    @JsonProperty(DISTANCE)
    public Double getDistance() {
        // Returned as set; Double.equals, used by equals, treats 0.0 and -0.0 as different and NaN
        // as equal to NaN.
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    /**
     * Can the authenticated user edit this advertisement?
     **/
    @ApiModelProperty(value = "Can the authenticated user edit this advertisement?")
    @JsonProperty(EDITABLE)
    public Boolean getEditable() {
        // Stays null unless set, which a caller can read as not requested.
        return editable;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AdResult)) {
            return false;
        }
        // Ad's fields are compared first; the eleven below are checked only if those match.
        if (!super.equals(o)) {
            return false;
        }
        AdResult adResult = (AdResult) o;
        // Each field goes through Objects.equals, so nulls match only nulls; price 5.0 against
        // 5.00 is unequal because BigDecimal compares scale, and categories must match in order.
        return Objects.equals(this.description, adResult.description) &&
                Objects.equals(this.owner, adResult.owner) &&
                Objects.equals(this.price, adResult.price) &&
                Objects.equals(this.promotionalPrice, adResult.promotionalPrice) &&
                Objects.equals(this.publicationPeriod, adResult.publicationPeriod) &&
                Objects.equals(this.currency, adResult.currency) &&
                Objects.equals(this.categories, adResult.categories) &&
                Objects.equals(this.status, adResult.status) &&
                Objects.equals(this.address, adResult.address) &&
                Objects.equals(this.distance, adResult.distance) &&
                Objects.equals(this.editable, adResult.editable);
    }

    @Override
    public int hashCode() {
        // Twelve inputs: the Ad hash followed by the eleven fields equals compares, so equal
        // results hash alike.
        return Objects.hash(super.hashCode(), description, owner, price, promotionalPrice, publicationPeriod, currency, categories, status, address, distance, editable);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AdResult {\n");
        // The Ad text is nested one level in, and its inner lines gain four more spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("    owner: ").append(toIndentedString(owner)).append("\n");
        // BigDecimal prints through its own toString, which can use exponent notation for some
        // values.
        sb.append("    price: ").append(toIndentedString(price)).append("\n");
        sb.append("    promotionalPrice: ").append(toIndentedString(promotionalPrice)).append("\n");
        sb.append("    publicationPeriod: ").append(toIndentedString(publicationPeriod)).append("\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
        sb.append("    categories: ").append(toIndentedString(categories)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    address: ").append(toIndentedString(address)).append("\n");
        // A null distance prints as the word null.
        sb.append("    distance: ").append(toIndentedString(distance)).append("\n");
        sb.append("    editable: ").append(toIndentedString(editable)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Example: "x\ny" becomes "x\n    y".
        return o.toString().replace("\n", "\n    ");
    }
}
