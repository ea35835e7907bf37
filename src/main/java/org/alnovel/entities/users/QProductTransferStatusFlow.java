/*
 * Provides Querydsl paths for ProductTransferStatusFlow. These cover the editable and visible
 * flags, the product reference, and the flow reference, which is a QTransferStatusFlow from the
 * banking package. The three-argument constructor receives every other constructor's call. It
 * builds a QBaseEntity over the same metadata so that id and version come from it. It creates flow
 * and product eagerly only when the resolved inits include them. Otherwise flow() and product()
 * create them on first use and keep them for later calls.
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
import org.alnovel.entities.banking.QTransferStatusFlow;

/**
 * QProductTransferStatusFlow is a Querydsl query type for ProductTransferStatusFlow
 */
@SuppressWarnings("serial")
public class QProductTransferStatusFlow extends EntityPathBase<ProductTransferStatusFlow> {

    private static final long serialVersionUID = 7839563371044112975L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductTransferStatusFlow productTransferStatusFlow = new QProductTransferStatusFlow("productTransferStatusFlow");

    public final QBaseEntity _super;

    public final BooleanPath editable = createBoolean("editable");

    protected QTransferStatusFlow flow;

    //inherited
    public final NumberPath<Long> id;

    protected QProduct product;

    //inherited
    public final ext.java.lang.QInteger version;

    public final BooleanPath visible = createBoolean("visible");

    public QProductTransferStatusFlow(String variable) {
        this(ProductTransferStatusFlow.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductTransferStatusFlow(Path<? extends ProductTransferStatusFlow> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductTransferStatusFlow(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductTransferStatusFlow(PathMetadata metadata, PathInits inits) {
        this(ProductTransferStatusFlow.class, metadata, inits);
    }

    public QProductTransferStatusFlow(Class<? extends ProductTransferStatusFlow> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseEntity(type, metadata, inits);
        this.id = _super.id;
        this.version = _super.version;
        // The inits check decides between an eager path, given its sub-inits for nested
        // references, and null to be filled later by flow().
        this.flow = inits.isInitialized("flow") ? new QTransferStatusFlow(forProperty("flow"), inits.get("flow")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    /**
     * Returns the flow path, creating it from its property name the first time it is needed.
     */
    public QTransferStatusFlow flow() {
        if (flow == null) {
            flow = new QTransferStatusFlow(forProperty("flow"));
        }
        return flow;
    }

    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
