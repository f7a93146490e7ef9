// Stand-in of the CFML engine (not the engine): the number constants that compiled pages use.
package railo.commons.color;

public final class ConstantsDouble {
	public static final Double __1 = -1D, _0 = 0D, _1 = 1D, _10 = 10D, _80 = 80D, _100 = 100D;
}
