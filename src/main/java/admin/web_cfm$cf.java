/*
 * Prepares every admin request and then renders it. It registers printError, fills defaults in the
 * request and session scopes, and sets the stText texts. A posted login is handled by connecting
 * through the Admin tag and keeping the password in the session under "password" plus the admin
 * type. Each plugin's texts are loaded from its language.json into the application scope once per
 * language, and the plugin names are collected. Without a stored password it shows the login form
 * and aborts the request. Otherwise it includes the page named by url.action or writes a menu.
 */
package admin;

import java.util.Iterator;

import javax.servlet.jsp.tagext.Tag;

import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.PagePlus;
import railo.runtime.PageSource;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.arrays.ArrayAppend;
import railo.runtime.functions.arrays.Array_;
import railo.runtime.functions.conversion.DeserializeJSON;
import railo.runtime.functions.file.DirectoryList;
import railo.runtime.functions.file.FileExists;
import railo.runtime.functions.file.FileRead;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.Trim;
import railo.runtime.functions.struct.StructDelete;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.functions.struct.Struct_;
import railo.runtime.functions.system.ExpandPath;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.tag.Admin;
import railo.runtime.tag.Location;
import railo.runtime.type.Collection;
import railo.runtime.type.FunctionArgument;
import railo.runtime.type.FunctionArgumentLight;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.UDF;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.type.util.KeyConstants;

/**
 * The admin frame: the request settings the admin pages read, the texts (stText), printError, the login, the
 * plugin texts, then the page that url.action names or the menu.
 */
public final class web_cfm$cf extends PagePlus {

	/**
	 * Entries are looked up by position, so they can only be appended.
	 */
	private static Collection.Key[] keys=new Collection.Key[]{
		KeyImpl.intern("ADMINTYPE"),KeyImpl.intern("SELF"),KeyImpl.intern("SCRIPT_NAME"),
		KeyImpl.intern("PRINTERROR"),KeyImpl.intern("STTEXT"),KeyImpl.intern("BUTTONS"),KeyImpl.intern("RESET"),
		KeyImpl.intern("REMOTE"),KeyImpl.intern("SECURITYKEYTITLEDESC"),KeyImpl.intern("ERROR"),
		KeyImpl.intern("login_password"),KeyImpl.intern("LOGIN_PASSWORD"),KeyImpl.intern("QUERY_STRING"),
		KeyImpl.intern("PLUGINLANGUAGE"),KeyImpl.intern("RAILO_ADMIN_LANG"),KeyImpl.intern("PLUGINS"),
		KeyImpl.intern("LANGUAGEFILE"),KeyImpl.intern("PLUGINNAME"),KeyImpl.intern("DISABLEFRAME"),
		KeyImpl.intern("LOGIN"),KeyImpl.intern("TITLE"),KeyImpl.intern("PASSWORD"),KeyImpl.intern("SECURITYKEY"),
		KeyImpl.intern("CLIENTS"),KeyImpl.intern("NOCLIENTS"),KeyImpl.intern("CREATE"),KeyImpl.intern("URL"),
		KeyImpl.intern("ADMINPASSWORD"),KeyImpl.intern("action")};

	/**
	 * The one udfs entry is printError, with a single struct argument named error. Its index 0 is
	 * the index udfCall receives.
	 */
	public web_cfm$cf( PageSource ps) {
		super.setPageSource(ps);
		this.udfs = new UDFProperties[]{
			new UDFProperties(ps, new FunctionArgument[] {new FunctionArgumentLight(keys[9], "struct", (short) 8)},0,"printError",(short)0,null,true,false,1,"","","writes the message and the detail of an error",null,null,null)
		};
	}  
	
	public final int getVersion() {return 3030403;}
	public final long getSourceLastModified() {return 1339661772000L;}
	public final long getCompileTime() {return 1339686075012L;}

	public final void call (PageContext pc )throws Throwable{
		
		// <cffunction name="printError">
		pc.registerUDF(keys[3], udfs[0]);
		// cfparam request.adminType default 'web'
		pc.param("any","request.adminType","web");
		pc.write("\n");
		// cfset(request.self = cgi.script_name)
		pc.set(pc.requestScope(),keys[1],pc.cgiScope().get(keys[2]));
		pc.write("\n");
		// cfparam request.disableFrame type boolean default false
		pc.param("boolean","request.disableFrame",Boolean.FALSE);
		pc.write("\n");
		// cfparam session.railo_admin_lang default 'en'
		pc.param("any","session.railo_admin_lang","en");
		pc.write("\n");
		// cfparam session.alwaysNew type boolean default false
		pc.param("boolean","session.alwaysNew",Boolean.FALSE);
		// Each text below is set through touch, which creates stText and its Buttons, login or
		// remote level on first use. The login form, the menu and the remote client pages read
		// these keys back.
		pc.write("\n\n");
		// cfset(stText.Buttons.reset = "Reset")
		pc.set(pc.touch(pc.touch(pc.us(),keys[4]),keys[5]),keys[6],"Reset");
		// cfset(stText.Buttons.create = "Create")
		pc.set(pc.touch(pc.touch(pc.us(),keys[4]),keys[5]),keys[25],"Create");
		// cfset(stText.Buttons.login = "Login")
		pc.set(pc.touch(pc.touch(pc.us(),keys[4]),keys[5]),keys[19],"Login");
		// cfset(stText.login.title = "Login")
		pc.set(pc.touch(pc.touch(pc.us(),keys[4]),keys[19]),keys[20],"Login");
		// cfset(stText.login.password = "Password")
		pc.set(pc.touch(pc.touch(pc.us(),keys[4]),keys[19]),keys[21],"Password");
		// cfset(stText.remote.securityKey = "Security key")
		pc.set(pc.touch(pc.touch(pc.us(),keys[4]),keys[7]),keys[22],"Security key");
		// cfset(stText.remote.securityKeyTitleDesc = "...")
		pc.set(pc.touch(pc.touch(pc.us(),keys[4]),keys[7]),keys[8],"<h2>Security key</h2>A remote client needs this key to connect to this administrator. Reset it to lock out every client that has the old one.");
		// cfset(stText.remote.clients = "Remote clients")
		pc.set(pc.touch(pc.touch(pc.us(),keys[4]),keys[7]),keys[23],"Remote clients");
		// cfset(stText.remote.noClients = "There are no remote clients.")
		pc.set(pc.touch(pc.touch(pc.us(),keys[4]),keys[7]),keys[24],"There are no remote clients.");
		// cfset(stText.remote.create = "Create a remote client")
		pc.set(pc.touch(pc.touch(pc.us(),keys[4]),keys[7]),keys[25],"Create a remote client");
		// cfset(stText.remote.label = "Label")
		pc.set(pc.touch(pc.touch(pc.us(),keys[4]),keys[7]),KeyConstants._LABEL,"Label");
		// cfset(stText.remote.url = "URL")
		pc.set(pc.touch(pc.touch(pc.us(),keys[4]),keys[7]),keys[26],"URL");
		// cfset(stText.remote.adminPassword = "Admin password")
		pc.set(pc.touch(pc.touch(pc.us(),keys[4]),keys[7]),keys[27],"Admin password");
		pc.write("\n\n");
		// cfset(error.message = "")
		pc.set(pc.touch(pc.us(),keys[9]),KeyConstants._MESSAGE,"");
		pc.write("\n");
		// cfset(error.detail = "")
		pc.set(pc.touch(pc.us(),keys[9]),KeyConstants._DETAIL,"");
		pc.write("\n");
		// cfif(structKeyExists(form,"login_password"))
		if(StructKeyExists.call(pc,Caster.toStruct(pc.formScope()),keys[10])) {
			// cftry
			try {
				try {
					pc.write("\n\t\t");
					// <cfadmin action="connect" type="#request.adminType#" password="#form.login_password#">
					{
						Admin admin=(Admin) pc.use("railo.runtime.tag.Admin");
						try {
						// When connect throws, the lines below are skipped, so the session never
						// receives a password whose connect failed.
						admin.setDynamicAttribute(null,"action","connect");
						admin.setDynamicAttribute(null,"type",pc.requestScope().get(keys[0]));
						admin.setDynamicAttribute(null,"password",pc.formScope().get(keys[11]));
						admin.doStartTag();
						if(admin.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
						}
						finally {
							pc.reuse(admin);
						}
					}
					pc.write("\n\t\t");
					// cfset(session["password" & request.adminType] = form.login_password)
					pc.set(pc.sessionScope(),"password"+Caster.toString(pc.requestScope().get(keys[0])),pc.formScope().get(keys[11]));
					pc.write("\n\t\t");
					// cflocation(request.self & '?' & cgi.query_string)
					{
						Location location=(Location) pc.use("railo.runtime.tag.Location");
						try {
						// The redirect goes back to the same script and query string, so the page
						// that was asked for loads again with the session now holding the
						// password.
						location.setUrl(Caster.toString(pc.requestScope().get(keys[1]))+"?"+Caster.toString(pc.cgiScope().get(keys[12])));
						location.setAddtoken(false);
						location.doStartTag();
						if(location.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
						}
						finally {
							pc.reuse(location);
						}
					}
				}
				// cfcatch
				catch(Throwable t){
					// The Abort thrown by cflocation is rethrown so that the redirect is not
					// handled as a failed login.
					if(Abort.isAbort(t)) {
						throw t;
					}
					PageException previousCatch = ((PageContextImpl) pc).getCatch();
					PageException pageException = Caster.toPageException(t);
					((PageContextImpl) pc).setCatch(pageException, true, true);
					// The handler copies the cfcatch message and detail into error and deletes the
					// session password, so the login form below appears with the reason.
					pc.write("\n\t\t");
					// cfset(error.message = cfcatch.message)
					pc.set(pc.touch(pc.us(),keys[9]),KeyConstants._MESSAGE,pc.get(pc.us().getCollection(KeyConstants._CFCATCH),KeyConstants._MESSAGE));
					// cfset(error.detail = cfcatch.detail)
					pc.set(pc.touch(pc.us(),keys[9]),KeyConstants._DETAIL,pc.get(pc.us().getCollection(KeyConstants._CFCATCH),KeyConstants._DETAIL));
					// cfset(structDelete(session, "password" & request.adminType))
					StructDelete.call(pc,Caster.toStruct(pc.sessionScope()),"password"+Caster.toString(pc.requestScope().get(keys[0])));
					pc.write("\n\t");
					((PageContextImpl) pc).setCatch(previousCatch);
				}
			}
			catch(Throwable t){
				throw t;
			}
		}
		pc.write("\n\n");
		// cfparam application.pluginLanguage[session.railo_admin_lang] default struct()
		pc.param("any","application.pluginLanguage."+Caster.toString(pc.sessionScope().get(keys[14])),Struct_.call(pc,new Object[0]));
		pc.write("\n");
		// cfset(plugins = [])
		pc.us().set(keys[15],Array_.call(pc,new Object[0]));
		pc.write("\n");
		// cfloop(array:directoryList(expandPath('/railo_plugin_directory/'), false, 'name'),index:"pluginName")
		{
			// directoryList with false and 'name' returns only the names of the entries directly
			// under the plugin directory.
			Iterator iterator=Caster.toIterator(DirectoryList.call(pc,ExpandPath.call(pc,"/railo_plugin_directory/"),false,"name"));
			VariableReference pluginNameReference=VariableInterpreter.getVariableReference(pc,"pluginName");
			while(iterator.hasNext()) {
				// pluginName is written through a variable reference, so the pluginName reads
				// below see the current entry.
				pluginNameReference.set(pc,iterator.next());
				pc.write("\n\t");
				// cfset(languageFile = expandPath('/railo_plugin_directory/' & pluginName & '/language.json'))
				pc.us().set(keys[16],ExpandPath.call(pc,"/railo_plugin_directory/"+Caster.toString(pc.us().get(keys[17]))+"/language.json"));
				pc.write("\n\t");
				// cfif(fileExists(languageFile))
				if(FileExists.call(pc,Caster.toString(pc.us().get(keys[16])))) {
					pc.write("\n\t\t");
					// cfset(arrayAppend(plugins, pluginName))
					ArrayAppend.call(pc,Caster.toArray(pc.us().get(keys[15])),pc.us().get(keys[17]));
					pc.write("\n\t\t");
					// cfif(!structKeyExists(application.pluginLanguage[session.railo_admin_lang], pluginName))
					if(!StructKeyExists.call(pc,Caster.toStruct(pc.get(pc.applicationScope().get(keys[13]),Caster.toString(pc.sessionScope().get(keys[14])))),Caster.toString(pc.us().get(keys[17])))) {
						// Of the parsed JSON, only the member named after the session language is
						// kept, for example the en member when railo_admin_lang is en.
						pc.write("\n\t\t\t");
						// cfset(application.pluginLanguage[session.railo_admin_lang][pluginName] = deserializeJSON(fileRead(languageFile))[session.railo_admin_lang])
						pc.set(pc.touch(pc.touch(pc.applicationScope(),keys[13]),Caster.toString(pc.sessionScope().get(keys[14]))),Caster.toString(pc.us().get(keys[17])),pc.get(DeserializeJSON.call(pc,FileRead.call(pc,Caster.toString(pc.us().get(keys[16])))),Caster.toString(pc.sessionScope().get(keys[14]))));
						pc.write("\n\t\t");
					}
					pc.write("\n\t");
				}
				pc.write("\n");
			}
		}
		pc.write("\n\n");
		// cfoutput
		pc.outputStart();
		try {
			// cfif(!request.disableFrame)
			if(!Caster.toBooleanValue(pc.requestScope().get(keys[18]))) {
				pc.write("<html>\n<head><title>Administrator</title></head>\n<body>\n<h1><a href=\"");
				pc.write(Caster.toString(pc.requestScope().get(keys[1])));
				pc.write("\">Administrator (");
				pc.write(Caster.toString(pc.requestScope().get(keys[0])));
				pc.write(")</a></h1>\n");
			}
			// cfif(!structKeyExists(session, "password" & request.adminType))
			if(!StructKeyExists.call(pc,Caster.toStruct(pc.sessionScope()),"password"+Caster.toString(pc.requestScope().get(keys[0])))) {
				pc.write("\n\t");
				// cfset(printError(error))
				pc.getFunction(pc.us(),keys[3],new Object[]{pc.us().get(keys[9])});
				pc.write("\n\t<h2>");
				pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keys[4]),keys[19]),keys[20])));
				pc.write("</h2>\n\t<form action=\"");
				pc.write(Caster.toString(pc.requestScope().get(keys[1])));
				pc.write("?");
				pc.write(Caster.toString(pc.cgiScope().get(keys[12])));
				pc.write("\" method=\"post\">\n\t\t");
				pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keys[4]),keys[19]),keys[21])));
				pc.write(" <input type=\"password\" name=\"login_password\">\n\t\t<input type=\"submit\" class=\"submit\" value=\"");
				pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keys[4]),keys[5]),keys[19])));
				pc.write("\">\n\t</form>\n");
				// cfif(!request.disableFrame)
				if(!Caster.toBooleanValue(pc.requestScope().get(keys[18]))) {
					pc.write("</body>\n</html>\n");
				}
				// cfabort
				throw Abort.newInstance(Abort.SCOPE_REQUEST);
			}
			pc.write("\n");
			// cfif(structKeyExists(url, "action"))
			if(StructKeyExists.call(pc,Caster.toStruct(pc.urlScope()),keys[28])) {
				pc.write("\n\t");
				// cfinclude(url.action & ".cfm")
				pc.doInclude(Caster.toString(pc.urlScope().get(KeyConstants._ACTION))+".cfm");
				pc.write("\n");
			}
			// cfelse
			else {
				// The menu lists each plugin found above, then the security key page and the
				// remote clients page.
				pc.write("\n<ul>\n");
				// cfloop(array:plugins,index:"pluginName")
				{
					Iterator iterator=Caster.toIterator(pc.us().get(keys[15]));
					VariableReference pluginNameReference=VariableInterpreter.getVariableReference(pc,"pluginName");
					while(iterator.hasNext()) {
						pluginNameReference.set(pc,iterator.next());
						pc.write("\t<li><a href=\"");
						pc.write(Caster.toString(pc.requestScope().get(keys[1])));
						pc.write("?action=plugin&plugin=");
						pc.write(Caster.toString(pc.us().get(keys[17])));
						pc.write("\">");
						pc.write(Caster.toString(pc.us().get(keys[17])));
						pc.write("</a></li>\n");
					}
				}
				pc.write("\t<li><a href=\"");
				pc.write(Caster.toString(pc.requestScope().get(keys[1])));
				pc.write("?action=remote.securityKey\">");
				pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keys[4]),keys[7]),keys[22])));
				pc.write("</a></li>\n\t<li><a href=\"");
				pc.write(Caster.toString(pc.requestScope().get(keys[1])));
				pc.write("?action=remote.clients\">");
				pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keys[4]),keys[7]),keys[23])));
				pc.write("</a></li>\n</ul>\n");
			}
			// cfif(!request.disableFrame)
			if(!Caster.toBooleanValue(pc.requestScope().get(keys[18]))) {
				pc.write("</body>\n</html>\n");
			}
		}
		finally {
			pc.outputEnd();
		}
	
	}

	/**
	 * printError(error): writes error.message and error.detail where the message is not empty.
	 */
	public Object udfCall(PageContext pc, UDF udf, int index) throws Throwable {
		// <cfif len(trim(arguments.error.message))>
		if(Caster.toBooleanValue(Len.call(pc,Trim.call(pc,Caster.toString(pc.get(pc.argumentsScope().get(keys[9]),KeyConstants._MESSAGE)))))) {
			// Reached when the trimmed message has at least one character. A message made only of
			// spaces counts as empty and writes nothing.
			pc.write("\n\t\t<div class=\"error\" style=\"color:#cc0000\">");
			pc.write(Caster.toString(pc.get(pc.argumentsScope().get(keys[9]),KeyConstants._MESSAGE)));
			pc.write("<br />");
			pc.write(Caster.toString(pc.get(pc.argumentsScope().get(keys[9]),KeyConstants._DETAIL)));
			pc.write("</div>\n\t");
		}
		// printError only writes output, and its result is null.
		return null;
	}
}
