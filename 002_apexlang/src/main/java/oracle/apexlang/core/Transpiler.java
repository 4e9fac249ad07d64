package oracle.apexlang.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writes the install script: the import statement, one API call a component, the end statement.
 */
public class Transpiler {
    private static final String VALUE = ":value";
    private static final String PARAMETERS = ":parameters";
    private static final String PARENT = ":parent";
    private static final String THEME_COMPONENT_TYPE_ID = "2000";

    /**
     * Replaces every bind variable in the template with the value, taken literally.
     */
    public static String replaceAllSafely(String template, String bindVariable, String value) {
        // Pattern.quote makes the bind variable match literally, and quoteReplacement keeps "$"
        // and "\" in the value literal. Without it, a value of "$1" would be read as a group
        // reference.
        return template.replaceAll(Pattern.quote(bindVariable), Matcher.quoteReplacement(value));
    }

    /**
     * Components are written in the map's order. Each parameter with an API expression becomes
     * one line of the call; the parent is named by its identifier.
     */
    public static String transpile(Map<Integer, Component> components, APEXLangManifest manifest) {
        // The import statement is written first and needs the central theme id, so every component
        // is scanned once before any call is written.
        StringBuilder script = new StringBuilder(manifest.getImportPlSQL(centralThemeAppId(components)));
        for (Component component : components.values()) {
            List<String> parameters = new ArrayList<>();
            for (ComponentParameter parameter : component.getParameters().values()) {
                // Parameters with a null or empty API expression are left out of the call.
                if (parameter.getExpression() != null && !parameter.getExpression().isEmpty()) {
                    parameters.add("  " + parameter.getData().toPlSql(parameter.getExpression(), VALUE));
                }
            }
            // Joining with ",\n" leaves no trailing comma. With no parameters, ":parameters"
            // becomes empty text.
            String call = replaceAllSafely(component.getApiExpression(), PARAMETERS, String.join(",\n", parameters));
            String parent = component.getParentExternalIdentifier();
            // Quotes are doubled so the identifier stays one string literal: O'Brien is written as
            // 'O''Brien'. A null or empty parent becomes an unquoted null.
            call = replaceAllSafely(call, PARENT, parent == null || parent.isEmpty() ? "null" : "'" + parent.replace("'", "''") + "'");
            script.append(call).append("\n");
        }
        return script.append(manifest.getEndPlSQL()).toString();
    }

    /**
     * The application id of the subscribed central theme: the one a theme reference names, or
     * "null" when no component references a theme in another application.
     */
    private static String centralThemeAppId(Map<Integer, Component> components) {
        for (Component component : components.values()) {
            for (ComponentParameter parameter : component.getParameters().values()) {
                // The first theme reference in map order wins. The getLov null check keeps
                // properties without a list from throwing.
                if (parameter.getData() instanceof APEXLangStringDataType data && data.getRefAppId() != null
                        && parameter.getProperty().getLov() != null
                        && THEME_COMPONENT_TYPE_ID.equals(parameter.getProperty().getLov().getComponentTypeId())) {
                    return data.getRefAppId();
                }
            }
        }
        // This is the text "null" put into the import statement, not a Java null.
        return "null";
    }
}
