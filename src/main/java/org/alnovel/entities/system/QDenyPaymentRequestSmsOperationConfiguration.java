/*
 * Querydsl paths for the SMS operation configuration that denies payment requests. Its shared
 * fields come from a QWithPasswordSmsOperationConfiguration held as _super. These are aliases,
 * description, enabled, help message, id, internal name, name, usePassword and version. _super is
 * built from the same type, metadata and inits, so these fields resolve to the same property paths
 * as this object would. It adds a nature enum of its own. The channel configuration path is made
 * only when channelConfiguration() is first called.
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
 * QDenyPaymentRequestSmsOperationConfiguration is a Querydsl query type for DenyPaymentRequestSmsOperationConfiguration
 */
public class QDenyPaymentRequestSmsOperationConfiguration extends EntityPathBase<DenyPaymentRequestSmsOperationConfiguration> {

    private static final long serialVersionUID = 1360196992L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root instance for the variable denyPaymentRequestSmsOperationConfiguration; it gets INITS
     * directly.
     */
    public static final QDenyPaymentRequestSmsOperationConfiguration denyPaymentRequestSmsOperationConfiguration = new QDenyPaymentRequestSmsOperationConfiguration("denyPaymentRequestSmsOperationConfiguration");

    /**
     * Parent view built in the constructor from the same metadata, so its paths address the same
     * properties as this object's.
     */
    public final QWithPasswordSmsOperationConfiguration _super;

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
    public final StringPath name;

    /**
     * Created on this class directly, outside the copies taken from _super.
     */
    public final EnumPath<SmsOperationConfigurationNature> nature = createEnum("nature", SmsOperationConfigurationNature.class);

    //inherited
    public final BooleanPath usePassword;

    //inherited
    public final ext.java.lang.QInteger version;

    public QDenyPaymentRequestSmsOperationConfiguration(String variable) {
        this(DenyPaymentRequestSmsOperationConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDenyPaymentRequestSmsOperationConfiguration(Path<? extends DenyPaymentRequestSmsOperationConfiguration> path) {
        // PathInits.getFor returns INITS only for root metadata; nested use gets the default set.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QDenyPaymentRequestSmsOperationConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDenyPaymentRequestSmsOperationConfiguration(PathMetadata metadata, PathInits inits) {
        this(DenyPaymentRequestSmsOperationConfiguration.class, metadata, inits);
    }

    public QDenyPaymentRequestSmsOperationConfiguration(Class<? extends DenyPaymentRequestSmsOperationConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Placed first because every assignment after it reads from _super; moving it down would
        // leave those reads on null.
        this._super = new QWithPasswordSmsOperationConfiguration(type, metadata, inits);
        this.aliases = _super.aliases;
        this.description = _super.description;
        this.enabled = _super.enabled;
        this.helpMessage = _super.helpMessage;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        // usePassword comes from the password-aware parent; the customizable parent shown
        // alongside carries no such field.
        this.usePassword = _super.usePassword;
        this.version = _super.version;
    }

    // Created on first access
    public org.alnovel.entities.system.QSmsChannelConfiguration channelConfiguration() {
        if (channelConfiguration == null) {
            channelConfiguration = new org.alnovel.entities.system.QSmsChannelConfiguration(forProperty("channelConfiguration"));
        }
        return channelConfiguration;
    }

}
