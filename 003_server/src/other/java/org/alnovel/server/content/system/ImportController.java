/*
 * Receives an import upload made of a file and a JSON description, chooses the DTO class for that
 * JSON from the type parameter, and passes the DTO and the file stream to ImportService. The
 * import id returned by the service is sent back as {"id": id}. Any failure, from an unknown type
 * to a service error, becomes a JSON error response.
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

@Controller
public class ImportController extends BaseContentController {

    @Autowired
    private ImportService importService;

    @RequestMapping(value = "import", method = RequestMethod.POST)
    public void importUsers(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @RequestParam final String importedFileJSON, @RequestParam final String type, @RequestParam(required = false) final String confirmationPassword) throws IOException {
        try {
            // valueOf throws IllegalArgumentException when the name matches no ImportType; the
            // catch below turns it into a JSON error.
            final ImportType importType = ImportType.valueOf(type);
            Class<? extends ImportedFileDTO> clazz = null;
            switch (importType) {
                case USERS_IMPORT:
                    clazz = UserImportedFileDTO.class;
                    break;
                case RECORDS_IMPORT:
                    clazz = RecordImportedFileDTO.class;
                    break;
                case ADS_IMPORT:
                    clazz = AdImportedFileDTO.class;
                    break;
                case GENERAL_REFERENCES_IMPORT:
                    clazz = GeneralReferenceImportedFileDTO.class;
                    break;
                case TRANSFERS_IMPORT:
                    clazz = TransferImportedFileDTO.class;
                    break;
                case PAYMENTS_IMPORT:
                    clazz = PaymentImportedFileDTO.class;
                    break;
                case TOKENS_IMPORT:
                    clazz = TokenImportedFileDTO.class;
                    break;
                case USER_PAYMENTS_IMPORT:
                    clazz = UserPaymentImportedFileDTO.class;
                default:
                    break;
            }
            // Any ImportType without a case above leaves clazz null and is rejected here before
            // the JSON is parsed.
            if (clazz == null) {
                throw new IllegalStateException("Import type not supported");
            }
            // The JSON is read into the concrete DTO class chosen above, so its fields must match
            // that class.
            final ImportedFileDTO dto = jsonConverter.readValue(importedFileJSON, clazz);
            // The file name from the upload replaces whatever file name the JSON carried.
            dto.setFileName(file.getOriginalFilename());
            final Long id = importService.upload(dto, new SerializableInputStream(file.getInputStream()), confirmationPassword);
            // The cast to Object makes the map a Map<String, Object> for the success writer.
            ServletHelper.writeUploadSuccess(request, response, Collections.singletonMap("id", (Object) id));
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

}
