/*
 * Query paths for CustomScheduledTask, covering dayMonth, dayWeek, hour, nextExecution, enabled,
 * description, scriptParameters and a list of logs, plus name, id and version from the
 * QNamedEntity parent. Its own scalar paths are created directly under this node with
 * createString, createEnum, createBoolean or forProperty rather than copied from a parent.
 * References to network, recurrence and script are built in the constructor when the inits spec
 * covers them. Otherwise they are built on the first accessor call.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QNamedEntity;
import org.alnovel.entities.utils.QTimeInterval;
import org.alnovel.utils.WeekDay;

@SuppressWarnings("unchecked")
public class QCustomScheduledTask extends EntityPathBase<CustomScheduledTask> {

	private static final long serialVersionUID = -463389138L;

	private static final PathInits INITS = PathInits.DIRECT2;

	public static final QCustomScheduledTask customScheduledTask = new QCustomScheduledTask("customScheduledTask");

	public final QNamedEntity _super = new QNamedEntity(this);

	/**
	 * Integer properties use QInteger built from forProperty instead of a plain number path,
	 * matching how version is typed.
	 */
	public final ext.java.lang.QInteger dayMonth = new ext.java.lang.QInteger(forProperty("dayMonth"));

	public final EnumPath<WeekDay> dayWeek = createEnum("dayWeek", WeekDay.class);

	public final StringPath description = createString("description");

	public final BooleanPath enabled = createBoolean("enabled");

	public final ext.java.lang.QInteger hour = new ext.java.lang.QInteger(forProperty("hour"));

	public final NumberPath<Long> id = _super.id;

	public final ListPath<CustomScheduledTaskLog, QCustomScheduledTaskLog> logs = this.<CustomScheduledTaskLog, QCustomScheduledTaskLog>createList("logs", CustomScheduledTaskLog.class, QCustomScheduledTaskLog.class, PathInits.DIRECT2);

	/**
	 * name and id reuse the parent's path objects, so they refer to the properties inherited
	 * through QNamedEntity.
	 */
	public final StringPath name = _super.name;

	protected org.alnovel.entities.system.QNetwork network;

	public final QDate nextExecution = new QDate(forProperty("nextExecution"));

	protected QTimeInterval recurrence;

	protected org.alnovel.entities.system.QCustomScript script;

	public final StringPath scriptParameters = createString("scriptParameters");

	public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

	public QCustomScheduledTask(String variable) {
		this(CustomScheduledTask.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QCustomScheduledTask(Path<? extends CustomScheduledTask> path) {
		this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
	}

	public QCustomScheduledTask(PathMetadata metadata) {
		this(metadata, PathInits.getFor(metadata, INITS));
	}

	public QCustomScheduledTask(PathMetadata metadata, PathInits inits) {
		this(CustomScheduledTask.class, metadata, inits);
	}

	public QCustomScheduledTask(Class<? extends CustomScheduledTask> type, PathMetadata metadata, PathInits inits) {
		super(type, metadata, inits);
		this.network = inits.isInitialized("network") ? new org.alnovel.entities.system.QNetwork(forProperty("network"), inits.get("network")) : null;
		// Unlike network and script, recurrence is given no nested inits, so its path is built
		// without an inits spec even when created here.
		this.recurrence = inits.isInitialized("recurrence") ? new QTimeInterval(forProperty("recurrence")) : null;
		this.script = inits.isInitialized("script") ? new org.alnovel.entities.system.QCustomScript(forProperty("script"), inits.get("script")) : null;
	}

	public org.alnovel.entities.system.QNetwork network() {
		if (network == null) {
			network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
		}
		return network;
	}

	public QTimeInterval recurrence() {
		if (recurrence == null) {
			recurrence = new QTimeInterval(forProperty("recurrence"));
		}
		return recurrence;
	}

	/**
	 * Returns the path built in the constructor when there is one; otherwise builds it with
	 * default inits, so the script's own references wait for their accessors.
	 */
	public org.alnovel.entities.system.QCustomScript script() {
		if (script == null) {
			script = new org.alnovel.entities.system.QCustomScript(forProperty("script"));
		}
		return script;
	}

}
