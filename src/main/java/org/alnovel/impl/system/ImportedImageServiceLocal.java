/*
 * Contract for images owned by imported files, adding nothing to the generic owned-image contract.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.ImportedFile;
import org.alnovel.entities.system.ImportedImage;
import org.alnovel.model.system.imports.ImportedImageVO;

public interface ImportedImageServiceLocal extends BaseOwnedImageServiceLocal<ImportedFile, ImportedImage, ImportedImageVO> {

}
