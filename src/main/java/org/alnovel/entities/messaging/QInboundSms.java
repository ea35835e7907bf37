/*
 * Querydsl path model for InboundSms, exposing SMS-specific columns (operation alias, operation
 * configuration id, operation nature, status) next to the columns it shares with QBaseSms. The
 * fields marked inherited are assigned in the constructor from a QBaseSms delegate, so they are
 * the same objects as the delegate's paths. The network and user associations are never created in
 * the constructor, whatever the inits; they are built on the first call to network() or user().
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.model.messaging.sms.InboundSmsStatus;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;

/**
 * QInboundSms is a Querydsl query type for InboundSms
 */
public class QInboundSms extends EntityPathBase<InboundSms> {

    private static final long serialVersionUID = 1459573270L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QInboundSms inboundSms = new QInboundSms("inboundSms");

    /**
     * Not built from this path but with the same type, metadata and inits, so its paths name the
     * same variable and properties as this one's.
     */
    public final QBaseSms _super;

    public final NumberPath<Long> configurationId;

    //inherited
    public final QDate date;

    //inherited
    public final NumberPath<Long> id;

    public final StringPath message;

    public final StringPath operationAlias = createString("operationAlias");

    public final NumberPath<Long> operationConfigurationId = createNumber("operationConfigurationId", Long.class);

    public final EnumPath<SmsOperationConfigurationNature> operationNature = createEnum("operationNature", SmsOperationConfigurationNature.class);

    //inherited
    public final StringPath phoneNumber;

    protected QNetwork network;

    public final EnumPath<InboundSmsStatus> status = createEnum("status", InboundSmsStatus.class);

    protected QBasicUser user;

    public QInboundSms(String variable) {
        this(InboundSms.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Copies type and metadata from an existing path; PathInits.getFor picks the inits from that
     * metadata, with INITS as the root setting.
     */
    public QInboundSms(Path<? extends InboundSms> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QInboundSms(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QInboundSms(PathMetadata metadata, PathInits inits) {
        this(InboundSms.class, metadata, inits);
    }

    public QInboundSms(Class<? extends InboundSms> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The delegate must be assigned before the inherited fields below are copied from it, or
        // reading its fields would throw NullPointerException.
        this._super = new QBaseSms(type, metadata, inits);
        this.configurationId = _super.configurationId;
        this.date = _super.date;
        this.id = _super.id;
        this.message = _super.message;
        this.phoneNumber = _super.phoneNumber;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Caches the user path after the first call, so repeated calls return one instance.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
