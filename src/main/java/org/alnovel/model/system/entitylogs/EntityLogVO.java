/*
 * Holds one entity log entry as a value object whose data lives behind the inherited get and set
 * calls, each keyed by one of the static BasicProperty descriptors below. Every descriptor pairs a
 * property name string with its value class and this class, and each getter and setter reads or
 * writes exactly one descriptor. A descriptor, its getter and its setter therefore stay in step
 * only by using the same constant. EntityPropertyLogVO points at an instance through its
 * ENTITY_LOG property, which ties one entry to the individual property changes recorded under it.
 */
package org.alnovel.model.system.entitylogs;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * A log of changes made to an entity: when, by whom and through which channel.
 */
public class EntityLogVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DateTime, EntityLogVO> DATE = new BasicProperty<DateTime, EntityLogVO>(
            "date", DateTime.class, EntityLogVO.class);
    public static final BasicProperty<EntityLogType, EntityLogVO> TYPE = new BasicProperty<EntityLogType, EntityLogVO>(
            "type", EntityLogType.class, EntityLogVO.class);
    public static final BasicProperty<EntityLogEvent, EntityLogVO> EVENT = new BasicProperty<EntityLogEvent, EntityLogVO>(
            "event", EntityLogEvent.class, EntityLogVO.class);
    /**
     * The acting user is held as a BasicUserVO object rather than a bare id, so reading getBy
     * gives the user's summary value directly.
     */
    public static final BasicProperty<BasicUserVO, EntityLogVO> BY = new BasicProperty<BasicUserVO, EntityLogVO>(
            "by", BasicUserVO.class, EntityLogVO.class);
    public static final BasicProperty<String, EntityLogVO> CHANNEL = new BasicProperty<String, EntityLogVO>(
            "channel", String.class, EntityLogVO.class);
    public static final BasicProperty<String, EntityLogVO> REMOTE_ADDRESS = new BasicProperty<String, EntityLogVO>(
            "remoteAddress", String.class, EntityLogVO.class);
    public static final BasicProperty<String, EntityLogVO> NAME = new BasicProperty<String, EntityLogVO>("name", String.class, EntityLogVO.class);

    public EntityLogVO() {
    }

    /**
     * Hands the id to EntityVO; every other property stays unset until its setter runs, so the
     * getters return whatever get yields for an unset descriptor.
     */
    public EntityLogVO(final Long id) {
        super(id);
    }

    public BasicUserVO getBy() {
        return get(BY);
    }

    public String getChannel() {
        return get(CHANNEL);
    }

    public DateTime getDate() {
        return get(DATE);
    }

    public EntityLogEvent getEvent() {
        return get(EVENT);
    }

    public String getName() {
        return get(NAME);
    }

    public String getRemoteAddress() {
        return get(REMOTE_ADDRESS);
    }

    public EntityLogType getType() {
        return get(TYPE);
    }

    public void setBy(final BasicUserVO by) {
        set(BY, by);
    }

    public void setChannel(final String channel) {
        set(CHANNEL, channel);
    }

    public void setDate(final DateTime date) {
        set(DATE, date);
    }

    public void setEvent(final EntityLogEvent event) {
        set(EVENT, event);
    }

    public void setName(final String name) {
        set(NAME, name);
    }

    public void setRemoteAddress(final String remoteAddress) {
        set(REMOTE_ADDRESS, remoteAddress);
    }

    public void setType(final EntityLogType type) {
        set(TYPE, type);
    }
}
