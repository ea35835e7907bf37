/*
 * Query paths for CustomOperationFieldPossibleValue, with scalar properties and references to a
 * category and a custom operation field. The scalar paths come from the CustomFieldPossibleValue
 * parent path, which is built over this same node. The category and field references are built in
 * the constructor when the PathInits spec covers them. Otherwise their accessors build them on
 * first use.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

@SuppressWarnings("unchecked")
public class QCustomOperationFieldPossibleValue extends EntityPathBase<CustomOperationFieldPossibleValue> {

	private static final long serialVersionUID = -2057620791L;

	private static final PathInits INITS = PathInits.DIRECT2;

	/**
	 * Shared root path whose variable name is the default query alias; as a root it gets the full
	 * DIRECT2 spec, so category and field are built at once.
	 */
	public static final QCustomOperationFieldPossibleValue customOperationFieldPossibleValue = new QCustomOperationFieldPossibleValue("customOperationFieldPossibleValue");

	/**
	 * Built with this object as its parent, so defaultValue, id, internalName and value refer to
	 * this node's properties.
	 */
	public final QCustomFieldPossibleValue _super = new QCustomFieldPossibleValue(this);

	protected QCustomOperationFieldPossibleValueCategory category;

	public final BooleanPath defaultValue = _super.defaultValue;

	protected QCustomOperationField field;

	public final NumberPath<Long> id = _super.id;

	public final StringPath internalName = _super.internalName;

	/**
	 * order and version are built as QInteger from the parent's paths, while the other inherited
	 * fields reuse the parent's path objects directly.
	 */
	public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(_super.order);

	public final StringPath value = _super.value;

	public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

	public QCustomOperationFieldPossibleValue(String variable) {
		this(CustomOperationFieldPossibleValue.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QCustomOperationFieldPossibleValue(Path<? extends CustomOperationFieldPossibleValue> path) {
		this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
	}

	public QCustomOperationFieldPossibleValue(PathMetadata metadata) {
		this(metadata, PathInits.getFor(metadata, INITS));
	}

	public QCustomOperationFieldPossibleValue(PathMetadata metadata, PathInits inits) {
		this(CustomOperationFieldPossibleValue.class, metadata, inits);
	}

	public QCustomOperationFieldPossibleValue(Class<? extends CustomOperationFieldPossibleValue> type, PathMetadata metadata, PathInits inits) {
		super(type, metadata, inits);
		this.category = inits.isInitialized("category") ? new QCustomOperationFieldPossibleValueCategory(forProperty("category"), inits.get("category")) : null;
		this.field = inits.isInitialized("field") ? new QCustomOperationField(forProperty("field"), inits.get("field")) : null;
	}

	/**
	 * Returns the path built in the constructor when there is one; otherwise creates it with
	 * default inits, leaving the category's own field reference to its accessor.
	 */
	public QCustomOperationFieldPossibleValueCategory category() {
		if (category == null) {
			category = new QCustomOperationFieldPossibleValueCategory(forProperty("category"));
		}
		return category;
	}

	public QCustomOperationField field() {
		if (field == null) {
			field = new QCustomOperationField(forProperty("field"));
		}
		return field;
	}

}
