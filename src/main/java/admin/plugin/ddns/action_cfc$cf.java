/*
 * Defines the settings component for a dynamic DNS plugin that extends
 * railo-context.admin.plugin.Plugin and exposes four functions: init, nullIfEmpty, overview and
 * update. The constructor describes the four functions, initComponent registers them, and udfCall
 * sends each call to udf0–udf3 by the index fixed in the constructor. init adjusts the lang labels
 * and loads the stored settings into app.ddns, filling defaults for missing fields. overview
 * exposes app.ddns as req.ddns for the form page. update copies the submitted req fields into
 * app.ddns, saves them, then updates or deletes the hourly scheduled task "plugin-dnsexchange",
 * and returns "redirect:overview".
 */
package admin.plugin.ddns;

import java.util.Iterator;

import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.Tag;

import railo.commons.color.ConstantsDouble;
import railo.runtime.ComponentImpl;
import railo.runtime.ComponentPage;
import railo.runtime.PageContext;
import railo.runtime.PageSource;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.dateTime.Now;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.decision.IsNumeric;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.Replace;
import railo.runtime.functions.string.Trim;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.functions.struct.Struct_;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Schedule;
import railo.runtime.type.Collection;
import railo.runtime.type.FunctionArgument;
import railo.runtime.type.FunctionArgumentLight;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.UDF;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.type.scope.Variables;
import railo.runtime.type.util.KeyConstants;
import railo.runtime.writer.BodyContentUtil;

public final class action_cfc$cf extends ComponentPage {

	/**
	 * Code refers to these keys only by position (keys[n]), so inserting or reordering entries
	 * silently changes which variable every later lookup touches; note that "req"/"REQ" and
	 * "ENABLED"/"enabled" are separate entries used at different places.
	 */
	private static Collection.Key[] keys=new Collection.Key[]{
		KeyImpl.intern("NULLIFEMPTY"),
		KeyImpl.intern("OVERVIEW"),
		KeyImpl.intern("req"),
		KeyImpl.intern("UPDATE"),
		KeyImpl.intern("LANG"),
		KeyImpl.intern("RAILO_ADMIN_LANG"),
		KeyImpl.intern("APP"),
		KeyImpl.intern("DDNS"),
		KeyImpl.intern("LOAD"),
		KeyImpl.intern("REQ"),
		KeyImpl.intern("ENABLED"),
		KeyImpl.intern("enabled"),
		KeyImpl.intern("PROXYSERVER"),
		KeyImpl.intern("PROXYPORT"),
		KeyImpl.intern("PROXYUSER"),
		KeyImpl.intern("PROXYPASSWORD"),
		KeyImpl.intern("SAVE"),
		KeyImpl.intern("REMOTE_ADDR")
	};

	/**
	 * The int after each argument array is the function index that udfCall switches on and
	 * udfDefaultValue checks, so it must stay in step with the udf0–udf3 bodies.
	 */
	public action_cfc$cf(PageSource ps) {
		setPageSource(ps);
		this.udfs=new UDFProperties[4];

// Index 0, init: takes lang and app, both declared as struct.
this.udfs[0]=new UDFProperties(ps,
		new FunctionArgument[]{
		new FunctionArgumentLight(KeyConstants._lang, "struct", (short) 8), 
		new FunctionArgumentLight(KeyConstants._app, "struct", (short) 8)
		}
		,0
,"init"
,(short) 0,null,true,false,1
,"","","this function will be called to initalize",null
,null
,null);

this.udfs[1]=new UDFProperties(ps,
		new FunctionArgument[]{
		new FunctionArgumentLight(KeyConstants._str)
		}
		,1
,"nullIfEmpty"
,(short) 0,null,true,false,1
,"","","",null
,null
,null);

// Index 2, overview: its third argument is named by keys[2] ("req"), alongside lang and app.
this.udfs[2]=new UDFProperties(ps,
		new FunctionArgument[]{
		new FunctionArgumentLight(KeyConstants._lang, "struct", (short) 8), 
		new FunctionArgumentLight(KeyConstants._app, "struct", (short) 8), 
		new FunctionArgumentLight(keys[2], "struct", (short) 8)
		}
		,2
,"overview"
,(short) 0,null,true,false,1
,"","","load data for a single note",null
,null
,null);

this.udfs[3]=new UDFProperties(ps,
		new FunctionArgument[]{
		new FunctionArgumentLight(KeyConstants._lang, "struct", (short) 8), 
		new FunctionArgumentLight(KeyConstants._app, "struct", (short) 8), 
		new FunctionArgumentLight(keys[2], "struct", (short) 8)
		}
		,3
,"update"
,(short) 0,null,false,false,1
,"","","update note",null
,null
,null);

	}

	@Override
	public int getVersion() {
		return 3030403;
	}
	@Override
	public long getSourceLastModified(){
		return 1279059717000L;
	}   
	@Override
	public long getCompileTime(){return 1339686074741L;}
	

	@Override
	public ComponentImpl newInstance(PageContext __pc, String callPath,boolean isRealPath) throws PageException {
		// Builds the component with display name "Note" and this page's registered functions;
		// initComponent must run before the instance is returned so the functions exist for
		// callers.
		ComponentImpl __cfc=new ComponentImpl(this, null,false,"railo-context.admin.plugin.Plugin","","Note","",callPath,isRealPath,"",false,false,null);
		initComponent(__pc,__cfc);
		return __cfc;
	}

	@Override
	public void initComponent(PageContext __pc, ComponentImpl __cfc) throws PageException {
		// <cfcomponent>
		Variables __oldA=null;
		// without output enabled the body is buffered and discarded at the end
		BodyContent __oldBC=__cfc.getOutput()?null:__pc.pushBody();
		__cfc.init(__pc,this);
		// Switches the unscoped-variable mode to 0 for the component body; the old mode is
		// restored in finally, so it is reset even when registration throws.
		int __oldMode=__pc.us().setMode(0);
		try{
			// beforeCall returns the previous variables scope, which afterConstructor receives
			// back in finally.
			__oldA = __cfc.beforeCall(__pc);
			// Registration keys must match the names callers use: INIT, NULLIFEMPTY (keys[0]),
			// OVERVIEW (keys[1]) and UPDATE (keys[3]), each paired with the properties of the same
			// index.
			__cfc.registerUDF(KeyConstants._INIT, this.udfs[0]);
__cfc.registerUDF(keys[0], this.udfs[1]);
__cfc.registerUDF(keys[1], this.udfs[2]);
__cfc.registerUDF(keys[3], this.udfs[3]);
__cfc.checkInterface(__pc,this);
			__pc.write("\n\t\n\t");
			__pc.write("\n\t\n\t");
			__pc.write("\n\n\t");
			__pc.write("\n\t\n\t");
			__pc.write("\n");

		}
		catch(Throwable t){
			// On failure, any buffered output is flushed, not dropped, before the error is
			// rethrown as a PageException.
			BodyContentUtil.flushAndPop(__pc, __oldBC);
			throw Caster.toPageException(t);
		}
		finally {
			__pc.us().setMode(__oldMode);
			__cfc.afterConstructor(__pc,__oldA);
		}
		// On success, the buffered whitespace from the component body is discarded when output is
		// disabled.
		BodyContentUtil.clearAndPop(__pc, __oldBC);
	}

	@Override
	public Object udfCall(PageContext __pc, UDF udf, int index) throws Throwable {
		switch(index){
		case 0: return udf0(__pc,udf);
		case 1: return udf1(__pc,udf);
		case 2: return udf2(__pc,udf);
		case 3: return udf3(__pc,udf);
		}
		return null;
	}

	@Override
	public Object udfDefaultValue(PageContext __pc, int functionIndex,int argIndex) throws PageException {
		if(functionIndex==0){
			if(argIndex==0) return null;
			if(argIndex==1) return null;
		}
		else if(functionIndex==1){
			if(argIndex==0) return null;
		}
		else if(functionIndex==2){
			if(argIndex==0) return null;
			if(argIndex==1) return null;
			if(argIndex==2) return null;
		}
		else if(functionIndex==3){
			if(argIndex==0) return null;
			if(argIndex==1) return null;
			if(argIndex==2) return null;
		}
		return null;
	}

	private Object udf0(PageContext __pc, UDF udf) throws Throwable {
		// <cffunction name="init">
		Iterator __keys=null;
		
		__pc.write("\n\t\t\n\t\t\n\t\t\n\t\t\n\t\t");
		// <cfloop collection="#arguments.lang#" item="key">
				__keys=Caster.toIterator(__pc.argumentsScope().get(keys[4]));
				VariableReference __refKey=VariableInterpreter.getVariableReference(__pc, "key");
				while(__keys.hasNext()){
				// Each lang entry has every "{link}" placeholder replaced by an anchor whose path
				// embeds the session value RAILO_ADMIN_LANG; for example, "see {link}" becomes
				// "see <a …>…</a>", and text without the placeholder is left unchanged.
				__refKey.set(__pc,__keys.next());
		__pc.write("\n\t\t\t");
		// 	<cfset arguments.lang[key]=replace(arguments.lang[key],"{link}",...,"all")>
		__pc.set(__pc.touch(__pc.argumentsScope(), keys[4]), Caster.toString(__pc.us().get(KeyConstants._KEY)), Replace.call(__pc, Caster.toString(__pc.get(__pc.argumentsScope().get(keys[4]),(Caster.toString(__pc.us().get(KeyConstants._KEY))))), "{link}", "<a target=\"_blank\" href=\"http://dnsexchange.ch/"+Caster.toString(__pc.sessionScope().get(keys[5]))+"/login.cfm\">http://dnsexchange.ch</a>", "all"));
		__pc.write("\n\t\t");
		// 	</cfloop>
				}
		// app.ddns is set from load() called with no arguments, resolved by name at run time.
		__pc.write("\n\t\t\n\t\t\n\t\t");
		// <cfset app.ddns=load()>
		__pc.set(__pc.touch(__pc.us(), keys[6]), keys[7] ,__pc.getFunction(__pc.us(), keys[8], new Object[0]));
		__pc.write("\n\t\t");
		// <cfif not isDefined("app.ddns.id")>
		if(!IsDefined.call(__pc, 0.0, new String[]{"app","ddns","id"})) {
		__pc.write("\n\t\t\t");
		// 	<cfset app.ddns=struct()>
		__pc.set(__pc.touch(__pc.us(), keys[6]), keys[7] ,Struct_.call(__pc, new Object[0]));
		__pc.write("\n\t\t");
		// </cfif>
		}
		__pc.write("\n\t\t\n\t\t");
		// <cfparam name="app.ddns.id" default="">
		__pc.param("any", "app.ddns.id", "");
		__pc.write("\n\t\t");
		// <cfparam name="app.ddns.enabled" type="boolean" default="false">
		__pc.param("boolean", "app.ddns.enabled", Boolean.FALSE);
		__pc.write("\n\t\t");
		// <cfparam name="app.ddns.proxyserver" default="">
		__pc.param("any", "app.ddns.proxyserver", "");
		__pc.write("\n\t\t");
		// <cfparam name="app.ddns.proxyport" default="">
		__pc.param("any", "app.ddns.proxyport", "");
		__pc.write("\n\t\t");
		// <cfparam name="app.ddns.proxyuser" default="">
		__pc.param("any", "app.ddns.proxyuser", "");
		__pc.write("\n\t\t");
		// <cfparam name="app.ddns.proxypassword" default="">
		__pc.param("any", "app.ddns.proxypassword", "");
		__pc.write("\n\t\t\n\t");
		return null;
	}

	/**
	 * nullIfEmpty trims str and returns it when at least one character remains; otherwise it
	 * returns null, so "  a " yields "a" while "" or "   " yields null.
	 */
	private Object udf1(PageContext __pc, UDF udf) throws Throwable {
		// <cffunction name="nullIfEmpty">
		// 	<cfset str=trim(str)>
		__pc.us().set(KeyConstants._STR ,Trim.call(__pc, Caster.toString(__pc.us().get(KeyConstants._STR))));
		// 	<cfif len(str)>
		if(Operator.compare(Len.call(__pc, Caster.toString(__pc.us().get(KeyConstants._STR))),0.0)>0) {
		// 		<cfreturn str>
		return  __pc.us().get(KeyConstants._STR);
		// 	</cfif>
		}
		return null;
	}

	/**
	 * overview sets req.ddns to app.ddns so the form page can read the settings through req.
	 */
	private Object udf2(PageContext __pc, UDF udf) throws Throwable {
		// <cffunction name="overview">
		__pc.write("\n\t\t\n\t\t\n\t\t\n\t\t\n\t\t");
		// 	<cfset req.ddns=app.ddns>
		__pc.set(__pc.touch(__pc.us(), keys[9]), keys[7] ,__pc.get(__pc.us().getCollection(keys[6]),keys[7]));
		// enabled becomes true only when the key exists and its value converts to true; the
		// short-circuit avoids reading a missing key, so a struct without enabled yields false.
		__pc.write("\n\t\t\t");
		// 	<cfset req.ddns.enabled=structKeyExists(app.ddns, "enabled") and app.ddns.enabled>
		__pc.set(__pc.touch(__pc.touch(__pc.us(), keys[9]), keys[7]), keys[10] ,(StructKeyExists.call(__pc, Caster.toStruct(__pc.get(__pc.us().getCollection(keys[6]),keys[7])), keys[11]) && Caster.toBooleanValue(__pc.get(__pc.getCollection(__pc.us().getCollection(keys[6]),keys[7]),keys[10]))));
		__pc.write("\n\t\t\n\t");
		// </cffunction>
		return null;
	}

	private Object udf3(PageContext __pc, UDF udf) throws Throwable {
		// <cffunction name="update">
		__pc.write("\n\t\t\n\t\t\n\t\t\n\t\t");
		// 	<cfset app.ddns.id=req.id>
		__pc.set(__pc.touch(__pc.touch(__pc.us(), keys[6]), keys[7]), KeyConstants._ID ,__pc.get(__pc.us().getCollection(keys[9]),KeyConstants._ID));
		// The checkbox sends a field only when ticked, so structKeyExists on req turns an unticked
		// box into false.
		__pc.write("\n\t\t");
		// 	<cfset app.ddns.enabled=structKeyExists(req, "enabled") and req.enabled>
		__pc.set(__pc.touch(__pc.touch(__pc.us(), keys[6]), keys[7]), keys[10] ,(StructKeyExists.call(__pc, Caster.toStruct(__pc.us().get(keys[9])), keys[11]) && Caster.toBooleanValue(__pc.get(__pc.us().getCollection(keys[9]),keys[10]))));
		__pc.write("\n\t\t");
		// 	<cfset app.ddns.proxyserver=req.proxyserver>
		__pc.set(__pc.touch(__pc.touch(__pc.us(), keys[6]), keys[7]), keys[12] ,__pc.get(__pc.us().getCollection(keys[9]),keys[12]));
		__pc.write("\n\t\t");
		// 	<cfset app.ddns.proxyport=req.proxyport>
		__pc.set(__pc.touch(__pc.touch(__pc.us(), keys[6]), keys[7]), keys[13] ,__pc.get(__pc.us().getCollection(keys[9]),keys[13]));
		__pc.write("\n\t\t");
		// 	<cfset app.ddns.proxyuser=req.proxyuser>
		__pc.set(__pc.touch(__pc.touch(__pc.us(), keys[6]), keys[7]), keys[14] ,__pc.get(__pc.us().getCollection(keys[9]),keys[14]));
		__pc.write("\n\t\t");
		// 	<cfset app.ddns.proxypassword=req.proxypassword>
		__pc.set(__pc.touch(__pc.touch(__pc.us(), keys[6]), keys[7]), keys[15] ,__pc.get(__pc.us().getCollection(keys[9]),keys[15]));
		// Settings are saved before the schedule is touched, so a failing save leaves the existing
		// task unchanged.
		__pc.write("\n\n\t\t");
		// 	<cfset save(app.ddns)>
		__pc.getFunction(__pc.us(),keys[16],new Object[]{__pc.get(__pc.us().getCollection(keys[6]),keys[7])});
		__pc.write("\n\t\t\n\t\t\n\t\t");
		// 	<cfif not isnumeric(req.proxyPort)><cfset req.proxyPort=80></cfif>
		if(!IsNumeric.call(__pc, __pc.get(__pc.us().getCollection(keys[9]),keys[13]))) {
				__pc.set(__pc.touch(__pc.us(), keys[9]),keys[13],ConstantsDouble._80);
		}
		__pc.write("\n\t\t");
		// 	<cfif app.ddns.enabled>
		if(Caster.toBooleanValue(__pc.get(__pc.getCollection(__pc.us().getCollection(keys[6]),keys[7]),keys[10]))) {
		__pc.write("\n\t\t\t");
		// 		<cfschedule  action="update" 
		Schedule __cfschedule=(Schedule) __pc.use("railo.runtime.tag.Schedule");
		try{
			// 		startdate="#now()#" 
			__cfschedule.setStartdate(Now.call(__pc));
			// 		starttime="#now()#" 
			__cfschedule.setStarttime(Now.call(__pc));
			// 		hidden="false"
			__cfschedule.setHidden(false);
			// 		action="update"
			__cfschedule.setAction("update");
			// 		task="plugin-dnsexchange" 
			__cfschedule.setTask("plugin-dnsexchange");
			// 		url="http://dnsexchange.ch/int.cfm?id=#req.id#&IP=#cgi.remote_addr#"
			__cfschedule.setUrl("http://dnsexchange.ch/int.cfm?id="+Caster.toString(__pc.get(__pc.us().getCollection(keys[9]),KeyConstants._ID))+"&IP="+Caster.toString(__pc.cgiScope().get(keys[17])));
			// 		interval="3600"
			__cfschedule.setInterval("3600");
			// 		resolveurl="false" 
			__cfschedule.setResolveurl(false);
			// 		proxyserver="#nullIfEmpty(req.proxyserver)#" 
			__cfschedule.setProxyserver(Caster.toString(__pc.getFunction(__pc.us(),keys[0],new Object[]{__pc.get(__pc.us().getCollection(keys[9]),keys[12])})));
			// 		proxyport="#req.proxyport#" 
			__cfschedule.setProxyport(__pc.get(__pc.us().getCollection(keys[9]),keys[13]));
			// 		proxyuser="#nullIfEmpty(req.proxyuser)#" 
			__cfschedule.setProxyuser(Caster.toString(__pc.getFunction(__pc.us(),keys[0],new Object[]{__pc.get(__pc.us().getCollection(keys[9]),keys[14])})));
			// 		proxypassword="#nullIfEmpty(req.proxypassword)#" 
			__cfschedule.setProxypassword(Caster.toString(__pc.getFunction(__pc.us(),keys[0],new Object[]{__pc.get(__pc.us().getCollection(keys[9]),keys[15])})));
			
			// A SKIP_PAGE result from doEndTag aborts the rest of the page; the tag is returned to
			// the pool in finally either way.
			__cfschedule.doStartTag();
			if(__cfschedule.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
		} 
		finally {
			__pc.reuse(__cfschedule);
		}
		__pc.write("\n\t\t");
		}
		// 	<cfelse>
		else{__pc.write("\n\t\t\t");
		// 		<cfschedule  action="delete"
		Schedule __cfschedule=(Schedule) __pc.use("railo.runtime.tag.Schedule");
		// When the feature is disabled, the task with the same name is deleted, which stops the
		// hourly calls.
		try{
			// 		action="delete"
			__cfschedule.setAction("delete");
			// 		task="plugin-dnsexchange" >
			__cfschedule.setTask("plugin-dnsexchange");
			
			__cfschedule.doStartTag();
			if(__cfschedule.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
		} 
		finally {
			__pc.reuse(__cfschedule);
		}
		__pc.write("\n\t\t");
		}
		// The returned string names the overview action behind a "redirect:" prefix.
		__pc.write("\n\t\t");
		// 	<cfreturn "redirect:overview">
		return "redirect:overview";
		// </cffunction>
		
	}

}
