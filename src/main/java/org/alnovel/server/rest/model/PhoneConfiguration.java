package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains configuration information related to phones
 */
@ApiModel(description = "Contains configuration information related to phones")
public class PhoneConfiguration implements RestModel {

  /**
   * Every field starts as null, so a property that was never set or never received stays null;
   * callers must not assume a default true, false or empty value.
   */
  private String country = null;
  private Boolean alwaysShowInternationalNumber = null;
  private Boolean extensionEnabled = null;
  private Boolean smsEnabled = null;
  private String landLineExample = null;
  private String mobileExample = null;


  public static final String COUNTRY = "country";
  public static final String ALWAYS_SHOW_INTERNATIONAL_NUMBER = "alwaysShowInternationalNumber";
  public static final String EXTENSION_ENABLED = "extensionEnabled";
  public static final String SMS_ENABLED = "smsEnabled";
  public static final String LAND_LINE_EXAMPLE = "landLineExample";
  public static final String MOBILE_EXAMPLE = "mobileExample";


   /**
   * The 2-letter country code used by default for numbers. Unless an international number is specified (using the `+` prefix), the phone number is assumed to belong to this country.
   * @return country
  **/
  @ApiModelProperty("The 2-letter country code used by default for numbers. Unless an international number is specified (using the `+` prefix), the phone number is assumed to belong to this country.\n")
  @JsonProperty("country")
  public String getCountry() {
    return country;
  }
  public void setCountry(String country) {
    this.country = country;
  }


   /**
   * Indicates the it is configured to always format numbers using the international format. If set to false, numbers will be formatted in the national format.
   * @return alwaysShowInternationalNumber
  **/
  @ApiModelProperty("Indicates the it is configured to always format numbers using the\ninternational format. If set to false, numbers will be formatted\nin the national format.\n")
  @JsonProperty("alwaysShowInternationalNumber")
  public Boolean getAlwaysShowInternationalNumber() {
    return alwaysShowInternationalNumber;
  }
  public void setAlwaysShowInternationalNumber(Boolean alwaysShowInternationalNumber) {
    this.alwaysShowInternationalNumber = alwaysShowInternationalNumber;
  }


   /**
   * Indicates whether the extension is enabled for land-line phones
   * @return extensionEnabled
  **/
  @ApiModelProperty("Indicates whether the extension is enabled for land-line phones")
  @JsonProperty("extensionEnabled")
  public Boolean getExtensionEnabled() {
    return extensionEnabled;
  }
  public void setExtensionEnabled(Boolean extensionEnabled) {
    this.extensionEnabled = extensionEnabled;
  }


   /**
   * Indicates whether outbound SMS is enabled in Alnovel
   * @return smsEnabled
  **/
  @ApiModelProperty("Indicates whether outbound SMS is enabled in Alnovel")
  @JsonProperty("smsEnabled")
  public Boolean getSmsEnabled() {
    return smsEnabled;
  }
  public void setSmsEnabled(Boolean smsEnabled) {
    this.smsEnabled = smsEnabled;
  }


   /**
   * An example phone number for a land-line phone
   * @return landLineExample
  **/
  @ApiModelProperty("An example phone number for a land-line phone")
  @JsonProperty("landLineExample")
  public String getLandLineExample() {
    return landLineExample;
  }
  public void setLandLineExample(String landLineExample) {
    this.landLineExample = landLineExample;
  }


   /**
   * An example phone number for a mobile phone
   * @return mobileExample
  **/
  @ApiModelProperty("An example phone number for a mobile phone")
  @JsonProperty("mobileExample")
  public String getMobileExample() {
    return mobileExample;
  }
  public void setMobileExample(String mobileExample) {
    this.mobileExample = mobileExample;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The instanceof test accepts subclasses such as PhoneConfigurationForUserRegistration, so a
    // base instance can equal a subclass instance whose inherited fields match, while the
    // subclass's own equals rejects the base instance.
    if (o == null || !(o instanceof PhoneConfiguration)) {
      return false;
    }

    PhoneConfiguration phoneConfiguration = (PhoneConfiguration)o;


    // All six fields are compared with Objects.equals, so two null values count as equal and no
    // field can throw a NullPointerException here.
    if (Objects.equals(this.country, phoneConfiguration.country) && Objects.equals(this.alwaysShowInternationalNumber, phoneConfiguration.alwaysShowInternationalNumber) && Objects.equals(this.extensionEnabled, phoneConfiguration.extensionEnabled) && Objects.equals(this.smsEnabled, phoneConfiguration.smsEnabled) && Objects.equals(this.landLineExample, phoneConfiguration.landLineExample) && Objects.equals(this.mobileExample, phoneConfiguration.mobileExample)) {
      return true;
    }

    return false;
  }

  
  @Override
  public int hashCode() {
    // The hash uses the same six fields as equals, which keeps equal objects at equal hashes; a
    // field added to one method must be added to the other.
    return Objects.hash(country, alwaysShowInternationalNumber, extensionEnabled, smsEnabled, landLineExample, mobileExample);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PhoneConfiguration {\n");
    
    // Nested values pass through toIndentedString so that multi-line output from a value stays
    // indented under its label.
    sb.append("    country: ").append(toIndentedString(country)).append("\n");
    sb.append("    alwaysShowInternationalNumber: ").append(toIndentedString(alwaysShowInternationalNumber)).append("\n");
    sb.append("    extensionEnabled: ").append(toIndentedString(extensionEnabled)).append("\n");
    sb.append("    smsEnabled: ").append(toIndentedString(smsEnabled)).append("\n");
    sb.append("    landLineExample: ").append(toIndentedString(landLineExample)).append("\n");
    sb.append("    mobileExample: ").append(toIndentedString(mobileExample)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Only the lines after the first are shifted, because the first line follows the label on the
    // same line; for example "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
