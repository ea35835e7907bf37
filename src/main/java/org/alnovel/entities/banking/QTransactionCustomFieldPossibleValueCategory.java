/*
 * Maps TransactionCustomFieldPossibleValueCategory to Querydsl paths for queries on the categories
 * of a field's values. The constructor builds _super from the same type, metadata and inits, then
 * copies the inherited description, id, internalName, name, order and version paths from it. The
 * field association is set eagerly when the inits allow and otherwise by field(). network is only
 * ever created by network(), and possibleValues lists the values in the category.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QTransactionCustomFieldPossibleValueCategory is a Querydsl query type for TransactionCustomFieldPossibleValueCategory
 */
@SuppressWarnings("serial")
public class QTransactionCustomFieldPossibleValueCategory extends EntityPathBase<TransactionCustomFieldPossibleValueCategory> {

    private static final long serialVersionUID = 482639103L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTransactionCustomFieldPossibleValueCategory transactionCustomFieldPossibleValueCategory = new QTransactionCustomFieldPossibleValueCategory("transactionCustomFieldPossibleValueCategory");

    /**
     * Final but not initialized here; it is assigned in the constructor before the inherited
     * fields that read it.
     */
    public final org.alnovel.entities.system.QCustomFieldPossibleValueCategory _super;

    // inherited
    public final StringPath description;

    protected QTransactionCustomField field;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath internalName;

    // inherited
    public final StringPath name;

    protected org.alnovel.entities.system.QNetwork network;

    // inherited
    public final ext.java.lang.QInteger order;

    /**
     * Has the same element type as the possibleValues list on QTransactionCustomField, so a value
     * path reached from either side offers the category() and field() accessors.
     */
    public final ListPath<TransactionCustomFieldPossibleValue, QTransactionCustomFieldPossibleValue> possibleValues = this.<TransactionCustomFieldPossibleValue, QTransactionCustomFieldPossibleValue>createList("possibleValues", TransactionCustomFieldPossibleValue.class, QTransactionCustomFieldPossibleValue.class, PathInits.DIRECT2);

    // inherited
    public final ext.java.lang.QInteger version;

    @SuppressWarnings("all")
    public QTransactionCustomFieldPossibleValueCategory(String variable) {
        this((Class) TransactionCustomFieldPossibleValueCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QTransactionCustomFieldPossibleValueCategory(Path<? extends TransactionCustomFieldPossibleValueCategory> path) {
        this((Class) path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransactionCustomFieldPossibleValueCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransactionCustomFieldPossibleValueCategory(PathMetadata metadata, PathInits inits) {
        this(TransactionCustomFieldPossibleValueCategory.class, metadata, inits);
    }

    /**
     * After super(...) and the possibleValues initializer have run, the body builds _super and
     * copies the inherited paths. field is the only association set here, with inits.get("field")
     * as its remaining depth.
     */
    public QTransactionCustomFieldPossibleValueCategory(Class<? extends TransactionCustomFieldPossibleValueCategory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new org.alnovel.entities.system.QCustomFieldPossibleValueCategory(type, metadata, inits);
        this.description = _super.description;
        this.field = inits.isInitialized("field") ? new QTransactionCustomField(forProperty("field"), inits.get("field")) : null;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.order = _super.order;
        this.version = _super.version;
    }

    public QTransactionCustomField field() {
        if (field == null) {
            field = new QTransactionCustomField(forProperty("field"));
        }
        return field;
    }

    /**
     * The constructor never assigns network, so the first call always creates the path with
     * default inits and caches it.
     */
    public org.alnovel.entities.system.QNetwork network() {
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

}
