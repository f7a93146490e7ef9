// Stand-in of the CFML engine (not the engine): an argument that a function declares.
package railo.runtime.type;

public interface FunctionArgument {
	Collection.Key getName();
}
