// Stand-in of the CFML engine (not the engine): a case-insensitive key.
package railo.runtime.type;

/**
 * Keys compare and hash by their lowercased name, and intern builds a new key on each call.
 */
public final class KeyImpl implements Collection.Key {
	private final String name, lower;

	private KeyImpl(String name) {
		this.name = name;
		this.lower = name.toLowerCase();
	}

	public static Collection.Key intern(String name) {
		return new KeyImpl(name);
	}

	public static Collection.Key init(String name) {
		return new KeyImpl(name);
	}

	public String getString() {return name;}
	public String getLowerString() {return lower;}
	public String toString() {return name;}
	public int hashCode() {return lower.hashCode();}
	public boolean equals(Object o) {
		return o instanceof Collection.Key && ((Collection.Key) o).getLowerString().equals(lower);
	}
}
