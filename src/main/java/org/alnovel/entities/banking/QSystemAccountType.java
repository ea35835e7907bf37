/*
 * Describes the SystemAccountType entity as typed Querydsl paths. The properties shared with
 * account types come from an inner QAccountType on the same metadata and are copied into final
 * fields. limitType, accounts and visibleSystemAccountsOnProducts are declared here directly. The
 * currency association has no value after construction; its accessor creates it on first use.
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

import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.QAdminProduct;

/**
 * QSystemAccountType is a Querydsl query type for SystemAccountType
 */
@SuppressWarnings("all")
public class QSystemAccountType extends EntityPathBase<SystemAccountType> {

    private static final long serialVersionUID = 909744964;

    /**
     * Fallback init spec for the constructors that receive none, resolved through PathInits.getFor
     * for paths reached from another entity.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default instance aliased as "systemAccountType" in queries; a query that needs two
     * independent aliases must create a second instance.
     */
    public static final QSystemAccountType systemAccountType = new QSystemAccountType("systemAccountType");

    public final QAccountType _super;

    /**
     * Collection path whose element paths are QSystemAccount objects initialized with DIRECT2.
     * QSystemAccount in turn points at this type, so a query can navigate from a type to its
     * accounts and back.
     */
    public final SetPath<SystemAccount, QSystemAccount> accounts = this.<SystemAccount, QSystemAccount>createSet("accounts", SystemAccount.class, QSystemAccount.class, PathInits.DIRECT2);

    // inherited
    protected QCurrency currency;

    // inherited
    public final SetPath<TransactionCustomField, QTransactionCustomField> customFieldsForList;

    // inherited
    public final SetPath<TransactionCustomField, QTransactionCustomField> customFieldsForSearch;

    // inherited
    public final StringPath description;

    // inherited
    public final SetPath<TransferType, QTransferType> fromTransferTypes;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath internalName;

    public final EnumPath<org.alnovel.model.banking.accounttypes.AccountTypeLimitType> limitType = createEnum("limitType", org.alnovel.model.banking.accounttypes.AccountTypeLimitType.class);

    // inherited
    public final BooleanPath maturityFreeze;

    // inherited
    public final StringPath name;

    // inherited
    public final EnumPath<org.alnovel.model.banking.accounttypes.AccountTypeNature> nature;

    // inherited
    public final SetPath<TransferType, QTransferType> toTransferTypes;

    // inherited
    public final SetPath<TransferFilter, QTransferFilter> transferFilters;

    // inherited
    public final ext.java.lang.QInteger version;

    public final SetPath<AdminProduct, QAdminProduct> visibleSystemAccountsOnProducts = this.<AdminProduct, QAdminProduct>createSet("visibleSystemAccountsOnProducts", AdminProduct.class, QAdminProduct.class, PathInits.DIRECT2);

    public QSystemAccountType(String variable) {
        this(SystemAccountType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSystemAccountType(Path<? extends SystemAccountType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSystemAccountType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSystemAccountType(PathMetadata metadata, PathInits inits) {
        this(SystemAccountType.class, metadata, inits);
    }

    /**
     * After super() sets the metadata, _super is built and the final inherited fields are copied
     * from it. This constructor builds no association path of its own, whatever inits contains.
     */
    public QSystemAccountType(Class<? extends SystemAccountType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QAccountType(type, metadata, inits);
        this.customFieldsForList = _super.customFieldsForList;
        this.customFieldsForSearch = _super.customFieldsForSearch;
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
     * The first call creates the path under the property name "currency" and stores it; every
     * later call returns that same object.
     */
    public QCurrency currency() {
        if (currency == null) {
            currency = new QCurrency(forProperty("currency"));
        }
        return currency;
    }

}
