/*
 * Compiles a map of source files (name to text) into a transpiled result plus a list of errors,
 * driven throughout by the metametadata that describes component types, properties, groups and LOV
 * rules. compile sorts the filenames and parses each .apx or .apex file through the ANTLR lexer,
 * parser and listener into raw components. It turns these into typed Components, matches their
 * parameters to properties in several passes, and records each file's identifiable components in
 * the compiler context; a config.json file supplies the manifest. After all files are read, the
 * context gets the current theme and global page, ignored types are dropped, the rest are sorted
 * by insert order, "@" references are resolved by LOV scope, required defaults are filled and
 * missing required properties are reported before the Transpiler runs. Errors go into one shared
 * list rather than being thrown, and the metametadata, native plugins and central themes are
 * loaded once and shared by every instance.
 */
package oracle.apexlang;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import oracle.apexlang.antlr.APEXLangLexer;
import oracle.apexlang.antlr.APEXLangParser;
import oracle.apexlang.core.APEXLangCentralThemeLoader;
import oracle.apexlang.core.APEXLangCompilationResult;
import oracle.apexlang.core.APEXLangCompilerContext;
import oracle.apexlang.core.APEXLangDataType;
import oracle.apexlang.core.APEXLangDataTypeFactory;
import oracle.apexlang.core.APEXLangErrorListener;
import oracle.apexlang.core.APEXLangException;
import oracle.apexlang.core.APEXLangIntegerDataType;
import oracle.apexlang.core.APEXLangManifest;
import oracle.apexlang.core.APEXLangManifestObject;
import oracle.apexlang.core.APEXLangNativePluginsLoader;
import oracle.apexlang.core.APEXLangNumericDataType;
import oracle.apexlang.core.APEXLangStringDataType;
import oracle.apexlang.core.APEXLangSyntaxError;
import oracle.apexlang.core.Component;
import oracle.apexlang.core.ComponentParameter;
import oracle.apexlang.core.ComponentPlugin;
import oracle.apexlang.core.Location;
import oracle.apexlang.core.PluginType;
import oracle.apexlang.core.Position;
import oracle.apexlang.core.Range;
import oracle.apexlang.core.RawComponent;
import oracle.apexlang.core.RawParameter;
import oracle.apexlang.core.Transpiler;
import oracle.apexlang.metametadata.ComponentType;
import oracle.apexlang.metametadata.ComponentType.ApiParameter;
import oracle.apexlang.metametadata.ComponentType.ComponentProperty;
import oracle.apexlang.metametadata.ComponentType.DependingOn;
import oracle.apexlang.metametadata.Group;
import oracle.apexlang.metametadata.LOVValue;
import oracle.apexlang.metametadata.Metametadata;
import oracle.apexlang.metametadata.MetametadataParser;
import oracle.apexlang.metametadata.Property;
import oracle.apexlang.metametadata.PropertyType;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.tree.ParseTreeWalker;

public class APEXLangCompiler {
    private final static Logger LOGGER = Logger.getLogger(APEXLangCompiler.class.getName());
    /**
     * Component type ids handled leniently: an unknown child under a component of one of these
     * types is skipped with a warning, a parameter that cannot be placed on one of them is logged
     * instead of reported, and compile drops components of these types before references, defaults
     * and required checks, while still letting them feed the compiler context (theme, global page,
     * referencable identifiers) and the returned list of source components.
     */
    public static Set<String> componentTypesToBeIgnored = Set.of("1005", "2040", "3150", "5110", "7320", "7420", "7710", "7720", "7940");
    /**
     * Guards the first-time fill of the three static caches below so that concurrent constructors
     * load the metametadata, plugins and central themes only once.
     */
    private static final Object LOCK = new Object();
    /**
     * Static caches shared by all instances; null until the first constructor fills them, and
     * never reset afterwards by this class.
     */
    private static Metametadata cachedMetametadata;
    private static APEXLangNativePluginsLoader cachedPluginsLoader;
    private static Map<String, APEXLangCompilerContext> cachedCentralThemes;
    /**
     * Per-instance references to the static caches, copied at the end of the constructor; methods
     * read these rather than the statics, except createComponentFromRawComponent, which hands
     * cachedMetametadata to ComponentPlugin.
     */
    private Metametadata metametadata;
    private APEXLangNativePluginsLoader pluginsLoader;
    private Map<String, APEXLangCompilerContext> centralThemes;
    /**
     * Values of an LOV's type: STATIC LOVs map display names to return values in
     * resolveStaticLovs, COMPONENT LOVs hold "@" references checked in resolveReferences, and
     * PLUGINS LOVs name a native plugin looked up in the plugins loader.
     */
    private static String LOV_TYPE_STATIC = "STATIC";
    private static String LOV_TYPE_COMPONENT = "COMPONENT";
    private static String LOV_TYPE_PLUGIN = "PLUGINS";
    /**
     * LOV scope values compared with property.getLov().getScope(); they select the scope checker
     * in getAvailableReferenceLocations, and WORKSPACE and INSTANCE are the only scopes that
     * accept an explicit three-part "@/app/id" reference in resolveReferences.
     */
    private String LOV_SCOPE_WORKSPACE = "WORKSPACE";
    private String LOV_SCOPE_REGION = "REGION";
    private String LOV_SCOPE_PAGE = "PAGE";
    private String LOV_SCOPE_PAGE_AND_GLOBAL = "PAGE_AND_GLOBAL";
    private String LOV_SCOPE_APPLICATION = "APPLICATION";
    private String LOV_SCOPE_COMPONENT = "COMPONENT";
    private String LOV_SCOPE_PARENT = "PARENT";
    private String LOV_SCOPE_THEME = "THEME";
    private String LOV_SCOPE_WF_VERSION = "WF_VERSION";
    private String LOV_SCOPE_INSTANCE = "INSTANCE";

    public static String APEX_VERSION = "apex_version";
    public static String API_VERSION = "api_version";
    public static String APP_ID = "app_id";
    public static String DEFAULT_ID_OFFSET = "default_id_offset";
    public static String DEFAULT_OWNER = "default_owner";
    public static String WORKSPACE_ID = "workspace_id";
    /**
     * compile treats any file whose name ends with this text as the manifest and reads it as JSON.
     */
    public static String MANIFEST_FILENAME = "config.json";

    /**
     * Accepted source extensions; compile only parses files ending in one of these, and
     * matchCandidateWithFilename substitutes each one for "#ext#" in a metadata file path.
     */
    public static String[] APEX_EXTENSIONS = {".apx", ".apex"};

    // Multi-Line Text regex
    public static Pattern MLT_REGEX = Pattern.compile(
            "^```([a-zA-Z][a-zA-Z\\-]*)?(.*)```$",
            Pattern.MULTILINE | Pattern.DOTALL);

    // Regex to separate a single line property key and its value
    private final Pattern KEY_VALUE_REGEX = Pattern.compile("^([^\\s:]+)\\s*:\\s*(.*)$", Pattern.MULTILINE | Pattern.DOTALL);

    /**
     * Loads the shared caches on the first call and then copies them into the instance fields, so
     * later instances pay no loading cost.
     */
    public APEXLangCompiler() {
        synchronized (LOCK) {
            // Checked inside the lock, so only the first constructor to enter fills the caches;
            // later ones go straight to the copies below.
            if (cachedMetametadata == null) {
                cachedMetametadata = new MetametadataParser().getMetametadata();
                // Set before the loaders are built because both receive this compiler, so
                // getMetametadata already returns the parsed metadata while they run.
                metametadata = cachedMetametadata;
                cachedPluginsLoader = new APEXLangNativePluginsLoader(this);
                cachedCentralThemes = new APEXLangCentralThemeLoader(this).getCentralThemes();
            }
        }
        // Runs on every construction, after the synchronized block; releasing and acquiring the
        // same lock makes the values written by the first constructor visible here.
        metametadata = cachedMetametadata;
        pluginsLoader = cachedPluginsLoader;
        centralThemes = cachedCentralThemes;
    }

    public Metametadata getMetametadata() {
        return metametadata;
    }

    public APEXLangNativePluginsLoader getPluginsLoader() {
        return pluginsLoader;
    }

    /*
     * Reads the input file read and returns a parsed structure defining the
     * supplied parameter values of the components and their properties.
     */
    Collection<Component> readParameters(String source, String filename,
                                         List<APEXLangSyntaxError> errors,
                                         Map<Integer, Component> previouslyParsedComponents) {
        // One listener serves both lexer and parser, so lexical and syntax errors land in a single
        // list tagged with this filename.
        APEXLangErrorListener errorListener = new APEXLangErrorListener(filename);
        CharStream input = CharStreams.fromString(source);
        APEXLangLexer lexer = new APEXLangLexer(input);
        // Drops ANTLR's default console listener so errors are only gathered, not printed.
        lexer.removeErrorListeners();
        lexer.addErrorListener(errorListener);
        CommonTokenStream tokens = new CommonTokenStream(lexer);
        APEXLangParser parser = new APEXLangParser(tokens);
        parser.removeErrorListeners();
        parser.addErrorListener(errorListener);
        // Parses from the grammar's program rule; ANTLR recovers from syntax errors, so a tree
        // comes back even for broken input and the walk below still runs on it.
        APEXLangParser.ProgramContext tree = parser.program();
        // Syntax errors are added to the caller's list but do not stop processing; whatever
        // components the listener can still build are converted.
        errors.addAll(errorListener.getErrors());

        /* Walk the parse tree. Implements the listener to catch the parser's events and
         * take action.*/
        APEXLangListener listener = new APEXLangListener(filename);
        ParseTreeWalker walker = new ParseTreeWalker();
        walker.walk(listener, tree);

        // Errors raised by the listener while walking go into the same list as the parser's.
        if (listener.getErrors().size() > 0) {
            errors.addAll(listener.getErrors());
        }

        // Each raw component carries its type name, external identifier, raw key/value parameters,
        // groups, source ranges and a link to its raw parent.
        Collection<RawComponent> rawComponents = listener.getRawComponents();

        /* Convert the raw components and sort them by their insert order. */
        Map<Integer, Component> parsedComponents = convertRawComponentsToComponents(rawComponents, errors, filename, previouslyParsedComponents);
        // Reorders the converted components by their type's insert order, so a component whose
        // type has insert order 10 comes before one with 20 regardless of source position; the
        // LinkedHashMap keeps that order and only the values are returned, dropping the per-file
        // keys.
        parsedComponents = parsedComponents.entrySet().stream()
                .sorted(Map.Entry.comparingByValue(Comparator.comparing(Component::getInsertOrder)))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));
        return parsedComponents.values();
    }

    /**
     * Resolves a component type name to a type id: no type with that singular name gives "",
     * exactly one is taken without further checks, and with several the first whose file path or
     * parent fits wins. An empty result makes the caller either report the component or skip it.
     */
    private String findComponentTypeId(RawComponent rawComponent, Map<RawComponent, Component> componentLookupMap) {
        // The parent is only found when the raw parent was converted earlier in the same loop,
        // because the lookup map is filled as components are built.
        Component parentComponent = componentLookupMap.get(rawComponent.getParent());
        Collection<String> candidates = findComponentsWithName(rawComponent.getComponentTypeName());

        if (candidates.size() == 0) {
            return "";
        }

        if (candidates.size() == 1) {
            return candidates.iterator().next();
        }

        // Candidates are tried in the iteration order of the metametadata's component type map; ""
        // is returned when none fits.
        for (String componentTypeId : candidates) {
            ComponentType componentType = getMetametadata().getComponentTypes().get(componentTypeId);
            if (matchCandidateWithComponentType(componentTypeId, rawComponent.getFilename(), parentComponent, componentType)) {
                return componentTypeId;
            }
        }

        return "";
    }

    /**
     * A top-level component (no converted parent) is matched by its file name against the type's
     * file path; a nested one is matched only against types that declare a parent, through
     * isValidParent, so a nested component never matches a candidate type without a declared
     * parent.
     */
    private boolean matchCandidateWithComponentType(String componentTypeId, String filename, Component parentComponent, ComponentType componentType) {
        if (parentComponent == null) {
            if (matchCandidateWithFilename(filename, componentType.getFilePath())) {
                return true;
            }
        } else if (componentType.getParent() != null) {
            if (isValidParent(parentComponent, componentType)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchCandidateWithFilename(String filename, String componentFilepath) {
        // The metadata file path uses "#ext#" for the extension, which may be either accepted
        // extension. A null path becomes the text "null".
        for (String extension : APEX_EXTENSIONS) {
            // Example: a file path "x/y#ext#" becomes "x/y.apx" and then "x/y.apex", so a file
            // named exactly "x/y.apex" matches on the second try; the comparison is exact and
            // case-sensitive, directories included.
            if (filename.equals((componentFilepath + "").replace("#ext#", extension))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear scan over all component types, collecting every id whose singular name equals the
     * given name exactly; several ids come back when types share a name.
     */
    private Collection<String> findComponentsWithName(String componentTypeName) {
        Collection<String> candidates = new ArrayList<>();
        for (Map.Entry<String, ComponentType> componentTypeEntry : metametadata.getComponentTypes().entrySet()) {
            ComponentType componentType = componentTypeEntry.getValue();
            if (componentType.getName().getSingular().equals(componentTypeName)) {
                candidates.add(componentTypeEntry.getKey());
            }
        }
        return candidates;
    }

    /**
     * A parent fits when its type id equals the parent type the candidate declares and, if that
     * declaration carries depending-on rules, those rules hold on the parent's parameters as they
     * stand after the parent's own conversion.
     */
    private boolean isValidParent(Component parentComponent, ComponentType componentType) {
        boolean isValid = componentType.getParent().getComponentTypeId().equals(parentComponent.getTypeId());
        if (!isValid) {
            return isValid;
        }
        if (componentType.getParent().getDependingOn() != null) {
            isValid = isParameterVisibleAccordingDependOnRule(parentComponent, componentType.getParent().getDependingOn());
        }
        return isValid;
    }

    /* Given the raw components, give the right component type id associated to the line type and if
     * possible, we try to associate a parent based on the filename and the indentation of the line */
    private Map<Integer, Component> convertRawComponentsToComponents(Collection<RawComponent> rawComponents, List<APEXLangSyntaxError> errors, String filename, Map<Integer, Component> previouslyParsedComponents) {
        // Keys start at 1 on every call, so they are local to one file; compile later puts the
        // components under its own running counter.
        Map<Integer, Component> parsedComponents = new HashMap<>();
        // Maps each raw component to its converted Component; used both to find parents while
        // converting and to link them in the second loop.
        Map<RawComponent, Component> componentLookUpMap = new HashMap<>();
        Integer componentCounter = 1;
        for (RawComponent rawComponent : rawComponents) {
            try {
                RawComponent rawParent = rawComponent.getParent();
                // Null when there is no raw parent or when the parent failed before being
                // registered or was skipped; the child is then matched as a top-level component.
                Component parentComponent = componentLookUpMap.get(rawParent);
                String parentExternalIdentifier = "";
                if (rawParent != null) {
                    parentExternalIdentifier = rawParent.getExternalIdentifierValue();
                }

                String componentTypeId = findComponentTypeId(rawComponent, componentLookUpMap);

                // No type found: under a lenient parent this child is skipped with a warning,
                // otherwise the exception thrown here becomes an error in the catch below.
                if (componentTypeId.equals("")) {
                    // A skipped child is never put in the lookup map, so any children of it also
                    // find no parent component.
                    if (parentComponent != null && componentTypesToBeIgnored.contains(parentComponent.getTypeId())) {
                        LOGGER.warning("Error on: " + filename + " for component " + rawComponent.getComponentTypeName() + " (soft error): Not found children for " + rawParent.getComponentTypeName() + " L" + rawComponent.getLine());
                        continue;
                    } else {
                        throw new Exception("Component: " + rawComponent.getComponentTypeName() + " not found");
                    }
                }

                // Components of lenient types get parameter mismatches logged as warnings and are
                // not failed for leftover parameters.
                Boolean ignoreErrors = componentTypesToBeIgnored.contains(componentTypeId);

                ComponentType compType = metametadata.getComponentTypes().get(componentTypeId);
                // The component is built, with its plugin attached when one is named, before any
                // parameter is matched, so plugin custom attributes are available as candidates.
                Component parsedComponent = createComponentFromRawComponent(rawComponent, componentTypeId, compType, parentExternalIdentifier);
                // Stored before its parameters are added because the default filler looks the
                // component up by key; the post-increment leaves the counter one ahead. Example:
                // the first component goes under key 1, the counter becomes 2, and the helper
                // receives 2 and uses 2 - 1 = 1.
                parsedComponents.put(componentCounter++, parsedComponent);
                componentLookUpMap.put(rawComponent, parsedComponent);
                // Any exception here, including the ambiguity error thrown by the final pass, is
                // caught below; the component stays in both maps with whatever parameters were
                // already added.
                addComponentParametersFromRawComponent(parsedComponent, compType, rawComponent, ignoreErrors, errors, parsedComponents, componentCounter, previouslyParsedComponents);
            } catch (Exception e) {
                // Reports the failure once per component, at its external identifier when present
                // and otherwise across the whole component range.
                Range externalIdentifierRange = rawComponent.getExternalIdentifierRange();
                if (externalIdentifierRange == null) {
                    externalIdentifierRange = new Range(
                            rawComponent.getRangeStart(),
                            rawComponent.getRangeEnd());
                }
                errors.add(new APEXLangSyntaxError(
                        rawComponent.getLine(),
                        rawComponent.getColumn(),
                        "Invalid property: " + rawComponent.getExternalIdentifierValue() + "\n" + e.getMessage(),
                        externalIdentifierRange.getStart(),
                        rawComponent.getExternalIdentifierValue(),
                        externalIdentifierRange.getStart(),
                        externalIdentifierRange.getEnd(),
                        filename,
                        APEXLangSyntaxError.ErrorType.INVALID_PROPERTY));
            }
        }

        /* Now that we have all of the Components populated (in Pass 1) we need to add the links from our managed
         * Component to its Parent Component. */
        for (RawComponent rawComponent : rawComponents) {
            // This method links parents only in this loop, after every component exists, so during
            // the first loop getParent chains of the new components are not yet set by it;
            // components that were skipped or failed before registration have null lookups and are
            // left unlinked.
            RawComponent rawParent = rawComponent.getParent();
            if (rawParent != null) {
                Component component = componentLookUpMap.get(rawComponent);
                Component parent = componentLookUpMap.get(rawParent);
                if (component != null && parent != null) {
                    component.setParent(parent);
                }
            }
        }

        return parsedComponents;
    }

    /**
     * Adds every raw parameter that can be placed, then the external identifier, then required
     * defaults, and finally retries the leftovers. Pass one takes only unambiguous matches; pass
     * two reports unknown keys and picks, among several candidates, the first visible under its
     * depending-on rules; the last pass runs after defaults exist so those rules can see defaulted
     * values, and a parameter still left throws unless ignoreErrors is set.
     */
    private void addComponentParametersFromRawComponent(Component parsedComponent, ComponentType compType, RawComponent rawComponent, boolean ignoreErrors, List<APEXLangSyntaxError> errors, Map<Integer, Component> parsedComponents, int componentCounter, Map<Integer, Component> previouslyParsedComponents) throws APEXLangException {
        /*Process the component's parameters in several passes to minimize the amount of ambiguity with the
         * key property name. In the first pass only parameters matching a single property are added; the
         * ambiguous or unmatched ones are retried in the following passes.*/

        Collection<RawParameter> rawParametersForSecondPass = new ArrayList<>();
        // First pass: only parameters matching exactly one property are added; unknown and
        // ambiguous keys are kept for the next pass.
        for (RawParameter rawParameter : rawComponent.getRawParameters()) {
            if (!addParameterIntoComponent(parsedComponent, rawParameter, rawComponent.getRawParameters(), errors, rawComponent.getFilename(), true, ignoreErrors, previouslyParsedComponents)) {
                rawParametersForSecondPass.add(rawParameter);
            }
        }

        Collection<RawParameter> rawParametersForNextPass = new ArrayList<>();
        // Second pass: unknown keys are now reported (or logged) and consumed; ambiguous ones stay
        // only when none of their candidates is visible yet.
        for (RawParameter rawParameter : rawParametersForSecondPass) {
            if (!addParameterIntoComponent(parsedComponent, rawParameter, rawComponent.getRawParameters(), errors, rawComponent.getFilename(), false, ignoreErrors, previouslyParsedComponents)) {
                rawParametersForNextPass.add(rawParameter);
            }
        }

        /* No need to process the external identifier property as a parameter if it isn't defined. */
        if (rawComponent.getExternalIdentifierRange() != null) {
            // Types without an external identifier property store no identifier parameter, even
            // when the source writes one.
            String externalIdentifierPropertyId = compType.getExternalIdentifierPropertyId();
            if (externalIdentifierPropertyId != null) {
                Property property = metametadata.getProperties().get(externalIdentifierPropertyId);
                PropertyType propertyType = metametadata.getPropertyTypes().get(property.getType());
                ComponentProperty componentProperty = compType.getProperties().get(externalIdentifierPropertyId);
                ApiParameter apiParameter = componentProperty.getApiParameter();
                // The data type defaults to "string"; the expression stays null without an api
                // parameter, unlike the "" used for ordinary parameters.
                String dataType = apiParameter == null ? null : apiParameter.getDataType();
                String expression = apiParameter == null ? null : apiParameter.getExpression();
                if (dataType == null) {
                    dataType = "string";
                }

                // The identifier value is created with empty yes/no values, no array flag and no
                // delimiter.
                APEXLangDataType data = APEXLangDataTypeFactory.createDataType(
                        rawComponent.getExternalIdentifierValue(),
                        propertyType.getDataType(),
                        "",
                        "",
                        dataType,
                        false,
                        "");
                // Key and value ranges come from the raw component's identifier ranges, and the
                // position is the component's own line and column.
                ComponentParameter externalIdentifierParameter = new ComponentParameter(
                        parsedComponent,
                        data,
                        expression,
                        rawComponent.getExternalIdentifierKeyRange().getStart(),
                        rawComponent.getExternalIdentifierKeyRange().getEnd(),
                        rawComponent.getExternalIdentifierValueRange().getStart(),
                        rawComponent.getExternalIdentifierValueRange().getEnd(),
                        rawComponent.getLine(),
                        rawComponent.getColumn(),
                        true,
                        false,
                        property,
                        false,
                        true);
                // Put after the first two passes, so it replaces any parameter a key: value line
                // set for the same property id.
                parsedComponent.getParameters().put(compType.getExternalIdentifierPropertyId(), externalIdentifierParameter);
            }
        }

        Set<String> componentPropertyIds = compType.getProperties().keySet();

        // Fills required defaults for every property of this type now, before the final pass, so
        // ambiguous parameters can be resolved by depending-on rules that refer to defaulted
        // values; componentCounter - 1 is this component's key.
        for (String componentPropertyId : componentPropertyIds) {
            addDefaultValueRecursiveForDependsOn(parsedComponents, componentCounter - 1 + "", componentPropertyId, parsedComponent.getTypeId(), previouslyParsedComponents);
        }

        ComponentPlugin plugin = parsedComponent.getComponentPlugin();
        if (plugin != null) {
            // Required custom attributes of the attached plugin that were not written and have a
            // default receive it, under the same "group#property" key that written plugin
            // parameters use.
            for (ComponentPlugin.CustomAttribute customAttribute : plugin.getCustomAttributes()) {
                String propertyId = customAttribute.getGroupName() + '#' + customAttribute.getPropertyName();
                ComponentParameter parameterCustomAttribute = parsedComponent.getParameters().get(propertyId);
                if (parameterCustomAttribute == null && customAttribute.getComponentProperty().getIsRequired() && customAttribute.getComponentProperty().getDefaultValue() != null) {
                    ComponentProperty componentProperty = customAttribute.getComponentProperty();
                    ApiParameter apiParameter = componentProperty.getApiParameter();
                    String dataType = apiParameter == null ? null : apiParameter.getDataType();
                    String expression = apiParameter == null ? "" : apiParameter.getExpression();
                    String value = componentProperty.getDefaultValue();

                    // The yes and no values are fixed to "true" and "false" here rather than taken
                    // from the property or its type.
                    String yesValue = "true";
                    String noValue = "false";
                    PropertyType propertyType = metametadata.getPropertyTypes().get(customAttribute.getProperty().getType());
                    String propertyDataType = "string";
                    if (propertyType != null) {
                        propertyDataType = propertyType.getDataType();
                    }
                    // For boolean attributes the default becomes "true" only when it equals
                    // "true"; any other default, for example "Y", becomes "false".
                    if ("boolean".equals(customAttribute.getProperty().getType()) && componentProperty.getDefaultValue() != null) {
                        value = componentProperty.getDefaultValue().equals(yesValue) ? "true" : "false";
                    }

                    // Defaults have no source text, so every range is the whole component range
                    // and the position is the component's.
                    parsedComponent.addParameter(propertyId, new ComponentParameter(parsedComponent, APEXLangDataTypeFactory.createDataType(value, propertyDataType, yesValue, noValue, dataType, false, ""), expression,
                            parsedComponent.getRange().getStart(), parsedComponent.getRange().getEnd(), parsedComponent.getRange().getStart(), parsedComponent.getRange().getEnd(), parsedComponent.getLine(), parsedComponent.getColumn(),
                            false, true, customAttribute.getProperty(), true, false));
                }
            }
        }

        // Final pass: a parameter still unplaced makes the whole component fail with an ambiguity
        // error, caught by the caller, unless the type is lenient, in which case the parameter is
        // dropped.
        if (rawParametersForNextPass.size() > 0) {
            for (RawParameter rawParameter : rawParametersForNextPass) {
                if (!addParameterIntoComponent(parsedComponent, rawParameter, rawComponent.getRawParameters(), errors, rawComponent.getFilename(), false, ignoreErrors, previouslyParsedComponents)) {
                    if (!ignoreErrors) {
                        throw new APEXLangException(" Ambiguos property error: " + rawParameter.getGroupName() + "{ " + rawParameter.getKey() + ": " + rawParameter.getValue() + " }");
                    }
                }
            }
        }
    }

    private Component createComponentFromRawComponent(RawComponent rawComponent, String componentTypeId, ComponentType compType, String parentExternalIdentifier) {
        // Types without a declared parent get "" as parent type id.
        String parentTypeId = compType.getParent() != null ? compType.getParent().getComponentTypeId() : "";
        Component parsedComponent = new Component(rawComponent.getComponentTypeName(), componentTypeId, parentTypeId, compType.getInsertOrder(), compType.getApi().getExpression(), rawComponent.getRangeStart(), rawComponent.getRangeEnd(), rawComponent.getLine(), rawComponent.getColumn(), compType.getExternalIdentifierPropertyId(), rawComponent.getFilename(), parentExternalIdentifier, rawComponent.getComponentGroups());
        // For types that can host a plugin, only the first listed plugin type is used.
        if (compType.getPlugin() != null) {
            parsedComponent.setPluginType(new PluginType(compType.getPlugin().getTypes()[0], compType.getPlugin().getPropertyId(), compType.getPlugin().getApi()));
            // The property whose value names the plugin; the plugin is chosen straight from the
            // raw parameters, before any parameter matching.
            Property pluginPropertyType = metametadata.getProperties().get(parsedComponent.getPluginType().getPropertyId());
            if (pluginPropertyType != null) {
                Group pluginGroup = metametadata.getGroups().get("" + pluginPropertyType.getGroupId());
                // A raw parameter selects the plugin when its group (written, or else the type's
                // default group) and key equal the plugin property's group and name. If several
                // match, the last found plugin wins; an unknown plugin name leaves no plugin
                // attached here.
                for (RawParameter rawParameter : rawComponent.getRawParameters()) {
                    String groupName = rawParameter.getGroupName();
                    if (groupName == null) {
                        Group defaultGroup = metametadata.getGroups().get(compType.getDefaultGroupId());
                        groupName = defaultGroup != null ? defaultGroup.getName() : "";
                    }
                    if (pluginGroup.getName().equals(groupName) && pluginPropertyType.getName().equals(rawParameter.getKey())) {
                        Map<String, Component> pluginsFound = pluginsLoader.getPluginTypesMap().get(parsedComponent.getPluginType().getType());
                        Component pluginFound = pluginsFound == null ? null : pluginsFound.get(rawParameter.getValue());
                        if (pluginFound != null) {
                            // Attaching the plugin makes its custom attributes matchable as
                            // parameters and subject to the required-default and required-property
                            // checks later.
                            parsedComponent.setComponentPlugin(new ComponentPlugin(pluginFound, compType.getPlugin().getApi().getExpression(), pluginsLoader.getPluginsChildren(), cachedMetametadata));
                        }
                    }
                }
            }
        }
        return parsedComponent;
    }

    /* Try to add the supplied parameter to the supplied component. Returns false if the parameter has to be
     * retried in a later pass; otherwise returns true and adds errors for missing or invalid parameters. */
    private boolean addParameterIntoComponent(Component component,
                                              RawParameter rawParameter,
                                              List<RawParameter> rawParametersList,
                                              List<APEXLangSyntaxError> errors,
                                              String filename,
                                              boolean firstPass,
                                              boolean ignoreErrors,
                                              Map<Integer, Component> previoslyParsedComponents) {
        // Candidates are keyed by property id for type properties and by "group#property" for
        // plugin custom attributes, so both kinds can compete for the same raw key.
        Map<String, PropertyCandidate> candidates = new HashMap<>();
        String componentTypeId = component.getTypeId();
        ComponentType componentType = this.metametadata.getComponentTypes().get(componentTypeId);

        // An unknown type makes the parameter look retryable; on the final pass that fails the
        // component unless it is lenient.
        if (componentType == null) {
            LOGGER.warning("Something is wrong with metametadata!");
            return false;
        }

        // Without a written group the type's default group name is used and the parameter is
        // flagged implicitGroup; with no default group the name is "", which only matches a group
        // actually named "".
        boolean implicitGroup = false;
        String groupName = rawParameter.getGroupName();
        if (groupName == null) {
            Group defaultGroup = metametadata.getGroups().get(componentType.getDefaultGroupId());
            groupName = defaultGroup != null ? defaultGroup.getName() : "";
            implicitGroup = (defaultGroup != null);
        }

        // Every property of the type whose name equals the key and whose group name equals the
        // group becomes a candidate; property names can repeat across properties, which is what
        // makes a key ambiguous.
        for (String propertyKey : componentType.getProperties().keySet()) {
            Property property = metametadata.getProperties().get(propertyKey);
            if (property == null) {
                LOGGER.warning("Something is wrong with metametadata!");
            } else {
                Group propertyGroup = metametadata.getGroups().get(property.getGroupId() + "");
                if (property.getName().equals(rawParameter.getKey()) && propertyGroup != null && propertyGroup.getName().equals(groupName)) {
                    candidates.put(propertyKey, new PropertyCandidate(property, componentType.getProperties().get(propertyKey), false));
                }
            }
        }

        ComponentPlugin componentPlugin = component.getComponentPlugin();
        if (componentPlugin != null) {
            for (ComponentPlugin.CustomAttribute customAttribute : componentPlugin.getCustomAttributes()) {
                if (customAttribute.getGroupName().equals(groupName) && customAttribute.getPropertyName().equals(rawParameter.getKey())) {
                    // Plugin candidates get a fresh ComponentProperty holding only the api
                    // parameter, so they carry no depending-on rules and always count as visible
                    // when several candidates compete.
                    ComponentProperty customProperty = new ComponentProperty();
                    customProperty.setApiParameter(customAttribute.getComponentProperty().getApiParameter());
                    candidates.put(customAttribute.getGroupName() + "#" + customAttribute.getPropertyName(), new PropertyCandidate(customAttribute.getProperty(), customProperty, true));
                }
            }
        }

        // No candidate: deferred in the first pass; in later passes reported, or only logged for
        // lenient types, and true is returned so it is not retried.
        if (candidates.size() == 0) {
            if (!firstPass) {
                if (ignoreErrors) {
                    LOGGER.warning("Error on: " + filename + " for component " + componentType.getName().getSingular() + " it has an invalid property (soft error): For property: " + rawParameter.getKey() + " L" + rawParameter.getLine());
                } else {
                    errors.add(new APEXLangSyntaxError(
                            rawParameter.getLine(),
                            rawParameter.getColumn(),
                            "Invalid property: " + rawParameter.getKey(),
                            rawParameter.getStart(),
                            rawParameter.getKey(),
                            rawParameter.getStart(),
                            rawParameter.getEnd(),
                            filename,
                            APEXLangSyntaxError.ErrorType.INVALID_PROPERTY));
                }
                return true;
            }
            return false;
        }

        Property property = null;
        String propertyId = "";
        ComponentProperty componentProperty = null;
        Boolean pluginParameter = false;
        if (candidates.size() == 1) {
            propertyId = candidates.keySet().iterator().next();
            property = candidates.get(propertyId).getProperty();
            componentProperty = candidates.get(propertyId).getComponentProperty();
            pluginParameter = candidates.get(propertyId).isPluginProperty();
        } else if (candidates.size() > 1) {
            // Several candidates: deferred in the first pass; later the first candidate in map
            // iteration order whose depending-on rules hold is chosen. Example: key "source"
            // matching two properties, one visible only when parameter P equals "A"; with P set to
            // "A" that one can be picked. If none is visible the parameter is deferred again.
            if (firstPass) {
                return false;
            }
            for (Map.Entry<String, PropertyCandidate> candidateProperty : candidates.entrySet()) {
                if (!isParameterVisibleAccordingDependOnRule(component, candidateProperty.getValue().getComponentProperty().getDependingOn())) {
                    continue;
                }

                property = candidateProperty.getValue().getProperty();
                propertyId = candidateProperty.getKey();
                componentProperty = candidates.get(propertyId).getComponentProperty();
                pluginParameter = candidates.get(propertyId).isPluginProperty();
                break;
            }
            if (property == null) {
                return false;
            }
        }

        // Reached only when the chosen candidate carries a null property; handled like an unknown
        // key.
        if (property == null) {
            if (ignoreErrors) {
                LOGGER.warning("Error on: " + filename + " for component " + componentType.getName().getSingular() + " it has an invalid property (soft error): For property: " + rawParameter.getKey() + " L" + rawParameter.getLine());
            } else {
                errors.add(new APEXLangSyntaxError(
                        rawParameter.getLine(),
                        rawParameter.getColumn(),
                        "Invalid property: " + rawParameter.getKey(),
                        rawParameter.getStart(),
                        rawParameter.getKey(),
                        rawParameter.getStart(),
                        rawParameter.getEnd(),
                        filename,
                        APEXLangSyntaxError.ErrorType.INVALID_PROPERTY));
            }
            return true;
        }

        // The property's type must exist in the metadata; the data type falls back to "string" and
        // the expression to "" without an api parameter.
        PropertyType propertyType = metametadata.getPropertyTypes().get(property.getType());
        ApiParameter apiParameter = componentProperty.getApiParameter();
        String dataType = apiParameter == null ? null : apiParameter.getDataType();
        String expression = apiParameter == null ? "" : apiParameter.getExpression();
        if (dataType == null) {
            dataType = "string";
        }

        try {
            // Null or empty yes/no values fall back to the type's defaults; the delimiter falls
            // back only when null, so an empty delimiter is kept.
            String yesValue = property.getYesValue();
            if (yesValue == null || yesValue.equals("")) {
                yesValue = propertyType.getDefaultYesValue();
            }
            String noValue = property.getNoValue();
            if (noValue == null || noValue.equals("")) {
                noValue = propertyType.getDefaultNoValue();
            }
            String multivalueDelimiter = property.getMultiValueDelimiter();
            if (multivalueDelimiter == null) {
                multivalueDelimiter = propertyType.getDefaultMultiValueDelimiter();
            }
            String value = rawParameter.getValue();

            // Check multiline text any annotations on property types that do not support it
            if (propertyType.isMultiLine() && value.startsWith("```")) {
                // Only multi-line values opening with ``` are checked, adding at most one error
                // while the parameter is still added afterwards. MLT_REGEX must span the whole
                // value: an optional tag after the opening fence, then any text up to a closing
                // fence at the very end; "```sql\nselect 1\n```" gives annotation "sql".
                Matcher m = MLT_REGEX.matcher(value);
                String errMsg = null;

                if (m.matches()) {
                    String annotation = m.group(1);
                    if (annotation != null && annotation.isEmpty()) annotation = null;

                    // Now check annotations
                    String lang = propertyType.getLanguage();
                    // A type language "a-b" accepts annotation "a-b" or its prefix "a"; a language
                    // without a dash, or starting with one, accepts only itself.
                    List<String> supportedLangTags = new ArrayList<>();
                    if (lang != null) {
                        supportedLangTags.add(lang);
                        int dashPos = lang.indexOf("-");
                        if (dashPos > 0) supportedLangTags.add(lang.substring(0, dashPos));
                    }

                    // An annotation is an error when the type has no language or when it is not
                    // one of the accepted tags; leaving the annotation out is always accepted.
                    if (supportedLangTags.isEmpty() && annotation != null) {
                        errMsg = "Language annotation should not be set for this property";
                    } else if (!supportedLangTags.isEmpty() && annotation != null &&
                            !supportedLangTags.contains(annotation)) {
                        if (supportedLangTags.size() == 1) {
                            errMsg = "Language annotation should be \"" + lang + "\" for this property";
                        } else {
                            String langs = supportedLangTags.stream().map(t -> "\"" + t + "\"").collect(Collectors.joining(","));
                            errMsg = "Language annotation should be one of " + langs + " for this property";
                        }
                    }
                } else {
                    // Reached when the value starts with ``` but does not end with a closing
                    // fence.
                    errMsg = "Badly formatted multiline text block";
                }

                if (errMsg != null) {
                    errors.add(new APEXLangSyntaxError(
                            rawParameter.getLine(),
                            rawParameter.getColumn(),
                            errMsg,
                            rawParameter.getStart(),
                            rawParameter.getKey(),
                            rawParameter.getStart(),
                            rawParameter.getEnd(),
                            filename,
                            APEXLangSyntaxError.ErrorType.INVALID_PROPERTY));
                }
            }


            // Static LOV values are mapped from display names to return values; unknown names add
            // an error, and the value continues as resolveStaticLovs returns it.
            if (property.getLov() != null && property.getLov().getType().equals(LOV_TYPE_STATIC)) {
                value = resolveStaticLovs(propertyId, property, rawParameter, filename, errors);
            }
            // Plugin LOV values are only accepted on components that have a plugin type; otherwise
            // an exception is thrown, which the catch turns into an invalid-property error.
            if (property.getLov() != null && property.getLov().getType().equals(LOV_TYPE_PLUGIN)) {
                if (component.getPluginType() != null &&
                        component.getPluginType().getPropertyId() != propertyId) {
                    String pluginType = component.getPluginType().getType();
                    Map<String, Component> pluginsFound = pluginsLoader.getPluginTypesMap().get(pluginType);
                    // The value is looked up by name among the loader's plugins of the component's
                    // plugin type; on failure the error lists the valid names, or says the plugin
                    // type itself is unknown.
                    Component pluginFound = pluginsFound == null ? null : pluginsFound.get(value);
                    if (pluginFound == null) {
                        String validPlugins = "Valid plugins are: \n";
                        if (pluginsFound != null) {
                            for (String pluginName : pluginsFound.keySet()) {
                                validPlugins += pluginName + "\n";
                            }
                        } else {
                            validPlugins += "Plugin type: " + pluginType + " invalid \n";
                        }
                        errors.add(new APEXLangSyntaxError(
                                rawParameter.getLine(),
                                rawParameter.getColumn(),
                                "Plugin not found for " + componentType.getName().getSingular() + " component: " + value + "\n" + validPlugins,
                                rawParameter.getStart(),
                                "",
                                rawParameter.getStart(),
                                rawParameter.getEnd(),
                                filename,
                                APEXLangSyntaxError.ErrorType.PLUGIN_NOT_FOUND));
                    } else {
                        // The stored value becomes "NATIVE_" followed by the found plugin's
                        // parameter "1959", so "X" there stores "NATIVE_X". An unknown plugin
                        // keeps the written value, and the parameter is still added after the
                        // error.
                        String internalName = pluginFound.getParameters().get("1959").getValue();
                        value = "NATIVE_" + internalName;
                    }
                } else {
                    throw new APEXLangException("invalid plugin type");
                }
            }

            // Builds the typed value from the type's data type, yes/no values, api data type,
            // array flag and delimiter; validate may throw APEXLangException for values the
            // property or type rejects, which skips the add and reports an invalid property.
            APEXLangDataType data = APEXLangDataTypeFactory.createDataType(
                    value,
                    propertyType.getDataType(),
                    yesValue,
                    noValue,
                    dataType,
                    rawParameter.isArray(),
                    multivalueDelimiter);
            data.validate(property, propertyType);

            // Finds key end and value start inside the raw token text. Example: token "name: x"
            // starting at offset 100 gives key end 4 and value start 6, so the key spans 100 to
            // 104 and the value starts at 106; if the token does not match, both offsets stay 0
            // and collapse onto the start.
            String tokenString = rawParameter.getToken().getText();
            Matcher m = KEY_VALUE_REGEX.matcher(tokenString);

            int keyEndOffset = 0, valueStartOffset = 0;
            if (m.matches()) {
                keyEndOffset = m.end(1);
                valueStartOffset = m.start(2);
            }

            // The value range ends one past getEnd.
            component.addParameter(propertyId, new ComponentParameter(
                    component,
                    data,
                    expression,
                    rawParameter.getStart(),
                    rawParameter.getStart() + keyEndOffset,
                    rawParameter.getStart() + valueStartOffset,
                    rawParameter.getEnd() + 1,
                    rawParameter.getLine(),
                    rawParameter.getColumn(),
                    true,
                    implicitGroup,
                    property,
                    pluginParameter,
                    false));
        } catch (APEXLangException x) {
            // Returning true after this error means the parameter counts as consumed and is not
            // retried.
            errors.add(new APEXLangSyntaxError(
                    rawParameter.getLine(),
                    rawParameter.getColumn(),
                    "Invalid property (" + x.getMessage() + "): " + rawParameter.getKey(),
                    rawParameter.getStart(),
                    rawParameter.getKey(),
                    rawParameter.getStart(),
                    rawParameter.getEnd(),
                    filename,
                    APEXLangSyntaxError.ErrorType.INVALID_PROPERTY));
        }

        return true;
    }

    /**
     * Returns the LOV return value for a single value, or for an array value the newline-joined
     * return values of each line; every unknown entry adds a LOV_NOT_FOUND error.
     */
    private String resolveStaticLovs(String propertyId, Property property, RawParameter rawParameter, String filename, List<APEXLangSyntaxError> errors) {
        String result = rawParameter.getValue();
        // The property comes from the caller: a plugin custom attribute's key is not in the
        // metametadata properties.
        if (property.getLov() != null &&
                property.getLov().getType().equals(LOV_TYPE_STATIC)) {
            List<LOVValue> lov = property.getLov().getValues();
            PropertyType propertyType = getMetametadata().getPropertyTypes().get(property.getType());
            Group group = getMetametadata().getGroups().get(property.getGroupId() + "");
            boolean lovFound = false;
            String validLovs = "";
            // Single value: all LOV names are scanned without stopping, so the last entry with a
            // matching name supplies the result; with no match the raw value is returned unchanged
            // and the error lists every name.
            if (!rawParameter.isArray()) {
                for (LOVValue value : lov) {
                    validLovs += "\n- " + value.getName();
                    if (value.getName().equals(rawParameter.getValue())) {
                        result = value.getR();
                        lovFound = true;
                    }
                }
                if (!lovFound) {
                    errors.add(new APEXLangSyntaxError(
                            rawParameter.getLine(),
                            rawParameter.getColumn(),
                            "Invalid LOV required parameter (" + propertyId + "): " + group.getName() + " - " + property.getName() + " (" + propertyType.getDataType() + ")" +
                                    "\nValid parameters are: " + validLovs, rawParameter.getStart(), "",
                            rawParameter.getStart(),
                            rawParameter.getEnd(),
                            filename,
                            APEXLangSyntaxError.ErrorType.LOV_NOT_FOUND));
                }
            } else {
                // Array value: each line is mapped on its own and unmatched lines are left out.
                // Example: lines "A" and "B" where only A maps to "a" give "a" and one error for
                // B.
                List<String> arrayResult = new ArrayList<>();
                String[] entries = rawParameter.getValue().split("\n");
                for (String entry : entries) {
                    lovFound = false;
                    for (LOVValue value : lov) {
                        if (value.getName().equals(entry)) {
                            arrayResult.add(value.getR());
                            lovFound = true;
                            break;
                        }
                    }
                    if (!lovFound) {
                        errors.add(new APEXLangSyntaxError(
                                rawParameter.getLine(),
                                rawParameter.getColumn(),
                                "Invalid LOV required parameter (" + propertyId + "): " + group.getName() + " - " + property.getName() + " (" + propertyType.getDataType() + ")" +
                                        "\nValid parameters are: " + validLovs, rawParameter.getStart(), "",
                                rawParameter.getStart(),
                                rawParameter.getEnd(),
                                filename,
                                APEXLangSyntaxError.ErrorType.LOV_NOT_FOUND));
                    }

                }
                result = String.join("\n", arrayResult);
            }
        }
        return result;
    }

    /**
     * For each parameter whose property has a COMPONENT LOV, checks the "@" reference and rewrites
     * the data in place to the bare identifier, marking central or external references; each
     * failure becomes a REFERENCE_NOT_FOUND error at the owning component.
     */
    void resolveReferences(Map<Integer, Component> componentsParameters, List<APEXLangSyntaxError> errors, APEXLangCompilerContext appCtx) {
        for (Component currentComponent : componentsParameters.values()) {
            for (Map.Entry<String, ComponentParameter> componentParameterEntry : currentComponent.getParameters().entrySet()) {
                ComponentParameter componentParameter = componentParameterEntry.getValue();
                Property property = componentParameter.getProperty();
                if (property.getLov() != null && property.getLov().getType().equals(LOV_TYPE_COMPONENT)) {
                    String lovScope = property.getLov().getScope();
                    try {
                        // Only plain string data can hold a reference; any other data class is
                        // logged and reported.
                        if (componentParameter.getData().getClass() != APEXLangStringDataType.class) {
                            LOGGER.warning("Invalidate LOV (only supported from Strings) " + componentParameter.getData().getClass().getName());
                            throw new Exception("Invalid reference");
                        }
                        APEXLangStringDataType data = (APEXLangStringDataType) componentParameter.getData();
                        String ref = data.getData();
                        // An empty string fails at charAt and is reported through the same catch.
                        if (ref.charAt(0) != '@') {
                            throw new Exception("Invalid reference");
                        }
                        // This will split '@[/][appId/]staticId' into either [staticId],[appId,staticId] or [/,staticId]
                        String[] chunks = ref.substring(1).split("/");
                        // The last chunk is always the identifier: "btn" for "@btn", "@/btn",
                        // "@100/btn" and "@/100/btn" alike.
                        String componentId = chunks[chunks.length - 1];
                        // One or two chunks: the whole reference must be a key of the available
                        // map, whose keys are only "@id" and "@/id", so "@btn" and "@/btn" can be
                        // found while "@100/btn" cannot. "@/btn" splits into "" and "btn", so it
                        // is marked central.
                        if (chunks.length < 3) {
                            Map<String, Location> availableReferences = getAvailableReferenceLocations(property, componentParameter, appCtx);
                            if (availableReferences.containsKey(ref)) {
                                // reference already exists
                                data.setData(componentId);
                                data.setCentral((chunks.length == 2)); //the only reference located outside of the file will be defined from central
                            } else {
                                throw new Exception("Reference not found:" + ref);
                            }
                        } else if (chunks.length == 3) {
                            // Three chunks, e.g. "@/100/btn" giving "", "100" and "btn": stored as
                            // app id and identifier without any lookup; getThemeDefinition later
                            // reads that app id.
                            if (LOV_SCOPE_WORKSPACE.equals(lovScope) || LOV_SCOPE_INSTANCE.equals(lovScope)) {
                                // explicit reference @/<appId>/<componentId>, it is not checked here
                                data.setRefAppId(chunks[1]);
                                data.setData(chunks[2]);
                                data.setCentral(false);
                            } else {
                                throw new Exception("External reference not supported property with scope " + lovScope);
                            }
                        } else if (chunks.length > 3) {
                            // Four or more chunks, such as "@/a/b/c", are rejected.
                            throw new Exception("Invalid reference");
                        }
                    } catch (Exception e) {
                        errors.add(new APEXLangSyntaxError(
                                currentComponent.getLine(), currentComponent.getColumn(),
                                e.getMessage(),
                                currentComponent.getRange().getStart(),
                                "",
                                currentComponent.getRange().getStart(),
                                currentComponent.getRange().getEnd(),
                                currentComponent.getFilename(),
                                APEXLangSyntaxError.ErrorType.REFERENCE_NOT_FOUND));
                    }
                }
            }
        }
    }

    private Map<String, Location> getAvailableReferenceLocations(
            Property property,
            ComponentParameter componentParameter,
            APEXLangCompilerContext appCtx) {
        // Only COMPONENT LOVs have references; any other property yields an empty map.
        if (property.getLov() != null && property.getLov().getType().equals(LOV_TYPE_COMPONENT)) {
            String componentTypeId = property.getLov().getComponentTypeId();
            String lovScope = property.getLov().getScope();
            return getAvailableReferenceLocations(componentParameter, appCtx, lovScope, componentTypeId);
        }
        return Collections.emptyMap();
    }

    /**
     * Define the Set of Reference Locations based on a list of predefined scopes.
     *
     * @param componentParameter - Component Parameter
     * @param appCtx             - Application Context
     * @param lovScope           - Scope to be checked
     * @param componentTypeId    - Component type id (reference. ex. page component type for parent for all components from a page)
     * @return Reference Locations
     */
    Map<String, Location> getAvailableReferenceLocations(ComponentParameter componentParameter, APEXLangCompilerContext appCtx, String lovScope, String componentTypeId) {
        // Builds a map from reference text to location for one querying parameter: "@id" for
        // context components that pass the scope checker, "@/id" for global-page components under
        // PAGE_AND_GLOBAL and for identifiers of a subscribed central theme. componentTypeId
        // selects which referencable type is offered.
        Map<String, Location> ret = new HashMap<>();
        // The querying component's own type, used further down to decide whether central theme
        // identifiers are offered.
        String componentType = componentParameter.getComponent().getTypeId();

        //This is the scope checker for the current file
        Function<ComponentParameter, Boolean> scopeChecker = cp1 -> true;

        // scope cases
        if (lovScope == null || lovScope.equals(LOV_SCOPE_APPLICATION)) {
            /*NO SCOPE, we return all the possible references*/
        } else {
            //Determine which references are available to build based on scope
            if (LOV_SCOPE_COMPONENT.equals(lovScope)) {
                // COMPONENT scope: a candidate is offered when its component's parent has the same
                // external identifier as the querying component, that is, the querying component's
                // children; without an identifier nothing is offered.
                Component component = componentParameter.getComponent();
                String id = component.getExternalIdentifier();
                scopeChecker = cp1 -> {
                    Component cpComponent = cp1.getComponent();
                    Component testComponent = cpComponent == null ? null : cpComponent.getParent();
                    return (id != null && testComponent != null && id.equals(testComponent.getExternalIdentifier()));
                };
            } else if ("GRAND_PARENT".equals(lovScope) || LOV_SCOPE_WF_VERSION.equals(lovScope)) {
                // gParent holds the querying component's parent and gParent1 the candidate's own
                // parent, so candidates must share the very same parent object, compared by
                // identity; two components without parents both give null and match.
                Component parent = componentParameter.getComponent();
                Component gParent = parent == null ? null : parent.getParent();
                scopeChecker = cp1 -> {
                    Component parent1 = cp1.getComponent();
                    Component gParent1 = parent1 == null ? null : parent1.getParent();
                    return gParent1 == gParent;
                };
            } else if (LOV_SCOPE_REGION.equals(lovScope)) {
                /* In order to avoid further filters, this scope is using region property as mandatory reference*/
                String regionPropId = null;
                String paramRegion = null;
                // REGION scope: the querying component's parameter whose property is named
                // "region" supplies both property id and value, the last such entry winning.
                // Candidates need an equal value under that property id; without a region value
                // nothing is offered.
                for (Map.Entry<String, ComponentParameter> entry : componentParameter.getComponent().getParameters().entrySet()) {
                    Property property = metametadata.getProperties().get(entry.getKey());
                    if ("region".equals(property.getName())) {
                        paramRegion = entry.getValue().getValue();
                        regionPropId = entry.getKey();
                    }
                }
                final String regionPropId2 = regionPropId;
                final String paramRegion2 = paramRegion;
                scopeChecker = cp1 -> {
                    ComponentParameter regionCp = cp1.getComponent().getParameters().get(regionPropId2);
                    String region = regionCp == null ? null : regionCp.getValue();
                    return (region != null && region.equals(paramRegion2));
                };
            } else if (LOV_SCOPE_PAGE.equals(lovScope) || LOV_SCOPE_PAGE_AND_GLOBAL.equals(lovScope)) {
                // PAGE scopes: candidates must sit under the same page object, found by walking
                // parents; under PAGE_AND_GLOBAL a candidate failing this may still be offered as
                // "@/" when it is on the global page.
                Component paramPage = getPage(componentParameter);
                scopeChecker = cp1 -> {
                    Component page = getPage(cp1);
                    return (page != null && page == paramPage);
                };
            } else if (LOV_SCOPE_THEME.equals(lovScope)) {
                // THEME scope: the checker ignores the candidate, so either every local identifier
                // is offered, when the current theme reference has an empty app id, or none is.
                ThemeDefinition td = getThemeDefinition("current", componentParameter); //current
                scopeChecker = cp1 -> td != null && td.refAppId.length() == 0;
            }
        }

        //First we take all the available references of the application files
        for (Map.Entry<String, Map<String, Map<String, ComponentParameter>>> entry : appCtx.getReferencablesMap().entrySet()) {
            Map<String, Map<String, ComponentParameter>> componentTypeMap = entry.getValue();
            // Walks each file's referencables of the requested type; a passing candidate is keyed
            // "@id" with its file and line and column. When two files define the same identifier,
            // the file iterated last overwrites the other.
            Map<String, ComponentParameter> referencables = componentTypeMap.get(componentTypeId);
            if (referencables != null) {
                for (Map.Entry<String, ComponentParameter> entry2 : referencables.entrySet()) {
                    ComponentParameter cp = entry2.getValue();
                    if (scopeChecker.apply(cp)) {
                        Position pos = new Position(cp.getLine(), cp.getColumn());
                        ret.put("@" + entry2.getKey(), new Location(entry.getKey(), pos));
                    } else if (LOV_SCOPE_PAGE_AND_GLOBAL.equals(lovScope) && onGlobalPage(appCtx, cp)) {
                        // Only reached for candidates rejected by the page check; their "@/" keys
                        // carry a real location.
                        Position pos = new Position(cp.getLine(), cp.getColumn());
                        ret.put("@/" + entry2.getKey(), new Location(entry.getKey(), pos));
                    }
                }
            }
        }
        //We need to check if the component querying should use the references from the current workspace or the subscribed theme

        Map<String, Map<String, Map<String, ComponentParameter>>> additionalReferencablesMap = Collections.emptyMap();
        // Extra identifiers from a central theme; they stay empty unless a subscribed theme is
        // found below.
        Function<ComponentParameter, Boolean> additionalScopeChecker = null;
        // Queries from type "2000" use the subscribedFrom theme on the querying component itself;
        // a central theme known under that app id contributes all its identifiers.
        if (componentType.equals("2000")) {
            ThemeDefinition td = getThemeDefinition("subscribedFrom", componentParameter);
            if (td != null && centralThemes.containsKey(td.refAppId)) {
                additionalReferencablesMap = centralThemes.get(td.refAppId).getReferencablesMap();
                additionalScopeChecker = cp1 -> true;
            }
        } else if (LOV_SCOPE_THEME.equals(lovScope) || LOV_SCOPE_PAGE_AND_GLOBAL.equals(lovScope) || componentType.equals("2040")) {
            // For THEME, PAGE_AND_GLOBAL or type "2040", the first component of the subscribedFrom
            // mapping type in the context whose subscription names a known central theme supplies
            // the extra identifiers; the labelled break stops at that first hit.
            loop:
            for (Map.Entry<String, Map<String, Map<String, ComponentParameter>>> entry : appCtx.getReferencablesMap().entrySet()) {
                Map<String, Map<String, ComponentParameter>> componentTypeMap = entry.getValue();
                String sf = metametadata.getMapping().getTheme().get("subscribedFrom").getComponentTypeId();
                Map<String, ComponentParameter> referencables = componentTypeMap.get(sf);
                if (referencables == null) {
                    continue;
                }
                for (Map.Entry<String, ComponentParameter> entry2 : referencables.entrySet()) {
                    ComponentParameter cp2 = entry2.getValue();
                    ThemeDefinition td = getThemeDefinition("subscribedFrom", cp2);
                    if (td != null && centralThemes.containsKey(td.refAppId)) {
                        additionalReferencablesMap = centralThemes.get(td.refAppId).getReferencablesMap();
                        additionalScopeChecker = cp1 -> true;
                        break loop;
                    }
                }
            }
            // With no central theme found an accepting checker is still set, but the extra map is
            // empty, so nothing more is added.
            if (additionalScopeChecker == null) {
                if (LOV_SCOPE_THEME.equals(lovScope)) {
                    additionalScopeChecker = cp1 -> true;
                } else if (LOV_SCOPE_PAGE_AND_GLOBAL.equals(lovScope)) {
                    additionalScopeChecker = cp1 -> true;
                } else if (componentType.equals("2040")) {
                    additionalScopeChecker = cp1 -> {
                        // all references are accepted
                        return true;
                    };
                }
            }
        }

        // Extra identifiers are keyed "@/id" with a null location, so getReferenceLocation returns
        // null for them; they replace a global-page "@/" entry with the same identifier.
        for (Map.Entry<String, Map<String, Map<String, ComponentParameter>>> entry : additionalReferencablesMap.entrySet()) {
            Map<String, ComponentParameter> referencables = entry.getValue().get(componentTypeId);
            if (referencables != null) {
                for (Map.Entry<String, ComponentParameter> entry2 : referencables.entrySet()) {
                    if (additionalScopeChecker.apply(entry2.getValue())) {
                        ret.put("@/" + entry2.getKey(), null); // We still don't know where is the file
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Walks up from the parameter's component, itself included, to the nearest component whose
     * type's singular name is "page"; returns null at the top. Relies on the parent links set at
     * the end of conversion.
     */
    private Component getPage(ComponentParameter componentParameter) {
        Component parent = componentParameter.getComponent();
        while (true) {
            if (parent == null) {
                break;
            }
            String componentTypeId = parent.getTypeId();
            String componentType = metametadata.getComponentTypes().get(componentTypeId).getName().getSingular();
            if ("page".equals(componentType)) {
                break;
            }
            parent = parent.getParent();
        }
        return parent;
    }

    /**
     * True only when the context has a global page number and the candidate's page has a numeric
     * identifier equal to it; e.g. global page 0 and a page identified by 0.
     */
    private boolean onGlobalPage(APEXLangCompilerContext appCtx, ComponentParameter componentParameter) {
        Integer globalPageNum = appCtx.getGlobalPage();
        if (globalPageNum != null) {
            Component page = getPage(componentParameter);
            if (page != null) {
                ComponentParameter cp = page.getParameters().get(page.getExternalIdentifierPropertyId());
                if (cp != null) {
                    APEXLangNumericDataType data = (APEXLangNumericDataType) cp.getData();
                    Integer pageNum = data.getNumber().intValue();
                    return globalPageNum.equals(pageNum);
                }
            }
        }
        return false;
    }

    /**
     * @param type               - Theme mapping key
     * @param componentParameter - Component Parameter to be check
     * @return the theme definition, or null if none is referenced
     */
    private ThemeDefinition getThemeDefinition(String type, ComponentParameter componentParameter) {
        // The theme mapping entry ("current" or "subscribedFrom") names the property that holds
        // the theme reference on the component. Non-string data or a missing parameter gives null.
        String subscriptionProp = metametadata.getMapping().getTheme().get(type).getPropertyId();
        ComponentParameter subsParam = componentParameter.getComponent().getParameters().get(subscriptionProp);
        APEXLangDataType data = subsParam == null ? null : subsParam.getData();
        ThemeDefinition ret = null;
        if (data instanceof APEXLangStringDataType) {
            String ref = ((APEXLangStringDataType) data).getData();
            // A raw "@/app/theme" value gives both ids from the text; once resolveReferences has
            // rewritten such a value to the bare id, the else branch takes the app id it stored.
            if (ref.startsWith("@/")) {
                // explicit reference  @/<appId>/<themeId>
                Pattern p = Pattern.compile("^@/([^/]+)/([^/]+)$");
                // Exactly two non-empty segments after "@/" are required; "@/a/b/c" gives null.
                Matcher m = p.matcher(data.toString());
                if (m.matches()) {
                    ret = new ThemeDefinition();
                    ret.refAppId = m.group(1);
                    ret.themeId = m.group(2);
                }
            } else {
                // plain reference at the same workspace
                String refAppId = ((APEXLangStringDataType) data).getRefAppId();
                // A value without a stored app id gives no theme definition.
                if (refAppId != null) {
                    ret = new ThemeDefinition();
                    ret.refAppId = refAppId;
                    ret.themeId = ((APEXLangStringDataType) data).getData();
                }
            }
        }
        return ret;
    }

    /**
     * Removes from each component the parameters whose depending-on rules fail. All rules are
     * checked against the full parameter set first and removal happens afterwards, so dropping one
     * parameter does not change the outcome for another in the same component and the map is not
     * modified while iterated.
     */
    void checkPropertyVisibleComponentParameters(Map<Integer, Component> componentsParameters) {
        for (Component currentComponent : componentsParameters.values()) {
            // Collected per component, so only this component's hidden parameters are removed.
            Set<String> componentPropertyToBeDeleted = new HashSet<>();
            for (Map.Entry<String, ComponentParameter> currentParameter : currentComponent.getParameters().entrySet()) {
                // A plugin "group#property" key is not a property of the component type; its
                // custom attribute holds the depending-on rules.
                ComponentProperty componentProperty = this.metametadata.getComponentTypes().get(currentComponent.getTypeId()).getProperties().get(currentParameter.getKey());
                if (componentProperty == null && currentComponent.getComponentPlugin() != null && currentComponent.getComponentPlugin().getCustomAttributes() != null) {
                    for (ComponentPlugin.CustomAttribute customAttribute : currentComponent.getComponentPlugin().getCustomAttributes()) {
                        if (currentParameter.getKey().equals(customAttribute.getGroupName() + "#" + customAttribute.getPropertyName())) {
                            componentProperty = customAttribute.getComponentProperty();
                        }
                    }
                }
                // A property without depending-on rules always counts as visible.
                boolean propertyVisible = isParameterVisibleAccordingDependOnRule(currentComponent, componentProperty.getDependingOn());

                if (!propertyVisible) {
                    componentPropertyToBeDeleted.add(currentParameter.getKey());
                }
            }
            for (String deletedPropertyKey : componentPropertyToBeDeleted) {
                currentComponent.getParameters().remove(deletedPropertyKey);
            }
        }
    }

    /**
     * All rules must hold together. Each rule looks its parameter up by property id on this
     * component only; rule types not listed below are ignored.
     */
    private boolean isParameterVisibleAccordingDependOnRule(Component component, DependingOn[] dependingOnList) {
        boolean propertyVisible = true;

        if (dependingOnList == null) {
            return propertyVisible;
        }

        for (DependingOn dependingOn : dependingOnList) {
            String propertyId = dependingOn.getPropertyId();
            ComponentParameter dependingOnParameter = component.getParameters().get(propertyId);

            // Rules with hasToExist compare the parameter's value; the others only test for
            // absence, in the else branch.
            if (dependingOn.isHasToExist()) {

                boolean inFeature = false;

                switch (dependingOn.getType()) {
                    case "EQUALS" /* Parameter componentType Value Equals something */:
                        // Holds only when the parameter is present and its value equals the rule's
                        // value.
                        propertyVisible &= (dependingOnParameter != null && dependingOnParameter.getValue().equals(dependingOn.getValue()));
                        break;
                    case "IN_LIST" /* Parameter componentType Value IN_LIST */:
                        // "$FEATURE$" in the list, when the rule targets the property that selects
                        // the component's plugin, lets any present value pass.
                        if (Arrays.asList(dependingOn.getValues()).contains("$FEATURE$") && component.getPluginType() != null && component.getPluginType().getPropertyId().equals(dependingOn.getPropertyId())) {
                            inFeature = true;
                        }
                        propertyVisible &= (dependingOnParameter != null && (Arrays.asList(dependingOn.getValues()).contains(dependingOnParameter.getValue()) || inFeature));
                        break;
                    // Same test as IN_LIST: values are matched exactly, not as patterns.
                    case "IN_LIST_LIKE" /* Parameter componentType Value IN_LIST */:
                        if (Arrays.asList(dependingOn.getValues()).contains("$FEATURE$") && component.getPluginType() != null && component.getPluginType().getPropertyId().equals(dependingOn.getPropertyId())) {
                            inFeature = true;
                        }
                        propertyVisible &= (dependingOnParameter != null && (Arrays.asList(dependingOn.getValues()).contains(dependingOnParameter.getValue()) || inFeature));
                        break;
                    case "NOT_NULL" /* Parameter Not null  */:
                        propertyVisible &= dependingOnParameter != null;
                        break;
                    case "NOT_EQUALS" /* Parameter Not equals  */:
                        // An absent parameter counts as not equal. Example: rule value "A" and no
                        // parameter keeps the property visible; parameter "A" hides it.
                        propertyVisible &= !dependingOn.getValue().equals(dependingOnParameter != null ? dependingOnParameter.getValue() : null);
                        break;
                    case "NOT_IN_LIST" /* Parameter Not in list  */:
                        // An absent parameter fails this rule, unlike NOT_EQUALS.
                        propertyVisible &= (dependingOnParameter != null && !Arrays.asList(dependingOn.getValues()).contains(dependingOnParameter.getValue()));
                        break;
                    default:
                        break;
                }
            } else {
                // Example: a rule on property P with hasToExist false hides the property as soon
                // as P has any value.
                propertyVisible &= (dependingOnParameter == null);
            }
        }

        return propertyVisible;
    }

    /**
     * Runs the default filler for every property of every component's type; the map key is turned
     * into text because the helper takes the key as a string.
     */
    void addDefaultValues(Map<Integer, Component> componentParameters, Map<Integer, Component> previouslyParsedComponents) {
        for (Map.Entry<Integer, Component> currentComponentEntry : componentParameters.entrySet()) {
            Component currentComponent = currentComponentEntry.getValue();
            Set<String> componentPropertyIds = this.metametadata.getComponentTypes().get(currentComponent.getTypeId()).getProperties().keySet();

            for (String componentPropertyId : componentPropertyIds) {
                addDefaultValueRecursiveForDependsOn(componentParameters, currentComponentEntry.getKey() + "", componentPropertyId, currentComponent.getTypeId(), previouslyParsedComponents);
            }
        }
    }

    /**
     * Adds the metadata default for one property when it is required, has a default and its
     * depending-on rules hold, first filling the properties those rules name so the check can see
     * them. componentId is the starting component's key in componentParameters.
     */
    void addDefaultValueRecursiveForDependsOn(Map<Integer, Component> componentParameters, String componentId, String parameterId, String componentTypeId, Map<Integer, Component> previouslyParsedComponents) {
        Component component = componentParameters.get(Integer.parseInt(componentId));

        // Nothing happens when the starting component already has the property, even when the
        // default would go to another component of the requested type.
        ComponentParameter parameter = component.getParameters().get(parameterId);

        if (parameter != null) {
            return;
        }

        String realComponentTypeId = componentTypeId;
        ComponentType componentType = null;
        /* First try to find the component type in the parsed components */
        if (!component.getTypeId().equals(realComponentTypeId)) {
            // When the requested type differs from the starting component's, the nearest ancestor
            // of that type receives the default; with none, componentType stays null.
            Component componentCursor = component;
            while (componentCursor.getParent() != null) {
                componentCursor = componentCursor.getParent();
                if (componentCursor.getTypeId().equals(realComponentTypeId)) {
                    componentType = this.metametadata.getComponentTypes().get(componentCursor.getTypeId());
                    component = componentCursor;
                    break;
                }
            }
        } else {
            componentType = this.metametadata.getComponentTypes().get(realComponentTypeId);
        }

        /* If not found check previously parsed components */
        if (componentType == null) {
            // Next fallback: the first component of the type in previouslyParsedComponents; in
            // compile this is the whole application map, during conversion the components of
            // earlier files.
            for (Map.Entry<Integer, Component> previoslyParsedComponentEntry : previouslyParsedComponents.entrySet()) {
                Component previoslyParsedComponent = previoslyParsedComponentEntry.getValue();
                if (previoslyParsedComponent.getTypeId().equals(realComponentTypeId)) {
                    componentType = this.metametadata.getComponentTypes().get(previoslyParsedComponent.getTypeId());
                    component = previoslyParsedComponent;
                    break;
                }
            }
        }

        // No component of the requested type anywhere, so nothing is added.
        if (componentType == null) {
            return;
        }

        ComponentProperty componentPropety = componentType.getProperties().get(parameterId);
        Property property = metametadata.getProperties().get(parameterId);
        PropertyType propertyType = metametadata.getPropertyTypes().get(property.getType());

        // The property is not part of that type, so nothing is added.
        if (componentPropety == null) {
            return;
        }

        if (componentPropety.getIsRequired() && componentPropety.getDefaultValue() != null) {
            if (componentPropety.getDependingOn() != null) {
                for (DependingOn dependingOn : componentPropety.getDependingOn()) {
                    // Recurses with the original component key and each rule's component type, so
                    // rule properties on ancestors or earlier components are filled before
                    // visibility is checked.
                    addDefaultValueRecursiveForDependsOn(componentParameters, componentId, dependingOn.getPropertyId(), dependingOn.getComponentTypeId(), previouslyParsedComponents);
                }
            }

            if (isParameterVisibleAccordingDependOnRule(component, componentPropety.getDependingOn())) {
                String yesValue = property.getYesValue();
                if (yesValue == null || yesValue.equals("")) {
                    yesValue = propertyType.getDefaultYesValue();
                }
                String noValue = property.getNoValue();
                if (noValue == null || noValue.equals("")) {
                    noValue = propertyType.getDefaultNoValue();
                }
                try {
                    ComponentProperty componentProperty = componentType.getProperties().get(parameterId);
                    ApiParameter apiParameter = componentProperty.getApiParameter();
                    String dataType = apiParameter == null ? null : apiParameter.getDataType();
                    String expression = apiParameter == null ? "" : apiParameter.getExpression();
                    String value = componentPropety.getDefaultValue();
                    // Boolean defaults become "true" when they equal the yes value (yes value "Y"
                    // and default "Y" give "true"), otherwise "false".
                    if ("boolean".equals(propertyType.getDataType())) {
                        value = componentPropety.getDefaultValue().equals(yesValue) ? "true" : "false";
                    }
                    // Default parameters carry the component's range and position because they
                    // have no source text.
                    component.addParameter(parameterId, new ComponentParameter(component, APEXLangDataTypeFactory.createDataType(value, propertyType.getDataType(), yesValue, noValue, dataType, false, ""), expression,
                            component.getRange().getStart(), component.getRange().getEnd(), component.getRange().getStart(), component.getRange().getEnd(), component.getLine(), component.getColumn(),
                            false, true, property, false, false));
                } catch (Exception x) {
                    // Failures creating the data are only logged; the property stays unset and
                    // checkRequiredAttributes reports it if it is still required and visible.
                    LOGGER.warning("Something wrong with metametadata: " + x);
                }
            }
        }
    }

    /* Search through the registered components to see if they have all their required parameters */
    void checkRequiredAttributes(Map<Integer, Component> componentParameters, List<APEXLangSyntaxError> errors) {
        for (Map.Entry<Integer, Component> componentEntry : componentParameters.entrySet()) {
            Component component = componentEntry.getValue();
            ComponentType componentType = getMetametadata().getComponentTypes().get(componentEntry.getValue().getTypeId());
            for (Map.Entry<String, ComponentProperty> entryProperty : componentType.getProperties().entrySet()) {
                ComponentProperty componentProperty = entryProperty.getValue();
                Property property = getMetametadata().getProperties().get(entryProperty.getKey());
                PropertyType propertyType = getMetametadata().getPropertyTypes().get(property.getType());
                Group group = getMetametadata().getGroups().get("" + property.getGroupId());
                // Property, type and group are looked up for every property, before this check,
                // and only used in the message.
                if (componentProperty != null && componentProperty.getIsRequired()) {
                    if (isParameterVisibleAccordingDependOnRule(component, componentProperty.getDependingOn())) {
                        ComponentParameter componentParameter = componentEntry.getValue().getParameters().get(entryProperty.getKey());
                        if (componentParameter == null) {
                            errors.add(new APEXLangSyntaxError(
                                    component.getLine(),
                                    component.getColumn(),
                                    "Missing required parameter (" + entryProperty.getKey() + "): " + group.getName() + " - " + property.getName() + " (" + propertyType.getDataType() + ")",
                                    component.getRange().getStart(),
                                    "",
                                    component.getRange().getStart(),
                                    component.getRange().getEnd(),
                                    component.getFilename(),
                                    APEXLangSyntaxError.ErrorType.MISSING_REQUIRED_PROPERTY));
                        }
                    }
                }
            }

            if (component.getComponentPlugin() != null && component.getComponentPlugin().getCustomAttributes() != null) {
                for (ComponentPlugin.CustomAttribute customAttribute : component.getComponentPlugin().getCustomAttributes()) {
                    boolean isVisible = isParameterVisibleAccordingDependOnRule(component, customAttribute.getComponentProperty().getDependingOn());
                    if (isVisible && customAttribute.getComponentProperty().getIsRequired()) {
                        ComponentParameter componentParameter = componentEntry.getValue().getParameters().get(customAttribute.getGroupName() + "#" + customAttribute.getPropertyName());
                        if (componentParameter == null) {
                            errors.add(new APEXLangSyntaxError(
                                    component.getLine(),
                                    component.getColumn(),
                                    "Missing required parameter: " + customAttribute.getGroupName() + " - " + customAttribute.getPropertyName(),
                                    component.getRange().getStart(),
                                    "",
                                    component.getRange().getStart(),
                                    component.getRange().getEnd(),
                                    component.getFilename(),
                                    APEXLangSyntaxError.ErrorType.MISSING_REQUIRED_PROPERTY));
                        }

                    }
                }
            }
        }
    }

    /**
     * Shared pipeline of every public compile variant and of getCompilerContext; with appStateOnly
     * it stops after filling the context and returns null.
     */
    private APEXLangCompilationResult compile(Map<String, String> fileMap, APEXLangCompilerContext appCtx, boolean appStateOnly) {
        Collection<Component> componentsFromSource = new ArrayList<>();
        // A null context gets a fresh one; a given context is updated in place.
        APEXLangCompilerContext currAppCtx = (appCtx == null) ? new APEXLangCompilerContext() : appCtx;
        List<APEXLangSyntaxError> errors = new ArrayList<>();
        // Components of all files, keyed by a counter that keeps rising across files; the map also
        // serves as previouslyParsedComponents for each later file.
        Map<Integer, Component> componentsParameters = new HashMap<>();
        Integer componentCounter = 0;
        APEXLangManifest manifest = new APEXLangManifest();

        // Sorting makes the outcome independent of map order: earlier names are parsed first, and
        // only their components count as previously parsed for later ones.
        List<String> filenames = new ArrayList<>(fileMap.keySet());
        Collections.sort(filenames);
        for (String filename : filenames) {
            // Files that are neither sources nor the manifest are skipped without error.
            if (filename.endsWith(APEX_EXTENSIONS[0]) || filename.endsWith(APEX_EXTENSIONS[1])) {
                // discard any App State reference from the same file within APEXLangCompilerContext
                currAppCtx.getReferencablesMap().remove(filename);

                // parses the file
                Collection<Component> originalComponentsParameters = readParameters(fileMap.get(filename), filename, errors, componentsParameters);

                // updates global Components Map
                for (Component component : originalComponentsParameters) {
                    // Components arrive already sorted by insert order within the file; the
                    // counter keeps going from the previous file.
                    componentsParameters.put(componentCounter++, component);
                    componentsFromSource.add(component);
                }

                // Defines the new APEXLangCompilerContext Map for that file
                Map<String, Map<String, ComponentParameter>> referencables = new HashMap<>();
                // Groups the file's components by type id, each keyed by its external identifier
                // text; a type entry is created even for components without an identifier, and a
                // repeated identifier keeps the last component.
                for (Component component : originalComponentsParameters) {
                    String componentExternalIdentifierPropertyId = component.getExternalIdentifierPropertyId();
                    ComponentParameter externalIdentifierParameter = component.getParameters().get(componentExternalIdentifierPropertyId);
                    Map<String, ComponentParameter> componentTypeDependencies = referencables.get(component.getTypeId());
                    if (componentTypeDependencies == null) {
                        componentTypeDependencies = new HashMap<>();
                        referencables.put(component.getTypeId(), componentTypeDependencies);
                    }
                    if (externalIdentifierParameter != null) {
                        String externalIdentifier = externalIdentifierParameter.getData().toString();
                        componentTypeDependencies.put(externalIdentifier, externalIdentifierParameter);
                    }
                }
                // only if there's any potential reference, a new entry on APEXLangCompilerContext will be added
                if (!referencables.isEmpty()) {
                    currAppCtx.getReferencablesMap().put(filename, referencables);
                }

            } else if (filename.endsWith(MANIFEST_FILENAME)) { // Loading manifest file
                try {
                    String manifestFile = fileMap.get(filename);
                    ObjectMapper mapper = new ObjectMapper();
                    APEXLangManifestObject manifestObject = mapper.readValue(manifestFile, APEXLangManifestObject.class);
                    String importStatement = metametadata.getPreImport();
                    String endStatement = getMetametadata().getPostImport();
                    // The manifest also carries the pre- and post-import statements taken from the
                    // metametadata.
                    manifest = new APEXLangManifest(manifestObject.getApex_version(), manifestObject.getApi_version(), manifestObject.getApp_id(), manifestObject.getDefault_id_offset(), manifestObject.getDefault_owner(), manifestObject.getWorkspace_id(), importStatement, endStatement);
                } catch (Exception x) {
                    LOGGER.warning("Error reading manifest");
                    errors.add(new APEXLangSyntaxError(1, 0, "Error reading manifest: " + x.getMessage(), 0, "", 0, 0, filename, APEXLangSyntaxError.ErrorType.SYNTAX));
                }
            }
        }

        // Mapping entries name the properties that set the current theme and the global page; the
        // loop below scans every component for them.
        String currThemeProp = metametadata.getMapping().getTheme().get("current").getPropertyId();
        String globalPageProp = metametadata.getMapping().getPage().get("globalPageId").getPropertyId();
        for (Map.Entry<Integer, Component> c : componentsParameters.entrySet()) {
            Map<String, ComponentParameter> params = c.getValue().getParameters();
            ComponentParameter currentThemeCP = params.get(currThemeProp);
            ComponentParameter globalPageCP = params.get(globalPageProp);
            if (currentThemeCP != null) {
                // If several components set the theme or the global page, the last one in map order
                // wins.
                currAppCtx.setCurrentTheme(currentThemeCP.getValue());
            }
            if (globalPageCP != null) {
                // The global page value is expected to be integer data.
                APEXLangIntegerDataType data = (APEXLangIntegerDataType) globalPageCP.getData();
                currAppCtx.setGlobalPage(data.getNumber().intValue());
            }
        }

        // Context-only mode ends here, after identifiers, theme and global page are recorded.
        if (appStateOnly) {
            return null;
        }

        // filters the components to be ignored (they are only considered for App State)
        componentsParameters = componentsParameters.entrySet().stream()
                .filter(component -> !componentTypesToBeIgnored.contains(component.getValue().getTypeId()))
                .sorted(Map.Entry.comparingByValue(Comparator.comparing(Component::getInsertOrder)))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));

        // Ignored types were removed just above, so none of these steps sees them. References are
        // resolved against the full context first, defaults are filled next, and required checks
        // run last so filled defaults count as present.
        resolveReferences(componentsParameters, errors, currAppCtx);
        // The same map is passed as previously parsed, so a property depending on another type can
        // be filled from any component of that type in the application.
        addDefaultValues(componentsParameters, componentsParameters);
        checkRequiredAttributes(componentsParameters, errors);
        // The returned source components are unfiltered: they include ignored types, in file order
        // and by insert order within each file.
        return new APEXLangCompilationResult(
                Transpiler.transpile(componentsParameters, manifest),
                errors.toArray(new APEXLangSyntaxError[errors.size()]),
                componentsFromSource);
    }

    /**
     * A fresh context each call, so nothing carries over between calls.
     */
    public APEXLangCompilationResult compile(Map<String, String> fileMap) {
        APEXLangCompilerContext appCtx = new APEXLangCompilerContext();
        return compile(fileMap, appCtx, false);
    }

    /**
     * Reads the archive into a name-to-text map with FileLoader and compiles it like any other
     * file map.
     */
    public APEXLangCompilationResult compile(InputStream zip) throws Exception {
        Map<String, String> fileMap = new FileLoader().getFilesFromZipInputStream(zip);
        return compile(fileMap);
    }

    /**
     * The single source is named "file.apx", and that is the name top-level types are matched
     * against when a type name is ambiguous.
     */
    public APEXLangCompilationResult compile(String source) {
        Map<String, String> fileMap = new HashMap<>();
        fileMap.put("file.apx", source);
        return compile(fileMap);
    }

    /**
     * The caller's context is updated in place, and its entries for other files supply references.
     */
    public APEXLangCompilationResult compile(Map<String, String> fileMap, APEXLangCompilerContext appCtx) {
        return compile(fileMap, appCtx, false);
    }

    /**
     * Fills a fresh context (identifiers per file, current theme, global page) without resolving,
     * checking or transpiling; the result can be passed to compile with a context or to
     * getAvailableReferences.
     */
    public APEXLangCompilerContext getCompilerContext(Map<String, String> fileMap) {
        APEXLangCompilerContext appCtx = new APEXLangCompilerContext();
        compile(fileMap, appCtx, true);
        return appCtx;
    }
    /**
     * Get the list of available references for a particular parameter.
     *
     * @param property           - Property type Metadata for the passed Parameter
     * @param componentParameter - Parameter to be evaluated
     * @param appCtx             - Application context including all the references defined in the workspace
     * @return a sorted list of available references if any
     */
    public List<String> getAvailableReferences(Property property, ComponentParameter componentParameter,
            APEXLangCompilerContext appCtx) {
        // Natural ordering puts "@/" keys before "@" keys whose identifier starts with a letter or
        // digit, since '/' precedes those characters.
        Map<String, Location> refLocations = getAvailableReferenceLocations(property, componentParameter, appCtx);
        List<String> ret = new ArrayList<>(refLocations.keySet());
        ret.sort(Comparator.naturalOrder());
        return ret;
    }

    /**
     * Return the location of the given reference.
     *
     * @param property           - Property type Metadata for the passed Parameter
     * @param componentParameter - Parameter to be evaluated
     * @param appCtx             - Application context including all the references defined in the workspace
     * @param reference          - Reference to be located
     * @return the location of the reference, or null if it is unknown
     */
    public Location getReferenceLocation(Property property, ComponentParameter componentParameter,
            APEXLangCompilerContext appCtx, String reference) {
        // Null when the reference is unknown, and also for central theme identifiers, which are
        // stored without a location.
        Map<String, Location> refLocations = getAvailableReferenceLocations(property, componentParameter, appCtx);
        return refLocations.get(reference);
    }

    /**
     * A theme reference split into the referenced application id and theme id; built only by
     * getThemeDefinition.
     */
    private static class ThemeDefinition {

        String refAppId;

        String themeId;
    }

    // A property that may match a raw parameter
    private class PropertyCandidate {
        /**
         * The candidate's property metadata; for plugin candidates, the custom attribute's
         * property.
         */
        private Property property;
        /**
         * Type-specific settings of the candidate such as api parameter, depending-on rules,
         * default and required flag; plugin candidates carry only an api parameter.
         */
        private ComponentProperty componentProperty;
        /**
         * True when the candidate came from a plugin custom attribute; it is passed on to the
         * ComponentParameter that gets created.
         */
        private Boolean pluginProperty;

        public PropertyCandidate(Property property, ComponentProperty componentProperty, Boolean pluginProperty) {
            this.property = property;
            this.componentProperty = componentProperty;
            this.pluginProperty = pluginProperty;
        }

        public Boolean isPluginProperty() {
            return pluginProperty;
        }

        public Property getProperty() {
            return property;
        }

        public ComponentProperty getComponentProperty() {
            return componentProperty;
        }
    }
}
