/*
 * Local contract for temporary images, with expiration cleanup and moving a temporary image's
 * content into a stored file.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.utils.StoredFile;
import org.alnovel.model.system.images.TempImageVO;
import org.alnovel.services.system.TempImageService;

public interface TempImageServiceLocal extends TempImageService, BaseImageServiceLocal<TempImage, TempImageVO, String> {

    String TEMP_OWNER = "tempOwner";
    /**
     * Age in hours after which deleteExpiredImages removes an image, based on its last
     * modification time.
     */
    int HOURS_FOR_EXPIRATION = 2;

    long deleteExpiredImages();

    void move(TempImage temp, StoredFile image);
}
