/*
 * Gives queries typed paths to BaseAccountNotificationSettings: an account type and a payment
 * amount range, on top of the id and version from QBaseEntity. The parent type, id and version are
 * set by field initializers. These run right after the superclass constructor and before the body
 * of the three-argument constructor that all the others call. That body creates accountType and
 * paymentAmount only when the inits ask for them; otherwise their accessors create them on first
 * use.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.QBaseEntity;

/**
 * QBaseAccountNotificationSettings is a Querydsl query type for BaseAccountNotificationSettings
 */
public class QBaseAccountNotificationSettings extends EntityPathBase<BaseAccountNotificationSettings> {

    private static final PathInits INITS = PathInits.DIRECT2;
    public static final QBaseAccountNotificationSettings baseAccountNotificationSettings = new QBaseAccountNotificationSettings("baseAccountNotificationSettings");
    /**
     * The parent is built from this path, so id is the parent's own path object and addresses the
     * same property.
     */
    public final QBaseEntity _super = new QBaseEntity(this);
    protected org.alnovel.entities.banking.QUserAccountType accountType;
    public final NumberPath<Long> id = _super.id;
    protected org.alnovel.entities.utils.QDecimalRange paymentAmount;
    /**
     * version is constructed anew from the parent's path rather than shared like id.
     */
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);
    private static final long serialVersionUID = 209398068L;

    public QBaseAccountNotificationSettings(final String variable) {
        this(BaseAccountNotificationSettings.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBaseAccountNotificationSettings(final Path<? extends BaseAccountNotificationSettings> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBaseAccountNotificationSettings(final PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBaseAccountNotificationSettings(final PathMetadata metadata, final PathInits inits) {
        this(BaseAccountNotificationSettings.class, metadata, inits);
    }

    public QBaseAccountNotificationSettings(final Class<? extends BaseAccountNotificationSettings> type,
            final PathMetadata metadata, final PathInits inits) {
        super(type, metadata, inits);
        // accountType gets nested inits from inits.get, so its own children can also be
        // initialised. paymentAmount is created without passing any inits on.
        accountType = inits.isInitialized("accountType")
                ? new org.alnovel.entities.banking.QUserAccountType(forProperty("accountType"),
                        inits.get("accountType"))
                : null;
        paymentAmount = inits.isInitialized("paymentAmount")
                ? new org.alnovel.entities.utils.QDecimalRange(forProperty("paymentAmount"))
                : null;
    }

    /**
     * Creates the path only when the constructor left it null, then caches it, so every later call
     * returns the same object.
     */
    public org.alnovel.entities.banking.QUserAccountType accountType() {
        if (accountType == null) {
            accountType = new org.alnovel.entities.banking.QUserAccountType(forProperty("accountType"));
        }
        return accountType;
    }

    public org.alnovel.entities.utils.QDecimalRange paymentAmount() {
        if (paymentAmount == null) {
            paymentAmount = new org.alnovel.entities.utils.QDecimalRange(forProperty("paymentAmount"));
        }
        return paymentAmount;
    }

}
