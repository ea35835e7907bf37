package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.sql.RelationalPathBase;

import java.math.BigDecimal;

/**
 * QueryType for a to_geography expression
 */
public class SGeography extends RelationalPathBase<SGeography> {
    private static final long serialVersionUID = 1L;

    /**
     * toPlainString keeps scientific notation out of the SQL; for a latitude of 1E+1 it gives 10
     * rather than 1E+1. The values go into the text unquoted, and a null argument throws
     * NullPointerException.
     */
    private static String expression(BigDecimal latitude, BigDecimal longitude) {
        return new StringBuilder("to_geography(").append(latitude.toPlainString()).append(",").append(longitude.toPlainString()).append(")").toString();
    }

    /**
     * Creates a Geography, specifying the given latitude and longitude
     * @param variable the table alias
     * @param latitude latitude value
     * @param longitude longitude value
     */
    public SGeography(String variable, BigDecimal latitude, BigDecimal longitude) {
        // The to_geography call text takes the place of the table name, so this type acts as a
        // source that yields one point under the given alias.
        super(SGeography.class, PathMetadataFactory.forVariable(variable), "", expression(latitude, longitude));
    }
}
