/*
 * Provides Querydsl paths for OperatorGroupAccountType: an access enum, the inherited id, and
 * links to a user account type and an operator group. Its parent helper, QNetworkedEntity, is
 * built from this instance itself rather than from type, metadata and inits. Only id is copied
 * from it, and this class declares no version field.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.banking.QUserAccountType;

/**
 * QOperatorGroupAccountType is a Querydsl query type for OperatorGroupAccountType
 */
@SuppressWarnings("serial")
public class QOperatorGroupAccountType extends EntityPathBase<OperatorGroupAccountType> {

    private static final long serialVersionUID = 6235744191988241591L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOperatorGroupAccountType operatorGroupAccountType = new QOperatorGroupAccountType("operatorGroupAccountType");

    public final QNetworkedEntity _super;

    /**
     * An enum column typed with OperatorGroupAccountAccess, so comparisons take that enum's
     * constants.
     */
    public final EnumPath<org.alnovel.model.users.users.OperatorGroupAccountAccess> access = createEnum("access", org.alnovel.model.users.users.OperatorGroupAccountAccess.class);

    protected QUserAccountType accountType;

    protected QOperatorGroup group;

    //inherited
    public final NumberPath<Long> id;

    public QOperatorGroupAccountType(String variable) {
        this(OperatorGroupAccountType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOperatorGroupAccountType(Path<? extends OperatorGroupAccountType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOperatorGroupAccountType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOperatorGroupAccountType(PathMetadata metadata, PathInits inits) {
        this(OperatorGroupAccountType.class, metadata, inits);
    }

    public QOperatorGroupAccountType(Class<? extends OperatorGroupAccountType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built from this instance. It has to be assigned before id is read from it on the next
        // line.
        this._super = new QNetworkedEntity(this);
        this.id = _super.id;
        // With DIRECT2 inits the root builds accountType and group eagerly, and each receives one
        // level of depth for its own links.
        this.accountType = inits.isInitialized("accountType") ? new QUserAccountType(forProperty("accountType"), inits.get("accountType")) : null;
        this.group = inits.isInitialized("group") ? new QOperatorGroup(forProperty("group"), inits.get("group")) : null;
    }

    public QUserAccountType accountType() {
        if (accountType == null) {
            accountType = new QUserAccountType(forProperty("accountType"));
        }
        return accountType;
    }

    /**
     * The group path is built lazily once, so later calls keep pointing at the same
     * QOperatorGroup.
     */
    public QOperatorGroup group() {
        if (group == null) {
            group = new QOperatorGroup(forProperty("group"));
        }
        return group;
    }

}
