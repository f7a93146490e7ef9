// Stand-in of the CFML engine (not the engine): the scopes, output and calls of one request.
package railo.runtime;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.servlet.jsp.tagext.BodyContent;

import railo.runtime.engine.Engine;
import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;
import railo.runtime.tag.TagImpl;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.Query;
import railo.runtime.type.StructImpl;
import railo.runtime.type.UDF;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.scope.Undefined;
import railo.runtime.type.scope.Variables;
import railo.runtime.writer.BodyContentImpl;

public abstract class PageContext {
	private final StructImpl url, form, cgi, cookie, session, application, request = new StructImpl();
	private StructImpl local = new StructImpl(), arguments = new StructImpl();
	private Variables variables = new Variables();
	private final Undefined undefined = new Undefined(this);
	private final Deque<BodyContentImpl> bodies = new ArrayDeque<>();
	private final Deque<PageSource> templates = new ArrayDeque<>();
	private String redirect;
	/** The runs recorded for the debug output (src, level, load, total), or null where it is off. */
	private List<Object[]> runs;
	private final Deque<double[]> open = new ArrayDeque<>();

	protected PageContext(StructImpl url, StructImpl form, StructImpl cgi, StructImpl cookie, StructImpl session, StructImpl application) {
		this.url = url;
		this.form = form;
		this.cgi = cgi;
		this.cookie = cookie;
		this.session = session;
		this.application = application;
		bodies.push(new BodyContentImpl());
	}

	public StructImpl urlScope() {return url;}
	public StructImpl formScope() {return form;}
	public StructImpl cgiScope() {return cgi;}
	public StructImpl cookieScope() {return cookie;}
	public StructImpl sessionScope() {return session;}
	public StructImpl applicationScope() {return application;}
	public StructImpl requestScope() {return request;}
	public StructImpl localScope() {return local;}
	public StructImpl argumentsScope() {return arguments;}
	public Variables variablesScope() {return variables;}
	public Undefined us() {return undefined;}

	public void setVariables(Variables variables) {
		this.variables = variables;
	}

	public void setFunctionScopes(StructImpl local, StructImpl arguments, Variables variables) {
		this.local = local;
		this.arguments = arguments;
		this.variables = variables;
	}

	/** The scope of that name, or null. */
	public Collection scope(String name) {
		switch (name.toLowerCase()) {
			case "url": return url;
			case "form": return form;
			case "cgi": return cgi;
			case "cookie": return cookie;
			case "session": return session;
			case "application": return application;
			case "request": return request;
			case "variables": return variables;
			case "local": return local;
			case "arguments": return arguments;
			default: return null;
		}
	}

	// output

	public void write(String s) {
		bodies.peek().write(s);
	}

	public BodyContent pushBody() {
		BodyContentImpl body = new BodyContentImpl();
		bodies.push(body);
		return body;
	}

	public void popBody() {
		bodies.pop();
	}

	/** Tags here write their body straight to the output, so there is nothing to begin. */
	public void initBody(TagImpl tag, int state) {
	}

	public void outputStart() {
	}

	public void outputEnd() {
	}

	/** What the request has written. */
	public String getOutput() {
		return bodies.getLast().getString();
	}

	public void setRedirect(String url) {
		redirect = url;
	}

	public String getRedirect() {
		return redirect;
	}

	// variables

	public Object get(Object coll, Collection.Key key) throws PageException {
		if (coll instanceof Collection) return ((Collection) coll).get(key);
		throw new PageException("can't get [" + key + "] from [" + Caster.toString(coll) + "]");
	}

	public Object get(Object coll, String key) throws PageException {
		return get(coll, KeyImpl.init(key));
	}

	public Object getCollection(Object coll, Collection.Key key) throws PageException {
		return get(coll, key);
	}

	public Object getCollection(Object coll, String key) throws PageException {
		return get(coll, key);
	}

	public Object set(Object coll, Collection.Key key, Object value) throws PageException {
		if (coll instanceof Collection) return ((Collection) coll).set(key, value);
		throw new PageException("can't set [" + key + "] in [" + Caster.toString(coll) + "]");
	}

	public Object set(Object coll, String key, Object value) throws PageException {
		return set(coll, KeyImpl.init(key), value);
	}

	/** The collection under key, made a new struct where there is none. */
	public Object touch(Object coll, Collection.Key key) throws PageException {
		Object value = coll instanceof Collection ? ((Collection) coll).get(key, null) : null;
		if (value instanceof Collection) return value;
		return set(coll, key, new StructImpl());
	}

	public Object touch(Object coll, String key) throws PageException {
		return touch(coll, KeyImpl.init(key));
	}

	/** cfparam: sets the default where the variable is missing; type boolean refuses a value that is not one. */
	public void param(String type, String name, Object defaultValue) throws PageException {
		String[] parts = name.split("\\.");
		Object coll = scope(parts[0]);
		int i = coll == null ? 0 : 1;
		if (coll == null) coll = undefined;
		for (; i < parts.length - 1; i++) coll = touch(coll, parts[i]);
		Collection.Key last = KeyImpl.init(parts[parts.length - 1]);
		Object value = ((Collection) coll).get(last, null);
		if (value == null) value = set(coll, last, defaultValue);
		if (type.equalsIgnoreCase("boolean")) {
			try {
				Caster.toBooleanValue(value);
			} catch (PageException e) {
				throw new PageException("The value [" + Caster.toString(value) + "] of parameter [" + name + "] is not of type boolean");
			}
		}
	}

	public Query getQuery(String name) throws PageException {
		return Caster.toQuery(undefined.get(KeyImpl.init(name)));
	}

	// functions, includes, tags

	/** Calls a function of a scope, struct or component, or a public method of a Java object. */
	public Object getFunction(Object coll, Collection.Key key, Object[] args) throws PageException {
		Object function;
		if (coll instanceof ComponentImpl) function = ((ComponentImpl) coll).getMember(key);
		else if (coll instanceof Collection) function = ((Collection) coll).get(key);
		else return Engine.callJava(coll, key.getString(), args);
		if (!(function instanceof UDF)) throw new PageException("[" + key + "] is not a function");
		return ((UDF) function).call(this, args);
	}

	/** A page-level function, put in variables. */
	public void registerUDF(Collection.Key key, UDFProperties properties) {
		variables.set(key, new UDF(properties, null));
	}

	/** Runs a page: relative to the current page, or from the context root (or a mapping) where it starts with '/'. */
	public void doInclude(String path) throws PageException {
		Engine.run(this, path.startsWith("/") ? path : getCurrentTemplate().getDirectory() + path, page -> {
			page.call(this);
			return null;
		});
	}

	public PageSource getCurrentTemplate() {
		return templates.peek();
	}

	public void pushTemplate(PageSource source) {
		templates.push(source);
	}

	public void popTemplate() {
		templates.pop();
	}

	public Object use(String tagClass) throws PageException {
		try {
			TagImpl tag = (TagImpl) Class.forName(tagClass).getConstructor().newInstance();
			tag.setPageContext(this);
			return tag;
		} catch (ReflectiveOperationException e) {
			throw Caster.toPageException(e);
		}
	}

	public void reuse(Object tag) {
	}

	// debugging

	public void setDebug(boolean debug) {
		runs = debug ? new ArrayList<>() : null;
	}

	/** Records the start of a page run, one level below the run it stands in. */
	public void debugEnter(String src, double load) {
		if (runs == null) return;
		runs.add(new Object[] {src, open.size() + 1, load, 0D});
		open.push(new double[] {runs.size() - 1, System.nanoTime(), 0});
	}

	/** Records the run's own time: its whole time less that of the runs in it. */
	public void debugExit() {
		if (runs == null) return;
		double[] frame = open.pop();
		double whole = (System.nanoTime() - frame[1]) / 1e6;
		Object[] run = runs.get((int) frame[0]);
		run[3] = (Double) run[2] + whole - frame[2];
		if (!open.isEmpty()) open.peek()[2] += whole + (Double) run[2];
	}

	/** The runs recorded, each {src, level, load ms, total ms}; recording stops. */
	public List<Object[]> stopDebugging() {
		List<Object[]> recorded = runs;
		runs = null;
		return recorded;
	}
}
