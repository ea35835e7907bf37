/*
 * Extends the import handler contract for imports whose lines carry images. Such a handler names
 * the column that holds the images and receives the imported images of a line by that line's id.
 */
package org.alnovel.impl.system;

import java.util.List;

import org.alnovel.entities.system.ImportedFile;
import org.alnovel.entities.system.ImportedImage;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.imports.ImportedFileDTO;
import org.alnovel.model.system.imports.ImportedFileData;

public interface ImportWithImageHandler<DTO extends ImportedFileDTO, D extends ImportedFileData, IF extends ImportedFile> extends ImportHandler<DTO, D, IF> {

    /**
     * Returns the Field that correspond to Images column
     */
    ImportField getImagesColumn();

    /**
     * Process the given importedImages
     */
    void processImportedImages(Long importedLineId, List<ImportedImage> importedImages);
}
