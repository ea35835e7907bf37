/*
 * Holds one user's webshop permission flags as a Jackson-mapped model extending
 * UserBaseAdPermissions, which supplies some of the accessors this class overrides. Each getter
 * binds its JSON name from the matching constant. equals and toString build on the supertype's
 * result and then add the nine local flags, while hashCode uses only the nine flags.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public class UserWebshopPermissions extends UserBaseAdPermissions implements RestModel {

    /**
     * Boxed Booleans give three states, so null means the flag was never set or sent, which is
     * distinct from false.
     */
    private Boolean view;
    private Boolean manage;
    private Boolean viewPending;
    private Boolean managePending;
    private Boolean purchase;
    private Boolean viewPurchases;
    private Boolean viewSales;
    private Boolean viewSettings;
    private Boolean manageSettings;

    /**
     * These values are the JSON property names bound on the getters below; renaming one changes
     * the serialized field.
     */
    public static final String VIEW = "view";
    public static final String MANAGE = "manage";
    public static final String VIEW_PENDING = "viewPending";
    public static final String MANAGE_PENDING = "managePending";
    public static final String PURCHASE = "purchase";
    public static final String VIEW_PURCHASES = "viewPurchases";
    public static final String VIEW_SALES = "viewSales";
    public static final String VIEW_SETTINGS = "viewSettings";
    public static final String MANAGE_SETTINGS = "manageSettings";

    @Override
    @JsonProperty(VIEW)
    public Boolean getView() {
        return view;
    }

    @Override
    public void setView(Boolean view) {
        this.view = view;
    }

    @Override
    @JsonProperty(MANAGE)
    public Boolean getManage() {
        return manage;
    }

    @Override
    public void setManage(Boolean manage) {
        this.manage = manage;
    }

    @Override
    @JsonProperty(VIEW_PENDING)
    public Boolean getViewPending() {
        return viewPending;
    }

    @Override
    public void setViewPending(Boolean viewPending) {
        this.viewPending = viewPending;
    }

    @Override
    @JsonProperty(MANAGE_PENDING)
    public Boolean getManagePending() {
        return managePending;
    }

    @Override
    public void setManagePending(Boolean managePending) {
        this.managePending = managePending;
    }

    @Override
    @JsonProperty(PURCHASE)
    public Boolean getPurchase() {
        return purchase;
    }

    @Override
    public void setPurchase(Boolean purchase) {
        this.purchase = purchase;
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

    @JsonProperty(VIEW_SETTINGS)
    public Boolean getViewSettings() {
        return viewSettings;
    }

    public void setViewSettings(Boolean viewSettings) {
        this.viewSettings = viewSettings;
    }

    @JsonProperty(MANAGE_SETTINGS)
    public Boolean getManageSettings() {
        return manageSettings;
    }

    public void setManageSettings(Boolean manageSettings) {
        this.manageSettings = manageSettings;
    }

    /**
     * Two objects are equal only when the supertype's equals agrees and all nine flags match;
     * Objects.equals treats two nulls as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ! (o instanceof UserWebshopPermissions)) {
            return false;
        }
        // Inherited state is checked first, so objects with matching local flags but different
        // base fields are not equal.
        if (!super.equals(o)) {
            return false;
        }
        UserWebshopPermissions userWebshopPermissions = (UserWebshopPermissions) o;
        return Objects.equals(view, userWebshopPermissions.view) && Objects.equals(manage, userWebshopPermissions.manage) && Objects.equals(viewPending, userWebshopPermissions.viewPending) && Objects.equals(managePending, userWebshopPermissions.managePending) && Objects.equals(purchase, userWebshopPermissions.purchase) && Objects.equals(viewPurchases, userWebshopPermissions.viewPurchases) && Objects.equals(viewSales, userWebshopPermissions.viewSales) && Objects.equals(viewSettings, userWebshopPermissions.viewSettings) && Objects.equals(manageSettings, userWebshopPermissions.manageSettings);
    }

    /**
     * Hashes the nine local flags; since equals also requires them to match, equal objects always
     * share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(view, manage, viewPending, managePending, purchase, viewPurchases, viewSales, viewSettings, manageSettings);
    }


    /**
     * Builds an indented block with the supertype's text first, then one line per flag.
     */
    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserWebshopPermissions {\n");

        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    view: ").append(toIndentedString(view)).append("\n");
        sb.append("    manage: ").append(toIndentedString(manage)).append("\n");
        sb.append("    viewPending: ").append(toIndentedString(viewPending)).append("\n");
        sb.append("    managePending: ").append(toIndentedString(managePending)).append("\n");
        sb.append("    purchase: ").append(toIndentedString(purchase)).append("\n");
        sb.append("    viewPurchases: ").append(toIndentedString(viewPurchases)).append("\n");
        sb.append("    viewSales: ").append(toIndentedString(viewSales)).append("\n");
        sb.append("    viewSettings: ").append(toIndentedString(viewSettings)).append("\n");
        sb.append("    manageSettings: ").append(toIndentedString(manageSettings)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Adds four spaces after each line break, so nested multi-line text stays inside the block,
     * and prints null as the word null.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
