/*
 * Fetches the remote clients through the Admin tag's getRemoteClients action into the variable
 * clients. It then writes a heading and either a no-clients message or a table with one row of
 * label and URL per client. A link to the create page follows only when access equals 1. Texts
 * come from stText.remote, and the password from the session key "password" plus
 * request.adminType.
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
import railo.runtime.type.Query;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.util.KeyConstants;
import railo.runtime.util.VariableUtilImpl;

/**
 * remote.clients.list.cfm, included by remote.clients.cfm: the remote clients (label, url), and a link to the
 * create page where access is 1.
 */
public final class remote_clients_list_cfm$cf extends PagePlus {

	/**
	 * keys[1] CLIENTS serves both as the query's variable name and as the key of the
	 * stText.remote.clients heading.
	 */
	private static Collection.Key[] keys=new Collection.Key[]{
		KeyImpl.intern("ADMINTYPE"),KeyImpl.intern("CLIENTS"),KeyImpl.intern("STTEXT"),KeyImpl.intern("REMOTE"),
		KeyImpl.intern("NOCLIENTS"),KeyImpl.intern("URL"),KeyImpl.intern("SELF"),KeyImpl.intern("CREATE")};

	public remote_clients_list_cfm$cf( PageSource ps) {
		super.setPageSource(ps);
		this.udfs = new UDFProperties[0];
	}  
	
	public final int getVersion() {return 3030403;}
	public final long getSourceLastModified() {return 1339661772000L;}
	public final long getCompileTime() {return 1339686075020L;}

	public final void call (PageContext pc )throws Throwable{
		
		// <cfadmin action="getRemoteClients" type="#request.adminType#" password="#session['password' & request.adminType]#" returnVariable="clients">
		{
			Admin admin=(Admin) pc.use("railo.runtime.tag.Admin");
			try {
			admin.setDynamicAttribute(null,"action","getRemoteClients");
			admin.setDynamicAttribute(null,"type",pc.requestScope().get(keys[0]));
			admin.setDynamicAttribute(null,"password",pc.sessionScope().get("password"+Caster.toString(pc.requestScope().get(keys[0]))));
			// returnvariable makes the tag store its result as clients, which the rest of the page
			// reads as a query.
			admin.setDynamicAttribute(null,"returnvariable","clients");
			admin.doStartTag();
			if(admin.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
			}
			finally {
				pc.reuse(admin);
			}
		}
		pc.write("\n");
		// cfoutput
		pc.outputStart();
		try {
			pc.write("\n<h2>");
			// stText.remote.clients
			pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keys[2]),keys[3]),keys[1])));
			pc.write("</h2>\n");
			// cfif(clients.recordcount EQ 0)
			if((Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(keys[1])),ConstantsDouble._0)==0)) {
				pc.write("\n\t<p>");
				// stText.remote.noClients
				pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keys[2]),keys[3]),keys[4])));
				pc.write("</p>\n");
			}
			// cfelse
			else {
				pc.write("\n<table>\n\t<tr><th>");
				// stText.remote.label
				pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keys[2]),keys[3]),KeyConstants._LABEL)));
				pc.write("</th><th>");
				// stText.remote.url
				pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keys[2]),keys[3]),keys[5])));
				pc.write("</th></tr>\n\t");
				// cfloop(query:"clients")
				Query query0 = pc.getQuery("clients");
				// The query's current row is saved and set back in finally, so other code using
				// the query keeps its position.
				int currentrow0 = query0.getCurrentrow();
				// Adding the query to the scope lets clients.label and clients.url resolve to the
				// current row inside the loop.
				pc.us().addQuery(query0);
				try {
					// Rows are numbered from 1, and go returns false past the last row, which ends
					// the loop. With 3 clients the body runs for rows 1 to 3.
					for (int i0 = 1; query0.go(i0); i0++) {
						pc.write("\n\t<tr><td>");
						// clients.label
						pc.write(Caster.toString(pc.get(pc.us().getCollection(keys[1]),KeyConstants._LABEL)));
						pc.write("</td><td>");
						// clients.url
						pc.write(Caster.toString(pc.get(pc.us().getCollection(keys[1]),keys[5])));
						pc.write("</td></tr>\n\t");
					}
				}
				finally {
					pc.us().removeQuery();
					query0.go(currentrow0);
				}
				pc.write("\n</table>\n");
			}
			pc.write("\n");
			// cfif(access EQ 1)
			if((Operator.compare(pc.us().get(KeyConstants._ACCESS),ConstantsDouble._1)==0)) {
				pc.write("\n\t<p><a href=\"");
				// request.self
				pc.write(Caster.toString(pc.requestScope().get(keys[6])));
				pc.write("?action=remote.clients&action2=create\">");
				// stText.remote.create
				pc.write(Caster.toString(pc.get(pc.getCollection(pc.us().getCollection(keys[2]),keys[3]),keys[7])));
				pc.write("</a></p>\n");
			}
			pc.write("\n");
		}
		finally {
			pc.outputEnd();
		}
		pc.write("\n");
	
	}
}
