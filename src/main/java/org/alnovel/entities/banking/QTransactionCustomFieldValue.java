/*
 * Maps TransactionCustomFieldValue to Querydsl paths, linking a QTransactionCustomField definition
 * to a QTransaction owner. The inherited value properties come from a QCustomFieldValue built over
 * this same path. The enumerated, file and image collections and the field and owner associations
 * are declared here. The constructor sets field and owner eagerly when the inits include them, and
 * field() and owner() otherwise build and cache them, so a query can reach from a value both to
 * its field and to its transaction.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QTransactionCustomFieldValue is a Querydsl query type for TransactionCustomFieldValue
 */
@SuppressWarnings("serial")
public class QTransactionCustomFieldValue extends EntityPathBase<TransactionCustomFieldValue> {

    private static final long serialVersionUID = 1283905746L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTransactionCustomFieldValue transactionCustomFieldValue = new QTransactionCustomFieldValue("transactionCustomFieldValue");

    /**
     * Built from this in its initializer, so the inherited fields below, which read it, must stay
     * declared after it. dateValue, decimalValue, integerValue and version wrap _super's paths in
     * ext types, while the others reuse _super's instances directly.
     */
    public final org.alnovel.entities.system.QCustomFieldValue _super = new org.alnovel.entities.system.QCustomFieldValue(this);

    // inherited
    public final BooleanPath booleanValue = _super.booleanValue;

    // inherited
    public final ext.java.util.QDate dateValue = new ext.java.util.QDate(_super.dateValue);

    // inherited
    public final ext.java.math.QBigDecimal decimalValue = new ext.java.math.QBigDecimal(_super.decimalValue);

    /**
     * Elements are typed as QTransactionCustomFieldPossibleValue with DIRECT2 inits, so an element
     * path offers category() and field() for joins from a selected option.
     */
    public final SetPath<TransactionCustomFieldPossibleValue, QTransactionCustomFieldPossibleValue> enumeratedValues = this.<TransactionCustomFieldPossibleValue, QTransactionCustomFieldPossibleValue>createSet("enumeratedValues", TransactionCustomFieldPossibleValue.class, QTransactionCustomFieldPossibleValue.class, PathInits.DIRECT2);

    protected QTransactionCustomField field;

    /**
     * fileValues and imageValues use the system-level query types rather than transaction-specific
     * ones, since only those exist for these element types.
     */
    public final ListPath<org.alnovel.entities.system.CustomFieldValueFile, org.alnovel.entities.system.QCustomFieldValueFile> fileValues = this.<org.alnovel.entities.system.CustomFieldValueFile, org.alnovel.entities.system.QCustomFieldValueFile>createList("fileValues", org.alnovel.entities.system.CustomFieldValueFile.class, org.alnovel.entities.system.QCustomFieldValueFile.class, PathInits.DIRECT2);

    // inherited
    public final NumberPath<Long> id = _super.id;

    public final ListPath<org.alnovel.entities.system.CustomFieldValueImage, org.alnovel.entities.system.QCustomFieldValueImage> imageValues = this.<org.alnovel.entities.system.CustomFieldValueImage, org.alnovel.entities.system.QCustomFieldValueImage>createList("imageValues", org.alnovel.entities.system.CustomFieldValueImage.class, org.alnovel.entities.system.QCustomFieldValueImage.class, PathInits.DIRECT2);

    // inherited
    public final ext.java.lang.QInteger integerValue = new ext.java.lang.QInteger(_super.integerValue);

    // inherited
    public final NumberPath<Long> linkedEntityId = _super.linkedEntityId;

    protected QTransaction owner;

    // inherited
    public final StringPath richTextValue = _super.richTextValue;

    // inherited
    public final StringPath stringValue = _super.stringValue;

    // inherited
    public final StringPath textValue = _super.textValue;

    // inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    @SuppressWarnings("all")
    public QTransactionCustomFieldValue(String variable) {
        this((Class) TransactionCustomFieldValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QTransactionCustomFieldValue(Path<? extends TransactionCustomFieldValue> path) {
        this((Class) path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransactionCustomFieldValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransactionCustomFieldValue(PathMetadata metadata, PathInits inits) {
        this(TransactionCustomFieldValue.class, metadata, inits);
    }

    public QTransactionCustomFieldValue(Class<? extends TransactionCustomFieldValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.field = inits.isInitialized("field") ? new QTransactionCustomField(forProperty("field"), inits.get("field")) : null;
        // Each eager reference receives only the depth that remains under its own property name,
        // so with DIRECT2 the owner transaction builds its direct associations and stops there.
        this.owner = inits.isInitialized("owner") ? new QTransaction(forProperty("owner"), inits.get("owner")) : null;
    }

    public QTransactionCustomField field() {
        if (field == null) {
            field = new QTransactionCustomField(forProperty("field"));
        }
        return field;
    }

    /**
     * Falls back to a path with default inits when the constructor's inits did not include owner,
     * which is the case for shallow nested paths produced by PathInits.getFor.
     */
    public QTransaction owner() {
        if (owner == null) {
            owner = new QTransaction(forProperty("owner"));
        }
        return owner;
    }

}
