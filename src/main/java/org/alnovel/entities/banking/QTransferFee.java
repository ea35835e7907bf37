/*
 * Query path for a transfer fee rule, letting queries filter fees by amount bounds, charge mode,
 * payer and receiver subjects, source and target groups and the transfer types involved. Name,
 * description, internal name, id and version come from the configuration-entity path held in
 * _super, so they are the very same path objects. The links to the script, the generated and
 * original transfer types and the payer and receiver users live in protected fields. The
 * three-argument constructor fills those fields when the inits name them, and the accessors
 * otherwise create them on demand.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

public class QTransferFee extends EntityPathBase<TransferFee> {

    private static final long serialVersionUID = -590198137;

    /**
     * Read by the static instance below during class initialisation, so it has to come before it.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTransferFee transferFee = new QTransferFee("transferFee");

    /**
     * The five fields that copy from it (description, id, internalName, name, version) rely on it
     * being initialised first, which Java's textual field order ensures.
     */
    public final org.alnovel.entities.QConfigurationEntity _super = new org.alnovel.entities.QConfigurationEntity(this);

    public final ext.java.math.QBigDecimal amount = new ext.java.math.QBigDecimal(forProperty("amount"));

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.banking.transferfees.TransferFeeChargeMode> chargeMode = createEnum("chargeMode", org.alnovel.model.banking.transferfees.TransferFeeChargeMode.class);

    protected org.alnovel.entities.system.QCustomScript customScript;

    public final com.querydsl.core.types.dsl.StringPath customScriptParameters = createString("customScriptParameters");

    public final com.querydsl.core.types.dsl.BooleanPath deductAmount = createBoolean("deductAmount");

    public final com.querydsl.core.types.dsl.StringPath description = _super.description;

    public final com.querydsl.core.types.dsl.BooleanPath enabled = createBoolean("enabled");

    /**
     * Element paths drawn from fromGroups and toGroups are QBasicGroup instances with DIRECT2
     * inits.
     */
    public final SetPath<org.alnovel.entities.users.BasicGroup, org.alnovel.entities.users.QBasicGroup> fromGroups = this.<org.alnovel.entities.users.BasicGroup, org.alnovel.entities.users.QBasicGroup>createSet("fromGroups", org.alnovel.entities.users.BasicGroup.class, org.alnovel.entities.users.QBasicGroup.class, PathInits.DIRECT2);

    protected QGeneratedTransferType generatedTransferType;

    public final ext.java.math.QBigDecimal higherThanAmountValue = new ext.java.math.QBigDecimal(forProperty("higherThanAmountValue"));

    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    public final com.querydsl.core.types.dsl.StringPath internalName = _super.internalName;

    public final ext.java.math.QBigDecimal lowerThanAmountValue = new ext.java.math.QBigDecimal(forProperty("lowerThanAmountValue"));

    public final com.querydsl.core.types.dsl.StringPath name = _super.name;

    protected org.alnovel.entities.banking.QTransferType originalTransferType;

    public final com.querydsl.core.types.dsl.BooleanPath otherCurrency = createBoolean("otherCurrency");

    /**
     * payer and receiver share the TransferFeeSubject enum type, so the same constant can be
     * tested against either path; payerUser and receiverUser are separate link paths.
     */
    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.banking.transferfees.TransferFeeSubject> payer = createEnum("payer", org.alnovel.model.banking.transferfees.TransferFeeSubject.class);

    protected org.alnovel.entities.users.QUser payerUser;

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.banking.transferfees.TransferFeeSubject> receiver = createEnum("receiver", org.alnovel.model.banking.transferfees.TransferFeeSubject.class);

    protected org.alnovel.entities.users.QUser receiverUser;

    public final SetPath<org.alnovel.entities.users.BasicGroup, org.alnovel.entities.users.QBasicGroup> toGroups = this.<org.alnovel.entities.users.BasicGroup, org.alnovel.entities.users.QBasicGroup>createSet("toGroups", org.alnovel.entities.users.BasicGroup.class, org.alnovel.entities.users.QBasicGroup.class, PathInits.DIRECT2);

    /**
     * Wraps the integer version path from _super in the ext QInteger type instead of reusing it
     * directly, unlike the other fields taken from _super.
     */
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QTransferFee(String variable) {
        this(TransferFee.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransferFee(Path<? extends TransferFee> path) {
        // Takes the alias and type from an existing path, such as a join alias, so a subtype class
        // can be passed through.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransferFee(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransferFee(PathMetadata metadata, PathInits inits) {
        this(TransferFee.class, metadata, inits);
    }

    public QTransferFee(Class<? extends TransferFee> type, PathMetadata metadata, PathInits inits) {
        // super must run first so forProperty has this path's metadata to append to; each link
        // below is then built eagerly only when the inits name it, with the nested inits handed
        // down.
        super(type, metadata, inits);
        this.customScript = inits.isInitialized("customScript") ? new org.alnovel.entities.system.QCustomScript(forProperty("customScript"), inits.get("customScript")) : null;
        this.generatedTransferType = inits.isInitialized("generatedTransferType") ? new QGeneratedTransferType(forProperty("generatedTransferType"), inits.get("generatedTransferType")) : null;
        this.originalTransferType = inits.isInitialized("originalTransferType") ? new org.alnovel.entities.banking.QTransferType(forProperty("originalTransferType"), inits.get("originalTransferType")) : null;
        // payerUser and receiverUser are both QUser paths but under different property names, so
        // they join to different rows.
        this.payerUser = inits.isInitialized("payerUser") ? new org.alnovel.entities.users.QUser(forProperty("payerUser"), inits.get("payerUser")) : null;
        this.receiverUser = inits.isInitialized("receiverUser") ? new org.alnovel.entities.users.QUser(forProperty("receiverUser"), inits.get("receiverUser")) : null;
    }

    public org.alnovel.entities.system.QCustomScript customScript() {
        // Null here means the constructor's inits skipped this link; the path is created once with
        // inits chosen by getFor and reused afterwards.
        if (customScript == null) {
            customScript = new org.alnovel.entities.system.QCustomScript(forProperty("customScript"));
        }
        return customScript;
    }

    public QGeneratedTransferType generatedTransferType() {
        if (generatedTransferType == null) {
            generatedTransferType = new QGeneratedTransferType(forProperty("generatedTransferType"));
        }
        return generatedTransferType;
    }

    public org.alnovel.entities.banking.QTransferType originalTransferType() {
        if (originalTransferType == null) {
            originalTransferType = new org.alnovel.entities.banking.QTransferType(forProperty("originalTransferType"));
        }
        return originalTransferType;
    }

    public org.alnovel.entities.users.QUser payerUser() {
        if (payerUser == null) {
            payerUser = new org.alnovel.entities.users.QUser(forProperty("payerUser"));
        }
        return payerUser;
    }

    public org.alnovel.entities.users.QUser receiverUser() {
        if (receiverUser == null) {
            receiverUser = new org.alnovel.entities.users.QUser(forProperty("receiverUser"));
        }
        return receiverUser;
    }

}
