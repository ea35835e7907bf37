/*
 * Turns ProductNotification into Querydsl paths: mail and SMS permission and default flags, an
 * enabled flag, a notification type and a product link, with id and version from QBaseEntity. The
 * product link is the only association. It is created in the constructor under the default inits,
 * or by product() on demand.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SimplePath;
import org.alnovel.entities.QBaseEntity;
import org.alnovel.model.messaging.notifications.UserNotificationType;

/**
 * QProductNotification is a Querydsl query type for ProductNotification
 */
@SuppressWarnings("serial")
public class QProductNotification extends EntityPathBase<ProductNotification> {

    private static final long serialVersionUID = 6160063714398392239L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root instance with the variable "productNotification". Built with INITS, its product link
     * exists from the start.
     */
    public static final QProductNotification productNotification = new QProductNotification("productNotification");

    public final QBaseEntity _super;

    public final BooleanPath allowMail = createBoolean("allowMail");

    public final BooleanPath allowSms = createBoolean("allowSms");

    public final BooleanPath defaultMail = createBoolean("defaultMail");

    public final BooleanPath defaultSms = createBoolean("defaultSms");

    public final BooleanPath enabled = createBoolean("enabled");

    //inherited
    public final NumberPath<Long> id;

    protected QProduct product;

    /**
     * A SimplePath rather than an EnumPath, so only generic operations such as eq, in and isNull
     * apply to type values.
     */
    public final SimplePath<UserNotificationType> type = createSimple("type", UserNotificationType.class);

    //inherited
    public final ext.java.lang.QInteger version;

    public QProductNotification(String variable) {
        this(ProductNotification.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductNotification(Path<? extends ProductNotification> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductNotification(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductNotification(PathMetadata metadata, PathInits inits) {
        this(ProductNotification.class, metadata, inits);
    }

    public QProductNotification(Class<? extends ProductNotification> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Created before id and version are copied, since both are read from it.
        this._super = new QBaseEntity(type, metadata, inits);
        this.id = _super.id;
        this.version = _super.version;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    /**
     * Returns the cached QProduct, creating one without nested inits if the constructor skipped
     * it.
     */
    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
