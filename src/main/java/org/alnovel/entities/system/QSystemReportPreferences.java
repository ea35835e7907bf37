/*
 * Supplies Querydsl paths for SystemReportPreferences so that report settings can be queried by
 * their flags, groups, transfer types, currency and network. The id, name and version paths come
 * from a QNamedEntity view wrapped around this path. The boolean flags and the two sets are
 * created on this path directly. The constructor builds the currency and network associations when
 * the PathInits allow it; otherwise currency() or network() creates each one on first call and
 * reuses it afterwards.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.users.BasicGroup;

/**
 * QSystemReportPreferences is a Querydsl query type for SystemReportPreferences
 */
public class QSystemReportPreferences extends EntityPathBase<SystemReportPreferences> {

    private static final long serialVersionUID = -693192062L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * This is the default root instance for the variable systemReportPreferences. A query
     * comparing two preference rows needs a second instance under another variable name.
     */
    public static final QSystemReportPreferences systemReportPreferences = new QSystemReportPreferences("systemReportPreferences");

    /**
     * This field is declared before the fields that copy its paths, since field initializers run
     * in order and a later position would leave _super null when id or name is read.
     */
    public final org.alnovel.entities.QNamedEntity _super = new org.alnovel.entities.QNamedEntity(this);

    public final BooleanPath ads = createBoolean("ads");

    protected org.alnovel.entities.banking.QCurrency currency;

    public final BooleanPath expenditure = createBoolean("expenditure");

    /**
     * The groups and transferTypes paths are sets of entities. Conditions on their elements go
     * through the QBasicGroup and QTransferType query types, each with DIRECT2 inits.
     */
    public final SetPath<BasicGroup, org.alnovel.entities.users.QBasicGroup> groups = this.<BasicGroup, org.alnovel.entities.users.QBasicGroup>createSet("groups", BasicGroup.class, org.alnovel.entities.users.QBasicGroup.class, PathInits.DIRECT2);

    public final NumberPath<Long> id = _super.id;

    public final BooleanPath income = createBoolean("income");

    public final StringPath name = _super.name;

    protected QNetwork network;

    public final BooleanPath numberLogins = createBoolean("numberLogins");

    public final BooleanPath percentageNotTrading = createBoolean("percentageNotTrading");

    public final BooleanPath references = createBoolean("references");

    public final BooleanPath systemAccounts = createBoolean("systemAccounts");

    public final SetPath<TransferType, org.alnovel.entities.banking.QTransferType> transferTypes = this.<TransferType, org.alnovel.entities.banking.QTransferType>createSet("transferTypes", TransferType.class, org.alnovel.entities.banking.QTransferType.class, PathInits.DIRECT2);

    public final BooleanPath userAccounts = createBoolean("userAccounts");

    public final BooleanPath userGroupInfo = createBoolean("userGroupInfo");

    /**
     * The version path is built over the parent view's version path, so it addresses the inherited
     * property.
     */
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QSystemReportPreferences(String variable) {
        this(SystemReportPreferences.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSystemReportPreferences(Path<? extends SystemReportPreferences> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSystemReportPreferences(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSystemReportPreferences(PathMetadata metadata, PathInits inits) {
        this(SystemReportPreferences.class, metadata, inits);
    }

    public QSystemReportPreferences(Class<? extends SystemReportPreferences> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each association gets the nested inits for its own name. With the root INITS, direct
        // associations inside QCurrency and QNetwork are built eagerly as well.
        this.currency = inits.isInitialized("currency") ? new org.alnovel.entities.banking.QCurrency(forProperty("currency"), inits.get("currency")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * This returns the constructor's instance or, when the inits left the field null, creates one
     * without nested inits on first call and keeps it.
     */
    public org.alnovel.entities.banking.QCurrency currency() {
        if (currency == null) {
            currency = new org.alnovel.entities.banking.QCurrency(forProperty("currency"));
        }
        return currency;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
