/*
 * Renders a form for a remote client's label, URL, security key and admin password, but only when
 * the access variable is 1. When that form is posted, it stores the client through the Admin tag's
 * updateRemoteClient action. A failure is caught into error.message and error.detail. A POST with
 * an empty message redirects to the remote clients list; otherwise printError shows the error and
 * the form is rendered again. The page reads stText, printError, request.self and
 * request.adminType from the page that includes it, and reads the admin password from the session
 * key "password" plus the admin type.
 */
package admin;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.commons.color.ConstantsDouble;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.PagePlus;
import railo.runtime.PageSource;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Admin;
import railo.runtime.tag.Form;
import railo.runtime.tag.Location;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.util.KeyConstants;

/**
 * remote.clients.create.cfm, included by remote.clients.cfm: a form for a remote client; a post stores it with
 * cfadmin updateRemoteClient and returns to the list, or shows the error and the form again. Refused where
 * access is not 1.
 */
public final class remote_clients_create_cfm$cf extends PagePlus {

	/**
	 * Keys are read by position. Both spellings of mainAction are present: keys[0] is used for the
	 * existence check and keys[2] for reading the value.
	 */
	private static Collection.Key[] keys=new Collection.Key[]{
		KeyImpl.intern("mainAction"),KeyImpl.intern("ERROR"),KeyImpl.intern("MAINACTION"),
		KeyImpl.intern("STTEXT"),KeyImpl.intern("BUTTONS"),KeyImpl.intern("CREATE"),KeyImpl.intern("ADMINTYPE"),
		KeyImpl.intern("URL"),KeyImpl.intern("SECURITYKEY"),KeyImpl.intern("ADMINPASSWORD"),
		KeyImpl.intern("REQUEST_METHOD"),KeyImpl.intern("SELF"),KeyImpl.intern("PRINTERROR"),KeyImpl.intern("REMOTE")};

	public remote_clients_create_cfm$cf( PageSource ps) {
		super.setPageSource(ps);
		this.udfs = new UDFProperties[0];
	}  
	
	public final int getVersion() {return 3030403;}
	public final long getSourceLastModified() {return 1339661772000L;}
	public final long getCompileTime() {return 1339686075021L;}

	public final void call (PageContext pc )throws Throwable{
		
		// cfif(access NEQ 1)
		if((Operator.compare(pc.us().get(KeyConstants._ACCESS),ConstantsDouble._1)!=0)) {
			pc.write("\n\t<p>No access.</p>\n");
		}
		// cfelse
		else {
			pc.write("\n");
			// cfif(structKeyExists(form,"mainAction"))
			if(StructKeyExists.call(pc,Caster.toStruct(pc.formScope()),keys[0])) {
				pc.write("\n\t");
				// cfset(error.message = "")
				pc.set(pc.touch(pc.us(),keys[1]),KeyConstants._MESSAGE,"");
				pc.write("\n    ");
				// cfset(error.detail = "")
				pc.set(pc.touch(pc.us(),keys[1]),KeyConstants._DETAIL,"");
				pc.write("\n    \n    ");
				// cftry
				try {
					pc.write("\n        ");
					// cfif(form.mainAction EQ stText.Buttons.create)
					if((Operator.compare(pc.formScope().get(keys[2]),pc.get(pc.getCollection(pc.us().getCollection(keys[3]),keys[4]),keys[5]))==0)) {
						pc.write("\n        \t");
						// <cfadmin action="updateRemoteClient" type="#request.adminType#" password="#session['password' & request.adminType]#" label="#form.label#" url="#form.url#" securityKey="#form.securityKey#" adminPassword="#form.adminPassword#">
						{
							// The tag instance is taken from the page context and handed back in
							// finally, whether the save succeeds or throws.
							Admin admin=(Admin) pc.use("railo.runtime.tag.Admin");
							try {
							admin.setDynamicAttribute(null,"action","updateRemoteClient");
							admin.setDynamicAttribute(null,"type",pc.requestScope().get(keys[6]));
							// The password comes from the session key built from the admin type,
							// for example "passwordweb" when request.adminType is web.
							admin.setDynamicAttribute(null,"password",pc.sessionScope().get("password"+Caster.toString(pc.requestScope().get(keys[6]))));
							admin.setDynamicAttribute(null,"label",pc.formScope().get(KeyConstants._LABEL));
							admin.setDynamicAttribute(null,"url",pc.formScope().get(keys[7]));
							admin.setDynamicAttribute(null,"securitykey",pc.formScope().get(keys[8]));
							admin.setDynamicAttribute(null,"adminpassword",pc.formScope().get(keys[9]));
							admin.doStartTag();
							// A SKIP_PAGE result ends the page with an Abort instead of going on
							// to the form.
							if(admin.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
							}
							finally {
								pc.reuse(admin);
							}
						}
						pc.write("\n        ");
					}
					pc.write("\n    ");
				}
				// cfcatch
				catch(Throwable t){
					// Aborts are rethrown so they are not recorded as errors.
					if(Abort.isAbort(t)) {
						throw t;
					}
					// The previous cfcatch is saved and put back after the handler, so an
					// enclosing catch keeps seeing its own exception.
					PageException previousCatch = ((PageContextImpl) pc).getCatch();
					((PageContextImpl) pc).setCatch(Caster.toPageException(t), true, true);
					pc.write("\n            ");
					// cfset(error.message = cfcatch.message)
					pc.set(pc.touch(pc.us(),keys[1]),KeyConstants._MESSAGE,pc.get(pc.us().getCollection(KeyConstants._CFCATCH),KeyConstants._MESSAGE));
					pc.write("\n            ");
					// cfset(error.detail = cfcatch.detail)
					pc.set(pc.touch(pc.us(),keys[1]),KeyConstants._DETAIL,pc.get(pc.us().getCollection(KeyConstants._CFCATCH),KeyConstants._DETAIL));
					pc.write("\n        ");
					((PageContextImpl) pc).setCatch(previousCatch);
				}
				pc.write("\n    \n    ");
				// cfif(cgi.request_method EQ "POST" AND error.message EQ '')
				if(((Operator.compare(pc.cgiScope().get(keys[10]),"POST")==0)&&(Operator.compare(pc.get(pc.us().getCollection(keys[1]),KeyConstants._MESSAGE),"")==0))) {
					pc.write("\n        ");
					// cflocation(request.self & '?action=remote.clients')
					{
						Location location=(Location) pc.use("railo.runtime.tag.Location");
						try {
						location.setUrl(Caster.toString(pc.requestScope().get(keys[11]))+"?action=remote.clients");
						// With addtoken false, no session token is appended to the redirect URL.
						location.setAddtoken(false);
						location.doStartTag();
						if(location.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
						}
						finally {
							pc.reuse(location);
						}
					}
					pc.write("\n    ");
				}
				pc.write("\n    ");
				// cfset(printError(error))
				pc.getFunction(pc.us(),keys[12],new Object[]{pc.us().get(keys[1])});
				pc.write("\n");
			}
			pc.write("\n");
			// cfoutput
			pc.outputStart();
			try {
				pc.write("\n<h2>");
				// stText.remote.create
				pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keys[3]),keys[13]),keys[5])));
				pc.write("</h2>\n");
				// <cfform action="#request.self#?action=remote.clients&action2=create" method="post">
				{
					Form form=(Form) pc.use("railo.runtime.tag.Form");
					try {
					form.setAction(Caster.toString(pc.requestScope().get(keys[11]))+"?action=remote.clients&action2=create");
					form.setMethod("post");
					// The Form tag writes its own markup around the body. The body runs once and
					// repeats while doAfterBody returns EVAL_BODY_AGAIN.
					int doStartTag = form.doStartTag();
					if(doStartTag!=Tag.SKIP_BODY) {
						pc.initBody(form, doStartTag);
						try {
							do {
								pc.write("\n<table>\n\t<tr><td>");
								// stText.remote.label
								pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keys[3]),keys[13]),KeyConstants._LABEL)));
								pc.write("</td><td><input type=\"text\" name=\"label\" size=\"40\"></td></tr>\n\t<tr><td>");
								// stText.remote.url
								pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keys[3]),keys[13]),keys[7])));
								pc.write("</td><td><input type=\"text\" name=\"url\" size=\"40\"></td></tr>\n\t<tr><td>");
								// stText.remote.securityKey
								pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keys[3]),keys[13]),keys[8])));
								pc.write("</td><td><input type=\"text\" name=\"securityKey\" size=\"40\"></td></tr>\n\t<tr><td>");
								// stText.remote.adminPassword
								pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keys[3]),keys[13]),keys[9])));
								pc.write("</td><td><input type=\"password\" name=\"adminPassword\" size=\"40\"></td></tr>\n</table>\n<input type=\"submit\" class=\"submit\" name=\"mainAction\" value=\"");
								// stText.Buttons.create
								pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keys[3]),keys[4]),keys[5])));
								pc.write("\">\n");
							}
							while(form.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
						}
						finally {
							// initBody pushed a body buffer unless the tag included its body
							// directly, and that buffer must be popped here.
							if(doStartTag!=Tag.EVAL_BODY_INCLUDE) pc.popBody();
						}
					}
					if(form.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
					finally {
						pc.reuse(form);
					}
				}
				pc.write("\n");
			}
			finally {
				pc.outputEnd();
			}
		}
		pc.write("\n");
	
	}
}
