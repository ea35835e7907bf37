package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Image details plus the kind of owner and whether a JPEG conversion took place.
 */
@ApiModel(description = "Details about an image")
public class ImageView extends Image implements RestModel
{
    /**
     * Null until set, and then written to JSON as null.
     */
    private ImageKind kind = null;
    /**
     * Boxed Boolean, so null means unknown and is distinct from false.
     */
    private Boolean convertedToJpeg = null;


    /**
     * Determines the kind of an image Possible values are:\n* ad: Advertisement images are associated with an advertisement, be it simple or for web shop.\n* adCategory: An image of an advertisement (simple or webshop)\n* contactInfo: An image of an additional contact information\n* customFieldValue: An image used as custom field value\n* profile: User profile images are those associated with the user profile. The first profile image is used to depict the user on search results.\n* systemCustom: System custom images are additional images an administrator that can be used on rich text contents.\n* temp: A temporary image which can upload for later associating with an entity being registered (for example, user or advertisement).\n* userCustom: User custom images are additional images that can be used on rich text contents.\n* voucherType: An image of a voucher type\n
     **/
    @ApiModelProperty("Determines the kind of an image Possible values are:\n* ad: Advertisement images are associated with an advertisement, be it simple or for web shop.\n* adCategory: An image of an advertisement (simple or webshop)\n* contactInfo: An image of an additional contact information\n* customFieldValue: An image used as custom field value\n* profile: User profile images are those associated with the user profile. The first profile image is used to depict the user on search results.\n* systemCustom: System custom images are additional images an administrator that can be used on rich text contents.\n* temp: A temporary image which can upload for later associating with an entity being registered (for example, user or advertisement).\n* userCustom: User custom images are additional images that can be used on rich text contents.\n* voucherType: An image of a voucher type\n")
    @JsonProperty(KIND)
    public ImageKind getKind() {
        return kind;
    }
    public void setKind(ImageKind kind) {
        this.kind = kind;
    }

    /**
     * Indicates whether this was originally a PNG format that exceeded the\nmaximum allowed size and was automatically converted to JPEG.\n
     **/
    @ApiModelProperty("Indicates whether this was originally a PNG format that exceeded the\nmaximum allowed size and was automatically converted to JPEG.\n")
    @JsonProperty(CONVERTED_TO_JPEG)
    public Boolean getConvertedToJpeg() {
        return convertedToJpeg;
    }
    public void setConvertedToJpeg(Boolean convertedToJpeg) {
        this.convertedToJpeg = convertedToJpeg;
    }


    /**
     * Besides kind and the conversion flag, all Image fields checked by super.equals must match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof ImageView)) return false;
        // Returning here keeps two views of different images from matching on kind alone.
        if (!super.equals(o)) return false;
        ImageView imageView = (ImageView) o;
        return Objects.equals(kind, imageView.kind) &&
                Objects.equals(convertedToJpeg, imageView.convertedToJpeg);
    }

    /**
     * Hash covers only kind and convertedToJpeg; equal objects still hash alike because equals
     * checks a superset.
     */
    @Override
    public int hashCode() {
        return Objects.hash(kind, convertedToJpeg);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class ImageView {\n");
        // Image's own text is nested, with its extra lines indented four spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    kind: ").append(toIndentedString(kind)).append("\n");
        sb.append("    convertedToJpeg: ").append(toIndentedString(convertedToJpeg)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null fields print as "null" so toString never throws on an unset field.
        if (o == null) return "null";
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * These names are the JSON keys; renaming them changes the API output.
     */
    public static final String KIND = "kind";
    public static final String CONVERTED_TO_JPEG = "convertedToJpeg";
}
