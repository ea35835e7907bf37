/*
 * Describes the AccountFee entity as typed Querydsl paths, so queries can filter, sort and join on
 * its properties by field instead of by string. Scalar properties are final paths built once per
 * instance, and inherited ones are taken from the _super path so that both name the same property.
 * The four single-valued references are held in protected fields: the main constructor either
 * fills them up front or leaves them null for the matching accessor to create on first use. Every
 * public constructor leads into the last one, which uses PathInits to decide how deep the
 * reference graph is built at construction.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;

import org.alnovel.entities.system.QCustomScript;
import org.alnovel.entities.utils.QTimeInterval;

/**
 * QAccountFee is a Querydsl query type for AccountFee
 */
public class QAccountFee extends EntityPathBase<AccountFee> {

    private static final long serialVersionUID = -341953107L;

    /**
     * DIRECT2 makes a root path build its direct references, and their direct references, at
     * construction. Anything deeper is created lazily by the accessor methods.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance whose variable name is accountFee, the alias a query gets when it uses
     * this instead of declaring its own.
     */
    public static final QAccountFee accountFee = new QAccountFee("accountFee");

    /**
     * Built over this same path, so the id, name, internalName, description and version fields
     * below are the parent type's paths. Comparing through either form yields the same property
     * reference.
     */
    public final org.alnovel.entities.QConfigurationEntity _super = new org.alnovel.entities.QConfigurationEntity(this);

    /**
     * Null unless the constructor's inits cover accountType; in that case accountType() fills it
     * on its first call. customScript, recurrence and transferType below follow the same pattern.
     */
    protected QUserAccountType accountType;

    public final QBigDecimal amount = new QBigDecimal(forProperty("amount"));

    public final EnumPath<org.alnovel.model.banking.accountfees.AccountFeeBalanceHandling> balanceHandling = createEnum("balanceHandling", org.alnovel.model.banking.accountfees.AccountFeeBalanceHandling.class);

    public final EnumPath<org.alnovel.model.banking.accountfees.AccountFeeChargeMode> chargeMode = createEnum("chargeMode", org.alnovel.model.banking.accountfees.AccountFeeChargeMode.class);

    protected QCustomScript customScript;

    public final StringPath customScriptParameters = createString("customScriptParameters");

    public final ext.java.lang.QInteger dayMonth = new ext.java.lang.QInteger(forProperty("dayMonth"));

    public final EnumPath<org.alnovel.utils.WeekDay> dayWeek = createEnum("dayWeek", org.alnovel.utils.WeekDay.class);

    public final StringPath description = _super.description;

    public final BooleanPath enabled = createBoolean("enabled");

    public final ext.java.util.QDate enabledSince = new ext.java.util.QDate(forProperty("enabledSince"));

    public final QBigDecimal freeBase = new QBigDecimal(forProperty("freeBase"));

    public final ext.java.lang.QInteger hour = new ext.java.lang.QInteger(forProperty("hour"));

    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = _super.internalName;

    /**
     * Element paths made from this set use DIRECT2 inits, so an element's direct references are
     * built two levels down from it.
     */
    public final SetPath<AccountFeeLog, QAccountFeeLog> logs = this.<AccountFeeLog, QAccountFeeLog>createSet("logs", AccountFeeLog.class, QAccountFeeLog.class, PathInits.DIRECT2);

    public final StringPath name = _super.name;

    public final EnumPath<org.alnovel.model.banking.accountfees.AccountFeePaymentDirection> paymentDirection = createEnum("paymentDirection", org.alnovel.model.banking.accountfees.AccountFeePaymentDirection.class);

    protected QTimeInterval recurrence;

    public final EnumPath<org.alnovel.model.banking.accountfees.AccountFeeRunMode> runMode = createEnum("runMode", org.alnovel.model.banking.accountfees.AccountFeeRunMode.class);

    protected QGeneratedTransferType transferType;

    public final SetPath<org.alnovel.entities.users.MemberProduct, org.alnovel.entities.users.QMemberProduct> usedOnProducts = this.<org.alnovel.entities.users.MemberProduct, org.alnovel.entities.users.QMemberProduct>createSet("usedOnProducts", org.alnovel.entities.users.MemberProduct.class, org.alnovel.entities.users.QMemberProduct.class, PathInits.DIRECT2);

    /**
     * Wraps the inherited version path instead of creating a new property, so it still names the
     * parent's version property.
     */
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QAccountFee(String variable) {
        this(AccountFee.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAccountFee(Path<? extends AccountFee> path) {
        // PathInits.getFor passes INITS on only when the metadata is a root. One step below a root
        // only direct references are built, and deeper paths build none, which keeps mutually
        // referring entity paths from expanding without end.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAccountFee(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAccountFee(PathMetadata metadata, PathInits inits) {
        this(AccountFee.class, metadata, inits);
    }

    public QAccountFee(Class<? extends AccountFee> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Example: for the static accountFee root, inits is DIRECT2, so accountType is built here
        // and receives one-level inits from inits.get. Its own direct references are therefore
        // built too, but not theirs.
        this.accountType = inits.isInitialized("accountType") ? new QUserAccountType(forProperty("accountType"), inits.get("accountType")) : null;
        this.customScript = inits.isInitialized("customScript") ? new QCustomScript(forProperty("customScript"), inits.get("customScript")) : null;
        // Unlike the other references, recurrence is built without nested inits and uses its
        // type's own defaults.
        this.recurrence = inits.isInitialized("recurrence") ? new QTimeInterval(forProperty("recurrence")) : null;
        this.transferType = inits.isInitialized("transferType") ? new QGeneratedTransferType(forProperty("transferType"), inits.get("transferType")) : null;
    }

    /**
     * Returns the field set in the constructor or, if that was skipped, creates the path once with
     * default inits and caches it. Repeated calls within one query therefore reuse the same
     * object.
     */
    public QUserAccountType accountType() {
        if (accountType == null) {
            accountType = new QUserAccountType(forProperty("accountType"));
        }
        return accountType;
    }

    public QCustomScript customScript() {
        if (customScript == null) {
            customScript = new QCustomScript(forProperty("customScript"));
        }
        return customScript;
    }

    public QTimeInterval recurrence() {
        if (recurrence == null) {
            recurrence = new QTimeInterval(forProperty("recurrence"));
        }
        return recurrence;
    }

    public QGeneratedTransferType transferType() {
        if (transferType == null) {
            transferType = new QGeneratedTransferType(forProperty("transferType"));
        }
        return transferType;
    }

}
