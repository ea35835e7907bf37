/*
 * Query paths for the UserRecordType entity, used to build type-safe Querydsl expressions over it.
 * Every constructor ends in the three-argument one. That constructor builds a QRecordType over the
 * same metadata and copies its paths into the inherited fields, so both objects hand out identical
 * path instances. The own paths myProducts, showInMenu and userProducts are created as fields
 * initialize. The network path is not created up front; it is built on the first call to
 * network().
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

import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.recordtypes.RecordTypeResultsLayout;

/**
 * QUserRecordType is a Querydsl query type for UserRecordType
 */
public class QUserRecordType extends EntityPathBase<UserRecordType> {

    private static final long serialVersionUID = -535447608L;

    /**
     * Default initialization passed by the variable constructor; the path and metadata
     * constructors derive their inits from it through PathInits.getFor.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared default instance whose query variable is named "userRecordType".
     */
    public static final QUserRecordType userRecordType = new QUserRecordType("userRecordType");

    /**
     * Built over the same metadata as this object, so a path read through _super and the same path
     * read here stand for one property.
     */
    public final QRecordType _super;

    // inherited
    public final StringPath description;

    // inherited
    public final StringPath displayTemplate;

    // inherited
    public final ext.java.lang.QInteger fieldColumns;

    // inherited
    public final ListPath<RecordCustomField, QRecordCustomField> fields;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath internalName;

    /**
     * Element paths of this set are created with DIRECT2 inits, so nested associations of
     * ProductMyRecordType are ready to use.
     */
    public final SetPath<ProductMyRecordType, QProductMyRecordType> myProducts = this.<ProductMyRecordType, QProductMyRecordType>createSet("myProducts", ProductMyRecordType.class, QProductMyRecordType.class, PathInits.DIRECT2);

    // inherited
    public final StringPath name;

    // inherited
    public final EnumPath<RecordTypeNature> nature;

    /**
     * Stays null until network() is called, because no constructor assigns it.
     */
    protected QNetwork network;

    // inherited
    public final BooleanPath nowrapLabels;

    // inherited
    public final StringPath pluralName;

    // inherited
    public final EnumPath<RecordTypeResultsLayout> resultsLayout;

    // inherited
    public final ListPath<RecordSection, QRecordSection> sections;

    // inherited
    public final ListPath<RecordTypeSharedRecordField, QRecordTypeSharedRecordField> sharedFields;

    public final BooleanPath showInMenu = createBoolean("showInMenu");

    public final SetPath<ProductUserRecordType, QProductUserRecordType> userProducts = this.<ProductUserRecordType, QProductUserRecordType>createSet("userProducts", ProductUserRecordType.class, QProductUserRecordType.class, PathInits.DIRECT2);

    // inherited
    public final BooleanPath useViewPage;

    // inherited
    public final ext.java.lang.QInteger version;

    public QUserRecordType(String variable) {
        this(UserRecordType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserRecordType(Path<? extends UserRecordType> path) {
        // Reuses the type and metadata of an existing path, which keeps any subtype of
        // UserRecordType that the path carries.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserRecordType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserRecordType(PathMetadata metadata, PathInits inits) {
        this(UserRecordType.class, metadata, inits);
    }

    /**
     * _super must be created before the copies below, because each inherited final field is read
     * from it.
     */
    public QUserRecordType(Class<? extends UserRecordType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QRecordType(type, metadata, inits);
        this.description = _super.description;
        this.displayTemplate = _super.displayTemplate;
        this.fieldColumns = _super.fieldColumns;
        this.fields = _super.fields;
        this.id = _super.id;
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

    /**
     * Creates the QNetwork for the "network" property on the first call and returns that same
     * instance on every later call.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
