// Stand-in of the CFML engine (not the engine): the CFML function NumberFormat.
package railo.runtime.functions.displayFormatting;

import java.math.BigDecimal;
import java.math.RoundingMode;

import railo.runtime.PageContext;
import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;

public final class NumberFormat {
	private NumberFormat() {}

	/** A number with as many decimals as the mask has after its '.', e.g. mask 0.0: 30.83 -> "30.8". */
	public static String call(PageContext pc, Object value, String mask) throws PageException {
		int dot = mask.indexOf('.');
		int decimals = dot < 0 ? 0 : mask.length() - dot - 1;
		return new BigDecimal(Caster.toDoubleValue(value)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
	}
}
