package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
* Detailed data of an user&#x27;s webshop
 */
public class WebshopSettingsDetailed extends WebshopSettings implements RestModel {
       

   /**
     * Whether the products number is generated
     */
     private Boolean productNumberGenerated;

 
   /**
     * The mask for generating the product number
     */
     private String productNumberMask;

 
   /**
     * Whether the order number is custom
     */
     private Boolean customOrderNumberFormat;

 
   /**
     * The default fixed value for the order number prefix
     */
     private String orderNumberPrefix;

 
   /**
     * The expected length of the inner portion of the order number
     */
     private Integer orderNumberInnerLength;

 
   /**
     * The default fixed value for the order number suffix
     */
     private String orderNumberSuffix;

 
    /* ****************************************
    *               CONSTANTS
    * ****************************************/
    public static final String PRODUCT_NUMBER_GENERATED = "productNumberGenerated";
    /**
     * Same key values as in WebshopSettings, so both classes map to the same JSON names.
     */
    public static final String PRODUCT_NUMBER_MASK = "productNumberMask";
    public static final String CUSTOM_ORDER_NUMBER_FORMAT = "customOrderNumberFormat";
    public static final String ORDER_NUMBER_PREFIX = "orderNumberPrefix";
    public static final String ORDER_NUMBER_INNER_LENGTH = "orderNumberInnerLength";
    public static final String ORDER_NUMBER_SUFFIX = "orderNumberSuffix";
 
    /**
     * Whether the products number is generated
     * @return productNumberGenerated
     **/
    @Override
    @JsonProperty(PRODUCT_NUMBER_GENERATED)
    public Boolean getProductNumberGenerated() {
        // Reads this class's own field, which hides the parent field of the same name; the parent
        // copy is never set through these overridden accessors.
        return productNumberGenerated;
    }

    @Override
    public void setProductNumberGenerated(Boolean productNumberGenerated) {
        // Writes only the field in this class; the parent field of the same name keeps its own
        // value.
        this.productNumberGenerated = productNumberGenerated;
    }

    /**
     * The mask for generating the product number
     * @return productNumberMask
     **/
    @Override
    @JsonProperty(PRODUCT_NUMBER_MASK)
    public String getProductNumberMask() {
        return productNumberMask;
    }

    @Override
    public void setProductNumberMask(String productNumberMask) {
        this.productNumberMask = productNumberMask;
    }

    /**
     * Whether the order number is custom
     * @return customOrderNumberFormat
     **/
      @JsonProperty(CUSTOM_ORDER_NUMBER_FORMAT) public Boolean getCustomOrderNumberFormat() {
        // Null means not given; boxed so that absence is not read as false.
        return customOrderNumberFormat;
    }

    public void setCustomOrderNumberFormat(Boolean customOrderNumberFormat) {
        this.customOrderNumberFormat = customOrderNumberFormat;
    }

    /**
     * The default fixed value for the order number prefix
     * @return orderNumberPrefix
     **/
      @JsonProperty(ORDER_NUMBER_PREFIX) public String getOrderNumberPrefix() {
        return orderNumberPrefix;
    }

    public void setOrderNumberPrefix(String orderNumberPrefix) {
        this.orderNumberPrefix = orderNumberPrefix;
    }

    /**
     * The expected length of the inner portion of the order number
     * @return orderNumberInnerLength
     **/
      @JsonProperty(ORDER_NUMBER_INNER_LENGTH) public Integer getOrderNumberInnerLength() {
        // Boxed, so a missing length stays null rather than becoming zero.
        return orderNumberInnerLength;
    }

    public void setOrderNumberInnerLength(Integer orderNumberInnerLength) {
        this.orderNumberInnerLength = orderNumberInnerLength;
    }

    /**
     * The default fixed value for the order number suffix
     * @return orderNumberSuffix
     **/
      @JsonProperty(ORDER_NUMBER_SUFFIX) public String getOrderNumberSuffix() {
        return orderNumberSuffix;
    }

    public void setOrderNumberSuffix(String orderNumberSuffix) {
        this.orderNumberSuffix = orderNumberSuffix;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof WebshopSettingsDetailed)) {
            return false;
        }
        // The parent equals compares the parent's own hidden fields, which these overridden
        // setters never write.
        if (!super.equals(o)) {
          return false;
        }
        WebshopSettingsDetailed webshopSettingsDetailed = (WebshopSettingsDetailed) o;
        // These are this class's own fields, not the inherited ones with the same names.
        return Objects.equals(productNumberGenerated, webshopSettingsDetailed.productNumberGenerated) &&
            Objects.equals(productNumberMask, webshopSettingsDetailed.productNumberMask) &&
            Objects.equals(customOrderNumberFormat, webshopSettingsDetailed.customOrderNumberFormat) &&
            Objects.equals(orderNumberPrefix, webshopSettingsDetailed.orderNumberPrefix) &&
            Objects.equals(orderNumberInnerLength, webshopSettingsDetailed.orderNumberInnerLength) &&
            Objects.equals(orderNumberSuffix, webshopSettingsDetailed.orderNumberSuffix);
    }

    @Override
    public int hashCode() {
        // Leaves out the parent hash; equals still only succeeds when these fields match, so equal
        // objects keep equal hashes.
        return Objects.hash(productNumberGenerated, productNumberMask, customOrderNumberFormat, orderNumberPrefix, orderNumberInnerLength, orderNumberSuffix);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class WebshopSettingsDetailed {\n");
        

// Prints the parent's view, whose fields with the same names are separate from the ones printed
// below.
sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        
        sb.append("    productNumberGenerated: ").append(toIndentedString(productNumberGenerated)).append("\n");
        sb.append("    productNumberMask: ").append(toIndentedString(productNumberMask)).append("\n");
        sb.append("    customOrderNumberFormat: ").append(toIndentedString(customOrderNumberFormat)).append("\n");
        sb.append("    orderNumberPrefix: ").append(toIndentedString(orderNumberPrefix)).append("\n");
        sb.append("    orderNumberInnerLength: ").append(toIndentedString(orderNumberInnerLength)).append("\n");
        sb.append("    orderNumberSuffix: ").append(toIndentedString(orderNumberSuffix)).append("\n");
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
        // Indents continuation lines by four spaces so nested output stays aligned.
        return o.toString().replace("\n", "\n    ");
    }
    
}
