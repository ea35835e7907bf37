/*
 * Query paths for RecordSection. The common configuration columns come from a
 * QConfigurationOrderableEntity built on this path, and fields and sharedFields are list paths
 * over the section's members. The recordType association is built by the constructor when the
 * inits name it, and otherwise on the first call of recordType().
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QRecordSection is a Querydsl query type for RecordSection
 */
public class QRecordSection extends EntityPathBase<RecordSection> {

    private static final long serialVersionUID = 1895511202L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QRecordSection recordSection = new QRecordSection("recordSection");

    /**
     * Must stay above the copied columns, which read it during field initialization. The copies
     * are the same objects _super holds, except order and version, which are new QInteger paths
     * built from _super's.
     */
    public final org.alnovel.entities.QConfigurationOrderableEntity _super = new org.alnovel.entities.QConfigurationOrderableEntity(this);

    // inherited
    public final StringPath description = _super.description;

    /**
     * Its elements are QRecordCustomField paths, whose section() leads back to this type, so a
     * query can walk the relation in both directions.
     */
    public final ListPath<RecordCustomField, QRecordCustomField> fields = this.<RecordCustomField, QRecordCustomField>createList("fields", RecordCustomField.class, QRecordCustomField.class, PathInits.DIRECT2);

    // inherited
    public final NumberPath<Long> id = _super.id;

    // inherited
    public final StringPath internalName = _super.internalName;

    // inherited
    public final StringPath name = _super.name;

    // inherited
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(_super.order);

    /**
     * Null unless it is set through the inits or by recordType().
     */
    protected QRecordType recordType;

    public final ListPath<RecordTypeSharedRecordField, QRecordTypeSharedRecordField> sharedFields =
            this.<RecordTypeSharedRecordField, QRecordTypeSharedRecordField>createList("sharedFields",
                    RecordTypeSharedRecordField.class, QRecordTypeSharedRecordField.class, PathInits.DIRECT2);

    // inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QRecordSection(String variable) {
        this(RecordSection.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRecordSection(Path<? extends RecordSection> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRecordSection(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRecordSection(PathMetadata metadata, PathInits inits) {
        this(RecordSection.class, metadata, inits);
    }

    public QRecordSection(Class<? extends RecordSection> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // When reached from QRecordCustomField's constructor, this receives the inits below
        // section, so whether recordType is built depends on how many DIRECT2 levels remain.
        this.recordType = inits.isInitialized("recordType") ? new QRecordType(forProperty("recordType"), inits.get("recordType")) : null;
    }

    /**
     * Caches the path built on the first call, so later calls return the same instance.
     */
    public QRecordType recordType() {
        if(recordType == null)
            recordType = new QRecordType(forProperty("recordType"));

        return recordType;
    }

}
