/*
 * Spring multipart resolver, registered under the bean name "multipartResolver", that builds each
 * FileUpload with size limits taken from the initialization data's maximum upload size.
 */
package org.alnovel.server.content;

import org.apache.commons.fileupload.FileUpload;
import org.alnovel.model.utils.FileSizeDTO;
import org.alnovel.services.access.InitializationService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;

/**
 * A custom class to adjust the FileUpload global max upload size according to the initialization data value
 */
@Component("multipartResolver")
public class CustomCommonsMultiPartResolver extends CommonsMultipartResolver {

    @Autowired
    private InitializationService initializationService;

    public FileUpload getFileUpload() {
        final FileUpload fileUpload = newFileUpload(getFileItemFactory());
        final FileSizeDTO size = initializationService.getBasicInitializationData().getMaxUploadSize();
        // Adjust the upload size
        long bytes = -1;
        if (size != null) {
            // Units are converted to bytes by powers of 1024; for example, 5 M gives 5 × 1024 ×
            // 1024 = 5,242,880 bytes.
            switch (size.getUnit()) {
                case B:
                    bytes = size.getSize().intValue();
                    break;
                case K:
                    bytes = size.getSize().intValue() * 1024L;
                    break;
                case M:
                    bytes = size.getSize().intValue() * 1024L * 1024L;
                    break;
            }
        }
        // The same value caps each single file and the whole request.
        fileUpload.setFileSizeMax(bytes);
        fileUpload.setSizeMax(bytes);
        return fileUpload;
    }
}
