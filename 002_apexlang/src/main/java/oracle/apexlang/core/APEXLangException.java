package oracle.apexlang.core;

/**
 * A compilation problem that stops the processing of the current component or property.
 */
public class APEXLangException extends Exception {

    /**
     * A checked exception, so every stage must catch it or declare it.
     */
    public APEXLangException(String message) {
        super(message);
    }
}
