/*
 * Plugs general references into the generic import flow of BaseImportHandlerImpl by declaring
 * which columns are allowed, required and searchable, and by turning each imported line into a
 * GeneralReferenceDTO. Validation and processing both go through convertToDTO, which resolves the
 * from and to users and asks the reference service for the data of a new reference. It then fills
 * comments, date and level from the line. Validation passes the DTO to the service's validate, and
 * processing passes it to save. instantiateContext supplies no context, and neither line method
 * reads the one it receives.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.system.GeneralReferenceImportedFile;
import org.alnovel.entities.system.ImportedLine;
import org.alnovel.entities.users.User;
import org.alnovel.impl.users.GeneralReferenceServiceLocal;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.ValidationException;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.imports.GeneralReferenceImportField;
import org.alnovel.model.system.imports.GeneralReferenceImportedFileDTO;
import org.alnovel.model.system.imports.GeneralReferenceImportedFileData;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.users.references.GeneralReferenceDTO;
import org.alnovel.model.users.references.GeneralReferenceData;
import org.alnovel.model.users.references.GeneralReferenceDataParams;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GeneralReferenceImportHandlerImpl extends
        BaseImportHandlerImpl<GeneralReferenceImportedFileDTO, GeneralReferenceImportedFileData, GeneralReferenceImportedFile> {

    /**
     * DATE, which convertToDTO also reads, is not among the required fields.
     */
    protected static final Set<String> REQUIRED_HEADERS = Collections.unmodifiableSet(CollectionHelper.asSet(
            GeneralReferenceImportField.FROM.getName(), GeneralReferenceImportField.TO.getName(), GeneralReferenceImportField.LEVEL.getName(),
            GeneralReferenceImportField.COMMENTS.getName()));

    @Autowired
    private GeneralReferenceServiceLocal generalReferenceService;

    @Override
    public List<String> getAllowedImportFields(final GeneralReferenceImportedFile importedFile) {
        // Every constant of the field enum, in declaration order, so a new constant is allowed
        // without changes here.
        List<String> result = new ArrayList<>();
        for (GeneralReferenceImportField f : GeneralReferenceImportField.values()) {
            result.add(f.getName());
        }
        return result;
    }

    @Override
    public GeneralReferenceImportedFileData getData(final GeneralReferenceImportedFile importedFile) {
        GeneralReferenceImportedFileData data = new GeneralReferenceImportedFileData();
        data.setDto(conversionHandler.convert(GeneralReferenceImportedFileDTO.class, importedFile));
        return data;
    }

    @Override
    public Class<GeneralReferenceImportedFile> getEntityClass() {
        return GeneralReferenceImportedFile.class;
    }

    @Override
    public List<String> getKeywordFields() {
        // Keyword search covers the two user columns and the comments, not level or date.
        return Arrays.asList(GeneralReferenceImportField.FROM.getName(), GeneralReferenceImportField.TO.getName(),
                GeneralReferenceImportField.COMMENTS.getName());
    }

    @Override
    public Set<String> getRequiredFields() {
        return REQUIRED_HEADERS;
    }

    @Override
    public List<ImportField> getSearchImportedLineFields() {
        List<ImportField> fields = new ArrayList<>();
        fields.add(GeneralReferenceImportField.FROM);
        fields.add(GeneralReferenceImportField.TO);
        fields.add(GeneralReferenceImportField.COMMENTS);
        return fields;
    }

    @Override
    public Object instantiateContext() {
        // Line validation and processing keep no shared state, so there is nothing to create.
        return null;
    }

    @Override
    public GeneralReferenceImportedFile newEntity(final GeneralReferenceImportedFileDTO dto) {
        // The dto is not read; a blank entity is returned.
        return new GeneralReferenceImportedFile();
    }

    @Override
    public Long processImportedLine(final ImportedLine importedLine, final Object processContext) {
        // Conversion runs again rather than reusing the DTO from validation, so users and level
        // are resolved afresh; the id returned by save is the result.
        GeneralReferenceDTO dto = convertToDTO(importedLine);
        return (generalReferenceService.save(dto));
    }

    @Override
    public Validator resolveValidator(final GeneralReferenceImportedFileDTO dto) {
        return new Validator();
    }

    @Override
    public void validateImportedLine(final ImportedLine importedLine, final Object context) throws ValidationException {
        // Conversion can itself throw a ValidationException, for a to user that is not found or an
        // unknown level, before the service's checks run; nothing is saved here.
        GeneralReferenceDTO dto = convertToDTO(importedLine);
        generalReferenceService.validate(dto);
    }

    private GeneralReferenceDTO convertToDTO(final ImportedLine importedLine) throws ValidationException {
        GeneralReferenceDataParams params = new GeneralReferenceDataParams();
        // Both lookups pass true. A from user that resolves to null is simply not set on the
        // params, whereas a missing to user rejects the line.
        User from = locateUser(importedLine.getValue(GeneralReferenceImportField.FROM), true).getUser();
        User to = locateUser(importedLine.getValue(GeneralReferenceImportField.TO), true).getUser();
        if (from != null) {
            params.setFromUser(new UserLocatorVO(from.getId()));
        }
        if (to != null) {
            params.setToUser(new UserLocatorVO(to.getId()));
            // The service supplies the starting DTO for the chosen pair of users, and the line's
            // values then overwrite comments, date and level.
            GeneralReferenceData data = generalReferenceService.getDataForNew(params);
            GeneralReferenceDTO dto = data.getDto();
            dto.setComments(importedLine.getValue(GeneralReferenceImportField.COMMENTS));
            String date = importedLine.getValue(GeneralReferenceImportField.DATE);
            dto.setDate(parseDateTime(date));
            dto.setLevel(parseLevel(importedLine.getValue(GeneralReferenceImportField.LEVEL), importedLine));
            return dto;
        } else {
            String error = translationHandler.message(SystemKeys.Imports.ERROR_GENERAL_REFERENCE_TO_NOT_FOUND);
            throw new ValidationException(error);
        }
    }

    private ReferenceLevel parseLevel(final String fieldValue, final ImportedLine importedLine) {
        // A blank level yields null rather than an error. Any other value is upper-cased and
        // trimmed before the enum lookup, so " abc " is looked up as "ABC", and a name that is not
        // a ReferenceLevel constant is reported as a translated ValidationException instead of an
        // IllegalArgumentException.
        if (StringHelper.isNotBlank(fieldValue)) {
            try {
                return ReferenceLevel.valueOf((fieldValue.toUpperCase().trim()));
            } catch (IllegalArgumentException e) {
                String error = translationHandler.message(SystemKeys.Imports.ERROR_GENERAL_REFERENCE_LEVEL);
                throw new ValidationException(error);
            }
        }
        return null;
    }

}
