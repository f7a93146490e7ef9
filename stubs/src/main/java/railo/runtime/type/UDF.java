// Stand-in of the CFML engine (not the engine): a function of a page or a component, called with its arguments by position.
package railo.runtime.type;

import railo.runtime.ComponentImpl;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;
import railo.runtime.type.scope.Variables;

public final class UDF {
	private final UDFProperties properties;
	private final ComponentImpl component;

	/** component is null for a function of a page. */
	public UDF(UDFProperties properties, ComponentImpl component) {
		this.properties = properties;
		this.component = component;
	}

	/** Omitted or null arguments take the page's default; a component's function runs with its variables. */
	public Object call(PageContext pc, Object[] args) throws PageException {
		Page page = properties.pageSource.getPage();
		StructImpl arguments = new StructImpl();
		for (int i = 0; i < properties.arguments.length; i++) {
			Object value = i < args.length ? args[i] : null;
			if (value == null) value = page.udfDefaultValue(pc, properties.index, i);
			arguments.set(properties.arguments[i].getName(), value);
		}
		StructImpl oldLocal = pc.localScope(), oldArguments = pc.argumentsScope();
		Variables oldVariables = pc.variablesScope();
		pc.setFunctionScopes(new StructImpl(), arguments, component == null ? oldVariables : component.getVariables());
		pc.pushTemplate(properties.pageSource);
		try {
			return page.udfCall(pc, this, properties.index);
		} catch (Throwable t) {
			throw Caster.toPageException(t);
		} finally {
			pc.popTemplate();
			pc.setFunctionScopes(oldLocal, oldArguments, oldVariables);
		}
	}

	public String toString() {
		return "function " + properties.functionName;
	}
}
