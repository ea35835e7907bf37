package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.BasicProperty;

/**
 * Base DTO for static contents shown as a section of a page, which are either customized or inherited.
 */
public class BaseSectionContentDTO extends BaseStaticContentDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The default is false because isCustomized unboxes to a primitive boolean. An unset section
     * reads as not customized.
     */
    public static final BasicProperty<Boolean, BaseSectionContentDTO> CUSTOMIZED =
            new BasicProperty<Boolean, BaseSectionContentDTO>("customized", Boolean.class, BaseSectionContentDTO.class, false);

    public boolean isCustomized() {
        return get(CUSTOMIZED);
    }

    public void setCustomized(final boolean customized) {
        set(CUSTOMIZED, customized);
    }
}
