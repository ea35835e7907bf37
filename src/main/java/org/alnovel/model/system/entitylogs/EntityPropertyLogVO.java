/*
 * Records one property's change as its name plus old and new values, linked through ENTITY_LOG to
 * the EntityLogVO entry it belongs to. Like EntityLogVO, every value sits behind the inherited get
 * and set keyed by the static descriptors. Several of these objects can share the same
 * EntityLogVO, one per changed property.
 */
package org.alnovel.model.system.entitylogs;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;

/**
 * A logged change of a property of an entity, with its old and new values.
 */
public class EntityPropertyLogVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<EntityLogVO, EntityPropertyLogVO> ENTITY_LOG = new BasicProperty<EntityLogVO, EntityPropertyLogVO>(
            "entityLog", EntityLogVO.class, EntityPropertyLogVO.class);
    public static final BasicProperty<String, EntityPropertyLogVO> NAME = new BasicProperty<String, EntityPropertyLogVO>(
            "name", String.class, EntityPropertyLogVO.class);
    /**
     * Old and new values are both Strings whatever the property's own type, so a number or date
     * change arrives here already as text; comparing them compares text, e.g. "10" and "10.0"
     * differ.
     */
    public static final BasicProperty<String, EntityPropertyLogVO> OLD_VALUE = new BasicProperty<String, EntityPropertyLogVO>(
            "oldValue", String.class, EntityPropertyLogVO.class);
    public static final BasicProperty<String, EntityPropertyLogVO> NEW_VALUE = new BasicProperty<String, EntityPropertyLogVO>(
            "newValue", String.class, EntityPropertyLogVO.class);

    public EntityPropertyLogVO() {
    }

    /**
     * Passes the id to EntityVO; the name, values and log link stay unset until their setters run.
     */
    public EntityPropertyLogVO(final Long id) {
        super(id);
    }

    public EntityLogVO getEntityLog() {
        return get(ENTITY_LOG);
    }

    public String getName() {
        return get(NAME);
    }

    public String getNewValue() {
        return get(NEW_VALUE);
    }

    public String getOldValue() {
        return get(OLD_VALUE);
    }

    public void setEntityLog(final EntityLogVO entityLog) {
        set(ENTITY_LOG, entityLog);
    }

    public void setName(final String name) {
        set(NAME, name);
    }

    public void setNewValue(final String newValue) {
        set(NEW_VALUE, newValue);
    }

    public void setOldValue(final String oldValue) {
        set(OLD_VALUE, oldValue);
    }
}
