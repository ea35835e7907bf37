/*
 * Describes the queryable properties of AccountType as Querydsl paths, which query code combines
 * into predicates, joins and projections. The inherited properties (description, id, internalName,
 * name, version) are read from the configuration-entity path in _super, which is built on this
 * same instance, so both names refer to one path. The single-valued currency reference is built in
 * the constructor when the PathInits cover it, and otherwise on the first call to currency().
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

import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;

public class QAccountType extends EntityPathBase<AccountType> {

    private static final long serialVersionUID = -2010174989L;

    /**
     * Initializes direct references two levels deep for root paths, so the constructor builds
     * currency and its own direct references instead of leaving them to currency().
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAccountType accountType = new QAccountType("accountType");

    /**
     * Must stay above the fields that read from it: Java runs field initializers in declaration
     * order, so moving it lower would leave _super null when description, id, internalName, name
     * and version read it.
     */
    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    /**
     * Stays null until the constructor's inits cover currency or currency() is first called, so
     * read it through currency().
     */
    protected QCurrency currency;

    public final SetPath<TransactionCustomField, QTransactionCustomField> customFieldsForList = this.<TransactionCustomField, QTransactionCustomField>createSet("customFieldsForList", TransactionCustomField.class, QTransactionCustomField.class, PathInits.DIRECT2);

    public final SetPath<TransactionCustomField, QTransactionCustomField> customFieldsForSearch = this.<TransactionCustomField, QTransactionCustomField>createSet("customFieldsForSearch", TransactionCustomField.class, QTransactionCustomField.class, PathInits.DIRECT2);

    public final StringPath description = _super.description;

    public final SetPath<TransferType, QTransferType> fromTransferTypes = this.<TransferType, QTransferType>createSet("fromTransferTypes", TransferType.class, QTransferType.class, PathInits.DIRECT2);

    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = _super.internalName;

    public final BooleanPath maturityFreeze = createBoolean("maturityFreeze");

    public final StringPath name = _super.name;

    public final EnumPath<AccountTypeNature> nature = createEnum("nature", AccountTypeNature.class);

    public final SetPath<TransferType, QTransferType> toTransferTypes = this.<TransferType, QTransferType>createSet("toTransferTypes", TransferType.class, QTransferType.class, PathInits.DIRECT2);

    public final SetPath<TransferFilter, QTransferFilter> transferFilters = this.<TransferFilter, QTransferFilter>createSet("transferFilters", TransferFilter.class, QTransferFilter.class, PathInits.DIRECT2);

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QAccountType(String variable) {
        this(AccountType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAccountType(Path<? extends AccountType> path) {
        // Reuses another path's type and metadata; PathInits.getFor chooses the init depth from
        // that metadata, using INITS when it is a root variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAccountType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAccountType(PathMetadata metadata, PathInits inits) {
        this(AccountType.class, metadata, inits);
    }

    public QAccountType(Class<? extends AccountType> type, PathMetadata metadata, PathInits inits) {
        super((Class) type, metadata, inits);
        // Built eagerly only if the inits include this property, and inits.get passes the nested
        // level down; otherwise it stays null for currency() to fill.
        currency = inits.isInitialized("currency") ? new QCurrency(forProperty("currency"), inits.get("currency")) : null;
    }

    public QCurrency currency() {
        if (currency == null) {
            currency = new QCurrency(forProperty("currency"));
        }
        return currency;
    }

}
