/*
 * Describes the persisted shape of a theme so that Querydsl queries can filter and join on it in a
 * type-checked way. Only id, name and version come from the named-entity base path in _super; all
 * other properties are created directly on this path. The definitions map is keyed by
 * ThemeDefinition with string values. The four configuration lists and the image set are
 * collection paths for joins. All constructors reach the three-argument one, which builds the
 * configuration path eagerly only when the inits request it.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.MapPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QNamedEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.model.contentmanagement.themes.ThemeDefinition;
import org.alnovel.model.contentmanagement.themes.ThemeType;

/**
 * QTheme is a Querydsl query type for Theme
 */
public class QTheme extends EntityPathBase<Theme> {

	private static final long serialVersionUID = 1286410635L;

	private static final PathInits INITS = PathInits.DIRECT2;

	/**
	 * Default root instance; its variable name, theme, is the alias used when this path appears in
	 * a query.
	 */
	public static final QTheme theme = new QTheme("theme");

	public final QNamedEntity _super = new QNamedEntity(this);

	public final StringPath advancedDefinitions = createString("advancedDefinitions");

	public final StringPath author = createString("author");

	protected QConfiguration configuration;

	public final StringPath customStyle = createString("customStyle");

	/**
	 * Map path over ThemeDefinition keys; get(key) yields a StringPath for the value of one
	 * definition.
	 */
	public final MapPath<ThemeDefinition, String, StringPath> definitions = this
			.<ThemeDefinition, String, StringPath>createMap("definitions", ThemeDefinition.class, String.class,
					StringPath.class);

	public final StringPath description = createString("description");

	public final StringPath fileName = createString("fileName");

	public final ListPath<Configuration, QConfiguration> guestConfigurations = this
			.<Configuration, QConfiguration>createList("guestConfigurations", Configuration.class, QConfiguration.class,
					PathInits.DIRECT2);

	public final NumberPath<Long> id = _super.id;

	/**
	 * Set of theme images whose elements are QThemeImage paths, and each of those has a theme()
	 * path that leads back to this type.
	 */
	public final SetPath<ThemeImage, QThemeImage> images = this.<ThemeImage, QThemeImage>createSet("images",
			ThemeImage.class, QThemeImage.class, PathInits.DIRECT2);

	public final QDate lastModified = new QDate(forProperty("lastModified"));

	public final ListPath<Configuration, QConfiguration> mobileConfigurations = this
			.<Configuration, QConfiguration>createList("mobileConfigurations", Configuration.class,
					QConfiguration.class, PathInits.DIRECT2);

	public final StringPath name = _super.name;

	public final ListPath<Configuration, QConfiguration> payConfigurations = this
			.<Configuration, QConfiguration>createList("payConfigurations", Configuration.class, QConfiguration.class,
					PathInits.DIRECT2);

	public final EnumPath<ThemeType> type = createEnum("type", ThemeType.class);

	public final ListPath<Configuration, QConfiguration> userConfigurations = this
			.<Configuration, QConfiguration>createList("userConfigurations", Configuration.class, QConfiguration.class,
					PathInits.DIRECT2);

	public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

	public QTheme(String variable) {
		this(Theme.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	@SuppressWarnings("all")
	public QTheme(Path<? extends Theme> path) {
		// The raw Class cast lets a path typed as any Theme subtype reuse this constructor, and
		// the annotation suppresses the warning it causes.
		this((Class) path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
	}

	public QTheme(PathMetadata metadata) {
		this(metadata, PathInits.getFor(metadata, INITS));
	}

	public QTheme(PathMetadata metadata, PathInits inits) {
		this(Theme.class, metadata, inits);
	}

	public QTheme(Class<? extends Theme> type, PathMetadata metadata, PathInits inits) {
		super(type, metadata, inits);
		// Built eagerly only when the inits name configuration, and the nested inits are passed
		// down, so the depth limit keeps this chain of eager construction finite.
		this.configuration = inits.isInitialized("configuration")
				? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
	}

	/**
	 * Returns the eagerly built path if there is one; otherwise it creates a path with default
	 * inits on the first call and caches it.
	 */
	public QConfiguration configuration() {
		if (configuration == null) {
			configuration = new QConfiguration(forProperty("configuration"));
		}
		return configuration;
	}

}
