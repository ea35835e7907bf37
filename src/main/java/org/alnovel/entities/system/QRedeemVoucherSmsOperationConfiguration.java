/*
 * Exposes the queryable properties of RedeemVoucherSmsOperationConfiguration as typed Querydsl
 * paths. Every constructor leads to the one taking type, metadata and inits. That constructor
 * builds a parent QBuiltinSmsOperationConfiguration on the same arguments and copies its paths
 * into the fields marked inherited. The nature path is created by this class, and the channel
 * configuration path is built only when channelConfiguration() is first called.
 */
package org.alnovel.entities.system;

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

import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;

/**
 * QRedeemVoucherSmsOperationConfiguration is a Querydsl query type for RedeemVoucherSmsOperationConfiguration
 */
public class QRedeemVoucherSmsOperationConfiguration extends EntityPathBase<RedeemVoucherSmsOperationConfiguration> {

    private static final long serialVersionUID = -1233147191L;

    /**
     * Spec used when the caller gives none; the Path and PathMetadata constructors pass it to
     * PathInits.getFor along with the metadata.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared instance whose paths render under the variable
     * redeemVoucherSmsOperationConfiguration.
     */
    public static final QRedeemVoucherSmsOperationConfiguration redeemVoucherSmsOperationConfiguration = new QRedeemVoucherSmsOperationConfiguration("redeemVoucherSmsOperationConfiguration");

    /**
     * Parent query object on the same metadata; the inherited fields are its path objects, so a
     * condition built from either field renders the same.
     */
    public final QBuiltinSmsOperationConfiguration _super;

    // inherited
    public final ListPath<String, StringPath> aliases;

    /**
     * The constructor never sets this; it stays null until channelConfiguration() runs.
     */
    protected QSmsChannelConfiguration channelConfiguration;

    // inherited
    public final StringPath description;

    // inherited
    public final BooleanPath enabled;

    // inherited
    public final StringPath helpMessage;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath internalName;

    // inherited
    public final StringPath name;

    /**
     * An enum path owned by this class and created as a field initializer, so it is ready by the
     * time the constructor body runs.
     */
    public final EnumPath<SmsOperationConfigurationNature> nature = createEnum("nature", SmsOperationConfigurationNature.class);

    // inherited
    public final ext.java.lang.QInteger version;

    public QRedeemVoucherSmsOperationConfiguration(String variable) {
        this(RedeemVoucherSmsOperationConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRedeemVoucherSmsOperationConfiguration(Path<? extends RedeemVoucherSmsOperationConfiguration> path) {
        // Takes type and metadata from an existing path, so an alias yields paths under its own
        // root.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRedeemVoucherSmsOperationConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRedeemVoucherSmsOperationConfiguration(PathMetadata metadata, PathInits inits) {
        this(RedeemVoucherSmsOperationConfiguration.class, metadata, inits);
    }

    public QRedeemVoucherSmsOperationConfiguration(Class<? extends RedeemVoucherSmsOperationConfiguration> type, PathMetadata metadata, PathInits inits) {
        // Sets up the base path, which forProperty relies on later.
        super(type, metadata, inits);
        // Built before the copies that read its fields.
        this._super = new QBuiltinSmsOperationConfiguration(type, metadata, inits);
        this.aliases = _super.aliases;
        this.description = _super.description;
        this.enabled = _super.enabled;
        this.helpMessage = _super.helpMessage;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.version = _super.version;
    }

    public QSmsChannelConfiguration channelConfiguration() {
        // The first call builds the path for property channelConfiguration under this root and
        // caches it; later calls return that object.
        if (channelConfiguration == null) {
            channelConfiguration = new QSmsChannelConfiguration(forProperty("channelConfiguration"));
        }
        return channelConfiguration;
    }

}
