/*
 * Bundles a user's additional contact information with the data needed to manage it, namely a
 * management flag, a maximum count and the custom field definitions, into a Jackson-serialized
 * REST payload. Both lists start empty and the scalar fields start null. The setters replace
 * references without copying. equals, hashCode and toString each cover the same four fields, with
 * no superclass state involved.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains, besides the user's additional contact information, data for managing them
 */
@ApiModel(description = "Contains, besides the user's additional contact information, data for managing them")
public class UserContactInfosListData implements RestModel {

    public static final String CAN_MANAGE = "canManage";
    public static final String MAX_CONTACT_INFOS = "maxContactInfos";
    public static final String CUSTOM_FIELDS = "customFields";
    public static final String CONTACT_INFOS = "contactInfos";

    /**
     * Null until set; Objects.equals in equals treats null as different from false.
     */
    private Boolean canManage = null;
    /**
     * An Integer, so it can be absent (null) rather than zero; nothing here checks the size of
     * contactInfos against it.
     */
    private Integer maxContactInfos = null;
    /**
     * The custom field definitions for additional contact information, kept apart from the entries
     * in contactInfos.
     */
    private List<CustomFieldDetailed> customFields = new ArrayList<>();
    /**
     * Initialized empty so a new instance holds an empty list rather than null, unless a setter
     * later passes null.
     */
    private List<ContactInfoResult> contactInfos = new ArrayList<>();

    /**
     * Can the authenticated user manage the additional contact information of this user?
     */
    @ApiModelProperty(value = "Can the authenticated user manage the additional contact information of this user?")
    @JsonProperty(CAN_MANAGE)
    public Boolean getCanManage() {
        return canManage;
    }

    public void setCanManage(Boolean canManage) {
        this.canManage = canManage;
    }

    /**
     * The maximum number of additional contact information the user can have
     */
    @ApiModelProperty(value = "The maximum number of additional contact information the user can have")
    @JsonProperty(MAX_CONTACT_INFOS)
    public Integer getMaxContactInfos() {
        return maxContactInfos;
    }

    public void setMaxContactInfos(Integer maxContactInfos) {
        this.maxContactInfos = maxContactInfos;
    }

    /**
     * The custom fields of additional contact information
     */
    @ApiModelProperty(value = "The custom fields of additional contact information")
    @JsonProperty(CUSTOM_FIELDS)
    public List<CustomFieldDetailed> getCustomFields() {
        // Returns the list held in the field, so anything added through it changes this object.
        return customFields;
    }

    public void setCustomFields(List<CustomFieldDetailed> customFields) {
        this.customFields = customFields;
    }

    /**
     * The additional contact information
     */
    @ApiModelProperty(value = "The additional contact information")
    @JsonProperty(CONTACT_INFOS)
    public List<ContactInfoResult> getContactInfos() {
        return contactInfos;
    }

    public void setContactInfos(List<ContactInfoResult> contactInfos) {
        // Keeps the caller's list itself, so later changes to that list show here.
        this.contactInfos = contactInfos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserContactInfosListData)) {
            return false;
        }
        UserContactInfosListData userContactInfosListData = (UserContactInfosListData) o;
        // Both lists compare element by element and in order, so the same entries in a different
        // order make the objects unequal.
        return Objects.equals(this.canManage, userContactInfosListData.canManage) &&
                Objects.equals(this.maxContactInfos, userContactInfosListData.maxContactInfos) &&
                Objects.equals(this.customFields, userContactInfosListData.customFields) &&
                Objects.equals(this.contactInfos, userContactInfosListData.contactInfos);
    }

    @Override
    public int hashCode() {
        // Hashes the four fields that equals uses, so equal objects hash alike.
        return Objects.hash(canManage, maxContactInfos, customFields, contactInfos);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserContactInfosListData {\n");
        sb.append("    canManage: ").append(toIndentedString(canManage)).append("\n");
        sb.append("    maxContactInfos: ").append(toIndentedString(maxContactInfos)).append("\n");
        sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
        // Each list prints through its own toString, with any embedded line breaks indented four
        // spaces.
        sb.append("    contactInfos: ").append(toIndentedString(contactInfos)).append("\n");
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
        // For example, a value that prints as "x\ny" becomes "x\n    y".
        return o.toString().replace("\n", "\n    ");
    }
}
