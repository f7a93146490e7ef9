/*
 * Defines a component with one function, init, which copies its label and description arguments
 * into the component's this scope and returns the component itself. newInstance builds the
 * component and runs initComponent. initComponent registers init from the udfs table and writes
 * the component body's whitespace. When the runtime calls index 0, udfCall runs init's body.
 */
package admin.extension;

import javax.servlet.jsp.tagext.BodyContent;

import railo.runtime.ComponentImpl;
import railo.runtime.ComponentPage;
import railo.runtime.PageContext;
import railo.runtime.PageSource;
import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;
import railo.runtime.type.Collection;
import railo.runtime.type.FunctionArgument;
import railo.runtime.type.FunctionArgumentLight;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.UDF;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.scope.Variables;
import railo.runtime.type.util.KeyConstants;
import railo.runtime.writer.BodyContentUtil;

/**
 * Component page for one group of an extension step, as ExtensionStep.createGroup creates it. It keeps
 * its label and description in the this scope.
 */
public final class extensiongroup_cfc$cf extends ComponentPage {

	public extensiongroup_cfc$cf(PageSource ps) {
		setPageSource(ps);
		// The single entry describes init with two string arguments. Its index 0 must match case 0
		// in udfCall and the udfs[0] registration in initComponent.
		udfs=new UDFProperties[]{
			new UDFProperties(ps, new FunctionArgument[] {new FunctionArgumentLight(KeyConstants._label, "string", (short)7),new FunctionArgumentLight(KeyConstants._description, "string", (short)7)},0,"init",(short)0,null,false,false,1,"","","",null,null,null)
		};
	}
	@Override
 public int getVersion() {return 3030403;}
	@Override
 public long getSourceLastModified() {return 1279059717000L;}
	@Override
 public long getCompileTime() {return 1339686073925L;}

	@Override
	public ComponentImpl newInstance(PageContext pc,String callPath,boolean isRealPath) throws PageException {
		ComponentImpl comp=new ComponentImpl(this,null,false,"","","","",callPath,isRealPath,"",false,false,null);
		initComponent(pc,comp);
		return comp;
	}
	@Override
	public void initComponent(PageContext pc,ComponentImpl ci) throws PageException {
		Variables variablesOld=null;
		// When the component does not allow output, a body buffer is pushed to capture the
		// whitespace written below. clearAndPop discards it on success, and flushAndPop empties it
		// on failure.
		BodyContent bc=ci.getOutput()?null:pc.pushBody();
		// The current scope mode is saved so the finally block can set it back after the
		// constructor body.
		ci.init(pc,this);int oldMode = pc.us().setMode(0);

		try{
		// beforeCall returns the previous variables scope. It is handed to afterConstructor in the
		// finally block, on success and on failure alike.
		variablesOld=ci.beforeCall(pc);
		ci.registerUDF(KeyConstants._INIT, udfs[0]);

		ci.checkInterface(pc,this);

pc.write("\n\n\t");
pc.write("\n\n");
			}
			catch(Throwable t) {
	// Any buffered output is flushed before the error is rethrown as a PageException.
	BodyContentUtil.flushAndPop(pc,bc);
	throw Caster.toPageException(t);
			}
			finally { 
				pc.us().setMode(oldMode);
				ci.afterConstructor(pc,variablesOld);
	}
	BodyContentUtil.clearAndPop(pc,bc);
	}
	
/**
 * init keeps label and description in this and returns this.
 */
public Object udfCall(PageContext pc,UDF udf,int index) throws Throwable {
 switch(index) {
	case 0:
pc.write("\n    \t");
// this.label = arguments.label
pc.set(pc.touch(pc.us(), KeyConstants._THIS), KeyConstants._LABEL, pc.argumentsScope().get(KeyConstants._LABEL));
pc.write("\n        ");
// this.description = arguments.description
pc.set(pc.touch(pc.us(), KeyConstants._THIS), keys[0], pc.argumentsScope().get(keys[0]));
pc.write("\n    \t");
// The value of this, the component instance, is the result of init, so the caller gets back the
// labelled group.
return pc.us().get(KeyConstants._THIS);
   }return null;}

	/**
	 * Neither argument of init declares a default, so this returns null for every lookup.
	 */
	public Object udfDefaultValue(PageContext pc,int index,int argIndex) throws PageException {
	return null;
	}

	/**
	 * Holds the one key with no shared constant; udfCall reads it as keys[0].
	 */
	private static Collection.Key[] keys=new Collection.Key[]{
		KeyImpl.intern("DESCRIPTION")
	};
}
