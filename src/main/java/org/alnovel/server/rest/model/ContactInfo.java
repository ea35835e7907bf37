/*
 * A serializable holder for one contact entry's e-mail, formatted and normalized phones, address
 * and image, with inherited named-entity data on top. Jackson reads and writes each value through
 * the annotated getters, using the string constants below as JSON property names. The getters and
 * setters only store and return fields, with no validation or cross-updates between them. equals,
 * hashCode and toString build on the superclass and on the eight fields declared here.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "An additional contact information reference")

public class ContactInfo extends NamedEntity  implements RestModel, IContactInfo{
  

  /**
   * Every field starts as null and stays null until its setter runs, so a getter can return null
   * for any value never set.
   */
  private String email = null;
  private String mobilePhone = null;
  private String landLinePhone = null;
  private String landLineExtension = null;
  /**
   * The normalized phones are stored apart from the formatted ones: setting mobilePhone or
   * landLinePhone leaves these two fields untouched, so callers must set both to keep them in
   * step.
   */
  private String normalizedMobilePhone = null;
  private String normalizedLandLinePhone = null;
  private Address address = null;
  private Image image = null;

  public static final String EMAIL = "email";
  public static final String MOBILE_PHONE = "mobilePhone";
  public static final String LAND_LINE_PHONE = "landLinePhone";
  public static final String LAND_LINE_EXTENSION = "landLineExtension";
  public static final String NORMALIZED_MOBILE_PHONE = "normalizedMobilePhone";
  public static final String NORMALIZED_LAND_LINE_PHONE = "normalizedLandLinePhone";
  public static final String ADDRESS = "address";
  public static final String IMAGE = "image";

  /**
   * The e-mail for this additional contact information
   **/
  @Override
  @ApiModelProperty(value = "The e-mail for this additional contact information")
  @JsonProperty(EMAIL)
  public String getEmail() {
    return email;
  }
  /**
   * The value is stored as given, with no trimming, format check or null check.
   */
  @Override
  public void setEmail(String email) {
    this.email = email;
  }

  /**
   * The formatted mobile phone for this additional contact information
   **/
  @Override
  @ApiModelProperty(value = "The formatted mobile phone for this additional contact information\n")
  @JsonProperty(MOBILE_PHONE)
  public String getMobilePhone() {
    return mobilePhone;
  }
  @Override
  public void setMobilePhone(String mobilePhone) {
    this.mobilePhone = mobilePhone;
  }

  /**
   * The formatted landline phone for this additional contact information
   **/
  @Override
  @ApiModelProperty(value = "The formatted landline phone for this additional contact information\n")
  @JsonProperty(LAND_LINE_PHONE)
  public String getLandLinePhone() {
    return landLinePhone;
  }
  @Override
  public void setLandLinePhone(String landLinePhone) {
    this.landLinePhone = landLinePhone;
  }

  /**
   * The landline phone extension for this additional contact information
   **/
  @Override
  @ApiModelProperty(value = "The landline phone extension for this additional contact information\n")
  @JsonProperty(LAND_LINE_EXTENSION)
  public String getLandLineExtension() {
    return landLineExtension;
  }
  @Override
  public void setLandLineExtension(String landLineExtension) {
    this.landLineExtension = landLineExtension;
  }

  /**
   * The mobile phone, normalized to the E.164 format
   **/
  @ApiModelProperty(value = "The mobile phone, normalized to the E.164 format\n")
  @JsonProperty(NORMALIZED_MOBILE_PHONE)
  public String getNormalizedMobilePhone() {
    return normalizedMobilePhone;
  }
  public void setNormalizedMobilePhone(String normalizedMobilePhone) {
    this.normalizedMobilePhone = normalizedMobilePhone;
  }

  /**
   * The land-line phone, normalized to the E.164 format
   **/
  @ApiModelProperty(value = "The land-line phone, normalized to the E.164 format\n")
  @JsonProperty(NORMALIZED_LAND_LINE_PHONE)
  public String getNormalizedLandLinePhone() {
    return normalizedLandLinePhone;
  }
  public void setNormalizedLandLinePhone(String normalizedLandLinePhone) {
    this.normalizedLandLinePhone = normalizedLandLinePhone;
  }

  /**
   * The address for this additional contact information
   **/
  @ApiModelProperty(value = "The address for this additional contact information")
  @JsonProperty(ADDRESS)
  public Address getAddress() {
    return address;
  }
  public void setAddress(Address address) {
    this.address = address;
  }

  /**
   * The image for this additional contact information
   **/
  @ApiModelProperty(value = "The image for this additional contact information")
  @JsonProperty(IMAGE)
  public Image getImage() {
    return image;
  }
  public void setImage(Image image) {
    this.image = image;
  }


  /**
   * Two objects are equal only when the superclass state and all eight fields declared here match.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Because this is an instanceof test, a subclass instance can compare equal to a plain
    // ContactInfo when all compared state matches.
    if ((o == null) || !(o instanceof ContactInfo)) {
      return false;
    }
    
    // Inherited state is compared first, so the field checks below run only once the superclass
    // reports a match.
    if (!super.equals(o)) {
      return false;
    }
    ContactInfo contactInfo = (ContactInfo)o;
    // Objects.equals treats two null fields as equal, so two freshly built instances with equal
    // inherited state are equal.
    return Objects.equals(this.email, contactInfo.email) &&
        Objects.equals(this.mobilePhone, contactInfo.mobilePhone) &&
        Objects.equals(this.landLinePhone, contactInfo.landLinePhone) &&
        Objects.equals(this.landLineExtension, contactInfo.landLineExtension) &&
        Objects.equals(this.normalizedMobilePhone, contactInfo.normalizedMobilePhone) &&
        Objects.equals(this.normalizedLandLinePhone, contactInfo.normalizedLandLinePhone) &&
        Objects.equals(this.address, contactInfo.address) &&
        Objects.equals(this.image, contactInfo.image);
  }

  @Override
  public int hashCode() {
    // Only the eight fields declared here feed the hash, so objects that differ only in inherited
    // state get the same hash, while equal objects still always share one.
    return Objects.hash(email, mobilePhone, landLinePhone, landLineExtension, normalizedMobilePhone, normalizedLandLinePhone, address, image);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ContactInfo {\n");
    
    // The superclass text is nested as one indented entry, so its inner line breaks are
    // re-indented to sit under this class.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    email: ").append(toIndentedString(email)).append("\n");
    sb.append("    mobilePhone: ").append(toIndentedString(mobilePhone)).append("\n");
    sb.append("    landLinePhone: ").append(toIndentedString(landLinePhone)).append("\n");
    sb.append("    landLineExtension: ").append(toIndentedString(landLineExtension)).append("\n");
    sb.append("    normalizedMobilePhone: ").append(toIndentedString(normalizedMobilePhone)).append("\n");
    sb.append("    normalizedLandLinePhone: ").append(toIndentedString(normalizedLandLinePhone)).append("\n");
    sb.append("    address: ").append(toIndentedString(address)).append("\n");
    sb.append("    image: ").append(toIndentedString(image)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null value prints as the word null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Each line break gains four spaces, so a value of "a\nb" becomes "a\n    b" and nested
    // objects line up under their field name.
    return o.toString().replace("\n", "\n    ");
  }
}
