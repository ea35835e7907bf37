/*
 * Gives Querydsl access to MobilePhone: SMS and verification columns declared here, plus the
 * hidden, id, name, nature, number and version columns taken from the phone parent type. The
 * parent's paths are read from a QPhone built on the same metadata. The user link is created
 * eagerly when inits name it, or by user() on first use.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QMobilePhone is a Querydsl query type for MobilePhone
 */
@SuppressWarnings("serial")
public class QMobilePhone extends EntityPathBase<MobilePhone> {

    private static final long serialVersionUID = 8012183583940635425L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QMobilePhone mobilePhone = new QMobilePhone("mobilePhone");

    public final QPhone _super;

    public final BooleanPath enabledForSms = createBoolean("enabledForSms");

    /**
     * An ext.java.lang.QInteger path, built directly from forProperty instead of through one of
     * the create helpers.
     */
    public final ext.java.lang.QInteger failedVerificationAttempts = new ext.java.lang.QInteger(forProperty("failedVerificationAttempts"));

    //inherited
    public final BooleanPath hidden;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath name;

    //inherited
    public final EnumPath<org.alnovel.model.users.phones.PhoneNature> nature;

    //inherited
    public final StringPath normalizedNumber;

    //inherited
    public final StringPath rawNumber;

    protected QBasicUser user;

    public final StringPath verificationCode = createString("verificationCode");

    /**
     * Both date columns use ext.java.util.QDate paths, each built on its own property metadata.
     */
    public final ext.java.util.QDate verificationCodeSendDate = new ext.java.util.QDate(forProperty("verificationCodeSendDate"));

    public final ext.java.util.QDate verificationDate = new ext.java.util.QDate(forProperty("verificationDate"));

    //inherited
    public final ext.java.lang.QInteger version;

    public QMobilePhone(String variable) {
        this(MobilePhone.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMobilePhone(Path<? extends MobilePhone> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMobilePhone(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMobilePhone(PathMetadata metadata, PathInits inits) {
        this(MobilePhone.class, metadata, inits);
    }

    public QMobilePhone(Class<? extends MobilePhone> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // QPhone receives the same type, metadata and inits, so each inherited field copied below
        // points at the same property as it does on a plain phone path.
        this._super = new QPhone(type, metadata, inits);
        this.hidden = _super.hidden;
        this.id = _super.id;
        this.name = _super.name;
        this.nature = _super.nature;
        this.normalizedNumber = _super.normalizedNumber;
        this.rawNumber = _super.rawNumber;
        this.version = _super.version;
        // The link targets QBasicUser rather than QUser. The eager branch runs whenever inits
        // lists "user", which DIRECT2 does.
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Works on any instance: when the constructor left user null, the path is built here once and
     * kept for later calls.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
