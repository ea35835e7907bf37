package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains extended phone configuration used on user registration
 */
@ApiModel(description = "Contains extended phone configuration used on user registration")
public class PhoneConfigurationForUserRegistration extends PhoneConfiguration implements RestModel {

  /**
   * These fields add to the inherited phone settings; all of them start as null until set.
   */
  private PhoneNew mobilePhone = null;
  private PhoneNew landLinePhone = null;
  private AvailabilityEnum mobileAvailability = null;
  private AvailabilityEnum landLineAvailability = null;

  public static final String MOBILE_PHONE = "mobilePhone";
  public static final String LAND_LINE_PHONE = "landLinePhone";
  public static final String MOBILE_AVAILABILITY = "mobileAvailability";
  public static final String LAND_LINE_AVAILABILITY = "landLineAvailability";

   /**
   * Contains the default values for a new mobile phone
   * @return mobilePhone
  **/
  @ApiModelProperty("Contains the default values for a new mobile phone")
  @JsonProperty("mobilePhone")
  public PhoneNew getMobilePhone() {
    return mobilePhone;
  }
  public void setMobilePhone(PhoneNew mobilePhone) {
    this.mobilePhone = mobilePhone;
  }


   /**
   * Contains the default values for a new land-line phone
   * @return landLinePhone
  **/
  @ApiModelProperty("Contains the default values for a new land-line phone")
  @JsonProperty("landLinePhone")
  public PhoneNew getLandLinePhone() {
    return landLinePhone;
  }
  public void setLandLinePhone(PhoneNew landLinePhone) {
    this.landLinePhone = landLinePhone;
  }


   /**
   * The availability for mobile phones Possible values are:\n* disabled: The data is disabled\n* optional: The data is enabled and optional\n* required: The data is enabled and required\n
   * @return mobileAvailability
  **/
  @ApiModelProperty("The availability for mobile phones Possible values are:\n* disabled: The data is disabled\n* optional: The data is enabled and optional\n* required: The data is enabled and required\n")
  @JsonProperty("mobileAvailability")
  public AvailabilityEnum getMobileAvailability() {
    return mobileAvailability;
  }
  public void setMobileAvailability(AvailabilityEnum mobileAvailability) {
    this.mobileAvailability = mobileAvailability;
  }


   /**
   * The availability for land-line phones Possible values are:\n* disabled: The data is disabled\n* optional: The data is enabled and optional\n* required: The data is enabled and required\n
   * @return landLineAvailability
  **/
  @ApiModelProperty("The availability for mobile phones Possible values are:\n* disabled: The data is disabled\n* optional: The data is enabled and optional\n* required: The data is enabled and required\n")
  @JsonProperty("landLineAvailability")
  public AvailabilityEnum getLandLineAvailability() {
    return landLineAvailability;
  }
  public void setLandLineAvailability(AvailabilityEnum landLineAvailability) {
    this.landLineAvailability = landLineAvailability;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Objects that are not this type are rejected before super.equals runs, so a plain
    // PhoneConfiguration never equals this subclass from this side.
    if (o == null || !(o instanceof PhoneConfigurationForUserRegistration)) {
      return false;
    }
    // The inherited fields are compared first through the parent's equals, so two objects with the
    // same registration fields but different countries or flags are still unequal.
    if (!super.equals(o)) {
      return false;
    }

    PhoneConfigurationForUserRegistration phoneConfigurationForUserRegistration = (PhoneConfigurationForUserRegistration)o;


    if (Objects.equals(this.mobilePhone, phoneConfigurationForUserRegistration.mobilePhone) && Objects.equals(this.landLinePhone, phoneConfigurationForUserRegistration.landLinePhone) && Objects.equals(this.mobileAvailability, phoneConfigurationForUserRegistration.mobileAvailability) && Objects.equals(this.landLineAvailability, phoneConfigurationForUserRegistration.landLineAvailability)) {
      return true;
    }

    return false;
  }

  
  @Override
  public int hashCode() {
    // The inherited fields are left out of the hash, so objects differing only in those fields
    // share a hash code; this stays consistent with equals, because equal objects still hash
    // alike.
    return Objects.hash(mobilePhone, landLinePhone, mobileAvailability, landLineAvailability);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PhoneConfigurationForUserRegistration {\n");
    // The parent's whole multi-line output is nested here, re-indented so that its lines sit one
    // level deeper.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    mobilePhone: ").append(toIndentedString(mobilePhone)).append("\n");
    sb.append("    landLinePhone: ").append(toIndentedString(landLinePhone)).append("\n");
    sb.append("    mobileAvailability: ").append(toIndentedString(mobileAvailability)).append("\n");
    sb.append("    landLineAvailability: ").append(toIndentedString(landLineAvailability)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
