/*
 * Describes ConfigurationGuestProfileField as typed Querydsl paths, so queries can filter and sort
 * on its boolean flags, its BasicProfileField enum and the id and version it shares with
 * QBaseEntity. Every constructor funnels into the three-argument one. That constructor builds the
 * configuration and customField paths at once only when the PathInits cover them. Otherwise
 * configuration() and customField() build them on first call.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.users.QUserCustomField;
import org.alnovel.model.users.users.BasicProfileField;

/**
 * QConfigurationGuestProfileField is a Querydsl query type for ConfigurationGuestProfileField
 */
@SuppressWarnings("all")
public class QConfigurationGuestProfileField extends EntityPathBase<ConfigurationGuestProfileField> {

    private static final long serialVersionUID = 1084386310L;

    /**
     * Initialises relation paths two levels deep from a root variable, so the static instance
     * below gets configuration and customField built in the constructor rather than through the
     * lazy accessors.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias, whose paths render as configurationGuestProfileField.adFilter and so on.
     * A query that joins this entity twice needs a second instance made with another variable
     * name, or both sides would refer to one alias.
     */
    public static final QConfigurationGuestProfileField configurationGuestProfileField = new QConfigurationGuestProfileField("configurationGuestProfileField");

    /**
     * Supertype view over the same metadata. It must stay above id and version because field
     * initialisers run in textual order and those two read from it; placed lower, construction
     * would throw a NullPointerException.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final BooleanPath adFilter = createBoolean("adFilter");

    public final BooleanPath adKeywords = createBoolean("adKeywords");

    public final EnumPath<BasicProfileField> basicField = createEnum("basicField", BasicProfileField.class);

    /**
     * Not final, so configuration() can fill it later; it is null whenever the constructor's
     * PathInits did not cover it.
     */
    protected QConfiguration configuration;

    protected QUserCustomField customField;

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final BooleanPath mapFilter = createBoolean("mapFilter");

    public final BooleanPath mapResult = createBoolean("mapResult");

    public final BooleanPath userFilter = createBoolean("userFilter");

    public final BooleanPath userKeywords = createBoolean("userKeywords");

    public final BooleanPath userList = createBoolean("userList");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final BooleanPath visible = createBoolean("visible");

    public QConfigurationGuestProfileField(String variable) {
        this(ConfigurationGuestProfileField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QConfigurationGuestProfileField(Path<? extends ConfigurationGuestProfileField> path) {
        // Wraps an existing path and keeps its concrete type; PathInits.getFor chooses the init
        // depth from where the metadata sits, using INITS only for a root variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QConfigurationGuestProfileField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QConfigurationGuestProfileField(PathMetadata metadata, PathInits inits) {
        this(ConfigurationGuestProfileField.class, metadata, inits);
    }

    public QConfigurationGuestProfileField(Class<? extends ConfigurationGuestProfileField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.configuration = inits.isInitialized("configuration") ? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
        this.customField = inits.isInitialized("customField") ? new QUserCustomField(forProperty("customField"), inits.get("customField")) : null;
    }

    /**
     * Builds the path on the first call when the constructor left it null, then stores it, so
     * repeated calls return the same instance.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    public QUserCustomField customField() {
        if (customField == null) {
            customField = new QUserCustomField(forProperty("customField"));
        }
        return customField;
    }

}
