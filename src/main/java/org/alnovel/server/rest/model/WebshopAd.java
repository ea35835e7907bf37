/*
 * Describes a webshop ad for the REST layer by extending BaseAdDetailed with cart quantity limits,
 * a decimal-quantity flag, stock data and a product number. Jackson maps these through the
 * @JsonProperty getters and setters, and the Swagger annotations document them. equals first
 * defers to the superclass and then compares the six fields declared here, while hashCode and
 * toString use the same six fields, with toString also nesting the superclass text.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

@ApiModel(description = "An Ad with its status information.")

public class WebshopAd extends BaseAdDetailed  implements RestModel{
  
  /**
   * Boxed types let each field hold null, meaning no value was set, instead of defaulting to false
   * or zero.
   */
  private Boolean allowDecimalQuantity= null;
  /**
   * Quantities are BigDecimal so they can carry fractions; the setters store values as given, with
   * no check of minimum against maximum.
   */
  private BigDecimal minAllowedInCart= null;
  private BigDecimal maxAllowedInCart= null;
  /**
   * stockQuantity and unlimitedStock are stored independently; nothing in this class links one to
   * the other.
   */
  private BigDecimal stockQuantity= null;
  private Boolean unlimitedStock= null;
  private String productNumber= null;

  /**
   * Indicates if the webshop ad allow enter a decimal value for the  quantity.

   **/

public static final String ALLOW_DECIMAL_QUANTITY = "allowDecimalQuantity";
public static final String MIN_ALLOWED_IN_CART = "minAllowedInCart";
public static final String MAX_ALLOWED_IN_CART = "maxAllowedInCart";
public static final String STOCK_QUANTITY = "stockQuantity";
public static final String UNLIMITED_STOCK = "unlimitedStock";
public static final String PRODUCT_NUMBER = "productNumber";
  @ApiModelProperty("Indicates if the webshop ad allow enter a decimal value for the  quantity.\n")
  @JsonProperty("allowDecimalQuantity")

  public Boolean getAllowDecimalQuantity() {
    return allowDecimalQuantity;
  }
  public void setAllowDecimalQuantity(Boolean allowDecimalQuantity) {
    this.allowDecimalQuantity = allowDecimalQuantity;
  }
  /**
   * The minimum quantity allowed to be added in the shopping cart.

   **/

  @ApiModelProperty("The minimum quantity allowed to be added in the shopping cart.\n")
  @JsonProperty("minAllowedInCart")

  public BigDecimal getMinAllowedInCart() {
    return minAllowedInCart;
  }
  public void setMinAllowedInCart(BigDecimal minAllowedInCart) {
    this.minAllowedInCart = minAllowedInCart;
  }
  /**
   * The maximum quantity allowed to be added in the shopping cart. 

   **/

  @ApiModelProperty("The maximum quantity allowed to be added in the shopping cart. \n")
  @JsonProperty("maxAllowedInCart")

  public BigDecimal getMaxAllowedInCart() {
    return maxAllowedInCart;
  }
  public void setMaxAllowedInCart(BigDecimal maxAllowedInCart) {
    this.maxAllowedInCart = maxAllowedInCart;
  }
  /**
   * The stock disponibility. Only if `unlimitedStock` is false and the  \'Stock type\' was not marked as \'Not available\' (through the web  interface).

   **/

  @ApiModelProperty("The stock disponibility. Only if `unlimitedStock` is false and the  'Stock type' was not marked as 'Not available' (through the web  interface).\n")
  @JsonProperty("stockQuantity")

  public BigDecimal getStockQuantity() {
    return stockQuantity;
  }
  public void setStockQuantity(BigDecimal stockQuantity) {
    this.stockQuantity = stockQuantity;
  }
  /**
   * If true then it means there is always disponibility of the webshop ad.
   **/

  @ApiModelProperty("If true then it means there is always disponibility of the webshop ad.")
  @JsonProperty("unlimitedStock")

  public Boolean getUnlimitedStock() {
    return unlimitedStock;
  }
  public void setUnlimitedStock(Boolean unlimitedStock) {
    this.unlimitedStock = unlimitedStock;
  }
  /**
   * The number assigned to the webshop ad.
   **/

  @ApiModelProperty("The number assigned to the webshop ad.")
  @JsonProperty("productNumber")

  public String getProductNumber() {
    return productNumber;
  }
  public void setProductNumber(String productNumber) {
    this.productNumber = productNumber;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof WebshopAd)) {
      return false;
    }
    // Fields inherited from BaseAdDetailed take part in equality only through this superclass
    // check.
    if(!super.equals(o)) return false;
    WebshopAd webshopAd = (WebshopAd) o;
    // Objects.equals treats two nulls as equal, so ads with the same unset fields compare equal.
    return Objects.equals(allowDecimalQuantity, webshopAd.allowDecimalQuantity) &&
        Objects.equals(minAllowedInCart, webshopAd.minAllowedInCart) &&
        Objects.equals(maxAllowedInCart, webshopAd.maxAllowedInCart) &&
        Objects.equals(stockQuantity, webshopAd.stockQuantity) &&
        Objects.equals(unlimitedStock, webshopAd.unlimitedStock) &&
        Objects.equals(productNumber, webshopAd.productNumber);
  }

  @Override
  public int hashCode() {
    // Only the six fields declared here are hashed, which stays consistent with equals because
    // equal ads share these fields; with all six null the result is 31^6 = 887503681.
    return Objects.hash(allowDecimalQuantity, minAllowedInCart, maxAllowedInCart, stockQuantity, unlimitedStock, productNumber);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WebshopAd {\n");

    // The superclass text is nested here and indented by toIndentedString.
    sb.append("    " + toIndentedString(super.toString())).append("\n");
    sb.append("    allowDecimalQuantity: ").append(toIndentedString(allowDecimalQuantity)).append("\n");
    sb.append("    minAllowedInCart: ").append(toIndentedString(minAllowedInCart)).append("\n");
    sb.append("    maxAllowedInCart: ").append(toIndentedString(maxAllowedInCart)).append("\n");
    sb.append("    stockQuantity: ").append(toIndentedString(stockQuantity)).append("\n");
    sb.append("    unlimitedStock: ").append(toIndentedString(unlimitedStock)).append("\n");
    sb.append("    productNumber: ").append(toIndentedString(productNumber)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      // A null value prints as the word null instead of throwing.
      return "null";
    }
    // Each newline gets four spaces after it, so "a\nb" becomes "a\n    b"; the first line is not
    // indented because the caller already writes its own prefix.
    return o.toString().replace("\n", "\n    ");
  }
}
