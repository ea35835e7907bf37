/*
 * Provides typed Querydsl paths for RecordType entities, which queries use to refer to its
 * properties in predicates and projections. Each own path is created from this path's metadata
 * plus the property name. Paths shared with configuration entities come from a
 * QConfigurationEntity built with this as parent, so they resolve under the same root. The network
 * association is built in the constructor only when the init settings ask for it; otherwise
 * network() builds it on first use.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QConfigurationEntity;

/**
 * QRecordType is a Querydsl query type for RecordType
 */
public class QRecordType extends EntityPathBase<RecordType> {

    private static final long serialVersionUID = -1487144291L;

    /**
     * Default depth of eager association set-up for root instances; it decides whether the
     * constructor fills in network.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance whose variable name recordType is the alias used by queries that start
     * from it.
     */
    public static final QRecordType recordType = new QRecordType("recordType");

    /**
     * Passing this as parent makes the inherited paths below share this instance's root rather
     * than a separate one.
     */
    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    //inherited
    public final StringPath description = _super.description;

    public final StringPath displayTemplate = createString("displayTemplate");

    public final ext.java.lang.QInteger fieldColumns = new ext.java.lang.QInteger(forProperty("fieldColumns"));

    public final ListPath<RecordCustomField, QRecordCustomField> fields = this.<RecordCustomField, QRecordCustomField>createList("fields", RecordCustomField.class, QRecordCustomField.class, PathInits.DIRECT2);

    //inherited
    public final NumberPath<java.lang.Long> id = _super.id;

    public final StringPath informationText = createString("informationText");

    //inherited
    public final StringPath internalName = _super.internalName;

    //inherited
    public final StringPath name = _super.name;

    public final EnumPath<org.alnovel.model.users.recordtypes.RecordTypeNature> nature = createEnum("nature", org.alnovel.model.users.recordtypes.RecordTypeNature.class);

    /**
     * Not final: it stays null when the constructor skips it, and network() then fills it in.
     */
    protected org.alnovel.entities.system.QNetwork network;

    public final BooleanPath nowrapLabels = createBoolean("nowrapLabels");

    public final StringPath pluralName = createString("pluralName");

    public final EnumPath<org.alnovel.model.users.recordtypes.RecordTypeResultsLayout> resultsLayout = createEnum("resultsLayout", org.alnovel.model.users.recordtypes.RecordTypeResultsLayout.class);

    public final ListPath<RecordSection, QRecordSection> sections = this.<RecordSection, QRecordSection>createList("sections", RecordSection.class, QRecordSection.class, PathInits.DIRECT2);

    public final ListPath<RecordTypeSharedRecordField, QRecordTypeSharedRecordField> sharedFields = this.<RecordTypeSharedRecordField, QRecordTypeSharedRecordField>createList("sharedFields", RecordTypeSharedRecordField.class, QRecordTypeSharedRecordField.class, PathInits.DIRECT2);

    public final BooleanPath useViewPage = createBoolean("useViewPage");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    /**
     * The given variable becomes the root alias, combined with the default INITS.
     */
    public QRecordType(String variable) {
        this(RecordType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRecordType(Path<? extends RecordType> path) {
        // Reuses another path's type and metadata, so the new instance refers to the same query
        // element; PathInits.getFor picks the init settings from that metadata, with INITS as the
        // default.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRecordType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRecordType(PathMetadata metadata, PathInits inits) {
        this(RecordType.class, metadata, inits);
    }

    public QRecordType(Class<? extends RecordType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built here only when inits reports network as initialized, passing inits.get("network")
        // down so nested paths follow the same settings; otherwise left null.
        this.network = inits.isInitialized("network") ? new org.alnovel.entities.system.QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    public org.alnovel.entities.system.QNetwork network() {
        // Lazy fallback: the first call creates the path with default init settings, and later
        // calls return the same object.
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

}
