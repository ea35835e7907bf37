/*
 * Spring multipart resolver that applies the configured maximum upload size to each upload. The
 * limit is read from the basic initialization data every time a FileUpload is created, so changes
 * to it apply to later requests.
 */
package org.alnovel.server.content;

import org.apache.commons.fileupload.FileUpload;
import org.alnovel.model.utils.FileSizeDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.services.access.InitializationService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;

@Component("multipartResolver")
public class CustomCommonsMultiPartResolver extends CommonsMultipartResolver {

    @Autowired
    private InitializationService initializationService;

    @Override
    public FileUpload getFileUpload() {

        final FileUpload fileUpload = newFileUpload(getFileItemFactory());
        final FileSizeDTO size = initializationService.getBasicInitializationData().getMaxUploadSize();
        // An invalid size yields -1, which Commons FileUpload treats as no limit; otherwise the
        // size is multiplied by the unit's byte count, so 5 in a unit of 1024 bytes gives 5120.
        final long bytes = ModelHelper.isValid(size) ? size.getSize().intValue() * size.getUnit().getBytes() : -1;
        fileUpload.setFileSizeMax(bytes);
        // The same limit is used for each single file and for the whole request.
        fileUpload.setSizeMax(bytes);
        return fileUpload;
    }

}
