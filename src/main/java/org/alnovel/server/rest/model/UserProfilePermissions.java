/*
 * Holds the permissions one authenticated user has over another user's profile, as a mutable REST
 * data object that Jackson reads through annotated getters and fills through plain setters. It has
 * twenty-two fields in four groups: manage flags, can-create flags, maximum counts and
 * availability settings. Each field is a wrapper type that starts as null, so an unset value stays
 * distinct from false or zero. Each field has a public string constant that gives its JSON name
 * through @JsonProperty. equals, hashCode and toString all cover the same twenty-two fields, so a
 * new field must be added to each of them and given its own constant.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Details permissions the authenticated user has to the target user profile.
 * 
 * <p>
 * In order to manage Addresses, phone numbers and profile images, the user
 * should have the corresponding permission, additionally, the corresponding
 * can-create fields should be true.
 * </p>
 *
 */
@ApiModel(description = "Permissions over a user profile")
public class UserProfilePermissions implements RestModel {

    /**
     * Three-state flags: null means never set, which differs from an explicit false. The getters
     * return the raw wrapper, so a caller unboxing one into a primitive boolean gets a
     * NullPointerException while it is still null.
     */
    private Boolean editProfile = null;
    private Boolean manageAddresses = null;
    private Boolean manageAddressesPrivacy = null;
    private Boolean managePhones = null;
    private Boolean managePhonesPrivacy = null;
    private Boolean manageImages = null;
    private Boolean manageContactInfos = null;
    /**
     * The Swagger descriptions say each can-create flag is true only when its manage flag is true
     * and the target user is below the matching maximum. Nothing in this class enforces that, so
     * whoever fills the object must keep the flags and maxima consistent.
     */
    private Boolean canCreateAddress = null;
    private Boolean canCreateLandLine = null;
    private Boolean canCreateMobile = null;
    private Boolean canCreateImage = null;
    private Boolean canCreateContactInfo = null;
    /**
     * Upper limits on how many items of each kind the target user may own, described as given only
     * when the matching manage flag is true. Null means not provided rather than zero, and no
     * range check is made, so any int, negative included, is stored as given.
     */
    private Integer maxAddresses = null;
    private Integer maxMobiles = null;
    private Integer maxLandLines = null;
    private Integer maxImages = null;
    private Integer maxContactInfos = null;
    /**
     * Availability of each kind of data, which the property descriptions list as disabled,
     * optional or required. Null means no availability was set for that kind.
     */
    private AvailabilityEnum addressAvailability = null;
    private AvailabilityEnum mobileAvailability = null;
    private AvailabilityEnum landLineAvailability = null;
    private AvailabilityEnum profileImageAvailability = null;
    private AvailabilityEnum contactInfoAvailability = null;
    public static final String EDIT_PROFILE = "editProfile";
    public static final String MANAGE_ADDRESSES = "manageAddresses";
    public static final String MANAGE_ADDRESSES_PRIVACY = "manageAddressesPrivacy";
    public static final String MANAGE_PHONES = "managePhones";
    public static final String MANAGE_PHONES_PRIVACY = "managePhonesPrivacy";
    public static final String MANAGE_IMAGES = "manageImages";
    public static final String MANAGE_CONTACT_INFOS = "manageContactInfos";
    public static final String CAN_CREATE_ADDRESS = "canCreateAddress";
    public static final String CAN_CREATE_LAND_LINE = "canCreateLandLine";
    public static final String CAN_CREATE_MOBILE = "canCreateMobile";
    public static final String CAN_CREATE_IMAGE = "canCreateImage";
    public static final String CAN_CREATE_CONTACT_INFO = "canCreateContactInfo";
    public static final String MAX_ADDRESSES = "maxAddresses";
    public static final String MAX_MOBILES = "maxMobiles";
    public static final String MAX_LAND_LINES = "maxLandLines";
    public static final String MAX_IMAGES = "maxImages";
    public static final String MAX_CONTACT_INFOS = "maxContactInfos";
    public static final String ADDRESS_AVAILABILITY = "addressAvailability";
    public static final String MOBILE_AVAILABILITY = "mobileAvailability";
    public static final String LAND_LINE_AVAILABILITY = "landLineAvailability";
    public static final String PROFILE_IMAGE_AVAILABILITY = "profileImageAvailability";
    public static final String CONTACT_INFO_AVAILABILITY = "contactInfoAvailability";

    /**
     * getter for editProfile
     *
     * @return Boolean
     **/
    @ApiModelProperty("Can edit the user profile?")
    @JsonProperty(EDIT_PROFILE)
    public Boolean getEditProfile() {
        // Returns the stored wrapper with no default, so an object that was never filled in
        // reports null here rather than false.
        return editProfile;
    }

    /**
     * Accepts null, which puts the flag back into the unset state; no check ties it to the other
     * flags.
     */
    public void setEditProfile(Boolean editProfile) {
        this.editProfile = editProfile;
    }

    /**
     * getter for manageAddresses
     *
     * @return Boolean
     **/
    @ApiModelProperty("Can manage addresses?")
    @JsonProperty(MANAGE_ADDRESSES)
    public Boolean getManageAddresses() {
        // Described as the gate for the address-related can-create flag, maximum and availability,
        // but those are stored and returned independently of it.
        return manageAddresses;
    }

    public void setManageAddresses(Boolean manageAddresses) {
        this.manageAddresses = manageAddresses;
    }

    /**
     * getter for manageAddressesPrivacy
     *
     * @return Boolean
     **/
    @ApiModelProperty("Can manage the addresses privacy?")
    @JsonProperty(MANAGE_ADDRESSES_PRIVACY)
    public Boolean getManageAddressesPrivacy() {
        return manageAddressesPrivacy;
    }

    public void setManageAddressesPrivacy(Boolean manageAddressesPrivacy) {
        // Privacy management is a separate flag from managing the addresses themselves, so either
        // can be true while the other is false or null.
        this.manageAddressesPrivacy = manageAddressesPrivacy;
    }

    /**
     * getter for managePhones
     *
     * @return Boolean
     **/
    @ApiModelProperty("Can manage phones?")
    @JsonProperty(MANAGE_PHONES)
    public Boolean getManagePhones() {
        // One flag covers both kinds of phone; land-line and mobile each still have their own
        // can-create flag, maximum and availability.
        return managePhones;
    }

    public void setManagePhones(Boolean managePhones) {
        this.managePhones = managePhones;
    }

    /**
     * getter for managePhonesPrivacy
     *
     * @return Boolean
     **/
    @ApiModelProperty("Can manage the phones privacy?")
    @JsonProperty(MANAGE_PHONES_PRIVACY)
    public Boolean getManagePhonesPrivacy() {
        return managePhonesPrivacy;
    }

    public void setManagePhonesPrivacy(Boolean managePhonesPrivacy) {
        // Like the address privacy flag, this is set on its own and is not derived from
        // managePhones.
        this.managePhonesPrivacy = managePhonesPrivacy;
    }

    /**
     * getter for manageImages
     *
     * @return Boolean
     **/
    @ApiModelProperty("Can manage profile images?")
    @JsonProperty(MANAGE_IMAGES)
    public Boolean getManageImages() {
        // Described as the gate for canCreateImage, maxImages and profileImageAvailability.
        return manageImages;
    }

    public void setManageImages(Boolean manageImages) {
        this.manageImages = manageImages;
    }

    /**
     * getter for manageContactInfos
     *
     * @return Boolean
     **/
    @ApiModelProperty("Can manage additional contact informations?")
    @JsonProperty(MANAGE_CONTACT_INFOS)
    public Boolean getManageContactInfos() {
        // Described as the gate for the additional-contact-information can-create flag, maximum
        // and availability.
        return manageContactInfos;
    }

    public void setManageContactInfos(Boolean manageContactInfos) {
        this.manageContactInfos = manageContactInfos;
    }

    /**
     * getter for canCreateAddress
     *
     * @return Boolean
     **/
    @ApiModelProperty("Will be true if the authenticated user can manage addresses and the user for which we are viewing its profile \nhas not reached the maximum allowed addresses.\nOnly if `manageAddresses` is true        \n")
    @JsonProperty(CAN_CREATE_ADDRESS)
    public Boolean getCanCreateAddress() {
        // Returned exactly as stored; it is not recomputed here from manageAddresses and
        // maxAddresses, so it is only as current as the code that last set it.
        return canCreateAddress;
    }

    public void setCanCreateAddress(Boolean canCreateAddress) {
        this.canCreateAddress = canCreateAddress;
    }

    /**
     * getter for canCreateLandLine
     *
     * @return Boolean
     **/
    @ApiModelProperty("Will be true if the authenticated user can manage phones and the user for whom we are viewing its profile \nhas not reached the maximum allowed landline phones.\nOnly if `managePhones` is true\n")
    @JsonProperty(CAN_CREATE_LAND_LINE)
    public Boolean getCanCreateLandLine() {
        // Separate from canCreateMobile: a user at the land-line limit may still be below the
        // mobile limit, giving false here and true for mobiles.
        return canCreateLandLine;
    }

    public void setCanCreateLandLine(Boolean canCreateLandLine) {
        this.canCreateLandLine = canCreateLandLine;
    }

    /**
     * getter for canCreateMobile
     *
     * @return Boolean
     **/
    @ApiModelProperty("Will be true if the authenticated user can manage phones and the user for whom we are viewing its profile \nhas not reached the maximum allowed mobile phones.\nOnly if `managePhones` is true        \n")
    @JsonProperty(CAN_CREATE_MOBILE)
    public Boolean getCanCreateMobile() {
        // Tracks the mobile limit only. For example, with maxMobiles 2 and two mobiles already
        // owned, the description says this should be false, whatever canCreateLandLine says.
        return canCreateMobile;
    }

    public void setCanCreateMobile(Boolean canCreateMobile) {
        this.canCreateMobile = canCreateMobile;
    }

    /**
     * getter for canCreateImage
     *
     * @return Boolean
     **/
    @ApiModelProperty("Will be true if the authenticated user can manage images and the user for whom we are viewing its profile \nhas not reached the maximum allowed profile images.\nOnly if `manageImages` is true        \n")
    @JsonProperty(CAN_CREATE_IMAGE)
    public Boolean getCanCreateImage() {
        // Returned as stored, with no check against manageImages or maxImages.
        return canCreateImage;
    }

    public void setCanCreateImage(Boolean canCreateImage) {
        this.canCreateImage = canCreateImage;
    }

    /**
     * getter for canCreateContactInfo
     *
     * @return Boolean
     **/
    @ApiModelProperty("Will be true if the authenticated user can manage additional contact informations and the user for whom we are \nviewing its profile has not reached the maximum allowed additional contact informations.\nOnly if `manageContactInfos` is true\n")
    @JsonProperty(CAN_CREATE_CONTACT_INFO)
    public Boolean getCanCreateContactInfo() {
        return canCreateContactInfo;
    }

    /**
     * Stores the value without relating it to manageContactInfos; a caller can set true here while
     * the manage flag is false or null.
     */
    public void setCanCreateContactInfo(Boolean canCreateContactInfo) {
        this.canCreateContactInfo = canCreateContactInfo;
    }

    /**
     * getter for maxAddresses
     *
     * @return Integer
     **/
    @ApiModelProperty("The maximum number of addresses the user can own. Only if `manageAddresses` is true \n")
    @JsonProperty(MAX_ADDRESSES)
    public Integer getMaxAddresses() {
        // Example from the property descriptions: maxAddresses 3 and two existing addresses would
        // go with canCreateAddress true, and three existing would go with false. This class stores
        // both values independently and compares nothing.
        return maxAddresses;
    }

    public void setMaxAddresses(Integer maxAddresses) {
        // Stores the value as given: zero stays zero, null clears it, and equals treats the two as
        // different.
        this.maxAddresses = maxAddresses;
    }

    /**
     * getter for maxMobiles
     *
     * @return Integer
     **/
    @ApiModelProperty("The maximum number of mobile phones the user can own. Only if `managePhones` is true.\n")
    @JsonProperty(MAX_MOBILES)
    public Integer getMaxMobiles() {
        // Mobiles and land-lines have separate maxima even though both depend on the single
        // managePhones flag.
        return maxMobiles;
    }

    public void setMaxMobiles(Integer maxMobiles) {
        this.maxMobiles = maxMobiles;
    }

    /**
     * getter for maxLandLines
     *
     * @return Integer
     **/
    @ApiModelProperty("The maximum number of land-line phones the user can own. Only if `managePhones` is true.\n")
    @JsonProperty(MAX_LAND_LINES)
    public Integer getMaxLandLines() {
        return maxLandLines;
    }

    public void setMaxLandLines(Integer maxLandLines) {
        this.maxLandLines = maxLandLines;
    }

    /**
     * getter for maxImages
     *
     * @return Integer
     **/
    @ApiModelProperty("The maximum number of profile images  the user can own. Only if `manageImages` is true.\n")
    @JsonProperty(MAX_IMAGES)
    public Integer getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(Integer maxImages) {
        // No range check: a negative or zero maximum is stored and serialized unchanged.
        this.maxImages = maxImages;
    }

    /**
     * getter for maxContactInfos
     *
     * @return Integer
     **/
    @ApiModelProperty("The maximum number of additional contacts the user can own.\n Only if `manageContactInfos` is true.\n")
    @JsonProperty(MAX_CONTACT_INFOS)
    public Integer getMaxContactInfos() {
        return maxContactInfos;
    }

    public void setMaxContactInfos(Integer maxContactInfos) {
        this.maxContactInfos = maxContactInfos;
    }

    /**
     * getter for addressAvailability
     *
     * @return AvailabilityEnum
     **/
    @ApiModelProperty("The availability for addresses. Only if `manageAddresses` is true Possible values are:\n* disabled: The data is disabled\n* optional: The data is enabled and optional\n* required: The data is enabled and required\n")
    @JsonProperty(ADDRESS_AVAILABILITY)
    public AvailabilityEnum getAddressAvailability() {
        // Returns the stored availability for addresses, or null when none was set.
        return addressAvailability;
    }

    public void setAddressAvailability(AvailabilityEnum addressAvailability) {
        this.addressAvailability = addressAvailability;
    }

    /**
     * getter for mobileAvailability
     *
     * @return AvailabilityEnum
     **/
    @ApiModelProperty("The availability for mobile phones Only if `managePhones` is true Possible values are:\n* disabled: The data is disabled\n* optional: The data is enabled and optional\n* required: The data is enabled and required\n")
    @JsonProperty(MOBILE_AVAILABILITY)
    public AvailabilityEnum getMobileAvailability() {
        return mobileAvailability;
    }

    public void setMobileAvailability(AvailabilityEnum mobileAvailability) {
        // Mobile and land-line availability are set independently, so one kind of phone can be
        // required while the other is disabled.
        this.mobileAvailability = mobileAvailability;
    }

    /**
     * getter for landLineAvailability
     *
     * @return AvailabilityEnum
     **/
    @ApiModelProperty("The availability for land-line phones Only if `managePhones` is true Possible values are:\n* disabled: The data is disabled\n* optional: The data is enabled and optional\n* required: The data is enabled and required\n")
    @JsonProperty(LAND_LINE_AVAILABILITY)
    public AvailabilityEnum getLandLineAvailability() {
        return landLineAvailability;
    }

    public void setLandLineAvailability(AvailabilityEnum landLineAvailability) {
        this.landLineAvailability = landLineAvailability;
    }

    /**
     * getter for profileImageAvailability
     *
     * @return AvailabilityEnum
     **/
    @ApiModelProperty("The availability for profile images Only if `manageImages` is true       Possible values are:\n* disabled: The data is disabled\n* optional: The data is enabled and optional\n* required: The data is enabled and required\n")
    @JsonProperty(PROFILE_IMAGE_AVAILABILITY)
    public AvailabilityEnum getProfileImageAvailability() {
        return profileImageAvailability;
    }

    public void setProfileImageAvailability(AvailabilityEnum profileImageAvailability) {
        this.profileImageAvailability = profileImageAvailability;
    }

    /**
     * getter for contactInfoAvailability
     *
     * @return AvailabilityEnum
     **/
    @ApiModelProperty("The availability for additional contacts Only if `manageContactInfos` is true Possible values are:\n* disabled: The data is disabled\n* optional: The data is enabled and optional\n* required: The data is enabled and required\n")
    @JsonProperty(CONTACT_INFO_AVAILABILITY)
    public AvailabilityEnum getContactInfoAvailability() {
        return contactInfoAvailability;
    }

    public void setContactInfoAvailability(AvailabilityEnum contactInfoAvailability) {
        this.contactInfoAvailability = contactInfoAvailability;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        // Identity short-circuit that skips the field comparison when both references point to the
        // same object.
        if (this == o) {
            return true;
        }
        // instanceof is false for null and also accepts subclasses, so a subclass instance whose
        // twenty-two fields match compares equal to this one.
        if (o == null || !(o instanceof UserProfilePermissions)) {
            return false;
        }
        UserProfilePermissions userProfilePermissions = (UserProfilePermissions) o;
        // Objects.equals compares each pair null-safely: two nulls match, but null against a value
        // does not. For example, editProfile null on one side and false on the other makes the
        // objects unequal.
        if (Objects.equals(this.editProfile, userProfilePermissions.editProfile)
                && Objects.equals(this.manageAddresses, userProfilePermissions.manageAddresses)
                && Objects.equals(this.manageAddressesPrivacy, userProfilePermissions.manageAddressesPrivacy)
                && Objects.equals(this.managePhones, userProfilePermissions.managePhones)
                && Objects.equals(this.managePhonesPrivacy, userProfilePermissions.managePhonesPrivacy)
                && Objects.equals(this.manageImages, userProfilePermissions.manageImages)
                && Objects.equals(this.manageContactInfos, userProfilePermissions.manageContactInfos)
                && Objects.equals(this.canCreateAddress, userProfilePermissions.canCreateAddress)
                && Objects.equals(this.canCreateLandLine, userProfilePermissions.canCreateLandLine)
                && Objects.equals(this.canCreateMobile, userProfilePermissions.canCreateMobile)
                && Objects.equals(this.canCreateImage, userProfilePermissions.canCreateImage)
                && Objects.equals(this.canCreateContactInfo, userProfilePermissions.canCreateContactInfo)
                && Objects.equals(this.maxAddresses, userProfilePermissions.maxAddresses)
                && Objects.equals(this.maxMobiles, userProfilePermissions.maxMobiles)
                && Objects.equals(this.maxLandLines, userProfilePermissions.maxLandLines)
                && Objects.equals(this.maxImages, userProfilePermissions.maxImages)
                && Objects.equals(this.maxContactInfos, userProfilePermissions.maxContactInfos)
                && Objects.equals(this.addressAvailability, userProfilePermissions.addressAvailability)
                && Objects.equals(this.mobileAvailability, userProfilePermissions.mobileAvailability)
                && Objects.equals(this.landLineAvailability, userProfilePermissions.landLineAvailability)
                && Objects.equals(this.profileImageAvailability, userProfilePermissions.profileImageAvailability)
                && Objects.equals(this.contactInfoAvailability, userProfilePermissions.contactInfoAvailability)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same twenty-two fields that equals compares, so equal objects always get
        // equal hashes. A null field adds 0 at its position in the array hash.
        return Objects.hash(editProfile, manageAddresses, manageAddressesPrivacy, managePhones, managePhonesPrivacy,
                manageImages, manageContactInfos, canCreateAddress, canCreateLandLine, canCreateMobile,
                canCreateImage, canCreateContactInfo, maxAddresses, maxMobiles, maxLandLines, maxImages,
                maxContactInfos, addressAvailability, mobileAvailability, landLineAvailability,
                profileImageAvailability, contactInfoAvailability);
    }

    @Override
    public String toString() {

        // Builds a multi-line block that starts with a class header and has one labelled line per
        // field, in declaration order.
        StringBuilder sb = new StringBuilder();
        sb.append("class UserProfilePermissions {\n");

        // Each value goes through toIndentedString, so null prints as the word null and any
        // multi-line value stays indented under its label.
        sb.append("    editProfile: ").append(toIndentedString(editProfile)).append("\n");
        sb.append("    manageAddresses: ").append(toIndentedString(manageAddresses)).append("\n");
        sb.append("    manageAddressesPrivacy: ").append(toIndentedString(manageAddressesPrivacy)).append("\n");
        sb.append("    managePhones: ").append(toIndentedString(managePhones)).append("\n");
        sb.append("    managePhonesPrivacy: ").append(toIndentedString(managePhonesPrivacy)).append("\n");
        sb.append("    manageImages: ").append(toIndentedString(manageImages)).append("\n");
        sb.append("    manageContactInfos: ").append(toIndentedString(manageContactInfos)).append("\n");
        sb.append("    canCreateAddress: ").append(toIndentedString(canCreateAddress)).append("\n");
        sb.append("    canCreateLandLine: ").append(toIndentedString(canCreateLandLine)).append("\n");
        sb.append("    canCreateMobile: ").append(toIndentedString(canCreateMobile)).append("\n");
        sb.append("    canCreateImage: ").append(toIndentedString(canCreateImage)).append("\n");
        sb.append("    canCreateContactInfo: ").append(toIndentedString(canCreateContactInfo)).append("\n");
        sb.append("    maxAddresses: ").append(toIndentedString(maxAddresses)).append("\n");
        sb.append("    maxMobiles: ").append(toIndentedString(maxMobiles)).append("\n");
        sb.append("    maxLandLines: ").append(toIndentedString(maxLandLines)).append("\n");
        sb.append("    maxImages: ").append(toIndentedString(maxImages)).append("\n");
        sb.append("    maxContactInfos: ").append(toIndentedString(maxContactInfos)).append("\n");
        sb.append("    addressAvailability: ").append(toIndentedString(addressAvailability)).append("\n");
        sb.append("    mobileAvailability: ").append(toIndentedString(mobileAvailability)).append("\n");
        sb.append("    landLineAvailability: ").append(toIndentedString(landLineAvailability)).append("\n");
        sb.append("    profileImageAvailability: ").append(toIndentedString(profileImageAvailability)).append("\n");
        sb.append("    contactInfoAvailability: ").append(toIndentedString(contactInfoAvailability)).append("\n");
        // The closing brace has no trailing newline, so a caller that nests this text controls
        // what follows it.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Returns the text null instead of calling toString on a null reference, which would
        // throw.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces; for example "a\nb" becomes "a\n
        // b". Boolean and Integer values have no newline, so they come back unchanged.
        return o.toString().replace("\n", "\n    ");
    }
}
