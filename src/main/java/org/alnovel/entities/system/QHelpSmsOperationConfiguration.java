/*
 * Provides typed query paths for the help SMS operation configuration. It mirrors the aliases
 * list, help message and shared configuration columns from a parallel
 * QCustomizableSmsOperationConfiguration view built on the same type, metadata and inits. Because
 * of that, a filter on name or enabled here targets the same query variable as the view. Only
 * nature is created directly on this path. The channel configuration reference is not set by the
 * constructor, and its accessor builds it lazily.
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

public class QHelpSmsOperationConfiguration extends EntityPathBase<HelpSmsOperationConfiguration> {

    private static final long serialVersionUID = -286966444L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QHelpSmsOperationConfiguration helpSmsOperationConfiguration = new QHelpSmsOperationConfiguration("helpSmsOperationConfiguration");

    /**
     * The view is assigned in the constructor, using the exact type and metadata this path
     * receives; every mirrored field below reads from it.
     */
    public final QCustomizableSmsOperationConfiguration _super;

    /**
     * This list path comes from the view, so alias elements are queried as string paths through
     * that same node.
     */
    public final ListPath<String, StringPath> aliases;

    protected QSmsChannelConfiguration channelConfiguration;

    // inherited
    public final StringPath description;

    // inherited
    public final BooleanPath enabled;

    /**
     * helpMessage is copied from the view together with the other fields, so it shares the view's
     * path object.
     */
    public final StringPath helpMessage;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath internalName;

    // inherited
    public final BooleanPath isLogPlainSms;

    // inherited
    public final StringPath name;

    /**
     * nature is created on this path itself rather than copied, so it is ready before the
     * constructor body runs.
     */
    public final EnumPath<org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature> nature = createEnum("nature", org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature.class);

    // inherited
    public final ext.java.lang.QInteger version;

    public QHelpSmsOperationConfiguration(String variable) {
        this(HelpSmsOperationConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QHelpSmsOperationConfiguration(Path<? extends HelpSmsOperationConfiguration> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QHelpSmsOperationConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QHelpSmsOperationConfiguration(PathMetadata metadata, PathInits inits) {
        this(HelpSmsOperationConfiguration.class, metadata, inits);
    }

    public QHelpSmsOperationConfiguration(Class<? extends HelpSmsOperationConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // This view must be built before the nine assignments that read from it; if it came later,
        // those final fields would be copied as null.
        this._super = new QCustomizableSmsOperationConfiguration(type, metadata, inits);
        this.aliases = _super.aliases;
        this.description = _super.description;
        this.enabled = _super.enabled;
        this.helpMessage = _super.helpMessage;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.isLogPlainSms = _super.isLogPlainSms;
        this.name = _super.name;
        this.version = _super.version;
    }

    /**
     * The constructor never sets this field, so the first call creates the path without nested
     * inits and caches it, and later calls return the same object.
     */
    public QSmsChannelConfiguration channelConfiguration() {
        if (channelConfiguration == null) {
            channelConfiguration = new QSmsChannelConfiguration(forProperty("channelConfiguration"));
        }
        return channelConfiguration;
    }

}
