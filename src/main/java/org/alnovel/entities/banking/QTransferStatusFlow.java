/*
 * Query path for a transfer status flow: a configuration entity linked to a network and a custom
 * script with its parameters, holding a list of statuses. Name, description, internal name, id and
 * version reuse the path objects of _super. network and script are filled eagerly when the inits
 * ask for them, and otherwise by their accessors.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.PathInits;

public class QTransferStatusFlow extends EntityPathBase<TransferStatusFlow> {

    private static final long serialVersionUID = -1873966561;

    /**
     * Declared before the static instance so it is already set when that instance's constructor
     * reads it.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTransferStatusFlow transferStatusFlow = new QTransferStatusFlow("transferStatusFlow");

    public final org.alnovel.entities.QConfigurationEntity _super = new org.alnovel.entities.QConfigurationEntity(this);

    public final com.querydsl.core.types.dsl.StringPath description = _super.description;

    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    public final com.querydsl.core.types.dsl.StringPath internalName = _super.internalName;

    public final com.querydsl.core.types.dsl.StringPath name = _super.name;

    protected org.alnovel.entities.system.QNetwork network;

    protected org.alnovel.entities.system.QCustomScript script;

    public final com.querydsl.core.types.dsl.StringPath scriptParameters = createString("scriptParameters");

    /**
     * Element paths are QTransferStatus instances with DIRECT2 inits, letting a query join from a
     * flow to its statuses and on to each status's flow.
     */
    public final ListPath<TransferStatus, QTransferStatus> statuses = this.<TransferStatus, QTransferStatus>createList("statuses", TransferStatus.class, QTransferStatus.class, PathInits.DIRECT2);

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QTransferStatusFlow(String variable) {
        this(TransferStatusFlow.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransferStatusFlow(Path<? extends TransferStatusFlow> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransferStatusFlow(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransferStatusFlow(PathMetadata metadata, PathInits inits) {
        this(TransferStatusFlow.class, metadata, inits);
    }

    public QTransferStatusFlow(Class<? extends TransferStatusFlow> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Both links are built only if the inits name them, with the nested inits passed down;
        // otherwise they stay null until network() or script() runs.
        this.network = inits.isInitialized("network") ? new org.alnovel.entities.system.QNetwork(forProperty("network"), inits.get("network")) : null;
        this.script = inits.isInitialized("script") ? new org.alnovel.entities.system.QCustomScript(forProperty("script"), inits.get("script")) : null;
    }

    public org.alnovel.entities.system.QNetwork network() {
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

    public org.alnovel.entities.system.QCustomScript script() {
        // Caches the path on first call so repeated calls return the same object.
        if (script == null) {
            script = new org.alnovel.entities.system.QCustomScript(forProperty("script"));
        }
        return script;
    }

}
