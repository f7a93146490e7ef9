// Stand-in of the CFML engine (not the engine): what a compiled page declares of one of its functions.
package railo.runtime.type;

import railo.runtime.PageSource;

public final class UDFProperties {
	final PageSource pageSource;
	final FunctionArgument[] arguments;
	final int index;
	final String functionName;

	public UDFProperties(PageSource pageSource, FunctionArgument[] arguments, int index, String functionName,
			short returnType, String returnFormat, boolean output, boolean async, int access, String displayName,
			String description, String hint, Object secureJson, Object verifyClient, Object meta) {
		this.pageSource = pageSource;
		this.arguments = arguments;
		this.index = index;
		this.functionName = functionName;
	}
}
