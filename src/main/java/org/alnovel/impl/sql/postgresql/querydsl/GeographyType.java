/*
 * Type mapping registered in QuerydslConfiguration so that Geography-typed paths can be declared;
 * it does not move values through JDBC.
 */
package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.sql.types.AbstractType;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Mapping for Geography
 *
 */
public class GeographyType extends AbstractType<Geography> {

    public GeographyType() {
        // Types.OTHER is the JDBC code for database-specific column types.
        super(java.sql.Types.OTHER);
    }

    @Override
    public Class<Geography> getReturnedClass() {
        return Geography.class;
    }

    @Override
    public Geography getValue(ResultSet rs, int startIndex) throws SQLException {
        // Never called
        return null;
    }

    @Override
    public void setValue(PreparedStatement st, int startIndex, Geography value) throws SQLException {
        // Never called
    }

}
