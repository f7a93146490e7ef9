// Stand-in of the CFML engine (not the engine): list functions.
package railo.runtime.type;

public final class List {
	private List() {}

	/** The 0-based position of value in the delimited list (case-insensitive), -1 where absent. */
	public static int listFindForSwitch(String list, String value, String delimiters) {
		String[] items = list.split("[" + java.util.regex.Pattern.quote(delimiters) + "]");
		for (int i = 0; i < items.length; i++) if (items[i].equalsIgnoreCase(value)) return i;
		return -1;
	}
}
