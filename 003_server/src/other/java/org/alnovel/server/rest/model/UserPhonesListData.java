/*
 * Holds the data returned for a user's phone list as a mutable bean: the user, a list of phones,
 * permission flags, per-kind phone limits and two availability values. Each getter carries a
 * Jackson @JsonProperty bound to one of the string constants at the end of the class, so the JSON
 * key names come from those constants. Setters store values as given with no checks. equals,
 * hashCode and toString all cover the same fourteen fields, so a new field must be added to each
 * of them and given a constant.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UserPhonesListData implements RestModel {
  /**
   * Starts null; equals, hashCode and toString all accept that case, and toString prints it as the
   * text null.
   */
  private User user = null;
  /**
   * The flags are Boolean rather than boolean, so each can be true, false or null when never set,
   * and callers that unbox one must handle null.
   */
  private Boolean canEdit;
  private Boolean canManage;
  private Boolean canCreateLandLine;
  private Boolean canCreateMobile;
  private Boolean enablePrivacy;
  private Boolean smsEnabled;
  private Boolean canVerify;
  private Boolean canEnableForSms;
  /**
   * The limits are Integer, so an unset limit stays null instead of reading as zero.
   */
  private Integer maxMobilePhones;
  private Integer maxLandLinePhones;
  /**
   * Starts as an empty list, so a new object reports no phones rather than null until setPhones
   * replaces it.
   */
  private List<PhoneResult> phones = new ArrayList<>();
  /**
   * Both availability values stay null until their setters are called.
   */
  private AvailabilityEnum landLineAvailability;
  private AvailabilityEnum mobileAvailability;

  
   /** Get user */
  @JsonProperty(USER)
  public User getUser() {
    return user;
  }

  public void setUser(User user) {
    this.user = user;
  }

  
   /** Get canEdit */
  @JsonProperty(CAN_EDIT)
  public Boolean getCanEdit() {
    return canEdit;
  }

  public void setCanEdit(Boolean canEdit) {
    this.canEdit = canEdit;
  }

  
   /** Get canManage */
  @JsonProperty(CAN_MANAGE)
  public Boolean getCanManage() {
    return canManage;
  }

  public void setCanManage(Boolean canManage) {
    this.canManage = canManage;
  }

  
   /** Get canCreateLandLine */
  @JsonProperty(CAN_CREATE_LAND_LINE)
  public Boolean getCanCreateLandLine() {
    return canCreateLandLine;
  }

  public void setCanCreateLandLine(Boolean canCreateLandLine) {
    this.canCreateLandLine = canCreateLandLine;
  }

  
   /** Get canCreateMobile */
  @JsonProperty(CAN_CREATE_MOBILE)
  public Boolean getCanCreateMobile() {
    return canCreateMobile;
  }

  public void setCanCreateMobile(Boolean canCreateMobile) {
    this.canCreateMobile = canCreateMobile;
  }

  
   /** Get enablePrivacy */
  @JsonProperty(ENABLE_PRIVACY)
  public Boolean getEnablePrivacy() {
    return enablePrivacy;
  }

  public void setEnablePrivacy(Boolean enablePrivacy) {
    this.enablePrivacy = enablePrivacy;
  }

  
   /** Get smsEnabled */
  @JsonProperty(SMS_ENABLED)
  public Boolean getSmsEnabled() {
    return smsEnabled;
  }

  public void setSmsEnabled(Boolean smsEnabled) {
    this.smsEnabled = smsEnabled;
  }

  
   /** Get canVerify */
  @JsonProperty(CAN_VERIFY)
  public Boolean getCanVerify() {
    return canVerify;
  }

  public void setCanVerify(Boolean canVerify) {
    this.canVerify = canVerify;
  }

  
   /** Get canEnableForSms */
  @JsonProperty(CAN_ENABLE_FOR_SMS)
  public Boolean getCanEnableForSms() {
    return canEnableForSms;
  }

  public void setCanEnableForSms(Boolean canEnableForSms) {
    this.canEnableForSms = canEnableForSms;
  }

  
   /** Get maxMobilePhones */
  @JsonProperty(MAX_MOBILE_PHONES)
  public Integer getMaxMobilePhones() {
    return maxMobilePhones;
  }

  public void setMaxMobilePhones(Integer maxMobilePhones) {
    this.maxMobilePhones = maxMobilePhones;
  }

  
   /** Get maxLandLinePhones */
  @JsonProperty(MAX_LAND_LINE_PHONES)
  public Integer getMaxLandLinePhones() {
    return maxLandLinePhones;
  }

  public void setMaxLandLinePhones(Integer maxLandLinePhones) {
    this.maxLandLinePhones = maxLandLinePhones;
  }

  
   /** Get phones */
  @JsonProperty(PHONES)
  public List<PhoneResult> getPhones() {
    // Returns the stored list itself, not a copy, so a caller's changes to it show up in this
    // object and in its equals and hashCode results.
    return phones;
  }

  /**
   * Keeps the caller's list by reference, and a null argument replaces the empty default with
   * null.
   */
  public void setPhones(List<PhoneResult> phones) {
    this.phones = phones;
  }

  
   /** Get landLineAvailability */
  @JsonProperty(LAND_LINE_AVAILABILITY)
  public AvailabilityEnum getLandLineAvailability() {
    return landLineAvailability;
  }

  public void setLandLineAvailability(AvailabilityEnum landLineAvailability) {
    this.landLineAvailability = landLineAvailability;
  }

  
   /** Get mobileAvailability */
  @JsonProperty(MOBILE_AVAILABILITY)
  public AvailabilityEnum getMobileAvailability() {
    return mobileAvailability;
  }

  public void setMobileAvailability(AvailabilityEnum mobileAvailability) {
    this.mobileAvailability = mobileAvailability;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // instanceof also rejects null; an instance of a subclass passes this check and is then
    // compared field by field.
    if (o == null || !(o instanceof UserPhonesListData)) {
      return false;
    }
    UserPhonesListData userPhonesListData = (UserPhonesListData) o;
    // Objects.equals treats two nulls as equal, and the phones lists match only with equal
    // elements in the same order.
    return Objects.equals(user, userPhonesListData.user) &&
        Objects.equals(canEdit, userPhonesListData.canEdit) &&
        Objects.equals(canManage, userPhonesListData.canManage) &&
        Objects.equals(canCreateLandLine, userPhonesListData.canCreateLandLine) &&
        Objects.equals(canCreateMobile, userPhonesListData.canCreateMobile) &&
        Objects.equals(enablePrivacy, userPhonesListData.enablePrivacy) &&
        Objects.equals(smsEnabled, userPhonesListData.smsEnabled) &&
        Objects.equals(canVerify, userPhonesListData.canVerify) &&
        Objects.equals(canEnableForSms, userPhonesListData.canEnableForSms) &&
        Objects.equals(maxMobilePhones, userPhonesListData.maxMobilePhones) &&
        Objects.equals(maxLandLinePhones, userPhonesListData.maxLandLinePhones) &&
        Objects.equals(phones, userPhonesListData.phones) &&
        Objects.equals(landLineAvailability, userPhonesListData.landLineAvailability) &&
        Objects.equals(mobileAvailability, userPhonesListData.mobileAvailability);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal objects get equal hashes; because every
    // field is mutable, changing one after the object is stored in a hash-based set or map changes
    // its hash.
    return Objects.hash(user, canEdit, canManage, canCreateLandLine, canCreateMobile, enablePrivacy, smsEnabled, canVerify, canEnableForSms, maxMobilePhones, maxLandLinePhones, phones, landLineAvailability, mobileAvailability);
  }

  @Override
  public String toString() {
    // Writes a class header and then one line per field, passing each value through
    // toIndentedString so multi-line nested values stay indented under their label.
    StringBuilder sb = new StringBuilder();
    sb.append("class UserPhonesListData {\n");
    sb.append("    user: ").append(toIndentedString(user)).append("\n");
    sb.append("    canEdit: ").append(toIndentedString(canEdit)).append("\n");
    sb.append("    canManage: ").append(toIndentedString(canManage)).append("\n");
    sb.append("    canCreateLandLine: ").append(toIndentedString(canCreateLandLine)).append("\n");
    sb.append("    canCreateMobile: ").append(toIndentedString(canCreateMobile)).append("\n");
    sb.append("    enablePrivacy: ").append(toIndentedString(enablePrivacy)).append("\n");
    sb.append("    smsEnabled: ").append(toIndentedString(smsEnabled)).append("\n");
    sb.append("    canVerify: ").append(toIndentedString(canVerify)).append("\n");
    sb.append("    canEnableForSms: ").append(toIndentedString(canEnableForSms)).append("\n");
    sb.append("    maxMobilePhones: ").append(toIndentedString(maxMobilePhones)).append("\n");
    sb.append("    maxLandLinePhones: ").append(toIndentedString(maxLandLinePhones)).append("\n");
    sb.append("    phones: ").append(toIndentedString(phones)).append("\n");
    sb.append("    landLineAvailability: ").append(toIndentedString(landLineAvailability)).append("\n");
    sb.append("    mobileAvailability: ").append(toIndentedString(mobileAvailability)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null value prints as the word null instead of failing on toString.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline, so a nested value "a\nb" becomes "a\n    b" and its
    // later lines line up inside this object's block.
    return o.toString().replace("\n", "\n    ");
  }

  
  public static final String USER = "user";
  public static final String CAN_EDIT = "canEdit";
  public static final String CAN_MANAGE = "canManage";
  public static final String CAN_CREATE_LAND_LINE = "canCreateLandLine";
  public static final String CAN_CREATE_MOBILE = "canCreateMobile";
  public static final String ENABLE_PRIVACY = "enablePrivacy";
  public static final String SMS_ENABLED = "smsEnabled";
  public static final String CAN_VERIFY = "canVerify";
  public static final String CAN_ENABLE_FOR_SMS = "canEnableForSms";
  public static final String MAX_MOBILE_PHONES = "maxMobilePhones";
  public static final String MAX_LAND_LINE_PHONES = "maxLandLinePhones";
  public static final String PHONES = "phones";
  public static final String LAND_LINE_AVAILABILITY = "landLineAvailability";
  public static final String MOBILE_AVAILABILITY = "mobileAvailability";
}
