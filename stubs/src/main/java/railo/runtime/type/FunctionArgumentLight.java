// Stand-in of the CFML engine (not the engine): an argument declared by name (and type).
package railo.runtime.type;

public final class FunctionArgumentLight implements FunctionArgument {
	private final Collection.Key name;

	public FunctionArgumentLight(Collection.Key name) {
		this.name = name;
	}

	public FunctionArgumentLight(Collection.Key name, String type, short typeId) {
		this(name);
	}

	public Collection.Key getName() {
		return name;
	}
}
