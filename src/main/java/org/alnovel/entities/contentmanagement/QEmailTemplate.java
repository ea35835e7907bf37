/*
 * Querydsl query type for EmailTemplate, used to build type-checked queries over its properties.
 * Every constructor ends in the three-argument one, which builds a QBaseSectionContent from the
 * same type, metadata and inits and copies its inherited paths into this object's fields. The
 * nature path is created directly on this object. The configuration path is built lazily and
 * cached on first call to configuration(). The static emailTemplate instance is the default root,
 * named "emailTemplate".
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

import org.alnovel.entities.system.QConfiguration;

public class QEmailTemplate extends EntityPathBase<EmailTemplate> {

    private static final long serialVersionUID = 658168312;

    /**
     * Default init depth for entity-typed paths, used unless PathInits.getFor finds other inits in
     * the metadata.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QEmailTemplate emailTemplate = new QEmailTemplate("emailTemplate");

    public final QBaseSectionContent _super;

    //inherited
    public final StringPath content;

    //inherited
    protected QConfiguration configuration;

    //inherited
    public final BooleanPath customized;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final ext.java.util.QDate lastModified;

    public final EnumPath<org.alnovel.model.contentmanagement.staticcontents.StaticContentNature> nature = createEnum("nature", org.alnovel.model.contentmanagement.staticcontents.StaticContentNature.class);

    //inherited
    public final ext.java.lang.QInteger version;

    public QEmailTemplate(String variable) {
        this(EmailTemplate.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QEmailTemplate(Path<? extends EmailTemplate> path) {
        // Takes the runtime type and metadata from an existing path, so the new query type points
        // at the same path.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QEmailTemplate(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QEmailTemplate(PathMetadata metadata, PathInits inits) {
        this(EmailTemplate.class, metadata, inits);
    }

    public QEmailTemplate(Class<? extends EmailTemplate> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The _super view has the same metadata, so its inherited paths and this object's fields
        // name the same properties.
        this._super = new QBaseSectionContent(type, metadata, inits);
        this.content = _super.content;
        this.customized = _super.customized;
        this.id = _super.id;
        this.lastModified = _super.lastModified;
        this.version = _super.version;
    }

    public QConfiguration configuration() {
        // Builds the path only on the first call; later calls return the cached instance.
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
