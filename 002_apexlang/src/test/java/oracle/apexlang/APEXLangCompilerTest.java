/*
 * Exercises the compiler from APEXLang source to install script, errors and reference lookups. The
 * fixtures form application 100, whose theme orders is subscribed from application 42, with global
 * page 0 and page 1. The app helper adds a page 2 file so a test varies only that page, while page
 * compiles one page with no application or config around it. The helpers find a component's call
 * by p_name by cutting the script at each apexlang_imp. prefix, and they turn errors into sorted
 * type@line:column strings, so assertions hold whatever order the errors are reported in.
 */
package oracle.apexlang;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.apexlang.core.*;
import oracle.apexlang.core.APEXLangSyntaxError.ErrorType;
import org.junit.jupiter.api.Test;

class APEXLangCompilerTest {
    static final APEXLangCompiler COMPILER = new APEXLangCompiler();

    /**
     * Each value reappears in the import_begin call: api_version as p_api_version, apex_version as
     * p_release, workspace_id, app_id and default_id_offset unquoted, and default_owner quoted as
     * p_owner.
     */
    static final String CONFIG = """
            {"apex_version": "24.2", "api_version": "2024.11.30", "app_id": "100",
             "default_id_offset": "0", "default_owner": "DEMO", "workspace_id": "1000001"}
            """;
    static final String APP = """
            application 100 (
              name: Shop
              globalPage: 0
              appearance {
                theme: @orders
              }
              theme orders (
                subscribedFrom: @/42/universal
              )
            )
            """;
    static final String GLOBAL = """
            page 0 (
              name: Global
              region Banner (
                type: staticContent
              )
            )
            """;
    /**
     * Item P1_A references region R1 before R1 is declared, and the region's template @/hero is a
     * central reference with no local component behind it.
     */
    static final String ORDERS = """
            page 1 (
              name: Orders
              item P1_A (
                layout {
                  region: @R1
                }
              )
              region R1 (
                type: staticContent
                appearance {
                  template: @/hero
                }
              )
            )
            """;

    /** The application files plus one more page file. */
    static Map<String, String> app(String page) {
        // Map.of rejects nulls, so a null page text throws before anything is compiled.
        return Map.of("config.json", CONFIG, "application.apx", APP, "pages/p00000.apx", GLOBAL,
                "pages/p00001.apx", ORDERS, "pages/p00002.apx", page);
    }

    /** A page in a file of its own, with no application around it. */
    static APEXLangCompilationResult page(String regions) {
        // The regions text goes between the name line and the closing parenthesis, so non-empty
        // text must end with a newline; the page always has id 3 and name Test.
        return COMPILER.compile("page 3 (\n  name: Test\n" + regions + ")\n");
    }

    /** The API call whose p_name is the given one. */
    static String call(String script, String name) {
        // Splitting on the package prefix leaves one piece per call, starting with its procedure
        // name such as create_region(. Matching p_name=>'A' with its closing quote keeps A from
        // matching a call named AB.
        return Arrays.stream(script.split("apexlang_imp\\."))
                .filter(c -> c.contains("p_name=>'" + name + "'")).findFirst()
                .orElseThrow(() -> new AssertionError("no call for " + name + " in\n" + script));
    }

    static List<String> errors(APEXLangCompilationResult result) {
        // The strings sort as text, so INVALID_PROPERTY@16:6 comes before INVALID_PROPERTY@8:4
        // because 1 sorts before 8.
        return Arrays.stream(result.getErrors()).map(e -> e.getErrorType() + "@" + e.getLine() + ":" + e.getColumn())
                .sorted().collect(Collectors.toList());
    }

    static Component component(APEXLangCompilationResult result, String id) {
        // Looks a component up by external identifier; with no match, orElseThrow fails the test.
        return result.getComponents().stream().filter(c -> id.equals(c.getExternalIdentifier())).findFirst().orElseThrow();
    }

    @Test
    void fileMapGivesImportStatementOneCallPerComponentInInsertOrderAndEndStatement() {
        // Page 0 is left out, so only the application, its theme and page 1 with its two
        // components produce calls.
        String script = COMPILER.compile(Map.of("config.json", CONFIG, "application.apx", APP,
                "pages/p00001.apx", ORDERS)).getScript();

        assertTrue(script.startsWith("begin\napexlang_imp.import_begin(\n"), script);
        String begin = script.substring(0, script.indexOf(");") + 2);
        for (String p : List.of("p_api_version=>'2024.11.30'", "p_release=>'24.2'", "p_workspace_id=>1000001",
                "p_application_id=>100", "p_id_offset=>0", "p_owner=>'DEMO'", "p_central_theme_app_id=>42")) {
            assertTrue(begin.contains(p), p + " in " + begin);
        }
        List<String> calls = new ArrayList<>();
        Matcher m = Pattern.compile("apexlang_imp\\.(create_\\w+)\\(").matcher(script);
        while (m.find()) calls.add(m.group(1));
        // Calls follow insert order, not source order: P1_A is written before R1 in ORDERS, yet
        // create_region precedes create_page_item.
        assertEquals(List.of("create_application", "create_theme", "create_page", "create_region", "create_page_item"), calls);
        assertTrue(call(script, "Shop").contains("p_theme=>'orders'"));
        // The theme's parent is the application, so its identifier 100 fills the call's parent
        // slot as a quoted string.
        assertTrue(call(script, "orders").contains("p_application=>'100'"));
        assertTrue(call(script, "orders").contains("p_subscribed_from=>'universal'"));
        assertTrue(call(script, "R1").contains("p_page=>'1'"));
        assertTrue(call(script, "R1").contains("p_template=>'hero'"));
        assertTrue(call(script, "P1_A").contains("p_region=>'R1'"));
        assertTrue(script.endsWith("apexlang_imp.import_end;\nend;\n/\ncommit;\n"), script);
        // Without config.json the compile still reports no errors; only the error count is
        // checked.
        assertEquals(0, COMPILER.compile(Map.of("application.apx", APP, "pages/p00001.apx", ORDERS)).getErrors().length);
    }

    @Test
    void compilesASingleSourceAndAZip() throws Exception {
        String single = call(page("").getScript(), "Test");
        assertTrue(single.startsWith("create_page(") && single.contains("p_id=>3"), single);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Entries sit under a top folder app/, and config.json is still found there, since
            // p_application_id=>100 comes from it.
            for (Map.Entry<String, String> file : Map.of("app/config.json", CONFIG, "app/application.apx", APP).entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue().getBytes(StandardCharsets.UTF_8));
            }
        }
        APEXLangCompilationResult result = COMPILER.compile(new ByteArrayInputStream(bytes.toByteArray()));
        assertTrue(result.getScript().contains("p_application_id=>100"), result.getScript());
        assertTrue(call(result.getScript(), "Shop").startsWith("create_application("));
        assertTrue(call(result.getScript(), "orders").startsWith("create_theme("));
        assertEquals(0, result.getErrors().length);
    }

    @Test
    void reportsEachErrorTypeAtItsLine() {
        APEXLangCompilationResult result = COMPILER.compile(app("""
                page 2 (
                  appearance {
                    mode: Fullscreen
                    template: @/nothing
                  }
                  region R1 (
                    type: sqlReport
                    colour: red
                  )
                  region R2 (
                    type: chart
                  )
                  region R3 (
                    type: staticContent
                    source {
                      text: ```sql
                select 1 from dual
                ```
                    }
                  )
                  item P2_A (
                    label Search
                    layout {
                      region: @R3
                    }
                  )
                )
                """));
        assertEquals(List.of(
                "INVALID_PROPERTY@16:6",            // ```sql on an html text
                "INVALID_PROPERTY@8:4",             // colour
                "LOV_NOT_FOUND@3:4",                // Fullscreen
                "MISSING_REQUIRED_PROPERTY@1:0",    // page without name
                "MISSING_REQUIRED_PROPERTY@6:2",    // sqlReport without source text
                "PLUGIN_NOT_FOUND@11:4",            // chart
                "REFERENCE_NOT_FOUND@1:0",          // @/nothing, at its component
                "SYNTAX@22:4"), errors(result));    // no colon
        APEXLangSyntaxError language = Arrays.stream(result.getErrors()).filter(e -> e.getLine() == 16).findFirst().orElseThrow();
        assertTrue(language.getMessage().startsWith("Language annotation should be \"html\""), language.getMessage());
        // toString prefixes the file name, line and column to the message.
        assertEquals("pages/p00002.apx:16:6 " + language.getMessage(), language.toString());
    }

    @Test
    void compilerContextHoldsReferencesPerFileCurrentThemeAndGlobalPage() {
        // The context's reference map is keyed by file, then by component type id, then by
        // external identifier. Here those ids are 1000 for the application, 2000 for the theme,
        // 3000 for a page, 4000 for a region and 5000 for an item.
        APEXLangCompilerContext ctx = COMPILER.getCompilerContext(app("page 2 (\n  name: Two\n)\n"));
        Map<String, Map<String, Map<String, ComponentParameter>>> refs = ctx.getReferencablesMap();
        assertEquals(Set.of("application.apx", "pages/p00000.apx", "pages/p00001.apx", "pages/p00002.apx"), refs.keySet());
        assertEquals(Set.of("100"), refs.get("application.apx").get("1000").keySet());
        assertEquals(Set.of("orders"), refs.get("application.apx").get("2000").keySet());
        assertEquals(Set.of("R1"), refs.get("pages/p00001.apx").get("4000").keySet());
        assertEquals(Set.of("P1_A"), refs.get("pages/p00001.apx").get("5000").keySet());
        assertEquals(Set.of("2"), refs.get("pages/p00002.apx").get("3000").keySet());
        // The current theme keeps the reference text as written in APP, and the global page is
        // kept as its number.
        assertEquals("@orders", ctx.getCurrentTheme());
        assertEquals(0, ctx.getGlobalPage());
        // Without a context the compile makes its own.
        assertEquals(0, COMPILER.compile(app("page 2 (\n  name: Two\n)\n"), null).getErrors().length);
    }

    @Test
    void availableReferencesAndLocationsForLocalAndCentralReferences() {
        // The context must come from the same compile as the parameter: page scope compares page components.
        APEXLangCompilerContext ctx = new APEXLangCompilerContext();
        APEXLangCompilationResult result = COMPILER.compile(app("page 2 (\n  name: Two\n)\n"), ctx);

        // Parameter 502 is P1_A's layout region. The choices are Banner from global page 0,
        // written @/Banner, and the local R1, in that order.
        ComponentParameter region = component(result, "P1_A").getParameters().get("502");
        assertEquals(List.of("@/Banner", "@R1"), COMPILER.getAvailableReferences(region.getProperty(), region, ctx));
        Location local = COMPILER.getReferenceLocation(region.getProperty(), region, ctx, "@R1");
        assertEquals("pages/p00001.apx", local.getFilename());
        assertEquals(8, local.getPosition().getLine());
        assertEquals("pages/p00000.apx", COMPILER.getReferenceLocation(region.getProperty(), region, ctx, "@/Banner").getFilename());
        // P1_A is an item, not a region, so it is no valid target and has no location.
        assertNull(COMPILER.getReferenceLocation(region.getProperty(), region, ctx, "@P1_A"));

        // Parameter 402 is R1's template; central templates such as @/hero and @/standard are
        // offered, but having no source they return no location.
        ComponentParameter template = component(result, "R1").getParameters().get("402");
        List<String> templates = COMPILER.getAvailableReferences(template.getProperty(), template, ctx);
        assertTrue(templates.containsAll(List.of("@/hero", "@/standard")), templates.toString());
        assertNull(COMPILER.getReferenceLocation(template.getProperty(), template, ctx, "@/hero"));
    }

    @Test
    void pluginCustomAttributesAreAcceptedDefaultedAndRequiredByDependingOn() {
        // A sqlReport needs source text, so each region gets the same sql block.
        String sql = "    source {\n      text: ```sql\nselect 1 from dual\n```\n    }\n";
        APEXLangCompilationResult result = page(
                "  region A (\n    type: sqlReport\n" + sql + "    attributes {\n      rowsPerPage: 25\n    }\n  )\n"
                + "  region B (\n    type: sqlReport\n" + sql + "  )\n"
                + "  region C (\n    type: sqlReport\n" + sql + "    attributes {\n      pagination: CUSTOM\n    }\n  )\n"
                + "  region D (\n    type: sqlReport\n" + sql + "    attributes {\n      pagination: NONE\n    }\n  )\n");
        // rowsPerPage 25 becomes custom attribute 01 and is followed by a comma, so more
        // attributes are written after it.
        assertTrue(call(result.getScript(), "A").contains("p_attribute_01=>25,"));
        // Region B sets no attributes, so attribute 01 takes its default of 15.
        assertTrue(call(result.getScript(), "B").contains("p_attribute_01=>15"));
        assertTrue(call(result.getScript(), "C").contains("p_attribute_02=>'CUSTOM'"));
        assertEquals(List.of("MISSING_REQUIRED_PROPERTY@22:2"), errors(result)); // region C: paginationText
        assertTrue(result.getErrors()[0].getMessage().contains("paginationText"), result.getErrors()[0].getMessage());
    }

    @Test
    void dependingOnPicksTheVisibleProperty() {
        APEXLangCompilationResult result = page("""
                  region Static (
                    type: staticContent
                    source {
                      text: ```html
                <p>Hi</p>
                ```
                    }
                  )
                  region Report (
                    type: sqlReport
                    source {
                      text: ```html
                <p>Hi</p>
                ```
                    }
                  )
                """);
        assertTrue(call(result.getScript(), "Static").contains("p_source=>'<p>Hi</p>'"));
        assertEquals(List.of("INVALID_PROPERTY@14:6"), errors(result));
        assertTrue(result.getErrors()[0].getMessage().startsWith("Language annotation should be \"sql\""));

        // Modal Dialog maps to MODAL and brings in width with its default of 720; a normal page
        // hides width altogether.
        String modal = COMPILER.compile("page 4 (\n  name: M\n  appearance {\n    mode: Modal Dialog\n  }\n)\n").getScript();
        assertTrue(modal.contains("p_mode=>'MODAL'") && modal.contains("p_width=>720"), modal);
        String normal = page("").getScript();
        assertTrue(normal.contains("p_mode=>'NORMAL'") && !normal.contains("p_width"), normal);

        // Hidden parameters are removed from their own component only; plugin attributes follow their own rules.
        APEXLangCompilationResult hidden = COMPILER.compile("""
                page 5 (
                  name: Normal
                  appearance {
                    width: 500
                  }
                )
                page 6 (
                  name: Modal
                  appearance {
                    mode: Modal Dialog
                    width: 600
                  }
                  region Paged (
                    type: sqlReport
                    attributes {
                      rowsPerPage: 25
                      pagination: NONE
                      paginationText: More
                    }
                  )
                )
                """);
        // The check takes an Integer-keyed map, built here in component list order, and strips the
        // parameters whose dependingOn rule fails.
        Map<Integer, Component> components = new LinkedHashMap<>();
        hidden.getComponents().forEach(c -> components.put(components.size(), c));
        COMPILER.checkPropertyVisibleComponentParameters(components);
        // Property 304 is width: it is dropped on page 5, whose mode is normal, and kept on modal
        // page 6.
        assertFalse(component(hidden, "5").getParameters().containsKey("304"));
        assertTrue(component(hidden, "6").getParameters().containsKey("304"));
        // Custom attribute keys carry the attributes# prefix, and paginationText is gone because
        // pagination is NONE.
        assertEquals(Set.of("attributes#rowsPerPage", "attributes#pagination"), component(hidden, "Paged").getParameters().keySet().stream()
                .filter(k -> k.contains("#")).collect(Collectors.toSet()));
    }

    @Test
    void integerRangeAndYesNoOutput() {
        APEXLangCompilationResult result = page("""
                  region Low (
                    type: staticContent
                    layout {
                      sequence: 0
                    }
                    appearance {
                      showHeader: false
                    }
                  )
                  region Plain (
                    type: staticContent
                  )
                """);
        assertEquals(List.of("INVALID_PROPERTY@6:6"), errors(result));
        assertTrue(result.getErrors()[0].getMessage().contains("out of range"), result.getErrors()[0].getMessage());
        // false is written as 'N', and Plain, with no showHeader, gets the default 'Y' and a
        // sequence of 10.
        assertTrue(call(result.getScript(), "Low").contains("p_show_header=>'N'"));
        assertTrue(call(result.getScript(), "Plain").contains("p_show_header=>'Y'"));
        assertTrue(call(result.getScript(), "Plain").contains("p_sequence=>10"));
    }
}
