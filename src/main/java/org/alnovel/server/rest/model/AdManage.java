/*
 * Carries the fields a client submits when creating or editing an advertisement. These are the
 * texts, the publication and promotion periods, category and currency references given as ids or
 * internal names, prices, custom field values, address ids, and the webshop stock, cart-limit and
 * delivery settings. The class is abstract, so only subclasses are instantiated, yet equals,
 * hashCode and toString are defined here over all eighteen fields. It has no superclass state, so
 * those three methods look only at the fields declared below.
 */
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

    /**
     * Each constant is the JSON key for the field of the same name and is used in that getter's
     * JsonProperty, so each wire name has a single source.
     */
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
    public static final String UNLIMITED_STOCK = "unlimitedStock";
    public static final String STOCK_QUANTITY = "stockQuantity";
    public static final String MIN_STOCK_QUANTITY_TO_NOTIFY = "minStockQuantityToNotify";
    public static final String MIN_ALLOWED_IN_CART = "minAllowedInCart";
    public static final String MAX_ALLOWED_IN_CART = "maxAllowedInCart";
    public static final String ALLOW_DECIMAL_QUANTITY = "allowDecimalQuantity";
    public static final String PRODUCT_NUMBER = "productNumber";
    public static final String DELIVERY_METHODS = "deliveryMethods";

    private String name = null;
    private String description = null;
    private DatePeriod publicationPeriod = null;
    /**
     * Category references are plain strings, each either an id or an internal name, and a fresh
     * object starts with an empty list rather than null.
     */
    private List<String> categories = new ArrayList<>();
    /**
     * The currency is a reference by id or internal name, not a Currency object as in
     * AccountWithCurrency.
     */
    private String currency = null;
    /**
     * Prices are BigDecimal to keep decimal amounts exact, and no relation between price and
     * promotionalPrice is enforced here.
     */
    private BigDecimal price = null;
    private BigDecimal promotionalPrice = null;
    /**
     * This pairs with promotionalPrice, but the two are stored independently, so either can be set
     * without the other.
     */
    private DatePeriod promotionalPeriod = null;
    /**
     * LinkedHashMap keeps custom values in insertion order, so iteration and toString list them in
     * the order they were added, while Map equality still ignores order.
     */
    private Map<String, String> customValues = new LinkedHashMap<>();
    /**
     * These are address ids as strings, unlike the Address objects offered in AdBasicData.
     */
    private List<String> addresses = new ArrayList<>();
    /**
     * The stock fields use Boolean and BigDecimal wrappers, so each can be left null to mean not
     * supplied, and nothing here makes stockQuantity depend on unlimitedStock.
     */
    private Boolean unlimitedStock = null;
    private BigDecimal stockQuantity = null;
    private BigDecimal minStockQuantityToNotify = null;
    /**
     * Cart limits are stored as given; no comparison between minAllowedInCart and maxAllowedInCart
     * happens in this class.
     */
    private BigDecimal minAllowedInCart = null;
    private BigDecimal maxAllowedInCart = null;
    /**
     * This is stored alongside the quantity fields but not applied to them here.
     */
    private Boolean allowDecimalQuantity = null;
    private String productNumber = null;
    /**
     * These are delivery method ids as strings, unlike the AdDeliveryMethod objects that describe
     * each method.
     */
    private List<String> deliveryMethods = new ArrayList<>();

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
        // Returns the DatePeriod object itself, so changing it changes this advertisement's
        // period.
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
        // Returns the live list, so callers that append ids change this object, and the same holds
        // for the other list and map getters.
        return categories;
    }

    /**
     * Stores the caller's list itself; null is accepted, then prints as null and fails equals
     * against an empty list.
     */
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
        // Keys are custom field internal names and values are raw strings, whatever the field's
        // type.
        return customValues;
    }

    /**
     * The declared type is just Map, so passing a HashMap here would drop the insertion order in
     * printed output.
     */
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

    /**
     * Does the webshop item have unlimited stock?
     **/
    @ApiModelProperty(value = "Does the webshop item have unlimited stock?")
    @JsonProperty(UNLIMITED_STOCK)
    public Boolean getUnlimitedStock() {
        // Null, true and false are three distinct states for this flag.
        return unlimitedStock;
    }

    public void setUnlimitedStock(Boolean unlimitedStock) {
        this.unlimitedStock = unlimitedStock;
    }

    /**
     * The webshop stock quantity
     **/
    @ApiModelProperty(value = "The webshop stock quantity")
    @JsonProperty(STOCK_QUANTITY)
    public BigDecimal getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(BigDecimal stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    /**
     * The stock quantity under which the owner is notified
     **/
    @ApiModelProperty(value = "The stock quantity under which the owner is notified")
    @JsonProperty(MIN_STOCK_QUANTITY_TO_NOTIFY)
    public BigDecimal getMinStockQuantityToNotify() {
        return minStockQuantityToNotify;
    }

    public void setMinStockQuantityToNotify(BigDecimal minStockQuantityToNotify) {
        this.minStockQuantityToNotify = minStockQuantityToNotify;
    }

    /**
     * The minimum quantity of this webshop item in a shopping cart
     **/
    @ApiModelProperty(value = "The minimum quantity of this webshop item in a shopping cart")
    @JsonProperty(MIN_ALLOWED_IN_CART)
    public BigDecimal getMinAllowedInCart() {
        return minAllowedInCart;
    }

    public void setMinAllowedInCart(BigDecimal minAllowedInCart) {
        this.minAllowedInCart = minAllowedInCart;
    }

    /**
     * The maximum quantity of this webshop item in a shopping cart
     **/
    @ApiModelProperty(value = "The maximum quantity of this webshop item in a shopping cart")
    @JsonProperty(MAX_ALLOWED_IN_CART)
    public BigDecimal getMaxAllowedInCart() {
        return maxAllowedInCart;
    }

    public void setMaxAllowedInCart(BigDecimal maxAllowedInCart) {
        this.maxAllowedInCart = maxAllowedInCart;
    }

    /**
     * Can the webshop quantity have decimals?
     **/
    @ApiModelProperty(value = "Can the webshop quantity have decimals?")
    @JsonProperty(ALLOW_DECIMAL_QUANTITY)
    public Boolean getAllowDecimalQuantity() {
        return allowDecimalQuantity;
    }

    public void setAllowDecimalQuantity(Boolean allowDecimalQuantity) {
        this.allowDecimalQuantity = allowDecimalQuantity;
    }

    /**
     * The webshop product number
     **/
    @ApiModelProperty(value = "The webshop product number")
    @JsonProperty(PRODUCT_NUMBER)
    public String getProductNumber() {
        // The product number is free text, and nothing here enforces a format or uniqueness.
        return productNumber;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    /**
     * The ids of the webshop delivery methods
     **/
    @ApiModelProperty(value = "The ids of the webshop delivery methods")
    @JsonProperty(DELIVERY_METHODS)
    public List<String> getDeliveryMethods() {
        return deliveryMethods;
    }

    public void setDeliveryMethods(List<String> deliveryMethods) {
        this.deliveryMethods = deliveryMethods;
    }

    @Override
    public boolean equals(Object o) {
        // The identity shortcut skips the eighteen field comparisons.
        if (this == o) {
            return true;
        }
        // Any subclass instance passes this test, so this method returns true for objects of two
        // different subclasses whose fields are identical.
        if (o == null || !(o instanceof AdManage)) {
            return false;
        }
        AdManage adManage = (AdManage) o;
        // All eighteen fields must match: lists compare in order, the map ignores order, and
        // BigDecimal fields compare scale too, so a price of 10.0 differs from 10.00.
        return Objects.equals(this.name, adManage.name) &&
                Objects.equals(this.description, adManage.description) &&
                Objects.equals(this.publicationPeriod, adManage.publicationPeriod) &&
                Objects.equals(this.categories, adManage.categories) &&
                Objects.equals(this.currency, adManage.currency) &&
                Objects.equals(this.price, adManage.price) &&
                Objects.equals(this.promotionalPrice, adManage.promotionalPrice) &&
                Objects.equals(this.promotionalPeriod, adManage.promotionalPeriod) &&
                Objects.equals(this.customValues, adManage.customValues) &&
                Objects.equals(this.addresses, adManage.addresses) &&
                Objects.equals(this.unlimitedStock, adManage.unlimitedStock) &&
                Objects.equals(this.stockQuantity, adManage.stockQuantity) &&
                Objects.equals(this.minStockQuantityToNotify, adManage.minStockQuantityToNotify) &&
                Objects.equals(this.minAllowedInCart, adManage.minAllowedInCart) &&
                Objects.equals(this.maxAllowedInCart, adManage.maxAllowedInCart) &&
                Objects.equals(this.allowDecimalQuantity, adManage.allowDecimalQuantity) &&
                Objects.equals(this.productNumber, adManage.productNumber) &&
                Objects.equals(this.deliveryMethods, adManage.deliveryMethods);
    }

    @Override
    public int hashCode() {
        // Hashes the same eighteen values in the order equals checks them; an empty list hashes as
        // 1 but null as 0, so a null categories list and an empty one give different hashes, just
        // as equals tells them apart.
        return Objects.hash(name, description, publicationPeriod, categories, currency, price, promotionalPrice, promotionalPeriod, customValues, addresses, unlimitedStock, stockQuantity, minStockQuantityToNotify, minAllowedInCart, maxAllowedInCart, allowDecimalQuantity, productNumber, deliveryMethods);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The header is fixed text, so subclass instances print as "class AdManage" unless a
        // subclass overrides this method.
        sb.append("class AdManage {\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        // The DatePeriod text is passed through toIndentedString, so any multi-line output stays
        // inside this block.
        sb.append("    publicationPeriod: ").append(toIndentedString(publicationPeriod)).append("\n");
        sb.append("    categories: ").append(toIndentedString(categories)).append("\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
        sb.append("    price: ").append(toIndentedString(price)).append("\n");
        sb.append("    promotionalPrice: ").append(toIndentedString(promotionalPrice)).append("\n");
        sb.append("    promotionalPeriod: ").append(toIndentedString(promotionalPeriod)).append("\n");
        // The map prints as {key=value, ...} in insertion order.
        sb.append("    customValues: ").append(toIndentedString(customValues)).append("\n");
        sb.append("    addresses: ").append(toIndentedString(addresses)).append("\n");
        sb.append("    unlimitedStock: ").append(toIndentedString(unlimitedStock)).append("\n");
        sb.append("    stockQuantity: ").append(toIndentedString(stockQuantity)).append("\n");
        sb.append("    minStockQuantityToNotify: ").append(toIndentedString(minStockQuantityToNotify)).append("\n");
        sb.append("    minAllowedInCart: ").append(toIndentedString(minAllowedInCart)).append("\n");
        sb.append("    maxAllowedInCart: ").append(toIndentedString(maxAllowedInCart)).append("\n");
        sb.append("    allowDecimalQuantity: ").append(toIndentedString(allowDecimalQuantity)).append("\n");
        sb.append("    productNumber: ").append(toIndentedString(productNumber)).append("\n");
        sb.append("    deliveryMethods: ").append(toIndentedString(deliveryMethods)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // Null fields, common here because most fields start null, print as "null".
        if (o == null) {
            return "null";
        }
        // For example, a description "line1\nline2" prints as "line1\n    line2", which keeps the
        // second line inside the AdManage block.
        return o.toString().replace("\n", "\n    ");
    }
}
