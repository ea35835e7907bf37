/*
 * Lightweight view of a record type: nature, plural name, view page flag, results layout, field
 * column count and label wrapping, each stored under a static property constant. Unlike
 * RecordTypeDTO, it carries the nature, either USER or SYSTEM, and no display template. There is a
 * no-argument constructor and one that takes an id. RecordTypeWithMenuVO extends this class with a
 * menu flag.
 */
package org.alnovel.model.users.recordtypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;

/**
 * Value object for a record type.
 */
public class RecordTypeVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<RecordTypeNature, RecordTypeVO> NATURE = new BasicProperty<RecordTypeNature, RecordTypeVO>("nature", RecordTypeNature.class,
            RecordTypeVO.class);
    public static final BasicProperty<String, RecordTypeVO> PLURAL_NAME = new BasicProperty<String, RecordTypeVO>("pluralName", String.class, RecordTypeVO.class);
    public static final BasicProperty<Boolean, RecordTypeVO> USE_VIEW_PAGE = new BasicProperty<Boolean, RecordTypeVO>("useViewPage", Boolean.class,
            RecordTypeVO.class, false);
    public static final BasicProperty<RecordTypeResultsLayout, RecordTypeVO> RESULTS_LAYOUT = new BasicProperty<RecordTypeResultsLayout, RecordTypeVO>("resultsLayout",
            RecordTypeResultsLayout.class, RecordTypeVO.class);
    /**
     * Boxed Integer with an Integer getter and setter, so null is allowed here.
     */
    public static final BasicProperty<Integer, RecordTypeVO> FIELD_COLUMNS = new BasicProperty<Integer, RecordTypeVO>("fieldColumns", Integer.class, RecordTypeVO.class);
    public static final BasicProperty<Boolean, RecordTypeVO> NOWRAP_LABELS = new BasicProperty<Boolean, RecordTypeVO>("nowrapLabels", Boolean.class,
            RecordTypeVO.class, false);

    public RecordTypeVO() {
    }

    /**
     * Hands the id to the ConfigurationEntityVO constructor; no property of this class is set.
     */
    public RecordTypeVO(final Long id) {
        super(id);
    }

    /**
     * The class name, used to create instances of this class in the browser
     */
    public static final String CLASS_NAME = "org.alnovel.model.users.recordtypes.RecordTypeVO";

    public Integer getFieldColumns() {
        return get(FIELD_COLUMNS);
    }

    public RecordTypeNature getNature() {
        return get(NATURE);
    }

    public String getPluralName() {
        return get(PLURAL_NAME);
    }

    public RecordTypeResultsLayout getResultsLayout() {
        return get(RESULTS_LAYOUT);
    }

    /**
     * Unboxes the stored Boolean, so a null would throw NullPointerException.
     */
    public boolean isNowrapLabels() {
        return get(NOWRAP_LABELS);
    }

    public boolean isUseViewPage() {
        return get(USE_VIEW_PAGE);
    }

    public void setFieldColumns(final Integer fieldColumns) {
        set(FIELD_COLUMNS, fieldColumns);
    }

    public void setNature(final RecordTypeNature nature) {
        set(NATURE, nature);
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
