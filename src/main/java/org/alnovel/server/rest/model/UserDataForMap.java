package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Extends the search data, so equals and toString also cover every inherited search field, and a
 * map payload is never equal to a plain UserDataForSearch because the check requires this type.
 */
@ApiModel(description = "Contains configuration data for the user directory (map)")
/**
 * This class include all the user data needed to
 * render the user map in mobile and web
 */
public class UserDataForMap extends UserDataForSearch  implements RestModel {

    /**
     * Null means no custom field is the primary map filter, and clients then fall back to
     * keywords, so don't replace it with an empty string default.
     */
    private String mapDirectoryField = null;
    private GeographicalCoordinate defaultMapLocation = null;
    /**
     * Mobile and web zoom are kept apart so each client can start at its own level. Either may be
     * null, and nothing here checks its range.
     */
    private Integer defaultMapZoomMobile = null;
    private Integer defaultMapZoomWeb = null;

    /**
     * Internal name of the custom field currently set as primary search
     * filter for the user directory (map) search. When not returned (null)
     * it is assumed that keywords should be the primary filter.
     * 
     * @return mapDirectoryField
     **/
    public static final String MAP_DIRECTORY_FIELD  = "mapDirectoryField";
    @ApiModelProperty(value = "Internal name of the custom field currently set as primary search\nfilter for the user directory (map) search. When not returned (null)\nit is assumed that keywords should be the primary filter.\n")
    @JsonProperty("mapDirectoryField")
    public String getMapDirectoryField() {
        return mapDirectoryField;
    }
    public void setMapDirectoryField(String mapDirectoryField) {
        this.mapDirectoryField = mapDirectoryField;
    }

    /**
     * The default location for the map to be displayed
     * 
     * @return defaultMapLocation
     **/
    public static final String DEFAULT_MAP_LOCATION = "defaultMapLocation";
    @ApiModelProperty(value = "The default location for the map to be displayed")
    @JsonProperty("defaultMapLocation")
    public GeographicalCoordinate getDefaultMapLocation() {
        return defaultMapLocation;
    }
    public void setDefaultMapLocation(GeographicalCoordinate defaultMapLocation) {
        this.defaultMapLocation = defaultMapLocation;
    }

    /**
     * The default map zoom level for mobile applications
     * 
     * @return defaultMapZoomMobile
     **/
    public static final String DEFAULT_MAP_ZOOM_MOBILE = "defaultMapZoomMobile";
    @ApiModelProperty(value = "The default map zoom level for mobile applications")
    @JsonProperty("defaultMapZoomMobile")
    public Integer getDefaultMapZoomMobile() {
        return defaultMapZoomMobile;
    }
    public void setDefaultMapZoomMobile(Integer defaultMapZoomMobile) {
        this.defaultMapZoomMobile = defaultMapZoomMobile;
    }

    /**
     * The default map zoom level for web applications
     * 
     * @return defaultMapZoomWeb
     **/
    public static final String DEFAULT_MAP_ZOOM_WEB = "defaultMapZoomWeb";
    @ApiModelProperty(value = "The default map zoom level for web applications")
    @JsonProperty("defaultMapZoomWeb")
    public Integer getDefaultMapZoomWeb() {
        return defaultMapZoomWeb;
    }
    public void setDefaultMapZoomWeb(Integer defaultMapZoomWeb) {
        this.defaultMapZoomWeb = defaultMapZoomWeb;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
        return true;
        }
        // The instanceof test also rejects null, so the explicit null check is redundant but
        // harmless.
        if (o == null || !(o instanceof UserDataForMap)) {
        return false;
        }
        // The parent comparison must pass first, because the fields below are only this subclass's
        // additions.
        if (!super.equals(o)) {
            return false;
        }
        UserDataForMap userDataForMap = (UserDataForMap) o;
        if (Objects.equals(this.mapDirectoryField, userDataForMap.mapDirectoryField) &&
            Objects.equals(this.defaultMapLocation, userDataForMap.defaultMapLocation) &&
            Objects.equals(this.defaultMapZoomMobile, userDataForMap.defaultMapZoomMobile) &&
            Objects.equals(this.defaultMapZoomWeb, userDataForMap.defaultMapZoomWeb)) {
        return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Only this class's four fields are hashed, not super.hashCode(). Equal objects still hash
        // equally, but objects that differ only in inherited fields collide.
        return Objects.hash(mapDirectoryField, defaultMapLocation, defaultMapZoomMobile, defaultMapZoomWeb);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserDataForMap {\n");
        // The parent's multi-line output is nested and indented under this class's header.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    mapDirectoryField: ").append(toIndentedString(mapDirectoryField)).append("\n");
        sb.append("    defaultMapLocation: ").append(toIndentedString(defaultMapLocation)).append("\n");
        sb.append("    defaultMapZoomMobile: ").append(toIndentedString(defaultMapZoomMobile)).append("\n");
        sb.append("    defaultMapZoomWeb: ").append(toIndentedString(defaultMapZoomWeb)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces, so nested objects line up under their
        // field label. A null value prints as the text "null".
        return o.toString().replace("\n", "\n    ");
    }
}
