/*
 * Carries the criteria of a record search on top of the inherited query parameters: the record
 * type, free-text keywords, a date period, the creating user, and a set of custom field values to
 * match. Each criterion is stored under its own property key. SystemRecordQuery extends this class
 * without adding criteria.
 */
package org.alnovel.model.users.records;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Query parameters for searching records.
 */
public class RecordQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<RecordTypeVO, RecordQuery> TYPE = new BasicProperty<RecordTypeVO, RecordQuery>("type", RecordTypeVO.class, RecordQuery.class);
    public static final BasicProperty<String, RecordQuery> KEYWORDS = new BasicProperty<String, RecordQuery>("keywords", String.class, RecordQuery.class);
    /**
     * A single DatePeriodDTO rather than two separate dates, so the start and end of the range
     * travel together.
     */
    public static final BasicProperty<DatePeriodDTO, RecordQuery> DATE_PERIOD = new BasicProperty<DatePeriodDTO, RecordQuery>("datePeriod", DatePeriodDTO.class,
            RecordQuery.class);
    public static final BasicProperty<UserVO, RecordQuery> CREATED_BY = new BasicProperty<UserVO, RecordQuery>("createdBy", UserVO.class, RecordQuery.class);
    /**
     * A SetProperty rather than a list, so the custom field criteria carry no guaranteed order and
     * a value equal to one already present is not held twice.
     */
    public static final SetProperty<CustomFieldValueForSearchDTO, RecordQuery> CUSTOM_VALUES = new SetProperty<CustomFieldValueForSearchDTO, RecordQuery>("customValues",
            CustomFieldValueForSearchDTO.class, RecordQuery.class);

    public UserVO getCreatedBy() {
        return get(CREATED_BY);
    }

    public Set<CustomFieldValueForSearchDTO> getCustomValues() {
        return get(CUSTOM_VALUES);
    }

    public DatePeriodDTO getDatePeriod() {
        return get(DATE_PERIOD);
    }

    public String getKeywords() {
        return get(KEYWORDS);
    }

    public RecordTypeVO getType() {
        return get(TYPE);
    }

    public void setCreatedBy(final UserVO createdBy) {
        set(CREATED_BY, createdBy);
    }

    public void setCustomValues(final Set<CustomFieldValueForSearchDTO> customValues) {
        set(CUSTOM_VALUES, customValues);
    }

    public void setDatePeriod(final DatePeriodDTO datePeriod) {
        set(DATE_PERIOD, datePeriod);
    }

    public void setKeywords(final String keywords) {
        set(KEYWORDS, keywords);
    }

    public void setType(final RecordTypeVO type) {
        set(TYPE, type);
    }
}
