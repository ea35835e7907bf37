package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.EntityData;

/**
 * Data for editing a banner.
 */
public class BannerData extends EntityData<BannerDTO> {

    /**
     * An explicit serialVersionUID keeps the serialized form stable across recompiles.
     */
    private static final long serialVersionUID = 1L;
}
