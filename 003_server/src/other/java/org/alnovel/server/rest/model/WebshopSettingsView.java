package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
* Webshop Settings data
 */
public class WebshopSettingsView extends WebshopSettingsDetailed implements RestModel {
       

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

 
   /**
     * The user
     */
     private User user = null;


   /**
     * TRUE if the store can be edited
     */
     private Boolean canEdit;
     

    /* ****************************************
    *               CONSTANTS
    * ****************************************/
    public static final String PRODUCT_NUMBER_GENERATED = "productNumberGenerated";
    /**
     * Key values repeat those of the parent classes, so the JSON names stay the same across the
     * hierarchy.
     */
    public static final String PRODUCT_NUMBER_MASK = "productNumberMask";
    public static final String CUSTOM_ORDER_NUMBER_FORMAT = "customOrderNumberFormat";
    public static final String ORDER_NUMBER_PREFIX = "orderNumberPrefix";
    public static final String ORDER_NUMBER_INNER_LENGTH = "orderNumberInnerLength";
    public static final String ORDER_NUMBER_SUFFIX = "orderNumberSuffix";
    public static final String USER = "user";
    public static final String CAN_EDIT = "canEdit";
 
    /**
     * Whether the products number is generated
     * @return productNumberGenerated
     **/
    @Override
    @JsonProperty(PRODUCT_NUMBER_GENERATED)
    public Boolean getProductNumberGenerated() {
        // Returns this class's field, which hides both ancestor fields of the same name.
        return productNumberGenerated;
    }

    @Override
    public void setProductNumberGenerated(Boolean productNumberGenerated) {
        // Only this class's copy is written; the ancestor copies stay as they were.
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
    @Override
    @JsonProperty(CUSTOM_ORDER_NUMBER_FORMAT)
    public Boolean getCustomOrderNumberFormat() {
        return customOrderNumberFormat;
    }

    @Override
    public void setCustomOrderNumberFormat(Boolean customOrderNumberFormat) {
        this.customOrderNumberFormat = customOrderNumberFormat;
    }

    /**
     * The default fixed value for the order number prefix
     * @return orderNumberPrefix
     **/
    @Override
    @JsonProperty(ORDER_NUMBER_PREFIX)
    public String getOrderNumberPrefix() {
        return orderNumberPrefix;
    }

    @Override
    public void setOrderNumberPrefix(String orderNumberPrefix) {
        this.orderNumberPrefix = orderNumberPrefix;
    }

    /**
     * The expected length of the inner portion of the order number
     * @return orderNumberInnerLength
     **/
    @Override
    @JsonProperty(ORDER_NUMBER_INNER_LENGTH)
    public Integer getOrderNumberInnerLength() {
        return orderNumberInnerLength;
    }

    @Override
    public void setOrderNumberInnerLength(Integer orderNumberInnerLength) {
        this.orderNumberInnerLength = orderNumberInnerLength;
    }

    /**
     * The default fixed value for the order number suffix
     * @return orderNumberSuffix
     **/
    @Override
    @JsonProperty(ORDER_NUMBER_SUFFIX) 
    public String getOrderNumberSuffix() {
        return orderNumberSuffix;
    }

    @Override
    public void setOrderNumberSuffix(String orderNumberSuffix) {
        this.orderNumberSuffix = orderNumberSuffix;
    }

    /**
     * The user
     * @return user
     **/
      @JsonProperty(USER) 
    public User getUser() {
        // Starts null, and is printed as null by toString until it is set.
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }


    /**
     * TRUE if the store can be edited
     * @return canEdit
     **/
      @JsonProperty(CAN_EDIT) 
    public Boolean getCanEdit() {
        // Boxed, so null means not given rather than false.
        return canEdit;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }
    

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof WebshopSettingsView)) {
            return false;
        }
        // The parent chain compares its own hidden fields, so those must also match for two views
        // to be equal.
        if (!super.equals(o)) {
          return false;
        }
        WebshopSettingsView webshopSettingsView = (WebshopSettingsView) o;
        return Objects.equals(productNumberGenerated, webshopSettingsView.productNumberGenerated) &&
            Objects.equals(productNumberMask, webshopSettingsView.productNumberMask) &&
            Objects.equals(customOrderNumberFormat, webshopSettingsView.customOrderNumberFormat) &&
            Objects.equals(orderNumberPrefix, webshopSettingsView.orderNumberPrefix) &&
            Objects.equals(orderNumberInnerLength, webshopSettingsView.orderNumberInnerLength) &&
            Objects.equals(orderNumberSuffix, webshopSettingsView.orderNumberSuffix) &&
            Objects.equals(user, webshopSettingsView.user) &&
            Objects.equals(canEdit, webshopSettingsView.canEdit);
    }

    @Override
    public int hashCode() {
        // Leaves out the ancestors' hashes; that is still consistent with equals, which also needs
        // these fields to match.
        return Objects.hash(productNumberGenerated, productNumberMask, customOrderNumberFormat, orderNumberPrefix, orderNumberInnerLength, orderNumberSuffix, user, canEdit);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class WebshopSettingsView {\n");
        

// The nested parent output repeats names whose values come from the ancestor fields, not from this
// class.
sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        
        sb.append("    productNumberGenerated: ").append(toIndentedString(productNumberGenerated)).append("\n");
        sb.append("    productNumberMask: ").append(toIndentedString(productNumberMask)).append("\n");
        sb.append("    customOrderNumberFormat: ").append(toIndentedString(customOrderNumberFormat)).append("\n");
        sb.append("    orderNumberPrefix: ").append(toIndentedString(orderNumberPrefix)).append("\n");
        sb.append("    orderNumberInnerLength: ").append(toIndentedString(orderNumberInnerLength)).append("\n");
        sb.append("    orderNumberSuffix: ").append(toIndentedString(orderNumberSuffix)).append("\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    canEdit: ").append(toIndentedString(canEdit)).append("\n");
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
