/*
 * Carries the input for editing an ad, which Jackson reads from and writes to JSON: title,
 * description, publication and promotional periods, category and currency internal names, prices,
 * custom field values, addresses, stock and cart quantities, product number, delivery methods and
 * a version. Each getter is tagged with @JsonProperty using one of the public name constants.
 * Setters store the reference they receive and getters hand it back, so the lists and the map are
 * shared with callers. equals and toString first defer to the superclass and then cover this
 * class's fields, and toString indents nested text through toIndentedString.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Input parameters to edit an ad
 */

public class AdEdit extends AdManage implements RestModel 
{

  private String name;
  
  private String description;
  
  /**
   * Has no initializer, so it is null on a new instance, the same starting value promotionalPeriod
   * gets from its explicit null.
   */
  private DatePeriod publicationPeriod;
  
  /**
   * Holds category internal names as strings, unlike AdDataForSearch, which carries full category
   * objects.
   */
  private List<String> categories = new ArrayList<String>();
  
  private String currency;
  
  /**
   * BigDecimal keeps its scale, and equals below uses BigDecimal.equals, so a price of 10.0 and
   * one of 10.00 make two AdEdit objects unequal.
   */
  private BigDecimal price;
  
  private BigDecimal promotionalPrice;
  
  private DatePeriod promotionalPeriod = null;
  
  /**
   * Starts as an empty HashMap keyed by custom field internal name; map equality ignores entry
   * order, so two maps with the same pairs match in equals whatever order they were filled in.
   */
  private Map<String, String> customValues = new HashMap<String, String>();
  
  private List<String> addresses = new ArrayList<String>();
  
  /**
   * Boxed Boolean: it is null when never set, and callers must tell that apart from false before
   * unboxing.
   */
  private Boolean unlimitedStock;
  
  /**
   * The stock and cart quantities below are stored as given; nothing in this class checks that a
   * minimum is at most its maximum or that values are non-negative.
   */
  private BigDecimal stockQuantity;
  
  private BigDecimal minStockQuantityToNotify;
  
  private BigDecimal minAllowedInCart;
  
  private BigDecimal maxAllowedInCart;
  
  private Boolean allowDecimalQuantity;
  
  private String productNumber;
  
  private List<String> deliveryMethods = new ArrayList<String>();
  
  /**
   * Integer rather than int, so an edit without a version stays null instead of reading as 0.
   */
  private Integer version;

  public final static String NAME = "name";
  public final static String DESCRIPTION = "description";
  public final static String PUBLICATION_PERIOD = "publicationPeriod";
  public final static String CATEGORIES = "categories";
  public final static String CURRENCY = "currency";
  public final static String PRICE = "price";
  public final static String PROMOTIONAL_PRICE = "promotionalPrice";
  public final static String PROMOTIONAL_PERIOD = "promotionalPeriod";
  public final static String CUSTOM_VALUES = "customValues";
  public final static String ADDRESSES = "addresses";
  public final static String UNLIMITED_STOCK = "unlimitedStock";
  public final static String STOCK_QUANTITY = "stockQuantity";
  public final static String MIN_STOCK_QUANTITY_TO_NOTIFY = "minStockQuantityToNotify";
  public final static String MIN_ALLOWED_IN_CART = "minAllowedInCart";
  public final static String MAX_ALLOWED_IN_CART = "maxAllowedInCart";
  public final static String ALLOW_DECIMAL_QUANTITY = "allowDecimalQuantity";
  public final static String PRODUCT_NUMBER = "productNumber";
  public final static String DELIVERY_METHODS = "deliveryMethods";
  public final static String VERSION = "version";
  
  /**
  * The ad title
  **/
  @Override
  @JsonProperty(NAME)
  public String getName() {
    return name;
  }
  @Override
  public void setName(String name) {
    this.name = name;
  }
  
  /**
  * The description as a text
  **/
  @Override
  @JsonProperty(DESCRIPTION)
  public String getDescription() {
    return description;
  }
  @Override
  public void setDescription(String description) {
    this.description = description;
  }
  
  /**
  * The publication period
  **/
  @Override
  @JsonProperty(PUBLICATION_PERIOD)
  public DatePeriod getPublicationPeriod() {
    return publicationPeriod;
  }
  @Override
  public void setPublicationPeriod(DatePeriod publicationPeriod) {
    this.publicationPeriod = publicationPeriod;
  }
  
  /**
  * The internal name of the categories that is related to the ad
  **/
  @Override
  @JsonProperty(CATEGORIES)
  public List<String> getCategories() {
    // Returns the list held by this object, not a copy, so changes made through it alter the
    // equals and hashCode results.
    return categories;
  }
  @Override
  public void setCategories(List<String> categories) {
    // Keeps the caller's reference; passing null replaces the empty default, and the getter then
    // returns null.
    this.categories = categories;
  }
  
  /**
  * The internal name of the currency
  **/
  @Override
  @JsonProperty(CURRENCY)
  public String getCurrency() {
    return currency;
  }
  @Override
  public void setCurrency(String currency) {
    this.currency = currency;
  }
  
  /**
  * The ad price (if category has price)
  **/
  @Override
  @JsonProperty(PRICE)
  public BigDecimal getPrice() {
    return price;
  }
  @Override
  public void setPrice(BigDecimal price) {
    this.price = price;
  }
  
  /**
  * The promotional price (if it has a price and category has promotional price)
  **/
  @Override
  @JsonProperty(PROMOTIONAL_PRICE)
  public BigDecimal getPromotionalPrice() {
    return promotionalPrice;
  }
  @Override
  public void setPromotionalPrice(BigDecimal promotionalPrice) {
    this.promotionalPrice = promotionalPrice;
  }
  
  /**
  * The promotional period (if promotional price is allowed)
  **/
  @Override
  @JsonProperty(PROMOTIONAL_PERIOD)
  public DatePeriod getPromotionalPeriod() {
    return promotionalPeriod;
  }
  @Override
  public void setPromotionalPeriod(DatePeriod promotionalPeriod) {
    this.promotionalPeriod = promotionalPeriod;
  }
  
  /**
  * The values for custom fields. The key is the field internal name and the value the field value
  **/
  @Override
  @JsonProperty(CUSTOM_VALUES)
  public Map<String, String> getCustomValues() {
    // Returns the live map; putting a value into it edits this object directly.
    return customValues;
  }
  @Override
  public void setCustomValues(Map<String, String> customValues) {
    // A null map can be set here; Objects.equals then treats it as equal only to another null map.
    this.customValues = customValues;
  }
  
  /**
  * The addresses
  **/
  @Override
  @JsonProperty(ADDRESSES)
  public List<String> getAddresses() {
    return addresses;
  }
  @Override
  public void setAddresses(List<String> addresses) {
    this.addresses = addresses;
  }
  
  /**
  * Should disable the stock controls (only applicable if stock control is allowed)
  **/
  @Override
  @JsonProperty(UNLIMITED_STOCK)
  public Boolean getUnlimitedStock() {
    return unlimitedStock;
  }
  @Override
  public void setUnlimitedStock(Boolean unlimitedStock) {
    this.unlimitedStock = unlimitedStock;
  }
  
  /**
  * The stock quantity (only applicable if stock control is allowed and is not unlimited)
  **/
  @Override
  @JsonProperty(STOCK_QUANTITY)
  public BigDecimal getStockQuantity() {
    return stockQuantity;
  }
  @Override
  public void setStockQuantity(BigDecimal stockQuantity) {
    this.stockQuantity = stockQuantity;
  }
  
  /**
  * The minimum quantity to notify (only applicable if stock control is allowed and is not unlimited)
  **/
  @Override
  @JsonProperty(MIN_STOCK_QUANTITY_TO_NOTIFY)
  public BigDecimal getMinStockQuantityToNotify() {
    return minStockQuantityToNotify;
  }
  @Override
  public void setMinStockQuantityToNotify(BigDecimal minStockQuantityToNotify) {
    this.minStockQuantityToNotify = minStockQuantityToNotify;
  }
  
  /**
  * The minimum allowed quantity for a purchase for this item
  **/
  @Override
  @JsonProperty(MIN_ALLOWED_IN_CART)
  public BigDecimal getMinAllowedInCart() {
    return minAllowedInCart;
  }
  @Override
  public void setMinAllowedInCart(BigDecimal minAllowedInCart) {
    this.minAllowedInCart = minAllowedInCart;
  }
  
  /**
  * The maximum allowed quantity for a purchase for this item
  **/
  @Override
  @JsonProperty(MAX_ALLOWED_IN_CART)
  public BigDecimal getMaxAllowedInCart() {
    return maxAllowedInCart;
  }
  @Override
  public void setMaxAllowedInCart(BigDecimal maxAllowedInCart) {
    this.maxAllowedInCart = maxAllowedInCart;
  }
  
  /**
  * Whether decimal quantities are allowed on this ad
  **/
  @Override
  @JsonProperty(ALLOW_DECIMAL_QUANTITY)
  public Boolean getAllowDecimalQuantity() {
    return allowDecimalQuantity;
  }
  @Override
  public void setAllowDecimalQuantity(Boolean allowDecimalQuantity) {
    this.allowDecimalQuantity = allowDecimalQuantity;
  }
  
  /**
  * The product number
  **/
  @Override
  @JsonProperty(PRODUCT_NUMBER)
  public String getProductNumber() {
    return productNumber;
  }
  @Override
  public void setProductNumber(String productNumber) {
    this.productNumber = productNumber;
  }
  
  /**
  * The internal name of the delivery methods
  **/
  @Override
  @JsonProperty(DELIVERY_METHODS)
  public List<String> getDeliveryMethods() {
    return deliveryMethods;
  }
  @Override
  public void setDeliveryMethods(List<String> deliveryMethods) {
    this.deliveryMethods = deliveryMethods;
  }
  
  /**
  * The ad version
  **/
  @JsonProperty(VERSION)
  public Integer getVersion() {
    // Unlike every other accessor here, this getter has no @Override, so version is declared by
    // this class rather than by a supertype.
    return version;
  }
  public void setVersion(Integer version) {
    // Stores null as well, which equals and hashCode treat as distinct from version 0.
    this.version = version;
  }
  
  
  /**
   * Equal only when obj is an AdEdit or a subclass, super.equals accepts it, and each listed field
   * matches by null-safe Objects.equals.
   */
  @Override
  public boolean equals(java.lang.Object obj) {
    if (this == obj) {
      return true;
    }
    // instanceof also accepts subclasses of AdEdit, and it is false for null.
    if (obj == null || !(obj instanceof AdEdit)) {
      return false;
    }
    // Inherited state is compared first through the superclass equals; a mismatch there returns
    // false before this class's fields are read.
    if (!super.equals(obj)) {
      return false;
    }
    AdEdit adEdit = (AdEdit) obj;
    // Lists compare in order, so categories [a, b] and [b, a] differ, while customValues compares
    // as a map regardless of insertion order.
    return Objects.equals(name, adEdit.name) &&
        Objects.equals(description, adEdit.description) &&
        Objects.equals(publicationPeriod, adEdit.publicationPeriod) &&
        Objects.equals(categories, adEdit.categories) &&
        Objects.equals(currency, adEdit.currency) &&
        Objects.equals(price, adEdit.price) &&
        Objects.equals(promotionalPrice, adEdit.promotionalPrice) &&
        Objects.equals(promotionalPeriod, adEdit.promotionalPeriod) &&
        Objects.equals(customValues, adEdit.customValues) &&
        Objects.equals(addresses, adEdit.addresses) &&
        Objects.equals(unlimitedStock, adEdit.unlimitedStock) &&
        Objects.equals(stockQuantity, adEdit.stockQuantity) &&
        Objects.equals(minStockQuantityToNotify, adEdit.minStockQuantityToNotify) &&
        Objects.equals(minAllowedInCart, adEdit.minAllowedInCart) &&
        Objects.equals(maxAllowedInCart, adEdit.maxAllowedInCart) &&
        Objects.equals(allowDecimalQuantity, adEdit.allowDecimalQuantity) &&
        Objects.equals(productNumber, adEdit.productNumber) &&
        Objects.equals(deliveryMethods, adEdit.deliveryMethods) &&
        Objects.equals(version, adEdit.version);
  }
  @Override
  public int hashCode() {
    // Each value hashed is also compared in equals, so equal objects share a hash. BigDecimal
    // hashing depends on scale like its equals, so 10.0 and 10.00 usually hash differently.
    return Objects.hash(name, description, publicationPeriod, categories, currency, price, promotionalPrice, promotionalPeriod, customValues, addresses, unlimitedStock, stockQuantity, minStockQuantityToNotify, minAllowedInCart, maxAllowedInCart, allowDecimalQuantity, productNumber, deliveryMethods, version);
  }
  @Override
  public String toString() {
    // Produces one line per field, such as "    currency: null" when currency is unset, inside
    // "class AdEdit {" and "}".
    StringBuilder sb = new StringBuilder();
    sb.append("class AdEdit {\n");
    // Superclass output comes first, with its own line breaks indented so it nests under this
    // block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    publicationPeriod: ").append(toIndentedString(publicationPeriod)).append("\n");
    sb.append("    categories: ").append(toIndentedString(categories)).append("\n");
    sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
    sb.append("    price: ").append(toIndentedString(price)).append("\n");
    sb.append("    promotionalPrice: ").append(toIndentedString(promotionalPrice)).append("\n");
    sb.append("    promotionalPeriod: ").append(toIndentedString(promotionalPeriod)).append("\n");
    // The map prints through HashMap.toString, for example {color=red}, in the map's iteration
    // order.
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
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // Returns the text null for a missing value, so unset fields print without a
    // NullPointerException.
    if (o == null) {
      return "null";
    }
    // Inserts four spaces after each line break: a value printed as two lines, x then y, comes out
    // with y indented four spaces so nested blocks line up.
    return o.toString().replace("\n", "\n    ");
  }
}
