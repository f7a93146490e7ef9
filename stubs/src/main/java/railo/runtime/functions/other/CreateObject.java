// Stand-in of the CFML engine (not the engine): the CFML function CreateObject.
package railo.runtime.functions.other;

import railo.runtime.PageContext;
import railo.runtime.engine.Engine;
import railo.runtime.exp.PageException;

public final class CreateObject {
	private CreateObject() {}

	/** createObject('component', name) makes a component; createObject('java', class) gives the class, whose public methods can be called. */
	public static Object call(PageContext pc, String type, String name) throws PageException {
		if (type.equalsIgnoreCase("component")) return Engine.createComponent(pc, name);
		if (!type.equalsIgnoreCase("java")) throw new PageException("invalid object type [" + type + "], use component or java");
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new PageException("class [" + name + "] not found");
		}
	}
}
