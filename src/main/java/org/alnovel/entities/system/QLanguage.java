/*
 * Querydsl path model for the Language entity: each public field is a typed expression for one
 * Language property, used to build type-safe predicates, joins and projections. Properties shared
 * with the configuration base reuse the paths of the _super view, which wraps this same instance,
 * so both render the same property path. The single-valued associations network and parent are
 * built in the constructor only when the PathInits allow it, and otherwise on the first call to
 * their accessor. Collection associations are exposed as SetPath fields.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringExpression;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.entities.contentmanagement.DataTranslation;
import org.alnovel.entities.contentmanagement.QDataTranslation;
import org.alnovel.entities.contentmanagement.QTranslationMessage;
import org.alnovel.entities.contentmanagement.TranslationMessage;
import org.alnovel.entities.utils.queryextensions.LanguageQueryExtensions;
import org.alnovel.model.system.languages.BuiltinLanguage;

/**
 * QLanguage is a Querydsl query type for Language
 */
public class QLanguage extends EntityPathBase<Language> {

    private static final long serialVersionUID = 763958059L;

    /**
     * Eager-init policy used by the String constructor; the Path and PathMetadata constructors
     * derive theirs from it through PathInits.getFor.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root alias named language; a query that needs two independent Language aliases must
     * create a second one with the String constructor.
     */
    public static final QLanguage language = new QLanguage("language");

    /**
     * View of the configuration supertype built on this instance, so its description, id,
     * internalName, name and version paths resolve against the same alias as this object.
     */
    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    /**
     * Self-referencing collection of Language paths, usable as the target of joins from this
     * language to its children.
     */
    public final SetPath<Language, QLanguage> children = this.<Language, QLanguage>createSet("children", Language.class, QLanguage.class, PathInits.DIRECT2);

    public final SetPath<DataTranslation, QDataTranslation> dataTranslations = this.<DataTranslation, QDataTranslation>createSet("dataTranslations", DataTranslation.class, QDataTranslation.class, PathInits.DIRECT2);

    //inherited
    public final StringPath description = _super.description;

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath internalName = _super.internalName;

    public final QDate lastModified;

    //inherited
    public final StringPath name = _super.name;

    /**
     * Not final, because network() replaces a null left by the constructor with a lazily built
     * path.
     */
    protected QNetwork network;

    /**
     * Same lazy scheme as network; the parent path is itself a QLanguage, so each access step goes
     * one level up the hierarchy.
     */
    protected QLanguage parent;

    public final EnumPath<BuiltinLanguage> template = createEnum("template", BuiltinLanguage.class);

    public final SetPath<TranslationMessage, QTranslationMessage> translationMessages = this.<TranslationMessage, QTranslationMessage>createSet("translationMessages", TranslationMessage.class, QTranslationMessage.class, PathInits.DIRECT2);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QLanguage(String variable) {
        this(Language.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QLanguage(Path<? extends Language> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QLanguage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QLanguage(PathMetadata metadata, PathInits inits) {
        this(Language.class, metadata, inits);
    }

    /**
     * Every other constructor ends here; type may be a Language subtype when this path describes a
     * subclass view or a cast.
     */
    public QLanguage(Class<? extends Language> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.lastModified = new QDate(forProperty("lastModified"));
        // inits.get hands each nested path the narrower policy for that property; for the
        // self-referencing parent, this narrowing is what keeps the chain of eagerly built
        // QLanguage instances finite.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.parent = inits.isInitialized("parent") ? new QLanguage(forProperty("parent"), inits.get("parent")) : null;
    }

    public StringExpression nameHierarchy() {
        // Passes this instance, with its alias, to LanguageQueryExtensions, so the returned
        // expression is bound to the same variable as the rest of the query.
        return LanguageQueryExtensions.nameHierarchy(this);
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Returns the eagerly built parent when inits created one, otherwise builds it with default
     * inits and caches it, so later calls return the same object.
     */
    public QLanguage parent() {
        if (parent == null) {
            parent = new QLanguage(forProperty("parent"));
        }
        return parent;
    }

}
