/*
 * Maps OperatorGroupAccountNotificationSettings to Querydsl paths: id and version from
 * QBaseAccountNotificationSettings, links to an account type and an operator group, and a payment
 * amount range. The three non-simple members are protected and may be null after construction.
 * Their accessors create them on demand, so queries should call accountType(), group() and
 * paymentAmount() rather than reading the fields.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import org.alnovel.entities.messaging.QBaseAccountNotificationSettings;

/**
 * QOperatorGroupAccountNotificationSettings is a Querydsl query type for OperatorGroupAccountNotificationSettings
 */
@SuppressWarnings("serial")
public class QOperatorGroupAccountNotificationSettings extends EntityPathBase<OperatorGroupAccountNotificationSettings> {

    private static final long serialVersionUID = 8502156932719344043L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOperatorGroupAccountNotificationSettings operatorGroupAccountNotificationSettings = new QOperatorGroupAccountNotificationSettings("operatorGroupAccountNotificationSettings");

    public final QBaseAccountNotificationSettings _super;

    /**
     * Written fully qualified, this type comes from the banking package.
     */
    protected org.alnovel.entities.banking.QUserAccountType accountType;

    protected QOperatorGroup group;

    //inherited
    public final NumberPath<Long> id;

    /**
     * A QDecimalRange from the utils package. Unlike the two links, it is never handed nested
     * inits.
     */
    protected org.alnovel.entities.utils.QDecimalRange paymentAmount;

    //inherited
    public final ext.java.lang.QInteger version;

    public QOperatorGroupAccountNotificationSettings(String variable) {
        this(OperatorGroupAccountNotificationSettings.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOperatorGroupAccountNotificationSettings(Path<? extends OperatorGroupAccountNotificationSettings> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOperatorGroupAccountNotificationSettings(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOperatorGroupAccountNotificationSettings(PathMetadata metadata, PathInits inits) {
        this(OperatorGroupAccountNotificationSettings.class, metadata, inits);
    }

    public QOperatorGroupAccountNotificationSettings(Class<? extends OperatorGroupAccountNotificationSettings> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The inherited paths share this path's metadata, so id taken here and id read on _super
        // produce the same expression.
        this._super = new QBaseAccountNotificationSettings(type, metadata, inits);
        this.id = _super.id;
        this.version = _super.version;
        // inits.get hands the remaining depth to the nested path. Under DIRECT2 at the root,
        // accountType's own direct links are built eagerly too.
        this.accountType = inits.isInitialized("accountType") ? new org.alnovel.entities.banking.QUserAccountType(forProperty("accountType"), inits.get("accountType")) : null;
        this.group = inits.isInitialized("group") ? new QOperatorGroup(forProperty("group"), inits.get("group")) : null;
        // Even when inits lists paymentAmount, only the property metadata is passed, so the range
        // is built the same way on both branches.
        this.paymentAmount = inits.isInitialized("paymentAmount") ? new org.alnovel.entities.utils.QDecimalRange(forProperty("paymentAmount")) : null;
    }

    public org.alnovel.entities.banking.QUserAccountType accountType() {
        if (accountType == null) {
            accountType = new org.alnovel.entities.banking.QUserAccountType(forProperty("accountType"));
        }
        return accountType;
    }

    public QOperatorGroup group() {
        if (group == null) {
            group = new QOperatorGroup(forProperty("group"));
        }
        return group;
    }

    /**
     * A null check followed by assignment: the first call fixes the instance, and later calls
     * return it unchanged.
     */
    public org.alnovel.entities.utils.QDecimalRange paymentAmount() {
        if (paymentAmount == null) {
            paymentAmount = new org.alnovel.entities.utils.QDecimalRange(forProperty("paymentAmount"));
        }
        return paymentAmount;
    }

}
