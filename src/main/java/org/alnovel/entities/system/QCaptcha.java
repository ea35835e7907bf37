/*
 * Querydsl path model for Captcha entities. Field initializers build the QNetworkedEntity parent
 * from this object, take id from it, and create the remoteAddress and text paths. The constructor
 * then builds date and, when the inits mark it, network. If network is left null, network()
 * creates it on first call.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QCaptcha is a Querydsl query type for Captcha
 */
public class QCaptcha extends EntityPathBase<Captcha> {

    private static final long serialVersionUID = 1599093831L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCaptcha captcha = new QCaptcha("captcha");

    /**
     * Declared above id because field initializers run top to bottom; placed below id, _super
     * would still be null when id reads _super.id.
     */
    public final org.alnovel.entities.QNetworkedEntity _super = new org.alnovel.entities.QNetworkedEntity(this);

    public final ext.java.util.QDate date;

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    protected QNetwork network;

    public final StringPath remoteAddress = createString("remoteAddress");

    public final StringPath text = createString("text");

    public QCaptcha(String variable) {
        this(Captcha.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCaptcha(Path<? extends Captcha> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCaptcha(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCaptcha(PathMetadata metadata, PathInits inits) {
        this(Captcha.class, metadata, inits);
    }

    public QCaptcha(Class<? extends Captcha> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built in the constructor body, which runs after all field initializers.
        this.date = new ext.java.util.QDate(forProperty("date"));
        // The eager branch passes the nested inits for network, which the lazy network() path does
        // not receive.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Returns the constructor's path when one was built; otherwise creates and caches one.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
