/*
 * Full-text search queries typed by users, read by FullTextQueryHelper, which writes them as PostgreSQL tsquery text.
 * Words and phrases are alternatives, + requires and - excludes the term that follows it, and parentheses group.
 * An operator with nothing before it is ignored. The flags of each expression tell the helper how to write it:
 * pipe joins the children with |, inQuotes marks a phrase and ignoreOperator drops the operator.
 */
grammar FullTextQuery;

query
    : expression
    ;

expression
    locals [boolean pipe = false, boolean inQuotes = false, boolean ignoreOperator = false]
    : LPAREN expression RPAREN                          # Group
    | PHRASE { $inQuotes = true; }                      # Phrase
    | WORD                                              # Word
    | OPERATOR expression { $ignoreOperator = true; }   # Unbound
    | expression OPERATOR expression                    # Operation
    | expression expression { $pipe = true; }           # Alternatives
    ;

PHRASE
    : '"' ~'"'* '"'
    ;

// A quote that is not closed is left out
QUOTE
    : '"' -> skip
    ;

OPERATOR
    : [+-]
    ;

LPAREN
    : '('
    ;

RPAREN
    : ')'
    ;

WORD
    : ~[ \t\r\n"+\-()]+
    ;

WS
    : [ \t\r\n]+ -> skip
    ;
