/*
 * Adds SQL templates for the custom tsvector, tsquery, geography, account and user operators on
 * top of QueryDSL's PostgreSQL templates, where {0} and {1} are the operation's arguments in
 * order.
 */
package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.sql.PostgreSQLTemplates;

import org.alnovel.entities.utils.queryextensions.CustomOperator;

/**
 * Custom extension of PostgreSQLTemplates
 * 
 */
public class CustomPostgresTemplates extends PostgreSQLTemplates {

    public CustomPostgresTemplates() {
        // Add all custom operators
        add(TsVectorOperator.FULL_TEXT_SEARCH, "{0} @@ {1}");
        add(TsVectorOperator.EMPTY, "to_tsvector('')");
        // coalesce stops a null right operand from turning the whole concatenation null, since ||
        // with a null yields null in SQL.
        add(TsVectorOperator.CONCATENATE, "{0} || coalesce({1}, to_tsvector(''))");
        add(TsVectorOperator.RANK, "ts_rank({0}, {1})");
        add(TsVectorOperator.GET_ADDRESSES_TSVECTOR, "get_addresses_tsvector({0}, {1})");
        add(TsQueryOperator.TO_TSQUERY, "to_tsquery(dictionary_for({0}), {1})");
        add(TsQueryOperator.TO_TSQUERY_NET, "to_tsquery_net({0}, {1})");
        add(GeographyOperator.DISTANCE, "ST_Distance({0}, {1})");
        add(CustomOperator.ACCOUNT_BALANCE1, "account_balance({0})");
        add(UserOperator.LAST_LOGIN, "last_login({0})");
    }

    /**
     * Identifiers containing "to_tsquery" or "to_geography" are written unquoted; every other
     * identifier follows the parent rule.
     */
    @Override
    protected boolean requiresQuotes(String identifier, boolean precededByDot) {
        // Don't require quotes to support the custom functions: to_tsquery,
        // to_tsquery_net and to_geography
        if (identifier.contains("to_tsquery") || identifier.contains("to_geography")) {
            return false;
        }
        return super.requiresQuotes(identifier, precededByDot);
    }
}
