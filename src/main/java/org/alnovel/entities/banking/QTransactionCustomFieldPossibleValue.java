/*
 * Maps TransactionCustomFieldPossibleValue to Querydsl paths. Inherited properties come from a
 * QCustomFieldPossibleValue built over this same path, while the category and field associations
 * point at the transaction-specific query types. The three-argument constructor sets category and
 * field eagerly when the inits include them; otherwise category() and field() create and cache
 * them on first call.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QTransactionCustomFieldPossibleValue is a Querydsl query type for TransactionCustomFieldPossibleValue
 */
@SuppressWarnings("serial")
public class QTransactionCustomFieldPossibleValue extends EntityPathBase<TransactionCustomFieldPossibleValue> {

    private static final long serialVersionUID = -632435487L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTransactionCustomFieldPossibleValue transactionCustomFieldPossibleValue = new QTransactionCustomFieldPossibleValue("transactionCustomFieldPossibleValue");

    /**
     * Must stay declared above the inherited fields, because their initializers read _super and
     * run in declaration order after super(...). Most inherited paths reuse _super's instances,
     * while order and version are wrapped in new ext.java.lang.QInteger objects around _super's
     * paths.
     */
    public final org.alnovel.entities.system.QCustomFieldPossibleValue _super = new org.alnovel.entities.system.QCustomFieldPossibleValue(this);

    protected QTransactionCustomFieldPossibleValueCategory category;

    // inherited
    public final BooleanPath defaultValue = _super.defaultValue;

    protected QTransactionCustomField field;

    // inherited
    public final NumberPath<Long> id = _super.id;

    // inherited
    public final StringPath internalName = _super.internalName;

    // inherited
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(_super.order);

    // inherited
    public final StringPath value = _super.value;

    // inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    @SuppressWarnings("all")
    public QTransactionCustomFieldPossibleValue(String variable) {
        this((Class) TransactionCustomFieldPossibleValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QTransactionCustomFieldPossibleValue(Path<? extends TransactionCustomFieldPossibleValue> path) {
        this((Class) path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransactionCustomFieldPossibleValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransactionCustomFieldPossibleValue(PathMetadata metadata, PathInits inits) {
        this(TransactionCustomFieldPossibleValue.class, metadata, inits);
    }

    public QTransactionCustomFieldPossibleValue(Class<? extends TransactionCustomFieldPossibleValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.category = inits.isInitialized("category") ? new QTransactionCustomFieldPossibleValueCategory(forProperty("category"), inits.get("category")) : null;
        // The reverse hop, from a field to its values, goes through the field's possibleValues
        // list path, which makes element paths only when asked; so this eager reference does not
        // recurse back here during construction.
        this.field = inits.isInitialized("field") ? new QTransactionCustomField(forProperty("field"), inits.get("field")) : null;
    }

    /**
     * Returns the eagerly built category when the inits allowed it; otherwise it builds the path
     * with default inits on the first call and reuses it afterwards.
     */
    public QTransactionCustomFieldPossibleValueCategory category() {
        if (category == null) {
            category = new QTransactionCustomFieldPossibleValueCategory(forProperty("category"));
        }
        return category;
    }

    public QTransactionCustomField field() {
        if (field == null) {
            field = new QTransactionCustomField(forProperty("field"));
        }
        return field;
    }

}
