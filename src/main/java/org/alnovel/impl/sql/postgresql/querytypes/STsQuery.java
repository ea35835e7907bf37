/*
 * Builds a Querydsl relational path whose table name is really a PostgreSQL to_tsquery call, so a
 * full-text query can sit in a FROM clause under a chosen alias. Each static factory fetches
 * NativeQueryHandler from InvocationContext, parses the keywords with FullTextQueryHelper
 * according to phrase-search support, and passes the parsed query to a private constructor. That
 * constructor renders SQL text through one of two expression overloads, which differ in whether
 * the dictionary comes from a builtin language or a network.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.sql.RelationalPathBase;

import org.alnovel.entities.system.Network;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.sql.postgresql.fulltext.FullTextQuery;
import org.alnovel.impl.sql.postgresql.fulltext.FullTextQueryHelper;
import org.alnovel.model.system.languages.BuiltinLanguage;

public class STsQuery extends RelationalPathBase<STsQuery> {
    private static final long serialVersionUID = 1L;

    /**
     * Produces to_tsquery(dictionary_for('<language>'), '<query>'); with query a & b the second
     * argument becomes 'a & b'.
     */
    private static String expression(final BuiltinLanguage language, final String queryString) {
        StringBuilder sb = new StringBuilder() //
                .append("to_tsquery(") //
                .append("dictionary_for(") //
                .append("'").append(language.toString()).append("'");
        sb.append("), '") //
                .append(quoteLiteral(queryString)) //
                .append("')");
        return sb.toString();
    }

    /**
     * A null network becomes the SQL literal null; network id 5 with query a & b yields
     * to_tsquery_net(5, 'a & b').
     */
    private static String expression(final Network network, final String queryString) {
        StringBuilder sb = new StringBuilder() //
                .append("to_tsquery_net(") //
                .append(network == null ? "null" : network.getId()) //
                .append(", '").append(quoteLiteral(queryString)).append("')");
        return sb.toString();
    }

    /**
     * Doubles each single quote so the text stays inside its SQL string literal, for example it's
     * becomes it''s; null yields an empty literal.
     */
    private static String quoteLiteral(final String value) {
        return value == null ? "" : value.replace("'", "''");
    }

    public static STsQuery forLanguage(String variable, BuiltinLanguage language, String keywords) {
        NativeQueryHandler queryHandler = InvocationContext.bean(NativeQueryHandler.class);
        FullTextQuery query = FullTextQueryHelper.parse(keywords, queryHandler.isPhraseSearchSupported());
        return new STsQuery(variable, language, query);
    }

    public static STsQuery forNetwork(String variable, Network network, String keywords) {
        NativeQueryHandler queryHandler = InvocationContext.bean(NativeQueryHandler.class);
        FullTextQuery query = FullTextQueryHelper.parse(keywords, queryHandler.isPhraseSearchSupported());
        return new STsQuery(variable, network, query);
    }

    public static STsQuery forUrl(String variable, Network network, String keywords) {
        NativeQueryHandler queryHandler = InvocationContext.bean(NativeQueryHandler.class);
        FullTextQuery query = FullTextQueryHelper.parse(keywords, queryHandler.isPhraseSearchSupported());
        // Each | becomes &, turning alternatives into required terms: a | b becomes a & b.
        query = new FullTextQuery(query.getQuery().replace('|', '&'));
        return new STsQuery(variable, network, query);
    }

    private STsQuery(String variable, BuiltinLanguage language, FullTextQuery fullTextQuery) {
        super(STsQuery.class, PathMetadataFactory.forVariable(variable), "", expression(language, fullTextQuery.getQuery()));
    }

    private STsQuery(String variable, Network network, FullTextQuery fullTextQuery) {
        super(STsQuery.class, PathMetadataFactory.forVariable(variable), "", expression(network, fullTextQuery.getQuery()));
    }
}
