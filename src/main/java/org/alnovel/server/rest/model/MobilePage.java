/*
 * Describes one content page for the mobile application. It adds a version number and an icon
 * string to the name and other state inherited from NamedEntity. equals, hashCode and toString
 * first defer to NamedEntity and then add the two local fields, so the whole chain of parent
 * fields takes part.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Represents a content page for the mobile application
 */
@ApiModel(description = "Represents a content page for the mobile application")
public class MobilePage extends NamedEntity implements RestModel {

    public static final String VERSION = "version";
    public static final String ICON = "icon";

    /**
     * A boxed Integer, so an unset version stays null and remains distinct from 0.
     */
    private Integer version = null;
    private String icon = null;

    /**
     * The page version
     **/
    @ApiModelProperty(value = "The page version")
    @JsonProperty(VERSION)
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * The page icon
     **/
    @ApiModelProperty(value = "The page icon")
    @JsonProperty(ICON)
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof MobilePage)) {
            return false;
        }
        // Parent fields are checked first. A page whose inherited fields differ is unequal
        // whatever its version and icon.
        if (!super.equals(o)) {
            return false;
        }
        MobilePage mobilePage = (MobilePage) o;
        return Objects.equals(this.version, mobilePage.version) &&
                Objects.equals(this.icon, mobilePage.icon);
    }

    @Override
    public int hashCode() {
        // The parent hash is folded in as the first element, so a change in any inherited field
        // also changes this hash.
        return Objects.hash(super.hashCode(), version, icon);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class MobilePage {\n");
        // The parent's own toString block is nested on its own line, and its inner line breaks are
        // indented 4 more spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    version: ").append(toIndentedString(version)).append("\n");
        sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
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
