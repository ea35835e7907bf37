/*
 * Holds six nullable Boolean marketplace permission flags as a Jackson-mapped, Swagger-documented
 * REST model. Each getter is bound by @JsonProperty to one of the String constants at the end of
 * the class, so those constants fix the JSON names, while setters only store the value. equals,
 * hashCode and toString all cover the same six fields, so equal objects also get equal hashes.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "Permissions for the marketplace")
public class MarketplacePermissions implements RestModel
{
    /**
     * All six flags are boxed Booleans that start as null, so a flag can be unset as well as true
     * or false; callers unboxing a getter result into a boolean must handle null first.
     */
    private Boolean search = null;
    private Boolean ownAdvertisements = null;
    private Boolean manageOwnAdvertisements = null;
    private Boolean purchase = null;
    private Boolean viewAdvertisements = null;
    private Boolean viewWebshop = null;


    /**
     * Can search for simple and webshop advertisements?
     **/
    @ApiModelProperty("Can search for simple and webshop advertisements?")
    @JsonProperty(SEARCH)
    public Boolean getSearch() {
        return search;
    }
    public void setSearch(Boolean search) {
        this.search = search;
    }

    /**
     * Can own simple advertisements?\nOnly returned if there is an authenticated user.\n
     **/
    @ApiModelProperty("Can own simple advertisements?\nOnly returned if there is an authenticated user.\n")
    @JsonProperty(OWN_ADVERTISEMENTS)
    public Boolean getOwnAdvertisements() {
        return ownAdvertisements;
    }
    public void setOwnAdvertisements(Boolean ownAdvertisements) {
        this.ownAdvertisements = ownAdvertisements;
    }

    /**
     * Can manage own simple advertisements?\nOnly returned if there is an authenticated user.\n
     **/
    @ApiModelProperty("Can manage own simple advertisements?\nOnly returned if there is an authenticated user.\n")
    @JsonProperty(MANAGE_OWN_ADVERTISEMENTS)
    public Boolean getManageOwnAdvertisements() {
        return manageOwnAdvertisements;
    }
    public void setManageOwnAdvertisements(Boolean manageOwnAdvertisements) {
        this.manageOwnAdvertisements = manageOwnAdvertisements;
    }

    /**
     * Can buy webwop ads?\nOnly returned if there is an authenticated user.\n
     **/
    @ApiModelProperty("Can buy webwop ads?\nOnly returned if there is an authenticated user.\n")
    @JsonProperty(PURCHASE)
    public Boolean getPurchase() {
        return purchase;
    }
    public void setPurchase(Boolean purchase) {
        this.purchase = purchase;
    }

    /**
     * Can view simple advertisements?\nOnly returned if there is an authenticated user.\n
     **/
    @ApiModelProperty("Can view simple advertisements?\nOnly returned if there is an authenticated user.\n")
    @JsonProperty(VIEW_ADVERTISEMENTS)
    public Boolean getViewAdvertisements() {
        return viewAdvertisements;
    }
    public void setViewAdvertisements(Boolean viewAdvertisements) {
        this.viewAdvertisements = viewAdvertisements;
    }

    /**
     * Can view webshop advertisements?\nIf this permission is granted then the user can can buy webshop ads too.\nOnly returned if there is an authenticated user.\n
     **/
    @ApiModelProperty("Can view webshop advertisements?\nIf this permission is granted then the user can can buy webshop ads too.\nOnly returned if there is an authenticated user.\n")
    @JsonProperty(VIEW_WEBSHOP)
    public Boolean getViewWebshop() {
        return viewWebshop;
    }
    public void setViewWebshop(Boolean viewWebshop) {
        this.viewWebshop = viewWebshop;
    }


    @Override
    public boolean equals(Object o) {
        // The same instance short-cuts to true before any field is compared.
        if (this == o) return true;
        // Uses instanceof rather than an exact class check, so an instance of a subclass can
        // compare equal to a plain MarketplacePermissions holding the same six values.
        if (o == null || !(o instanceof MarketplacePermissions)) return false;
        MarketplacePermissions marketplacePermissions = (MarketplacePermissions) o;
        // Objects.equals treats two nulls as equal and a null against a value as unequal, so an
        // unset flag differs from an explicit false.
        return Objects.equals(search, marketplacePermissions.search) &&
                Objects.equals(ownAdvertisements, marketplacePermissions.ownAdvertisements) &&
                Objects.equals(manageOwnAdvertisements, marketplacePermissions.manageOwnAdvertisements) &&
                Objects.equals(purchase, marketplacePermissions.purchase) &&
                Objects.equals(viewAdvertisements, marketplacePermissions.viewAdvertisements) &&
                Objects.equals(viewWebshop, marketplacePermissions.viewWebshop);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, in declaration order; Objects.hash
        // accepts null entries, so unset flags hash without error.
        return Objects.hash(search, ownAdvertisements, manageOwnAdvertisements, purchase, viewAdvertisements, viewWebshop);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        // Renders one line per field in declaration order, e.g. "search: true", or "purchase:
        // null" for an unset flag.
        sb.append("class MarketplacePermissions {\n");
        sb.append("    search: ").append(toIndentedString(search)).append("\n");
        sb.append("    ownAdvertisements: ").append(toIndentedString(ownAdvertisements)).append("\n");
        sb.append("    manageOwnAdvertisements: ").append(toIndentedString(manageOwnAdvertisements)).append("\n");
        sb.append("    purchase: ").append(toIndentedString(purchase)).append("\n");
        sb.append("    viewAdvertisements: ").append(toIndentedString(viewAdvertisements)).append("\n");
        sb.append("    viewWebshop: ").append(toIndentedString(viewWebshop)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null value prints as the literal text null instead of throwing.
        if (o == null) return "null";
        // Indents continuation lines of a multi-line value so it stays nested under its field
        // label; Boolean values print on one line, so here the text comes back unchanged.
        return o.toString().replace("\n", "\n    ");
    }

    public static final String SEARCH = "search";
    public static final String OWN_ADVERTISEMENTS = "ownAdvertisements";
    public static final String MANAGE_OWN_ADVERTISEMENTS = "manageOwnAdvertisements";
    public static final String PURCHASE = "purchase";
    public static final String VIEW_ADVERTISEMENTS = "viewAdvertisements";
    public static final String VIEW_WEBSHOP = "viewWebshop";
}
