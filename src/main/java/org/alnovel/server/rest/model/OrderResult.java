/*
 * Describes an order as it appears in a list, layered on top of the entity fields it inherits. It
 * holds the order's number, creation date, currency, total price, status and an image. Jackson
 * reads and writes each property through the annotated accessors keyed by the string constants. It
 * is also the parent of the detailed order view. Its equals, hashCode and toString therefore form
 * the middle layer the view builds on, and each begins with the entity's own version.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Data of an order as returned on list
 */
@ApiModel(description = "Data of an order as returned on list")
public class OrderResult extends Entity implements RestModel {

    /**
     * Keys used as JSON property names; the detailed view inherits and uses them too.
     */
    public static final String NUMBER = "number";
    public static final String CREATION_DATE = "creationDate";
    public static final String CURRENCY = "currency";
    public static final String TOTAL_PRICE = "totalPrice";
    public static final String STATUS = "status";
    public static final String IMAGE = "image";

    /**
     * Every field starts null, so a freshly built instance reports each property as unset until a
     * setter runs.
     */
    private String number = null;
    private DateTime creationDate = null;
    private Currency currency = null;
    /**
     * Held as BigDecimal, so the amount keeps its exact decimal digits and scale.
     */
    private BigDecimal totalPrice = null;
    private OrderStatusEnum status = null;
    /**
     * Only a reference to an Image is kept; this class does not choose which item it comes from.
     */
    private Image image = null;

    /**
     * The order number
     **/
    @ApiModelProperty(value = "The order number")
    @JsonProperty(NUMBER)
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * The order creation date
     **/
    @ApiModelProperty(value = "The order creation date")
    @JsonProperty(CREATION_DATE)
    public DateTime getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(DateTime creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * The order currency
     **/
    @ApiModelProperty(value = "The order currency")
    @JsonProperty(CURRENCY)
    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * The order total price
     **/
    @ApiModelProperty(value = "The order total price")
    @JsonProperty(TOTAL_PRICE)
    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * The order status
     **/
    @ApiModelProperty(value = "The order status")
    @JsonProperty(STATUS)
    public OrderStatusEnum getStatus() {
        return status;
    }

    public void setStatus(OrderStatusEnum status) {
        this.status = status;
    }

    /**
     * The image of the first ordered item
     **/
    @ApiModelProperty(value = "The image of the first ordered item")
    @JsonProperty(IMAGE)
    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test lets subclasses such as the detailed view through. After it, only
        // the fields declared here and in the parent are compared.
        if (o == null || !(o instanceof OrderResult)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        OrderResult orderResult = (OrderResult) o;
        // totalPrice compares with BigDecimal.equals, which includes scale, so 5.0 and 5.00 are
        // not equal.
        return Objects.equals(this.number, orderResult.number) &&
                Objects.equals(this.creationDate, orderResult.creationDate) &&
                Objects.equals(this.currency, orderResult.currency) &&
                Objects.equals(this.totalPrice, orderResult.totalPrice) &&
                Objects.equals(this.status, orderResult.status) &&
                Objects.equals(this.image, orderResult.image);
    }

    @Override
    public int hashCode() {
        // Includes the parent's hash so it stays consistent with equals, which also requires
        // super.equals to hold.
        return Objects.hash(super.hashCode(), number, creationDate, currency, totalPrice, status, image);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class OrderResult {\n");
        // The entity's text is nested first, and toIndentedString adds four spaces after each of
        // its line breaks.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    number: ").append(toIndentedString(number)).append("\n");
        sb.append("    creationDate: ").append(toIndentedString(creationDate)).append("\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
        sb.append("    totalPrice: ").append(toIndentedString(totalPrice)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    image: ").append(toIndentedString(image)).append("\n");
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
