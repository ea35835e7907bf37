/*
 * Provides typed Querydsl paths over the Agreement entity: its own content string, the id, name,
 * internalName, description and version taken from the configuration-entity _super path, and a
 * network reference. The main constructor builds network only when the PathInits include it;
 * otherwise network() creates it on first use and keeps it.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QAgreement is a Querydsl query type for Agreement
 */
public class QAgreement extends EntityPathBase<Agreement> {

    private static final long serialVersionUID = -1615900276L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAgreement agreement = new QAgreement("agreement");

    public final org.alnovel.entities.QConfigurationEntity _super = new org.alnovel.entities.QConfigurationEntity(this);

    public final StringPath content = createString("content");

    public final StringPath description = _super.description;

    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = _super.internalName;

    public final StringPath name = _super.name;

    protected org.alnovel.entities.system.QNetwork network;

    /**
     * Wrapped in the project's QInteger around the inherited path instead of being reused directly
     * like the string properties above.
     */
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QAgreement(String variable) {
        this(Agreement.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QAgreement(Path<? extends Agreement> path) {
        this((Class)path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAgreement(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAgreement(PathMetadata metadata, PathInits inits) {
        this(Agreement.class, metadata, inits);
    }

    public QAgreement(Class<? extends Agreement> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The nested inits for network are looked up and passed on, so whether QNetwork builds its
        // own references follows the same init set.
        this.network = inits.isInitialized("network") ? new org.alnovel.entities.system.QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Returns the field when the constructor already built it; otherwise creates a QNetwork once
     * with default inits and keeps it.
     */
    public org.alnovel.entities.system.QNetwork network() {
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

}
