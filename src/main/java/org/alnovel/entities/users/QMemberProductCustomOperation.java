/*
 * Models MemberProductCustomOperation for Querydsl: three boolean flags (enabled, run,
 * runOnOthers), the inherited id and version, and links to a custom operation and a member
 * product. The constructor chain ends in one constructor that wires the inherited paths from
 * QBaseEntity and sets up both links. When inits leave a link out, its accessor creates it on
 * demand instead.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.system.QCustomOperation;

/**
 * QMemberProductCustomOperation is a Querydsl query type for MemberProductCustomOperation
 */
@SuppressWarnings("serial")
public class QMemberProductCustomOperation extends EntityPathBase<MemberProductCustomOperation> {

    private static final long serialVersionUID = -1629289529869367636L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root variable. A query that needs the same entity twice, such as a self-join, can
     * create a second instance with another variable name.
     */
    public static final QMemberProductCustomOperation memberProductCustomOperation = new QMemberProductCustomOperation("memberProductCustomOperation");

    public final QBaseEntity _super;

    protected QCustomOperation customOperation;

    public final BooleanPath enabled = createBoolean("enabled");

    //inherited
    public final NumberPath<Long> id;

    protected QMemberProduct product;

    public final BooleanPath run = createBoolean("run");

    public final BooleanPath runOnOthers = createBoolean("runOnOthers");

    //inherited
    public final ext.java.lang.QInteger version;

    /**
     * Builds a root path under the given variable name with the class-level INITS, so both links
     * exist from the start.
     */
    public QMemberProductCustomOperation(String variable) {
        this(MemberProductCustomOperation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMemberProductCustomOperation(Path<? extends MemberProductCustomOperation> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMemberProductCustomOperation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMemberProductCustomOperation(PathMetadata metadata, PathInits inits) {
        this(MemberProductCustomOperation.class, metadata, inits);
    }

    /**
     * type may be a subclass of MemberProductCustomOperation, which lets the same paths describe a
     * subtype.
     */
    public QMemberProductCustomOperation(Class<? extends MemberProductCustomOperation> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseEntity(type, metadata, inits);
        this.id = _super.id;
        this.version = _super.version;
        // inits.get passes the remaining depth to the nested type. With DIRECT2 at the root,
        // customOperation therefore also gets its own direct links eagerly.
        this.customOperation = inits.isInitialized("customOperation") ? new QCustomOperation(forProperty("customOperation"), inits.get("customOperation")) : null;
        this.product = inits.isInitialized("product") ? new QMemberProduct(forProperty("product"), inits.get("product")) : null;
    }

    public QCustomOperation customOperation() {
        if (customOperation == null) {
            customOperation = new QCustomOperation(forProperty("customOperation"));
        }
        return customOperation;
    }

    /**
     * Lazy creation uses the single-argument constructor, so a product path made here receives no
     * inits from this instance.
     */
    public QMemberProduct product() {
        if (product == null) {
            product = new QMemberProduct(forProperty("product"));
        }
        return product;
    }

}
