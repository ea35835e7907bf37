/*
 * Provides query paths for ProductUserTokenType, mixing boolean paths taken from a
 * QProductTokenType with ones declared only here. activate, block, cancel, id, personalize,
 * unblock and version are copied from _super after the main constructor builds it. changeDates,
 * create, initialize and view are made by createBoolean field initializers. The product and
 * tokenType association paths are created lazily and cached; tokenType is typed as
 * QTokenPrincipalType.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.access.QTokenPrincipalType;

/**
 * QProductUserTokenType is a Querydsl query type for ProductUserTokenType
 */
public class QProductUserTokenType extends EntityPathBase<ProductUserTokenType> {

    private static final long serialVersionUID = -701794933L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductUserTokenType productUserTokenType = new QProductUserTokenType("productUserTokenType");

    public final QProductTokenType _super;

    public final BooleanPath activate;

    public final BooleanPath block;

    public final BooleanPath cancel;

    /**
     * Not copied from _super: createBoolean registers "changeDates" as a property of this path
     * when the field initializer runs, right after the superclass constructor.
     */
    public final BooleanPath changeDates = createBoolean("changeDates");

    public final BooleanPath create = createBoolean("create");

    public final NumberPath<Long> id;

    public final BooleanPath initialize = createBoolean("initialize");

    public final BooleanPath personalize;

    protected QProduct product;

    protected QTokenPrincipalType tokenType;

    public final BooleanPath unblock;

    public final ext.java.lang.QInteger version;

    public final BooleanPath view = createBoolean("view");

    public QProductUserTokenType(String variable) {
        this(ProductUserTokenType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductUserTokenType(Path<? extends ProductUserTokenType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductUserTokenType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductUserTokenType(PathMetadata metadata, PathInits inits) {
        this(ProductUserTokenType.class, metadata, inits);
    }

    public QProductUserTokenType(Class<? extends ProductUserTokenType> type, PathMetadata metadata, PathInits inits) {
        // Runs first, as Java requires. The paths copied below then come from _super, which is
        // built on the same type, metadata and inits.
        super(type, metadata, inits);
        this._super = new QProductTokenType(type, metadata, inits);
        this.activate = _super.activate;
        this.block = _super.block;
        this.cancel = _super.cancel;
        this.id = _super.id;
        this.personalize = _super.personalize;
        this.unblock = _super.unblock;
        this.version = _super.version;
    }

    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

    /**
     * The first call derives the path with forProperty("tokenType") and caches it in the protected
     * field. Because the constructor never sets the field, nothing is created for queries that
     * skip this association.
     */
    public QTokenPrincipalType tokenType() {
        if (tokenType == null) {
            tokenType = new QTokenPrincipalType(forProperty("tokenType"));
        }
        return tokenType;
    }

}
