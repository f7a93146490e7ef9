// Stand-in of the CFML engine (not the engine): keys that compiled pages share.
package railo.runtime.type.util;

import railo.runtime.type.Collection.Key;
import railo.runtime.type.KeyImpl;

/**
 * Each constant is made once, when the class loads, from its literal. Because keys compare
 * case-insensitively, pairs such as _ACTION and _action are equal even though they are separate
 * objects.
 */
public final class KeyConstants {
	private KeyConstants() {}

	public static final Key _ACCESS = KeyImpl.intern("ACCESS");
	public static final Key _ACTION = KeyImpl.intern("ACTION");
	public static final Key _CFCATCH = KeyImpl.intern("CFCATCH");
	public static final Key _COUNT = KeyImpl.intern("COUNT");
	public static final Key _DETAIL = KeyImpl.intern("DETAIL");
	public static final Key _EXECUTE = KeyImpl.intern("EXECUTE");
	public static final Key _ID = KeyImpl.intern("ID");
	public static final Key _INIT = KeyImpl.intern("INIT");
	public static final Key _KEY = KeyImpl.intern("KEY");
	public static final Key _LABEL = KeyImpl.intern("LABEL");
	public static final Key _MESSAGE = KeyImpl.intern("MESSAGE");
	public static final Key _Q = KeyImpl.intern("Q");
	public static final Key _QRY = KeyImpl.intern("QRY");
	public static final Key _QUERY = KeyImpl.intern("QUERY");
	public static final Key _STR = KeyImpl.intern("STR");
	public static final Key _TEXT = KeyImpl.intern("TEXT");
	public static final Key _THIS = KeyImpl.intern("THIS");
	public static final Key _VALUE = KeyImpl.intern("VALUE");
	public static final Key _action = KeyImpl.intern("action");
	public static final Key _app = KeyImpl.intern("app");
	public static final Key _component = KeyImpl.intern("component");
	public static final Key _description = KeyImpl.intern("description");
	public static final Key _fieldnames = KeyImpl.intern("fieldnames");
	public static final Key _init = KeyImpl.intern("init");
	public static final Key _label = KeyImpl.intern("label");
	public static final Key _lang = KeyImpl.intern("lang");
	public static final Key _str = KeyImpl.intern("str");
	public static final Key _text = KeyImpl.intern("text");
	public static final Key _value = KeyImpl.intern("value");
}
