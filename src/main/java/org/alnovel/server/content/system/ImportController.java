/*
 * Accepts a multipart upload that carries a file, a JSON description of it and an import type
 * name, and hands both to ImportService. The type name picks the ImportedFileDTO subclass that the
 * JSON is read into, and the uploaded file's name is then set on it. The service's new id goes
 * back as an upload success response. Any failure along the way is written as a JSON error
 * instead.
 */
package org.alnovel.server.content.system;

import java.io.IOException;
import java.util.Collections;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.system.imports.AdImportedFileDTO;
import org.alnovel.model.system.imports.GeneralReferenceImportedFileDTO;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.ImportedFileDTO;
import org.alnovel.model.system.imports.PaymentImportedFileDTO;
import org.alnovel.model.system.imports.RecordImportedFileDTO;
import org.alnovel.model.system.imports.TokenImportedFileDTO;
import org.alnovel.model.system.imports.TransferImportedFileDTO;
import org.alnovel.model.system.imports.UserImportedFileDTO;
import org.alnovel.model.system.imports.UserPaymentImportedFileDTO;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.system.ImportService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

/**
 * Action to upload import files
 */
@Controller
public class ImportController extends BaseContentController {

    /**
     * Receives the typed DTO together with the file contents and returns the id of the stored
     * import.
     */
    @Autowired
    private ImportService importService;

    /**
     * Handles all import types, despite the method's name, and always writes a response instead of
     * throwing, except for IOException from the response writers.
     */
    @RequestMapping(value = "import", method = RequestMethod.POST)
    public void importUsers(HttpServletRequest request, HttpServletResponse response, @RequestParam MultipartFile file,
            @RequestParam String importedFileJSON, @RequestParam String type) throws IOException {
        try {
            // An unknown name makes valueOf throw IllegalArgumentException, which the catch below
            // turns into a JSON error.
            final ImportType importType = ImportType.valueOf(type);

            Class<? extends ImportedFileDTO> clazz;

            // Each supported type maps to exactly one DTO class, so a new ImportType constant
            // needs a case here before it can be uploaded.
            switch (importType) {
                case USERS_IMPORT:
                    clazz = UserImportedFileDTO.class;
                    break;
                case ADS_IMPORT:
                    clazz = AdImportedFileDTO.class;
                    break;
                case RECORDS_IMPORT:
                    clazz = RecordImportedFileDTO.class;
                    break;
                case GENERAL_REFERENCES_IMPORT:
                    clazz = GeneralReferenceImportedFileDTO.class;
                    break;
                case PAYMENTS_IMPORT:
                    clazz = PaymentImportedFileDTO.class;
                    break;
                case TRANSFERS_IMPORT:
                    clazz = TransferImportedFileDTO.class;
                    break;
                case TOKENS_IMPORT:
                    clazz = TokenImportedFileDTO.class;
                    break;
                case USER_PAYMENTS_IMPORT:
                    clazz = UserPaymentImportedFileDTO.class;
                    break;
                // Reached by enum constants without a case above; the error goes to the client
                // through the same catch.
                default:
                    throw new IllegalStateException("Import type not supported");
            }

            // The JSON is bound to the concrete class chosen above, so fields that only that
            // subclass has are filled in.
            ImportedFileDTO dto = jsonConverter.readValue(importedFileJSON, clazz);
            // The uploaded file's own name is set after parsing, so it replaces any file name
            // given in the JSON.
            dto.setFileName(file.getOriginalFilename());
            // The multipart stream is wrapped in SerializableInputStream before it is passed to
            // the service.
            Long id = importService.upload(dto, new SerializableInputStream(file.getInputStream()));
            // The body carries a single entry, e.g. id 42 gives a map of "id" to 42.
            ServletHelper.writeUploadSuccess(request, response, Collections.singletonMap("id", id));

        } catch (Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

}
