/*
 * Query type for a script-driven SMS operation configuration. The common fields are not created
 * here. These are aliases, description, enabled, help message, id, internal name, log flag, name
 * and version. They are taken from a QCustomizableSmsOperationConfiguration built over the same
 * type, metadata and inits, so both objects address the same property paths. On top of those it
 * adds the operation execution mode, the script and its parameters. The channel configuration is
 * made only on demand, and script may be made eagerly or on demand.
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

import org.alnovel.model.system.smsoperationconfigurations.SmsOperationExecution;

/**
 * QCustomSmsOperationConfiguration is a Querydsl query type for CustomSmsOperationConfiguration
 */
public class QCustomSmsOperationConfiguration extends EntityPathBase<CustomSmsOperationConfiguration> {

    private static final long serialVersionUID = 1170622436L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCustomSmsOperationConfiguration customSmsOperationConfiguration = new QCustomSmsOperationConfiguration("customSmsOperationConfiguration");

    /**
     * Assigned in the constructor rather than by a field initialiser, because the parent view
     * needs the constructor's type, metadata and inits.
     */
    public final QCustomizableSmsOperationConfiguration _super;

    //inherited
    public final ListPath<String, StringPath> aliases;

    // inherited
    protected org.alnovel.entities.system.QSmsChannelConfiguration channelConfiguration;

    //inherited
    public final StringPath description;

    //inherited
    public final BooleanPath enabled;

    //inherited
    public final StringPath helpMessage;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath internalName;

    //inherited
    public final BooleanPath isLogPlainSms;

    //inherited
    public final StringPath name;

    public final EnumPath<SmsOperationExecution> operationExecution = createEnum("operationExecution", SmsOperationExecution.class);

    /**
     * Null unless the inits name script; use script() to be sure of a value.
     */
    protected QCustomScript script;

    public final StringPath scriptParameters = createString("scriptParameters");

    //inherited
    public final ext.java.lang.QInteger version;

    public QCustomSmsOperationConfiguration(String variable) {
        this(CustomSmsOperationConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomSmsOperationConfiguration(Path<? extends CustomSmsOperationConfiguration> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomSmsOperationConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomSmsOperationConfiguration(PathMetadata metadata, PathInits inits) {
        this(CustomSmsOperationConfiguration.class, metadata, inits);
    }

    public QCustomSmsOperationConfiguration(Class<? extends CustomSmsOperationConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must run before the copies below, since each later assignment reads a field of _super
        // and would throw NullPointerException if this line moved after them.
        this._super = new QCustomizableSmsOperationConfiguration(type, metadata, inits);
        this.aliases = _super.aliases;
        this.description = _super.description;
        this.enabled = _super.enabled;
        this.helpMessage = _super.helpMessage;
        this.id = _super.id;
        this.internalName = _super.internalName;
        // isLogPlainSms is created by the customizable parent itself, while that parent passes the
        // other fields along from its own parent view.
        this.isLogPlainSms = _super.isLogPlainSms;
        this.name = _super.name;
        // Script is decided from these inits, not taken from _super, because the customizable
        // parent has no script path.
        this.script = inits.isInitialized("script") ? new QCustomScript(forProperty("script"), inits.get("script")) : null;
        this.version = _super.version;
    }

    // Created on first access
    public org.alnovel.entities.system.QSmsChannelConfiguration channelConfiguration() {
        if (channelConfiguration == null) {
            // Built from forProperty on this object; since _super shares the same metadata, the
            // path addresses the same property either way.
            channelConfiguration = new org.alnovel.entities.system.QSmsChannelConfiguration(forProperty("channelConfiguration"));
        }
        return channelConfiguration;
    }

    // Created on first access when not initialized eagerly
    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
