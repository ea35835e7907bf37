/*
 * Query paths for OperatorGroupPaymentType rows, which tie an operator group to a payment transfer
 * type with an enabled flag and a daily amount limit, for use in Querydsl predicates and joins.
 * Paths are anchored at the static root alias or at metadata supplied by a parent path. The group
 * and paymentType links are built in the constructor when the inits cover them, and otherwise
 * lazily by their accessors.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QOperatorGroupPaymentType is a Querydsl query type for OperatorGroupPaymentType
 */
@SuppressWarnings("all")
public class QOperatorGroupPaymentType extends EntityPathBase<OperatorGroupPaymentType> {

    private static final long serialVersionUID = -1037267177L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOperatorGroupPaymentType operatorGroupPaymentType = new QOperatorGroupPaymentType("operatorGroupPaymentType");

    /**
     * Parent-type view over the same metadata; only id is read from it.
     */
    public final org.alnovel.entities.QNetworkedEntity _super = new org.alnovel.entities.QNetworkedEntity(this);

    public final BooleanPath enabled = createBoolean("enabled");

    protected QOperatorGroup group;

    //inherited
    public final NumberPath<Long> id = _super.id;

    /**
     * Path for the per-day limit; the string given to forProperty must match the entity property
     * name, since that name is what the query renders.
     */
    public final ext.java.math.QBigDecimal maxAmountPerDay = new ext.java.math.QBigDecimal(forProperty("maxAmountPerDay"));

    protected org.alnovel.entities.banking.QPaymentTransferType paymentType;

    public QOperatorGroupPaymentType(String variable) {
        this(OperatorGroupPaymentType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOperatorGroupPaymentType(Path<? extends OperatorGroupPaymentType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOperatorGroupPaymentType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOperatorGroupPaymentType(PathMetadata metadata, PathInits inits) {
        this(OperatorGroupPaymentType.class, metadata, inits);
    }

    public QOperatorGroupPaymentType(Class<? extends OperatorGroupPaymentType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.group = inits.isInitialized("group") ? new QOperatorGroup(forProperty("group"), inits.get("group")) : null;
        // Same rule as for group: the link is built eagerly only when the inits name it, with
        // inits.get bounding how deep its own links go.
        this.paymentType = inits.isInitialized("paymentType") ? new org.alnovel.entities.banking.QPaymentTransferType(forProperty("paymentType"), inits.get("paymentType")) : null;
    }

    public QOperatorGroup group() {
        if (group == null) {
            group = new QOperatorGroup(forProperty("group"));
        }
        return group;
    }

    /**
     * Builds the path with default inits on first call and caches it, so repeated calls within one
     * query refer to the same path object.
     */
    public org.alnovel.entities.banking.QPaymentTransferType paymentType() {
        if (paymentType == null) {
            paymentType = new org.alnovel.entities.banking.QPaymentTransferType(forProperty("paymentType"));
        }
        return paymentType;
    }

}
