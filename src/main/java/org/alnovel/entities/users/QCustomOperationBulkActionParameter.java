/*
 * Describes CustomOperationBulkActionParameter as a QueryDSL entity path: its own value column, an
 * id shared from a QNetworkedEntity view, and paths to its owning bulk action and to a custom
 * field. The two relations are built in the constructor when the inits name them, otherwise on the
 * first accessor call.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.system.QCustomOperationField;

public class QCustomOperationBulkActionParameter extends EntityPathBase<CustomOperationBulkActionParameter> {

    private static final long serialVersionUID = 481642301;

    /**
     * Declared before the static instance so that instance's constructor sees this value rather
     * than null when it calls inits.isInitialized.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCustomOperationBulkActionParameter customOperationBulkActionParameter = new QCustomOperationBulkActionParameter("customOperationBulkActionParameter");

    /**
     * Field initializers run in declaration order after the superclass constructor, so this must
     * precede id, which reads _super.id.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    protected QCustomOperationBulkAction bulkAction;

    protected QCustomOperationField customField;

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath value = createString("value");

    public QCustomOperationBulkActionParameter(String variable) {
        this(CustomOperationBulkActionParameter.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomOperationBulkActionParameter(Path<? extends CustomOperationBulkActionParameter> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomOperationBulkActionParameter(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomOperationBulkActionParameter(PathMetadata metadata, PathInits inits) {
        this(CustomOperationBulkActionParameter.class, metadata, inits);
    }

    /**
     * The parent bulk action path points back here through its formParameters set; passing
     * inits.get for each relation keeps that cycle from recursing, because every level receives a
     * smaller set of inits.
     */
    public QCustomOperationBulkActionParameter(Class<? extends CustomOperationBulkActionParameter> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.bulkAction = inits.isInitialized("bulkAction") ? new QCustomOperationBulkAction(forProperty("bulkAction"), inits.get("bulkAction")) : null;
        this.customField = inits.isInitialized("customField") ? new QCustomOperationField(forProperty("customField"), inits.get("customField")) : null;
    }

    /**
     * Builds and caches the parent path on first use when the constructor left it null.
     */
    public QCustomOperationBulkAction bulkAction() {
        if (bulkAction == null) {
            bulkAction = new QCustomOperationBulkAction(forProperty("bulkAction"));
        }
        return bulkAction;
    }

    public QCustomOperationField customField() {
        if (customField == null) {
            customField = new QCustomOperationField(forProperty("customField"));
        }
        return customField;
    }

}
