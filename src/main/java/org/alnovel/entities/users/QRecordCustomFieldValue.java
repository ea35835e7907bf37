/*
 * Models RecordCustomFieldValue for queries. The typed value columns come from a QCustomFieldValue
 * built on this path. The enumerated entries form a set path, and attached files and images form
 * list paths of system-package types. The field and owner associations link each value to its
 * QRecordCustomField and its QRecord. Both are built in the constructor when the inits name them,
 * and otherwise on the first call of field() or owner().
 */
package org.alnovel.entities.users;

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

import org.alnovel.entities.system.CustomFieldValueFile;
import org.alnovel.entities.system.CustomFieldValueImage;
import org.alnovel.entities.system.QCustomFieldValueFile;
import org.alnovel.entities.system.QCustomFieldValueImage;

/**
 * QRecordCustomFieldValue is a Querydsl query type for RecordCustomFieldValue
 */
public class QRecordCustomFieldValue extends EntityPathBase<RecordCustomFieldValue> {

    private static final long serialVersionUID = 1120700875L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QRecordCustomFieldValue recordCustomFieldValue = new QRecordCustomFieldValue("recordCustomFieldValue");

    /**
     * Initialized from this path before the value columns below, which read it in textual order.
     * dateValue, decimalValue, integerValue and version are new ext paths built from _super's
     * paths. The other columns are the same objects _super holds.
     */
    public final org.alnovel.entities.system.QCustomFieldValue _super = new org.alnovel.entities.system.QCustomFieldValue(this);

    //inherited
    public final BooleanPath booleanValue = _super.booleanValue;

    //inherited
    public final ext.java.util.QDate dateValue = new ext.java.util.QDate(_super.dateValue);

    //inherited
    public final ext.java.math.QBigDecimal decimalValue = new ext.java.math.QBigDecimal(_super.decimalValue);

    /**
     * Uses the same element type as QRecordCustomField.possibleValues, so a query can relate a
     * value's chosen entries to the possible values of its field.
     */
    public final SetPath<RecordCustomFieldPossibleValue, QRecordCustomFieldPossibleValue> enumeratedValues =
            this.<RecordCustomFieldPossibleValue, QRecordCustomFieldPossibleValue>createSet("enumeratedValues",
                    RecordCustomFieldPossibleValue.class, QRecordCustomFieldPossibleValue.class, PathInits.DIRECT2);

    /**
     * Null unless the constructor's inits name field, so read it through field().
     */
    protected QRecordCustomField field;

    /**
     * fileValues and imageValues use element types from the system package, which is why they are
     * imported explicitly.
     */
    public final ListPath<CustomFieldValueFile, QCustomFieldValueFile> fileValues =
        this.<CustomFieldValueFile, QCustomFieldValueFile>createList("fileValues", CustomFieldValueFile.class,
                QCustomFieldValueFile.class, PathInits.DIRECT2);

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final ListPath<CustomFieldValueImage, QCustomFieldValueImage> imageValues =
        this.<CustomFieldValueImage, QCustomFieldValueImage>createList("imageValues", CustomFieldValueImage.class,
                QCustomFieldValueImage.class, PathInits.DIRECT2);

    //inherited
    public final ext.java.lang.QInteger integerValue = new ext.java.lang.QInteger(_super.integerValue);

    //inherited
    public final NumberPath<Long> linkedEntityId = _super.linkedEntityId;

    protected QRecord owner;

    //inherited
    public final StringPath richTextValue  = _super.richTextValue;

    //inherited
    public final StringPath stringValue = _super.stringValue;

    // inherited
    public final StringPath textValue = _super.textValue;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QRecordCustomFieldValue(String variable) {
        this(RecordCustomFieldValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRecordCustomFieldValue(Path<? extends RecordCustomFieldValue> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRecordCustomFieldValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRecordCustomFieldValue(PathMetadata metadata, PathInits inits) {
        this(RecordCustomFieldValue.class, metadata, inits);
    }

    public QRecordCustomFieldValue(Class<? extends RecordCustomFieldValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Under root DIRECT2, both field and owner are built, and each receives the one remaining
        // level through inits.get.
        this.field = inits.isInitialized("field") ? new QRecordCustomField(forProperty("field"), inits.get("field")) : null;
        this.owner = inits.isInitialized("owner") ? new QRecord(forProperty("owner"), inits.get("owner")) : null;
    }

    public QRecordCustomField field() {
        if(field == null)
            field = new QRecordCustomField(forProperty("field"));

        return field;
    }

    /**
     * Lazy fallback for owner. The QRecord it creates receives no inits argument.
     */
    public QRecord owner() {
        if(owner == null)
            owner = new QRecord(forProperty("owner"));

        return owner;
    }

}
