// Stand-in of the CFML engine (not the engine): a buffer that page output is written to.
package railo.runtime.writer;

import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;

import javax.servlet.jsp.tagext.BodyContent;

/**
 * Collects all output in one in-memory string builder that every clear method empties. flush does
 * nothing here, whereas the JSP BodyContent class this extends always throws IOException from
 * flush.
 */
public final class BodyContentImpl extends BodyContent {
	private final StringBuilder buffer = new StringBuilder();

	public BodyContentImpl() {
		super(null);
	}

	public void write(char[] chars, int offset, int length) {buffer.append(chars, offset, length);}
	public void write(String s) {buffer.append(s);}
	public String getString() {return buffer.toString();}
	public Reader getReader() {return new StringReader(buffer.toString());}
	public void writeOut(Writer out) throws java.io.IOException {out.write(buffer.toString());}
	public void clear() {buffer.setLength(0);}
	public void clearBuffer() {buffer.setLength(0);}
	public void clearBody() {buffer.setLength(0);}
	public void flush() {}
	public void close() {}
	public int getRemaining() {return Integer.MAX_VALUE;}
	public void newLine() {write("\n");}
	public void print(boolean b) {write(String.valueOf(b));}
	public void print(char c) {write(String.valueOf(c));}
	public void print(int i) {write(String.valueOf(i));}
	public void print(long l) {write(String.valueOf(l));}
	public void print(float f) {write(String.valueOf(f));}
	public void print(double d) {write(String.valueOf(d));}
	public void print(char[] s) {write(String.valueOf(s));}
	public void print(String s) {write(String.valueOf(s));}
	public void print(Object o) {write(String.valueOf(o));}
	public void println() {newLine();}
	public void println(boolean b) {print(b); newLine();}
	public void println(char c) {print(c); newLine();}
	public void println(int i) {print(i); newLine();}
	public void println(long l) {print(l); newLine();}
	public void println(float f) {print(f); newLine();}
	public void println(double d) {print(d); newLine();}
	public void println(char[] s) {print(s); newLine();}
	public void println(String s) {print(s); newLine();}
	public void println(Object o) {print(o); newLine();}
}
