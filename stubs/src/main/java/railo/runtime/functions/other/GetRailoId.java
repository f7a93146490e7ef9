// Stand-in of the CFML engine (not the engine): the CFML function GetRailoId.
package railo.runtime.functions.other;

import railo.runtime.PageContext;
import railo.runtime.engine.HostState;
import railo.runtime.type.StructImpl;

public final class GetRailoId {
	private GetRailoId() {}

	/** {web:{id,securityKey}, server:{id,securityKey}}. */
	public static StructImpl call(PageContext pc) {
		return HostState.railoId();
	}
}
