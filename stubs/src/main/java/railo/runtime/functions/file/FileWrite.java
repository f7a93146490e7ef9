// Stand-in of the CFML engine (not the engine): the CFML function FileWrite.
package railo.runtime.functions.file;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import railo.runtime.PageContext;
import railo.runtime.exp.PageException;

public final class FileWrite {
	private FileWrite() {}

	public static String call(PageContext pc, String path, String data) throws PageException {
		try {
			Files.writeString(Path.of(path), data, StandardCharsets.UTF_8);
			return null;
		} catch (IOException e) {
			throw new PageException("can't write file [" + path + "]", e.toString());
		}
	}
}
