// Stand-in of the CFML engine (not the engine): unscoped names, looked up through the scopes in CFML's order.
package railo.runtime.type.scope;

import java.util.ArrayDeque;
import java.util.Deque;

import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.PageException;
import railo.runtime.type.Collection;
import railo.runtime.type.Query;
import railo.runtime.type.StructImpl;
import railo.runtime.type.util.KeyConstants;

public final class Undefined implements Collection {
	private static final Object MISSING = new Object();
	private final PageContext pc;
	private final Deque<Query> queries = new ArrayDeque<>();
	private int mode;

	public Undefined(PageContext pc) {
		this.pc = pc;
	}

	/** local, arguments, the current row of a query loop, variables, cfcatch, cgi, url, form, cookie. */
	public Object get(Collection.Key key, Object defaultValue) {
		for (StructImpl scope : new StructImpl[] {pc.localScope(), pc.argumentsScope()})
			if (scope.containsKey(key)) return scope.get(key, null);
		Query query = queries.peek();
		if (query != null && query.containsKey(key)) return query.get(key, null);
		if (pc.variablesScope().containsKey(key)) return pc.variablesScope().get(key, null);
		PageException pe = ((PageContextImpl) pc).getCatch();
		if (pe != null && key.equals(KeyConstants._CFCATCH)) return pe.getCatchBlock();
		for (StructImpl scope : new StructImpl[] {pc.cgiScope(), pc.urlScope(), pc.formScope(), pc.cookieScope()})
			if (scope.containsKey(key)) return scope.get(key, null);
		return defaultValue;
	}

	public Object get(Collection.Key key) throws PageException {
		Object value = get(key, MISSING);
		if (value == MISSING) throw new PageException("variable [" + key + "] doesn't exist");
		return value;
	}

	public Object getCollection(Collection.Key key) throws PageException {
		return get(key);
	}

	/** Writes to local or arguments where the name stands there, else to variables. */
	public Object set(Collection.Key key, Object value) {
		if (pc.localScope().containsKey(key)) return pc.localScope().set(key, value);
		if (pc.argumentsScope().containsKey(key)) return pc.argumentsScope().set(key, value);
		return pc.variablesScope().set(key, value);
	}

	public int setMode(int mode) {
		int old = this.mode;
		this.mode = mode;
		return old;
	}

	public void addQuery(Query query) {
		queries.push(query);
	}

	public void removeQuery() {
		queries.pop();
	}
}
