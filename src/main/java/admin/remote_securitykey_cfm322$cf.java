/*
 * Shows this admin's security key and lets the user reset it. A post carrying mainAction runs the
 * reset when its value equals the reset button's label, and records any failure in error. A
 * successful POST redirects back to the same action, while a failed one falls through to
 * printError. The page then prints the title text, the current key from getRailoId() for the admin
 * type, and a form whose single submit button posts mainAction with the reset label.
 */
package admin;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.PagePlus;
import railo.runtime.PageSource;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.other.GetRailoId;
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

public final class remote_securitykey_cfm322$cf extends PagePlus {
    

    private static Collection.Key[] keys=new Collection.Key[]{
		KeyImpl.intern("mainAction"),KeyImpl.intern("ERROR"),KeyImpl.intern("MAINACTION"),
		KeyImpl.intern("STTEXT"),KeyImpl.intern("BUTTONS"),KeyImpl.intern("RESET"),KeyImpl.intern("ADMINTYPE")
		,KeyImpl.intern("REQUEST_METHOD"),KeyImpl.intern("SELF"),KeyImpl.intern("PRINTERROR"),
		KeyImpl.intern("REMOTE"),KeyImpl.intern("SECURITYKEYTITLEDESC"),KeyImpl.intern("SECURITYKEY")};

	public remote_securitykey_cfm322$cf( PageSource ps) {
		super.setPageSource(ps);
		this.udfs = new UDFProperties[0];
	}  
	
	public final int getVersion() {return 3030403;}
	public final long getSourceLastModified() {return 1339661772000L;}
	public final long getCompileTime() {return 1339686075009L;}

	public final void call (PageContext pc )throws Throwable{
		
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
				// cfif(form.mainAction EQ stText.Buttons.reset)
				if((Operator.compare(pc.formScope().get(keys[2]),pc.get(pc.getCollection(pc.us().getCollection(keys[3]),keys[4]),keys[5]))==0)) {
					pc.write("\n        \t");
					// <cfadmin action="resetId" type="#request.adminType#" password="#session['password' & request.adminType]#">
					{
						Admin admin=(Admin) pc.use("railo.runtime.tag.Admin");
						try {
						admin.setDynamicAttribute(null,"action","resetId");
						admin.setDynamicAttribute(null,"type",pc.requestScope().get(keys[6]));
						admin.setDynamicAttribute(null,"password",pc.sessionScope().get("password"+Caster.toString(pc.requestScope().get(keys[6]))));
						admin.doStartTag();
						if(admin.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
						}
						finally {
							pc.reuse(admin);
						}
					}
					pc.write("\n\t\t\t\t\n        ");
				}
				pc.write("\n    \n        \n    ");
			}
			// cfcatch
			catch(Throwable t){
				// Aborts, such as those raised by a redirect, are passed on so they are not caught
				// as errors.
				if(Abort.isAbort(t)) {
					throw t;
				}
				// The active catch is saved and restored after the handler, so cfcatch refers to
				// this error only while error is being filled.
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
			pc.write("\n    \n\t\n    ");
			// cfif(cgi.request_method EQ "POST" AND error.message EQ '')
			if(((Operator.compare(pc.cgiScope().get(keys[7]),"POST")==0)&&(Operator.compare(pc.get(pc.us().getCollection(keys[1]),KeyConstants._MESSAGE),"")==0))) {
				pc.write("\n        ");
				// cflocation(request.self & '?action=' & url.action)
				{
					Location location=(Location) pc.use("railo.runtime.tag.Location");
					try {
					location.setUrl(Caster.toString(pc.requestScope().get(keys[8]))+"?action="+Caster.toString(pc.urlScope().get(KeyConstants._ACTION)));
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
			pc.write("\n    \n    \n    ");
			// cfset(printError(error))
			pc.getFunction(pc.us(),keys[9],new Object[]{pc.us().get(keys[1])});
			pc.write("\n");
		}
		pc.write("\n\n\n\n\n\n");
		// cfoutput
		pc.outputStart();
		try {
			pc.write("\n");
			// stText.remote.securityKeyTitleDesc
			pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keys[3]),keys[10]),keys[11])));
			pc.write("\n\n<br /><br /><br /><br />\n<center><div style=\"width:400px;padding:10px;background-color:white;border-color:#595F73;border-style:solid;border-width:1px;\" align=\"center\">\n\t<h2 style=\"display:inline\">");
			// getRailoId()[request.adminType].securityKey
			pc.write(Caster.toString(pc.get(pc.getCollection(GetRailoId.call(pc),Caster.toString(pc.requestScope().get(keys[6]))),keys[12])));
			pc.write("</h2>\n</div>\n<br /><br /><br />\n");
			// <cfform action="#request.self#?action=#url.action#" method="post">
			{
				Form form=(Form) pc.use("railo.runtime.tag.Form");
				try {
				form.setAction(Caster.toString(pc.requestScope().get(keys[8]))+"?action="+Caster.toString(pc.urlScope().get(KeyConstants._ACTION)));
				form.setMethod("post");
				int doStartTag = form.doStartTag();
				if(doStartTag!=Tag.SKIP_BODY) {
					// The body is buffered unless the tag asked for it to be included directly,
					// and popBody in finally only undoes that buffering.
					pc.initBody(form, doStartTag);
					try {
						do {
							pc.write("\n\t\t\t<input type=\"submit\" class=\"submit\" name=\"mainAction\" value=\"");
							// stText.Buttons.reset
							pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keys[3]),keys[4]),keys[5])));
							pc.write("\">\n");
						}
						while(form.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
					}
					finally {
						if(doStartTag!=Tag.EVAL_BODY_INCLUDE) pc.popBody();
					}
				}
				if(form.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					pc.reuse(form);
				}
			}
			pc.write("\n\n</center>\n");
		}
		finally {
			pc.outputEnd();
		}
		pc.write("\n\n\n");
	
	}
}
