// Stand-in of the CFML engine (not the engine): the variables scope of a page or a component.
package railo.runtime.type.scope;

import railo.runtime.type.StructImpl;

public final class Variables extends StructImpl {
}
