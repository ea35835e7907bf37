package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Every flag and limit is a wrapper type that starts out null, so an unset value can be told apart
 * from false or zero. The phones list starts out empty.
 */
@ApiModel(description = "Contains information for a list of phones")
public class UserPhonesListData implements RestModel {

    /**
     * Can the authenticated user manage phones of this user?
     */
    @ApiModelProperty(value = "Can the authenticated user manage phones of this user?")
    @JsonProperty(CAN_MANAGE)
    private Boolean      canManage                   = null;
    /**
     * Can the authenticated user create new land-line phones for this user?
     */
    @ApiModelProperty(value = "Can the authenticated user create new land-line phones for this user?\n")
    @JsonProperty(CAN_CREATE_LAND_LINE)
    private Boolean      canCreateLandLine           = null;
    /**
     * Can the authenticated user create new mobile phones for this user?
     */
    @ApiModelProperty(value = "Can the authenticated user create new mobile phones for this user?\n")
    @JsonProperty(CAN_CREATE_MOBILE)
    private Boolean      canCreateMobile             = null;
    /**
     * Indicates whether outbound SMS is enabled in Alnovel
     */
    @ApiModelProperty(value = "Indicates whether outbound SMS is enabled in Alnovel")
    @JsonProperty(SMS_ENABLED)
    private Boolean      smsEnabled                  = null;
    /**
     * Can the authenticated user verify mobile phones of this user?
     */
    @ApiModelProperty(value = "Can the authenticated user verify mobile phones of this user?\n")
    @JsonProperty(CAN_VERIFY)
    private Boolean      canVerify                   = null;
    /**
     * Can the authenticated user enable / disable mobile phones of this user to
     * send / receive SMS?
     */
    @ApiModelProperty(value = "Can the authenticated user enable / disable mobile phones of this\nuser to send / receive SMS?\n")
    @JsonProperty(CAN_ENABLE_FOR_SMS)
    private Boolean      canEnableForSms             = null;
    /**
     * Indicates the maximum number of mobile phones this user can have. Is only
     * returned when 'canManage' is 'true'.
     */
    @ApiModelProperty(value = "Indicates the maximum number of mobile phones this user can have. Is only returned when `canManage` is `true`.\n")
    @JsonProperty(MAX_MOBILE_PHONES)
    private Integer      maxMobilePhones             = null;
    /**
     * Indicates the maximum number of land line (fixed) phones this user can
     * have. Is only returned when 'canManage' is 'true'.
     */
    @ApiModelProperty(value = "Indicates the maximum number of land line (fixed) phones this user can have. Is only returned when `canManage` is `true`.\n")
    @JsonProperty(MAX_LAND_LINE_PHONES)
    private Integer      maxLandLinePhones           = null;
    /**
     * The availability for land-line phones Possible values are:&lt;ul&gt;
     * &lt;li&gt;disabled: The data is disabled&lt;/li&gt; &lt;li&gt;optional: The
     * data is enabled and optional&lt;/li&gt; &lt;li&gt;required: The data is
     * enabled and required&lt;/li&gt; &lt;/ul&gt;
     */
    @ApiModelProperty(value = "The availability for land-line phones Possible values are:\n* disabled: The data is disabled\n* optional: The data is enabled and optional\n* required: The data is enabled and required\n")
    @JsonProperty(LAND_LINE_AVAILABILITY)
    private AvailabilityEnum landLineAvailability            = null;
    /**
     * The availability for mobile phones Possible values are:&lt;ul&gt; &lt;li&gt;disabled:
     * The data is disabled&lt;/li&gt; &lt;li&gt;optional: The data is enabled
     * and optional&lt;/li&gt; &lt;li&gt;required: The data is enabled and
     * required&lt;/li&gt; &lt;/ul&gt;
     */
    @ApiModelProperty(value = "The availability for mobile phones Possible values are:\n* disabled: The data is disabled\n* optional: The data is enabled and optional\n* required: The data is enabled and required\n")
    @JsonProperty(MOBILE_AVAILABILITY)
    private AvailabilityEnum mobileAvailability              = null;
    /**
     * The list of (visible) phones
     */
    @ApiModelProperty(value = "The list of (visible) phones")
    @JsonProperty(PHONES)
    private List<PhoneResult>     phones                       = new ArrayList<PhoneResult>();

    public static final String CAN_MANAGE = "canManage";
    public static final String CAN_CREATE_LAND_LINE = "canCreateLandLine";
    public static final String CAN_CREATE_MOBILE = "canCreateMobile";
    public static final String SMS_ENABLED = "smsEnabled";
    public static final String CAN_VERIFY = "canVerify";
    public static final String CAN_ENABLE_FOR_SMS = "canEnableForSms";
    public static final String MAX_MOBILE_PHONES = "maxMobilePhones";
    public static final String MAX_LAND_LINE_PHONES = "maxLandLinePhones";
    public static final String LAND_LINE_AVAILABILITY = "landLineAvailability";
    public static final String MOBILE_AVAILABILITY = "mobileAvailability";
    public static final String PHONES = "phones";

    /**
     * Can the authenticated user manage phones of this user?
     **/
    public Boolean getCanManage() {
        return canManage;
    }
    public void setCanManage(Boolean canManage) {
        this.canManage = canManage;
    }

    /**
     * Can the authenticated user create new land-line phones for this
     * user?\n
     **/
    public Boolean getCanCreateLandLine() {
        return canCreateLandLine;
    }
    public void setCanCreateLandLine(Boolean canCreateLandLine) {
        this.canCreateLandLine = canCreateLandLine;
    }

    /**
     * Can the authenticated user create new mobile phones for this user?\n
     **/
    public Boolean getCanCreateMobile() {
        return canCreateMobile;
    }
    public void setCanCreateMobile(Boolean canCreateMobile) {
        this.canCreateMobile = canCreateMobile;
    }

    /**
     * Indicates whether outbound SMS is enabled in Alnovel
     **/
    public Boolean getSmsEnabled() {
        return smsEnabled;
    }
    public void setSmsEnabled(Boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    /**
     * Can the authenticated user verify mobile phones of this user?\n
     **/
    public Boolean getCanVerify() {
        return canVerify;
    }
    public void setCanVerify(Boolean canVerify) {
        this.canVerify = canVerify;
    }

    /**
     * Can the authenticated user enable / disable mobile phones of this
     * user to send / receive SMS?\n
     **/
    public Boolean getCanEnableForSms() {
        return canEnableForSms;
    }
    public void setCanEnableForSms(Boolean canEnableForSms) {
        this.canEnableForSms = canEnableForSms;
    }

    /**
     * Indicates the maximum number of mobile phones this user can have. Is
     * only returned when &#x60;canManage&#x60; is &#x60;true&#x60;.\n
     **/
    public Integer getMaxMobilePhones() {
        return maxMobilePhones;
    }
    /**
     * Per the description, this stays null unless canManage is true, so readers must not assume a
     * number is present.
     */
    public void setMaxMobilePhones(Integer maxMobilePhones) {
        this.maxMobilePhones = maxMobilePhones;
    }

    /**
     * Indicates the maximum number of land line (fixed) phones this user
     * can have. Is only returned when &#x60;canManage&#x60; is
     * &#x60;true&#x60;.\n
     **/
    public Integer getMaxLandLinePhones() {
        return maxLandLinePhones;
    }
    /**
     * The same rule as for the mobile limit applies here: null unless canManage is true.
     */
    public void setMaxLandLinePhones(Integer maxLandLinePhones) {
        this.maxLandLinePhones = maxLandLinePhones;
    }

    /**
     * The availability for land-line phones Possible values are:
     * * disabled: The data is disabled
     * * optional: The data is enabled and optional
     * * required: The data is enabled and required
     **/
    public AvailabilityEnum getLandLineAvailability() {
        return landLineAvailability;
    }
    /**
     * Null leaves the availability unset, which is distinct from any of the three listed values.
     */
    public void setLandLineAvailability(AvailabilityEnum landLineAvailability) {
        this.landLineAvailability = landLineAvailability;
    }

    /**
     * The availability for mobile phones Possible values are:
     * * disabled: The data is disabled
     * * optional: The data is enabled and optional
     * * required: The data is enabled and required
     **/
    public AvailabilityEnum getMobileAvailability() {
        return mobileAvailability;
    }
    public void setMobileAvailability(AvailabilityEnum mobileAvailability) {
        this.mobileAvailability = mobileAvailability;
    }

    /**
     * The list of (visible) phones
     **/
    public List<PhoneResult> getPhones() {
        // This returns the stored list itself, not a copy. Adding to or removing from it changes
        // this object, and with it equals and hashCode.
        return phones;
    }
    /**
     * This accepts null, which replaces the initial empty list. A null list then reaches equals,
     * hashCode and toString as null, and toString shows it as "null".
     */
    public void setPhones(List<PhoneResult> phones) {
        this.phones = phones;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        // This shortcut returns true for the same instance before any field is compared.
        if (this == o) {
            return true;
        }
        // Using instanceof means an instance of a subclass can compare equal to this object. The
        // null test is also covered by instanceof, which is false for null.
        if (o == null || !(o instanceof UserPhonesListData)) {
            return false;
        }
        UserPhonesListData userPhonesListData = (UserPhonesListData) o;
        // All eleven fields take part, compared null-safely through Objects.equals. The phones
        // list is compared with List.equals, so element order matters. An empty list and a null
        // list are not equal.
        if (!(Objects.equals(canManage, userPhonesListData.canManage)
            && Objects.equals(canCreateLandLine, userPhonesListData.canCreateLandLine)
            && Objects.equals(canCreateMobile, userPhonesListData.canCreateMobile)
            && Objects.equals(smsEnabled, userPhonesListData.smsEnabled)
            && Objects.equals(canVerify, userPhonesListData.canVerify)
            && Objects.equals(canEnableForSms, userPhonesListData.canEnableForSms)
            && Objects.equals(maxMobilePhones, userPhonesListData.maxMobilePhones)
            && Objects.equals(maxLandLinePhones, userPhonesListData.maxLandLinePhones)
            && Objects.equals(landLineAvailability, userPhonesListData.landLineAvailability)
            && Objects.equals(mobileAvailability, userPhonesListData.mobileAvailability)
            && Objects.equals(phones, userPhonesListData.phones))) {
            return false;
        }
        // This point is reached only when every field matched.
        return true;
    }

    @Override
    public int hashCode() {
        // This must hash exactly the fields compared in equals, or equal objects could land in
        // different hash buckets. A field added to the model has to be added here, in equals and
        // in toString together.
        return Objects.hash(canManage, canCreateLandLine, canCreateMobile, smsEnabled, canVerify, canEnableForSms, maxMobilePhones, maxLandLinePhones, landLineAvailability, mobileAvailability, phones);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        // The output format is fixed: a header line, one "name: value" line per field, then a
        // closing brace. Each value passes through toIndentedString so that nested objects stay
        // indented.
        sb.append("class UserPhonesListData {\n");
        sb.append("    canManage: ").append(toIndentedString(canManage)).append("\n");
        sb.append("    canCreateLandLine: ").append(toIndentedString(canCreateLandLine)).append("\n");
        sb.append("    canCreateMobile: ").append(toIndentedString(canCreateMobile)).append("\n");
        sb.append("    smsEnabled: ").append(toIndentedString(smsEnabled)).append("\n");
        sb.append("    canVerify: ").append(toIndentedString(canVerify)).append("\n");
        sb.append("    canEnableForSms: ").append(toIndentedString(canEnableForSms)).append("\n");
        sb.append("    maxMobilePhones: ").append(toIndentedString(maxMobilePhones)).append("\n");
        sb.append("    maxLandLinePhones: ").append(toIndentedString(maxLandLinePhones)).append("\n");
        sb.append("    landLineAvailability: ").append(toIndentedString(landLineAvailability)).append("\n");
        sb.append("    mobileAvailability: ").append(toIndentedString(mobileAvailability)).append("\n");
        sb.append("    phones: ").append(toIndentedString(phones)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A field that was never set prints as the literal "null" instead of throwing.
        if (o == null) {
            return "null";
        }
        // Nested models print multi-line output. Pushing every line after the first right by four
        // spaces keeps them aligned under their property label.
        return o.toString().replace("\n", "\n    ");
    }
}
