/*
 * Bundles image data for a client: whether the signed-in user may manage images, the image limit,
 * and the Image objects themselves. Unlike most models here it extends no base class, so equals
 * and hashCode depend only on these three fields. The list starts empty instead of null, which
 * lets callers add to getImages() straight away; a later setImages(null) replaces it with null.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains information for the list of images
 */
@ApiModel(description = "Contains information for the list of images")
public class ImagesListData implements RestModel {

    public static final String CAN_MANAGE = "canManage";
    public static final String MAX_IMAGES = "maxImages";
    public static final String IMAGES = "images";

    /**
     * Boolean wrapper, so the flag can also be absent (null) besides true and false.
     */
    private Boolean canManage = null;
    private Integer maxImages = null;
    /**
     * Starts as an empty ArrayList, so an object built without setImages still holds an empty list
     * and equals another such object.
     */
    private List<Image> images = new ArrayList<>();

    /**
     * Can the authenticated user manage the images?
     **/
    @ApiModelProperty(value = "Can the authenticated user manage the images?")
    @JsonProperty(CAN_MANAGE)
    public Boolean getCanManage() {
        return canManage;
    }

    public void setCanManage(Boolean canManage) {
        this.canManage = canManage;
    }

    /**
     * The maximum number of images
     **/
    @ApiModelProperty(value = "The maximum number of images")
    @JsonProperty(MAX_IMAGES)
    public Integer getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(Integer maxImages) {
        this.maxImages = maxImages;
    }

    /**
     * The images
     **/
    @ApiModelProperty(value = "The images")
    @JsonProperty(IMAGES)
    public List<Image> getImages() {
        // Returns the stored list itself, not a copy; adding to it changes this object and its
        // hash.
        return images;
    }

    /**
     * Keeps the caller's list by reference; passing null leaves images null, which equals,
     * hashCode and toString all tolerate.
     */
    public void setImages(List<Image> images) {
        this.images = images;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ImagesListData)) {
            return false;
        }
        ImagesListData imagesListData = (ImagesListData) o;
        // Lists compare element by element in order using Image.equals, so the same images in
        // another order are unequal.
        return Objects.equals(this.canManage, imagesListData.canManage) &&
                Objects.equals(this.maxImages, imagesListData.maxImages) &&
                Objects.equals(this.images, imagesListData.images);
    }

    @Override
    public int hashCode() {
        return Objects.hash(canManage, maxImages, images);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ImagesListData {\n");
        sb.append("    canManage: ").append(toIndentedString(canManage)).append("\n");
        sb.append("    maxImages: ").append(toIndentedString(maxImages)).append("\n");
        // The list's own toString is printed; line breaks inside the Image texts get the extra
        // four-space indent.
        sb.append("    images: ").append(toIndentedString(images)).append("\n");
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
        return o.toString().replace("\n", "\n    ");
    }
}
