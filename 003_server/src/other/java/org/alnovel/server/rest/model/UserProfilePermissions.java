/*
 * Holds one user's profile permissions for the REST layer as a Jackson-mapped bean: yes/no flags,
 * per-item creation flags, numeric limits and availability values. Each of the 22 nullable fields
 * has a getter whose @JsonProperty takes its JSON key from a matching public constant, plus a
 * plain setter. equals, hashCode and toString each cover all 22 fields in the same order. Adding a
 * field therefore means adding a constant, an annotated getter, a setter and an entry in each of
 * those three methods. No method here checks that flags, limits and availability values agree with
 * one another.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Mutable bean with only the implicit no-argument constructor, which Jackson uses to create an
 * instance before it calls the setters during deserialization.
 */
public class UserProfilePermissions implements RestModel {

    /**
     * The flags use boxed Boolean rather than boolean, so a flag can be null as well as true or
     * false; equals and toString treat null as a value of its own.
     */
    private Boolean editProfile;
    private Boolean manageAddresses;
    private Boolean manageAddressesPrivacy;
    private Boolean managePhones;
    private Boolean managePhonesPrivacy;
    private Boolean manageImages;
    private Boolean manageContactInfos;
    /**
     * The canCreate flags are stored independently of the max counts below, and nothing in this
     * class derives one from the other. For example, canCreateAddress can be true while
     * maxAddresses is 0.
     */
    private Boolean canCreateAddress;
    private Boolean canCreateLandLine;
    private Boolean canCreateMobile;
    private Boolean canCreateImage;
    private Boolean canCreateContactInfo;
    /**
     * The limits are boxed as well, so null means no limit was set, not zero. A caller that
     * unboxes one to int must check for null first, or the unboxing throws NullPointerException.
     */
    private Integer maxAddresses;
    private Integer maxMobiles;
    private Integer maxLandLines;
    private Integer maxImages;
    private Integer maxContactInfos;
    /**
     * The five availability fields hold AvailabilityEnum values and start null, the same as every
     * other field here.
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
     * whether the user is allowed to edit the profile
     */
    @JsonProperty(EDIT_PROFILE)
    public Boolean getEditProfile() {
        // Returns the stored Boolean unchanged, possibly null; no default of false is applied
        // anywhere in the class.
        return editProfile;
    }

    /**
     * Setters store the given reference without any check, so passing null returns a flag to the
     * unset state.
     */
    public void setEditProfile(Boolean editProfile) {
        this.editProfile = editProfile;
    }


    /**
     * whether the user is allowed to change the addresses
     */
    @JsonProperty(MANAGE_ADDRESSES)
    public Boolean getManageAddresses() {
        return manageAddresses;
    }

    public void setManageAddresses(Boolean manageAddresses) {
        this.manageAddresses = manageAddresses;
    }


    /**
     * whether the user is allowed to change privacy settings for addresses
     */
    @JsonProperty(MANAGE_ADDRESSES_PRIVACY)
    public Boolean getManageAddressesPrivacy() {
        return manageAddressesPrivacy;
    }

    public void setManageAddressesPrivacy(Boolean manageAddressesPrivacy) {
        this.manageAddressesPrivacy = manageAddressesPrivacy;
    }


    /**
     * whether the user is allowed to change the phones
     */
    @JsonProperty(MANAGE_PHONES)
    public Boolean getManagePhones() {
        return managePhones;
    }

    public void setManagePhones(Boolean managePhones) {
        this.managePhones = managePhones;
    }


    /**
     * whether the user is allowed to change privacy settings for phones
     */
    @JsonProperty(MANAGE_PHONES_PRIVACY)
    public Boolean getManagePhonesPrivacy() {
        return managePhonesPrivacy;
    }

    public void setManagePhonesPrivacy(Boolean managePhonesPrivacy) {
        this.managePhonesPrivacy = managePhonesPrivacy;
    }


    /**
     * whether the user is allowed to change the profile images
     */
    @JsonProperty(MANAGE_IMAGES)
    public Boolean getManageImages() {
        return manageImages;
    }

    public void setManageImages(Boolean manageImages) {
        this.manageImages = manageImages;
    }


    /**
     * whether the user is allowed to change contact infos
     */
    @JsonProperty(MANAGE_CONTACT_INFOS)
    public Boolean getManageContactInfos() {
        return manageContactInfos;
    }

    public void setManageContactInfos(Boolean manageContactInfos) {
        this.manageContactInfos = manageContactInfos;
    }


    /**
     * whether the user is allowed to create additional address
     */
    @JsonProperty(CAN_CREATE_ADDRESS)
    public Boolean getCanCreateAddress() {
        return canCreateAddress;
    }

    public void setCanCreateAddress(Boolean canCreateAddress) {
        this.canCreateAddress = canCreateAddress;
    }


    /**
     * whether the user is allowed to create additional land line numbers
     */
    @JsonProperty(CAN_CREATE_LAND_LINE)
    public Boolean getCanCreateLandLine() {
        return canCreateLandLine;
    }

    public void setCanCreateLandLine(Boolean canCreateLandLine) {
        this.canCreateLandLine = canCreateLandLine;
    }


    /**
     * allowed to create additional mobile phones
     */
    @JsonProperty(CAN_CREATE_MOBILE)
    public Boolean getCanCreateMobile() {
        return canCreateMobile;
    }

    public void setCanCreateMobile(Boolean canCreateMobile) {
        this.canCreateMobile = canCreateMobile;
    }


    /**
     * whether the user is allowed to create additional images
     */
    @JsonProperty(CAN_CREATE_IMAGE)
    public Boolean getCanCreateImage() {
        return canCreateImage;
    }

    public void setCanCreateImage(Boolean canCreateImage) {
        this.canCreateImage = canCreateImage;
    }


    /**
     * allowed to create additional contact info records
     */
    @JsonProperty(CAN_CREATE_CONTACT_INFO)
    public Boolean getCanCreateContactInfo() {
        return canCreateContactInfo;
    }

    public void setCanCreateContactInfo(Boolean canCreateContactInfo) {
        this.canCreateContactInfo = canCreateContactInfo;
    }


    /**
     * maximum amount of addresses allowed for the user
     */
    @JsonProperty(MAX_ADDRESSES)
    public Integer getMaxAddresses() {
        // Returns null when no limit was set; nothing in this class rejects zero or negative
        // values.
        return maxAddresses;
    }

    public void setMaxAddresses(Integer maxAddresses) {
        this.maxAddresses = maxAddresses;
    }


    /**
     * maximum amount of mobile phone numbers allowed for the user
     */
    @JsonProperty(MAX_MOBILES)
    public Integer getMaxMobiles() {
        return maxMobiles;
    }

    public void setMaxMobiles(Integer maxMobiles) {
        this.maxMobiles = maxMobiles;
    }


    /**
     * maximum amount of land line phone numbers allowed for the user
     */
    @JsonProperty(MAX_LAND_LINES)
    public Integer getMaxLandLines() {
        return maxLandLines;
    }

    public void setMaxLandLines(Integer maxLandLines) {
        this.maxLandLines = maxLandLines;
    }


    /**
     * maximum amount of profile images allowed
     */
    @JsonProperty(MAX_IMAGES)
    public Integer getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(Integer maxImages) {
        this.maxImages = maxImages;
    }


    /**
     * maximum amount of contact info records allowed
     */
    @JsonProperty(MAX_CONTACT_INFOS)
    public Integer getMaxContactInfos() {
        return maxContactInfos;
    }

    public void setMaxContactInfos(Integer maxContactInfos) {
        this.maxContactInfos = maxContactInfos;
    }


    /**
     * Gets addressAvailability
     */
    @JsonProperty(ADDRESS_AVAILABILITY)
    public AvailabilityEnum getAddressAvailability() {
        // Returns whichever AvailabilityEnum value was last set, or null if none was.
        return addressAvailability;
    }

    public void setAddressAvailability(AvailabilityEnum addressAvailability) {
        this.addressAvailability = addressAvailability;
    }


    /**
     * Gets mobileAvailability
     */
    @JsonProperty(MOBILE_AVAILABILITY)
    public AvailabilityEnum getMobileAvailability() {
        return mobileAvailability;
    }

    public void setMobileAvailability(AvailabilityEnum mobileAvailability) {
        this.mobileAvailability = mobileAvailability;
    }


    /**
     * Gets landLineAvailability
     */
    @JsonProperty(LAND_LINE_AVAILABILITY)
    public AvailabilityEnum getLandLineAvailability() {
        return landLineAvailability;
    }

    public void setLandLineAvailability(AvailabilityEnum landLineAvailability) {
        this.landLineAvailability = landLineAvailability;
    }


    /**
     * Gets profileImageAvailability
     */
    @JsonProperty(PROFILE_IMAGE_AVAILABILITY)
    public AvailabilityEnum getProfileImageAvailability() {
        return profileImageAvailability;
    }

    public void setProfileImageAvailability(AvailabilityEnum profileImageAvailability) {
        this.profileImageAvailability = profileImageAvailability;
    }


    /**
     * Gets contactInfoAvailability
     */
    @JsonProperty(CONTACT_INFO_AVAILABILITY)
    public AvailabilityEnum getContactInfoAvailability() {
        return contactInfoAvailability;
    }

    public void setContactInfoAvailability(AvailabilityEnum contactInfoAvailability) {
        this.contactInfoAvailability = contactInfoAvailability;
    }


    /**
     * Two instances are equal only when all 22 fields match, with nulls counted as matching each
     * other.
     */
    @Override
    public boolean equals(Object o) {
        // The identity shortcut skips all 22 field comparisons when both references point to the
        // same object.
        if (this == o) {
            return true;
        }
        // Uses instanceof rather than comparing getClass results, so an instance of a subclass can
        // compare equal to a UserProfilePermissions that has the same field values.
        if (o == null || o instanceof UserProfilePermissions == false) {
            return false;
        }
        // The cast cannot fail here because the instanceof test above has already passed.
        UserProfilePermissions userProfilePermissions = (UserProfilePermissions) o;
        // Objects.equals treats two nulls as equal and a null against a non-null as unequal, so
        // two freshly constructed instances are equal. The && chain stops at the first field that
        // differs.
        return Objects.equals(this.editProfile, userProfilePermissions.editProfile) &&
                Objects.equals(this.manageAddresses, userProfilePermissions.manageAddresses) &&
                Objects.equals(this.manageAddressesPrivacy, userProfilePermissions.manageAddressesPrivacy) &&
                Objects.equals(this.managePhones, userProfilePermissions.managePhones) &&
                Objects.equals(this.managePhonesPrivacy, userProfilePermissions.managePhonesPrivacy) &&
                Objects.equals(this.manageImages, userProfilePermissions.manageImages) &&
                Objects.equals(this.manageContactInfos, userProfilePermissions.manageContactInfos) &&
                Objects.equals(this.canCreateAddress, userProfilePermissions.canCreateAddress) &&
                Objects.equals(this.canCreateLandLine, userProfilePermissions.canCreateLandLine) &&
                Objects.equals(this.canCreateMobile, userProfilePermissions.canCreateMobile) &&
                Objects.equals(this.canCreateImage, userProfilePermissions.canCreateImage) &&
                Objects.equals(this.canCreateContactInfo, userProfilePermissions.canCreateContactInfo) &&
                Objects.equals(this.maxAddresses, userProfilePermissions.maxAddresses) &&
                Objects.equals(this.maxMobiles, userProfilePermissions.maxMobiles) &&
                Objects.equals(this.maxLandLines, userProfilePermissions.maxLandLines) &&
                Objects.equals(this.maxImages, userProfilePermissions.maxImages) &&
                Objects.equals(this.maxContactInfos, userProfilePermissions.maxContactInfos) &&
                Objects.equals(this.addressAvailability, userProfilePermissions.addressAvailability) &&
                Objects.equals(this.mobileAvailability, userProfilePermissions.mobileAvailability) &&
                Objects.equals(this.landLineAvailability, userProfilePermissions.landLineAvailability) &&
                Objects.equals(this.profileImageAvailability, userProfilePermissions.profileImageAvailability) &&
                Objects.equals(this.contactInfoAvailability, userProfilePermissions.contactInfoAvailability);
    }

    /**
     * Must stay consistent with equals so that equal instances land in the same bucket of a
     * HashMap or HashSet.
     */
    @Override
    public int hashCode() {
        // Hashes the same 22 fields that equals compares, so equal objects always get equal hash
        // codes. A field added to equals must be added here too, or equal objects could hash
        // differently.
        return Objects.hash(editProfile, manageAddresses, manageAddressesPrivacy, managePhones, managePhonesPrivacy, manageImages, manageContactInfos, canCreateAddress, canCreateLandLine, canCreateMobile, canCreateImage, canCreateContactInfo, maxAddresses, maxMobiles, maxLandLines, maxImages, maxContactInfos, addressAvailability, mobileAvailability, landLineAvailability, profileImageAvailability, contactInfoAvailability);
    }

    /**
     * Builds a multi-line debugging text that is separate from the JSON form Jackson produces
     * through the annotated getters.
     */
    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        // For a default instance, the output is this header line, then 22 lines such as four
        // spaces followed by "editProfile: null", then a closing brace.
        sb.append("class UserProfilePermissions {\n");

        // Each field goes through toIndentedString, so null fields print as the word null and
        // multi-line values stay indented under their label.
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
        // The closing brace has no trailing newline, so the result can be embedded in an outer
        // toString without producing a blank line.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field is written as the literal text null instead of calling toString on it,
        // which would throw.
        if (o == null) {
            return "null";
        }
        // Adds four spaces after every newline so that continuation lines of a nested multi-line
        // value line up under its field. For example, a value whose text is a, a newline, then b
        // comes out as a, a newline, four spaces, then b.
        return o.toString().replace("\n", "\n    ");
    }
}
