/*
 * Builds Querydsl paths for AgreementLog so queries can name its properties with type checks.
 * Every constructor funnels into the three-argument one, which takes id from a QNetworkedEntity
 * view of this same path. It creates the agreementContent, by and user paths only when the init
 * spec asks for them; otherwise the matching accessor creates them on first call.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;
import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QUser;

/**
 * QAgreementLog is a Querydsl query type for AgreementLog
 */
@SuppressWarnings("serial")
public class QAgreementLog extends EntityPathBase<AgreementLog> {

    private static final long serialVersionUID = 8258978832391844421L;

    /**
     * Default init spec for the static instance and the variable constructor: reference paths are
     * created eagerly two levels deep.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path named agreementLog for use in queries.
     */
    public static final QAgreementLog agreementLog = new QAgreementLog("agreementLog");

    public final QNetworkedEntity _super;

    protected QAgreementContent agreementContent;

    protected QBasicUser by;

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id;

    public final StringPath remoteAddress = createString("remoteAddress");

    protected QUser user;

    public QAgreementLog(String variable) {
        this(AgreementLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAgreementLog(Path<? extends AgreementLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAgreementLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAgreementLog(PathMetadata metadata, PathInits inits) {
        this(AgreementLog.class, metadata, inits);
    }

    public QAgreementLog(Class<? extends AgreementLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Wraps this path, so inherited properties such as id refer to the same query variable.
        this._super = new QNetworkedEntity(this);
        this.id = _super.id;
        // With DIRECT2, agreementContent is built here and the nested spec from inits.get sets up
        // its own references; with a narrower spec it stays null until agreementContent() is
        // called.
        this.agreementContent = inits.isInitialized("agreementContent") ? new QAgreementContent(forProperty("agreementContent"), inits.get("agreementContent")) : null;
        this.by = inits.isInitialized("by") ? new QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    public QAgreementContent agreementContent() {
        // Built once without nested inits; later calls return the same object.
        if (agreementContent == null) {
            agreementContent = new QAgreementContent(forProperty("agreementContent"));
        }
        return agreementContent;
    }

    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
