// Stand-in of the CFML engine (not the engine): the CFML function FileExists.
package railo.runtime.functions.file;

import java.io.File;

import railo.runtime.PageContext;
import railo.runtime.engine.Engine;

public final class FileExists {
	private FileExists() {}

	/** True for an existing file and for the path of a page whose class exists under the context root. */
	public static boolean call(PageContext pc, String path) {
		File file = new File(path);
		if (file.isFile()) return true;
		String root = Engine.ROOT.getAbsolutePath(), absolute = file.getAbsolutePath();
		return absolute.startsWith(root + File.separator) && Engine.pageClass(absolute.substring(root.length()).replace(File.separatorChar, '/')) != null;
	}
}
