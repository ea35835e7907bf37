/*
 * Gathers what a mobile app receives once a user is logged in: authentication details, the user's
 * name, the allowed and custom operations, help content, content pages, NFC, camera and QR code
 * settings, the auto-complete result count and the web shop cart count. Each of the fifteen
 * properties maps to JSON through its getter under the key in the matching constant. Four of them
 * are lists that start empty, and the other eleven start null. Like DataForMobileGuest, it extends
 * MobileBaseData. equals, hashCode and toString start from the superclass result and then add
 * these properties in one fixed order.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains the data used by the mobile application when a user is logged in
 */
@ApiModel(description = "Contains the data used by the mobile application when a user is logged in")
public class DataForMobileUser extends MobileBaseData implements RestModel {

    /**
     * JSON keys for the fifteen properties; the annotations below use them, so these strings are
     * the wire names.
     */
    public static final String MAP_BROWSER_API_KEY = "mapBrowserApiKey";
    public static final String AUTH = "auth";
    public static final String NAME_OF_USER = "nameOfUser";
    public static final String ALLOWED_OPERATIONS = "allowedOperations";
    public static final String MOBILE_HELP = "mobileHelp";
    public static final String POS_HELP = "posHelp";
    public static final String HIDE_USERS_SEARCH_MENU = "hideUsersSearchMenu";
    public static final String AUTO_COMPLETE_RESULTS = "autoCompleteResults";
    public static final String PAGES = "pages";
    public static final String OPERATIONS = "operations";
    public static final String CAN_RECEIVE_FROM_NFC_TAG = "canReceiveFromNfcTag";
    public static final String PERSONALIZE_OTHER_USERS = "personalizeOtherUsers";
    public static final String MOBILE_CAMERA_ON_PAYMENT = "mobileCameraOnPayment";
    public static final String PRINCIPALS_ALLOWING_QRCODE = "principalsAllowingQRCode";
    public static final String SHOPPING_CART_WEB_SHOP_COUNT = "shoppingCartWebShopCount";

    /**
     * Null when no key was supplied; clients should check before using it.
     */
    private String mapBrowserApiKey = null;
    /**
     * The nested Auth object; equality and hashing go through its own methods.
     */
    private Auth auth = null;
    private String nameOfUser = null;
    /**
     * Enum constants naming the operations permitted in the app; starts empty. Putting null here
     * instead makes equals treat the instance as different from one holding an empty list.
     */
    private List<MobileOperationEnum> allowedOperations = new ArrayList<>();
    private UIElementWithContent mobileHelp = null;
    private UIElementWithContent posHelp = null;
    /**
     * This and the other Boolean properties are wrappers with three states: true, false, and null
     * when the key was not supplied. Unboxing a null throws NullPointerException.
     */
    private Boolean hideUsersSearchMenu = null;
    /**
     * An Integer, so null means unset rather than zero; check it before doing arithmetic, since
     * unboxing null throws.
     */
    private Integer autoCompleteResults = null;
    /**
     * Pages and operations are separate lists, each compared and hashed element by element in
     * order.
     */
    private List<MobilePage> pages = new ArrayList<>();
    private List<Operation> operations = new ArrayList<>();
    private Boolean canReceiveFromNfcTag = null;
    private Boolean personalizeOtherUsers = null;
    private Boolean mobileCameraOnPayment = null;
    /**
     * Principals readable from QR codes; starts empty, which means none are listed.
     */
    private List<Principal> principalsAllowingQRCode = new ArrayList<>();
    /**
     * Null when no count was sent, which is distinct from a count of 0.
     */
    private Integer shoppingCartWebShopCount = null;

    /**
     * The key for the maps API
     **/
    @ApiModelProperty(value = "The key for the maps API")
    @JsonProperty(MAP_BROWSER_API_KEY)
    public String getMapBrowserApiKey() {
        return mapBrowserApiKey;
    }

    public void setMapBrowserApiKey(String mapBrowserApiKey) {
        this.mapBrowserApiKey = mapBrowserApiKey;
    }

    /**
     * The authenticated user information
     **/
    @ApiModelProperty(value = "The authenticated user information")
    @JsonProperty(AUTH)
    public Auth getAuth() {
        return auth;
    }

    public void setAuth(Auth auth) {
        this.auth = auth;
    }

    /**
     * The name of the logged user
     **/
    @ApiModelProperty(value = "The name of the logged user")
    @JsonProperty(NAME_OF_USER)
    public String getNameOfUser() {
        return nameOfUser;
    }

    public void setNameOfUser(String nameOfUser) {
        this.nameOfUser = nameOfUser;
    }

    /**
     * The operations the user can perform in the mobile application
     **/
    @ApiModelProperty(value = "The operations the user can perform in the mobile application")
    @JsonProperty(ALLOWED_OPERATIONS)
    public List<MobileOperationEnum> getAllowedOperations() {
        // Returns the live list; adding an operation through it changes this object without going
        // through the setter.
        return allowedOperations;
    }

    public void setAllowedOperations(List<MobileOperationEnum> allowedOperations) {
        this.allowedOperations = allowedOperations;
    }

    /**
     * The help content
     **/
    @ApiModelProperty(value = "The help content")
    @JsonProperty(MOBILE_HELP)
    public UIElementWithContent getMobileHelp() {
        return mobileHelp;
    }

    public void setMobileHelp(UIElementWithContent mobileHelp) {
        this.mobileHelp = mobileHelp;
    }

    /**
     * The point-of-sale help content
     **/
    @ApiModelProperty(value = "The point-of-sale help content")
    @JsonProperty(POS_HELP)
    public UIElementWithContent getPosHelp() {
        return posHelp;
    }

    public void setPosHelp(UIElementWithContent posHelp) {
        this.posHelp = posHelp;
    }

    /**
     * Should the users search menu be hidden?
     **/
    @ApiModelProperty(value = "Should the users search menu be hidden?")
    @JsonProperty(HIDE_USERS_SEARCH_MENU)
    public Boolean getHideUsersSearchMenu() {
        return hideUsersSearchMenu;
    }

    public void setHideUsersSearchMenu(Boolean hideUsersSearchMenu) {
        this.hideUsersSearchMenu = hideUsersSearchMenu;
    }

    /**
     * The number of results on auto-complete searches
     **/
    @ApiModelProperty(value = "The number of results on auto-complete searches")
    @JsonProperty(AUTO_COMPLETE_RESULTS)
    public Integer getAutoCompleteResults() {
        // May return null; callers must supply their own default before unboxing.
        return autoCompleteResults;
    }

    public void setAutoCompleteResults(Integer autoCompleteResults) {
        this.autoCompleteResults = autoCompleteResults;
    }

    /**
     * The content pages
     **/
    @ApiModelProperty(value = "The content pages")
    @JsonProperty(PAGES)
    public List<MobilePage> getPages() {
        return pages;
    }

    public void setPages(List<MobilePage> pages) {
        this.pages = pages;
    }

    /**
     * The custom operations
     **/
    @ApiModelProperty(value = "The custom operations")
    @JsonProperty(OPERATIONS)
    public List<Operation> getOperations() {
        return operations;
    }

    public void setOperations(List<Operation> operations) {
        this.operations = operations;
    }

    /**
     * Can payments be received with NFC tags?
     **/
    @ApiModelProperty(value = "Can payments be received with NFC tags?")
    @JsonProperty(CAN_RECEIVE_FROM_NFC_TAG)
    public Boolean getCanReceiveFromNfcTag() {
        // May return null; Boolean.TRUE.equals(value) reads null as false without throwing.
        return canReceiveFromNfcTag;
    }

    public void setCanReceiveFromNfcTag(Boolean canReceiveFromNfcTag) {
        this.canReceiveFromNfcTag = canReceiveFromNfcTag;
    }

    /**
     * Can NFC tags of other users be personalized?
     **/
    @ApiModelProperty(value = "Can NFC tags of other users be personalized?")
    @JsonProperty(PERSONALIZE_OTHER_USERS)
    public Boolean getPersonalizeOtherUsers() {
        return personalizeOtherUsers;
    }

    public void setPersonalizeOtherUsers(Boolean personalizeOtherUsers) {
        this.personalizeOtherUsers = personalizeOtherUsers;
    }

    /**
     * Can the camera be used to identify payers?
     **/
    @ApiModelProperty(value = "Can the camera be used to identify payers?")
    @JsonProperty(MOBILE_CAMERA_ON_PAYMENT)
    public Boolean getMobileCameraOnPayment() {
        return mobileCameraOnPayment;
    }

    public void setMobileCameraOnPayment(Boolean mobileCameraOnPayment) {
        this.mobileCameraOnPayment = mobileCameraOnPayment;
    }

    /**
     * The principals which can be read from QR codes
     **/
    @ApiModelProperty(value = "The principals which can be read from QR codes")
    @JsonProperty(PRINCIPALS_ALLOWING_QRCODE)
    public List<Principal> getPrincipalsAllowingQRCode() {
        // Returns the stored list itself, so changes made through it are seen by equals and
        // hashCode.
        return principalsAllowingQRCode;
    }

    public void setPrincipalsAllowingQRCode(List<Principal> principalsAllowingQRCode) {
        this.principalsAllowingQRCode = principalsAllowingQRCode;
    }

    /**
     * The number of items in the shopping carts
     **/
    @ApiModelProperty(value = "The number of items in the shopping carts")
    @JsonProperty(SHOPPING_CART_WEB_SHOP_COUNT)
    public Integer getShoppingCartWebShopCount() {
        // May be null when the count was not supplied.
        return shoppingCartWebShopCount;
    }

    public void setShoppingCartWebShopCount(Integer shoppingCartWebShopCount) {
        this.shoppingCartWebShopCount = shoppingCartWebShopCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof DataForMobileUser)) {
            return false;
        }
        // The MobileBaseData part must match first; a difference there returns false before any of
        // the fifteen properties are compared.
        if (!super.equals(o)) {
            return false;
        }
        DataForMobileUser dataForMobileUser = (DataForMobileUser) o;
        // The fifteen comparisons run in declaration order and stop at the first mismatch; lists
        // must hold equal elements in the same order.
        return Objects.equals(this.mapBrowserApiKey, dataForMobileUser.mapBrowserApiKey) &&
                Objects.equals(this.auth, dataForMobileUser.auth) &&
                Objects.equals(this.nameOfUser, dataForMobileUser.nameOfUser) &&
                Objects.equals(this.allowedOperations, dataForMobileUser.allowedOperations) &&
                Objects.equals(this.mobileHelp, dataForMobileUser.mobileHelp) &&
                Objects.equals(this.posHelp, dataForMobileUser.posHelp) &&
                Objects.equals(this.hideUsersSearchMenu, dataForMobileUser.hideUsersSearchMenu) &&
                Objects.equals(this.autoCompleteResults, dataForMobileUser.autoCompleteResults) &&
                Objects.equals(this.pages, dataForMobileUser.pages) &&
                Objects.equals(this.operations, dataForMobileUser.operations) &&
                Objects.equals(this.canReceiveFromNfcTag, dataForMobileUser.canReceiveFromNfcTag) &&
                Objects.equals(this.personalizeOtherUsers, dataForMobileUser.personalizeOtherUsers) &&
                Objects.equals(this.mobileCameraOnPayment, dataForMobileUser.mobileCameraOnPayment) &&
                Objects.equals(this.principalsAllowingQRCode, dataForMobileUser.principalsAllowingQRCode) &&
                Objects.equals(this.shoppingCartWebShopCount, dataForMobileUser.shoppingCartWebShopCount);
    }

    @Override
    public int hashCode() {
        // Sixteen values are hashed, with the superclass hash first, matching what equals checks.
        // Intermediate results wrap around the int range, so a negative hash is normal.
        return Objects.hash(super.hashCode(), mapBrowserApiKey, auth, nameOfUser, allowedOperations, mobileHelp, posHelp, hideUsersSearchMenu, autoCompleteResults, pages, operations, canReceiveFromNfcTag, personalizeOtherUsers, mobileCameraOnPayment, principalsAllowingQRCode, shoppingCartWebShopCount);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class DataForMobileUser {\n");
        // The superclass text is nested first, indented four spaces inside the braces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    mapBrowserApiKey: ").append(toIndentedString(mapBrowserApiKey)).append("\n");
        // Auth's own multi-line text has its breaks indented here, so its fields sit eight spaces
        // in.
        sb.append("    auth: ").append(toIndentedString(auth)).append("\n");
        sb.append("    nameOfUser: ").append(toIndentedString(nameOfUser)).append("\n");
        sb.append("    allowedOperations: ").append(toIndentedString(allowedOperations)).append("\n");
        sb.append("    mobileHelp: ").append(toIndentedString(mobileHelp)).append("\n");
        sb.append("    posHelp: ").append(toIndentedString(posHelp)).append("\n");
        sb.append("    hideUsersSearchMenu: ").append(toIndentedString(hideUsersSearchMenu)).append("\n");
        sb.append("    autoCompleteResults: ").append(toIndentedString(autoCompleteResults)).append("\n");
        // Each list prints as "[...]" through its own toString; the line breaks inside the pages
        // are indented.
        sb.append("    pages: ").append(toIndentedString(pages)).append("\n");
        sb.append("    operations: ").append(toIndentedString(operations)).append("\n");
        sb.append("    canReceiveFromNfcTag: ").append(toIndentedString(canReceiveFromNfcTag)).append("\n");
        sb.append("    personalizeOtherUsers: ").append(toIndentedString(personalizeOtherUsers)).append("\n");
        sb.append("    mobileCameraOnPayment: ").append(toIndentedString(mobileCameraOnPayment)).append("\n");
        sb.append("    principalsAllowingQRCode: ").append(toIndentedString(principalsAllowingQRCode)).append("\n");
        sb.append("    shoppingCartWebShopCount: ").append(toIndentedString(shoppingCartWebShopCount)).append("\n");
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
        // Adding four spaces after each break keeps every nested level one step deeper than its
        // parent label.
        return o.toString().replace("\n", "\n    ");
    }
}
