/*
 * Gives Querydsl SQL a typed view of the languages table: numeric id, network_id and parent_id
 * columns plus an enum column typed by BuiltinLanguage. A shared instance aliased languages serves
 * queries that need one reference.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

import org.alnovel.model.system.languages.BuiltinLanguage;

/**
 * QueryType for languages
 */
public class SLanguages extends RelationalPathBase<SLanguages> {
    private static final long serialVersionUID = 1L;

    public static final SLanguages languages = new SLanguages("languages");

    public final NumberPath<Long> id = createNumber("id", Long.class);
    public final NumberPath<Long> networkId = createNumber("network_id", Long.class);
    public final NumberPath<Long> parentId = createNumber("parent_id", Long.class);

    /**
     * Typed by BuiltinLanguage, so filters on template take that enum's constants.
     */
    public final EnumPath<BuiltinLanguage> template = createEnum("template", BuiltinLanguage.class);

    public SLanguages(Path<? extends SLanguages> path) {
        this(path.getMetadata());
    }

    /**
     * Both other constructors delegate here, so the table name languages is set in one place.
     */
    public SLanguages(final PathMetadata metadata) {
        super(SLanguages.class, metadata, "", "languages");
    }

    public SLanguages(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }
}
