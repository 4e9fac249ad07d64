package oracle.apexlang.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The application state that references resolve against: per file, per component type, the
 * components by identifier (their identifier parameters), with the current theme and the global
 * page number.
 */
public class APEXLangCompilerContext {
    /**
     * Only ever filled through the map this getter returns; the class itself adds nothing to it.
     */
    private final Map<String, Map<String, Map<String, ComponentParameter>>> referencablesMap = new HashMap<>();
    private String currentTheme;
    /**
     * An Integer, null until set, so "no global page" stays distinct from every page number.
     */
    private Integer globalPage;

    public Map<String, Map<String, Map<String, ComponentParameter>>> getReferencablesMap() {
        return referencablesMap;
    }

    public String getCurrentTheme() {
        return currentTheme;
    }

    public void setCurrentTheme(String currentTheme) {
        this.currentTheme = currentTheme;
    }

    public Integer getGlobalPage() {
        return globalPage;
    }

    public void setGlobalPage(Integer globalPage) {
        this.globalPage = globalPage;
    }
}
