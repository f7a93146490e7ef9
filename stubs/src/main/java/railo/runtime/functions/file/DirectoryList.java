// Stand-in of the CFML engine (not the engine): the CFML function DirectoryList.
package railo.runtime.functions.file;

import java.io.File;
import java.util.Arrays;

import railo.runtime.PageContext;
import railo.runtime.exp.PageException;
import railo.runtime.type.ArrayImpl;

public final class DirectoryList {
	private DirectoryList() {}

	/** The entries of the directory, sorted: their names where listInfo is "name", else their paths. */
	public static ArrayImpl call(PageContext pc, String path, boolean recurse, String listInfo) throws PageException {
		File[] files = new File(path).listFiles();
		if (files == null) throw new PageException("directory [" + path + "] doesn't exist");
		Arrays.sort(files);
		ArrayImpl entries = new ArrayImpl();
		for (File file : files) entries.append(listInfo.equalsIgnoreCase("name") ? file.getName() : file.getPath());
		return entries;
	}
}
