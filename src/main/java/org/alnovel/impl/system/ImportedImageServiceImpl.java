/*
 * Manages images owned by imported files by configuring the generic owned-image service. The
 * configuration sets the IMPORTED nature, the entity and value object classes, and the query path
 * from an image to its file. Its overrides reach the network through the owning file and skip any
 * maximum check. They also make an image the file's main image only when the guard allows it.
 */
package org.alnovel.impl.system;

import java.util.function.Supplier;

import org.alnovel.entities.system.ImportedFile;
import org.alnovel.entities.system.ImportedImage;
import org.alnovel.entities.system.QImportedImage;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.imports.ImportedImageVO;
import org.springframework.stereotype.Service;

@Service
public class ImportedImageServiceImpl
        extends
        BaseOwnedImageServiceImpl<ImportedFile, ImportedImage, ImportedImageVO, QImportedImage>
        implements ImportedImageServiceLocal {

    public ImportedImageServiceImpl() {
        super(ImageNature.IMPORTED,
                ImportedFile.class, ImportedImage.class, ImportedImageVO.class,
                QImportedImage.importedImage, QImportedImage.importedImage.importedFile());
    }

    @Override
    protected void registerNetworkMappings(
            final NetworkPathRegistry networkPathRegistry) {
        // Registers the path from an imported image through its file to that file's network.
        networkPathRegistry.register($.importedFile().network());
    }

    @Override
    protected int resolveMaxImages(final Long importedFileId) {
        return -1;
    }

    @Override
    protected void setFirstImage(final ImportedImage image, final ImportedFile owner,
            final Supplier<Boolean> mustSetGuard) {
        // The supplier is asked once here, and the owner's image is replaced only when it returns
        // true.
        if (mustSetGuard.get()) {
            owner.setImage(image);
        }
    }

    @Override
    protected void setImageName(final String name, final ImportedImage image) {
        image.setName(name);
    }

    @Override
    protected void validateMaxImages(final Long importedFileId)
            throws MaxItemsException {
        // Imported images have no maximum
    }

}
