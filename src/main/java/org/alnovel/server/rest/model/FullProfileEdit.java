package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One request carries every profile change: basic fields plus create, modify and remove lists for
 * phones, addresses, contact infos and images. A field left out keeps its default, so an absent
 * list reads as empty rather than null.
 */
@ApiModel(description = "Data sent to the server to edit the full profile at once")
public class FullProfileEdit implements RestModel {

  
  /**
   * Null here means the basic fields stay untouched; unlike the lists, this field has no empty
   * default.
   */
  private UserEdit user = null;
  /**
   * Each list starts as an empty ArrayList, so callers can append without a null check unless a
   * setter has stored null.
   */
  private List<PhoneNew> createLandLinePhones = new ArrayList<PhoneNew>();
  private List<PhoneNew> createMobilePhones = new ArrayList<PhoneNew>();
  private List<PhoneEditWithId> modifyLandLinePhones = new ArrayList<PhoneEditWithId>();
  private List<PhoneEditWithId> modifyMobilePhones = new ArrayList<PhoneEditWithId>();
  /**
   * Phone removals share one list for both land-line and mobile phones, so these identifiers are
   * not split by phone type.
   */
  private List<String> removePhones = new ArrayList<String>();
  private List<AddressNew> createAddresses = new ArrayList<AddressNew>();
  private List<AddressEditWithId> modifyAddresses = new ArrayList<AddressEditWithId>();
  private List<String> removeAddresses = new ArrayList<String>();
  private List<ContactInfoNew> createContactInfos = new ArrayList<ContactInfoNew>();
  private List<ContactInfoEditWithId> modifyContactInfos = new ArrayList<ContactInfoEditWithId>();
  private List<String> removeContactInfos = new ArrayList<String>();
  /**
   * These are identifiers of temporary images uploaded beforehand, not image data.
   */
  private List<String> addImages = new ArrayList<String>();
  private List<String> removeImages = new ArrayList<String>();
  /**
   * The order of this list is the display order, and it may name both existing images and ones
   * added in the same request.
   */
  private List<String> reorderImages = new ArrayList<String>();

  /**
   * The basic fields. If null, the fields are not modified
   **/
  public static final String USER  = "user";

  /**
   * Land-line phones to be created. If not sent / empty, no land-line 
   * phones are created.
   **/
  public static final String CREATE_LAND_LINE_PHONES  = "createLandLinePhones";

  /**
   * Mobile phones to be created. If not sent / empty, no mobile 
   * phones are created.
   **/
  public static final String CREATE_MOBILE_PHONES  = "createMobilePhones";

  /**
   * Land-line phones to be modified. If not sent / empty, no 
   * land-line phones are modified
   **/
  public static final String MODIFY_LAND_LINE_PHONES  = "modifyLandLinePhones";

  /**
   * Mobile phones to be modified. If not sent / empty, no mobile 
   * phones are modified.
   **/
  public static final String MODIFY_MOBILE_PHONES  = "modifyMobilePhones";

  /**
   * Phones (both land-line and mobile) to be removed. If not sent / 
   * empty, no phones are removed.
   **/
  public static final String REMOVE_PHONES  = "removePhones";

  /**
   * Addresses to be created. If not sent / empty, no 
   * addresses are created.
   **/
  public static final String CREATE_ADDRESSES  = "createAddresses";

  /**
   * Addresses to be modified. If not sent / empty, no 
   * addresses are modified.
   **/
  public static final String MODIFY_ADDRESSES  = "modifyAddresses";

  /**
   * Addresses to be removed. If not sent / 
   * empty, no addresses are removed.
   **/
  public static final String REMOVE_ADDRESSES  = "removeAddresses";

  /**
   * Additional contacts to be created. If not sent / empty, 
   * no additional contacts are created.
   **/
  public static final String CREATE_CONTACT_INFOS  = "createContactInfos";

  /**
   * Additional contacts to be modified. If not sent / empty, no 
   * additional contacts are modified.
   **/
  public static final String MODIFY_CONTACT_INFOS  = "modifyContactInfos";

  /**
   * Additional contacts to be removed. If not sent / 
   * empty, no additional contacts are removed.
   **/
  public static final String REMOVE_CONTACT_INFOS  = "removeContactInfos";

  /**
   * Identifiers of previously uploaded temporary images to be added
   * as profile images. If not sent / empty, no images are added.
   **/
  public static final String ADD_IMAGES  = "addImages";

  /**
   * Identifiers of existing profile images to be removed. If not sent / 
   * empty, no images are removed.
   **/
  public static final String REMOVE_IMAGES  = "removeImages";

  /**
   * Identifiers of either existing or added profile images in the
   * order they should be listed.
   **/
  public static final String REORDER_IMAGES  = "reorderImages";
  
  /**
   * The basic fields. If null, the fields are not modified
   **/
  @ApiModelProperty(value = "The basic fields. If null, the fields are not modified")
  @JsonProperty(USER)
  public UserEdit getUser() {
    // Returns the stored reference itself, so changes made through it show up in this object.
    return user;
  }
  public void setUser(UserEdit user) {
    this.user = user;
  }
 
  /**
   * Land-line phones to be created. If not sent / empty, no land-line 
   * phones are created.
   **/
  @ApiModelProperty(value = "Land-line phones to be created. If not sent / empty, no land-line\nphones are created.\n")
  @JsonProperty(CREATE_LAND_LINE_PHONES)
  public List<PhoneNew> getCreateLandLinePhones() {
    // Returns the live list rather than a copy, so adding to it changes this request.
    return createLandLinePhones;
  }
  /**
   * Accepts null and stores it as given; the empty default is then lost, and later readers must
   * handle null.
   */
  public void setCreateLandLinePhones(List<PhoneNew> createLandLinePhones) {
    this.createLandLinePhones = createLandLinePhones;
  }
 
  /**
   * Mobile phones to be created. If not sent / empty, no mobile 
   * phones are created.
   **/
  @ApiModelProperty(value = "Mobile phones to be created. If not sent / empty, no mobile\nphones are created.\n")
  @JsonProperty(CREATE_MOBILE_PHONES)
  public List<PhoneNew> getCreateMobilePhones() {
    return createMobilePhones;
  }
  public void setCreateMobilePhones(List<PhoneNew> createMobilePhones) {
    this.createMobilePhones = createMobilePhones;
  }
 
  /**
   * Land-line phones to be modified. If not sent / empty, no 
   * land-line phones are modified
   **/
  @ApiModelProperty(value = "Land-line phones to be modified. If not sent / empty, no\nland-line phones are modified\n")
  @JsonProperty(MODIFY_LAND_LINE_PHONES)
  public List<PhoneEditWithId> getModifyLandLinePhones() {
    return modifyLandLinePhones;
  }
  public void setModifyLandLinePhones(List<PhoneEditWithId> modifyLandLinePhones) {
    this.modifyLandLinePhones = modifyLandLinePhones;
  }
 
  /**
   * Mobile phones to be modified. If not sent / empty, no mobile 
   * phones are modified.
   **/
  @ApiModelProperty(value = "Mobile phones to be modified. If not sent / empty, no mobile\nphones are modified.\n")
  @JsonProperty(MODIFY_MOBILE_PHONES)
  public List<PhoneEditWithId> getModifyMobilePhones() {
    return modifyMobilePhones;
  }
  public void setModifyMobilePhones(List<PhoneEditWithId> modifyMobilePhones) {
    this.modifyMobilePhones = modifyMobilePhones;
  }
 
  /**
   * Phones (both land-line and mobile) to be removed. If not sent / 
   * empty, no phones are removed.
   **/
  @ApiModelProperty(value = "Phones (both land-line and mobile) to be removed. If not sent /\nempty, no phones are removed.\n")
  @JsonProperty(REMOVE_PHONES)
  public List<String> getRemovePhones() {
    return removePhones;
  }
  /**
   * Each entry is an identifier string, not a phone object.
   */
  public void setRemovePhones(List<String> removePhones) {
    this.removePhones = removePhones;
  }
 
  /**
   * Addresses to be created. If not sent / empty, no 
   * addresses are created.
   **/
  @ApiModelProperty(value = "Addresses to be created. If not sent / empty, no \naddresses are created.\n")
  @JsonProperty(CREATE_ADDRESSES)
  public List<AddressNew> getCreateAddresses() {
    return createAddresses;
  }
  public void setCreateAddresses(List<AddressNew> createAddresses) {
    this.createAddresses = createAddresses;
  }
 
  /**
   * Addresses to be modified. If not sent / empty, no 
   * addresses are modified.
   **/
  @ApiModelProperty(value = "Addresses to be modified. If not sent / empty, no \naddresses are modified.\n")
  @JsonProperty(MODIFY_ADDRESSES)
  public List<AddressEditWithId> getModifyAddresses() {
    return modifyAddresses;
  }
  public void setModifyAddresses(List<AddressEditWithId> modifyAddresses) {
    this.modifyAddresses = modifyAddresses;
  }
 
  /**
   * Addresses to be removed. If not sent / 
   * empty, no addresses are removed.
   **/
  @ApiModelProperty(value = "Addresses to be removed. If not sent /\nempty, no addresses are removed.\n")
  @JsonProperty(REMOVE_ADDRESSES)
  public List<String> getRemoveAddresses() {
    return removeAddresses;
  }
  public void setRemoveAddresses(List<String> removeAddresses) {
    this.removeAddresses = removeAddresses;
  }
 
  /**
   * Additional contacts to be created. If not sent / empty, 
   * no additional contacts are created.
   **/
  @ApiModelProperty(value = "Additional contacts to be created. If not sent / empty,\nno additional contacts are created.\n")
  @JsonProperty(CREATE_CONTACT_INFOS)
  public List<ContactInfoNew> getCreateContactInfos() {
    return createContactInfos;
  }
  public void setCreateContactInfos(List<ContactInfoNew> createContactInfos) {
    this.createContactInfos = createContactInfos;
  }
 
  /**
   * Additional contacts to be modified. If not sent / empty, no 
   * additional contacts are modified.
   **/
  @ApiModelProperty(value = "Additional contacts to be modified. If not sent / empty, no \nadditional contacts are modified.\n")
  @JsonProperty(MODIFY_CONTACT_INFOS)
  public List<ContactInfoEditWithId> getModifyContactInfos() {
    return modifyContactInfos;
  }
  public void setModifyContactInfos(List<ContactInfoEditWithId> modifyContactInfos) {
    this.modifyContactInfos = modifyContactInfos;
  }
 
  /**
   * Additional contacts to be removed. If not sent / 
   * empty, no additional contacts are removed.
   **/
  @ApiModelProperty(value = "Additional contacts to be removed. If not sent /\nempty, no additional contacts are removed.\n")
  @JsonProperty(REMOVE_CONTACT_INFOS)
  public List<String> getRemoveContactInfos() {
    return removeContactInfos;
  }
  public void setRemoveContactInfos(List<String> removeContactInfos) {
    this.removeContactInfos = removeContactInfos;
  }
 
  /**
   * Identifiers of previously uploaded temporary images to be added
   * as profile images. If not sent / empty, no images are added.
   **/
  @ApiModelProperty(value = "Identifiers of previously uploaded temporary images to be added\nas profile images. If not sent / empty, no images are added.\n")
  @JsonProperty(ADD_IMAGES)
  public List<String> getAddImages() {
    return addImages;
  }
  /**
   * A null argument replaces the empty default, so readers cannot assume a non-null list.
   */
  public void setAddImages(List<String> addImages) {
    this.addImages = addImages;
  }
 
  /**
   * Identifiers of existing profile images to be removed. If not sent / 
   * empty, no images are removed.
   **/
  @ApiModelProperty(value = "Identifiers of existing profile images to be removed. If not sent /\nempty, no images are removed.\n")
  @JsonProperty(REMOVE_IMAGES)
  public List<String> getRemoveImages() {
    return removeImages;
  }
  public void setRemoveImages(List<String> removeImages) {
    this.removeImages = removeImages;
  }
 
  /**
   * Identifiers of either existing or added profile images in the
   * order they should be listed.
   **/
  @ApiModelProperty(value = "Identifiers of either existing or added profile images in the\norder they should be listed.\n")
  @JsonProperty(REORDER_IMAGES)
  public List<String> getReorderImages() {
    return reorderImages;
  }
  /**
   * The order of the given list is kept as is; it defines the final order of the images.
   */
  public void setReorderImages(List<String> reorderImages) {
    this.reorderImages = reorderImages;
  }
 


  /**
   * Two requests are equal only when every field matches, and lists compare element by element in
   * order.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The instanceof test also accepts subclasses, so a subclass instance can compare equal to a
    // plain one.
    if (o == null || !(o instanceof FullProfileEdit)) {
      return false;
    }
    FullProfileEdit fullProfileEdit = (FullProfileEdit) o;
    // A null list and an empty list are not equal here, so a request with a cleared list differs
    // from a new one.
    if (
      Objects.equals(user, fullProfileEdit.user) &&
      Objects.equals(createLandLinePhones, fullProfileEdit.createLandLinePhones) &&
      Objects.equals(createMobilePhones, fullProfileEdit.createMobilePhones) &&
      Objects.equals(modifyLandLinePhones, fullProfileEdit.modifyLandLinePhones) &&
      Objects.equals(modifyMobilePhones, fullProfileEdit.modifyMobilePhones) &&
      Objects.equals(removePhones, fullProfileEdit.removePhones) &&
      Objects.equals(createAddresses, fullProfileEdit.createAddresses) &&
      Objects.equals(modifyAddresses, fullProfileEdit.modifyAddresses) &&
      Objects.equals(removeAddresses, fullProfileEdit.removeAddresses) &&
      Objects.equals(createContactInfos, fullProfileEdit.createContactInfos) &&
      Objects.equals(modifyContactInfos, fullProfileEdit.modifyContactInfos) &&
      Objects.equals(removeContactInfos, fullProfileEdit.removeContactInfos) &&
      Objects.equals(addImages, fullProfileEdit.addImages) &&
      Objects.equals(removeImages, fullProfileEdit.removeImages) &&
      Objects.equals(reorderImages, fullProfileEdit.reorderImages)) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, which keeps equal objects hashing equally; a field added to
    // one must be added to the other.
    return Objects.hash(user, createLandLinePhones, createMobilePhones, modifyLandLinePhones, modifyMobilePhones, removePhones, createAddresses, modifyAddresses, removeAddresses, createContactInfos, modifyContactInfos, removeContactInfos, addImages, removeImages, reorderImages);
  }

  @Override
  public String toString()  {
    // Builds a multi-line dump with one field per line, indenting nested objects by four spaces.
    StringBuilder sb = new StringBuilder();
    sb.append("class FullProfileEdit {\n");
    
    // toIndentedString turns a null field into the text "null" rather than throwing.
    sb.append("    user: ").append(toIndentedString(user)).append("\n");
    sb.append("    createLandLinePhones: ").append(toIndentedString(createLandLinePhones)).append("\n");
    sb.append("    createMobilePhones: ").append(toIndentedString(createMobilePhones)).append("\n");
    sb.append("    modifyLandLinePhones: ").append(toIndentedString(modifyLandLinePhones)).append("\n");
    sb.append("    modifyMobilePhones: ").append(toIndentedString(modifyMobilePhones)).append("\n");
    sb.append("    removePhones: ").append(toIndentedString(removePhones)).append("\n");
    sb.append("    createAddresses: ").append(toIndentedString(createAddresses)).append("\n");
    sb.append("    modifyAddresses: ").append(toIndentedString(modifyAddresses)).append("\n");
    sb.append("    removeAddresses: ").append(toIndentedString(removeAddresses)).append("\n");
    sb.append("    createContactInfos: ").append(toIndentedString(createContactInfos)).append("\n");
    sb.append("    modifyContactInfos: ").append(toIndentedString(modifyContactInfos)).append("\n");
    sb.append("    removeContactInfos: ").append(toIndentedString(removeContactInfos)).append("\n");
    sb.append("    addImages: ").append(toIndentedString(addImages)).append("\n");
    sb.append("    removeImages: ").append(toIndentedString(removeImages)).append("\n");
    sb.append("    reorderImages: ").append(toIndentedString(reorderImages)).append("\n");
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
    // Only "\n" is replaced, so a lone "\r" in the text is left as it is.
    return o.toString().replace("\n", "\n    ");
  }
}
