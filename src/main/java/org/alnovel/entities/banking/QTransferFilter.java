/*
 * Query path for a transfer filter, a configuration entity that groups transfer types, links to
 * one account type and holds sets of admin, member and user-management products. Name,
 * description, internal name, id and version reuse the configuration-entity path in _super. The
 * only single-valued link, accountType, is built by the constructor when the inits ask for it, and
 * otherwise by accountType() on first call.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

public class QTransferFilter extends EntityPathBase<TransferFilter> {

    private static final long serialVersionUID = 1007427799;

    /**
     * Must precede the static instance, which reads it during class initialisation.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTransferFilter transferFilter = new QTransferFilter("transferFilter");

    /**
     * Declared before the fields that copy from it; field initialisers run in textual order, so
     * moving it lower would make them read a null _super and throw.
     */
    public final org.alnovel.entities.QConfigurationEntity _super = new org.alnovel.entities.QConfigurationEntity(this);

    protected QAccountType accountType;

    public final com.querydsl.core.types.dsl.StringPath description = _super.description;

    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    public final com.querydsl.core.types.dsl.StringPath internalName = _super.internalName;

    public final com.querydsl.core.types.dsl.StringPath name = _super.name;

    /**
     * Element paths from this set and the three product sets below are built with DIRECT2 inits.
     */
    public final SetPath<TransferType, QTransferType> transferTypes = this.<TransferType, QTransferType>createSet("transferTypes", TransferType.class, QTransferType.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.users.AdminProduct, org.alnovel.entities.users.QAdminProduct> usedOnAdminProducts = this.<org.alnovel.entities.users.AdminProduct, org.alnovel.entities.users.QAdminProduct>createSet("usedOnAdminProducts", org.alnovel.entities.users.AdminProduct.class, org.alnovel.entities.users.QAdminProduct.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.users.MemberProduct, org.alnovel.entities.users.QMemberProduct> usedOnMemberProducts = this.<org.alnovel.entities.users.MemberProduct, org.alnovel.entities.users.QMemberProduct>createSet("usedOnMemberProducts", org.alnovel.entities.users.MemberProduct.class, org.alnovel.entities.users.QMemberProduct.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.users.UserManagementProduct, org.alnovel.entities.users.QUserManagementProduct> usedOnUserManagementProducts = this.<org.alnovel.entities.users.UserManagementProduct, org.alnovel.entities.users.QUserManagementProduct>createSet("usedOnUserManagementProducts", org.alnovel.entities.users.UserManagementProduct.class, org.alnovel.entities.users.QUserManagementProduct.class, PathInits.DIRECT2);

    /**
     * Wraps the version path of _super in the ext QInteger path type.
     */
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QTransferFilter(String variable) {
        this(TransferFilter.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransferFilter(Path<? extends TransferFilter> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransferFilter(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransferFilter(PathMetadata metadata, PathInits inits) {
        this(TransferFilter.class, metadata, inits);
    }

    public QTransferFilter(Class<? extends TransferFilter> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built only if the inits name accountType, passing the nested inits so its own links are
        // limited in depth.
        this.accountType = inits.isInitialized("accountType") ? new QAccountType(forProperty("accountType"), inits.get("accountType")) : null;
    }

    public QAccountType accountType() {
        // Null means the constructor skipped it; the path is built once with inits chosen by
        // getFor and cached.
        if (accountType == null) {
            accountType = new QAccountType(forProperty("accountType"));
        }
        return accountType;
    }

}
