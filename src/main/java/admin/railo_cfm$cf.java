/*
 * Creates a railo.runtime.config.ServletConfigAdminServer by calling its newInstance with the
 * page's config variable and session.password, and stores the result in adminServer.
 */
package admin;

import railo.runtime.PageContext;
import railo.runtime.PagePlus;
import railo.runtime.PageSource;
import railo.runtime.functions.other.CreateObject;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.UDFProperties;

public final class railo_cfm$cf extends PagePlus {
    

    private static Collection.Key[] keys=new Collection.Key[]{
		KeyImpl.intern("ADMINSERVER"),KeyImpl.intern("newInstance"),KeyImpl.intern("CONFIG"),
		KeyImpl.intern("PASSWORD")};

	public railo_cfm$cf( PageSource ps) {
		super.setPageSource(ps);
		this.udfs = new UDFProperties[0];
	}  
	
	public final int getVersion() {return 3030403;}
	public final long getSourceLastModified() {return 1279059717000L;}
	public final long getCompileTime() {return 1339686074856L;}

	public final void call (PageContext pc )throws Throwable{
		
		pc.write("\r\n");
		// cfset(adminServer = createobject('java', 'railo.runtime.config.ServletConfigAdminServer').newInstance(config, session.password))
		pc.us().set(keys[0],pc.getFunction(CreateObject.call(pc,"java","railo.runtime.config.ServletConfigAdminServer"),keys[1],new Object[]{pc.us().get(keys[2]),pc.sessionScope().get(keys[3])}));
		pc.write("\r\n\t\t");
	
	}
}
