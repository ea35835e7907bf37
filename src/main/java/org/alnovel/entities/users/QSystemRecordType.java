/*
 * Provides typed Querydsl paths for SystemRecordType, exposing the RecordType properties plus the
 * systemProducts set. It does not extend QRecordType. Instead it wraps a QRecordType built over
 * the same type, metadata and inits, and copies that object's paths into its own final fields, so
 * both resolve to the same root variable. The constructor never builds the network association;
 * only the first network() call does.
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
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QSystemRecordType is a Querydsl query type for SystemRecordType
 */
public class QSystemRecordType extends EntityPathBase<SystemRecordType> {

    private static final long serialVersionUID = 1478933676L;

    /**
     * Default init settings for root instances, handed on to the wrapped QRecordType.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QSystemRecordType systemRecordType = new QSystemRecordType("systemRecordType");

    /**
     * Assigned in the constructor because building it needs the type, metadata and inits, which
     * field initializers can't reach.
     */
    public final QRecordType _super;

    //inherited
    public final StringPath description;

    //inherited
    public final StringPath displayTemplate;

    //inherited
    public final ext.java.lang.QInteger fieldColumns;

    //inherited
    public final ListPath<RecordCustomField, QRecordCustomField> fields;

    //inherited
    public final NumberPath<java.lang.Long> id;

    //inherited
    public final StringPath informationText;

    //inherited
    public final StringPath internalName;

    //inherited
    public final StringPath name;

    //inherited
    public final EnumPath<org.alnovel.model.users.recordtypes.RecordTypeNature> nature;

    /**
     * Separate from _super's network path and never set by the constructor, so it is null until
     * network() first runs, whatever the inits say.
     */
    protected org.alnovel.entities.system.QNetwork network;

    //inherited
    public final BooleanPath nowrapLabels;

    //inherited
    public final StringPath pluralName;

    //inherited
    public final EnumPath<org.alnovel.model.users.recordtypes.RecordTypeResultsLayout> resultsLayout;

    //inherited
    public final ListPath<RecordSection, QRecordSection> sections;

    //inherited
    public final ListPath<RecordTypeSharedRecordField, QRecordTypeSharedRecordField> sharedFields;

    /**
     * The only public property path not copied from _super; its initializer runs after super() has
     * set the metadata that createSet relies on.
     */
    public final SetPath<ProductSystemRecordType, QProductSystemRecordType> systemProducts = this.<ProductSystemRecordType, QProductSystemRecordType>createSet("systemProducts", ProductSystemRecordType.class, QProductSystemRecordType.class, PathInits.DIRECT2);

    //inherited
    public final BooleanPath useViewPage;

    //inherited
    public final ext.java.lang.QInteger version;

    public QSystemRecordType(String variable) {
        this(SystemRecordType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSystemRecordType(Path<? extends SystemRecordType> path) {
        // Reuses another path's type and metadata, so both refer to the same query element.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSystemRecordType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSystemRecordType(PathMetadata metadata, PathInits inits) {
        this(SystemRecordType.class, metadata, inits);
    }

    public QSystemRecordType(Class<? extends SystemRecordType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Giving _super the same metadata makes it an alias of this path rather than a child. For
        // example, under systemRecordType both render the name property as systemRecordType.name.
        this._super = new QRecordType(type, metadata, inits);
        // The copies must come after _super exists. They are the same path objects, so either
        // field yields identical expressions.
        this.description = _super.description;
        this.displayTemplate = _super.displayTemplate;
        this.fieldColumns = _super.fieldColumns;
        this.fields = _super.fields;
        this.id = _super.id;
        this.informationText = _super.informationText;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.nature = _super.nature;
        this.nowrapLabels = _super.nowrapLabels;
        this.pluralName = _super.pluralName;
        this.resultsLayout = _super.resultsLayout;
        this.sections = _super.sections;
        this.sharedFields = _super.sharedFields;
        this.useViewPage = _super.useViewPage;
        this.version = _super.version;
    }

    public org.alnovel.entities.system.QNetwork network() {
        // The first call creates the path under this instance with default init settings; later
        // calls return the cached object.
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

}
