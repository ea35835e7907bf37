package org.alnovel.impl.system;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.system.ImportedFile;
import org.alnovel.entities.system.ImportedLine;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.ValidationException;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.imports.ImportedFileDTO;
import org.alnovel.model.system.imports.ImportedFileData;

/**
 * Handler for importing data
 */
public interface ImportHandler<DTO extends ImportedFileDTO, D extends ImportedFileData, IF extends ImportedFile> {
    /**
     * Returns the entity class for the imported file
     */
    Class<IF> getEntityClass();

    /**
     * Creates a new imported file entity from the specified DTO
     */
    IF newEntity(DTO dto);

    /**
     * Returns the data for the specified imported file
     */
    D getData(IF importedFile);

    /**
     * Resolve the validator to use for the given import data
     */
    Validator resolveValidator(DTO dto);

    /**
     * Called when the import finishes
     */
    void finishImport(IF importedFile);

    /**
     * Instantiates a context objects, used during the import
     */
    Object instantiateContext();

    /**
     * Process an importedLine, returning the id of the created element or null
     */
    Long processImportedLine(ImportedLine importedLine, Object context);

    /**
     * Validate the line that's going to be processed, throwing a
     * ValidationException if it is invalid
     */
    void validateImportedLine(ImportedLine importedLine, Object context) throws ValidationException;

    /**
     * Returns the list of valid field names when performing the import
     */
    List<String> getAllowedImportFields(IF importedFile);

    /**
     * Returns the list of fields that are required
     */
    Set<String> getRequiredFields();

    /**
     * Returns the list of fields that will be searched with keyword search
     */
    List<String> getKeywordFields();

    /**
     * Returns the fields available when searching imported lines
     */
    List<ImportField> getSearchImportedLineFields();
}
