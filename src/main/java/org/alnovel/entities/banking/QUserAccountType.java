/*
 * Describes the UserAccountType entity as a typed Querydsl path over a QAccountType view of the
 * same path. The constructor builds that view from its own type, metadata and inits, then copies
 * the inherited paths from it into final fields. Account fees, operator groups and product access
 * are declared here as set paths. The currency association path is never set by the constructor
 * and comes only from currency(). The yellow balance range is built eagerly when the inits cover
 * it, and lazily otherwise.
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

import org.alnovel.entities.users.OperatorGroupAccountType;
import org.alnovel.entities.users.QOperatorGroupAccountType;
import org.alnovel.entities.utils.QIntegerRange;

/**
 * QUserAccountType is a Querydsl query type for UserAccountType
 */
public class QUserAccountType extends EntityPathBase<UserAccountType> {

    private static final long serialVersionUID = -947924184L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared instance whose alias is userAccountType; create another with a distinct variable name
     * to use the type twice in a query.
     */
    public static final QUserAccountType userAccountType = new QUserAccountType("userAccountType");

    /**
     * Set in the constructor so that it shares this path's type and metadata; the inherited fields
     * depend on it being assigned first.
     */
    public final QAccountType _super;

    /**
     * Passes DIRECT2 as the inits for the QAccountFee element paths created from this set.
     */
    public final SetPath<AccountFee, QAccountFee> accountFees = this.<AccountFee, QAccountFee>createSet("accountFees", AccountFee.class, QAccountFee.class, PathInits.DIRECT2);

    /**
     * Never assigned by the constructor, so it stays null until currency() is called.
     */
    protected QCurrency currency;

    // inherited
    public final SetPath<TransactionCustomField, QTransactionCustomField> customFieldsForList;

    // inherited
    public final SetPath<TransactionCustomField, QTransactionCustomField> customFieldsForSearch;

    /**
     * Holds an embedded range path whose constructor takes no inits, so any nested inits are not
     * passed on to it.
     */
    protected QIntegerRange defaultYellowBalanceRange;

    //inherited
    public final StringPath description;

    // inherited
    public final SetPath<TransferType, QTransferType> fromTransferTypes;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath internalName;

    //inherited
    public final BooleanPath maturityFreeze;

    //inherited
    public final StringPath name;

    //inherited
    public final EnumPath<org.alnovel.model.banking.accounttypes.AccountTypeNature> nature;

    public final SetPath<OperatorGroupAccountType, QOperatorGroupAccountType> operatorGroups = this.<OperatorGroupAccountType, QOperatorGroupAccountType>createSet("operatorGroups", OperatorGroupAccountType.class, QOperatorGroupAccountType.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<TransferType, QTransferType> toTransferTypes;

    // inherited
    public final SetPath<TransferFilter, QTransferFilter> transferFilters;

    public final SetPath<org.alnovel.entities.users.UserManagementProduct, org.alnovel.entities.users.QUserManagementProduct> userAccountsAccessOnProducts = this.<org.alnovel.entities.users.UserManagementProduct, org.alnovel.entities.users.QUserManagementProduct>createSet("userAccountsAccessOnProducts", org.alnovel.entities.users.UserManagementProduct.class, org.alnovel.entities.users.QUserManagementProduct.class, PathInits.DIRECT2);

    //inherited
    public final ext.java.lang.QInteger version;

    public QUserAccountType(String variable) {
        this(UserAccountType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserAccountType(Path<? extends UserAccountType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserAccountType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserAccountType(PathMetadata metadata, PathInits inits) {
        this(UserAccountType.class, metadata, inits);
    }

    public QUserAccountType(Class<? extends UserAccountType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must come before the copies below, each of which reads a path from _super.
        this._super = new QAccountType(type, metadata, inits);
        this.customFieldsForList = _super.customFieldsForList;
        this.customFieldsForSearch = _super.customFieldsForSearch;
        // Built between the inherited copies; it depends only on inits, not on _super.
        this.defaultYellowBalanceRange = inits.isInitialized("defaultYellowBalanceRange") ? new QIntegerRange(forProperty("defaultYellowBalanceRange")) : null;
        this.description = _super.description;
        this.fromTransferTypes = _super.fromTransferTypes;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.maturityFreeze = _super.maturityFreeze;
        this.name = _super.name;
        this.nature = _super.nature;
        this.toTransferTypes = _super.toTransferTypes;
        this.transferFilters = _super.transferFilters;
        this.version = _super.version;
    }

    /**
     * Creates the currency path on first call and caches it; later calls return the same instance.
     */
    public QCurrency currency() {
        if (currency == null) {
            currency = new QCurrency(forProperty("currency"));
        }
        return currency;
    }

    public QIntegerRange defaultYellowBalanceRange() {
        if (defaultYellowBalanceRange == null) {
            defaultYellowBalanceRange = new QIntegerRange(forProperty("defaultYellowBalanceRange"));
        }
        return defaultYellowBalanceRange;
    }

}
