/*
 * Walks an APEXLang parse tree and turns each component into a RawComponent carrying its type
 * name, source position, external identifier ranges and parameter lines. Entering a component
 * pushes it onto a stack, so a nested component gets the enclosing one as parent and parameters go
 * to the innermost open component; exiting pops it. Group bodies add a named ComponentGroup with
 * its character range to the current component and tag their parameters with the group name.
 * Callers read the flat component list through getRawComponents after the walk finishes.
 */
package oracle.apexlang;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import oracle.apexlang.antlr.APEXLangBaseListener;
import oracle.apexlang.antlr.APEXLangParser;
import oracle.apexlang.core.APEXLangSyntaxError;
import oracle.apexlang.core.ComponentGroup;
import oracle.apexlang.core.ParsingUtil;
import oracle.apexlang.core.Range;
import oracle.apexlang.core.RawComponent;

import org.antlr.v4.runtime.tree.TerminalNode;

public class APEXLangListener extends APEXLangBaseListener {

    private List<APEXLangSyntaxError> errors;

    private List<RawComponent> rawComponents;
    /**
     * Components entered but not yet exited; the top receives parameters and groups, so every
     * enter must be matched by an exit, as the tree walker does for each rule.
     */
    private Stack<RawComponent> currentRawComponentStack;
    private String filename;

    public APEXLangListener(String filename) {
        this.filename = filename;
        this.errors = new ArrayList<>();
        this.rawComponents = new ArrayList<>();
        this.currentRawComponentStack = new Stack<>();
    }

    public List<APEXLangSyntaxError> getErrors() {
        return errors;
    }

    public List<RawComponent> getRawComponents() {
        return rawComponents;
    }

    /**
     * A null token returns silently, so an absent ARRAY or LINE_UNKNOWN token is harmless;
     * otherwise the stack must be non-empty or peek throws EmptyStackException.
     */
    private void addParameter(TerminalNode tn, String groupName, boolean isArray) {
        if (tn == null) {
            return;
        }

        RawComponent topComponent = currentRawComponentStack.peek();
        topComponent.getRawParameters().add(ParsingUtil.contentParser(tn, groupName, isArray));
    }

    private void handleComponentExit() {
        currentRawComponentStack.pop();
    }

    @Override
    public void enterComponent(APEXLangParser.ComponentContext ctx) {

        // Character offsets run from the first token's start to the last token's stop, both
        // inclusive.
        Integer rangeStart = ctx.getStart().getStartIndex();
        Integer rangeEnd = ctx.getStop().getStopIndex();

        Integer line = ctx.getStart().getLine();
        Integer column = ctx.getStart().getCharPositionInLine();

        TerminalNode cd = ctx.COMPONENT_DECLARATION();
        String componentLine = (cd != null) ? cd.getText() : "";

        // The first whitespace token is the type name; the id is the text between the first two
        // quotes, else the second token, e.g. region "My Region" gives id My Region and region
        // main gives main. A quote at index 0 is not counted as quoted.
        String[] componentLineElements = componentLine.split("\\s+");

        String componentTypeName = componentLineElements[0];
        int startQuoteIndex = componentLine.indexOf("\"");
        int endQuoteIndex = componentLine.indexOf("\"", startQuoteIndex + 1);
        // An opening quote with no closing quote falls back to the second whitespace token.
        String id = (startQuoteIndex > 0 && endQuoteIndex > 0) ?
                componentLine.substring(startQuoteIndex + 1, endQuoteIndex) :
                (componentLineElements.length > 1) ?
                        componentLineElements[1] : "";

        RawComponent rawComponent = new RawComponent(componentTypeName, filename, line, column, rangeStart, rangeEnd);

        if (!currentRawComponentStack.isEmpty()) {
            rawComponent.setParent(currentRawComponentStack.peek());
        }

        try {
            // A bare "}" id skips the external identifier ranges, and any exception from
            // ParsingUtil is swallowed so the component is still recorded, just without them.
            if (!id.equals("}")) {
                rawComponent.setExternalIdentifierRange(ParsingUtil.externalIDRange(cd));
                rawComponent.setExternalIdentifierKeyRange(ParsingUtil.externalIDKeyRange(cd));
                rawComponent.setExternalIdentifierValueRange(ParsingUtil.externalIDValueRange(cd));
                rawComponent.setExternalIdentifierValue(ParsingUtil.externalIDValue(id));
            }
        } catch (Exception ignored) {
        }
        // Pushed before the parameters are read so addParameter's peek targets this component;
        // added in enter order, so a parent always precedes its children in the list.
        currentRawComponentStack.push(rawComponent);
        rawComponents.add(rawComponent);

        // Only direct parameter lines of the body are read here; lines inside groups arrive
        // through enterComponentBodyGroup.
        var bodyCtx = ctx.componentBody();
        if (bodyCtx != null) {
            // One line can carry both an ARRAY and a LINE_UNKNOWN token; each is added, the array
            // one first.
            for (APEXLangParser.ParamLineContext paramCtx : bodyCtx.paramLine()) {
                TerminalNode arrayNode = paramCtx.ARRAY();
                if (arrayNode != null) {
                    addParameter(arrayNode, null, true);
                }
                TerminalNode tn = paramCtx.LINE_UNKNOWN();
                if (tn != null) {
                    addParameter(tn, null, false);
                }
            }
        }
    }

    @Override
    public void exitComponent(APEXLangParser.ComponentContext ctx) {
        handleComponentExit();
    }

    @Override
    public void enterComponentBodyGroup(APEXLangParser.ComponentBodyGroupContext ctx) {
        TerminalNode groupStart = ctx.GROUP_IDENTIFICATION();
        String groupToken = groupStart.getText();
        // Drops the last character of the header token and trims the rest, so a token such as
        // options { would give the name options; an empty token would throw here.
        groupToken = groupToken.substring(0, groupToken.length() - 1).trim();

        var groupEnd = ctx.CLOSE_GROUP();

        // A group without a closing token is not recorded as a ComponentGroup, but its parameter
        // lines are still added below.
        if (groupEnd != null) {
            RawComponent topComponent = currentRawComponentStack.peek();
            int start = groupStart.getSymbol().getStartIndex();
            int end = groupEnd.getSymbol().getStopIndex();
            // The stop index is inclusive, hence the +1 for an exclusive end; the name range
            // starts at the header, e.g. start 100 and name options give 100 to 107.
            Range range = new Range(start, end + 1);
            Range nameRange = new Range(start, start + groupToken.length());
            ComponentGroup grp = new ComponentGroup(groupToken, range, nameRange);
            topComponent.getComponentGroups().add(grp);
        }

        for (APEXLangParser.ParamLineContext paramCtx : ctx.paramLine()) {
            TerminalNode arrayNode = paramCtx.ARRAY();
            if (arrayNode != null) {
                addParameter(arrayNode, groupToken, true);
            }
            TerminalNode tn = paramCtx.LINE_UNKNOWN();
            if (tn != null) {
                addParameter(tn, groupToken, false);
            }
        }
    }
}
