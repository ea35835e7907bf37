/*
 * Covers the translation_messages table for Querydsl SQL: a message key and value per language id,
 * plus a value_tsvector column for PostgreSQL full-text search.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import org.alnovel.impl.sql.postgresql.querydsl.TsVectorPath;

public class STranslationMessages extends RelationalPathBase<STranslationMessages> {
    private static final long serialVersionUID = 1L;
    /**
     * Unlike the sibling types, this default alias equals the table name, translation_messages.
     */
    public static final STranslationMessages translationMessages = new STranslationMessages("translation_messages");

    public STranslationMessages(Path<? extends STranslationMessages> path) {
        this(path.getMetadata());
    }

    public STranslationMessages(PathMetadata metaData) {
        super(STranslationMessages.class, metaData, "", "translation_messages");
    }

    public STranslationMessages(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }


    public final NumberPath<Long> id = createNumber("id", Long.class);
    public final NumberPath<Long> languageId = createNumber("language_id", Long.class);
    public final StringPath msgKey = createString("msg_key");
    public final StringPath value = createString("value");
    /**
     * add registers the custom TsVectorPath among this table's columns, because RelationalPathBase
     * has no built-in factory for a tsvector path.
     */
    public final TsVectorPath valueTsVector = add(new TsVectorPath(forProperty("value_tsvector")));

}
