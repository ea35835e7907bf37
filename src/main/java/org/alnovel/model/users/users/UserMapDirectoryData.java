/*
 * Extends the user search data with the custom field used for the map, a default location, and
 * separate default zoom levels for web and mobile. Each is a named property read and written
 * through the inherited get and set.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.utils.LatLongDTO;

/**
 * Data for searching users in a map.
 */
public class UserMapDirectoryData extends UserSearchData {

    private static final long serialVersionUID = 1L;

    /**
     * Typed as CustomFieldDetailedVO rather than as a field id.
     */
    public static final BasicProperty<CustomFieldDetailedVO, UserMapDirectoryData> MAP_DIRECTORY_FIELD =
            new BasicProperty<CustomFieldDetailedVO, UserMapDirectoryData>("mapDirectoryField", CustomFieldDetailedVO.class, UserMapDirectoryData.class);
    public static final BasicProperty<LatLongDTO, UserMapDirectoryData> DEFAULT_MAP_LOCATION = new BasicProperty<LatLongDTO, UserMapDirectoryData>("defaultMapLocation",
            LatLongDTO.class, UserMapDirectoryData.class);
    /**
     * The two zoom levels are built with an extra argument of 0 and read through int getters that
     * unbox the stored Integer, so a null from get would throw NullPointerException.
     */
    public static final BasicProperty<Integer, UserMapDirectoryData> DEFAULT_MAP_ZOOM_WEB = new BasicProperty<Integer, UserMapDirectoryData>("defaultMapZoomWeb",
            Integer.class, UserMapDirectoryData.class, 0);
    /**
     * Web and mobile zooms are stored separately; nothing here derives one from the other.
     */
    public static final BasicProperty<Integer, UserMapDirectoryData> DEFAULT_MAP_ZOOM_MOBILE = new BasicProperty<Integer, UserMapDirectoryData>("defaultMapZoomMobile",
            Integer.class, UserMapDirectoryData.class, 0);

    public LatLongDTO getDefaultMapLocation() {
        return get(DEFAULT_MAP_LOCATION);
    }

    public int getDefaultMapZoomMobile() {
        return get(DEFAULT_MAP_ZOOM_MOBILE);
    }

    public int getDefaultMapZoomWeb() {
        return get(DEFAULT_MAP_ZOOM_WEB);
    }

    public CustomFieldDetailedVO getMapDirectoryField() {
        return get(MAP_DIRECTORY_FIELD);
    }

    public void setDefaultMapLocation(final LatLongDTO defaultMapLocation) {
        set(DEFAULT_MAP_LOCATION, defaultMapLocation);
    }

    public void setDefaultMapZoomMobile(final int defaultMapZoomMobile) {
        set(DEFAULT_MAP_ZOOM_MOBILE, defaultMapZoomMobile);
    }

    public void setDefaultMapZoomWeb(final int defaultMapZoomWeb) {
        set(DEFAULT_MAP_ZOOM_WEB, defaultMapZoomWeb);
    }

    public void setMapDirectoryField(final CustomFieldDetailedVO mapDirectoryField) {
        set(MAP_DIRECTORY_FIELD, mapDirectoryField);
    }
}
