/*
 * Provides Querydsl paths for Record. They cover the creationDate and lastModifiedDate dates, the
 * customValues set, the createdBy and modifiedBy users and the type reference. id and version are
 * taken from a QBaseEntity built over the same metadata. The date and set paths exist from field
 * initialisation. The three reference paths are built in the constructor only when the inits ask
 * for them. Otherwise createdBy(), modifiedBy() and type() create them on demand and store them.
 * Repeated calls then return the same object.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import org.alnovel.entities.QBaseEntity;

/**
 * QRecord is a Querydsl query type for Record
 */
@SuppressWarnings("serial")
public class QRecord extends EntityPathBase<Record> {

    private static final long serialVersionUID = -2356852179243358724L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QRecord record = new QRecord("record");

    public final QBaseEntity _super;

    protected QBasicUser createdBy;

    /**
     * Date path made directly from the property path instead of a create helper; it is set when
     * the object is built, so it needs no accessor.
     */
    public final ext.java.util.QDate creationDate = new ext.java.util.QDate(forProperty("creationDate"));

    /**
     * Set-valued path over RecordCustomFieldValue; its any() gives a QRecordCustomFieldValue for
     * filtering records by their custom values, created with DIRECT2 inits.
     */
    public final SetPath<RecordCustomFieldValue, QRecordCustomFieldValue> customValues = this.<RecordCustomFieldValue, QRecordCustomFieldValue>createSet("customValues", RecordCustomFieldValue.class, QRecordCustomFieldValue.class, PathInits.DIRECT2);

    //inherited
    public final NumberPath<Long> id;

    public final ext.java.util.QDate lastModifiedDate = new ext.java.util.QDate(forProperty("lastModifiedDate"));

    protected QBasicUser modifiedBy;

    protected QRecordType type;

    //inherited
    public final ext.java.lang.QInteger version;

    public QRecord(String variable) {
        this(Record.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRecord(Path<? extends Record> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRecord(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRecord(PathMetadata metadata, PathInits inits) {
        this(Record.class, metadata, inits);
    }

    public QRecord(Class<? extends Record> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseEntity(type, metadata, inits);
        this.id = _super.id;
        this.version = _super.version;
        this.createdBy = inits.isInitialized("createdBy") ? new QBasicUser(forProperty("createdBy"), inits.get("createdBy")) : null;
        // createdBy and modifiedBy share the QBasicUser type but use different property names, so
        // a query can join or filter the two users independently.
        this.modifiedBy = inits.isInitialized("modifiedBy") ? new QBasicUser(forProperty("modifiedBy"), inits.get("modifiedBy")) : null;
        this.type = inits.isInitialized("type") ? new QRecordType(forProperty("type"), inits.get("type")) : null;
    }

    public QBasicUser createdBy() {
        if (createdBy == null) {
            createdBy = new QBasicUser(forProperty("createdBy"));
        }
        return createdBy;
    }

    public QBasicUser modifiedBy() {
        if (modifiedBy == null) {
            modifiedBy = new QBasicUser(forProperty("modifiedBy"));
        }
        return modifiedBy;
    }

    /**
     * Returns the type path, creating it from the property name on first call when the constructor
     * left it null.
     */
    public QRecordType type() {
        if (type == null) {
            type = new QRecordType(forProperty("type"));
        }
        return type;
    }

}
