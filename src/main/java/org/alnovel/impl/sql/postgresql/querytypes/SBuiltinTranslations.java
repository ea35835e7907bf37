/*
 * Maps builtin_translations as Querydsl paths: a value column alongside language, message key,
 * module and submodule columns. The language and module columns are EnumPath over BuiltinLanguage
 * and the project Module enum. value_tsvector uses the project TsVectorPath registered through
 * add. The static instance builtinTranslations supplies the default alias.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import org.alnovel.impl.sql.postgresql.querydsl.TsVectorPath;

/**
 * SBuiltinTranslations is a Querydsl query type for SBuiltinTranslations
 */
public class SBuiltinTranslations extends RelationalPathBase<SBuiltinTranslations> {

    private static final long serialVersionUID = 1L;

    public static final SBuiltinTranslations builtinTranslations = new SBuiltinTranslations("builtin_translations");

    public final EnumPath<org.alnovel.model.system.languages.BuiltinLanguage> language = createEnum("language", org.alnovel.model.system.languages.BuiltinLanguage.class);

    public final StringPath messageKey = createString("message_key");

    /**
     * Module is referenced by its full name org.alnovel.utils.Module, so no import is needed and
     * it cannot clash with another type named Module, such as java.lang.Module.
     */
    public final EnumPath<org.alnovel.utils.Module> module = createEnum("module", org.alnovel.utils.Module.class);

    public final StringPath submodule = createString("submodule");

    public final StringPath value = createString("value");

    public final TsVectorPath valueTsVector = add(new TsVectorPath(forProperty("value_tsvector")));

    public SBuiltinTranslations(Path<? extends SBuiltinTranslations> path) {
        this(path.getMetadata());
    }

    public SBuiltinTranslations(PathMetadata metadata) {
        super(SBuiltinTranslations.class, metadata, "", "builtin_translations");
    }

    public SBuiltinTranslations(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
