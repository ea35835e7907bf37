/*
 * Carries the server's reply to a full-profile edit as five lists of identifier strings, one for
 * each kind of item created: land-line phones, mobile phones, addresses, additional contacts and
 * images. Jackson reads and writes the getters under the JSON names held in the string constants,
 * and Swagger documents them. equals, hashCode and toString all go through the same five fields,
 * so a field added later must be added to all three to keep equal objects hashing alike.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "Result of saving the full profile at once")
public class FullProfileEditResult implements RestModel {

  
  /**
   * Starts as an empty list so the getter returns an empty list rather than null until a setter
   * stores something else; a setter may still store null.
   */
  private List<String> createdLandLinePhones = new ArrayList<String>();
  private List<String> createdMobilePhones = new ArrayList<String>();
  private List<String> createdAddresses = new ArrayList<String>();
  private List<String> createdContactInfos = new ArrayList<String>();
  private List<String> createdImages = new ArrayList<String>();

  /**
   * Identifiers of created land-line phones
   **/
  public static final String CREATED_LAND_LINE_PHONES  = "createdLandLinePhones";

  /**
   * Identifiers of created mobile phones
   **/
  public static final String CREATED_MOBILE_PHONES  = "createdMobilePhones";

  /**
   * Identifiers of created addresses
   **/
  public static final String CREATED_ADDRESSES  = "createdAddresses";

  /**
   * Identifiers of created additional contacts
   **/
  public static final String CREATED_CONTACT_INFOS  = "createdContactInfos";

  /**
   * Identifiers of created profile images
   **/
  public static final String CREATED_IMAGES  = "createdImages";
  
  /**
   * Identifiers of created land-line phones
   **/
  @ApiModelProperty(value = "Identifiers of created land-line phones")
  @JsonProperty(CREATED_LAND_LINE_PHONES)
  public List<String> getCreatedLandLinePhones() {
    // Returns the stored list itself, so a caller that adds to it changes this object's state and
    // its hash code.
    return createdLandLinePhones;
  }
  /**
   * Keeps the given reference as is, so later changes the caller makes to that list show up here.
   */
  public void setCreatedLandLinePhones(List<String> createdLandLinePhones) {
    this.createdLandLinePhones = createdLandLinePhones;
  }
 
  /**
   * Identifiers of created mobile phones
   **/
  @ApiModelProperty(value = "Identifiers of created mobile phones")
  @JsonProperty(CREATED_MOBILE_PHONES)
  public List<String> getCreatedMobilePhones() {
    return createdMobilePhones;
  }
  public void setCreatedMobilePhones(List<String> createdMobilePhones) {
    this.createdMobilePhones = createdMobilePhones;
  }
 
  /**
   * Identifiers of created addresses
   **/
  @ApiModelProperty(value = "Identifiers of created addresses")
  @JsonProperty(CREATED_ADDRESSES)
  public List<String> getCreatedAddresses() {
    return createdAddresses;
  }
  public void setCreatedAddresses(List<String> createdAddresses) {
    this.createdAddresses = createdAddresses;
  }
 
  /**
   * Identifiers of created additional contacts
   **/
  @ApiModelProperty(value = "Identifiers of created additional contacts")
  @JsonProperty(CREATED_CONTACT_INFOS)
  public List<String> getCreatedContactInfos() {
    return createdContactInfos;
  }
  public void setCreatedContactInfos(List<String> createdContactInfos) {
    this.createdContactInfos = createdContactInfos;
  }
 
  /**
   * Identifiers of created profile images
   **/
  @ApiModelProperty(value = "Identifiers of created profile images")
  @JsonProperty(CREATED_IMAGES)
  public List<String> getCreatedImages() {
    return createdImages;
  }
  public void setCreatedImages(List<String> createdImages) {
    this.createdImages = createdImages;
  }
 


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof FullProfileEditResult)) {
      return false;
    }
    FullProfileEditResult fullProfileEditResult = (FullProfileEditResult) o;
    // Objects.equals treats two null lists as equal and compares non-null lists element by element
    // in order, so the same identifiers in a different order make two results unequal.
    if (
      Objects.equals(createdLandLinePhones, fullProfileEditResult.createdLandLinePhones) &&
      Objects.equals(createdMobilePhones, fullProfileEditResult.createdMobilePhones) &&
      Objects.equals(createdAddresses, fullProfileEditResult.createdAddresses) &&
      Objects.equals(createdContactInfos, fullProfileEditResult.createdContactInfos) &&
      Objects.equals(createdImages, fullProfileEditResult.createdImages)) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Combines the same five fields, in the same order as equals, so equal results give equal
    // hashes; a null list adds 0 to the hash.
    return Objects.hash(createdLandLinePhones, createdMobilePhones, createdAddresses, createdContactInfos, createdImages);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class FullProfileEditResult {\n");
    
    // Each list goes through toIndentedString; a list holding the ids a and b prints as
    // "createdLandLinePhones: [a, b]".
    sb.append("    createdLandLinePhones: ").append(toIndentedString(createdLandLinePhones)).append("\n");
    sb.append("    createdMobilePhones: ").append(toIndentedString(createdMobilePhones)).append("\n");
    sb.append("    createdAddresses: ").append(toIndentedString(createdAddresses)).append("\n");
    sb.append("    createdContactInfos: ").append(toIndentedString(createdContactInfos)).append("\n");
    sb.append("    createdImages: ").append(toIndentedString(createdImages)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text null instead of throwing a NullPointerException inside
    // toString.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces so that a multi-line nested value lines up
    // under its field label, e.g. "x\ny" becomes "x\n    y"; a single-line value is returned
    // unchanged.
    return o.toString().replace("\n", "\n    ");
  }
}
