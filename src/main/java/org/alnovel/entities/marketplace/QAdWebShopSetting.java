/*
 * Supplies the Querydsl query type for AdWebShopSetting. Its flags and mask are exposed as paths
 * created at field initialisation, and its id and version through a QBaseEntity view of the same
 * path. The orderNumber and owner sub-paths are built in the constructor when the PathInits marks
 * them initialised; otherwise their accessors create and cache them on first use.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.utils.QNumberGeneration;

/**
 * QAdWebShopSetting is a Querydsl query type for AdWebShopSetting
 */
@SuppressWarnings("serial")
public class QAdWebShopSetting extends EntityPathBase<AdWebShopSetting> {

    private static final long serialVersionUID = -1456764776L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdWebShopSetting adWebShopSetting = new QAdWebShopSetting("adWebShopSetting");

    public final QBaseEntity _super = new QBaseEntity(this);

    //inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    protected QNumberGeneration orderNumber;

    protected QUser owner;

    public final BooleanPath productNumberGenerated = createBoolean("productNumberGenerated");

    public final com.querydsl.core.types.dsl.StringPath productNumberMask = createString("productNumberMask");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QAdWebShopSetting(String variable) {
        this(AdWebShopSetting.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdWebShopSetting(Path<? extends AdWebShopSetting> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdWebShopSetting(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdWebShopSetting(PathMetadata metadata, PathInits inits) {
        this(AdWebShopSetting.class, metadata, inits);
    }

    public QAdWebShopSetting(Class<? extends AdWebShopSetting> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // orderNumber is built from the property path alone. owner receives inits.get("owner"), so
        // QUser can build its own associations to the requested depth.
        this.orderNumber = inits.isInitialized("orderNumber") ? new QNumberGeneration(forProperty("orderNumber")) : null;
        this.owner = inits.isInitialized("owner") ? new QUser(forProperty("owner"), inits.get("owner")) : null;
    }

    public QNumberGeneration orderNumber() {
        if (orderNumber == null) {
            orderNumber = new QNumberGeneration(forProperty("orderNumber"));
        }
        return orderNumber;
    }

    public QUser owner() {
        // A first call builds QUser without nested inits, so the result may differ in eager
        // sub-paths from one the constructor would have built. Later calls return the cached
        // instance.
        if (owner == null) {
            owner = new QUser(forProperty("owner"));
        }
        return owner;
    }

}
