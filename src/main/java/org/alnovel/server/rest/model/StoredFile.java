/*
 * Describes a file kept by the server: its MIME type and its size in bytes, on top of the
 * inherited named entity fields. Jackson serializes both under the keys in the constants. Both
 * values start null and change only through the setters, with no check on their format or range.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains data about a stored file
 */
@ApiModel(description = "Contains data about a stored file")
public class StoredFile extends NamedEntity implements RestModel {

    public static final String CONTENT_TYPE = "contentType";
    public static final String LENGTH = "length";

    private String contentType = null;
    /**
     * An Integer holds sizes only up to Integer.MAX_VALUE, which is 2147483647 bytes, and a null
     * here means the size was never set.
     */
    private Integer length = null;

    /**
     * The MIME type of the file
     */
    @ApiModelProperty(value = "The MIME type of the file")
    @JsonProperty(CONTENT_TYPE)
    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * The file size, in bytes
     */
    @ApiModelProperty(value = "The file size, in bytes")
    @JsonProperty(LENGTH)
    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof StoredFile)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        StoredFile storedFile = (StoredFile) o;
        // Content types compare as exact strings, so a difference in letter case alone makes two
        // files unequal.
        return Objects.equals(this.contentType, storedFile.contentType) &&
                Objects.equals(this.length, storedFile.length);
    }

    @Override
    public int hashCode() {
        // Hashes the inherited fields together with both values, the same set that equals
        // compares.
        return Objects.hash(super.hashCode(), contentType, length);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class StoredFile {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    contentType: ").append(toIndentedString(contentType)).append("\n");
        sb.append("    length: ").append(toIndentedString(length)).append("\n");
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
        // Both fields are single-line values in practice, so here this mostly turns null into the
        // text null.
        return o.toString().replace("\n", "\n    ");
    }
}
