/*
 * Describes the data common to advertisements and webshops on top of NamedEntity: a kind and a
 * primary image, under the JSON keys "kind" and "image". Equality, hashing and the debug text each
 * combine the inherited NamedEntity result with these two fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Basic information common for advertisements and webshops
 */
@ApiModel(description = "Basic information common for advertisements and webshops")
public class Ad extends NamedEntity implements RestModel {

    public static final String KIND = "kind";
    public static final String IMAGE = "image";

    private AdKind kind = null;
    /**
     * Only one image is held, and null means none was set.
     */
    private Image image = null;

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
     * The primary advertisement image
     **/
    @ApiModelProperty(value = "The primary advertisement image")
    @JsonProperty(IMAGE)
    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Rejects null and any non-Ad object; subclasses of Ad pass and are then judged field by
        // field.
        if (o == null || !(o instanceof Ad)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        Ad ad = (Ad) o;
        // Kind is compared before image, so a kind mismatch ends the comparison without calling
        // the image's equals.
        return Objects.equals(this.kind, ad.kind) &&
                Objects.equals(this.image, ad.image);
    }

    @Override
    public int hashCode() {
        // Uses the same three inputs as equals, which keeps equal ads at equal hashes.
        return Objects.hash(super.hashCode(), kind, image);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Ad {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    kind: ").append(toIndentedString(kind)).append("\n");
        sb.append("    image: ").append(toIndentedString(image)).append("\n");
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
