/*
 * Builds query paths for OutboundSms as a subtype of the base SMS path. The full constructor
 * builds a QBaseSms over the same metadata. It copies the configuration id, date, id, message and
 * phone number paths from it. Status and type are this class's own enum paths. Network and user
 * are reached through accessors that create and cache their paths on first use, and the shorter
 * constructors all forward to the full one.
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
import org.alnovel.model.messaging.sms.OutboundSmsStatus;
import org.alnovel.model.messaging.sms.OutboundSmsType;

public class QOutboundSms extends EntityPathBase<OutboundSms> {

    private static final long serialVersionUID = -1446343661;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOutboundSms outboundSms = new QOutboundSms("outboundSms");

    public final QBaseSms _super;

    //inherited
    public final NumberPath<Long> configurationId;

    //inherited
    public final QDate date;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath message;

    protected QNetwork network;

    //inherited
    public final StringPath phoneNumber;

    /**
     * Field initializers like this one run right after super(...) and before the constructor body,
     * so status and type already exist when _super is built.
     */
    public final EnumPath<OutboundSmsStatus> status = createEnum("status", OutboundSmsStatus.class);

    public final EnumPath<OutboundSmsType> type = createEnum("type", OutboundSmsType.class);

    protected QBasicUser user;

    public QOutboundSms(String variable) {
        this(OutboundSms.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOutboundSms(Path<? extends OutboundSms> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOutboundSms(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOutboundSms(PathMetadata metadata, PathInits inits) {
        this(OutboundSms.class, metadata, inits);
    }

    public QOutboundSms(Class<? extends OutboundSms> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Shares type, metadata and inits with this path, so the copied fields name the same
        // properties on the same alias.
        this._super = new QBaseSms(type, metadata, inits);
        this.configurationId = _super.configurationId;
        this.date = _super.date;
        this.id = _super.id;
        this.message = _super.message;
        this.phoneNumber = _super.phoneNumber;
    }

    /**
     * Creates the network path only when first requested and keeps it. The constructor never sets
     * this field, so it is null until the first call.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Uses the same lazy creation as network, for the user link.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
