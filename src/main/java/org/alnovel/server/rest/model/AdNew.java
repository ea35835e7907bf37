/*
 * Carries the body of a request that creates an advertisement: its kind, the ids of images
 * uploaded beforehand, and two optional flags, added to the fields inherited from AdManage.
 * Jackson maps each property through the annotated getter and its same-named setter, using the key
 * constants as JSON names. equals, hashCode and toString each run the superclass version first and
 * then add this class's four fields, so inherited state counts in all three.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Data for a new advertisement to be created
 */
@ApiModel(description = "Data for a new advertisement to be created")
public class AdNew extends AdManage implements RestModel {

    public static final String KIND = "kind";
    public static final String IMAGES = "images";
    public static final String HIDDEN = "hidden";
    public static final String SUBMIT_FOR_AUTHORIZATION = "submitForAuthorization";

    private AdKind kind = null;
    /**
     * Starts as an empty list rather than null, so getImages yields null only after
     * setImages(null).
     */
    private List<String> images = new ArrayList<>();
    /**
     * Boolean wrappers allow three states: null when the request left the value out, otherwise
     * true or false.
     */
    private Boolean hidden = null;
    private Boolean submitForAuthorization = null;

    /**
     * The advertisement kind
     **/
    @ApiModelProperty(value = "The advertisement kind")
    @JsonProperty(KIND)
    public AdKind getKind() {
        return kind;
    }

    public void setKind(AdKind kind) {
        this.kind = kind;
    }

    /**
     * The ids of previously uploaded temporary images
     **/
    @ApiModelProperty(value = "The ids of previously uploaded temporary images")
    @JsonProperty(IMAGES)
    public List<String> getImages() {
        // Returns the stored list itself, so a caller adding ids changes this object.
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Should the new advertisement be hidden?
     **/
    @ApiModelProperty(value = "Should the new advertisement be hidden?")
    @JsonProperty(HIDDEN)
    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Should the new advertisement be submitted for authorization?
     **/
    @ApiModelProperty(value = "Should the new advertisement be submitted for authorization?")
    @JsonProperty(SUBMIT_FOR_AUTHORIZATION)
    public Boolean getSubmitForAuthorization() {
        return submitForAuthorization;
    }

    public void setSubmitForAuthorization(Boolean submitForAuthorization) {
        this.submitForAuthorization = submitForAuthorization;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AdNew)) {
            return false;
        }
        // Inherited fields are compared before this class's own, and a difference there returns
        // false at once.
        if (!super.equals(o)) {
            return false;
        }
        AdNew adNew = (AdNew) o;
        // List equality is ordered: images [a, b] against [b, a] makes two otherwise equal objects
        // unequal.
        return Objects.equals(this.kind, adNew.kind) &&
                Objects.equals(this.images, adNew.images) &&
                Objects.equals(this.hidden, adNew.hidden) &&
                Objects.equals(this.submitForAuthorization, adNew.submitForAuthorization);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, plus the superclass hash, so equal objects
        // share a hash code.
        return Objects.hash(super.hashCode(), kind, images, hidden, submitForAuthorization);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AdNew {\n");
        // The superclass text is nested here, and each of its inner lines is pushed in one more
        // level.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    kind: ").append(toIndentedString(kind)).append("\n");
        sb.append("    images: ").append(toIndentedString(images)).append("\n");
        sb.append("    hidden: ").append(toIndentedString(hidden)).append("\n");
        sb.append("    submitForAuthorization: ").append(toIndentedString(submitForAuthorization)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Example: "a\nb" comes back as "a\n    b"; a null field prints as the word null instead
        // of failing on toString.
        return o.toString().replace("\n", "\n    ");
    }
}
