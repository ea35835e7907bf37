/*
 * Exposes the dictionaries table to Querydsl SQL through two text columns, dictionary and name,
 * with no numeric key among its paths. A shared instance aliased dictionaries covers queries that
 * need one reference.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * QueryType for dictionaries
 */
public class SDictionaries extends RelationalPathBase<SDictionaries> {
    private static final long serialVersionUID = 1L;

    public static final SDictionaries dictionaries = new SDictionaries("dictionaries");

    /**
     * A StringPath, so filters on this column use string operations such as eq or like.
     */
    public final StringPath dictionary = createString("dictionary");
    public final StringPath name = createString("name");

    public SDictionaries(Path<? extends SDictionaries> path) {
        this(path.getMetadata());
    }

    public SDictionaries(final PathMetadata metadata) {
        super(SDictionaries.class, metadata, "", "dictionaries");
    }

    public SDictionaries(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }
}
