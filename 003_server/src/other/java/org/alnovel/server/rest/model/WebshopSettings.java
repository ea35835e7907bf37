/*
 * Holds a webshop's product-number settings as a Jackson-mapped REST model with two nullable
 * fields and plain getters and setters. Each getter carries @JsonProperty with a name constant, so
 * the JSON field names come from those constants. equals, hashCode and toString all cover the same
 * two fields, and toString uses toIndentedString for nested values.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

 /**
 * Data of an user&#x27;s webshop
 * 
 */
public class WebshopSettings implements RestModel {
    

   
    private Boolean productNumberGenerated;

   
    private String productNumberMask;


   
    /**
     * Reused by the getter annotations below, so changing a value renames the JSON field.
     */
    public static final String PRODUCT_NUMBER_GENERATED = "productNumberGenerated";
   
    public static final String PRODUCT_NUMBER_MASK = "productNumberMask";
    /**
     * Whether the products number is generated
     * @return productNumberGenerated
     **/
      @JsonProperty(PRODUCT_NUMBER_GENERATED) public Boolean getProductNumberGenerated() {
        return productNumberGenerated;
    }

    public void setProductNumberGenerated(Boolean productNumberGenerated) {
        this.productNumberGenerated = productNumberGenerated;
    }

    /**
     * The mask for generating the product number
     * @return productNumberMask
     **/
      @JsonProperty(PRODUCT_NUMBER_MASK) public String getProductNumberMask() {
        return productNumberMask;
    }

    public void setProductNumberMask(String productNumberMask) {
        this.productNumberMask = productNumberMask;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof lets a subclass instance pass this check; only these two fields are then
        // compared.
        if (o == null || !(o instanceof WebshopSettings)) {
            return false;
        }
        WebshopSettings webshopSettings = (WebshopSettings) o;
        return Objects.equals(productNumberGenerated, webshopSettings.productNumberGenerated) &&
            Objects.equals(productNumberMask, webshopSettings.productNumberMask);
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals, so equal objects get equal hashes.
        return Objects.hash(productNumberGenerated, productNumberMask);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class WebshopSettings {\n");
        
        sb.append("    productNumberGenerated: ").append(toIndentedString(productNumberGenerated)).append("\n");
        sb.append("    productNumberMask: ").append(toIndentedString(productNumberMask)).append("\n");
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
        // A value printing as "a\nb" becomes "a\n    b", keeping later lines under the field
        // label.
        return o.toString().replace("\n", "\n    ");
    }
}
