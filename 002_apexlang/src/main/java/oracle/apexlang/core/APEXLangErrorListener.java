/*
 * Collects lexer and parser syntax errors for one file as APEXLangSyntaxError entries, instead of
 * printing them, so callers can read the whole list with getErrors once parsing is done.
 */
package oracle.apexlang.core;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.LexerNoViableAltException;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.antlr.v4.runtime.Token;

public class APEXLangErrorListener extends BaseErrorListener {

    private static final Logger LOGGER = Logger.getLogger(APEXLangErrorListener.class.getName());

    private ArrayList<APEXLangSyntaxError> errors;
    private String filename;

    public APEXLangErrorListener(String filename) {
        this.filename = filename;
        this.errors = new ArrayList<>();
    }

    public void syntaxError(Recognizer<?, ?> recognizer, Object offendingSymbol,
                            int line, int charPositionInLine,
                            String msg, RecognitionException e) {

        // we need to do the highlights based on the offending symbol, the line and start character
        Token token = (Token) offendingSymbol;
        // A null offending symbol means a lexer error: the exception is cast to
        // LexerNoViableAltException to get the start index of the unmatched text. If the cast
        // fails or the exception is null, nothing is recorded and only a warning is logged.
        if (token == null) {
            try {
                LexerNoViableAltException exp = (LexerNoViableAltException) e;
                int start = exp.getStartIndex();
                errors.add(new APEXLangSyntaxError(line, charPositionInLine, msg, start, msg, 0, 0, filename, APEXLangSyntaxError.ErrorType.SYNTAX));
            } catch (Exception x) {
                LOGGER.warning(x.getMessage());
            }
        } else {
            // Parser errors store the token's inclusive start and stop offsets for highlighting,
            // and the message names the offending token text.
            errors.add(new APEXLangSyntaxError(line, charPositionInLine, "Invalid token: " + token.getText(), 0, msg, token.getStartIndex(), token.getStopIndex(), filename, APEXLangSyntaxError.ErrorType.SYNTAX));
        }
    }

    public ArrayList<APEXLangSyntaxError> getErrors() {
        return errors;
    }
}
