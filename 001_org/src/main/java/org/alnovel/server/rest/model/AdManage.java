package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Common fields for either creating or editing an advertisement
 */
@ApiModel(description = "Common fields for either creating or editing an advertisement")
public abstract class AdManage implements RestModel {

    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String PUBLICATION_PERIOD = "publicationPeriod";
    public static final String CATEGORIES = "categories";
    public static final String CURRENCY = "currency";
    public static final String PRICE = "price";
    public static final String PROMOTIONAL_PRICE = "promotionalPrice";
    public static final String PROMOTIONAL_PERIOD = "promotionalPeriod";
    public static final String CUSTOM_VALUES = "customValues";
    public static final String ADDRESSES = "addresses";

    private String name = null;
    private String description = null;
    private DatePeriod publicationPeriod = null;
    private List<String> categories = new ArrayList<>();
    private String currency = null;
    private BigDecimal price = null;
    private BigDecimal promotionalPrice = null;
    private DatePeriod promotionalPeriod = null;
    private Map<String, String> customValues = new LinkedHashMap<>();
    private List<String> addresses = new ArrayList<>();

    /**
     * The advertisement title
     **/
    @ApiModelProperty(value = "The advertisement title")
    @JsonProperty(NAME)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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
     * The categories ids or internal names
     **/
    @ApiModelProperty(value = "The categories ids or internal names")
    @JsonProperty(CATEGORIES)
    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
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
     * The promotional price
     **/
    @ApiModelProperty(value = "The promotional price")
    @JsonProperty(PROMOTIONAL_PRICE)
    public BigDecimal getPromotionalPrice() {
        return promotionalPrice;
    }

    public void setPromotionalPrice(BigDecimal promotionalPrice) {
        this.promotionalPrice = promotionalPrice;
    }

    /**
     * The promotional period
     **/
    @ApiModelProperty(value = "The promotional period")
    @JsonProperty(PROMOTIONAL_PERIOD)
    public DatePeriod getPromotionalPeriod() {
        return promotionalPeriod;
    }

    public void setPromotionalPeriod(DatePeriod promotionalPeriod) {
        this.promotionalPeriod = promotionalPeriod;
    }

    /**
     * The custom field values, keyed by internal name
     **/
    @ApiModelProperty(value = "The custom field values, keyed by internal name")
    @JsonProperty(CUSTOM_VALUES)
    public Map<String, String> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(Map<String, String> customValues) {
        this.customValues = customValues;
    }

    /**
     * The ids of the owner addresses assigned to the advertisement
     **/
    @ApiModelProperty(value = "The ids of the owner addresses assigned to the advertisement")
    @JsonProperty(ADDRESSES)
    public List<String> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<String> addresses) {
        this.addresses = addresses;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AdManage)) {
            return false;
        }
        AdManage adManage = (AdManage) o;
        return Objects.equals(this.name, adManage.name) &&
                Objects.equals(this.description, adManage.description) &&
                Objects.equals(this.publicationPeriod, adManage.publicationPeriod) &&
                Objects.equals(this.categories, adManage.categories) &&
                Objects.equals(this.currency, adManage.currency) &&
                Objects.equals(this.price, adManage.price) &&
                Objects.equals(this.promotionalPrice, adManage.promotionalPrice) &&
                Objects.equals(this.promotionalPeriod, adManage.promotionalPeriod) &&
                Objects.equals(this.customValues, adManage.customValues) &&
                Objects.equals(this.addresses, adManage.addresses);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, description, publicationPeriod, categories, currency, price, promotionalPrice, promotionalPeriod, customValues, addresses);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AdManage {\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("    publicationPeriod: ").append(toIndentedString(publicationPeriod)).append("\n");
        sb.append("    categories: ").append(toIndentedString(categories)).append("\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
        sb.append("    price: ").append(toIndentedString(price)).append("\n");
        sb.append("    promotionalPrice: ").append(toIndentedString(promotionalPrice)).append("\n");
        sb.append("    promotionalPeriod: ").append(toIndentedString(promotionalPeriod)).append("\n");
        sb.append("    customValues: ").append(toIndentedString(customValues)).append("\n");
        sb.append("    addresses: ").append(toIndentedString(addresses)).append("\n");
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
        return o.toString().replace("\n", "\n    ");
    }
}
