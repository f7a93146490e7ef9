// Stand-in of the CFML engine (not the engine): an argument declared with its type and whether it is required.
package railo.runtime.type;

public final class FunctionArgumentImpl implements FunctionArgument {
	private final Collection.Key name;

	public FunctionArgumentImpl(Collection.Key name, String type, short typeId, boolean required) {
		this.name = name;
	}

	public FunctionArgumentImpl(Collection.Key name, String type, short typeId, boolean required, int defaultType) {
		this(name, type, typeId, required);
	}

	public Collection.Key getName() {
		return name;
	}
}
