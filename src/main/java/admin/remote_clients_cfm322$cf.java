/*
 * Entry page for the remote-clients admin section. It resets the error struct, sets defaults for
 * the navigation and form action fields, and asks the admin tag for the datasource security
 * setting, which it stores in access. Then url.action2 picks which sub-page is included, either
 * list or create.
 */
package admin;

import javax.servlet.jsp.tagext.Tag;

import railo.commons.color.ConstantsDouble;
import railo.runtime.PageContext;
import railo.runtime.PagePlus;
import railo.runtime.PageSource;
import railo.runtime.exp.Abort;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Admin;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.List;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.util.KeyConstants;

public final class remote_clients_cfm322$cf extends PagePlus {
    

    private static Collection.Key[] keys=new Collection.Key[]{
		KeyImpl.intern("ERROR"),KeyImpl.intern("ADMINTYPE"),KeyImpl.intern("ACTION2")};

	public remote_clients_cfm322$cf( PageSource ps) {
		super.setPageSource(ps);
		this.udfs = new UDFProperties[0];
	}  
	
	public final int getVersion() {return 3030403;}
	public final long getSourceLastModified() {return 1279059717000L;}
	public final long getCompileTime() {return 1339686074862L;}

	public final void call (PageContext pc )throws Throwable{
		
		// cfset(error.message = "")
		pc.set(pc.touch(pc.us(),keys[0]),KeyConstants._MESSAGE,"");
		pc.write("\n");
		// cfset(error.detail = "")
		pc.set(pc.touch(pc.us(),keys[0]),KeyConstants._DETAIL,"");
		pc.write("\n\n\n");
		// cfparam url.action2 default 'list'
		pc.param("any","url.action2","list");
		pc.write("\n");
		// cfparam form.mainAction default 'none'
		pc.param("any","form.mainAction","none");
		pc.write("\n");
		// cfparam form.subAction default 'none'
		pc.param("any","form.subAction","none");
		pc.write("\n");
		// <cfadmin action="securityManager" type="#request.adminType#" password="#session['password' & request.adminType]#" returnVariable="access" secType="datasource">
		{
			Admin admin=(Admin) pc.use("railo.runtime.tag.Admin");
			try {
			admin.setDynamicAttribute(null,"action","securityManager");
			admin.setDynamicAttribute(null,"type",pc.requestScope().get(keys[1]));
			// The password is looked up in the session under "password" joined with the admin
			// type, so each admin type keeps its own password.
			admin.setDynamicAttribute(null,"password",pc.sessionScope().get("password"+Caster.toString(pc.requestScope().get(keys[1]))));
			admin.setDynamicAttribute(null,"returnvariable","access");
			admin.setDynamicAttribute(null,"sectype","datasource");
			admin.doStartTag();
			if(admin.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
			}
			finally {
				pc.reuse(admin);
			}
		}
		pc.write("\n\t\n");
		// cfif(access EQ "yes")
		if((Operator.compare(pc.us().get(KeyConstants._ACCESS),"yes")==0)) {
			pc.write("\n\t");
			// cfset(access = 1)
			pc.us().set(KeyConstants._ACCESS,ConstantsDouble._1);
			pc.write("\t\n");
			// cfelseif(access EQ "none" or access EQ "no")
		}
		else if(((Operator.compare(pc.us().get(KeyConstants._ACCESS),"none")==0)||(Operator.compare(pc.us().get(KeyConstants._ACCESS),"no")==0))) {
			pc.write("\n\t");
			// cfset(access = 0)
			pc.us().set(KeyConstants._ACCESS,ConstantsDouble._0);
			pc.write("\n");
		}
		pc.write("\n\t\n\t\n");
		
		// cfswitch(url.action2)
		{
			// url.action2 defaults to "list" through the param above, so a request without it
			// shows the list.
			String switchValue=Caster.toString(pc.urlScope().get(keys[2]));
			
			// cfcase('list')
			if(List.listFindForSwitch("list",switchValue,",") != -1) {
				pc.doInclude("remote.clients.list.cfm");
			}
			// cfcase('create')
			else if(List.listFindForSwitch("create",switchValue,",") != -1) {
				pc.doInclude("remote.clients.create.cfm");
			}
		}
	
	}
}
