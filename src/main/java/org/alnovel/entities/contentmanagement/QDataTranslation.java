/*
 * Querydsl paths for stored translations, where each row holds a value for one property of some
 * entity in one language. The entity is identified by the plain number entityId and the property
 * by propertyName rather than by an association, so a query matches entityId against the other
 * entity's id path itself. Id and version come from a QBaseEntity view built on this object.
 * Language is the one association, built eagerly or lazily as the inits decide.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.system.QLanguage;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * QDataTranslation is a Querydsl query type for DataTranslation
 */
@SuppressWarnings("all")
public class QDataTranslation extends EntityPathBase<DataTranslation> {

    private static final long serialVersionUID = 713321961L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QDataTranslation dataTranslation = new QDataTranslation("dataTranslation");

    public final QBaseEntity _super = new QBaseEntity(this);

    /**
     * Compared against another entity's id path, e.g. dataTranslation.entityId.eq(document.id), to
     * select that entity's translations.
     */
    public final NumberPath<Long> entityId = createNumber("entityId", Long.class);

    //inherited
    public final NumberPath<Long> id = _super.id;

    /**
     * Null unless the inits mark language; read it through language() to always get a non-null
     * path.
     */
    protected QLanguage language;

    public final StringPath propertyName = createString("propertyName");

    /**
     * This field is unrelated to the constructor parameter named type, which is the runtime class.
     */
    public final EnumPath<DataTranslationType> type = createEnum("type", DataTranslationType.class);

    public final StringPath value = createString("value");

    // inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QDataTranslation(String variable) {
        this(DataTranslation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDataTranslation(Path<? extends DataTranslation> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QDataTranslation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDataTranslation(PathMetadata metadata, PathInits inits) {
        this(DataTranslation.class, metadata, inits);
    }

    public QDataTranslation(Class<? extends DataTranslation> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The nested QLanguage gets the child inits, so its own associations follow the same depth
        // rule.
        this.language = inits.isInitialized("language") ? new QLanguage(forProperty("language"), inits.get("language")) : null;
    }

    public QLanguage language() {
        // The first call builds the path under the property language; later calls return the
        // cached one.
        if (language == null) {
            language = new QLanguage(forProperty("language"));
        }
        return language;
    }

}
