/*
 * Describes VoucherExtensionPoint as a Querydsl entity path for type-checked queries. Every
 * constructor ends in the three-argument one. That constructor builds a QExtensionPoint over the
 * same type, metadata and inits and reuses its enabled, id, name, nature, scriptParameters and
 * version paths; because this parent has no groups property, neither does this class. events and
 * voucherConfigurations are sets declared here. network and script are created lazily by their
 * accessors.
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

import org.alnovel.entities.banking.QVoucherConfiguration;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.VoucherExtensionPointEvent;

/**
 * QVoucherExtensionPoint is a Querydsl query type for VoucherExtensionPoint
 */
public class QVoucherExtensionPoint extends EntityPathBase<VoucherExtensionPoint> {

    /**
     * Changing this value stops earlier serialized paths from being read back.
     */
    private static final long serialVersionUID = -372295188L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path with the variable name voucherExtensionPoint.
     */
    public static final QVoucherExtensionPoint voucherExtensionPoint = new QVoucherExtensionPoint("voucherExtensionPoint");

    /**
     * Parent-type path over the same metadata; the inherited fields below come from it.
     */
    public final QExtensionPoint _super;

    public final BooleanPath enabled;

    /**
     * Declared on this class; its elements are EnumPath values of the voucher event type.
     */
    public final SetPath<VoucherExtensionPointEvent, EnumPath<VoucherExtensionPointEvent>> events = this.<VoucherExtensionPointEvent, EnumPath<VoucherExtensionPointEvent>>createSet("events", VoucherExtensionPointEvent.class, EnumPath.class, PathInits.DIRECT2);

    public final NumberPath<Long> id;

    public final StringPath name;

    public final EnumPath<ExtensionPointNature> nature;

    /**
     * Null until network() is called; script is filled the same way by script().
     */
    protected QNetwork network;

    protected QCustomScript script;

    public final StringPath scriptParameters;

    public final ext.java.lang.QInteger version;

    /**
     * Each element is a QVoucherConfiguration path, so a query can join through this set and
     * filter on voucher configuration properties.
     */
    public final SetPath<VoucherConfiguration, QVoucherConfiguration> voucherConfigurations = this.<VoucherConfiguration, QVoucherConfiguration>createSet("voucherConfigurations", VoucherConfiguration.class, QVoucherConfiguration.class, PathInits.DIRECT2);

    public QVoucherExtensionPoint(String variable) {
        this(VoucherExtensionPoint.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QVoucherExtensionPoint(Path<? extends VoucherExtensionPoint> path) {
        // Reuses an existing path's type and metadata, with inits derived from that metadata and
        // INITS for a root.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QVoucherExtensionPoint(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QVoucherExtensionPoint(PathMetadata metadata, PathInits inits) {
        this(VoucherExtensionPoint.class, metadata, inits);
    }

    public QVoucherExtensionPoint(Class<? extends VoucherExtensionPoint> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built on this path's own metadata, which lets the assignments below share the parent's
        // property paths.
        this._super = new QExtensionPoint(type, metadata, inits);
        this.enabled = _super.enabled;
        this.id = _super.id;
        this.name = _super.name;
        this.nature = _super.nature;
        this.scriptParameters = _super.scriptParameters;
        this.version = _super.version;
    }

    /**
     * Creates the network path on the first call and returns the stored one afterwards.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Same build-once rule, keyed on the script property.
     */
    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
