package org.alnovel.model.contentmanagement.mobilepages;

import org.alnovel.model.EntityData;

/**
 * Data for editing a mobile page.
 */
public class MobilePageData extends EntityData<MobilePageDTO> {

    /**
     * This class adds nothing to EntityData beyond fixing its type to MobilePageDTO.
     */
    private static final long serialVersionUID = 1L;
}
