/*
 * Builds tsquery expressions from user keywords. Each factory parses the keywords with
 * FullTextQueryHelper.parse, passing whether the NativeQueryHandler bean supports phrase search.
 * It turns the result into a string constant and wraps it in a TsQueryOperation that
 * CustomPostgresTemplates renders as to_tsquery or to_tsquery_net. wrap adapts any expression of
 * this type.
 */
package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Visitor;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.SimpleExpression;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.system.Network;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.sql.postgresql.fulltext.FullTextQuery;
import org.alnovel.impl.sql.postgresql.fulltext.FullTextQueryHelper;
import org.alnovel.model.system.languages.BuiltinLanguage;

/**
 * Custom to_tsquery expression with possible intermediate types (such as
 * native query parsing)
 *
 */
public abstract class TsQueryExpression extends SimpleExpression<TsQueryExpression> {

    private static final long serialVersionUID = 1L;

    /**
     * Parses the given keywords into a tsquery using the given language as the
     * specified dictionary
     */
    public static TsQueryExpression forLanguage(BuiltinLanguage language, String keywords) {
        // The enum name is the argument dictionary_for receives inside the to_tsquery template.
        Expression<String> langExp = Expressions.constant(language.name());
        NativeQueryHandler queryHandler = InvocationContext.bean(NativeQueryHandler.class);
        // Throws QueryParseException for keywords with no letter, digit or ideograph, or keywords
        // the grammar rejects.
        FullTextQuery query = FullTextQueryHelper.parse(keywords, queryHandler.isPhraseSearchSupported());
        Expression<String> queryExp = queryExpression(query.getQuery());

        return new TsQueryOperation(TsQueryOperator.TO_TSQUERY, langExp, queryExp);
    }

    /**
     * Parses the given keywords into a tsquery using the dictionary for the
     * specified network
     */
    public static TsQueryExpression forNetwork(Network network, String keywords) {
        // The network id becomes the first argument of to_tsquery_net.
        Expression<Long> netIdExp = Expressions.constant(network.getId());
        NativeQueryHandler queryHandler = InvocationContext.bean(NativeQueryHandler.class);
        FullTextQuery query = FullTextQueryHelper.parse(keywords, queryHandler.isPhraseSearchSupported());
        Expression<String> queryExp = queryExpression(query.getQuery());

        return new TsQueryOperation(TsQueryOperator.TO_TSQUERY_NET, netIdExp, queryExp);
    }

    /** Same as #forNetwork, but uses & operators instead of | */
    public static TsQueryExpression forUrl(Network network, String keywords) {
        Expression<Long> netIdExp = Expressions.constant(network.getId());
        NativeQueryHandler queryHandler = InvocationContext.bean(NativeQueryHandler.class);
        FullTextQuery query = FullTextQueryHelper.parse(keywords, queryHandler.isPhraseSearchSupported());
        // Every OR separator becomes AND, so all terms must match; for example "a:* | b:*" becomes
        // "a:* & b:*".
        Expression<String> queryExp = queryExpression(query.getQuery().replace('|', '&'));

        return new TsQueryOperation(TsQueryOperator.TO_TSQUERY_NET, netIdExp, queryExp);
    }

    /**
     * The anonymous subclass forwards accept to the wrapped expression, so serialization renders
     * that expression unchanged.
     */
    public static TsQueryExpression wrap(Expression<TsQueryExpression> exp) {
        return new TsQueryExpression(exp) {
            private static final long serialVersionUID = 1L;

            @Override
            public <R, C> R accept(Visitor<R, C> v, C context) {
                return exp.accept(v, context);
            }
        };
    }

    /**
     * Doubled single quotes from the parser output become single quotes, so "''big dog''" becomes
     * "'big dog'", the quoted form to_tsquery reads as one term.
     */
    private static Expression<String> queryExpression(String query) {
        // Don't escape the query, since it's validated / parsed to exclude
        // malicious strings
        query = StringUtils.replace(query, "''", "'");
        return Expressions.constant(query);
    }

    public TsQueryExpression(Expression<TsQueryExpression> mixin) {
        super(mixin);
    }

}
