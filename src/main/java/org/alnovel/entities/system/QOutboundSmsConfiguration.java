/*
 * Querydsl path model for the OutboundSmsConfiguration component: typed paths for its gateway
 * settings (URL, credentials, headers, body, encoding, request type, message limits and flags)
 * plus a nested script association. As a BeanPath it is reached through an owner rather than
 * serving as an entity root. The script path is built in the constructor when the PathInits enable
 * it, and otherwise by script() on first use.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.model.system.configurations.SmsRequestType;

/**
 * QOutboundSmsConfiguration is a Querydsl query type for OutboundSmsConfiguration
 */
public class QOutboundSmsConfiguration extends BeanPath<OutboundSmsConfiguration> {

    private static final long serialVersionUID = -57087744L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root alias for standalone use; owners pass their own property metadata through the
     * PathMetadata constructor instead.
     */
    public static final QOutboundSmsConfiguration outboundSmsConfiguration = new QOutboundSmsConfiguration("outboundSmsConfiguration");

    public final BooleanPath asciiOnly = createBoolean("asciiOnly");

    public final BooleanPath enabled = createBoolean("enabled");

    public final StringPath encoding = createString("encoding");

    public final StringPath gatewayUrl = createString("gatewayUrl");

    public final StringPath headers = createString("headers");

    /**
     * Integer properties use the project's QInteger wrapper around a forProperty path instead of
     * createNumber, so they expose that type's expression methods.
     */
    public final ext.java.lang.QInteger maxMessagesPerMonth = new ext.java.lang.QInteger(forProperty("maxMessagesPerMonth"));

    public final ext.java.lang.QInteger maxMessagesToUnregistered = new ext.java.lang.QInteger(forProperty("maxMessagesToUnregistered"));

    public final StringPath password = createString("password");

    public final StringPath postBody = createString("postBody");

    /**
     * Enum path typed to SmsRequestType, so comparisons accept only constants of that enum.
     */
    public final EnumPath<SmsRequestType> requestType = createEnum("requestType", SmsRequestType.class);

    /**
     * Not final, because script() may replace the null the constructor leaves when inits do not
     * cover script.
     */
    protected QCustomScript script;

    public final StringPath scriptParameters = createString("scriptParameters");

    public final StringPath username = createString("username");

    public QOutboundSmsConfiguration(String variable) {
        this(OutboundSmsConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOutboundSmsConfiguration(Path<? extends OutboundSmsConfiguration> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOutboundSmsConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOutboundSmsConfiguration(PathMetadata metadata, PathInits inits) {
        this(OutboundSmsConfiguration.class, metadata, inits);
    }

    public QOutboundSmsConfiguration(Class<? extends OutboundSmsConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Eager creation hands the nested path the sub-policy from inits.get("script").
        this.script = inits.isInitialized("script") ? new QCustomScript(forProperty("script"), inits.get("script")) : null;
    }

    /**
     * Creates the script path with default inits on first call and caches it in the field.
     */
    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
