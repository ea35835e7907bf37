/*
 * Describes the ImportExtensionPoint entity as a Querydsl path so queries can name its properties
 * with types checked. Every constructor leads to the three-argument one. That constructor builds a
 * QExtensionPoint on the same type, metadata and inits, and reuses that object's paths for the
 * shared properties. The two set paths are built as fields, while the network and script paths are
 * created only when their accessor is first called.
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
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.ImportExtensionPointEvent;
import org.alnovel.model.system.imports.ImportType;

/**
 * QImportExtensionPoint is a Querydsl query type for ImportExtensionPoint
 */
public class QImportExtensionPoint extends EntityPathBase<ImportExtensionPoint> {

    private static final long serialVersionUID = -1066537239L;

    /**
     * Default depth handed on by the constructors that take no explicit inits.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared instance with the variable name importExtensionPoint, for queries that need only one
     * alias of this entity.
     */
    public static final QImportExtensionPoint importExtensionPoint = new QImportExtensionPoint("importExtensionPoint");

    /**
     * Parent-type view of the same path; the inherited fields below are copied from it.
     */
    public final QExtensionPoint _super;

    //inherited
    public final BooleanPath enabled;

    public final SetPath<ImportExtensionPointEvent, EnumPath<ImportExtensionPointEvent>> events = this.<ImportExtensionPointEvent, EnumPath<ImportExtensionPointEvent>>createSet("events", ImportExtensionPointEvent.class, EnumPath.class, PathInits.DIRECT2);

    //inherited
    public final NumberPath<Long> id;

    public final SetPath<ImportType, EnumPath<ImportType>> importTypes = this.<ImportType, EnumPath<ImportType>>createSet("importTypes", ImportType.class, EnumPath.class, PathInits.DIRECT2);

    //inherited
    public final StringPath name;

    //inherited
    public final EnumPath<ExtensionPointNature> nature;

    protected QNetwork network;

    protected QCustomScript script;

    public final StringPath scriptParameters;

    //inherited
    public final ext.java.lang.QInteger version;

    public QImportExtensionPoint(String variable) {
        this(ImportExtensionPoint.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QImportExtensionPoint(Path<? extends ImportExtensionPoint> path) {
        // Inits come from PathInits.getFor on the given metadata, with INITS passed in.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QImportExtensionPoint(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QImportExtensionPoint(PathMetadata metadata, PathInits inits) {
        this(ImportExtensionPoint.class, metadata, inits);
    }

    public QImportExtensionPoint(Class<? extends ImportExtensionPoint> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // This must run before the assignments below, which read its fields. Passing the same
        // type, metadata and inits makes its expressions match this object's.
        this._super = new QExtensionPoint(type, metadata, inits);
        this.enabled = _super.enabled;
        this.id = _super.id;
        this.name = _super.name;
        this.nature = _super.nature;
        this.scriptParameters = _super.scriptParameters;
        this.version = _super.version;
    }

    public QNetwork network() {
        // Built on the first call under the property name network and kept in the field, so later
        // calls return the same object.
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    public QCustomScript script() {
        // Lazily built and cached the same way as network, under the property name script.
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
