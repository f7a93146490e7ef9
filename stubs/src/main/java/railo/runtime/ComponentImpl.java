// Stand-in of the CFML engine (not the engine): a component, with its this and variables scopes and its base component.
package railo.runtime;

import railo.runtime.engine.Engine;
import railo.runtime.exp.PageException;
import railo.runtime.type.Collection;
import railo.runtime.type.StructImpl;
import railo.runtime.type.UDF;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.scope.Variables;
import railo.runtime.type.util.KeyConstants;

public final class ComponentImpl implements Collection {
	private final Boolean output;
	private final String extendsName;
	private final StructImpl thisScope = new StructImpl();
	private final Variables variables = new Variables();
	private boolean baseLoaded;

	/**
	 * This stub keeps only output and extendsName, dropping the hint, implements names, metadata
	 * and the other arguments that Railo stores for the component.
	 */
	public ComponentImpl(ComponentPage page, Boolean output, boolean synchronized_, String extendsName, String implementsNames,
			String hint, String displayName, String callPath, boolean realPath, String style, boolean trigger, boolean persistent,
			StructImpl meta) {
		this.output = output;
		this.extendsName = extendsName;
		variables.set(KeyConstants._THIS, this);
	}

	public boolean getOutput() {
		return output != null && output;
	}

	/** Before the first page's body runs, the base component's page makes its functions part of this one. */
	public void init(PageContext pc, ComponentPage page) throws PageException {
		if (baseLoaded || extendsName == null || extendsName.isEmpty()) return;
		baseLoaded = true;
		Engine.run(pc, Engine.componentPath(pc, extendsName), base -> {
			((ComponentPage) base).initComponent(pc, this);
			return null;
		});
	}

	public Variables beforeCall(PageContext pc) {
		Variables old = pc.variablesScope();
		pc.setVariables(variables);
		return old;
	}

	public void afterConstructor(PageContext pc, Variables old) {
		pc.setVariables(old);
	}

	public void registerUDF(Collection.Key key, UDFProperties properties) {
		UDF udf = new UDF(properties, this);
		thisScope.set(key, udf);
		variables.set(key, udf);
	}

	/**
	 * This has an empty body in the stub, unlike Railo, which checks that the component has every
	 * function its interfaces declare.
	 */
	public void checkInterface(PageContext pc, ComponentPage page) {
	}

	/** A function or value in this, else a function in variables. */
	public Object getMember(Collection.Key key) throws PageException {
		Object value = thisScope.get(key, variables.get(key, null));
		if (value == null) throw new PageException("component has no function with name [" + key + "]");
		return value;
	}

	public StructImpl getThis() {
		return thisScope;
	}

	public Variables getVariables() {
		return variables;
	}

	public Object get(Collection.Key key) throws PageException {
		return thisScope.get(key);
	}

	public Object get(Collection.Key key, Object defaultValue) {
		return thisScope.get(key, defaultValue);
	}

	public Object set(Collection.Key key, Object value) {
		return thisScope.set(key, value);
	}

	public String toString() {
		return "component";
	}
}
