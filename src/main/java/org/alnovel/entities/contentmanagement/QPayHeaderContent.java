/*
 * Offers query paths for pay-page header content. The five-argument constructor, target of all the
 * others, builds a QBaseSectionContent over the same metadata. It copies that view's content,
 * customized, id, last-modified and version paths. Nature is built separately on this class, so it
 * is not the parent's object. Configuration is created on demand by its accessor.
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

import org.alnovel.entities.system.QConfiguration;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

/**
 * QPayHeaderContent is a Querydsl query type for PayHeaderContent
 */
public class QPayHeaderContent extends EntityPathBase<PayHeaderContent> {

    private static final long serialVersionUID = 1414334562L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default alias payHeaderContent; a second reference in one query needs a new instance with
     * another variable.
     */
    public static final QPayHeaderContent payHeaderContent = new QPayHeaderContent("payHeaderContent");

    /**
     * Parent view over the same metadata; the inherited fields read from it once it is assigned.
     */
    public final QBaseSectionContent _super;

    protected QConfiguration configuration;

    // inherited
    public final StringPath content;

    // inherited
    public final BooleanPath customized;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final QDate lastModified;

    /**
     * The constructor doesn't copy _super.nature, so this path and the parent's are separate
     * objects for the same property name.
     */
    public final EnumPath<StaticContentNature> nature = createEnum("nature", StaticContentNature.class);

    // inherited
    public final ext.java.lang.QInteger version;

    public QPayHeaderContent(String variable) {
        this(PayHeaderContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPayHeaderContent(Path<? extends PayHeaderContent> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPayHeaderContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPayHeaderContent(PathMetadata metadata, PathInits inits) {
        this(PayHeaderContent.class, metadata, inits);
    }

    /**
     * The inherited copies must follow the _super assignment; configuration is not built here.
     */
    public QPayHeaderContent(Class<? extends PayHeaderContent> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseSectionContent(type, metadata, inits);
        this.content = _super.content;
        this.customized = _super.customized;
        this.id = _super.id;
        this.lastModified = _super.lastModified;
        this.version = _super.version;
    }

    /**
     * First call creates and stores the configuration child path; later calls return the stored
     * one.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
