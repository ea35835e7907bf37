/*
 * Holds six permission flags over a user marketplace, covering viewing and managing simple and
 * webshop advertisements and viewing purchases and sales. Each flag is a boxed Boolean with a
 * plain getter and setter, and Jackson maps each getter to the JSON property named by its string
 * constant. The class extends nothing, so equals, hashCode and toString work on these six fields
 * alone.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "Permissions over a user marketplace")
public class UserMarketplacePermissions  implements RestModel {
    /**
     * Each flag defaults to null, so a permission can be true, false or unset; code reading it
     * must check for null before unboxing to boolean, or unboxing throws a NullPointerException.
     */
    private Boolean viewAdvertisements = null;
    private Boolean manageAdvertisements = null;
    private Boolean viewWebshop = null;
    private Boolean manageWebshop = null;
    private Boolean viewPurchases = null;
    private Boolean viewSales = null;

    /**
     * Can view simple advertisements?
     * 
     * @return viewAdvertisements
     **/
    public static final String VIEW_ADVERTISEMENTS = "viewAdvertisements";
    @ApiModelProperty(value = "Can view simple advertisements?")
    @JsonProperty("viewAdvertisements")
    public Boolean getViewAdvertisements() {
        // Returns the stored Boolean as is, so null comes back when the flag was never set.
        return viewAdvertisements;
    }
    /**
     * No validation: any value, including null, replaces the current one.
     */
    public void setViewAdvertisements(Boolean viewAdvertisements) {
        this.viewAdvertisements = viewAdvertisements;
    }

    /**
     * Can manage simple advertisements?
     * 
     * @return manageAdvertisements
     **/
    public static final String MANAGE_ADVERTISEMENTS = "manageAdvertisements";
    @ApiModelProperty(value = "Can manage simple advertisements?")
    @JsonProperty("manageAdvertisements")
    public Boolean getManageAdvertisements() {
        return manageAdvertisements;
    }
    public void setManageAdvertisements(Boolean manageAdvertisements) {
        this.manageAdvertisements = manageAdvertisements;
    }

    /**
     * Can view webshop advertisements?
     * 
     * @return viewWebshop
     **/
    public static final String VIEW_WEBSHOP = "viewWebshop";
    @ApiModelProperty(value = "Can view webshop advertisements?")
    @JsonProperty("viewWebshop")
    public Boolean getViewWebshop() {
        return viewWebshop;
    }
    public void setViewWebshop(Boolean viewWebshop) {
        this.viewWebshop = viewWebshop;
    }

    /**
     * Can manage webshop advertisements?
     * 
     * @return manageWebshop
     **/
    public static final String MANAGE_WEBSHOP = "manageWebshop";
    @ApiModelProperty(value = "Can manage webshop advertisements?")
    @JsonProperty("manageWebshop")
    public Boolean getManageWebshop() {
        return manageWebshop;
    }
    public void setManageWebshop(Boolean manageWebshop) {
        this.manageWebshop = manageWebshop;
    }

    /**
     * Can view the purchases?
     * 
     * @return viewPurchases
     **/
    public static final String VIEW_PURCHASES = "viewPurchases";
    @ApiModelProperty(value = "Can view the purchases?")
    @JsonProperty("viewPurchases")
    public Boolean getViewPurchases() {
        return viewPurchases;
    }
    public void setViewPurchases(Boolean viewPurchases) {
        this.viewPurchases = viewPurchases;
    }

    /**
     * Can view the sales?
     * 
     * @return viewSales
     **/
    public static final String VIEW_SALES = "viewSales";
    @ApiModelProperty(value = "Can view the sales?")
    @JsonProperty("viewSales")
    public Boolean getViewSales() {
        return viewSales;
    }
    public void setViewSales(Boolean viewSales) {
        this.viewSales = viewSales;
    }

    /**
     * Equal only when all six flags match pairwise, with two nulls counting as equal; having no
     * superclass fields, it makes no super.equals call.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
        return true;
        }
        // The instanceof test admits subclass instances, and a null argument fails both tests and
        // returns false.
        if (o == null || !(o instanceof UserMarketplacePermissions)) {
        return false;
        }
        UserMarketplacePermissions userMarketplacePermissions = (UserMarketplacePermissions) o;
        // Null and false are different values here, so an object with viewSales unset is not equal
        // to one with viewSales set to false.
        if (Objects.equals(this.viewAdvertisements, userMarketplacePermissions.viewAdvertisements) &&
            Objects.equals(this.manageAdvertisements, userMarketplacePermissions.manageAdvertisements) &&
            Objects.equals(this.viewWebshop, userMarketplacePermissions.viewWebshop) &&
            Objects.equals(this.manageWebshop, userMarketplacePermissions.manageWebshop) &&
            Objects.equals(this.viewPurchases, userMarketplacePermissions.viewPurchases) &&
            Objects.equals(this.viewSales, userMarketplacePermissions.viewSales)) {
        return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, in declaration order, so equal objects
        // always get equal hashes.
        return Objects.hash(viewAdvertisements, manageAdvertisements, viewWebshop, manageWebshop, viewPurchases, viewSales);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserMarketplacePermissions {\n");
        // Each flag prints on its own line as label, colon and value, with an unset flag printed
        // as the word null.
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
    private String toIndentedString(java.lang.Object o) {
        // Null flags print as the text null rather than causing a call on a null reference.
        if (o == null) {
            return "null";
        }
        // Boolean text has no line breaks, so the replace leaves these values unchanged; it only
        // alters multi-line text.
        return o.toString().replace("\n", "\n    ");
    }
}
