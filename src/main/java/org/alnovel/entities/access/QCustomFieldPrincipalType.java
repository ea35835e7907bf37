/*
 * Builds Querydsl paths for CustomFieldPrincipalType. Here _super is a separate QPrincipalType
 * built from the same type, metadata and inits rather than a wrapper around this. The inherited
 * paths, including channel configurations, nature and order, are copied from it, so they address
 * the same query variable. The customField and network references are held here rather than taken
 * from _super. Each is created in the constructor when the init spec includes it, or on the first
 * accessor call otherwise.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;
import org.alnovel.entities.users.QUserCustomField;

/**
 * QCustomFieldPrincipalType is a Querydsl query type for CustomFieldPrincipalType
 */
@SuppressWarnings("serial")
public class QCustomFieldPrincipalType extends EntityPathBase<CustomFieldPrincipalType> {

    private static final long serialVersionUID = 8434882678218134506L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path for queries, named customFieldPrincipalType.
     */
    public static final QCustomFieldPrincipalType customFieldPrincipalType = new QCustomFieldPrincipalType("customFieldPrincipalType");

    public final QPrincipalType _super;

    //inherited
    public final SetPath<org.alnovel.entities.system.ChannelConfiguration, org.alnovel.entities.system.QChannelConfiguration> channelConfigurations;

    protected QUserCustomField customField;

    //inherited
    public final StringPath description;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath internalName;

    //inherited
    public final StringPath name;

    //inherited
    public final EnumPath<org.alnovel.model.access.principaltypes.PrincipalTypeNature> nature;

    protected org.alnovel.entities.system.QNetwork network;

    //inherited
    public final ext.java.lang.QInteger order;

    //inherited
    public final ext.java.lang.QInteger version;

    public QCustomFieldPrincipalType(String variable) {
        this(CustomFieldPrincipalType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomFieldPrincipalType(Path<? extends CustomFieldPrincipalType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomFieldPrincipalType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomFieldPrincipalType(PathMetadata metadata, PathInits inits) {
        this(CustomFieldPrincipalType.class, metadata, inits);
    }

    public QCustomFieldPrincipalType(Class<? extends CustomFieldPrincipalType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passes the subtype class and the same inits, so the parent path resolves its own
        // references with this spec as well.
        this._super = new QPrincipalType(type, metadata, inits);
        // Copying makes customFieldPrincipalType.channelConfigurations and
        // _super.channelConfigurations the same object.
        this.channelConfigurations = _super.channelConfigurations;
        this.description = _super.description;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.nature = _super.nature;
        this.order = _super.order;
        this.version = _super.version;
        this.customField = inits.isInitialized("customField") ? new QUserCustomField(forProperty("customField"), inits.get("customField")) : null;
        // network is built here from this path rather than read from _super.
        this.network = inits.isInitialized("network") ? new org.alnovel.entities.system.QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    public QUserCustomField customField() {
        // Created once on the first call with default inits and reused after that.
        if (customField == null) {
            customField = new QUserCustomField(forProperty("customField"));
        }
        return customField;
    }

    public org.alnovel.entities.system.QNetwork network() {
        // Same lazy pattern as customField.
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

}
