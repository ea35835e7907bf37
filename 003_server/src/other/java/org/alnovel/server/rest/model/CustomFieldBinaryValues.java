/*
 * Holds file and image values for custom fields as two maps, each keyed by a string and mapping to
 * a list, written by Jackson under the fileValues and imageValues names. Both maps start empty,
 * but the setters accept any map, null included. Equality, hashing and the text form all depend on
 * the same two maps.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * This class comprises file and image related data
 */
public class CustomFieldBinaryValues implements RestModel {

    private Map<String, List<StoredFile>> fileValues = new HashMap<String, List<StoredFile>>();
    private Map<String, List<Image>> imageValues = new HashMap<String, List<Image>>();

    public static final String FILE_VALUES = "fileValues";

    public static final String IMAGE_VALUES = "imageValues";


    /**
     * Returns a map containing values for FILE custom fields
     **/
    @JsonProperty(FILE_VALUES)
    public Map<String, List<StoredFile>> getFileValues() {
        return fileValues;
    }
    /**
     * The given map is stored as is, not copied, so later changes the caller makes to it show
     * through here.
     */
    public void setFileValues(Map<String, List<StoredFile>> fileValues) {
        this.fileValues = fileValues;
    }

    /**
     * Returns a map containing values for IMAGE custom fields
     **/
    @JsonProperty(IMAGE_VALUES)
    public Map<String, List<Image>> getImageValues() {
        return imageValues;
    }
    public void setImageValues(Map<String, List<Image>> imageValues) {
        this.imageValues = imageValues;
    }



    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || (o instanceof CustomFieldBinaryValues == false)) {
            return false;
        }

        CustomFieldBinaryValues customFieldBinaryValues = (CustomFieldBinaryValues) o;
        // Objects.equals counts two null maps as equal, so a null map matches only another null
        // map.
        return Objects.equals(this.fileValues, customFieldBinaryValues.fileValues) &&
                Objects.equals(this.imageValues, customFieldBinaryValues.imageValues);
    }

    @Override
    public int hashCode() {
        // Uses the same two maps as equals, so objects that are equal also hash alike.
        return Objects.hash(fileValues, imageValues);
    }

    @Override
    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class CustomFieldBinaryValues {\n");
        
        // toIndentedString indents any line breaks inside a map's text, so nested output stays
        // inside this block.
        sb.append("    fileValues: ").append(toIndentedString(fileValues)).append("\n");
        sb.append("    imageValues: ").append(toIndentedString(imageValues)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private java.lang.String toIndentedString(java.lang.Object o) {
        // A null map prints as the word null instead of failing on toString.
        if (o == null) {
            return "null";
        }
        // For example "a\nb" becomes "a\n    b": only the lines after the first gain four spaces.
        return o.toString().replace("\n", "\n    ");
    }
}
