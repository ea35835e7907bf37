/*
 * A Querydsl query type for AccountInformationSmsOperationConfiguration. All constructors lead to
 * the three-argument one. That constructor wraps a QWithPasswordSmsOperationConfiguration over the
 * same metadata and copies its inherited paths, such as id, name, aliases and usePassword, into
 * this object's fields. It may build the accountType association path eagerly, depending on the
 * inits passed in. Otherwise accountType() creates that path on first use. The channel
 * configuration path is always created lazily by channelConfiguration() and cached afterwards.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.banking.QUserAccountType;

/**
 * QAccountInformationSmsOperationConfiguration is a Querydsl query type for AccountInformationSmsOperationConfiguration
 */
public class QAccountInformationSmsOperationConfiguration extends EntityPathBase<AccountInformationSmsOperationConfiguration> {

    private static final long serialVersionUID = -282650922L;

    /**
     * Default inits for the String constructor. The Path and PathMetadata constructors narrow them
     * to their metadata with PathInits.getFor.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared ready-made instance whose root variable is named
     * accountInformationSmsOperationConfiguration.
     */
    public static final QAccountInformationSmsOperationConfiguration accountInformationSmsOperationConfiguration = new QAccountInformationSmsOperationConfiguration("accountInformationSmsOperationConfiguration");

    public final QWithPasswordSmsOperationConfiguration _super;

    protected QUserAccountType accountType;

    public final ListPath<String, StringPath> aliases;

    protected QSmsChannelConfiguration channelConfiguration;

    public final StringPath description;

    public final BooleanPath enabled;

    public final StringPath helpMessage;

    public final NumberPath<Long> id;

    public final StringPath internalName;

    public final StringPath name;

    public final BooleanPath usePassword;

    public final ext.java.lang.QInteger version;

    public QAccountInformationSmsOperationConfiguration(String variable) {
        this(AccountInformationSmsOperationConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAccountInformationSmsOperationConfiguration(Path<? extends AccountInformationSmsOperationConfiguration> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAccountInformationSmsOperationConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAccountInformationSmsOperationConfiguration(PathMetadata metadata, PathInits inits) {
        this(AccountInformationSmsOperationConfiguration.class, metadata, inits);
    }

    public QAccountInformationSmsOperationConfiguration(Class<? extends AccountInformationSmsOperationConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QWithPasswordSmsOperationConfiguration(type, metadata, inits);
        // Built eagerly only when inits marks accountType as initialized, and the nested inits are
        // passed on so deeper paths follow the same rule. If it is not marked, the field stays
        // null until accountType() is called.
        this.accountType = inits.isInitialized("accountType") ? new QUserAccountType(forProperty("accountType"), inits.get("accountType")) : null;
        this.aliases = _super.aliases;
        this.description = _super.description;
        this.enabled = _super.enabled;
        this.helpMessage = _super.helpMessage;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.usePassword = _super.usePassword;
        this.version = _super.version;
    }

    /**
     * Covers the case where the constructor left the field null. It is created once from the
     * accountType property without explicit inits and then reused.
     */
    public QUserAccountType accountType() {
        if (accountType == null) {
            accountType = new QUserAccountType(forProperty("accountType"));
        }
        return accountType;
    }

    public QSmsChannelConfiguration channelConfiguration() {
        // Never set by the constructor, so the first call creates the path and later calls return
        // the cached one.
        if (channelConfiguration == null) {
            channelConfiguration = new QSmsChannelConfiguration(forProperty("channelConfiguration"));
        }
        return channelConfiguration;
    }

}
