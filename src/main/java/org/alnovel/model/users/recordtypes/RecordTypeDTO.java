/*
 * Abstract holder for the editable settings of a record type: plural name, display template, view
 * page flag, results layout, number of field columns and label wrapping. SystemRecordTypeDTO and
 * UserRecordTypeDTO extend it, and the latter adds a menu flag. Several properties share names
 * with those on RecordTypeVO, but they are separate constants bound to this class, so values do
 * not move between the two on their own.
 */
package org.alnovel.model.users.recordtypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;

/**
 * Holds the fields of a record type.
 */
public abstract class RecordTypeDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, RecordTypeDTO> PLURAL_NAME = new BasicProperty<String, RecordTypeDTO>("pluralName", String.class, RecordTypeDTO.class);
    public static final BasicProperty<String, RecordTypeDTO> DISPLAY_TEMPLATE = new BasicProperty<String, RecordTypeDTO>("displayTemplate", String.class,
            RecordTypeDTO.class);
    public static final BasicProperty<Boolean, RecordTypeDTO> USE_VIEW_PAGE = new BasicProperty<Boolean, RecordTypeDTO>("useViewPage", Boolean.class,
            RecordTypeDTO.class, false);
    /**
     * Of the three RecordTypeResultsLayout values, only SINGLE_FORM returns false from
     * isAllowMultiple.
     */
    public static final BasicProperty<RecordTypeResultsLayout, RecordTypeDTO> RESULTS_LAYOUT = new BasicProperty<RecordTypeResultsLayout, RecordTypeDTO>("resultsLayout",
            RecordTypeResultsLayout.class, RecordTypeDTO.class);
    /**
     * Kept boxed: getFieldColumns and setFieldColumns use Integer, so null is a valid value,
     * unlike the boolean flags.
     */
    public static final BasicProperty<Integer, RecordTypeDTO> FIELD_COLUMNS = new BasicProperty<Integer, RecordTypeDTO>("fieldColumns", Integer.class,
            RecordTypeDTO.class);
    public static final BasicProperty<Boolean, RecordTypeDTO> NOWRAP_LABELS = new BasicProperty<Boolean, RecordTypeDTO>("nowrapLabels", Boolean.class,
            RecordTypeDTO.class, false);

    public String getDisplayTemplate() {
        return get(DISPLAY_TEMPLATE);
    }

    public Integer getFieldColumns() {
        return get(FIELD_COLUMNS);
    }

    public String getPluralName() {
        return get(PLURAL_NAME);
    }

    public RecordTypeResultsLayout getResultsLayout() {
        return get(RESULTS_LAYOUT);
    }

    /**
     * The primitive return unboxes the stored Boolean, so a null would throw NullPointerException.
     */
    public boolean isNowrapLabels() {
        return get(NOWRAP_LABELS);
    }

    public boolean isUseViewPage() {
        return get(USE_VIEW_PAGE);
    }

    public void setDisplayTemplate(final String displayTemplate) {
        set(DISPLAY_TEMPLATE, displayTemplate);
    }

    public void setFieldColumns(final Integer fieldColumns) {
        set(FIELD_COLUMNS, fieldColumns);
    }

    public void setNowrapLabels(final boolean nowrapLabels) {
        set(NOWRAP_LABELS, nowrapLabels);
    }

    public void setPluralName(final String pluralName) {
        set(PLURAL_NAME, pluralName);
    }

    public void setResultsLayout(final RecordTypeResultsLayout resultsLayout) {
        set(RESULTS_LAYOUT, resultsLayout);
    }

    public void setUseViewPage(final boolean useViewPage) {
        set(USE_VIEW_PAGE, useViewPage);
    }
}
