/*
 * Carries one imported file's details through typed property constants: its name, description,
 * ignored fields, status and error message, creation and processing dates, the user in BY, two
 * flags, and five line counts from validation and import. Every getter and setter delegates to the
 * inherited get and set with the matching constant, whose arguments give the key name, the value
 * class and the owning class. RecordImportedFileDTO and TokenImportedFileDTO extend it, and
 * ImportedFileData is typed by it through EntityData.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * Holds an imported file: its status and the counts of its validated and imported lines.
 */
public class ImportedFileDTO extends EntityDTO {

    /**
     * Declared explicitly so Java serialization does not compute a value from the class shape,
     * which would change whenever a member is added.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each constant gives the key name, the value class and the owning class, and the getters and
     * setters below pass these constants to get and set.
     */
    public static final BasicProperty<String, ImportedFileDTO> FILE_NAME = new BasicProperty<String, ImportedFileDTO>(
            "fileName", String.class, ImportedFileDTO.class);
    public static final BasicProperty<String, ImportedFileDTO> DESCRIPTION = new BasicProperty<String, ImportedFileDTO>(
            "description", String.class, ImportedFileDTO.class);
    /**
     * Held as one String, not as a list of ImportField, so the field enums do not type this value.
     */
    public static final BasicProperty<String, ImportedFileDTO> IGNORED_FIELDS = new BasicProperty<String, ImportedFileDTO>(
            "ignoredFields", String.class, ImportedFileDTO.class);
    /**
     * Uses the same ImportedFileStatus enum as ImportProgressVO, so the status here and the status
     * in a progress bean share one set of values such as READY or IMPORTED.
     */
    public static final BasicProperty<ImportedFileStatus, ImportedFileDTO> STATUS = new BasicProperty<ImportedFileStatus, ImportedFileDTO>(
            "status", ImportedFileStatus.class, ImportedFileDTO.class);
    /**
     * A single String for the whole file, unlike the error messages kept per line on
     * ImportedLineVO.
     */
    public static final BasicProperty<String, ImportedFileDTO> ERROR_MESSAGE = new BasicProperty<String, ImportedFileDTO>(
            "errorMessage", String.class, ImportedFileDTO.class);
    public static final BasicProperty<DateTime, ImportedFileDTO> CREATION_DATE = new BasicProperty<DateTime, ImportedFileDTO>(
            "creationDate", DateTime.class, ImportedFileDTO.class);
    public static final BasicProperty<DateTime, ImportedFileDTO> PROCESSING_DATE = new BasicProperty<DateTime, ImportedFileDTO>(
            "processingDate", DateTime.class, ImportedFileDTO.class);
    public static final BasicProperty<BasicUserVO, ImportedFileDTO> BY = new BasicProperty<BasicUserVO, ImportedFileDTO>(
            "by", BasicUserVO.class, ImportedFileDTO.class);
    /**
     * The fourth argument, false, is given only to the two Boolean properties,
     * PROCESS_AUTOMATICALLY and PERMANENT; their getters unbox the stored Boolean to a primitive
     * boolean.
     */
    public static final BasicProperty<Boolean, ImportedFileDTO> PROCESS_AUTOMATICALLY = new BasicProperty<Boolean, ImportedFileDTO>(
            "processAutomatically", Boolean.class, ImportedFileDTO.class, false);
    public static final BasicProperty<Boolean, ImportedFileDTO> PERMANENT = new BasicProperty<Boolean, ImportedFileDTO>(
            "permanent", Boolean.class, ImportedFileDTO.class, false);
    /**
     * The five counts are boxed Integer and set one by one, so a DTO may carry validation counts
     * such as 8 successes and 2 errors while the three other counts have not been set.
     */
    public static final BasicProperty<Integer, ImportedFileDTO> VALIDATION_ERRORS = new BasicProperty<Integer, ImportedFileDTO>(
            "validationErrors", Integer.class, ImportedFileDTO.class);
    public static final BasicProperty<Integer, ImportedFileDTO> VALIDATION_SUCCESSES = new BasicProperty<Integer, ImportedFileDTO>(
            "validationSuccesses", Integer.class, ImportedFileDTO.class);
    public static final BasicProperty<Integer, ImportedFileDTO> SKIPPED = new BasicProperty<Integer, ImportedFileDTO>(
            "skipped", Integer.class, ImportedFileDTO.class);
    public static final BasicProperty<Integer, ImportedFileDTO> IMPORT_ERRORS = new BasicProperty<Integer, ImportedFileDTO>(
            "importErrors", Integer.class, ImportedFileDTO.class);
    public static final BasicProperty<Integer, ImportedFileDTO> IMPORT_SUCCESSES = new BasicProperty<Integer, ImportedFileDTO>(
            "importSuccesses", Integer.class, ImportedFileDTO.class);

    public BasicUserVO getBy() {
        return get(BY);
    }

    public DateTime getCreationDate() {
        return get(CREATION_DATE);
    }

    public String getDescription() {
        return get(DESCRIPTION);
    }

    public String getErrorMessage() {
        return get(ERROR_MESSAGE);
    }

    public String getFileName() {
        return get(FILE_NAME);
    }

    public String getIgnoredFields() {
        return get(IGNORED_FIELDS);
    }

    public Integer getImportErrors() {
        return get(IMPORT_ERRORS);
    }

    public Integer getImportSuccesses() {
        return get(IMPORT_SUCCESSES);
    }

    public DateTime getProcessingDate() {
        return get(PROCESSING_DATE);
    }

    public Integer getSkipped() {
        return get(SKIPPED);
    }

    public ImportedFileStatus getStatus() {
        return get(STATUS);
    }

    public Integer getValidationErrors() {
        return get(VALIDATION_ERRORS);
    }

    public Integer getValidationSuccesses() {
        return get(VALIDATION_SUCCESSES);
    }

    /**
     * Unboxes the stored Boolean to boolean, so if the stored value is null when read, Java throws
     * NullPointerException.
     */
    public boolean isPermanent() {
        return get(PERMANENT);
    }

    /**
     * Follows the same unboxing rule as isPermanent.
     */
    public boolean isProcessAutomatically() {
        return get(PROCESS_AUTOMATICALLY);
    }

    public void setBy(final BasicUserVO by) {
        set(BY, by);
    }

    public void setCreationDate(final DateTime creationDate) {
        set(CREATION_DATE, creationDate);
    }

    public void setDescription(final String description) {
        set(DESCRIPTION, description);
    }

    public void setErrorMessage(final String errorMessage) {
        set(ERROR_MESSAGE, errorMessage);
    }

    public void setFileName(final String fileName) {
        set(FILE_NAME, fileName);
    }

    public void setIgnoredFields(final String ignoredFields) {
        set(IGNORED_FIELDS, ignoredFields);
    }

    public void setImportErrors(final Integer importErrors) {
        set(IMPORT_ERRORS, importErrors);
    }

    public void setImportSuccesses(final Integer importSuccesses) {
        set(IMPORT_SUCCESSES, importSuccesses);
    }

    /**
     * Takes a primitive boolean, which is boxed before it is passed to set, so this setter never
     * passes null.
     */
    public void setPermanent(final boolean permanent) {
        set(PERMANENT, permanent);
    }

    /**
     * Like setPermanent, boxes the primitive, so it never passes null to set.
     */
    public void setProcessAutomatically(final boolean processAutomatically) {
        set(PROCESS_AUTOMATICALLY, processAutomatically);
    }

    public void setProcessingDate(final DateTime processingDate) {
        set(PROCESSING_DATE, processingDate);
    }

    public void setSkipped(final Integer skipped) {
        set(SKIPPED, skipped);
    }

    public void setStatus(final ImportedFileStatus status) {
        set(STATUS, status);
    }

    public void setValidationErrors(final Integer validationErrors) {
        set(VALIDATION_ERRORS, validationErrors);
    }

    public void setValidationSuccesses(final Integer validationSuccesses) {
        set(VALIDATION_SUCCESSES, validationSuccesses);
    }
}
