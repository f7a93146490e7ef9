// Stand-in of the CFML engine (not the engine): cfadmin. Every action first checks the password of the type.
package railo.runtime.tag;

import railo.runtime.engine.HostState;
import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.Query;
import railo.runtime.type.StructImpl;

public final class Admin extends TagImpl {
	private final StructImpl attributes = new StructImpl();

	public void setDynamicAttribute(String uri, String name, Object value) {
		attributes.set(name, value);
	}

	private String attribute(String name) throws PageException {
		return Caster.toString(attributes.get(KeyImpl.init(name), null));
	}

	public int doStartTag() throws PageException {
		String action = attribute("action"), type = attribute("type");
		HostState.checkPassword(type, attributes.get(KeyImpl.init("password"), null));
		switch (action.toLowerCase()) {
			case "connect":
				break;
			case "securitymanager":
				pageContext.us().set(KeyImpl.init(attribute("returnVariable")), "yes");
				break;
			case "resetid":
				HostState.resetId(type);
				break;
			case "getremoteclients":
				Query clients = new Query("label", "url");
				synchronized (HostState.REMOTE_CLIENTS) {
					for (StructImpl client : HostState.REMOTE_CLIENTS.values()) clients.addRow(client.get("label"), client.get("url"));
				}
				pageContext.us().set(KeyImpl.init(attribute("returnVariable")), clients);
				break;
			case "updateremoteclient":
				StructImpl client = new StructImpl();
				for (String name : new String[] {"label", "url", "securityKey", "adminPassword"}) client.set(name, attribute(name));
				if (attribute("label").trim().isEmpty() || attribute("url").trim().isEmpty())
					throw new PageException("label and url of a remote client must not be empty");
				synchronized (HostState.REMOTE_CLIENTS) {
					HostState.REMOTE_CLIENTS.put(attribute("url"), client);
				}
				break;
			default:
				throw new PageException("invalid action [" + action + "] for tag admin");
		}
		return super.doStartTag();
	}
}
