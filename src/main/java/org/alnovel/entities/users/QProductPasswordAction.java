/*
 * Provides type-safe Querydsl paths for querying ProductPasswordAction through its change, enable,
 * reset and unblock flags and its passwordType and product references. Every constructor ends in
 * the three-argument one. That constructor builds a QBaseEntity over the same metadata to supply
 * id and version, and it creates the passwordType and product paths only when the inits ask for
 * them. Otherwise those two are made on the first call to their accessors. Callers should
 * therefore use the accessors rather than the protected fields, which may still be null.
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
import org.alnovel.entities.access.QPasswordType;

/**
 * QProductPasswordAction is a Querydsl query type for ProductPasswordAction
 */
@SuppressWarnings("serial")
public class QProductPasswordAction extends EntityPathBase<ProductPasswordAction> {

    private static final long serialVersionUID = -686049838697239947L;

    /**
     * DIRECT2 asks the constructor to create related paths up front down to two levels below the
     * root; anything deeper is left to the lazy accessors.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path with the variable name productPasswordAction; a query that joins this
     * entity to itself needs a second instance made with another variable.
     */
    public static final QProductPasswordAction productPasswordAction = new QProductPasswordAction("productPasswordAction");

    public final QBaseEntity _super;

    public final BooleanPath change = createBoolean("change");

    public final BooleanPath enable = createBoolean("enable");

    //inherited
    public final NumberPath<Long> id;

    protected QPasswordType passwordType;

    protected QProduct product;

    public final BooleanPath reset = createBoolean("reset");

    public final BooleanPath unblock = createBoolean("unblock");

    //inherited
    public final ext.java.lang.QInteger version;

    public QProductPasswordAction(String variable) {
        this(ProductPasswordAction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductPasswordAction(Path<? extends ProductPasswordAction> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductPasswordAction(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductPasswordAction(PathMetadata metadata, PathInits inits) {
        this(ProductPasswordAction.class, metadata, inits);
    }

    public QProductPasswordAction(Class<? extends ProductPasswordAction> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseEntity(type, metadata, inits);
        this.id = _super.id;
        this.version = _super.version;
        this.passwordType = inits.isInitialized("passwordType") ? new QPasswordType(forProperty("passwordType"), inits.get("passwordType")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    /**
     * Returns the passwordType path, building it from its property name on the first call if the
     * constructor left it null; later calls return that same instance.
     */
    public QPasswordType passwordType() {
        if (passwordType == null) {
            passwordType = new QPasswordType(forProperty("passwordType"));
        }
        return passwordType;
    }

    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
