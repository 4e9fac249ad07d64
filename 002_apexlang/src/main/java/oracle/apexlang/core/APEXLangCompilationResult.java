/*
 * Holds the output of one compile call in three fields set once by the constructor. The getters
 * return the stored array and collection themselves, not copies, so a caller that changes them
 * changes this result.
 */
package oracle.apexlang.core;

import java.util.Collection;

/**
 * The install script, the errors found and the components parsed from the sources.
 */
public class APEXLangCompilationResult {
    private final String script;
    private final APEXLangSyntaxError[] errors;
    private final Collection<Component> components;

    public APEXLangCompilationResult(String script, APEXLangSyntaxError[] errors, Collection<Component> components) {
        this.script = script;
        this.errors = errors;
        this.components = components;
    }

    public String getScript() {
        return script;
    }

    public APEXLangSyntaxError[] getErrors() {
        return errors;
    }

    /**
     * Returned as stored; the native plugins loader iterates this collection to index plugins and
     * their children.
     */
    public Collection<Component> getComponents() {
        return components;
    }
}
