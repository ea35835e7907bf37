/*
 * Provides typed Querydsl paths for the PasswordType entity, so queries can refer to its columns
 * and associations without spelling property names as strings. Inherited properties such as id,
 * name and description come from the _super path of QConfigurationEntity. The type's own boolean,
 * enum, string, integer and set paths are declared here. Every constructor funnels into the
 * three-argument one. That constructor eagerly builds the to-one and embedded paths that its
 * PathInits setting marks, and leaves the rest null until their accessor methods build and cache
 * them on first use.
 */
package org.alnovel.entities.access;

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

import org.alnovel.entities.users.MyProductPasswordAction;
import org.alnovel.entities.users.QMyProductPasswordAction;
import org.alnovel.entities.users.QUserProductPasswordAction;
import org.alnovel.entities.users.UserProductPasswordAction;
import org.alnovel.entities.utils.QIntegerRange;
import org.alnovel.entities.utils.QTimeInterval;

/**
 * QPasswordType is a Querydsl query type for PasswordType
 */
public class QPasswordType extends EntityPathBase<PasswordType> {

    /**
     * Query path types are Serializable through Querydsl's Expression interface, so this value
     * fixes the serialized identity of the class.
     */
    private static final long serialVersionUID = -2041728589L;

    /**
     * Setting used for root instances: DIRECT2 marks direct properties, and the direct properties
     * below them, for eager construction. Deeper paths are built on demand by the accessor
     * methods.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared instance whose query alias is passwordType; create another instance with a different
     * variable name when the entity must appear twice in one query.
     */
    public static final QPasswordType passwordType = new QPasswordType("passwordType");

    /**
     * Path for the inherited ConfigurationEntity properties, built on this so they resolve under
     * this path's metadata. The inherited fields below reuse its path objects instead of creating
     * their own.
     */
    public final org.alnovel.entities.QConfigurationEntity _super = new org.alnovel.entities.QConfigurationEntity(this);

    public final BooleanPath allowReuseOTP = createBoolean("allowReuseOTP");

    public final BooleanPath avoidObvious = createBoolean("avoidObvious");

    public final BooleanPath avoidRepeatedValue = createBoolean("avoidRepeatedValue");

    public final ext.java.lang.QInteger bcryptStrength = new ext.java.lang.QInteger(forProperty("bcryptStrength"));

    /**
     * Not final and possibly null after construction, because the constructor sets it only when
     * inits marks blockTime; read it through blockTime().
     */
    protected QTimeInterval blockTime;

    public final ext.java.lang.QInteger charactersPerButton = new ext.java.lang.QInteger(forProperty("charactersPerButton"));

    public final StringPath description = _super.description;

    public final StringPath descriptionOnRegistration = createString("descriptionOnRegistration");

    protected QTimeInterval expiresAfter;

    public final NumberPath<Long> id = _super.id;

    public final EnumPath<org.alnovel.model.access.passwordtypes.PasswordInputMethod> inputMethod = createEnum("inputMethod", org.alnovel.model.access.passwordtypes.PasswordInputMethod.class);

    public final StringPath internalName = _super.internalName;

    public final EnumPath<org.alnovel.model.access.passwordtypes.InvalidPasswordAction> invalidAction = createEnum("invalidAction", org.alnovel.model.access.passwordtypes.InvalidPasswordAction.class);

    public final ext.java.lang.QInteger invalidAttempts = new ext.java.lang.QInteger(forProperty("invalidAttempts"));

    protected QIntegerRange length;

    public final EnumPath<org.alnovel.model.access.passwordtypes.PasswordCharacterPolicy> lowerCaseLetters = createEnum("lowerCaseLetters", org.alnovel.model.access.passwordtypes.PasswordCharacterPolicy.class);

    public final StringPath name = _super.name;

    protected org.alnovel.entities.system.QNetwork network;

    public final ext.java.lang.QInteger numberOfButtons = new ext.java.lang.QInteger(forProperty("numberOfButtons"));

    public final ext.java.lang.QInteger numberOfRows = new ext.java.lang.QInteger(forProperty("numberOfRows"));

    public final EnumPath<org.alnovel.model.access.passwordtypes.PasswordCharacterPolicy> numbers = createEnum("numbers", org.alnovel.model.access.passwordtypes.PasswordCharacterPolicy.class);

    public final SetPath<org.alnovel.model.utils.SendMedium, EnumPath<org.alnovel.model.utils.SendMedium>> otpSendMediums = this.<org.alnovel.model.utils.SendMedium, EnumPath<org.alnovel.model.utils.SendMedium>>createSet("otpSendMediums", org.alnovel.model.utils.SendMedium.class, EnumPath.class, PathInits.DIRECT2);

    /**
     * The element path type is QMyProductPasswordAction, so any() gives typed access to each
     * action's properties, and DIRECT2 is passed as the init setting for those element paths.
     */
    public final SetPath<MyProductPasswordAction, QMyProductPasswordAction> passwordActions = this.<MyProductPasswordAction, QMyProductPasswordAction>createSet("passwordActions", MyProductPasswordAction.class, QMyProductPasswordAction.class, PathInits.DIRECT2);

    public final EnumPath<org.alnovel.model.access.passwordtypes.PasswordMode> passwordMode = createEnum("passwordMode", org.alnovel.model.access.passwordtypes.PasswordMode.class);

    public final SetPath<org.alnovel.entities.access.Password, QPassword> passwords = this.<org.alnovel.entities.access.Password, QPassword>createSet("passwords", org.alnovel.entities.access.Password.class, QPassword.class, PathInits.DIRECT2);

    public final StringPath possibleCharacters = createString("possibleCharacters");

    public final BooleanPath requiresAdminAuthorization = createBoolean("requiresAdminAuthorization");

    protected org.alnovel.entities.system.QCustomScript script;

    public final StringPath scriptParameters = createString("scriptParameters");

    public final EnumPath<org.alnovel.model.access.passwordtypes.PasswordCharacterPolicy> specialCharacters = createEnum("specialCharacters", org.alnovel.model.access.passwordtypes.PasswordCharacterPolicy.class);

    public final EnumPath<org.alnovel.model.access.passwordtypes.PasswordCharacterPolicy> upperCaseLetters = createEnum("upperCaseLetters", org.alnovel.model.access.passwordtypes.PasswordCharacterPolicy.class);

    public final SetPath<UserProductPasswordAction, QUserProductPasswordAction> userPasswordActions = this.<UserProductPasswordAction, QUserProductPasswordAction>createSet("userPasswordActions", UserProductPasswordAction.class, QUserProductPasswordAction.class, PathInits.DIRECT2);

    /**
     * Wraps the inherited version path in QInteger, giving it the same type as the other integer
     * properties here.
     */
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final SetPath<VirtualKeyboardInput, QVirtualKeyboardInput> virtualKeyboardInputs = this.<VirtualKeyboardInput, QVirtualKeyboardInput>createSet("virtualKeyboardInputs", VirtualKeyboardInput.class, QVirtualKeyboardInput.class, PathInits.DIRECT2);

    public QPasswordType(String variable) {
        this(PasswordType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPasswordType(Path<? extends PasswordType> path) {
        // Copies type and metadata from an existing path. PathInits.getFor keeps INITS only when
        // that metadata is a root, and otherwise picks a narrower setting from the nesting depth.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPasswordType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPasswordType(PathMetadata metadata, PathInits inits) {
        this(PasswordType.class, metadata, inits);
    }

    /**
     * super must run first, because forProperty resolves each child against this path's metadata.
     * Example: a root built with DIRECT2 marks network, so QNetwork receives inits.get("network"),
     * which keeps one more level for its own children.
     */
    public QPasswordType(Class<? extends PasswordType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Embedded value paths receive only their property path and no nested init setting.
        this.blockTime = inits.isInitialized("blockTime") ? new QTimeInterval(forProperty("blockTime")) : null;
        this.expiresAfter = inits.isInitialized("expiresAfter") ? new QTimeInterval(forProperty("expiresAfter")) : null;
        this.length = inits.isInitialized("length") ? new QIntegerRange(forProperty("length")) : null;
        this.network = inits.isInitialized("network") ? new org.alnovel.entities.system.QNetwork(forProperty("network"), inits.get("network")) : null;
        this.script = inits.isInitialized("script") ? new org.alnovel.entities.system.QCustomScript(forProperty("script"), inits.get("script")) : null;
    }

    /**
     * Returns the path built by the constructor, or on the first call builds it from forProperty
     * and stores it, so later calls return the same object.
     */
    public QTimeInterval blockTime() {
        if (blockTime == null) {
            blockTime = new QTimeInterval(forProperty("blockTime"));
        }
        return blockTime;
    }

    public QTimeInterval expiresAfter() {
        if (expiresAfter == null) {
            expiresAfter = new QTimeInterval(forProperty("expiresAfter"));
        }
        return expiresAfter;
    }

    public QIntegerRange length() {
        if (length == null) {
            length = new QIntegerRange(forProperty("length"));
        }
        return length;
    }

    /**
     * The lazily built QNetwork gets only its metadata and no nested init setting from this path.
     */
    public org.alnovel.entities.system.QNetwork network() {
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

    public org.alnovel.entities.system.QCustomScript script() {
        if (script == null) {
            script = new org.alnovel.entities.system.QCustomScript(forProperty("script"));
        }
        return script;
    }

}
