/*
 * Defines a base component with five functions for a plugin's own component to use. _action looks
 * up a function on this by the name in its action argument and calls it with lang, app and req.
 * _display includes a template. action builds a link back to the admin carrying url.plugin and a
 * pluginAction name. load and save read and write settings.json in the plugin's folder under
 * /railo_plugin_directory/, chosen by url.plugin. The udfs table, the registrations in
 * initComponent and the cases in udfCall share one index per function, so all three must change
 * together.
 */
package admin.plugin;

import javax.servlet.jsp.tagext.BodyContent;

import railo.runtime.ComponentImpl;
import railo.runtime.ComponentPage;
import railo.runtime.PageContext;
import railo.runtime.PageSource;
import railo.runtime.exp.PageException;
import railo.runtime.functions.conversion.DeserializeJSON;
import railo.runtime.functions.conversion.SerializeJSON;
import railo.runtime.functions.file.FileExists;
import railo.runtime.functions.file.FileRead;
import railo.runtime.functions.file.FileWrite;
import railo.runtime.functions.struct.Struct_;
import railo.runtime.functions.system.ExpandPath;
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

/**
 * Component page of the base of every plugin's Action component. admin/plugin.cfm calls _action and _display;
 * a plugin calls action, load and save. A plugin's settings are kept in settings.json in its directory.
 */
public final class plugin_cfc$cf extends ComponentPage {

	public plugin_cfc$cf(PageSource ps) {
		setPageSource(ps);
		// Each entry's position must equal its index argument and its case in udfCall.
		udfs=new UDFProperties[]{
			new UDFProperties(ps, new FunctionArgument[] {new FunctionArgumentImpl(KeyConstants._ACTION, "string", (short)7, true),new FunctionArgumentImpl(KeyConstants._lang, "struct", (short)8, true),new FunctionArgumentImpl(KeyConstants._app, "struct", (short)8, true),new FunctionArgumentImpl(keys[0], "struct", (short)8, true)},0,"_action",(short)0,null,true,false,1,"","","calls the function named action",null,null,null),
			new UDFProperties(ps, new FunctionArgument[] {new FunctionArgumentImpl(keys[1], "string", (short)7, true),new FunctionArgumentImpl(KeyConstants._lang, "struct", (short)8, true),new FunctionArgumentImpl(KeyConstants._app, "struct", (short)8, true),new FunctionArgumentImpl(keys[0], "struct", (short)8, true)},1,"_display",(short)0,null,true,false,1,"","","includes the display template",null,null,null),
			new UDFProperties(ps, new FunctionArgument[] {new FunctionArgumentImpl(keys[2], "string", (short)7, true)},2,"action",(short)7,null,false,false,1,"","","the url of an action of this plugin",null,null,null),
			new UDFProperties(ps, new FunctionArgument[] {},3,"load",(short)8,null,false,false,1,"","","the saved settings of this plugin",null,null,null),
			new UDFProperties(ps, new FunctionArgument[] {new FunctionArgumentImpl(keys[3], "struct", (short)8, true)},4,"save",(short)0,null,false,false,1,"","","saves the settings of this plugin",null,null,null)
		};
	}
	@Override
 public int getVersion() {return 3030403;}
	@Override
 public long getSourceLastModified() {return 1279059717000L;}
	@Override
 public long getCompileTime() {return 1339686073935L;}

	@Override
	public ComponentImpl newInstance(PageContext pc,String callPath,boolean isRealPath) throws PageException {
		ComponentImpl comp=new ComponentImpl(this,null,false,"","","","",callPath,isRealPath,"",false,false,null);
		initComponent(pc,comp);
		return comp;
	}
	@Override
	public void initComponent(PageContext pc,ComponentImpl ci) throws PageException {
		Variables variablesOld=null;
		// When the component disallows output, the body output is buffered and then thrown away
		// after a successful init.
		BodyContent bc=ci.getOutput()?null:pc.pushBody();
		ci.init(pc,this);int oldMode = pc.us().setMode(0);

		try{
		variablesOld=ci.beforeCall(pc);
		// Each registration key is a function name taken from keys and maps to the udfs entry of
		// the same function, for example keys[6] LOAD to udfs[3].
		ci.registerUDF(keys[4], udfs[0]);
		ci.registerUDF(keys[5], udfs[1]);
		ci.registerUDF(KeyConstants._ACTION, udfs[2]);
		ci.registerUDF(keys[6], udfs[3]);
		ci.registerUDF(keys[7], udfs[4]);

		ci.checkInterface(pc,this);

pc.write("\n\n\t");
pc.write("\n\n\t");
pc.write("\n\n\t");
pc.write("\n\n\t");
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
 * The index picks a function body by its udfs position.
 */
public Object udfCall(PageContext pc,UDF udf,int index) throws Throwable {
 switch(index) {
	// The action argument becomes a key, so action "list" calls whatever function this component
	// or a subclass has under list. It passes lang, app and req by position and returns that
	// function's result.
	case 0:
pc.write("\n    \t");
// <cfreturn this[arguments.action](arguments.lang, arguments.app, arguments.req)>
return pc.getFunction(pc.us().getCollection(KeyConstants._THIS), KeyImpl.init(Caster.toString(pc.argumentsScope().get(KeyConstants._ACTION))), new Object[]{pc.argumentsScope().get(KeyConstants._lang), pc.argumentsScope().get(KeyConstants._app), pc.argumentsScope().get(keys[0])});
	// The include runs in the current page context, and the case then breaks so the function
	// returns null.
	case 1:
pc.write("\n    \t");
// <cfinclude template="#arguments.template#">
pc.doInclude(Caster.toString(pc.argumentsScope().get(keys[1])));
pc.write("\n    ");
break;
	// Example: with request.self "/admin/web.cfm", url.plugin "notes" and name "edit", the result
	// is /admin/web.cfm?action=plugin&plugin=notes&pluginAction=edit.
	case 2:
// <cfreturn request.self & "?action=plugin&plugin=" & url.plugin & "&pluginAction=" & arguments.name>
return Caster.toString(pc.requestScope().get(keys[8]))+"?action=plugin&plugin="+Caster.toString(pc.urlScope().get(keys[9]))+"&pluginAction="+Caster.toString(pc.argumentsScope().get(keys[2]));
	// The settings path depends on url.plugin, so load only finds the plugin's file while the
	// request carries that name. When the file does not exist, an empty struct is returned
	// instead.
	case 3:
// <cfset var file = expandPath('/railo_plugin_directory/' & url.plugin & '/settings.json')>
pc.localScope().set(keys[10], ExpandPath.call(pc, "/railo_plugin_directory/"+Caster.toString(pc.urlScope().get(keys[9]))+"/settings.json"));
// <cfif fileExists(file)>
if(FileExists.call(pc, Caster.toString(pc.us().get(keys[10])))) {
// 	<cfreturn deserializeJSON(fileRead(file))>
return DeserializeJSON.call(pc, FileRead.call(pc, Caster.toString(pc.us().get(keys[10]))));
// </cfif>
}
// <cfreturn struct()>
return Struct_.call(pc, new Object[0]);
	// save writes the whole data struct as JSON over the file's previous contents, so a later load
	// returns what was last saved. The case then breaks and returns null.
	case 4:
// <cfset fileWrite(expandPath('/railo_plugin_directory/' & url.plugin & '/settings.json'), serializeJSON(arguments.data))>
FileWrite.call(pc, ExpandPath.call(pc, "/railo_plugin_directory/"+Caster.toString(pc.urlScope().get(keys[9]))+"/settings.json"), SerializeJSON.call(pc, pc.argumentsScope().get(keys[3])));
break;
   }return null;}

	/**
	 * None of the five functions declares default values, so null is returned for every argument.
	 */
	public Object udfDefaultValue(PageContext pc,int index,int argIndex) throws PageException {
	return null;
	}

	/**
	 * The indexes used above fix this order.
	 */
	private static Collection.Key[] keys=new Collection.Key[]{
		KeyImpl.intern("REQ"),
		KeyImpl.intern("TEMPLATE"),
		KeyImpl.intern("NAME"),
		KeyImpl.intern("DATA"),
		KeyImpl.intern("_ACTION"),
		KeyImpl.intern("_DISPLAY"),
		KeyImpl.intern("LOAD"),
		KeyImpl.intern("SAVE"),
		KeyImpl.intern("SELF"),
		KeyImpl.intern("PLUGIN"),
		KeyImpl.intern("FILE")
	};
}
