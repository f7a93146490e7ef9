/*
 * Sets request.adminType to "server" and then runs web.cfm, which keeps a value that is already
 * set and so renders the server admin.
 */
package admin;

import railo.runtime.PageContext;
import railo.runtime.PagePlus;
import railo.runtime.PageSource;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.UDFProperties;

/**
 * The server admin: the admin frame of type server.
 */
public final class server_cfm$cf extends PagePlus {
    

    private static Collection.Key[] keys=new Collection.Key[]{
		KeyImpl.intern("ADMINTYPE")};

	public server_cfm$cf( PageSource ps) {
		super.setPageSource(ps);
		this.udfs = new UDFProperties[0];
	}  
	
	public final int getVersion() {return 3030403;}
	public final long getSourceLastModified() {return 1279059717000L;}
	public final long getCompileTime() {return 1339686075015L;}

	public final void call (PageContext pc )throws Throwable{
		
		// cfset(request.adminType = "server")
		pc.set(pc.requestScope(),keys[0],"server");
		pc.write("\n");
		// cfinclude web.cfm
		pc.doInclude("web.cfm");
		pc.write("\n");
	
	}
}
