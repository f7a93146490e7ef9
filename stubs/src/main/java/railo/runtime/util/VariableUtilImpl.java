// Stand-in of the CFML engine (not the engine): a query's currentrow and recordcount.
package railo.runtime.util;

import railo.runtime.PageContext;
import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;

public final class VariableUtilImpl {
	private VariableUtilImpl() {}

	public static Double currentrow(PageContext pc, Object query) throws PageException {
		return (double) Caster.toQuery(query).getCurrentrow();
	}

	public static Double recordcount(PageContext pc, Object query) throws PageException {
		return (double) Caster.toQuery(query).getRecordcount();
	}
}
