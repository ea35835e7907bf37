/*
 * Exposes the currencies table to Querydsl SQL. The fields cover the key and network, display
 * formatting such as precision, symbol, prefix and suffix, and three number_generation columns. A
 * shared instance aliased currencies serves queries that need one reference, and the constructors
 * build further aliases.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * QueryType for currencies
 */
public class SCurrencies extends RelationalPathBase<SCurrencies> {
    /**
     * Querydsl expression types are serializable, so a fixed version id keeps serialized instances
     * of this path readable across builds.
     */
    private static final long serialVersionUID = 1L;

    public static final SCurrencies currencies = new SCurrencies("currencies");

    public final NumberPath<Long> id = createNumber("id", Long.class);
    public final NumberPath<Long> networkId = createNumber("network_id", Long.class);

    /**
     * An Integer path, so comparisons and reads use int values rather than the Long used by the
     * key columns.
     */
    public final NumberPath<Integer> precisionValue = createNumber("precision_value", Integer.class);
    public final StringPath name = createString("name");
    public final StringPath description = createString("description");
    public final StringPath symbol = createString("symbol");

    public final StringPath prefix = createString("prefix");
    public final StringPath suffix = createString("suffix");
    public final StringPath numberGenerationPrefix = createString("number_generation_prefix");
    public final NumberPath<Integer> numberGenerationPad = createNumber("number_generation_pad", Integer.class);
    public final StringPath numberGenerationSuffix = createString("number_generation_suffix");

    public SCurrencies(Path<? extends SCurrencies> path) {
        this(path.getMetadata());
    }

    public SCurrencies(final PathMetadata metadata) {
        super(SCurrencies.class, metadata, "", "currencies");
    }

    public SCurrencies(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }
}
