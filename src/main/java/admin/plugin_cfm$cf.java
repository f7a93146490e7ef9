/*
 * Runs one admin plugin request, where url.plugin picks the plugin and url.pluginAction picks the
 * handler. It keeps one entry per plugin in application.plugin, holding a shared application
 * struct and a component instance that is created once and reused unless session.alwaysNew is set.
 * URL and form values are merged into req, and the component's _action may return a new action
 * name or a "redirect:" target. That action name then picks a .cfm display file under the plugin's
 * directory, which is passed to the component's _display. If neither an action nor a display
 * exists, printError reports it.
 */
package admin;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.servlet.jsp.tagext.Tag;

import railo.runtime.PageContext;
import railo.runtime.PagePlus;
import railo.runtime.PageSource;
import railo.runtime.exp.Abort;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.file.FileExists;
import railo.runtime.functions.other.CreateObject;
import railo.runtime.functions.string.FindNoCase;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.Mid;
import railo.runtime.functions.string.Trim;
import railo.runtime.functions.struct.Duplicate;
import railo.runtime.functions.struct.StructDelete;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.functions.struct.Struct_;
import railo.runtime.functions.system.ExpandPath;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Location;
import railo.runtime.type.Collection;
import railo.runtime.type.FunctionValueImpl;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.type.util.KeyConstants;

public final class plugin_cfm$cf extends PagePlus {
    

    /**
     * Keys are looked up by position, such as keys[2] for PLUGIN and keys[16] for RTNACTION, so
     * inserting or reordering entries breaks every keys[n] below.
     */
    private static Collection.Key[] keys=new Collection.Key[]{
		KeyImpl.intern("plugin"),KeyImpl.intern("SELF"),KeyImpl.intern("PLUGIN"),
		KeyImpl.intern("APPLICATION"),KeyImpl.intern("ALWAYSNEW"),KeyImpl.intern("COMPONENT"),
		KeyImpl.intern("PLUGINLANGUAGE"),KeyImpl.intern("RAILO_ADMIN_LANG"),KeyImpl.intern("LANGUAGE"),
		KeyImpl.intern("DISABLEFRAME"),KeyImpl.intern("REQ"),KeyImpl.intern("_FORM"),KeyImpl.intern("APP"),
		KeyImpl.intern("LANG"),KeyImpl.intern("HASACTION"),KeyImpl.intern("PLUGINACTION"),
		KeyImpl.intern("RTNACTION"),KeyImpl.intern("_action"),KeyImpl.intern("rtnAction"),
		KeyImpl.intern("DSPFILE"),KeyImpl.intern("HASDISPLAY"),KeyImpl.intern("_display"),
		KeyImpl.intern("PRINTERROR")};

	public plugin_cfm$cf( PageSource ps) {
		super.setPageSource(ps);
		this.udfs = new UDFProperties[0];
	}  
	
	public final int getVersion() {return 3030403;}
	public final long getSourceLastModified() {return 1334262543000L;}
	public final long getCompileTime() {return 1339686074847L;}

	public final void call (PageContext pc )throws Throwable{
		
		pc.write("\n");
		// cfparam application.plugin default struct()
		pc.param("any","application.plugin",Struct_.call(pc,new Object[0]));
		pc.write("\n");
		// cfparam application.pluginLanguage.de default struct()
		pc.param("any","application.pluginLanguage.de",Struct_.call(pc,new Object[0]));
		pc.write("\n");
		// cfparam application.pluginLanguage.en default struct()
		pc.param("any","application.pluginLanguage.en",Struct_.call(pc,new Object[0]));
		pc.write("\n");
		// cfparam url.pluginAction default 'overview'
		pc.param("any","url.pluginAction","overview");
		pc.write("\n");
		// cfif(!structKeyExists(url,"plugin"))
		if((!StructKeyExists.call(pc,Caster.toStruct(pc.urlScope()),keys[0]))) {
			pc.write("\n\t");
			// cflocation(request.self)
			{
				Location location=(Location) pc.use("railo.runtime.tag.Location");
				try {
				location.setUrl(Caster.toString(pc.requestScope().get(keys[1])));
				location.setAddtoken(false);
				location.doStartTag();
				// A SKIP_PAGE result ends the page through Abort, so the code after this block
				// does not run on the redirect path.
				if(location.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					pc.reuse(location);
				}
			}
			pc.write("\n");
		}
		pc.write("\n\n\n");
		// cfif(!structKeyExists(application.plugin,url.plugin))
		if((!StructKeyExists.call(pc,Caster.toStruct(pc.applicationScope().get(keys[2])),Caster.toString(pc.urlScope().get(keys[2]))))) {
			pc.write("\n\t");
			// cfset(application.plugin[url.plugin].application = struct())
			pc.set(pc.touch(pc.touch(pc.applicationScope(),keys[2]),Caster.toString(pc.urlScope().get(keys[2]))),keys[3],Struct_.call(pc,new Object[0]));
			pc.write("\n");
		}
		pc.write("\n");
		// cfif(!structKeyExists(application.plugin[url.plugin],"component") OR session.alwaysNew)
		if(((!StructKeyExists.call(pc,Caster.toStruct(pc.get(pc.applicationScope().get(keys[2]),Caster.toString(pc.urlScope().get(keys[2])))),KeyConstants._component))||Caster.toBooleanValue(pc.sessionScope().get(keys[4])))) {
			pc.write("\n\t");
			// cfset(application.plugin[url.plugin].component=createobject('component', 'railo_plugin_directory.' & url.plugin & '.Action'))
			pc.set(pc.touch(pc.touch(pc.applicationScope(),keys[2]),Caster.toString(pc.urlScope().get(keys[2]))),keys[5],CreateObject.call(pc,"component","railo_plugin_directory."+Caster.toString(pc.urlScope().get(keys[2]))+".Action"));
			pc.write("\n\t");
			// cfset(application.plugin[url.plugin].component.init(application.pluginLanguage[session.railo_admin_lang][url.plugin], application.plugin[url.plugin].application))
			pc.getFunction(pc.getCollection(pc.getCollection(pc.applicationScope().get(keys[2]),Caster.toString(pc.urlScope().get(keys[2]))),keys[5]),KeyConstants._init,new Object[]{pc.get(pc.getCollection(pc.applicationScope().get(keys[6]),Caster.toString(pc.sessionScope().get(keys[7]))),Caster.toString(pc.urlScope().get(keys[2]))),pc.get(pc.getCollection(pc.applicationScope().get(keys[2]),Caster.toString(pc.urlScope().get(keys[2]))),keys[3])});
			pc.write("\n");
		}
		pc.write("\n");
		// cfset(plugin = application.plugin[url.plugin])
		pc.us().set(keys[2],pc.get(pc.applicationScope().get(keys[2]),Caster.toString(pc.urlScope().get(keys[2]))));
		pc.write("\n\n");
		// cfset(plugin.language = application.pluginLanguage[session.railo_admin_lang][url.plugin])
		pc.set(pc.touch(pc.us(),keys[2]),keys[8],pc.get(pc.getCollection(pc.applicationScope().get(keys[6]),Caster.toString(pc.sessionScope().get(keys[7]))),Caster.toString(pc.urlScope().get(keys[2]))));
		pc.write("\n\n");
		// cfoutput
		pc.outputStart();
		try {
			// cfif(!request.disableFrame AND structKeyExists(plugin.language,"text") AND len(trim(plugin.language.text)))
			if(((!Caster.toBooleanValue(pc.requestScope().get(keys[9])))&&StructKeyExists.call(pc,Caster.toStruct(pc.get(pc.us().getCollection(keys[2]),keys[8])),KeyConstants._text)&&Caster.toBooleanValue(Len.call(pc,Trim.call(pc,Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keys[2]),keys[8]),KeyConstants._TEXT))))))) {
				pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keys[2]),keys[8]),KeyConstants._TEXT)));
				pc.write("<br /><br />");
			}
		}
		finally {
			pc.outputEnd();
		}
		pc.write("\n\n\n");
		// cfset(req = duplicate(url))
		pc.us().set(keys[10],Duplicate.call(pc,pc.urlScope()));
		pc.write("\n");
		// cfset(_form = duplicate(form))
		pc.us().set(keys[11],Duplicate.call(pc,pc.formScope()));
		pc.write("\n");
		// cfif(structKeyExists(_form,"fieldnames"))
		if(StructKeyExists.call(pc,Caster.toStruct(pc.us().get(keys[11])),KeyConstants._fieldnames)) {
			pc.write("\n\t");
			// cfset(structDelete(_form,"fieldnames"))
			StructDelete.call(pc,Caster.toStruct(pc.us().get(keys[11])),"fieldnames");
			pc.write("\n");
		}
		pc.write("\n");
		// cfloop(collection:_form,item:"key")
		{
			// Each form field is written into req under the same name after the URL values, so a
			// form value replaces a URL value with the same key.
			Iterator iterator=Caster.toIterator(pc.us().get(keys[11]));
			VariableReference keyReference=VariableInterpreter.getVariableReference(pc,"key");
			while(iterator.hasNext()) {
				keyReference.set(pc,iterator.next());
				pc.write("\n\t");
				// cfset(req[key]=_form[key])
				pc.set(pc.touch(pc.us(),keys[10]),Caster.toString(pc.us().get(KeyConstants._KEY)),pc.get(pc.us().getCollection(keys[11]),Caster.toString(pc.us().get(KeyConstants._KEY))));
				pc.write("\n");
			}
		}
		pc.write("\n");
		// cfset(app = plugin.application)
		pc.us().set(keys[12],pc.get(pc.us().getCollection(keys[2]),keys[3]));
		pc.write("\n");
		// cfset(lang = plugin.language)
		pc.us().set(keys[13],pc.get(pc.us().getCollection(keys[2]),keys[8]));
		pc.write("\n\n\n\n\n");
		// cfset(hasAction = structKeyExists(plugin.component,url.pluginAction))
		pc.us().set(keys[14],StructKeyExists.call(pc,Caster.toStruct(pc.get(pc.us().getCollection(keys[2]),keys[5])),Caster.toString(pc.urlScope().get(keys[15]))));
		pc.write("\n\n");
		// cfif(hasAction)
		if(Caster.toBooleanValue(pc.us().get(keys[14]))) {
			pc.write("\n\t");
			// cfset(rtnAction = plugin.component._action(url.pluginAction, lang, app, req))
			pc.us().set(keys[16],pc.getFunction(pc.getCollection(pc.us().getCollection(keys[2]),keys[5]),keys[17],new Object[]{pc.urlScope().get(keys[15]),pc.us().get(keys[13]),pc.us().get(keys[12]),pc.us().get(keys[10])}));
			pc.write("\n    \n\t\n");
		}
		pc.write("\n");
		// cfif(!isDefined("rtnAction"))
		if((!IsDefined.call(pc,0.0,keys[18]))) {
			pc.write("\n\t");
			// cfset(rtnAction = url.pluginAction)
			pc.us().set(keys[16],pc.urlScope().get(keys[15]));
			pc.write("\n");
		}
		pc.write("\n\n\n");
		// cfif(findNoCase('redirect:', rtnAction) EQ 1)
		if((Operator.compare(FindNoCase.call(pc,"redirect:",Caster.toString(pc.us().get(keys[16]))),1.0)==0)) {
			pc.write("\n\t");
			// cflocation(plugin.component.action(mid(rtnAction,10,len(rtnAction))))
			{
				Location location=(Location) pc.use("railo.runtime.tag.Location");
				try {
				// "redirect:" has 9 characters, so Mid from position 10 keeps the rest:
				// "redirect:list" yields "list", which the component's action method turns into
				// the redirect URL.
				location.setUrl(Caster.toString(pc.getFunction(pc.getCollection(pc.us().getCollection(keys[2]),keys[5]),KeyConstants._action,new Object[]{Mid.call(pc,Caster.toString(pc.us().get(keys[16])),10.0,Len.call(pc,Caster.toString(pc.us().get(keys[16]))))})));
				location.setAddtoken(false);
				location.doStartTag();
				if(location.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					pc.reuse(location);
				}
			}
			pc.write("\n");
		}
		pc.write("\n\n\n");
		// cfset(dspFile = '/railo_plugin_directory/' & url.plugin & '/' & rtnAction & '.cfm')
		pc.us().set(keys[19],"/railo_plugin_directory/"+Caster.toString(pc.urlScope().get(keys[2]))+"/"+Caster.toString(pc.us().get(keys[16]))+".cfm");
		pc.write("\n\n");
		// cfset(hasDisplay = fileExists(expandPath(dspFile)))
		{
			String pluginRoot=ExpandPath.call(pc,"/railo_plugin_directory/");
			String pluginDir=ExpandPath.call(pc,"/railo_plugin_directory/"+Caster.toString(pc.urlScope().get(keys[2]))+"/");
			String displayPath=ExpandPath.call(pc,Caster.toString(pc.us().get(keys[19])));
			// hasDisplay needs the plugin directory to lie within the plugin root, the display
			// file to lie within the plugin directory, and the file to exist; && stops at the
			// first false.
			pc.us().set(keys[20],isWithin(pluginRoot,pluginDir) && isWithin(pluginDir,displayPath) && FileExists.call(pc,displayPath));
		}
		pc.write("\n");
		// cfif(rtnAction NEQ '_none' AND hasDisplay)
		if(((Operator.compare(pc.us().get(keys[16]),"_none")!=0)&&Caster.toBooleanValue(pc.us().get(keys[20])))) {
			pc.write("\n\t\n\t");
			// cfset(rtnAction = plugin.component._display(dspFile, lang, app, req))
			pc.us().set(keys[16],pc.getFunction(pc.getCollection(pc.us().getCollection(keys[2]),keys[5]),keys[21],new Object[]{pc.us().get(keys[19]),pc.us().get(keys[13]),pc.us().get(keys[12]),pc.us().get(keys[10])}));
			pc.write("\n\t\n");
		}
		pc.write("\n\n");
		// cfif(!hasAction AND !hasDisplay)
		if(((!Caster.toBooleanValue(pc.us().get(keys[14])))&&(!Caster.toBooleanValue(pc.us().get(keys[20]))))) {
			pc.write("\n");
			// cfset(printError({message:'there is no action [' & url.pluginAction & '] or diplay handler [' & expandPath(dspFile) & '] defined for ' & url.plugin, detail:''}))
			pc.getFunction(pc.us(),keys[22],new Object[]{Struct_.call(pc,new Object[]{FunctionValueImpl.newInstance(KeyConstants._MESSAGE,"there is no action ["+Caster.toString(pc.urlScope().get(keys[15]))+"] or diplay handler ["+ExpandPath.call(pc,Caster.toString(pc.us().get(keys[19])))+"] defined for "+Caster.toString(pc.urlScope().get(keys[2]))),FunctionValueImpl.newInstance(KeyConstants._DETAIL,"")})});
			pc.write("\n");
		}
		pc.write("\n");
	
	}

	/**
	 * Both paths are made canonical, which resolves ".." segments, and then the file's path is
	 * compared against the directory's path as a prefix.
	 */
	private static boolean isWithin(String dir, String file) throws IOException {
		String base=new File(dir).getCanonicalPath();
		// The trailing separator keeps sibling names from matching: with dir "/a/b", the file
		// "/a/bc/x" does not start with "/a/b/".
		if(!base.endsWith(File.separator)) base+=File.separator;
		return new File(file).getCanonicalPath().startsWith(base);
	}
}
