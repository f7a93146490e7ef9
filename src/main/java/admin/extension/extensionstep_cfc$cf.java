/*
 * Defines a component that carries a label, a description and a groups array in its this scope.
 * Running the body sets this.groups to an empty array, and init stores the label and description.
 * createGroup builds a group object with its own label and description, appends it to that array
 * and returns it, so getGroups lists the groups in the order they were created. The descriptor
 * table built in the constructor is indexed by the same numbers that udfCall and udfDefaultValue
 * switch on, so their order must match.
 */
package admin.extension;

import javax.servlet.jsp.tagext.BodyContent;

import railo.runtime.ComponentImpl;
import railo.runtime.ComponentPage;
import railo.runtime.PageContext;
import railo.runtime.PageSource;
import railo.runtime.exp.PageException;
import railo.runtime.functions.arrays.ArrayAppend;
import railo.runtime.functions.arrays.Array_;
import railo.runtime.functions.other.CreateObject;
import railo.runtime.op.Caster;
import railo.runtime.type.Collection;
import railo.runtime.type.FunctionArgument;
import railo.runtime.type.FunctionArgumentImpl;
import railo.runtime.type.FunctionArgumentLight;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.UDF;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.scope.Variables;
import railo.runtime.type.util.KeyConstants;
import railo.runtime.writer.BodyContentUtil;

public final class extensionstep_cfc$cf extends ComponentPage {

	public extensionstep_cfc$cf(PageSource ps) {
		setPageSource(ps);
		// init's two arguments have no default (udfDefaultValue returns null for both).
		// createGroup takes the same names as optional arguments that default to the empty string.
		udfs=new UDFProperties[]{
			new UDFProperties(ps, new FunctionArgument[] {new FunctionArgumentLight(KeyConstants._label, "string", (short)7),new FunctionArgumentLight(KeyConstants._description, "string", (short)7)},0,"init",(short)0,null,false,false,1,"","","",null,null,null),
			new UDFProperties(ps, new FunctionArgument[] {new FunctionArgumentImpl(KeyConstants._label, "string", (short)7, false, 1),new FunctionArgumentImpl(KeyConstants._description, "string", (short)7, false, 1)},1,"createGroup",(short)0,null,false,false,1,"","","create a new group cfc",null,null,null),
			new UDFProperties(ps, new FunctionArgument[] {},2,"getGroups",(short)1,null,false,false,1,"","","return all created groups",null,null,null),
			new UDFProperties(ps, new FunctionArgument[] {},3,"getLabel",(short)7,null,false,false,1,"","","",null,null,null),
			new UDFProperties(ps, new FunctionArgument[] {},4,"getDescription",(short)7,null,false,false,1,"","","",null,null,null),
			new UDFProperties(ps, new FunctionArgument[] {new FunctionArgumentImpl(KeyConstants._label, "string", (short)7, true)},5,"setLabel",(short)15,null,false,false,1,"","","",null,null,null),
			new UDFProperties(ps, new FunctionArgument[] {new FunctionArgumentImpl(KeyConstants._description, "string", (short)7, true)},6,"setDescription",(short)15,null,false,false,1,"","","",null,null,null)
		};
	}
	@Override
 public int getVersion() {return 3030403;}
	@Override
 public long getSourceLastModified() {return 1279059717000L;}
	@Override
 public long getCompileTime() {return 1339686073931L;}

	@Override
	public ComponentImpl newInstance(PageContext pc,String callPath,boolean isRealPath) throws PageException {
		ComponentImpl comp=new ComponentImpl(this,null,false,"","","","",callPath,isRealPath,"",false,false,null);
		initComponent(pc,comp);
		return comp;
	}
	@Override
	public void initComponent(PageContext pc,ComponentImpl ci) throws PageException {
		Variables variablesOld=null;
		// With output disabled, construction output goes into a pushed body; bc is null when
		// output is enabled.
		BodyContent bc=ci.getOutput()?null:pc.pushBody();
		ci.init(pc,this);int oldMode = pc.us().setMode(0);

		try{
		variablesOld=ci.beforeCall(pc);
		// Here udfs[n] is registered under keys[n-1], because keys starts at CREATEGROUP. Adding a
		// function means shifting the descriptor table, the keys and the switch cases together.
		ci.registerUDF(KeyConstants._INIT, udfs[0]);
		ci.registerUDF(keys[0], udfs[1]);
		ci.registerUDF(keys[1], udfs[2]);
		ci.registerUDF(keys[2], udfs[3]);
		ci.registerUDF(keys[3], udfs[4]);
		ci.registerUDF(keys[4], udfs[5]);
		ci.registerUDF(keys[5], udfs[6]);

		ci.checkInterface(pc,this);

// Apart from whitespace, the body's only statement initialises groups, so each instance starts
// with an empty array before any createGroup call.
pc.write("\n\n\t");
// this.groups = an empty array
pc.set(pc.touch(pc.us(), KeyConstants._THIS), keys[6], Array_.call(pc, new Object[0]));
pc.write("\n\t\n    \n\t");
pc.write("\n    \n    \n\t");
pc.write("\n    \n\t");
pc.write("\n    \n    \n    \n\t");
pc.write("\n    \n\t");
pc.write("\n    \n\t");
pc.write("\n    \n\t");
pc.write("\n    \n");
			}
			catch(Throwable t) {
	// The buffered body is flushed and popped before the rethrow so the body stack stays balanced.
	BodyContentUtil.flushAndPop(pc,bc);
	throw Caster.toPageException(t);
			}
			finally { 
				// Restores the saved scope mode and the scope from beforeCall whether construction
				// succeeded or threw.
				pc.us().setMode(oldMode);
				ci.afterConstructor(pc,variablesOld);
	}
	BodyContentUtil.clearAndPop(pc,bc);
	}
	
public Object udfCall(PageContext pc,UDF udf,int index) throws Throwable {
 switch(index) {
	case 0:
// init stores both arguments in this, writing description under the DESCRIPTION key that
// getDescription and setDescription also use, and returns this.
pc.write("\n    \t\n    \t\n        ");
pc.set(pc.touch(pc.us(), KeyConstants._THIS), KeyConstants._LABEL, pc.argumentsScope().get(KeyConstants._LABEL));
pc.write("\n        ");
pc.set(pc.touch(pc.us(), KeyConstants._THIS), keys[7], pc.argumentsScope().get(keys[7]));
pc.write("\n    \t");
return pc.us().get(KeyConstants._THIS);
	case 1:
// createGroup reads label and description by unscoped lookup rather than straight from the
// arguments scope. It keeps the new group in the local scope so it can be both appended and
// returned.
pc.write("\n    \t\n    \t\n        \n        ");
// local.group = createObject("component","ExtensionGroup").init(label, description)
pc.localScope().set(keys[8], pc.getFunction(CreateObject.call(pc, "component", "ExtensionGroup"), KeyConstants._init, new Object[]{pc.us().get(KeyConstants._LABEL), pc.us().get(keys[7])}));
pc.write("\n        ");
// The group is appended to this.groups, so after two calls getGroups returns an array of two
// groups with the first-created one first.
ArrayAppend.call(pc, Caster.toArray(pc.get(pc.us().getCollection(KeyConstants._THIS), keys[6])), pc.us().get(keys[8]));
pc.write("\n    \t");
// Returns the same group object that was appended.
return pc.us().get(keys[8]);
	case 2:
pc.write("\n    \t");
// Cases 2 to 4 read groups, label and description back from this.
return pc.get(pc.us().getCollection(KeyConstants._THIS), keys[6]);
	case 3:
pc.write("\n    \t");
return pc.get(pc.us().getCollection(KeyConstants._THIS), KeyConstants._LABEL);
	case 4:
pc.write("\n    \t");
return pc.get(pc.us().getCollection(KeyConstants._THIS), keys[7]);
	case 5:
pc.write("\n    \t\n    \t");
// Setters overwrite one property in this and then break, so they return null.
pc.set(pc.touch(pc.us(), KeyConstants._THIS), KeyConstants._LABEL, pc.argumentsScope().get(KeyConstants._LABEL));
pc.write("\n    ");
break;
	case 6:
pc.write("\n    \t\n    \t");
pc.set(pc.touch(pc.us(), KeyConstants._THIS), keys[7], pc.argumentsScope().get(keys[7]));
pc.write("\n    ");
break;
   }return null;}
	/**
	 * createGroup's label and description default to the empty string, so createGroup() with no
	 * arguments makes a group with both empty. Every other argument yields null here.
	 */
	public Object udfDefaultValue(PageContext pc,int index,int argIndex) throws PageException {
	switch(index) {
		case 0:
			switch(argIndex) {
				case 0:
					return null;
				case 1:
					return null;
			}
			break;
		case 1:
			switch(argIndex) {
				case 0:
					return "";
				case 1:
					return "";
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
	}
	return null;
	}
	/**
	 * Indexes 0 to 5 are the registered function names. Indexes 6 to 8 are the groups and
	 * description property keys and the local variable that holds a new group.
	 */
	private static Collection.Key[] keys=new Collection.Key[]{
		KeyImpl.intern("CREATEGROUP"),
		KeyImpl.intern("GETGROUPS"),
		KeyImpl.intern("GETLABEL"),
		KeyImpl.intern("GETDESCRIPTION"),
		KeyImpl.intern("SETLABEL"),
		KeyImpl.intern("SETDESCRIPTION"),
		KeyImpl.intern("GROUPS"),
		KeyImpl.intern("DESCRIPTION"),
		KeyImpl.intern("GROUP")
	};
}
