/*
 * Describes the user registration account configuration entity as Querydsl paths, so queries can
 * filter on and select its account number, its credit limit and upper credit limit with their
 * from-product flags, and join to its account type and user. Scalar paths are built once as final
 * fields. The inherited id and version come from a base-entity path over the same metadata. Each
 * of the two association paths is either built by the last constructor, when the init set names
 * it, or built later on the first call to its accessor.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.math.QBigDecimal;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.users.QUser;

/**
 * QUserRegistrationAccountConfiguration is a Querydsl query type for UserRegistrationAccountConfiguration
 */
@SuppressWarnings("serial")
public class QUserRegistrationAccountConfiguration extends com.querydsl.core.types.dsl.EntityPathBase<UserRegistrationAccountConfiguration> {

    private static final long serialVersionUID = -1839809375L;

    /**
     * DIRECT2 asks for the associations and their own associations to be built eagerly on a root
     * alias; anything deeper stays null until its accessor is called.
     */
    private static final com.querydsl.core.types.dsl.PathInits INITS = com.querydsl.core.types.dsl.PathInits.DIRECT2;

    /**
     * Default alias used by most queries; a query that joins this entity to itself needs a second
     * instance made with a different variable name, or both sides render the same alias.
     */
    public static final QUserRegistrationAccountConfiguration userRegistrationAccountConfiguration = new QUserRegistrationAccountConfiguration("userRegistrationAccountConfiguration");

    /**
     * The base-entity path is created over this path, so the inherited id and version resolve
     * against this alias rather than a separate one.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final com.querydsl.core.types.dsl.StringPath accountNumber = createString("accountNumber");

    protected QAccountType accountType;

    public final QBigDecimal creditLimit = new QBigDecimal(forProperty("creditLimit"));

    public final com.querydsl.core.types.dsl.BooleanPath creditLimitFromProduct = createBoolean("creditLimitFromProduct");

    // inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    public final QBigDecimal upperCreditLimit = new QBigDecimal(forProperty("upperCreditLimit"));

    public final com.querydsl.core.types.dsl.BooleanPath upperCreditLimitFromProduct = createBoolean("upperCreditLimitFromProduct");

    protected QUser user;

    // inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QUserRegistrationAccountConfiguration(String variable) {
        this(UserRegistrationAccountConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserRegistrationAccountConfiguration(Path<? extends UserRegistrationAccountConfiguration> path) {
        // Reuses another path's type and metadata; PathInits.getFor chooses the init set from that
        // metadata and returns INITS when it is a root variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserRegistrationAccountConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserRegistrationAccountConfiguration(PathMetadata metadata, PathInits inits) {
        this(UserRegistrationAccountConfiguration.class, metadata, inits);
    }

    /**
     * Every other constructor ends here. An association is built now only when the init set names
     * it, and it is given the nested init set so eager building stops at the intended depth;
     * otherwise the field stays null and the accessor below fills it.
     */
    public QUserRegistrationAccountConfiguration(Class<? extends UserRegistrationAccountConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.accountType = inits.isInitialized("accountType") ? new QAccountType(forProperty("accountType"), inits.get("accountType")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Creates the account-type path on the first call when the constructor left it null, and
     * caches it in the field so later calls return the same instance.
     */
    public QAccountType accountType() {
        if (accountType == null) {
            accountType = new QAccountType(forProperty("accountType"));
        }
        return accountType;
    }

    /**
     * Same lazy pattern as accountType(): builds the user path once, stores it and returns the
     * stored instance after that.
     */
    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
