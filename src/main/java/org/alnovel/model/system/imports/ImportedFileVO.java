/*
 * A listing-sized view of an imported file: the import type, creation date, description, status,
 * validation and import error counts and the permanent flag, each stored through the inherited get
 * and set under its property constant. Unlike ImportedFileDTO, it holds the import type itself and
 * leaves out the processing date, the success counts and the user. ImportedFileSearchData pages
 * these as search results.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.utils.DateTime;

/**
 * An imported file as listed.
 */
public class ImportedFileVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ImportType, ImportedFileVO> IMPORT_TYPE = new BasicProperty<ImportType, ImportedFileVO>(
            "importType", ImportType.class, ImportedFileVO.class);
    public static final BasicProperty<DateTime, ImportedFileVO> CREATION_DATE = new BasicProperty<DateTime, ImportedFileVO>(
            "creationDate", DateTime.class, ImportedFileVO.class);
    public static final BasicProperty<String, ImportedFileVO> DESCRIPTION = new BasicProperty<String, ImportedFileVO>(
            "description", String.class, ImportedFileVO.class);
    public static final BasicProperty<ImportedFileStatus, ImportedFileVO> STATUS = new BasicProperty<ImportedFileStatus, ImportedFileVO>(
            "status", ImportedFileStatus.class, ImportedFileVO.class);
    public static final BasicProperty<Integer, ImportedFileVO> VALIDATION_ERRORS = new BasicProperty<Integer, ImportedFileVO>(
            "validationErrors", Integer.class, ImportedFileVO.class);
    public static final BasicProperty<Integer, ImportedFileVO> IMPORT_ERRORS = new BasicProperty<Integer, ImportedFileVO>(
            "importErrors", Integer.class, ImportedFileVO.class);
    /**
     * The only Boolean property here and the only one given a fourth argument, false; isPermanent
     * unboxes it to a primitive.
     */
    public static final BasicProperty<Boolean, ImportedFileVO> PERMANENT = new BasicProperty<Boolean, ImportedFileVO>(
            "permanent", Boolean.class, ImportedFileVO.class, false);

    /**
     * The no-argument constructor, for building an instance and then filling it with setters.
     */
    public ImportedFileVO() {
    }

    /**
     * Passes the id to EntityVO, so an instance can stand for a known file, such as id 42, before
     * any other property is set.
     */
    public ImportedFileVO(final Long id) {
        super(id);
    }

    public DateTime getCreationDate() {
        return get(CREATION_DATE);
    }

    public String getDescription() {
        return get(DESCRIPTION);
    }

    public Integer getImportErrors() {
        return get(IMPORT_ERRORS);
    }

    public ImportType getImportType() {
        return get(IMPORT_TYPE);
    }

    public ImportedFileStatus getStatus() {
        return get(STATUS);
    }

    public Integer getValidationErrors() {
        return get(VALIDATION_ERRORS);
    }

    /**
     * If the stored value is null when read, unboxing it throws NullPointerException.
     */
    public boolean isPermanent() {
        return get(PERMANENT);
    }

    public void setCreationDate(final DateTime creationDate) {
        set(CREATION_DATE, creationDate);
    }

    public void setDescription(final String description) {
        set(DESCRIPTION, description);
    }

    public void setImportErrors(final Integer importErrors) {
        set(IMPORT_ERRORS, importErrors);
    }

    public void setImportType(final ImportType importType) {
        set(IMPORT_TYPE, importType);
    }

    /**
     * Boxes the primitive, so it never hands null to set.
     */
    public void setPermanent(final boolean permanent) {
        set(PERMANENT, permanent);
    }

    public void setStatus(final ImportedFileStatus status) {
        set(STATUS, status);
    }

    public void setValidationErrors(final Integer validationErrors) {
        set(VALIDATION_ERRORS, validationErrors);
    }
}
