/*
 * Maps the "field."-prefixed columns of an imported line onto custom field values for the model
 * being imported. setCustomFieldValues drives the flow: getCustomFields resolves the field
 * entities named by the line's keys, parseCustomFieldValue reads and converts each raw string
 * through customFieldValueHandler, and getCustomFieldValueDto wraps each converted value in a new
 * DTO of the class passed to the constructor. A conversion failure becomes a ValidationException
 * whose message depends on the field type. The name helpers build the same "field.<internal name>"
 * and ".private" column names for subclasses.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.ImportedFile;
import org.alnovel.entities.system.ImportedLine;
import org.alnovel.model.ValidationException;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.LinkedEntityType;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.system.imports.ImportedFileDTO;
import org.alnovel.model.system.imports.ImportedFileData;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.StringHelper;

/**
 * Handlers to import classes with fields
 */
public abstract class BaseWithFieldsImportHandlerImpl<CF extends CustomField<?, ?, ?>, DTO extends CustomFieldValueDTO, IFDTO extends ImportedFileDTO, IFD extends ImportedFileData, IF extends ImportedFile>
        extends BaseImportHandlerImpl<IFDTO, IFD, IF> {

    /**
     * Keys ending in this suffix hold a field's privacy flag rather than its value, so
     * getCustomFields skips them; for example, internal name "age" gives the key
     * "field.age.private".
     */
    protected static final String CUSTOM_FIELD_PRIVATE_IMPORT_SUFFIX = ".private";
    private static final String CUSTOM_FIELD_IMPORT_PREFIX = "field.";

    /**
     * The entity class looked up in getCustomFields and the DTO class instantiated for each value;
     * both are fixed by the subclass constructor.
     */
    private Class<? extends CF> customFieldClass;
    private Class<? extends DTO> customFieldValueDTOClass;

    BaseWithFieldsImportHandlerImpl(final Class<? extends CF> customFieldClass, final Class<? extends DTO> customFieldValueDTOClass) {
        this.customFieldClass = customFieldClass;
        this.customFieldValueDTOClass = customFieldValueDTOClass;
    }

    /**
     * Get the custom fields configured in import file
     */
    protected Collection<CF> getCustomFields(final ImportedLine importedLine) {
        // Each key is looked up by id with every dot turned into a slash, so "a.b" is found as
        // "a/b". The results go into a set, so iteration order is not kept and equal fields appear
        // only once.
        return ImportHelper.getFieldValuesForPrefix(importedLine.getValues(), CUSTOM_FIELD_IMPORT_PREFIX).keySet().stream()
                .filter(iName -> !iName.endsWith(CUSTOM_FIELD_PRIVATE_IMPORT_SUFFIX))
                .map(iName -> entityManagerHandler.find(customFieldClass, iName.replaceAll("\\.", "/")))
                .collect(Collectors.toSet());
    }

    /**
     * Return the entity containing the custom field value
     */
    protected DTO getCustomFieldValueDto(final Object value, final CF field, final ImportedLine importedLine) {
        // A fresh DTO is made for each value, so values of different fields never share an
        // instance; the importedLine argument is not used here.
        final DTO model = ClassHelper.instantiate(customFieldValueDTOClass);
        customFieldValueHandler.setModelValue(field, value, model);
        return model;
    }

    /**
     * Get custom fields the file contains import values for
     */
    protected Map<String, String> getCustomFieldValues(final ImportedLine line) {
        return ImportHelper.getFieldValuesForPrefix(line.getValues(), CUSTOM_FIELD_IMPORT_PREFIX);
    }

    protected String getImportFieldName(final CF customField) {
        // For example, internal name "age" gives "field.age", which is the key
        // parseCustomFieldValue reads.
        return new StringBuilder(CUSTOM_FIELD_IMPORT_PREFIX).append(customField.getInternalName()).toString();
    }

    /**
     * Return the list of import fields name
     */
    protected List<String> getImportFieldNames(final Collection<CF> customField) {
        final List<String> result = new ArrayList<>();
        for (CF cf : customField) {
            result.add(getImportFieldName(cf));
        }

        return result;
    }

    protected String getPrivateImportFieldName(final CF customField) {
        return new StringBuilder(getImportFieldName(customField)).append(CUSTOM_FIELD_PRIVATE_IMPORT_SUFFIX).toString();
    }

    /**
     * Return the list of import fields name
     */
    protected Collection<String> getPrivateImportFieldNames(final List<CF> customFields) {
        final List<String> result = new ArrayList<>();
        for (CF cf : customFields) {
            result.add(getPrivateImportFieldName(cf));
        }
        return result;
    }

    /**
     * Parse the value of a custom field
     */
    protected Object parseCustomFieldValue(final ImportedLine importedLine, final CF customField) {
        // A value that StringHelper.isNotBlank rejects yields null, which setCustomFieldValues
        // treats as no value and skips.
        final String value = importedLine.getValue(getImportFieldName(customField));
        if (!StringHelper.isNotBlank(value)) {
            return null;
        }
        try {
            // The handler receives the true flag and the import formatter; any exception it throws
            // is turned into a type-specific ValidationException that names the raw value.
            return customFieldValueHandler.getValue(customField, value, true, getFormatter());
        } catch (Exception e) {
            throwValidationException(e, customField, value);
            return null;
        }
    }

    /**
     * Build the model of each custom field value in import where the value is not empty and add it to the collection
     */
    protected void setCustomFieldValues(final ImportedLine importedLine, final ModelWithCustomValues<DTO> modelWithCustomValues) {
        // The list is replaced before filling, so values already on the model are dropped. If a
        // field fails to parse, the exception stops the loop and leaves only the values added so
        // far.
        modelWithCustomValues.setCustomValues(new ArrayList<>());
        getCustomFields(importedLine).stream().forEach(field -> {
            Object value = parseCustomFieldValue(importedLine, field);
            if (value != null) {
                final DTO dto = getCustomFieldValueDto(value, field, importedLine);
                modelWithCustomValues.getCustomValues().add(dto);
            }
        });
    }

    private void throwValidationException(Exception e, final CF customField, final Object value) {
        // This generic message covers types not listed below; each listed type replaces it with a
        // message that adds context such as the date pattern or the field's translated name.
        String error = message(SystemKeys.Imports.ERROR_INVALID_VALUE, value);
        switch (customField.getType()) {
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
            case DYNAMIC_SELECTION:
                error = message(SystemKeys.Imports.ERROR_POSSIBLE_VALUE_NOT_FOUND, value, getTranslatedName(customField));
                break;
            case INTEGER:
            case DECIMAL:
                error = message(SystemKeys.Imports.ERROR_INVALID_NUMBER_FORMAT, value);
                break;
            case DATE:
                error = message(SystemKeys.Imports.ERROR_DATE_CONVERSION, value, getFormatter().getDatePattern());
                break;
            case BOOLEAN:
                error = message(SystemKeys.Imports.ERROR_INVALID_BOOLEAN_VALUE, value);
                break;
            case LINKED_ENTITY:
                // Linked entity fields get a user-specific message when they link to users and a
                // generic entity message otherwise.
                if (customField.getLinkedEntityType() == LinkedEntityType.USER) {
                    error = message(SystemKeys.Imports.INVALID_USER, value);
                } else {
                    error = message(SystemKeys.Imports.INVALID_ENTITY, value);
                }
                break;
            default:
                break;
        }

        // Thrown on every path, so a caller never continues past this call.
        throw new org.alnovel.model.ValidationException(error);
    }
}
