/*
 * Maps each LinkedEntityType to three counterparts: the entity class, the LinkedEntityVO subclass,
 * and the property that holds that VO. A static initializer fills three bidirectional maps and
 * then checks that every enum constant has an entry in each. So a constant added without a mapping
 * makes class initialization fail with IllegalStateException instead of causing a null lookup
 * later. The static getters are plain forward lookups into these maps.
 */
package org.alnovel.entities.system;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.User;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.model.system.fields.LinkedAdVO;
import org.alnovel.model.system.fields.LinkedEntityType;
import org.alnovel.model.system.fields.LinkedEntityVO;
import org.alnovel.model.system.fields.LinkedRecordVO;
import org.alnovel.model.system.fields.LinkedTransactionVO;
import org.alnovel.model.system.fields.LinkedTransferVO;
import org.alnovel.model.system.fields.LinkedUserVO;

/**
 * Mappings between {@link LinkedEntityType} and entities
 */
public class LinkedEntityTypeMapping {

    /**
     * Each value also maps back to one key; putting a value already present removes its earlier
     * key, so two types sharing one class would leave one type unmapped and trip the check below.
     */
    private static final BidiMap<LinkedEntityType, Class<? extends SimpleEntity>> ENTITY;
    private static final BidiMap<LinkedEntityType, Class<? extends LinkedEntityVO>> LINKED;
    private static final BidiMap<LinkedEntityType, Property<? extends Bean, ? extends LinkedEntityVO>> LINKED_PROP;

    static {
        ENTITY = new DualHashBidiMap<LinkedEntityType, Class<? extends SimpleEntity>>();
        ENTITY.put(LinkedEntityType.USER, User.class);
        ENTITY.put(LinkedEntityType.TRANSACTION, Transaction.class);
        ENTITY.put(LinkedEntityType.TRANSFER, Transfer.class);
        ENTITY.put(LinkedEntityType.RECORD, Record.class);
        ENTITY.put(LinkedEntityType.ADVERTISEMENT, BasicAd.class);
        // Example: a new constant with no put here throws "No entity type mapping for" plus the
        // constant's name, and the first use of this class fails to initialize.
        for (final LinkedEntityType entityType : LinkedEntityType.values()) {
            if (!ENTITY.containsKey(entityType)) {
                throw new IllegalStateException("No entity type mapping for " + entityType);
            }
        }

        LINKED = new DualHashBidiMap<LinkedEntityType, Class<? extends LinkedEntityVO>>();
        LINKED.put(LinkedEntityType.USER, LinkedUserVO.class);
        LINKED.put(LinkedEntityType.TRANSACTION, LinkedTransactionVO.class);
        LINKED.put(LinkedEntityType.TRANSFER, LinkedTransferVO.class);
        LINKED.put(LinkedEntityType.RECORD, LinkedRecordVO.class);
        LINKED.put(LinkedEntityType.ADVERTISEMENT, LinkedAdVO.class);
        for (final LinkedEntityType entityType : LinkedEntityType.values()) {
            if (!LINKED.containsKey(entityType)) {
                throw new IllegalStateException("No LinkedEntityVO subclass mapping for " + entityType);
            }
        }

        // The values are property constants of the VO classes, so each type is tied to the single
        // property carrying its linked VO.
        LINKED_PROP = new DualHashBidiMap<LinkedEntityType, Property<? extends Bean, ? extends LinkedEntityVO>>();
        LINKED_PROP.put(LinkedEntityType.USER, LinkedUserVO.USER);
        LINKED_PROP.put(LinkedEntityType.TRANSACTION, LinkedTransactionVO.TRANSACTION);
        LINKED_PROP.put(LinkedEntityType.TRANSFER, LinkedTransferVO.TRANSFER);
        LINKED_PROP.put(LinkedEntityType.RECORD, LinkedRecordVO.RECORD);
        LINKED_PROP.put(LinkedEntityType.ADVERTISEMENT, LinkedAdVO.AD);
        for (final LinkedEntityType entityType : LinkedEntityType.values()) {
            if (!LINKED_PROP.containsKey(entityType)) {
                throw new IllegalStateException("No LinkedEntityVO property mapping for " + entityType);
            }
        }
    }

    /**
     * Never returns null for a non-null type, since the initializer verified every constant; the
     * two other getters rely on the same checks.
     */
    public static Class<? extends SimpleEntity> getEntityType(final LinkedEntityType type) {
        return ENTITY.get(type);
    }

    public static Property<? extends Bean, ? extends LinkedEntityVO> getLinkedEntityVOProperty(final LinkedEntityType type) {
        return LINKED_PROP.get(type);
    }

    public static Class<? extends LinkedEntityVO> getLinkedEntityVOType(final LinkedEntityType type) {
        return LINKED.get(type);
    }

}
