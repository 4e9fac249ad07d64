package oracle.apexlang.antlr;

import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * This interface defines a complete listener for a parse tree produced by
 * {@link APEXLangParser}.
 */
public interface APEXLangListener extends ParseTreeListener {
	/**
	 * Enter a parse tree produced by {@link APEXLangParser#program}.
	 *
	 * @param ctx the parse tree
	 */
	void enterProgram(APEXLangParser.ProgramContext ctx);
	/**
	 * Exit a parse tree produced by {@link APEXLangParser#program}.
	 *
	 * @param ctx the parse tree
	 */
	void exitProgram(APEXLangParser.ProgramContext ctx);
	/**
	 * Enter a parse tree produced by {@link APEXLangParser#padded_component}.
	 *
	 * @param ctx the parse tree
	 */
	void enterPadded_component(APEXLangParser.Padded_componentContext ctx);
	/**
	 * Exit a parse tree produced by {@link APEXLangParser#padded_component}.
	 *
	 * @param ctx the parse tree
	 */
	void exitPadded_component(APEXLangParser.Padded_componentContext ctx);
	/**
	 * Enter a parse tree produced by {@link APEXLangParser#component}.
	 *
	 * @param ctx the parse tree
	 */
	void enterComponent(APEXLangParser.ComponentContext ctx);
	/**
	 * Exit a parse tree produced by {@link APEXLangParser#component}.
	 *
	 * @param ctx the parse tree
	 */
	void exitComponent(APEXLangParser.ComponentContext ctx);
	/**
	 * Enter a parse tree produced by {@link APEXLangParser#componentBody}.
	 *
	 * @param ctx the parse tree
	 */
	void enterComponentBody(APEXLangParser.ComponentBodyContext ctx);
	/**
	 * Exit a parse tree produced by {@link APEXLangParser#componentBody}.
	 *
	 * @param ctx the parse tree
	 */
	void exitComponentBody(APEXLangParser.ComponentBodyContext ctx);
	/**
	 * Enter a parse tree produced by {@link APEXLangParser#componentBodyGroup}.
	 *
	 * @param ctx the parse tree
	 */
	void enterComponentBodyGroup(APEXLangParser.ComponentBodyGroupContext ctx);
	/**
	 * Exit a parse tree produced by {@link APEXLangParser#componentBodyGroup}.
	 *
	 * @param ctx the parse tree
	 */
	void exitComponentBodyGroup(APEXLangParser.ComponentBodyGroupContext ctx);
	/**
	 * Enter a parse tree produced by {@link APEXLangParser#paramLine}.
	 *
	 * @param ctx the parse tree
	 */
	void enterParamLine(APEXLangParser.ParamLineContext ctx);
	/**
	 * Exit a parse tree produced by {@link APEXLangParser#paramLine}.
	 *
	 * @param ctx the parse tree
	 */
	void exitParamLine(APEXLangParser.ParamLineContext ctx);
}
