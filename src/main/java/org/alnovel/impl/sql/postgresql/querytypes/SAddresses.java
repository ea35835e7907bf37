/*
 * Maps the addresses table for Querydsl SQL, exposing location, postal and flag columns as typed
 * paths and several full-text columns as TsVectorPath instances. Scalar columns come from the base
 * class factories. The geography and tsvector columns use project path classes that are registered
 * through add, so the table knows them as its columns. Callers can use the shared static instance
 * or create another with a different alias, for example to join addresses twice.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import org.alnovel.impl.sql.postgresql.querydsl.GeographyPath;
import org.alnovel.impl.sql.postgresql.querydsl.TsVectorPath;

/**
 * SAddresses is a Querydsl query type for SAddresses
 */
public class SAddresses extends RelationalPathBase<SAddresses> {

    private static final long serialVersionUID = 1L;

    /**
     * The Java field is named address while its alias is addresses, so SQL built from it qualifies
     * columns as addresses.city and similar.
     */
    public static final SAddresses address = new SAddresses("addresses");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> userId = createNumber("user_id", Long.class);

    /**
     * GeographyPath is wrapped with add, the same registration the factory methods perform, so it
     * is included with the table's columns.
     */
    public final GeographyPath geography = add(new GeographyPath(forProperty("geography")));

    public final BooleanPath hidden = createBoolean("hidden");

    public final BooleanPath located = createBoolean("located");

    public final StringPath name = createString("name");

    public final BooleanPath defaultAddress = createBoolean("default_address");

    /**
     * Latitude and longitude are BigDecimal columns kept apart from geography, so filters on them
     * compare plain numbers.
     */
    public final NumberPath<java.math.BigDecimal> latitude = createNumber("latitude", java.math.BigDecimal.class);

    public final NumberPath<java.math.BigDecimal> longitude = createNumber("longitude", java.math.BigDecimal.class);

    public final StringPath addressLine1 = createString("address_line_1");

    public final StringPath addressLine2 = createString("address_line_2");

    public final StringPath city = createString("city");

    public final StringPath country = createString("country");

    public final StringPath neighborhood = createString("neighborhood");

    public final StringPath poBox = createString("po_box");

    public final StringPath region = createString("region");

    public final StringPath zip = createString("zip");

    public final StringPath street = createString("street");

    public final StringPath buildingNumber = createString("building_number");

    public final StringPath complement = createString("complement");

    public final TsVectorPath fullTsvector = add(new TsVectorPath(forProperty("full_tsvector")));

    public final TsVectorPath addressTsvector = add(new TsVectorPath(forProperty("address_tsvector")));

    public final TsVectorPath neighborhoodTsvector = add(new TsVectorPath(forProperty("neighborhood_tsvector")));

    public final TsVectorPath cityTsvector = add(new TsVectorPath(forProperty("city_tsvector")));

    public final TsVectorPath regionTsvector = add(new TsVectorPath(forProperty("region_tsvector")));

    /**
     * normalized_zip and normalized_po_box are separate columns beside zip and po_box, and each
     * can be filtered on its own.
     */
    public final StringPath normalizedZip = createString("normalized_zip");

    public final StringPath normalizedPoBox = createString("normalized_po_box");

    public SAddresses(Path<? extends SAddresses> path) {
        this(path.getMetadata());
    }

    public SAddresses(PathMetadata metadata) {
        super(SAddresses.class, metadata, "", "addresses");
    }

    public SAddresses(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
