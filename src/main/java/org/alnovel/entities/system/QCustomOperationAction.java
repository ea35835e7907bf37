/*
 * Query paths for the CustomOperationAction entity, used to build type-checked predicates and
 * projections over its id, version, parameter set and two references to custom operations. Every
 * constructor leads into the three-argument one. That constructor builds the operation references
 * at once only when the PathInits spec covers them. Otherwise actionOperation() and
 * ownerOperation() build them on first call and keep them in the field.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

import org.alnovel.entities.QBaseEntity;

@SuppressWarnings("unchecked")
public class QCustomOperationAction extends EntityPathBase<CustomOperationAction> {

	private static final long serialVersionUID = -1978523175L;

	/**
	 * Eager initialization reaches two levels of references below a root variable, which limits
	 * how deep nested path objects are built up front.
	 */
	private static final PathInits INITS = PathInits.DIRECT2;

	public static final QCustomOperationAction customOperationAction = new QCustomOperationAction("customOperationAction");

	/**
	 * Parent-class path over this same node; id and version are taken from it so they name the
	 * inherited properties.
	 */
	public final QBaseEntity _super = new QBaseEntity(this);

	protected QCustomOperation actionOperation;

	public final NumberPath<Long> id = _super.id;

	protected QCustomOperation ownerOperation;

	public final SetPath<CustomOperationActionParameter, QCustomOperationActionParameter> parameters = this.<CustomOperationActionParameter, QCustomOperationActionParameter>createSet("parameters", CustomOperationActionParameter.class, QCustomOperationActionParameter.class, PathInits.DIRECT2);

	public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

	public QCustomOperationAction(String variable) {
		this(CustomOperationAction.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QCustomOperationAction(Path<? extends CustomOperationAction> path) {
		// getFor keeps INITS only when the metadata is a root variable; for a property path it
		// gives no eager initialization, so nested references stay null until their accessors run.
		this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
	}

	public QCustomOperationAction(PathMetadata metadata) {
		this(metadata, PathInits.getFor(metadata, INITS));
	}

	public QCustomOperationAction(PathMetadata metadata, PathInits inits) {
		this(CustomOperationAction.class, metadata, inits);
	}

	public QCustomOperationAction(Class<? extends CustomOperationAction> type, PathMetadata metadata, PathInits inits) {
		super(type, metadata, inits);
		this.actionOperation = inits.isInitialized("actionOperation") ? new QCustomOperation(forProperty("actionOperation"), inits.get("actionOperation")) : null;
		this.ownerOperation = inits.isInitialized("ownerOperation") ? new QCustomOperation(forProperty("ownerOperation"), inits.get("ownerOperation")) : null;
	}

	/**
	 * Builds the path with the single-argument constructor, so the nested operation's own
	 * references are again left to their accessors.
	 */
	public QCustomOperation actionOperation() {
		if (actionOperation == null) {
			actionOperation = new QCustomOperation(forProperty("actionOperation"));
		}
		return actionOperation;
	}

	public QCustomOperation ownerOperation() {
		if (ownerOperation == null) {
			ownerOperation = new QCustomOperation(forProperty("ownerOperation"));
		}
		return ownerOperation;
	}

}
