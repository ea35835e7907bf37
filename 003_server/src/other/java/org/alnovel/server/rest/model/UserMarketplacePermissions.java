/*
 * Holds a user's marketplace permission flags as a plain bean that Jackson turns to and from JSON:
 * two nested permission objects and eight Boolean flags. Each getter carries a @JsonProperty whose
 * key comes from the string constants at the end of the class, so the wire name is defined in one
 * place. equals and hashCode compare all ten fields through Objects, and toString builds an
 * indented multi-line dump that nests the two child objects' own output. Any field may be left
 * null.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Marketplace permissions for user
 */
public class UserMarketplacePermissions implements RestModel {
    
    /**
     * simple starts null implicitly and webshop starts null explicitly, so both nested objects are
     * absent until a setter or the JSON fills them.
     */
    private UserBaseAdPermissions simple;
    private UserWebshopPermissions webshop = null;
    /**
     * Boxed Boolean, not boolean, so each flag has three states: true, false, and null for a value
     * never set; unboxing a null flag throws NullPointerException.
     */
    private Boolean viewInterests;
    private Boolean manageInterests;
    private Boolean viewAdvertisements;
    private Boolean manageAdvertisements;
    private Boolean viewWebshop;
    private Boolean manageWebshop;
    private Boolean viewPurchases;
    private Boolean viewSales;
    
    /**
     * Jackson joins this getter and its setter into one property under this key, so changing the
     * constant changes the JSON key for both reading and writing.
     */
    @JsonProperty(SIMPLE)
    public UserBaseAdPermissions getSimple() {
        return simple;
    }
    public void setSimple(UserBaseAdPermissions simple) {
        this.simple = simple;
    }
    
    @JsonProperty(WEBSHOP)
    public UserWebshopPermissions getWebshop() {
        return webshop;
    }
    public void setWebshop(UserWebshopPermissions webshop) {
        this.webshop = webshop;
    }
    
    @JsonProperty(VIEW_INTERESTS)
    public Boolean getViewInterests() {
        return viewInterests;
    }
    public void setViewInterests(Boolean viewInterests) {
        this.viewInterests = viewInterests;
    }
    
    @JsonProperty(MANAGE_INTERESTS)
    public Boolean getManageInterests() {
        return manageInterests;
    }
    public void setManageInterests(Boolean manageInterests) {
        this.manageInterests = manageInterests;
    }
    
    @JsonProperty(VIEW_ADVERTISEMENTS)
    public Boolean getViewAdvertisements() {
        return viewAdvertisements;
    }
    public void setViewAdvertisements(Boolean viewAdvertisements) {
        this.viewAdvertisements = viewAdvertisements;
    }
    
    @JsonProperty(MANAGE_ADVERTISEMENTS)
    public Boolean getManageAdvertisements() {
        return manageAdvertisements;
    }
    public void setManageAdvertisements(Boolean manageAdvertisements) {
        this.manageAdvertisements = manageAdvertisements;
    }
    
    @JsonProperty(VIEW_WEBSHOP)
    public Boolean getViewWebshop() {
        return viewWebshop;
    }
    public void setViewWebshop(Boolean viewWebshop) {
        this.viewWebshop = viewWebshop;
    }
    
    @JsonProperty(MANAGE_WEBSHOP)
    public Boolean getManageWebshop() {
        return manageWebshop;
    }
    public void setManageWebshop(Boolean manageWebshop) {
        this.manageWebshop = manageWebshop;
    }
    
    @JsonProperty(VIEW_PURCHASES)
    public Boolean getViewPurchases() {
        return viewPurchases;
    }
    public void setViewPurchases(Boolean viewPurchases) {
        this.viewPurchases = viewPurchases;
    }
    
    @JsonProperty(VIEW_SALES)
    public Boolean getViewSales() {
        return viewSales;
    }
    public void setViewSales(Boolean viewSales) {
        this.viewSales = viewSales;
    }
    
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof check lets any subclass instance through; the cast below then reads only
        // the fields declared in this class.
        if (o == null || !(o instanceof UserMarketplacePermissions)) {
            return false;
        }
        UserMarketplacePermissions userMarketplacePermissions = (UserMarketplacePermissions) o;
        // Objects.equals treats two nulls as equal and null against a value as unequal, so an
        // unset flag never matches false; the nested objects compare through their own equals.
        return 
        		Objects.equals(this.simple, userMarketplacePermissions.simple) &&
        		Objects.equals(this.webshop, userMarketplacePermissions.webshop) &&
        		Objects.equals(this.viewInterests, userMarketplacePermissions.viewInterests) &&
        		Objects.equals(this.manageInterests, userMarketplacePermissions.manageInterests) &&
        		Objects.equals(this.viewAdvertisements, userMarketplacePermissions.viewAdvertisements) &&
        		Objects.equals(this.manageAdvertisements, userMarketplacePermissions.manageAdvertisements) &&
        		Objects.equals(this.viewWebshop, userMarketplacePermissions.viewWebshop) &&
        		Objects.equals(this.manageWebshop, userMarketplacePermissions.manageWebshop) &&
        		Objects.equals(this.viewPurchases, userMarketplacePermissions.viewPurchases) &&
        		Objects.equals(this.viewSales, userMarketplacePermissions.viewSales);
    }
    
    @Override
    public int hashCode() {
      // Hashes the same ten fields that equals compares, so equal objects get the same hash;
      // Objects.hash counts a null field as 0.
      return Objects.hash(simple, webshop, viewInterests, manageInterests, viewAdvertisements, manageAdvertisements, viewWebshop, manageWebshop, viewPurchases, viewSales);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserMarketplacePermissions {\n");
        
        // Each value goes through toIndentedString so that a nested object's multi-line output
        // sits one level deeper than this class's labels.
        sb.append("    simple: ").append(toIndentedString(simple)).append("\n");
        sb.append("    webshop: ").append(toIndentedString(webshop)).append("\n");
        sb.append("    viewInterests: ").append(toIndentedString(viewInterests)).append("\n");
        sb.append("    manageInterests: ").append(toIndentedString(manageInterests)).append("\n");
        sb.append("    viewAdvertisements: ").append(toIndentedString(viewAdvertisements)).append("\n");
        sb.append("    manageAdvertisements: ").append(toIndentedString(manageAdvertisements)).append("\n");
        sb.append("    viewWebshop: ").append(toIndentedString(viewWebshop)).append("\n");
        sb.append("    manageWebshop: ").append(toIndentedString(manageWebshop)).append("\n");
        sb.append("    viewPurchases: ").append(toIndentedString(viewPurchases)).append("\n");
        sb.append("    viewSales: ").append(toIndentedString(viewSales)).append("\n");
        sb.append("}");
        return sb.toString();
    }
  
    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the text null instead of throwing on toString.
        if (o == null) {
            return "null";
        }
        // Every newline gains four spaces after it and the first line is left alone: a child
        // printing "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }", aligned
        // under its label.
        return o.toString().replace("\n", "\n    ");
    }
    
    /**
     * These are the JSON keys named by the getter annotations above; being public static final,
     * they can be referenced from elsewhere without an instance.
     */
    public static final String SIMPLE = "simple";
    public static final String WEBSHOP = "webshop";
    public static final String VIEW_INTERESTS = "viewInterests";
    public static final String MANAGE_INTERESTS = "manageInterests";
    public static final String VIEW_ADVERTISEMENTS = "viewAdvertisements";
    public static final String MANAGE_ADVERTISEMENTS = "manageAdvertisements";
    public static final String VIEW_WEBSHOP = "viewWebshop";
    public static final String MANAGE_WEBSHOP = "manageWebshop";
    public static final String VIEW_PURCHASES = "viewPurchases";
    public static final String VIEW_SALES = "viewSales";
}
