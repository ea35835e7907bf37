/*
 * Query paths for CustomFieldPossibleValueCategory: the inherited orderable-entity properties, a
 * list of possible values, and relations to its CustomField and QNetwork. The three-argument
 * constructor builds field and network at once when the PathInits cover them and otherwise leaves
 * them to field() and network(). The list path yields QCustomFieldPossibleValue element paths, so
 * conditions can reach into each value.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QConfigurationOrderableEntity;

/**
 * QCustomFieldPossibleValueCategory is a Querydsl query type for CustomFieldPossibleValueCategory
 */
@SuppressWarnings("all")
public class QCustomFieldPossibleValueCategory extends EntityPathBase<CustomFieldPossibleValueCategory<? extends CustomField<?, ? extends CustomFieldPossibleValueCategory<?, ?, ? extends CustomFieldPossibleValue<?, ?, ?>>, ? extends CustomFieldPossibleValue<?, ?, ?>>, ?, ? extends CustomFieldPossibleValue<?, ?, ?>>> {

    private static final long serialVersionUID = -795883032L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCustomFieldPossibleValueCategory customFieldPossibleValueCategory = new QCustomFieldPossibleValueCategory("customFieldPossibleValueCategory");

    /**
     * Must stay above description, id, internalName, name, order and version, which read from it
     * while fields initialise in textual order.
     */
    public final QConfigurationOrderableEntity _super = new QConfigurationOrderableEntity(this);

    //inherited
    public final StringPath description = _super.description;

    protected QCustomField field;

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath internalName = _super.internalName;

    //inherited
    public final StringPath name = _super.name;

    /**
     * Not final, so network() can fill it when the constructor's inits left it null.
     */
    protected QNetwork network;

    //inherited
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(_super.order);

    /**
     * Both the element class and the element query type are given, so any() and get(i) return
     * QCustomFieldPossibleValue paths. For example, possibleValues.any().value.eq(x) matches
     * categories holding a value equal to x.
     */
    public final ListPath<CustomFieldPossibleValue<?, ?, ?>, QCustomFieldPossibleValue> possibleValues = this.<CustomFieldPossibleValue<?, ?, ?>, QCustomFieldPossibleValue>createList("possibleValues", CustomFieldPossibleValue.class, QCustomFieldPossibleValue.class, PathInits.DIRECT2);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QCustomFieldPossibleValueCategory(String variable) {
        this((Class) CustomFieldPossibleValueCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomFieldPossibleValueCategory(Path<? extends CustomFieldPossibleValueCategory> path) {
        this((Class) path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomFieldPossibleValueCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomFieldPossibleValueCategory(PathMetadata metadata, PathInits inits) {
        this((Class) CustomFieldPossibleValueCategory.class, metadata, inits);
    }

    public QCustomFieldPossibleValueCategory(Class<? extends CustomFieldPossibleValueCategory<? extends CustomField<?, ? extends CustomFieldPossibleValueCategory<?, ?, ? extends CustomFieldPossibleValue<?, ?, ?>>, ? extends CustomFieldPossibleValue<?, ?, ?>>, ?, ? extends CustomFieldPossibleValue<?, ?, ?>>> type, PathMetadata metadata, PathInits inits) {
        // super sets the metadata first, so forProperty resolves relations as children of this
        // path, for example customFieldPossibleValueCategory.field.
        super(type, metadata, inits);
        // QCustomField receives the next level of inits. From the static instance's DIRECT2
        // setting, that makes its script and range paths get built as well.
        this.field = inits.isInitialized("field") ? new QCustomField(forProperty("field"), inits.get("field")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * When the constructor left it null, it builds the path on the first call and stores it, so
     * later calls share one instance.
     */
    public QCustomField field() {
        if (field == null) {
            field = new QCustomField(forProperty("field"));
        }
        return field;
    }

    /**
     * Same lazy pattern for the network relation, independent of whether field was built eagerly.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
