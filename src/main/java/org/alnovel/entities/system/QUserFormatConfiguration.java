/*
 * Describes UserFormatConfiguration as a Querydsl bean path, a typed handle to its properties
 * inside queries. It exposes five basic-field enum slots, a separator enum and five user custom
 * field slots. It has no parent path to copy from, so every property is created in this class. The
 * constructor creates a custom field path only when the inits it receives ask for that property.
 * Otherwise the field starts null, and its accessor creates and keeps it on the first call.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.users.QUserCustomField;
import org.alnovel.model.system.configurations.FormatSeparator;
import org.alnovel.model.users.users.BasicProfileField;

/**
 * QUserFormatConfiguration is a Querydsl query type for UserFormatConfiguration
 */
public class QUserFormatConfiguration extends BeanPath<UserFormatConfiguration> {

    /**
     * Serialized paths stay readable only while this value is unchanged.
     */
    private static final long serialVersionUID = -1022685119L;

    /**
     * Root initialization setting; it decides which customField paths the constructor creates
     * eagerly when the path starts from a variable name.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path with the variable name userFormatConfiguration.
     */
    public static final QUserFormatConfiguration userFormatConfiguration = new QUserFormatConfiguration("userFormatConfiguration");

    /**
     * First of five positional slots; each slot has its own property name, so basicField1 and
     * basicField2 can hold different values.
     */
    public final EnumPath<BasicProfileField> basicField1 = createEnum("basicField1", BasicProfileField.class);

    public final EnumPath<BasicProfileField> basicField2 = createEnum("basicField2", BasicProfileField.class);

    public final EnumPath<BasicProfileField> basicField3 = createEnum("basicField3", BasicProfileField.class);

    public final EnumPath<BasicProfileField> basicField4 = createEnum("basicField4", BasicProfileField.class);

    public final EnumPath<BasicProfileField> basicField5 = createEnum("basicField5", BasicProfileField.class);

    /**
     * Protected and possibly null; read it through customField1(), and the same goes for slots 2
     * to 5.
     */
    protected QUserCustomField customField1;

    protected QUserCustomField customField2;

    protected QUserCustomField customField3;

    protected QUserCustomField customField4;

    protected QUserCustomField customField5;

    /**
     * Created directly on this path with createEnum, like the basic field slots.
     */
    public final EnumPath<FormatSeparator> separator = createEnum("separator", FormatSeparator.class);

    public QUserFormatConfiguration(String variable) {
        this(UserFormatConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserFormatConfiguration(Path<? extends UserFormatConfiguration> path) {
        // Reuses an existing path's type and metadata; the inits come from PathInits.getFor on
        // that metadata, with INITS as the root setting.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserFormatConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserFormatConfiguration(PathMetadata metadata, PathInits inits) {
        this(UserFormatConfiguration.class, metadata, inits);
    }

    public QUserFormatConfiguration(Class<? extends UserFormatConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // When inits marks customField1, the path is built now with inits.get("customField1") as
        // its nested setting, which controls how deep its own related paths go; when it is not
        // marked, the field stays null. The four lines below apply the same rule to their slots.
        this.customField1 = inits.isInitialized("customField1") ? new QUserCustomField(forProperty("customField1"), inits.get("customField1")) : null;
        this.customField2 = inits.isInitialized("customField2") ? new QUserCustomField(forProperty("customField2"), inits.get("customField2")) : null;
        this.customField3 = inits.isInitialized("customField3") ? new QUserCustomField(forProperty("customField3"), inits.get("customField3")) : null;
        this.customField4 = inits.isInitialized("customField4") ? new QUserCustomField(forProperty("customField4"), inits.get("customField4")) : null;
        this.customField5 = inits.isInitialized("customField5") ? new QUserCustomField(forProperty("customField5"), inits.get("customField5")) : null;
    }

    /**
     * Handles the case where the constructor left the field null; the path created here gets no
     * nested inits from this class, and later calls return the same instance.
     */
    public QUserCustomField customField1() {
        if (customField1 == null) {
            customField1 = new QUserCustomField(forProperty("customField1"));
        }
        return customField1;
    }

    /**
     * Same on-demand rule as customField1(), keyed on customField2.
     */
    public QUserCustomField customField2() {
        if (customField2 == null) {
            customField2 = new QUserCustomField(forProperty("customField2"));
        }
        return customField2;
    }

    public QUserCustomField customField3() {
        if (customField3 == null) {
            customField3 = new QUserCustomField(forProperty("customField3"));
        }
        return customField3;
    }

    public QUserCustomField customField4() {
        if (customField4 == null) {
            customField4 = new QUserCustomField(forProperty("customField4"));
        }
        return customField4;
    }

    /**
     * Last slot; it follows the same build-once rule as the other four.
     */
    public QUserCustomField customField5() {
        if (customField5 == null) {
            customField5 = new QUserCustomField(forProperty("customField5"));
        }
        return customField5;
    }

}
