/*
 * Describes the persisted shape of a translation message, a key and a value tied to a language,
 * for Querydsl queries. Id and version come from the base-entity path in _super, while key, value
 * and the language link are declared here. The language path is built in the constructor when the
 * inits ask for it, and otherwise on the first call to language().
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.system.QLanguage;

/**
 * QTranslationMessage is a Querydsl query type for TranslationMessage
 */
public class QTranslationMessage extends EntityPathBase<TranslationMessage> {

	private static final long serialVersionUID = -494765164L;

	private static final PathInits INITS = PathInits.DIRECT2;

	public static final QTranslationMessage translationMessage = new QTranslationMessage("translationMessage");

	public final QBaseEntity _super = new QBaseEntity(this);

	// inherited
	public final NumberPath<Long> id = _super.id;

	/**
	 * Key and value are plain string paths, so lookups compare them with the usual StringPath
	 * operations such as eq or like.
	 */
	public final StringPath key = createString("key");

	protected QLanguage language;

	public final StringPath value = createString("value");

	// inherited
	public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

	public QTranslationMessage(String variable) {
		this(TranslationMessage.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	@SuppressWarnings("all")
	public QTranslationMessage(Path<? extends TranslationMessage> path) {
		this((Class) path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
	}

	public QTranslationMessage(PathMetadata metadata) {
		this(metadata, PathInits.getFor(metadata, INITS));
	}

	public QTranslationMessage(PathMetadata metadata, PathInits inits) {
		this(TranslationMessage.class, metadata, inits);
	}

	public QTranslationMessage(Class<? extends TranslationMessage> type, PathMetadata metadata, PathInits inits) {
		super(type, metadata, inits);
		this.language = inits.isInitialized("language")
				? new QLanguage(forProperty("language"), inits.get("language")) : null;
	}

	/**
	 * Caches the path it creates, so repeated calls in one query return the same QLanguage
	 * instance.
	 */
	public QLanguage language() {
		if (language == null) {
			language = new QLanguage(forProperty("language"));
		}
		return language;
	}

}
