// Stand-in of the CFML engine (not the engine): the CFML function ExpandPath.
package railo.runtime.functions.system;

import railo.runtime.PageContext;
import railo.runtime.engine.Engine;

public final class ExpandPath {
	private ExpandPath() {}

	/** A path on disk: from the context root (or a mapping) where it starts with '/', else from the current page's directory. */
	public static String call(PageContext pc, String path) {
		String full = path.startsWith("/") ? path : pc.getCurrentTemplate().getDirectory() + path;
		String expanded = Engine.expandPath(full).getPath();
		return full.endsWith("/") ? expanded + java.io.File.separator : expanded;
	}
}
