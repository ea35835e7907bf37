/*
 * Describes the persisted shape of user help content for Querydsl queries. The content, definition
 * type, id, last-modified and version paths are copied from a QBaseHelpContent. That base is built
 * in the constructor with the same type, metadata and inits, which is why those fields are final
 * but not initialised inline. The nature property is declared on this type as a
 * StaticContentNature enum path. The constructor does not read the inits for configuration;
 * configuration() creates that path on its first call.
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

import ext.java.util.QDate;

import org.alnovel.entities.system.QConfiguration;
import org.alnovel.model.contentmanagement.staticcontents.HelpContentDefinitionType;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

public class QUserHelpContent extends EntityPathBase<UserHelpContent> {

    private static final long serialVersionUID = 1941426799L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserHelpContent userHelpContent = new QUserHelpContent("userHelpContent");

    public final QBaseHelpContent _super;

    protected QConfiguration configuration;

    // inherited
    public final StringPath content;

    // inherited
    public final EnumPath<HelpContentDefinitionType> definitionType;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final QDate lastModified;

    public final EnumPath<StaticContentNature> nature = createEnum("nature", StaticContentNature.class);

    // inherited
    public final ext.java.lang.QInteger version;

    public QUserHelpContent(String variable) {
        this(UserHelpContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QUserHelpContent(Path<? extends UserHelpContent> path) {
        this((Class) path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserHelpContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserHelpContent(PathMetadata metadata, PathInits inits) {
        this(UserHelpContent.class, metadata, inits);
    }

    public QUserHelpContent(Class<? extends UserHelpContent> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must come before the copies below, since each of them reads a field of _super, which
        // would still be null before this line.
        this._super = new QBaseHelpContent(type, metadata, inits);
        this.content = _super.content;
        this.definitionType = _super.definitionType;
        this.id = _super.id;
        this.lastModified = _super.lastModified;
        this.version = _super.version;
    }

    /**
     * Creates the configuration path lazily with default inits and keeps it, so every later call
     * returns that same instance.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
