/*
 * Collects the filters for searching logged property changes: which entity, which log type,
 * free-text keywords and a date period. Each filter is stored through the inherited get and set of
 * QueryParameters under its static descriptor, and a filter is simply left unset when setters are
 * not called. The type filter uses the same EntityLogType as EntityLogVO.TYPE, so a type read from
 * a log entry can be passed straight to setType.
 */
package org.alnovel.model.system.entitylogs;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Query for the logged changes of an entity's properties.
 */
public class EntityPropertyLogQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * The entity filter is a boxed Long, so it can hold null as well as an id.
     */
    public static final BasicProperty<Long, EntityPropertyLogQuery> ENTITY_ID = new BasicProperty<Long, EntityPropertyLogQuery>(
            "entityId", Long.class, EntityPropertyLogQuery.class);
    public static final BasicProperty<EntityLogType, EntityPropertyLogQuery> TYPE = new BasicProperty<EntityLogType, EntityPropertyLogQuery>(
            "type", EntityLogType.class, EntityPropertyLogQuery.class);
    public static final BasicProperty<String, EntityPropertyLogQuery> KEYWORDS = new BasicProperty<String, EntityPropertyLogQuery>(
            "keywords", String.class, EntityPropertyLogQuery.class);
    public static final BasicProperty<DatePeriodDTO, EntityPropertyLogQuery> PERIOD = new BasicProperty<DatePeriodDTO, EntityPropertyLogQuery>(
            "period", DatePeriodDTO.class, EntityPropertyLogQuery.class);

    public Long getEntityId() {
        return get(ENTITY_ID);
    }

    public String getKeywords() {
        return get(KEYWORDS);
    }

    public DatePeriodDTO getPeriod() {
        return get(PERIOD);
    }

    public EntityLogType getType() {
        return get(TYPE);
    }

    public void setEntityId(final Long entityId) {
        set(ENTITY_ID, entityId);
    }

    public void setKeywords(final String keywords) {
        set(KEYWORDS, keywords);
    }

    public void setPeriod(final DatePeriodDTO period) {
        set(PERIOD, period);
    }

    public void setType(final EntityLogType type) {
        set(TYPE, type);
    }
}
