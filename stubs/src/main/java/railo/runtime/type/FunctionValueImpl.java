// Stand-in of the CFML engine (not the engine): a named value, as in struct(name: value).
package railo.runtime.type;

public final class FunctionValueImpl {
	public final Collection.Key name;
	public final Object value;

	private FunctionValueImpl(Collection.Key name, Object value) {
		this.name = name;
		this.value = value;
	}

	public static FunctionValueImpl newInstance(Collection.Key name, Object value) {
		return new FunctionValueImpl(name, value);
	}
}
