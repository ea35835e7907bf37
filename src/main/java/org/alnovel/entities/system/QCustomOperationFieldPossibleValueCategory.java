/*
 * Query paths for CustomOperationFieldPossibleValueCategory, a subtype whose description, id,
 * internalName, name, order and version are declared on the CustomFieldPossibleValueCategory
 * parent. The constructor builds that parent path over the same type, metadata and inits before
 * copying its fields. It then adds a field reference and a possibleValues list of its own. The
 * field reference may be built at once from the inits spec, while network is built only by its
 * accessor.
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

@SuppressWarnings("unchecked")
public class QCustomOperationFieldPossibleValueCategory extends EntityPathBase<CustomOperationFieldPossibleValueCategory> {

	private static final long serialVersionUID = -928941337L;

	private static final PathInits INITS = PathInits.DIRECT2;

	public static final QCustomOperationFieldPossibleValueCategory customOperationFieldPossibleValueCategory = new QCustomOperationFieldPossibleValueCategory("customOperationFieldPossibleValueCategory");

	/**
	 * Assigned in the constructor rather than at declaration because it needs the constructor's
	 * arguments; it must be set before the field copies that read from it.
	 */
	public final QCustomFieldPossibleValueCategory _super;

	public final StringPath description;

	protected QCustomOperationField field;

	public final NumberPath<Long> id;

	public final StringPath internalName;

	public final StringPath name;

	/**
	 * Never set in the constructor, even under a root variable, so it is null until network() is
	 * called.
	 */
	protected org.alnovel.entities.system.QNetwork network;

	public final ext.java.lang.QInteger order;

	/**
	 * Elements are typed as QCustomOperationFieldPossibleValue, whose category() accessor leads
	 * back to this class, so these paths can be followed in either direction.
	 */
	public final ListPath<CustomOperationFieldPossibleValue, QCustomOperationFieldPossibleValue> possibleValues = this.<CustomOperationFieldPossibleValue, QCustomOperationFieldPossibleValue>createList("possibleValues", CustomOperationFieldPossibleValue.class, QCustomOperationFieldPossibleValue.class, PathInits.DIRECT2);

	public final ext.java.lang.QInteger version;

	public QCustomOperationFieldPossibleValueCategory(String variable) {
		this(CustomOperationFieldPossibleValueCategory.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QCustomOperationFieldPossibleValueCategory(Path<? extends CustomOperationFieldPossibleValueCategory> path) {
		this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
	}

	public QCustomOperationFieldPossibleValueCategory(PathMetadata metadata) {
		this(metadata, PathInits.getFor(metadata, INITS));
	}

	public QCustomOperationFieldPossibleValueCategory(PathMetadata metadata, PathInits inits) {
		this(CustomOperationFieldPossibleValueCategory.class, metadata, inits);
	}

	public QCustomOperationFieldPossibleValueCategory(Class<? extends CustomOperationFieldPossibleValueCategory> type, PathMetadata metadata, PathInits inits) {
		super(type, metadata, inits);
		this._super = new QCustomFieldPossibleValueCategory(type, metadata, inits);
		this.description = _super.description;
		// Built with inits.get("field"), so under a root with DIRECT2 the field path initializes
		// its own references one level deep.
		this.field = inits.isInitialized("field") ? new QCustomOperationField(forProperty("field"), inits.get("field")) : null;
		this.id = _super.id;
		this.internalName = _super.internalName;
		this.name = _super.name;
		this.order = _super.order;
		this.version = _super.version;
	}

	public QCustomOperationField field() {
		if (field == null) {
			field = new QCustomOperationField(forProperty("field"));
		}
		return field;
	}

	public org.alnovel.entities.system.QNetwork network() {
		if (network == null) {
			network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
		}
		return network;
	}

}
