package org.alnovel.model.system.imports;

import org.alnovel.model.system.images.OwnedImageVO;

/**
 * An image uploaded with an imported file.
 */
public class ImportedImageVO extends OwnedImageVO {

    private static final long serialVersionUID = 1L;

    /**
     * Adds no properties to OwnedImageVO; the subclass only marks an image as imported.
     */
    public ImportedImageVO() {
    }

    public ImportedImageVO(final Long id) {
        super(id);
    }
}
