/*
 * Query paths for CustomOperationActionParameter, exposing id and version from the base entity
 * plus three references: an action and two custom operation fields, named actionField and
 * ownerField. For each reference, the three-argument constructor decides from the PathInits spec
 * whether to build it at once. Each accessor otherwise builds the path under its property name on
 * first call and keeps it, so later calls return the same object.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.QBaseEntity;

@SuppressWarnings("unchecked")
public class QCustomOperationActionParameter extends EntityPathBase<CustomOperationActionParameter> {

	private static final long serialVersionUID = 536131024L;

	private static final PathInits INITS = PathInits.DIRECT2;

	public static final QCustomOperationActionParameter customOperationActionParameter = new QCustomOperationActionParameter("customOperationActionParameter");

	public final QBaseEntity _super = new QBaseEntity(this);

	protected QCustomOperationAction action;

	protected QCustomOperationField actionField;

	public final NumberPath<Long> id = _super.id;

	protected QCustomOperationField ownerField;

	/**
	 * Built from the parent's version path rather than created under this node, so it names the
	 * inherited property.
	 */
	public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

	public QCustomOperationActionParameter(String variable) {
		this(CustomOperationActionParameter.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QCustomOperationActionParameter(Path<? extends CustomOperationActionParameter> path) {
		this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
	}

	public QCustomOperationActionParameter(PathMetadata metadata) {
		this(metadata, PathInits.getFor(metadata, INITS));
	}

	public QCustomOperationActionParameter(PathMetadata metadata, PathInits inits) {
		this(CustomOperationActionParameter.class, metadata, inits);
	}

	public QCustomOperationActionParameter(Class<? extends CustomOperationActionParameter> type, PathMetadata metadata, PathInits inits) {
		super(type, metadata, inits);
		// Passes inits.get("action") down, so the nested action path builds its own references
		// from the remaining, one-level-shallower spec.
		this.action = inits.isInitialized("action") ? new QCustomOperationAction(forProperty("action"), inits.get("action")) : null;
		this.actionField = inits.isInitialized("actionField") ? new QCustomOperationField(forProperty("actionField"), inits.get("actionField")) : null;
		this.ownerField = inits.isInitialized("ownerField") ? new QCustomOperationField(forProperty("ownerField"), inits.get("ownerField")) : null;
	}

	public QCustomOperationAction action() {
		if (action == null) {
			action = new QCustomOperationAction(forProperty("action"));
		}
		return action;
	}

	/**
	 * actionField and ownerField both map to CustomOperationField but under different property
	 * names, so they are two distinct property paths.
	 */
	public QCustomOperationField actionField() {
		if (actionField == null) {
			actionField = new QCustomOperationField(forProperty("actionField"));
		}
		return actionField;
	}

	public QCustomOperationField ownerField() {
		if (ownerField == null) {
			ownerField = new QCustomOperationField(forProperty("ownerField"));
		}
		return ownerField;
	}

}
