/*
 * Gives queries typed paths for TextSmsOperationConfiguration. Unlike the file types, the parent
 * view is built inside the constructor body from the same type, metadata and inits. Each inherited
 * final field is then copied from it, and only text is created directly. channelConfiguration is
 * never set by the constructor whatever the inits say, so the channelConfiguration() accessor is
 * the only place that builds it.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QTextSmsOperationConfiguration is a Querydsl query type for TextSmsOperationConfiguration
 */
public class QTextSmsOperationConfiguration extends EntityPathBase<TextSmsOperationConfiguration> {

    private static final long serialVersionUID = -1781135128L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root instance, aliased textSmsOperationConfiguration in queries.
     */
    public static final QTextSmsOperationConfiguration textSmsOperationConfiguration = new QTextSmsOperationConfiguration("textSmsOperationConfiguration");

    /**
     * Assigned in the constructor and not in a field initializer, so the inherited finals can only
     * be filled after it exists.
     */
    public final QCustomizableSmsOperationConfiguration _super;

    // inherited
    public final ListPath<String, StringPath> aliases;

    // inherited
    protected QSmsChannelConfiguration channelConfiguration;

    // inherited
    public final StringPath description;

    // inherited
    public final BooleanPath enabled;

    // inherited
    public final StringPath helpMessage;

    //inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath internalName;

    // inherited
    public final BooleanPath isLogPlainSms;

    // inherited
    public final StringPath name;

    /**
     * Field initializers run before the constructor body, so text exists before _super does; it
     * does not depend on the parent view.
     */
    public final StringPath text = createString("text");

    //inherited
    public final ext.java.lang.QInteger version;

    public QTextSmsOperationConfiguration(String variable) {
        this(TextSmsOperationConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QTextSmsOperationConfiguration(Path<? extends TextSmsOperationConfiguration> path) {
        this((Class) path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTextSmsOperationConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTextSmsOperationConfiguration(PathMetadata metadata, PathInits inits) {
        this(TextSmsOperationConfiguration.class, metadata, inits);
    }

    public QTextSmsOperationConfiguration(Class<? extends TextSmsOperationConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passing the same metadata makes the parent view's paths address the same variable as
        // this path. Its creation must come before the copies below, which read its fields.
        this._super = new QCustomizableSmsOperationConfiguration(type, metadata, inits);
        // aliases is a list path of strings, so queries can test or join single elements.
        this.aliases = _super.aliases;
        this.description = _super.description;
        this.enabled = _super.enabled;
        this.helpMessage = _super.helpMessage;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.isLogPlainSms = _super.isLogPlainSms;
        this.name = _super.name;
        this.version = _super.version;
    }

    /**
     * Because the constructor leaves the field null, the first call always builds it here from the
     * property metadata alone and caches it.
     */
    public QSmsChannelConfiguration channelConfiguration() {
        if (channelConfiguration == null) {
            channelConfiguration = new QSmsChannelConfiguration(forProperty("channelConfiguration"));
        }
        return channelConfiguration;
    }

}
