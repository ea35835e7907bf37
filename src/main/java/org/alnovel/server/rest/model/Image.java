/*
 * Describes an image as a REST model: StoredFile's data plus pixel width, height and a URL for
 * fetching the content, each written to JSON under the names in WIDTH, HEIGHT and URL. The setters
 * store whatever they are given, including null, and nothing checks that the sizes are positive.
 * equals, hashCode and toString all start from the StoredFile part and then add the three fields
 * in the same order, which keeps equal objects hashing alike.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains data of an image
 */
@ApiModel(description = "Contains data of an image")
public class Image extends StoredFile implements RestModel {

    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String URL = "url";

    /**
     * Boxed Integer rather than int, so an unset size stays null instead of defaulting to 0.
     */
    private Integer width = null;
    private Integer height = null;
    private String url = null;

    /**
     * The image width, in pixels
     **/
    @ApiModelProperty(value = "The image width, in pixels")
    @JsonProperty(WIDTH)
    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    /**
     * The image height, in pixels
     **/
    @ApiModelProperty(value = "The image height, in pixels")
    @JsonProperty(HEIGHT)
    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    /**
     * The URL to get the image content
     **/
    @ApiModelProperty(value = "The URL to get the image content")
    @JsonProperty(URL)
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof Image)) {
            return false;
        }
        // Images whose StoredFile part differs are unequal even if size and URL match.
        if (!super.equals(o)) {
            return false;
        }
        Image image = (Image) o;
        return Objects.equals(this.width, image.width) &&
                Objects.equals(this.height, image.height) &&
                Objects.equals(this.url, image.url);
    }

    @Override
    public int hashCode() {
        // super.hashCode() goes into the hash so that objects equal under equals, which also
        // checks the superclass, give the same hash.
        return Objects.hash(super.hashCode(), width, height, url);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Image {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    width: ").append(toIndentedString(width)).append("\n");
        sb.append("    height: ").append(toIndentedString(height)).append("\n");
        // Each field goes through toIndentedString, so a null url prints as null rather than
        // failing.
        sb.append("    url: ").append(toIndentedString(url)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // A multi-line value, such as the superclass text, keeps its first line in place and has
        // the rest indented by four spaces to sit under its label.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
