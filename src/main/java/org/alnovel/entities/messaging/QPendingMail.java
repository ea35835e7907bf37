/*
 * Builds query paths for PendingMail, extending the networked entity path to get its id. Body,
 * subject and the sender, reply-to and recipient name and email pairs are plain string paths. The
 * constructor sets configuration and network when the inits cover them; otherwise the accessors
 * fill them in on the first call. Code should therefore call configuration() and network() rather
 * than read the fields.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.system.QNetwork;

public class QPendingMail extends EntityPathBase<PendingMail> {

    private static final long serialVersionUID = 108771256;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QPendingMail pendingMail = new QPendingMail("pendingMail");

    /**
     * Built from this path. It is declared before id because id reads _super.id during field
     * initialization.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    public final StringPath body = createString("body");

    protected QConfiguration configuration;

    public final StringPath fromEmail = createString("fromEmail");

    public final StringPath fromName = createString("fromName");

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QNetwork network;

    public final StringPath replyToEmail = createString("replyToEmail");

    public final StringPath replyToName = createString("replyToName");

    public final StringPath subject = createString("subject");

    public final StringPath toEmail = createString("toEmail");

    public final StringPath toName = createString("toName");

    public QPendingMail(String variable) {
        this(PendingMail.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPendingMail(Path<? extends PendingMail> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPendingMail(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPendingMail(PathMetadata metadata, PathInits inits) {
        this(PendingMail.class, metadata, inits);
    }

    public QPendingMail(Class<? extends PendingMail> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // When the inits include configuration, the child inits from inits.get go to the nested
        // path, which then initializes its own properties to that depth. Otherwise the field is
        // left null and created lazily.
        this.configuration = inits.isInitialized("configuration") ? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
        // Makes the same choice between eager and lazy creation as configuration, for the network
        // path.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Returns the path the constructor built, if present. If the inits skipped it, builds one with
     * default inits and caches it.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
