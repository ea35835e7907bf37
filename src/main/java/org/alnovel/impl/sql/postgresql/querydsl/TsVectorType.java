/*
 * Type mapping registered in QuerydslConfiguration so that tsvector columns can be declared on
 * query types; it does not move values through JDBC.
 */
package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.sql.types.AbstractType;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Mapping for TsVector
 *
 */
public class TsVectorType extends AbstractType<TsVector> {

    public TsVectorType() {
        // Types.OTHER is the JDBC code for database-specific column types.
        super(java.sql.Types.OTHER);
    }

    @Override
    public Class<TsVector> getReturnedClass() {
        return TsVector.class;
    }

    @Override
    public TsVector getValue(ResultSet rs, int startIndex) throws SQLException {
        // Never called
        return null;
    }

    @Override
    public void setValue(PreparedStatement st, int startIndex, TsVector value) throws SQLException {
        // Never called
    }

}
