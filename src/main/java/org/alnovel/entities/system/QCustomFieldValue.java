/*
 * Query paths for CustomFieldValue, which has separate typed properties for boolean, date,
 * decimal, integer, rich text, string and text values, plus a linked entity id, with id and
 * version from QBaseEntity. It declares no relation paths, so there is no PathInits, and each
 * constructor passes the type and metadata directly to EntityPathBase, casting the generic class
 * to raw Class.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.SimpleEntity;

/**
 * QCustomFieldValue is a Querydsl query type for CustomFieldValue
 */
@SuppressWarnings("all")
public class QCustomFieldValue extends EntityPathBase<CustomFieldValue<? extends CustomField<?, ? extends CustomFieldPossibleValueCategory<?, ?, ? extends CustomFieldPossibleValue<?, ?, ?>>, ? extends CustomFieldPossibleValue<?, ?, ?>>, ? extends CustomFieldPossibleValueCategory<?, ?, ? extends CustomFieldPossibleValue<?, ?, ?>>, ? extends CustomFieldPossibleValue<?, ?, ?>, ? extends SimpleEntity>> {

    private static final long serialVersionUID = -906815557L;

    public static final QCustomFieldValue customFieldValue = new QCustomFieldValue("customFieldValue");

    /**
     * Declared before id and version, which read from it during field initialisation.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final BooleanPath booleanValue = createBoolean("booleanValue");

    /**
     * Date and decimal values use the QDate and QBigDecimal wrappers over this entity's own
     * property metadata.
     */
    public final QDate dateValue = new QDate(forProperty("dateValue"));

    public final QBigDecimal decimalValue = new QBigDecimal(forProperty("decimalValue"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final ext.java.lang.QInteger integerValue = new ext.java.lang.QInteger(forProperty("integerValue"));

    /**
     * A plain Long number path, not a relation, so queries can compare the id but cannot navigate
     * into the linked entity.
     */
    public final NumberPath<Long> linkedEntityId = createNumber("linkedEntityId", Long.class);

    public final StringPath richTextValue = createString("richTextValue");

    public final StringPath stringValue = createString("stringValue");

    public final StringPath textValue = createString("textValue");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QCustomFieldValue(String variable) {
        super((Class) CustomFieldValue.class, PathMetadataFactory.forVariable(variable));
    }

    public QCustomFieldValue(Path<? extends CustomFieldValue> path) {
        // Keeps the concrete type of the given path, which matters when that path denotes a
        // subclass of CustomFieldValue.
        super((Class) path.getType(), path.getMetadata());
    }

    public QCustomFieldValue(PathMetadata metadata) {
        super((Class) CustomFieldValue.class, metadata);
    }

}
