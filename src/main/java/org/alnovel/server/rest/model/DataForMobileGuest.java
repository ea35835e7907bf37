/*
 * Bundles what a mobile app receives before anyone logs in: the login form data, the groups open
 * for public registration, and the login header and footer content. It extends MobileBaseData, so
 * equals, hashCode and toString each run the superclass version first and then add these four
 * properties. The nested DataForLogin is compared, hashed and printed through its own methods, so
 * its results feed directly into the results here.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains the data used by the mobile application when no user is logged in
 */
@ApiModel(description = "Contains the data used by the mobile application when no user is logged in")
public class DataForMobileGuest extends MobileBaseData implements RestModel {

    /**
     * JSON keys for the four properties defined here; the superclass's keys are not listed.
     */
    public static final String DATA_FOR_LOGIN = "dataForLogin";
    public static final String GROUPS_FOR_REGISTRATION = "groupsForRegistration";
    public static final String HEADER = "header";
    public static final String FOOTER = "footer";

    /**
     * Null until set; a payload without it prints "dataForLogin: null" and is unequal to one
     * carrying an empty DataForLogin.
     */
    private DataForLogin dataForLogin = null;
    /**
     * Starts empty; an empty list and null differ under equals, so the setter should not be given
     * null where empty is meant.
     */
    private List<GroupForRegistration> groupsForRegistration = new ArrayList<>();
    /**
     * Header and footer are both UIElementWithContent; each may be null when not configured.
     */
    private UIElementWithContent header = null;
    private UIElementWithContent footer = null;

    /**
     * The data for the login form
     **/
    @ApiModelProperty(value = "The data for the login form")
    @JsonProperty(DATA_FOR_LOGIN)
    public DataForLogin getDataForLogin() {
        return dataForLogin;
    }

    public void setDataForLogin(DataForLogin dataForLogin) {
        this.dataForLogin = dataForLogin;
    }

    /**
     * The groups which can be used on a public registration
     **/
    @ApiModelProperty(value = "The groups which can be used on a public registration")
    @JsonProperty(GROUPS_FOR_REGISTRATION)
    public List<GroupForRegistration> getGroupsForRegistration() {
        // Returns the stored list itself; changes through it affect equality and hashing of this
        // object.
        return groupsForRegistration;
    }

    public void setGroupsForRegistration(List<GroupForRegistration> groupsForRegistration) {
        this.groupsForRegistration = groupsForRegistration;
    }

    /**
     * The login header
     **/
    @ApiModelProperty(value = "The login header")
    @JsonProperty(HEADER)
    public UIElementWithContent getHeader() {
        return header;
    }

    public void setHeader(UIElementWithContent header) {
        this.header = header;
    }

    /**
     * The login footer
     **/
    @ApiModelProperty(value = "The login footer")
    @JsonProperty(FOOTER)
    public UIElementWithContent getFooter() {
        return footer;
    }

    public void setFooter(UIElementWithContent footer) {
        this.footer = footer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof DataForMobileGuest)) {
            return false;
        }
        // The MobileBaseData part must match before these four properties are compared; a
        // difference there returns false at once.
        if (!super.equals(o)) {
            return false;
        }
        DataForMobileGuest dataForMobileGuest = (DataForMobileGuest) o;
        // Delegates to DataForLogin.equals, which compares all seven of its properties in order.
        return Objects.equals(this.dataForLogin, dataForMobileGuest.dataForLogin) &&
                Objects.equals(this.groupsForRegistration, dataForMobileGuest.groupsForRegistration) &&
                Objects.equals(this.header, dataForMobileGuest.header) &&
                Objects.equals(this.footer, dataForMobileGuest.footer);
    }

    @Override
    public int hashCode() {
        // The superclass hash comes first, matching the order equals uses.
        return Objects.hash(super.hashCode(), dataForLogin, groupsForRegistration, header, footer);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class DataForMobileGuest {\n");
        // The superclass text sits first inside the braces, shifted four spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        // DataForLogin prints on several lines; their breaks gain four spaces here, so its fields
        // end up eight spaces in.
        sb.append("    dataForLogin: ").append(toIndentedString(dataForLogin)).append("\n");
        sb.append("    groupsForRegistration: ").append(toIndentedString(groupsForRegistration)).append("\n");
        sb.append("    header: ").append(toIndentedString(header)).append("\n");
        sb.append("    footer: ").append(toIndentedString(footer)).append("\n");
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
        // A null nested object prints as "null" rather than throwing, which keeps toString usable
        // on partly filled instances.
        return o.toString().replace("\n", "\n    ");
    }
}
