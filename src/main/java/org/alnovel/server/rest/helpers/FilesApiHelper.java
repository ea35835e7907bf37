package org.alnovel.server.rest.helpers;

import java.net.URI;

import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.utils.RawFileVO;
import org.alnovel.model.utils.StoredFileVO;
import org.alnovel.server.rest.model.StoredFile;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Converts stored files (raw files, custom field files and images) to the REST StoredFile model.
 */
@Component
public class FilesApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    /**
     * Returns the API URI of the given raw file, as served by GET /files/{id}
     */
    public URI fileURI(final RawFileVO vo) {
        // Unlike the other methods here, this does not accept a null file, because vo.getId() is
        // read directly.
        return apiHelper.uriFromApi("files", ApiHelper.toId(vo.getId()));
    }

    /**
     * Creates a stored file model of the given type from an image, with the common file fields
     * filled in. A null image gives null.
     */
    public <F extends StoredFile> F newStoredFile(final Class<F> type, final ImageVO vo) {
        // The null check on the result is what keeps vo from being read when the image is null.
        final F result = apiHelper.newEntity(type, vo);
        if (result != null) {
            result.setName(vo.getName());
            result.setContentType(vo.getContentType());
            result.setLength(vo.getLength());
        }
        return result;
    }

    /**
     * Returns the stored file model of a raw or custom field file. A null file gives null.
     */
    public StoredFile toStoredFile(final StoredFileVO vo) {
        // This copies the same three fields as newStoredFile, for the other file type. Keep the
        // two in step.
        final StoredFile result = apiHelper.newEntity(StoredFile.class, vo);
        if (result != null) {
            result.setName(vo.getName());
            result.setContentType(vo.getContentType());
            result.setLength(vo.getLength());
        }
        return result;
    }

}
