/*
 * Describes the persisted shape of a theme image for Querydsl queries. Most properties, such as
 * key, name, content type, dimensions and storage nature, reuse the paths of the QImage base held
 * in _super. The type property is added here as a ThemeImageType enum path. The theme link is
 * built in the constructor only when the inits request it, and otherwise on the first call to
 * theme().
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.system.QImage;
import org.alnovel.model.contentmanagement.themes.ThemeImageType;
import org.alnovel.model.utils.StoredFileNature;

/**
 * QThemeImage is a Querydsl query type for ThemeImage
 */
public class QThemeImage extends EntityPathBase<ThemeImage> {

	private static final long serialVersionUID = -1958812016L;

	private static final PathInits INITS = PathInits.DIRECT2;

	public static final QThemeImage themeImage = new QThemeImage("themeImage");

	public final QImage _super = new QImage(this);

	public final StringPath contentType = _super.contentType;

	// inherited
	public final BooleanPath convertedToJpeg = _super.convertedToJpeg;

	/**
	 * Height, width, length and version wrap the matching _super paths in ext.java.lang.QInteger
	 * instead of exposing the base paths directly.
	 */
	public final ext.java.lang.QInteger height = new ext.java.lang.QInteger(_super.height);

	// inherited
	public final NumberPath<Long> id = _super.id;

	// inherited
	public final StringPath key = _super.key;

	public final QDate lastModified = new QDate(_super.lastModified);

	// inherited
	public final ext.java.lang.QInteger length = new ext.java.lang.QInteger(_super.length);

	// inherited
	public final StringPath metadata = _super.metadata;

	// inherited
	public final StringPath name = _super.name;

	// inherited
	public final EnumPath<StoredFileNature> nature = _super.nature;

	protected QTheme theme;

	/**
	 * Unlike the neighbouring fields, type is created on this path rather than reused from _super.
	 */
	public final EnumPath<ThemeImageType> type = createEnum("type", ThemeImageType.class);

	// inherited
	public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

	public final ext.java.lang.QInteger width = new ext.java.lang.QInteger(_super.width);

	public QThemeImage(String variable) {
		this(ThemeImage.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	@SuppressWarnings("all")
	public QThemeImage(Path<? extends ThemeImage> path) {
		this((Class) path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
	}

	public QThemeImage(PathMetadata metadata) {
		this(metadata, PathInits.getFor(metadata, INITS));
	}

	public QThemeImage(PathMetadata metadata, PathInits inits) {
		this(ThemeImage.class, metadata, inits);
	}

	public QThemeImage(Class<? extends ThemeImage> type, PathMetadata metadata, PathInits inits) {
		super(type, metadata, inits);
		// When built from INITS, the theme path is created here with the nested inits, so theme()
		// returns this instance instead of a lazily made one.
		this.theme = inits.isInitialized("theme") ? new QTheme(forProperty("theme"), inits.get("theme")) : null;
	}

	public QTheme theme() {
		if (theme == null) {
			theme = new QTheme(forProperty("theme"));
		}
		return theme;
	}

}
