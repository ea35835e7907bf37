/*
 * Adds a version number to the inherited Entity data; equals, hashCode and toString each combine
 * the Entity result with the version.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Basic representation of an entity which has a version
 */
@ApiModel(description = "Basic representation of an entity which has a version")
public class VersionedEntity extends Entity implements RestModel {

    public static final String VERSION = "version";

    /**
     * Integer rather than int, so null means no version was given and stays distinct from 0.
     */
    private Integer version = null;

    /**
     * The entity version
     */
    @ApiModelProperty(value = "The entity version")
    @JsonProperty(VERSION)
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof VersionedEntity)) {
            return false;
        }
        // Entity-level data must match before versions are compared, so objects that match there
        // but carry versions 3 and 4 are unequal.
        if (!super.equals(o)) {
            return false;
        }
        VersionedEntity versionedEntity = (VersionedEntity) o;
        return Objects.equals(this.version, versionedEntity.version);
    }

    @Override
    public int hashCode() {
        // Example: with version 3 and an Entity hash of h, Objects.hash gives 31 * (31 + h) + 3. A
        // null version adds 0 instead.
        return Objects.hash(super.hashCode(), version);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class VersionedEntity {\n");
        // Entity's text is nested and indented before the version line.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    version: ").append(toIndentedString(version)).append("\n");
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
        return o.toString().replace("\n", "\n    ");
    }
}
