/*
 * Turns free-text search input into a PostgreSQL tsquery string wrapped in a FullTextQuery. Input
 * that passes the email validation goes to parsePlain, which ORs its whitespace-separated words.
 * Other input is stripped of disallowed characters and has runs of double quotes collapsed. It is
 * then parsed by the ANTLR grammar built in setupQueryParser, and the recursive append renders the
 * resulting tree. Input with no letter, ideograph or digit, and input the lexer or parser rejects,
 * ends in a QueryParseException that carries the input.
 */
package org.alnovel.impl.sql.postgresql.fulltext;

import org.antlr.v4.runtime.BailErrorStrategy;
import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.LexerNoViableAltException;
import org.antlr.v4.runtime.Parser;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.TokenStream;
import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.TerminalNode;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.impl.fulltextquery.FullTextQueryLexer;
import org.alnovel.impl.fulltextquery.FullTextQueryParser;
import org.alnovel.impl.utils.validation.validations.PropertyValidations;
import org.alnovel.model.QueryParseException;
import org.alnovel.utils.StringHelper;

public class FullTextQueryHelper {

    /**
     * These characters are kept in addition to letters, ideographs and digits; append later
     * renders "+" as " & " and "-" as " & !".
     */
    private static final String ALLOWED_PUNCTUATION = " \"+-()";

    public static FullTextQuery parse(String queryString, final boolean phraseSupported) throws QueryParseException {
        String original = queryString;
        // A null validation result means no error, so the input is treated as an email address and
        // never reaches the grammar.
        if (PropertyValidations.email().validate(null, null, queryString) == null) {
            // It's an e-mail, use a very simple tsquery
            return parsePlain(queryString);
        }

        // First remove invalid characters
        if (queryString != null) {
            StringBuilder sb = new StringBuilder(queryString.length());
            // Only letters, ideographs and digits set this flag, so input made only of
            // punctuation, such as "+-()", becomes null below and is rejected.
            boolean hasValid = false;
            for (int i = 0; i < queryString.length(); i++) {
                char c = queryString.charAt(i);
                boolean accepted = Character.isAlphabetic(c) || Character.isIdeographic(c) || Character.isDigit(c);
                boolean puctuation = ALLOWED_PUNCTUATION.indexOf(c) >= 0;
                if (accepted || puctuation) {
                    sb.append(c);
                } else {
                    // Each disallowed character becomes a space, so the length is kept; for
                    // example "foo,bar" becomes "foo bar".
                    sb.append(' ');
                }
                if (accepted) {
                    hasValid = true;
                }
            }
            queryString = hasValid ? sb.toString() : null;
        }
        if (queryString == null) {
            throw new QueryParseException(original);
        }

        // Then collapse consecutive quotes into a single one
        queryString = queryString.replaceAll("\"+", "\"");

        // Syntax errors reach the overridden recover methods, which throw QueryParseException
        // instead of producing a partial tree.
        FullTextQueryParser parser = setupQueryParser(queryString);
        StringBuilder sb = new StringBuilder(queryString.length() + 10);
        FullTextQueryParser.QueryContext query = parser.query();
        append(sb, query, false, false, phraseSupported);
        return new FullTextQuery(sb.toString());
    }

    public static FullTextQuery parsePlain(String queryString) throws QueryParseException {
        String original = queryString;
        queryString = StringHelper.trimToNull(StringUtils.replaceChars(queryString, "*()", ""));
        if (queryString == null) {
            throw new QueryParseException(original);
        }
        String[] parts = queryString.split("\\s");
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            String toAppend;
            if (StringUtils.containsAny(part, "-+./#!@$%&")) {
                toAppend = new StringBuilder("''").append(part).append("''").toString();
            } else {
                toAppend = new StringBuilder(part).append(":*").toString();
            }
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(toAppend);
        }
        return new FullTextQuery(sb.toString());
    }

    /**
     * Renders one parse-tree node into sb depth-first. An ExpressionContext replaces the inherited
     * pipe, inQuotes and ignoreOperator flags with its own, and the recursive calls carry those
     * flags through its whole subtree.
     */
    private static void append(StringBuilder sb, ParseTree node, boolean ignoreOperator, boolean inQuotes, boolean phraseSupported) {
        if (!(node instanceof TerminalNode)) {
            boolean pipe = false;
            if (node instanceof FullTextQueryParser.ExpressionContext) {
                FullTextQueryParser.ExpressionContext exp = (FullTextQueryParser.ExpressionContext) node;
                pipe = exp.pipe;
                inQuotes = exp.inQuotes;
                ignoreOperator = exp.ignoreOperator;
            }
            // Records whether the current child produced output; a separator follows only such
            // children and never the last child.
            boolean previousWasValid = false;
            for (int i = 0; i < node.getChildCount(); i++) {
                ParseTree child = node.getChild(i);
                if (child instanceof TerminalNode) {
                    String text = child.getText().trim();
                    // Whitespace-only tokens are skipped and add no separator.
                    previousWasValid = !text.isEmpty();
                    if (!previousWasValid) {
                        continue;
                    }
                } else {
                    previousWasValid = true;
                }
                append(sb, child, ignoreOperator, inQuotes, phraseSupported);
                // For example, a node with pipe set and children "a" and "b" yields "a:* | b:*";
                // inside quotes with phrase support the children are joined with "<->" instead.
                if (previousWasValid && i < node.getChildCount() - 1) {
                    if (pipe) {
                        sb.append(" | ");
                    } else if (inQuotes && phraseSupported) {
                        sb.append("<->");
                    }
                }
            }
        } else {
            String text = node.getText().trim();
            // Lone "+" and "-" tokens become AND and AND NOT, or nothing when ignoreOperator is
            // set; either way no term text is written.
            switch (text) {
                case "+":
                    if (!ignoreOperator) {
                        sb.append(" & ");
                    }
                    return;
                case "-":
                    if (!ignoreOperator) {
                        sb.append(" & !");
                    }
                    return;
            }
            // Runs of whitespace collapse to one space, and single quotes are dropped from the
            // term text.
            String str = StringUtils.replace(text.replaceAll("\\s+", " "), "'", "");
            // Quoted text is not given ":*". Without phrase support its double quotes become
            // doubled single quotes, so "\"big dog\"" becomes "''big dog''".
            if (inQuotes) {
                if (phraseSupported) {
                    // Phrases are supported, so remove quotes and
                    // use the appropriate followed by operator
                    str = StringUtils.removeStart(str, "\"");
                    str = StringUtils.removeEnd(str, "\"");
                    // For example "\"big dog\"" becomes "big<->dog".
                    str = StringUtils.replace(str.trim(), " ", "<->");
                } else {
                    // Phrases are replaced by single quotes
                    str = StringUtils.replace(str, "\"", "''");
                }
            } else if (!str.endsWith("(") && !str.endsWith(")")) {
                // Terms outside quotes get ":*" for prefix matching, so "car" becomes "car:*";
                // text ending in a parenthesis is left as is.
                str = new StringBuilder(str).append(":*").toString();
            }
            sb.append(str);
        }
    }

    /**
     * Builds a lexer and a parser over the cleaned query whose error recovery throws
     * QueryParseException with that query instead of recovering.
     */
    private static FullTextQueryParser setupQueryParser(final String queryString) {
        CharStream in = CharStreams.fromString(queryString);
        FullTextQueryLexer lexer = new FullTextQueryLexer(in) {
            @Override
            public void recover(LexerNoViableAltException e) {
                throw new QueryParseException(queryString);
            }

            @Override
            public void recover(RecognitionException re) {
                throw new QueryParseException(queryString);
            }
        };
        // Removing the default listeners keeps ANTLR from printing syntax errors to the console,
        // for both lexer and parser.
        lexer.removeErrorListeners();
        TokenStream tokens = new CommonTokenStream(lexer);
        FullTextQueryParser parser = new FullTextQueryParser(tokens);
        parser.removeErrorListeners();
        parser.setErrorHandler(new BailErrorStrategy() {
            @Override
            public void recover(Parser recognizer, RecognitionException e) {
                throw new QueryParseException(queryString);
            }

            @Override
            public Token recoverInline(Parser recognizer) throws RecognitionException {
                throw new QueryParseException(queryString);
            }
        });
        return parser;
    }
}
