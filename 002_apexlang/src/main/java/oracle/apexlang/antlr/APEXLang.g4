/*
 * APEXLang grammar. A source file is zero or more components:
 *
 *   type id (            component; id plain or "quoted with spaces"; components nest
 *     key: value         property, value to the end of the line
 *     key: [             array, one item a line
 *       item
 *     ]
 *     key: ```lang       multi-line text, kept as one token up to the closing fence
 *     ...
 *     ```
 *     name {             group of properties
 *       key: value
 *     }
 *   )
 *
 * Whitespace and blank lines are skipped, so every property token starts at its key. Lines
 * starting with // are comments.
 *
 * Generate with: java -jar antlr4-4.13.2-complete.jar -package oracle.apexlang.antlr -listener
 * -no-visitor APEXLang.g4 (the listener files are kept as they are).
 */
grammar APEXLang;

@parser::members {
    private int lastUnexpectedLine = -1;

    /* Reports a stray token once per line and goes on, so the nesting around it is kept. */
    private void reportUnexpected(Token token) {
        if (token.getLine() != lastUnexpectedLine) {
            lastUnexpectedLine = token.getLine();
            notifyErrorListeners(token, "unexpected input '" + token.getText() + "'", null);
        }
    }
}

// Stray tokens between components are reported and skipped
program
    : (padded_component | stray=~(COMPONENT_DECLARATION | EOF) { reportUnexpected($stray); })* EOF
    ;

padded_component
    : component
    ;

component
    : COMPONENT_DECLARATION componentBody CLOSE_COMPONENT
    ;

componentBody
    : (paramLine | componentBodyGroup | component)*
    ;

componentBodyGroup
    : GROUP_IDENTIFICATION paramLine* CLOSE_GROUP
    ;

// A stray word is not a parameter: it is reported as a syntax error
paramLine
    : ARRAY
    | LINE_UNKNOWN
    | UNEXPECTED { reportUnexpected($UNEXPECTED); }
    ;

// "type id (" or "type "quoted id" ("
COMPONENT_DECLARATION
    : NAME HS+ (PLAIN_ID | QUOTED_ID) HS* '('
    ;

// "name {", the name may have several words
GROUP_IDENTIFICATION
    : NAME (HS+ NAME)* HS* '{'
    ;

CLOSE_GROUP
    : '}'
    ;

CLOSE_COMPONENT
    : ')'
    ;

// "key: [" newline, one item a line, "]" on its own line
ARRAY
    : NAME HS* ':' HS* '[' HS* NL (~[\r\n]* NL)*? HS* ']'
    ;

// "key: value" to the end of the line, or "key: ```lang" newline ... newline "```"
LINE_UNKNOWN
    : NAME HS* ':' HS* '```' ~[`\r\n]* NL (~[\r\n]* NL)*? HS* '```'
    | NAME HS* ':' ~[\r\n]*
    ;

COMMENT
    : '//' ~[\r\n]* -> skip
    ;

WS
    : [ \t\r\n]+ -> skip
    ;

// Any other word or a lone "(" or "{", so a bad line is reported once by the parser
UNEXPECTED
    : ~[ \t\r\n(){}]+
    | [({]
    ;

fragment NAME
    : [a-zA-Z0-9_] [a-zA-Z0-9_.\-]*
    ;

fragment PLAIN_ID
    : ~[ \t\r\n"(){}:]+
    ;

fragment QUOTED_ID
    : '"' ~["\r\n]* '"'
    ;

fragment HS
    : [ \t]
    ;

fragment NL
    : '\r'? '\n'
    ;
