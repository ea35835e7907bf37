/*
 * Querydsl query model for SystemRecord: instances are typed path trees that queries use to refer
 * to the entity's properties. Properties of the parent record type are copied from a QRecord
 * delegate built on the same type, metadata and inits, so they resolve against this path's alias.
 * The three references are built in the constructor when the PathInits include them, and otherwise
 * lazily by their accessors. Every public constructor ends in the three-argument one.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

/**
 * QSystemRecord is a Querydsl query type for SystemRecord
 */
@SuppressWarnings("serial")
public class QSystemRecord extends EntityPathBase<SystemRecord> {

    private static final long serialVersionUID = 8731123958127769803L;

    /**
     * Handed to root instances so that their reference paths are built up front.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QSystemRecord systemRecord = new QSystemRecord("systemRecord");

    public final QRecord _super;

    /**
     * May be null; read it through createdBy(), which fills it on demand.
     */
    protected QBasicUser createdBy;

    //inherited
    public final ext.java.util.QDate creationDate;

    //inherited
    public final SetPath<RecordCustomFieldValue, QRecordCustomFieldValue> customValues;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final ext.java.util.QDate lastModifiedDate;

    protected QBasicUser modifiedBy;

    protected QRecordType type;

    //inherited
    public final ext.java.lang.QInteger version;

    public QSystemRecord(String variable) {
        this(SystemRecord.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSystemRecord(Path<? extends SystemRecord> path) {
        // PathInits.getFor returns INITS for a root path and picks the init set itself for a
        // nested one.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSystemRecord(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSystemRecord(PathMetadata metadata, PathInits inits) {
        this(SystemRecord.class, metadata, inits);
    }

    public QSystemRecord(Class<? extends SystemRecord> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QRecord(type, metadata, inits);
        this.creationDate = _super.creationDate;
        this.customValues = _super.customValues;
        this.id = _super.id;
        this.lastModifiedDate = _super.lastModifiedDate;
        this.version = _super.version;
        // Built only when inits names the property, passing inits.get so that each nested level
        // gets its own, smaller init set.
        this.createdBy = inits.isInitialized("createdBy") ? new QBasicUser(forProperty("createdBy"), inits.get("createdBy")) : null;
        this.modifiedBy = inits.isInitialized("modifiedBy") ? new QBasicUser(forProperty("modifiedBy"), inits.get("modifiedBy")) : null;
        this.type = inits.isInitialized("type") ? new QRecordType(forProperty("type"), inits.get("type")) : null;
    }

    public QBasicUser createdBy() {
        // Built once with the single-argument constructor and cached, so repeat calls return the
        // same path object.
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

    public QRecordType type() {
        if (type == null) {
            type = new QRecordType(forProperty("type"));
        }
        return type;
    }

}
