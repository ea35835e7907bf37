/*
 * Provides Querydsl paths for ProductRecordField: the create, edit and view flags and the
 * customField and productRecordType references. The String, Path and PathMetadata constructors all
 * resolve inits and end in the three-argument constructor. That constructor builds a QBaseEntity
 * over the same metadata and reuses its id and version, so those paths match the ones the base
 * type gives. It builds the two references only if the inits cover them; if not, the accessors
 * create them on first call and keep them.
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

/**
 * QProductRecordField is a Querydsl query type for ProductRecordField
 */
@SuppressWarnings("serial")
public class QProductRecordField extends EntityPathBase<ProductRecordField> {

    private static final long serialVersionUID = 5557217870037426149L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductRecordField productRecordField = new QProductRecordField("productRecordField");

    public final QBaseEntity _super;

    public final BooleanPath create = createBoolean("create");

    protected QRecordCustomField customField;

    public final BooleanPath edit = createBoolean("edit");

    //inherited
    public final NumberPath<Long> id;

    protected QProductRecordType productRecordType;

    //inherited
    public final ext.java.lang.QInteger version;

    public final BooleanPath view = createBoolean("view");

    public QProductRecordField(String variable) {
        this(ProductRecordField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductRecordField(Path<? extends ProductRecordField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductRecordField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductRecordField(PathMetadata metadata, PathInits inits) {
        this(ProductRecordField.class, metadata, inits);
    }

    public QProductRecordField(Class<? extends ProductRecordField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The id and version assigned below are the very objects _super holds, not copies made for
        // this class.
        this._super = new QBaseEntity(type, metadata, inits);
        this.id = _super.id;
        this.version = _super.version;
        this.customField = inits.isInitialized("customField") ? new QRecordCustomField(forProperty("customField"), inits.get("customField")) : null;
        this.productRecordType = inits.isInitialized("productRecordType") ? new QProductRecordType(forProperty("productRecordType"), inits.get("productRecordType")) : null;
    }

    /**
     * Creates the customField path from its property name when the constructor skipped it, and
     * stores it so every later call returns the same path.
     */
    public QRecordCustomField customField() {
        if (customField == null) {
            customField = new QRecordCustomField(forProperty("customField"));
        }
        return customField;
    }

    public QProductRecordType productRecordType() {
        if (productRecordType == null) {
            productRecordType = new QProductRecordType(forProperty("productRecordType"));
        }
        return productRecordType;
    }

}
