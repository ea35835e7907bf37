/*
 * Builds typed Querydsl paths for a product's settings on token types. The five-argument
 * constructor, which every other constructor calls, builds a QProductTokenType on the same
 * metadata and copies its activate, block, cancel, id, personalize, unblock and version paths. The
 * enable flag is declared directly in this class. The product and tokenType association paths are
 * not set in the constructor; each accessor builds its path on first call and keeps it in a
 * protected field.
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
 * QProductMyTokenType is a Querydsl query type for ProductMyTokenType
 */
public class QProductMyTokenType extends EntityPathBase<ProductMyTokenType> {

    private static final long serialVersionUID = -770566774L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root path aliased "productMyTokenType"; build another instance from a variable name
     * when one query needs two aliases.
     */
    public static final QProductMyTokenType productMyTokenType = new QProductMyTokenType("productMyTokenType");

    public final QProductTokenType _super;

    // inherited
    public final BooleanPath activate;

    // inherited
    public final BooleanPath block;

    // inherited
    public final BooleanPath cancel;

    /**
     * Not present on _super, so it is created here with createBoolean under this instance's
     * metadata.
     */
    public final BooleanPath enable = createBoolean("enable");

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final BooleanPath personalize;

    protected QProduct product;

    protected QTokenPrincipalType tokenType;

    // inherited
    public final BooleanPath unblock;

    // inherited
    public final ext.java.lang.QInteger version;

    public QProductMyTokenType(String variable) {
        this(ProductMyTokenType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductMyTokenType(Path<? extends ProductMyTokenType> path) {
        // Reuses an existing path's type and metadata; getFor gives INITS back when that metadata
        // is a root.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductMyTokenType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductMyTokenType(PathMetadata metadata, PathInits inits) {
        this(ProductMyTokenType.class, metadata, inits);
    }

    public QProductMyTokenType(Class<? extends ProductMyTokenType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Created first because each copy below reads one of its fields.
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
        // Null until the first call; the stored path is then returned on every later call.
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

    public QTokenPrincipalType tokenType() {
        // Same lazy pattern as product(), built from forProperty("tokenType").
        if (tokenType == null) {
            tokenType = new QTokenPrincipalType(forProperty("tokenType"));
        }
        return tokenType;
    }

}
