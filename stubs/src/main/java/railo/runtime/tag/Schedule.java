// Stand-in of the CFML engine (not the engine): cfschedule; update stores or replaces the named task, delete removes it,
// and each change is printed to the host's log. No task is ever fetched.
package railo.runtime.tag;

import railo.runtime.engine.HostState;
import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;
import railo.runtime.type.StructImpl;

public final class Schedule extends TagImpl {
	private final StructImpl task = new StructImpl();
	private String action, name;

	public void setAction(String action) {this.action = action;}
	public void setTask(String name) {this.name = name;}
	public void setStartdate(Object date) {task.set("startdate", date);}
	public void setStarttime(Object time) {task.set("starttime", time);}
	public void setHidden(boolean hidden) {task.set("hidden", hidden);}
	public void setUrl(String url) {task.set("url", url);}
	public void setInterval(String interval) {task.set("interval", interval);}
	public void setResolveurl(boolean resolveurl) {task.set("resolveurl", resolveurl);}
	public void setProxyserver(String server) {task.set("proxyserver", server);}
	public void setProxyport(Object port) {task.set("proxyport", port);}
	public void setProxyuser(String user) {task.set("proxyuser", user);}
	public void setProxypassword(String password) {task.set("proxypassword", password);}

	public int doStartTag() throws PageException {
		if ("update".equalsIgnoreCase(action)) {
			synchronized (HostState.TASKS) {
				HostState.TASKS.put(name.toLowerCase(), task);
			}
			HostState.log("task [" + name + "] updated: url=" + Caster.toString(task.get("url")) + " interval=" + Caster.toString(task.get("interval"))
					+ " proxy=" + Caster.toString(task.get("proxyserver")) + ":" + Caster.toString(task.get("proxyport"))
					+ " proxyuser=" + Caster.toString(task.get("proxyuser")));
		} else if ("delete".equalsIgnoreCase(action)) {
			synchronized (HostState.TASKS) {
				HostState.TASKS.remove(name.toLowerCase());
			}
			HostState.log("task [" + name + "] deleted");
		} else throw new PageException("invalid action [" + action + "] for tag schedule, use update or delete");
		return super.doStartTag();
	}
}
