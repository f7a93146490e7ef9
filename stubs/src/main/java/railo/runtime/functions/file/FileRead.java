// Stand-in of the CFML engine (not the engine): the CFML function FileRead.
package railo.runtime.functions.file;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import railo.runtime.PageContext;
import railo.runtime.exp.PageException;

public final class FileRead {
	private FileRead() {}

	public static String call(PageContext pc, String path) throws PageException {
		try {
			return Files.readString(Path.of(path), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new PageException("can't read file [" + path + "]", e.toString());
		}
	}
}
