/*
 * Plugs record imports into the generic import framework. Each imported line becomes a RecordDTO
 * for the record type chosen on the imported file, and recordService then validates or saves it.
 * convertToDTO is the shared path for both validateImportedLine and processImportedLine, so
 * validation and saving see the same DTO built from the same columns. The file's record type also
 * decides which custom field columns are accepted and whether the user column is resolved. getData
 * offers the visible user record types only while the file is still transient.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import org.alnovel.entities.system.ImportedLine;
import org.alnovel.entities.system.RecordImportedFile;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.users.RecordServiceLocal;
import org.alnovel.impl.users.RecordTypeServiceLocal;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.imports.RecordImportField;
import org.alnovel.model.system.imports.RecordImportedFileDTO;
import org.alnovel.model.system.imports.RecordImportedFileData;
import org.alnovel.model.users.records.RecordDTO;
import org.alnovel.model.users.records.RecordData;
import org.alnovel.model.users.records.RecordDataParams;
import org.alnovel.model.users.records.UserRecordDTO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Handler to process the imported records
 */
@Component
public class RecordImportHandlerImpl extends BaseWithFieldsImportHandlerImpl<RecordCustomField, CustomFieldValueDTO, RecordImportedFileDTO, RecordImportedFileData, RecordImportedFile> {

    /**
     * Only the USER column is required as a header, and getRequiredFields returns it for every
     * record type.
     */
    protected final static Set<String> REQUIRED_HEADERS = Collections.unmodifiableSet(CollectionHelper.asSet(RecordImportField.USER.getName()));

    @Autowired
    private RecordServiceLocal recordService;
    @Autowired
    private RecordTypeServiceLocal recordTypeService;

    /**
     * Package-private constructor that passes the custom field and value classes the base handler
     * works with.
     */
    RecordImportHandlerImpl() {
        super(RecordCustomField.class, CustomFieldValueDTO.class);
    }

    @Override
    public List<String> getAllowedImportFields(RecordImportedFile importedFile) {
        List<String> result = new ArrayList<>();
        final RecordType type = importedFile.getType();
        // Custom field columns from all fields of the chosen type come first, followed by every
        // fixed record column name.
        result.addAll(getImportFieldNames(type.getAllFields()));
        for (RecordImportField f : RecordImportField.values()) {
            result.add(f.getName());
        }
        return result;
    }

    @Override
    public RecordImportedFileData getData(RecordImportedFile importedFile) {
        RecordImportedFileData data = new RecordImportedFileData();
        data.setDto(conversionHandler.convert(RecordImportedFileDTO.class, importedFile));
        // Type options are filled only for a transient file; a persisted file gets just its DTO.
        if (importedFile.isTransient()) {
            List<RecordTypeVO> types = conversionHandler.convertList(RecordTypeVO.class, recordTypeService.listVisibleUserTypes());
            data.setTypes(types);
        }
        return data;
    }

    @Override
    public Class<RecordImportedFile> getEntityClass() {
        return RecordImportedFile.class;
    }

    @Override
    public List<String> getKeywordFields() {
        // Keyword fields are the three user-reference columns, given by enum constant name.
        return Arrays.asList(
                RecordImportField.USER.name(),
                RecordImportField.CREATED_BY.name(),
                RecordImportField.LAST_MODIFIED_BY.name()
        );
    }

    @Override
    public Set<String> getRequiredFields() {
        return REQUIRED_HEADERS;
    }

    @Override
    public List<ImportField> getSearchImportedLineFields() {
        // Imported lines can be searched by owner, creator and creation date.
        List<ImportField> fields = new ArrayList<>();
        fields.add(RecordImportField.USER);
        fields.add(RecordImportField.CREATED_BY);
        fields.add(RecordImportField.DATE);
        return fields;
    }

    @Override
    public Object instantiateContext() {
        // A fresh mutable map is created per import run; processImportedLine and
        // validateImportedLine do not read it.
        return new HashMap<String, Object>();
    }

    @Override
    public RecordImportedFile newEntity(RecordImportedFileDTO dto) {
        RecordImportedFile recordImportedFile = new RecordImportedFile();
        recordImportedFile.setType(conversionHandler.convert(RecordType.class, dto.getType()));
        return recordImportedFile;
    }

    @Override
    public Long processImportedLine(ImportedLine importedLine, Object processContext) {
        // Returns the id of the saved record, built from the line exactly as validateImportedLine
        // builds it.
        RecordDTO dto = convertToDTO(importedLine);
        return recordService.save(dto);
    }

    @Override
    public Validator resolveValidator(RecordImportedFileDTO dto) {
        Validator validator = new Validator();
        validator.property(RecordImportedFileDTO.TYPE, SystemKeys.Imports.RECORD_TYPE).required();
        return validator;
    }

    @Override
    public void validateImportedLine(ImportedLine importedLine, Object context) {
        RecordDTO dto = convertToDTO(importedLine);
        recordService.validate(dto);
    }

    @Override
    protected Collection<RecordCustomField> getCustomFields(ImportedLine importedLine) {
        // Fields are looked up by internal name among all fields of the file's record type.
        List<RecordCustomField> allFields = ((RecordImportedFile) importedLine.getImportedFile()).getType().getAllFields();
        BiFunction<String, List<RecordCustomField>, RecordCustomField> searchCF = (name, fields) -> {
            return fields.stream().filter(f -> f.getInternalName().equals(name)).findFirst().orElse(null);
        };
        // Keys ending in ".private" are skipped, and so are names matching no field of the type;
        // the set drops duplicates, so keys notes, notes.private and unknown yield just the notes
        // field.
        return getCustomFieldValues(importedLine).keySet().stream().filter(iName -> !iName.endsWith(".private")).map(iName -> searchCF.apply(iName, allFields)).filter(field -> field != null).collect(Collectors.toSet());
    }

    private RecordDTO convertToDTO(ImportedLine importedLine) {
        RecordImportedFile file = (RecordImportedFile) importedLine.getImportedFile();
        RecordType recordType = file.getType();
        RecordType type = recordType;
        RecordDataParams params = new RecordDataParams();

        // Set the user, if it's a per user record
        User user = null;
        // Only a per-user record type resolves the USER column; for other types user stays null
        // and the params carry no user.
        if (type instanceof UserRecordType) {
            // The located user feeds both the data params here and the DTO's user further down.
            user = locateUser(importedLine.getValue(RecordImportField.USER), true).getUser();
            params.setUser(new UserLocatorVO(user.getId()));
        }
        params.setRecordType(new RecordTypeVO(type.getId()));
        // recordService builds the starting DTO for a new record of this type and user, which the
        // import then overwrites field by field.
        RecordData data = recordService.getDataForNew(params);
        RecordDTO dto = data.getDto();

        // Set the user, if it's a per user record
        if (dto instanceof UserRecordDTO) {
            ((UserRecordDTO) dto).setUser(conversionHandler.convert(UserVO.class, user));
        }

        // Set the creator
        String principal = importedLine.getValue(RecordImportField.CREATED_BY);
        User createdBy;
        // A blank CREATED_BY column falls back to the imported file's getBy user.
        if (StringHelper.isNotBlank(principal)) {
            createdBy = (User) locateUser(principal);
        } else {
            createdBy = file.getBy();
        }
        dto.setCreatedBy(conversionHandler.convert(UserVO.class, createdBy));

        // Set the creation date 
        String creationDateField = importedLine.getValue(RecordImportField.DATE);
        // Creation and last modification dates are set only when their columns are non-blank;
        // otherwise the DTO keeps the values getDataForNew gave it.
        if (StringHelper.isNotBlank(creationDateField)) {
            dto.setCreationDate(parseDateTime(creationDateField));
        }

        String lastModifiedDateField = importedLine.getValue(RecordImportField.LAST_MODIFICATION_DATE);
        if (StringHelper.isNotBlank(lastModifiedDateField)) {
            dto.setLastModifiedDate(parseDateTime(lastModifiedDateField));
        }

        // Set the last modification user
        User modifiedBy = (User) locateUser(importedLine.getValue(RecordImportField.LAST_MODIFIED_BY));
        // Unlike the creator, the modifier has no fallback: the LAST_MODIFIED_BY value goes to
        // locateUser as read, whether blank or not.
        dto.setModifiedBy(conversionHandler.convert(UserVO.class, modifiedBy));

        // Set the custom fields
        setCustomFieldValues(importedLine, dto);

        // The DTO is returned only after the custom field values have been copied in above.
        return dto;
    }

}
