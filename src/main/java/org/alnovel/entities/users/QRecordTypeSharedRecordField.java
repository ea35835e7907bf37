/*
 * Provides Querydsl paths for RecordTypeSharedRecordField: the order number and the recordField,
 * recordType and section references. Unlike the neighbouring types, its _super is built from this
 * object itself, and only id is taken from it. As a result, no version path is exposed. The three
 * references are created in the constructor when the inits name them. Otherwise each accessor
 * builds its path on first call and keeps it in the protected field.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import org.alnovel.entities.QNetworkedEntity;

/**
 * QRecordTypeSharedRecordField is a Querydsl query type for RecordTypeSharedRecordField
 */
@SuppressWarnings("serial")
public class QRecordTypeSharedRecordField extends EntityPathBase<RecordTypeSharedRecordField> {

    private static final long serialVersionUID = -3384163229710560050L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QRecordTypeSharedRecordField recordTypeSharedRecordField = new QRecordTypeSharedRecordField("recordTypeSharedRecordField");

    public final QNetworkedEntity _super;

    //inherited
    public final NumberPath<Long> id;

    /**
     * Integer path for the order property, built straight from forProperty; available from
     * construction without any accessor.
     */
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    protected QRecordCustomField recordField;

    protected QRecordType recordType;

    protected QRecordSection section;

    public QRecordTypeSharedRecordField(String variable) {
        this(RecordTypeSharedRecordField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRecordTypeSharedRecordField(Path<? extends RecordTypeSharedRecordField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRecordTypeSharedRecordField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRecordTypeSharedRecordField(PathMetadata metadata, PathInits inits) {
        this(RecordTypeSharedRecordField.class, metadata, inits);
    }

    public QRecordTypeSharedRecordField(Class<? extends RecordTypeSharedRecordField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The supertype path is constructed from this object, not from type, metadata and inits,
        // and only its id is copied here.
        this._super = new QNetworkedEntity(this);
        this.id = _super.id;
        this.recordField = inits.isInitialized("recordField") ? new QRecordCustomField(forProperty("recordField"), inits.get("recordField")) : null;
        this.recordType = inits.isInitialized("recordType") ? new QRecordType(forProperty("recordType"), inits.get("recordType")) : null;
        // Each of the three references gets its own sub-inits from inits.get when covered;
        // otherwise it stays null until its accessor runs.
        this.section = inits.isInitialized("section") ? new QRecordSection(forProperty("section"), inits.get("section")) : null;
    }

    public QRecordCustomField recordField() {
        if (recordField == null) {
            recordField = new QRecordCustomField(forProperty("recordField"));
        }
        return recordField;
    }

    public QRecordType recordType() {
        if (recordType == null) {
            recordType = new QRecordType(forProperty("recordType"));
        }
        return recordType;
    }

    /**
     * Creates the section path from its property name on first use and returns the stored path on
     * later calls.
     */
    public QRecordSection section() {
        if (section == null) {
            section = new QRecordSection(forProperty("section"));
        }
        return section;
    }

}
