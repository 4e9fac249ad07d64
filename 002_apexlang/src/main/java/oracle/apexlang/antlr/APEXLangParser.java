package oracle.apexlang.antlr;
import org.antlr.v4.runtime.atn.*;
import org.antlr.v4.runtime.dfa.DFA;
import org.antlr.v4.runtime.*;
import org.antlr.v4.runtime.misc.*;
import org.antlr.v4.runtime.tree.*;
import java.util.List;
import java.util.Iterator;
import java.util.ArrayList;

@SuppressWarnings({"all", "warnings", "unchecked", "unused", "cast", "CheckReturnValue", "this-escape"})
public class APEXLangParser extends Parser {
	static { RuntimeMetaData.checkVersion("4.13.2", RuntimeMetaData.VERSION); }

	protected static final DFA[] _decisionToDFA;
	protected static final PredictionContextCache _sharedContextCache =
		new PredictionContextCache();
	public static final int
		COMPONENT_DECLARATION=1, GROUP_IDENTIFICATION=2, CLOSE_GROUP=3, CLOSE_COMPONENT=4, 
		ARRAY=5, LINE_UNKNOWN=6, COMMENT=7, WS=8, UNEXPECTED=9;
	public static final int
		RULE_program = 0, RULE_padded_component = 1, RULE_component = 2, RULE_componentBody = 3, 
		RULE_componentBodyGroup = 4, RULE_paramLine = 5;
	private static String[] makeRuleNames() {
		return new String[] {
			"program", "padded_component", "component", "componentBody", "componentBodyGroup", 
			"paramLine"
		};
	}
	public static final String[] ruleNames = makeRuleNames();

	private static String[] makeLiteralNames() {
		return new String[] {
			null, null, null, "'}'", "')'"
		};
	}
	private static final String[] _LITERAL_NAMES = makeLiteralNames();
	private static String[] makeSymbolicNames() {
		return new String[] {
			null, "COMPONENT_DECLARATION", "GROUP_IDENTIFICATION", "CLOSE_GROUP", 
			"CLOSE_COMPONENT", "ARRAY", "LINE_UNKNOWN", "COMMENT", "WS", "UNEXPECTED"
		};
	}
	private static final String[] _SYMBOLIC_NAMES = makeSymbolicNames();
	public static final Vocabulary VOCABULARY = new VocabularyImpl(_LITERAL_NAMES, _SYMBOLIC_NAMES);

	/**
	 * @deprecated Use {@link #VOCABULARY} instead.
	 */
	@Deprecated
	public static final String[] tokenNames;
	static {
		tokenNames = new String[_SYMBOLIC_NAMES.length];
		for (int i = 0; i < tokenNames.length; i++) {
			tokenNames[i] = VOCABULARY.getLiteralName(i);
			if (tokenNames[i] == null) {
				tokenNames[i] = VOCABULARY.getSymbolicName(i);
			}

			if (tokenNames[i] == null) {
				tokenNames[i] = "<INVALID>";
			}
		}
	}

	@Override
	@Deprecated
	public String[] getTokenNames() {
		return tokenNames;
	}

	@Override

	public Vocabulary getVocabulary() {
		return VOCABULARY;
	}

	@Override
	public String getGrammarFileName() { return "APEXLang.g4"; }

	@Override
	public String[] getRuleNames() { return ruleNames; }

	@Override
	public String getSerializedATN() { return _serializedATN; }

	@Override
	public ATN getATN() { return _ATN; }


	    private int lastUnexpectedLine = -1;

	    /* Reports a stray token once per line and goes on, so the nesting around it is kept. */
	    private void reportUnexpected(Token token) {
	        if (token.getLine() != lastUnexpectedLine) {
	            lastUnexpectedLine = token.getLine();
	            notifyErrorListeners(token, "unexpected input '" + token.getText() + "'", null);
	        }
	    }

	public APEXLangParser(TokenStream input) {
		super(input);
		_interp = new ParserATNSimulator(this,_ATN,_decisionToDFA,_sharedContextCache);
	}

	@SuppressWarnings("CheckReturnValue")
	public static class ProgramContext extends ParserRuleContext {
		public Token stray;
		public List<TerminalNode> EOF() { return getTokens(APEXLangParser.EOF); }
		public TerminalNode EOF(int i) {
			return getToken(APEXLangParser.EOF, i);
		}
		public List<Padded_componentContext> padded_component() {
			return getRuleContexts(Padded_componentContext.class);
		}
		public Padded_componentContext padded_component(int i) {
			return getRuleContext(Padded_componentContext.class,i);
		}
		public List<TerminalNode> COMPONENT_DECLARATION() { return getTokens(APEXLangParser.COMPONENT_DECLARATION); }
		public TerminalNode COMPONENT_DECLARATION(int i) {
			return getToken(APEXLangParser.COMPONENT_DECLARATION, i);
		}
		public ProgramContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_program; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof APEXLangListener ) ((APEXLangListener)listener).enterProgram(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof APEXLangListener ) ((APEXLangListener)listener).exitProgram(this);
		}
	}

	public final ProgramContext program() throws RecognitionException {
		ProgramContext _localctx = new ProgramContext(_ctx, getState());
		enterRule(_localctx, 0, RULE_program);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(17);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while ((((_la) & ~0x3f) == 0 && ((1L << _la) & 1022L) != 0)) {
				{
				setState(15);
				_errHandler.sync(this);
				switch (_input.LA(1)) {
				case COMPONENT_DECLARATION:
					{
					setState(12);
					padded_component();
					}
					break;
				case GROUP_IDENTIFICATION:
				case CLOSE_GROUP:
				case CLOSE_COMPONENT:
				case ARRAY:
				case LINE_UNKNOWN:
				case COMMENT:
				case WS:
				case UNEXPECTED:
					{
					setState(13);
					((ProgramContext)_localctx).stray = _input.LT(1);
					_la = _input.LA(1);
					if ( _la <= 0 || (_la==EOF || _la==COMPONENT_DECLARATION) ) {
						((ProgramContext)_localctx).stray = (Token)_errHandler.recoverInline(this);
					}
					else {
						if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
						_errHandler.reportMatch(this);
						consume();
					}
					 reportUnexpected(((ProgramContext)_localctx).stray); 
					}
					break;
				default:
					throw new NoViableAltException(this);
				}
				}
				setState(19);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(20);
			match(EOF);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class Padded_componentContext extends ParserRuleContext {
		public ComponentContext component() {
			return getRuleContext(ComponentContext.class,0);
		}
		public Padded_componentContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_padded_component; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof APEXLangListener ) ((APEXLangListener)listener).enterPadded_component(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof APEXLangListener ) ((APEXLangListener)listener).exitPadded_component(this);
		}
	}

	public final Padded_componentContext padded_component() throws RecognitionException {
		Padded_componentContext _localctx = new Padded_componentContext(_ctx, getState());
		enterRule(_localctx, 2, RULE_padded_component);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(22);
			component();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class ComponentContext extends ParserRuleContext {
		public TerminalNode COMPONENT_DECLARATION() { return getToken(APEXLangParser.COMPONENT_DECLARATION, 0); }
		public ComponentBodyContext componentBody() {
			return getRuleContext(ComponentBodyContext.class,0);
		}
		public TerminalNode CLOSE_COMPONENT() { return getToken(APEXLangParser.CLOSE_COMPONENT, 0); }
		public ComponentContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_component; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof APEXLangListener ) ((APEXLangListener)listener).enterComponent(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof APEXLangListener ) ((APEXLangListener)listener).exitComponent(this);
		}
	}

	public final ComponentContext component() throws RecognitionException {
		ComponentContext _localctx = new ComponentContext(_ctx, getState());
		enterRule(_localctx, 4, RULE_component);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(24);
			match(COMPONENT_DECLARATION);
			setState(25);
			componentBody();
			setState(26);
			match(CLOSE_COMPONENT);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class ComponentBodyContext extends ParserRuleContext {
		public List<ParamLineContext> paramLine() {
			return getRuleContexts(ParamLineContext.class);
		}
		public ParamLineContext paramLine(int i) {
			return getRuleContext(ParamLineContext.class,i);
		}
		public List<ComponentBodyGroupContext> componentBodyGroup() {
			return getRuleContexts(ComponentBodyGroupContext.class);
		}
		public ComponentBodyGroupContext componentBodyGroup(int i) {
			return getRuleContext(ComponentBodyGroupContext.class,i);
		}
		public List<ComponentContext> component() {
			return getRuleContexts(ComponentContext.class);
		}
		public ComponentContext component(int i) {
			return getRuleContext(ComponentContext.class,i);
		}
		public ComponentBodyContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_componentBody; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof APEXLangListener ) ((APEXLangListener)listener).enterComponentBody(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof APEXLangListener ) ((APEXLangListener)listener).exitComponentBody(this);
		}
	}

	public final ComponentBodyContext componentBody() throws RecognitionException {
		ComponentBodyContext _localctx = new ComponentBodyContext(_ctx, getState());
		enterRule(_localctx, 6, RULE_componentBody);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(33);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while ((((_la) & ~0x3f) == 0 && ((1L << _la) & 614L) != 0)) {
				{
				setState(31);
				_errHandler.sync(this);
				switch (_input.LA(1)) {
				case ARRAY:
				case LINE_UNKNOWN:
				case UNEXPECTED:
					{
					setState(28);
					paramLine();
					}
					break;
				case GROUP_IDENTIFICATION:
					{
					setState(29);
					componentBodyGroup();
					}
					break;
				case COMPONENT_DECLARATION:
					{
					setState(30);
					component();
					}
					break;
				default:
					throw new NoViableAltException(this);
				}
				}
				setState(35);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class ComponentBodyGroupContext extends ParserRuleContext {
		public TerminalNode GROUP_IDENTIFICATION() { return getToken(APEXLangParser.GROUP_IDENTIFICATION, 0); }
		public TerminalNode CLOSE_GROUP() { return getToken(APEXLangParser.CLOSE_GROUP, 0); }
		public List<ParamLineContext> paramLine() {
			return getRuleContexts(ParamLineContext.class);
		}
		public ParamLineContext paramLine(int i) {
			return getRuleContext(ParamLineContext.class,i);
		}
		public ComponentBodyGroupContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_componentBodyGroup; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof APEXLangListener ) ((APEXLangListener)listener).enterComponentBodyGroup(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof APEXLangListener ) ((APEXLangListener)listener).exitComponentBodyGroup(this);
		}
	}

	public final ComponentBodyGroupContext componentBodyGroup() throws RecognitionException {
		ComponentBodyGroupContext _localctx = new ComponentBodyGroupContext(_ctx, getState());
		enterRule(_localctx, 8, RULE_componentBodyGroup);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(36);
			match(GROUP_IDENTIFICATION);
			setState(40);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while ((((_la) & ~0x3f) == 0 && ((1L << _la) & 608L) != 0)) {
				{
				{
				setState(37);
				paramLine();
				}
				}
				setState(42);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(43);
			match(CLOSE_GROUP);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class ParamLineContext extends ParserRuleContext {
		public Token UNEXPECTED;
		public TerminalNode ARRAY() { return getToken(APEXLangParser.ARRAY, 0); }
		public TerminalNode LINE_UNKNOWN() { return getToken(APEXLangParser.LINE_UNKNOWN, 0); }
		public TerminalNode UNEXPECTED() { return getToken(APEXLangParser.UNEXPECTED, 0); }
		public ParamLineContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_paramLine; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof APEXLangListener ) ((APEXLangListener)listener).enterParamLine(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof APEXLangListener ) ((APEXLangListener)listener).exitParamLine(this);
		}
	}

	public final ParamLineContext paramLine() throws RecognitionException {
		ParamLineContext _localctx = new ParamLineContext(_ctx, getState());
		enterRule(_localctx, 10, RULE_paramLine);
		try {
			setState(49);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case ARRAY:
				enterOuterAlt(_localctx, 1);
				{
				setState(45);
				match(ARRAY);
				}
				break;
			case LINE_UNKNOWN:
				enterOuterAlt(_localctx, 2);
				{
				setState(46);
				match(LINE_UNKNOWN);
				}
				break;
			case UNEXPECTED:
				enterOuterAlt(_localctx, 3);
				{
				setState(47);
				((ParamLineContext)_localctx).UNEXPECTED = match(UNEXPECTED);
				 reportUnexpected(((ParamLineContext)_localctx).UNEXPECTED); 
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static final String _serializedATN =
		"\u0004\u0001\t4\u0002\u0000\u0007\u0000\u0002\u0001\u0007\u0001\u0002"+
		"\u0002\u0007\u0002\u0002\u0003\u0007\u0003\u0002\u0004\u0007\u0004\u0002"+
		"\u0005\u0007\u0005\u0001\u0000\u0001\u0000\u0001\u0000\u0005\u0000\u0010"+
		"\b\u0000\n\u0000\f\u0000\u0013\t\u0000\u0001\u0000\u0001\u0000\u0001\u0001"+
		"\u0001\u0001\u0001\u0002\u0001\u0002\u0001\u0002\u0001\u0002\u0001\u0003"+
		"\u0001\u0003\u0001\u0003\u0005\u0003 \b\u0003\n\u0003\f\u0003#\t\u0003"+
		"\u0001\u0004\u0001\u0004\u0005\u0004\'\b\u0004\n\u0004\f\u0004*\t\u0004"+
		"\u0001\u0004\u0001\u0004\u0001\u0005\u0001\u0005\u0001\u0005\u0001\u0005"+
		"\u0003\u00052\b\u0005\u0001\u0005\u0000\u0000\u0006\u0000\u0002\u0004"+
		"\u0006\b\n\u0000\u0001\u0001\u0001\u0001\u00015\u0000\u0011\u0001\u0000"+
		"\u0000\u0000\u0002\u0016\u0001\u0000\u0000\u0000\u0004\u0018\u0001\u0000"+
		"\u0000\u0000\u0006!\u0001\u0000\u0000\u0000\b$\u0001\u0000\u0000\u0000"+
		"\n1\u0001\u0000\u0000\u0000\f\u0010\u0003\u0002\u0001\u0000\r\u000e\b"+
		"\u0000\u0000\u0000\u000e\u0010\u0006\u0000\uffff\uffff\u0000\u000f\f\u0001"+
		"\u0000\u0000\u0000\u000f\r\u0001\u0000\u0000\u0000\u0010\u0013\u0001\u0000"+
		"\u0000\u0000\u0011\u000f\u0001\u0000\u0000\u0000\u0011\u0012\u0001\u0000"+
		"\u0000\u0000\u0012\u0014\u0001\u0000\u0000\u0000\u0013\u0011\u0001\u0000"+
		"\u0000\u0000\u0014\u0015\u0005\u0000\u0000\u0001\u0015\u0001\u0001\u0000"+
		"\u0000\u0000\u0016\u0017\u0003\u0004\u0002\u0000\u0017\u0003\u0001\u0000"+
		"\u0000\u0000\u0018\u0019\u0005\u0001\u0000\u0000\u0019\u001a\u0003\u0006"+
		"\u0003\u0000\u001a\u001b\u0005\u0004\u0000\u0000\u001b\u0005\u0001\u0000"+
		"\u0000\u0000\u001c \u0003\n\u0005\u0000\u001d \u0003\b\u0004\u0000\u001e"+
		" \u0003\u0004\u0002\u0000\u001f\u001c\u0001\u0000\u0000\u0000\u001f\u001d"+
		"\u0001\u0000\u0000\u0000\u001f\u001e\u0001\u0000\u0000\u0000 #\u0001\u0000"+
		"\u0000\u0000!\u001f\u0001\u0000\u0000\u0000!\"\u0001\u0000\u0000\u0000"+
		"\"\u0007\u0001\u0000\u0000\u0000#!\u0001\u0000\u0000\u0000$(\u0005\u0002"+
		"\u0000\u0000%\'\u0003\n\u0005\u0000&%\u0001\u0000\u0000\u0000\'*\u0001"+
		"\u0000\u0000\u0000(&\u0001\u0000\u0000\u0000()\u0001\u0000\u0000\u0000"+
		")+\u0001\u0000\u0000\u0000*(\u0001\u0000\u0000\u0000+,\u0005\u0003\u0000"+
		"\u0000,\t\u0001\u0000\u0000\u0000-2\u0005\u0005\u0000\u0000.2\u0005\u0006"+
		"\u0000\u0000/0\u0005\t\u0000\u000002\u0006\u0005\uffff\uffff\u00001-\u0001"+
		"\u0000\u0000\u00001.\u0001\u0000\u0000\u00001/\u0001\u0000\u0000\u0000"+
		"2\u000b\u0001\u0000\u0000\u0000\u0006\u000f\u0011\u001f!(1";
	public static final ATN _ATN =
		new ATNDeserializer().deserialize(_serializedATN.toCharArray());
	static {
		_decisionToDFA = new DFA[_ATN.getNumberOfDecisions()];
		for (int i = 0; i < _ATN.getNumberOfDecisions(); i++) {
			_decisionToDFA[i] = new DFA(_ATN.getDecisionState(i), i);
		}
	}
}