// Stand-in of the CFML engine (not the engine): the CFML function QueryAddColumn.
package railo.runtime.functions.query;

import railo.runtime.PageContext;
import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;
import railo.runtime.type.Query;

public final class QueryAddColumn {
	private QueryAddColumn() {}

	/** Adds a column holding the array's values; returns the column count. */
	public static double call(PageContext pc, Query query, String name, Object values) throws PageException {
		query.addColumn(name, Caster.toArray(values));
		return 1;
	}
}
