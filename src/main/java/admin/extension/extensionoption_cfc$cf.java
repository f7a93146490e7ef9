/*
 * Defines a component whose instances hold four properties in the this scope: value, selected,
 * label and description. init sets all four together, and getters and setters read or replace them
 * one at a time. The constructor builds a table of function descriptors, and each one's position
 * is the index that udfCall and udfDefaultValue switch on, so the three must stay in the same
 * order. initComponent registers every descriptor under its name before the component body runs.
 * init returns this, so a caller can chain a getter straight after creating the object.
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
import railo.runtime.type.FunctionArgumentImpl;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.UDF;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.scope.Variables;
import railo.runtime.type.util.KeyConstants;
import railo.runtime.writer.BodyContentUtil;

public final class extensionoption_cfc$cf extends ComponentPage {

	public extensionoption_cfc$cf(PageSource ps) {
		setPageSource(ps);
		// Each descriptor's fourth constructor argument is its index and must match the case in
		// udfCall and udfDefaultValue. For init, value and label are required, while selected and
		// description are optional, with defaults supplied by udfDefaultValue.
		udfs=new UDFProperties[]{
			new UDFProperties(ps, new FunctionArgument[] {new FunctionArgumentImpl(KeyConstants._value, "string", (short)7, true),new FunctionArgumentImpl(keys[0], "boolean", (short)2, false, 1),new FunctionArgumentImpl(KeyConstants._label, "string", (short)7, true),new FunctionArgumentImpl(KeyConstants._description, "string", (short)7, false, 1)},0,"init",(short)0,null,false,false,1,"","","",null,null,null),
			new UDFProperties(ps, new FunctionArgument[] {},1,"getLabel",(short)7,null,false,false,1,"","","",null,null,null),
			new UDFProperties(ps, new FunctionArgument[] {},2,"getValue",(short)7,null,false,false,1,"","","",null,null,null),
			new UDFProperties(ps, new FunctionArgument[] {},3,"getSelected",(short)2,null,false,false,1,"","","",null,null,null),
			new UDFProperties(ps, new FunctionArgument[] {},4,"getDescription",(short)7,null,false,false,1,"","","",null,null,null),
			new UDFProperties(ps, new FunctionArgument[] {new FunctionArgumentImpl(KeyConstants._label, "string", (short)7, true)},5,"setLabel",(short)15,null,false,false,1,"","","",null,null,null),
			new UDFProperties(ps, new FunctionArgument[] {new FunctionArgumentImpl(KeyConstants._value, "string", (short)7, true)},6,"setValue",(short)15,null,false,false,1,"","","",null,null,null),
			new UDFProperties(ps, new FunctionArgument[] {new FunctionArgumentImpl(keys[0], "boolean", (short)2, true)},7,"setSelected",(short)15,null,false,false,1,"","","",null,null,null),
			new UDFProperties(ps, new FunctionArgument[] {new FunctionArgumentImpl(KeyConstants._description, "string", (short)7, true)},8,"setDescription",(short)15,null,false,false,1,"","","",null,null,null)
		};
	}
	@Override
 public int getVersion() {return 3030403;}
	@Override
 public long getSourceLastModified() {return 1279059717000L;}
	@Override
 public long getCompileTime() {return 1339686073919L;}

	@Override
	public ComponentImpl newInstance(PageContext pc,String callPath,boolean isRealPath) throws PageException {
		// Builds a fresh component for the call path and runs its body at once, so callers get an
		// object whose functions are already registered.
		ComponentImpl comp=new ComponentImpl(this,null,false,"","","","",callPath,isRealPath,"",false,false,null);
		initComponent(pc,comp);
		return comp;
	}
	@Override
	public void initComponent(PageContext pc,ComponentImpl ci) throws PageException {
		Variables variablesOld=null;
		// When the component has output disabled, a body is pushed so that text written during
		// construction is captured; otherwise bc stays null.
		BodyContent bc=ci.getOutput()?null:pc.pushBody();
		ci.init(pc,this);int oldMode = pc.us().setMode(0);

		try{
		// afterConstructor in the finally block gets back the scope returned here, so it must be
		// captured before any step that can throw.
		variablesOld=ci.beforeCall(pc);
		// init is registered under the shared init key and the other eight under the uppercase
		// names in keys, pairing udfs[n] with keys[n] for n from 1 to 8.
		ci.registerUDF(KeyConstants._INIT, udfs[0]);
		ci.registerUDF(keys[1], udfs[1]);
		ci.registerUDF(keys[2], udfs[2]);
		ci.registerUDF(keys[3], udfs[3]);
		ci.registerUDF(keys[4], udfs[4]);
		ci.registerUDF(keys[5], udfs[5]);
		ci.registerUDF(keys[6], udfs[6]);
		ci.registerUDF(keys[7], udfs[7]);
		ci.registerUDF(keys[8], udfs[8]);

		ci.checkInterface(pc,this);

// These writes emit only the whitespace between function definitions; with output disabled they
// land in the pushed body, which is cleared and popped at the end.
pc.write("\n\n\t\n\t");
pc.write("\n    \n    \n\t");
pc.write("\n    \n\t");
pc.write("\n\t");
pc.write("\n    \n\t");
pc.write("\n    \n    \n    \n        \n\t");
pc.write("\n\t");
pc.write("\n\t");
pc.write("\n\t");
pc.write("\n    \n\n");
			}
			catch(Throwable t) {
	// On failure the buffered body is flushed and popped before the error is rethrown as a page
	// exception, which keeps the body stack balanced.
	BodyContentUtil.flushAndPop(pc,bc);
	throw Caster.toPageException(t);
			}
			finally { 
				// Runs on both success and failure: it restores the scope mode saved before
				// construction and hands back the scope taken from beforeCall.
				pc.us().setMode(oldMode);
				ci.afterConstructor(pc,variablesOld);
	}
	BodyContentUtil.clearAndPop(pc,bc);
	}
	
public Object udfCall(PageContext pc,UDF udf,int index) throws Throwable {
 switch(index) {
	case 0:
pc.write("\n    \t\n    \t\n    \t\n    \t\n        \n        ");
// init copies each argument into this under its matching key. An omitted selected arrives as false
// and an omitted description as the empty string, as set in udfDefaultValue.
pc.set(pc.touch(pc.us(), KeyConstants._THIS), KeyConstants._VALUE, pc.argumentsScope().get(KeyConstants._VALUE));
pc.write("\n        ");
pc.set(pc.touch(pc.us(), KeyConstants._THIS), keys[9], pc.argumentsScope().get(keys[9]));
pc.write("\n        ");
pc.set(pc.touch(pc.us(), KeyConstants._THIS), KeyConstants._LABEL, pc.argumentsScope().get(KeyConstants._LABEL));
pc.write("\n        ");
pc.set(pc.touch(pc.us(), KeyConstants._THIS), keys[10], pc.argumentsScope().get(keys[10]));
pc.write("\n        \n    \t");
// Returns this rather than null, so for example init(value, false, label) yields the option itself
// with an empty description.
return pc.us().get(KeyConstants._THIS);
	case 1:
pc.write("\n    \t");
// Cases 1 to 4 each read one property back from this: label, value, selected and description in
// that order.
return pc.get(pc.us().getCollection(KeyConstants._THIS), KeyConstants._LABEL);
	case 2:
pc.write("\n    \t");
return pc.get(pc.us().getCollection(KeyConstants._THIS), KeyConstants._VALUE);
	case 3:
pc.write("\n    \t");
return pc.get(pc.us().getCollection(KeyConstants._THIS), keys[9]);
	case 4:
pc.write("\n    \t");
return pc.get(pc.us().getCollection(KeyConstants._THIS), keys[10]);
	case 5:
pc.write("\n    \t\n    \t");
// Each setter overwrites one property in this and then reaches the break, so it returns null.
pc.set(pc.touch(pc.us(), KeyConstants._THIS), KeyConstants._LABEL, pc.argumentsScope().get(KeyConstants._LABEL));
pc.write("\n    ");
break;
	case 6:
pc.write("\n    \t\n    \t");
pc.set(pc.touch(pc.us(), KeyConstants._THIS), KeyConstants._VALUE, pc.argumentsScope().get(KeyConstants._VALUE));
pc.write("\n    ");
break;
	case 7:
pc.write("\n    \t\n    \t");
pc.set(pc.touch(pc.us(), KeyConstants._THIS), keys[9], pc.argumentsScope().get(keys[9]));
pc.write("\n    ");
break;
	case 8:
pc.write("\n    \t\n    \t");
pc.set(pc.touch(pc.us(), KeyConstants._THIS), keys[10], pc.argumentsScope().get(keys[10]));
pc.write("\n    ");
break;
   }return null;}
	/**
	 * Supplies the default for an omitted argument, chosen first by function index and then by
	 * argument index. For example, init's argument 1 (selected) yields false and argument 3
	 * (description) yields the empty string, while required arguments yield null.
	 */
	public Object udfDefaultValue(PageContext pc,int index,int argIndex) throws PageException {
	switch(index) {
		case 0:
			switch(argIndex) {
				case 0:
					return null;
				case 1:
					return Boolean.FALSE;
				case 2:
					return null;
				case 3:
					return "";
			}
			break;
		case 1:
			switch(argIndex) {
			}
			break;
		case 2:
			switch(argIndex) {
			}
			break;
		case 3:
			switch(argIndex) {
			}
			break;
		case 4:
			switch(argIndex) {
			}
			break;
		case 5:
			switch(argIndex) {
				case 0:
					return null;
			}
			break;
		case 6:
			switch(argIndex) {
				case 0:
					return null;
			}
			break;
		case 7:
			switch(argIndex) {
				case 0:
					return null;
			}
			break;
		case 8:
			switch(argIndex) {
				case 0:
					return null;
			}
			break;
	}
	return null;
	}
	/**
	 * Index 0 is the name of init's selected argument, indexes 1 to 8 are the function names, and
	 * 9 and 10 are the property keys that init and the accessors read and write.
	 */
	private static Collection.Key[] keys=new Collection.Key[]{
		KeyImpl.intern("selected"),
		KeyImpl.intern("GETLABEL"),
		KeyImpl.intern("GETVALUE"),
		KeyImpl.intern("GETSELECTED"),
		KeyImpl.intern("GETDESCRIPTION"),
		KeyImpl.intern("SETLABEL"),
		KeyImpl.intern("SETVALUE"),
		KeyImpl.intern("SETSELECTED"),
		KeyImpl.intern("SETDESCRIPTION"),
		KeyImpl.intern("SELECTED"),
		KeyImpl.intern("DESCRIPTION")
	};
}
