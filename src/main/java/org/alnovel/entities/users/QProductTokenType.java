/*
 * Provides Querydsl paths for ProductTokenType: the activate, block, cancel, personalize and
 * unblock flags and the product and tokenType references. The constructors feed into the
 * three-argument form. That form takes id and version from a QBaseEntity built over the same
 * metadata. It creates the reference paths only if the inits ask for them. Otherwise product() and
 * tokenType() build each path on first call and reuse it afterwards. This keeps the protected
 * fields non-null once the accessors have been called.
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
import org.alnovel.entities.access.QTokenPrincipalType;

/**
 * QProductTokenType is a Querydsl query type for ProductTokenType
 */
@SuppressWarnings("serial")
public class QProductTokenType extends EntityPathBase<ProductTokenType> {

    private static final long serialVersionUID = 2750721675970177167L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductTokenType productTokenType = new QProductTokenType("productTokenType");

    public final QBaseEntity _super;

    public final BooleanPath activate = createBoolean("activate");

    public final BooleanPath block = createBoolean("block");

    public final BooleanPath cancel = createBoolean("cancel");

    //inherited
    public final NumberPath<Long> id;

    public final BooleanPath personalize = createBoolean("personalize");

    protected QProduct product;

    protected QTokenPrincipalType tokenType;

    public final BooleanPath unblock = createBoolean("unblock");

    //inherited
    public final ext.java.lang.QInteger version;

    public QProductTokenType(String variable) {
        this(ProductTokenType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductTokenType(Path<? extends ProductTokenType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductTokenType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductTokenType(PathMetadata metadata, PathInits inits) {
        this(ProductTokenType.class, metadata, inits);
    }

    public QProductTokenType(Class<? extends ProductTokenType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseEntity(type, metadata, inits);
        this.id = _super.id;
        this.version = _super.version;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
        // tokenType is typed by the access package's QTokenPrincipalType; its own nested
        // references follow the sub-inits that inits.get returns for this property.
        this.tokenType = inits.isInitialized("tokenType") ? new QTokenPrincipalType(forProperty("tokenType"), inits.get("tokenType")) : null;
    }

    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

    /**
     * Builds the tokenType path from its property name on first call when it is still null, then
     * returns the cached path.
     */
    public QTokenPrincipalType tokenType() {
        if (tokenType == null) {
            tokenType = new QTokenPrincipalType(forProperty("tokenType"));
        }
        return tokenType;
    }

}
