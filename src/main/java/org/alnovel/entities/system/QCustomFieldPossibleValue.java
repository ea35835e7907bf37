/*
 * Query paths for CustomFieldPossibleValue: its defaultValue flag, internalName, order and value,
 * plus id and version from the QBaseEntity view. It declares no relation paths, so it keeps no
 * PathInits, and each constructor passes the type and metadata straight to EntityPathBase, casting
 * the generic class to raw Class.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QBaseEntity;

/**
 * QCustomFieldPossibleValue is a Querydsl query type for CustomFieldPossibleValue
 */
@SuppressWarnings("all")
public class QCustomFieldPossibleValue extends EntityPathBase<CustomFieldPossibleValue<? extends CustomField<?, ? extends CustomFieldPossibleValueCategory<?, ?, ? extends CustomFieldPossibleValue<?, ?, ?>>, ? extends CustomFieldPossibleValue<?, ?, ?>>, ? extends CustomFieldPossibleValueCategory<?, ?, ? extends CustomFieldPossibleValue<?, ?, ?>>, ?>> {

    private static final long serialVersionUID = -1327164726L;

    /**
     * Default root alias. QCustomFieldPossibleValueCategory.possibleValues yields paths of this
     * type for its list elements.
     */
    public static final QCustomFieldPossibleValue customFieldPossibleValue = new QCustomFieldPossibleValue("customFieldPossibleValue");

    public final QBaseEntity _super = new QBaseEntity(this);

    public final BooleanPath defaultValue = createBoolean("defaultValue");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = createString("internalName");

    /**
     * Declared here rather than inherited, so it is a property of this entity's own metadata,
     * unlike order on the orderable-entity types.
     */
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    public final StringPath value = createString("value");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QCustomFieldPossibleValue(String variable) {
        super((Class) CustomFieldPossibleValue.class, PathMetadataFactory.forVariable(variable));
    }

    public QCustomFieldPossibleValue(Path<? extends CustomFieldPossibleValue> path) {
        // Keeps the concrete type of the given path, which matters when the path denotes a
        // subclass.
        super((Class) path.getType(), path.getMetadata());
    }

    public QCustomFieldPossibleValue(PathMetadata metadata) {
        super((Class) CustomFieldPossibleValue.class, metadata);
    }

}
