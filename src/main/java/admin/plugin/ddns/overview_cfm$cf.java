/*
 * Renders the plugin's settings form from req.ddns and the lang labels: one HTML table inside a
 * form that posts to action('update'). The form holds a required id text field, an enabled
 * checkbox and four proxy text fields. Field names match the req keys that the update function
 * reads. All output is written between outputStart and outputEnd.
 */
package admin.plugin.ddns;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.PageContext;
import railo.runtime.PagePlus;
import railo.runtime.PageSource;
import railo.runtime.exp.Abort;
import railo.runtime.functions.dynamicEvaluation.DE;
import railo.runtime.functions.dynamicEvaluation.IIf;
import railo.runtime.op.Caster;
import railo.runtime.tag.Form;
import railo.runtime.tag.Input;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.util.KeyConstants;

public final class overview_cfm$cf extends PagePlus {
/**
 * Looked up only by position; the order fixes which req, ddns or lang entry each keys[n] reads.
 */
private static Collection.Key[] keys=new Collection.Key[]{
		KeyImpl.intern("COLOR"),
		KeyImpl.intern("REQ"),
		KeyImpl.intern("DDNS"),
		KeyImpl.intern("ENABLED"),
		KeyImpl.intern("LANG"),
		KeyImpl.intern("COMMENTID"),
		KeyImpl.intern("MESSAGEID"),
		KeyImpl.intern("ONOFF"),
		KeyImpl.intern("COMMENTONOFF"),
		KeyImpl.intern("PROXY"),
		KeyImpl.intern("PROXYSERVER"),
		KeyImpl.intern("PROXYPORT"),
		KeyImpl.intern("PROXYUSER"),
		KeyImpl.intern("PROXYPASSWORD"),
		KeyImpl.intern("BTNSUBMIT"),
		KeyImpl.intern("BTNCANCEL")
};
public overview_cfm$cf(PageSource source) {
    setPageSource(source);
    // The page defines no functions of its own.
    this.udfs=new UDFProperties[0];
}

@Override
public int getVersion() {
	return 3030403;
}
@Override
public long getSourceLastModified(){
	return 1339661772000L;
}   
@Override
public long getCompileTime(){return 1339686074753L;}



@Override
public void call(PageContext __pc) throws Throwable {
	// Paired with outputEnd in the outer finally, so output is closed even when rendering throws
	// or aborts.
	__pc.outputStart();
	
	try{
	// color comes from iif on req.ddns.enabled and is used as the background of every header cell;
	// a missing req.ddns.enabled makes this conversion fail before any form output.
	__pc.write("\n");
	// <cfscript>
	// 	color=iif(req.ddns.enabled,DE("595F73"),DE("595F73"))
	__pc.us().set(keys[0] ,IIf.call(__pc, (Caster.toBooleanValue(__pc.get(__pc.getCollection(__pc.us().getCollection(keys[1]),keys[2]),keys[3]))), DE.call(__pc, "595F73"), DE.call(__pc, "595F73")));
	// </cfscript>
	__pc.write("\n\n");
	// <cfform action="#action('update')#">
		Form __cfform0=(Form) __pc.use("railo.runtime.tag.Form");
		// The form tag comes from the page context's pool and is handed back with reuse in the
		// finally at the end, whatever happens in between.
		try{
		// action="#action('update')#"
		__cfform0.setAction(Caster.toString(__pc.getFunction(__pc.us(),KeyConstants._ACTION,new Object[]{"update"})));
		// SKIP_BODY from doStartTag skips the table; any other result prepares the body and
		// repeats it while doAfterBody asks for EVAL_BODY_AGAIN.
		int __cfform0_doInit=__cfform0.doStartTag();
		if(__cfform0_doInit!=Tag.SKIP_BODY){
		__pc.initBody(__cfform0, __cfform0_doInit);
		try{
		do {
			__pc.write("\n<table class=\"tbl\" width=\"600\">\n<tr>\n\t<td colspan=\"2\">&nbsp;\n\n\t</td>\n</tr>\n<tr>\n\t<td class=\"tblHead\" width=\"150\" style=\"background-color:");
			__pc.write(Caster.toString(__pc.us().get(keys[0])));
			__pc.write("\">");
			// Header and hint text come from lang (id, commentID); only field values come from
			// req.ddns.
			__pc.write(Caster.toString(__pc.get(__pc.us().getCollection(keys[4]),KeyConstants._ID)));
			__pc.write("</td>\n\t<td class=\"tblContent\">\n\t\t<span class=\"comment\">");
			__pc.write(Caster.toString(__pc.get(__pc.us().getCollection(keys[4]),keys[5])));
			__pc.write("</span><br>\n\t\t");
			// 			<cfinput required="true" type="text" name="id" value="#req.ddns.id#" message="#lang.messageID#" size="40">
				Input __cfinput0=(Input) __pc.use("railo.runtime.tag.Input");
				// The id field is required; lang.messageID is the message tied to that
				// requirement, and the value is prefilled from req.ddns.id.
				try{
				// type="text"
				__cfinput0.setType("text");
				// name="id"
				__cfinput0.setName("id");
				// value="#req.ddns.id#"
				__cfinput0.setValue(Caster.toString(__pc.get(__pc.getCollection(__pc.us().getCollection(keys[1]),keys[2]),KeyConstants._ID)));
				// message="#lang.messageID#"
				__cfinput0.setMessage(Caster.toString(__pc.get(__pc.us().getCollection(keys[4]),keys[6])));
				// size="40"
				__cfinput0.setSize("40");
				// required="true"
				__cfinput0.setRequired(true);
				__cfinput0.doStartTag();
				if(__cfinput0.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
				} finally {
					__pc.reuse(__cfinput0);
				}
				__pc.write("\n\t\t\n\t</td>\n</tr>\n<tr>\n\t<td class=\"tblHead\" width=\"150\" style=\"background-color:");
			__pc.write(Caster.toString(__pc.us().get(keys[0])));
			__pc.write("\">");
			__pc.write(Caster.toString(__pc.get(__pc.us().getCollection(keys[4]),keys[7])));
			__pc.write("</td>\n\t<td class=\"tblContent\">\n\t\t<span class=\"comment\">");
			__pc.write(Caster.toString(__pc.get(__pc.us().getCollection(keys[4]),keys[8])));
			// The checkbox posts "yes" only when ticked and is pre-ticked when req.ddns.enabled is
			// true; when unticked, no field is sent, which update reads as false.
			__pc.write("</span><br>\n\t\t<input type=\"checkbox\" name=\"enabled\" value=\"yes\" ");
			if(Caster.toBooleanValue(__pc.get(__pc.getCollection(__pc.us().getCollection(keys[1]),keys[2]),keys[3]))){
			__pc.write("checked=\"checked\"");
			}
			__pc.write("  />\n\t\t\n\t</td>\n</tr>\n<tr>\n\t<td colspan=\"2\">\n\t\t<h2>");
			__pc.write(Caster.toString(__pc.get(__pc.us().getCollection(keys[4]),keys[9])));
			__pc.write("</h2>\n\t</td>\n</tr>\n<tr>\n\t<td class=\"tblHead\" width=\"150\" style=\"background-color:");
			__pc.write(Caster.toString(__pc.us().get(keys[0])));
			__pc.write("\">");
			__pc.write(Caster.toString(__pc.get(__pc.us().getCollection(keys[4]),keys[10])));
			__pc.write("</td>\n\t<td class=\"tblContent\">\n\t\t");
			// 			<cfinput required="false" type="text" name="proxyserver" value="#req.ddns.proxyserver#" size="40">
				Input __cfinput1=(Input) __pc.use("railo.runtime.tag.Input");
				// This and the next three inputs are optional and prefilled from req.ddns; each
				// name must match the req key that update copies.
				try{
				// type="text"
				__cfinput1.setType("text");
				// name="proxyserver"
				__cfinput1.setName("proxyserver");
				// value="#req.ddns.proxyserver#"
				__cfinput1.setValue(Caster.toString(__pc.get(__pc.getCollection(__pc.us().getCollection(keys[1]),keys[2]),keys[10])));
				// size="40"
				__cfinput1.setSize("40");
				// required="false"
				__cfinput1.setRequired(false);
				__cfinput1.doStartTag();
				if(__cfinput1.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
				} finally {
					__pc.reuse(__cfinput1);
				}
				__pc.write("\n\t</td>\n</tr>\n<tr>\n\t<td class=\"tblHead\" width=\"150\" style=\"background-color:");
			__pc.write(Caster.toString(__pc.us().get(keys[0])));
			__pc.write("\">");
			__pc.write(Caster.toString(__pc.get(__pc.us().getCollection(keys[4]),keys[11])));
			__pc.write("</td>\n\t<td class=\"tblContent\">\n\t\t");
			// 			<cfinput required="false" type="text" name="proxyport" value="#req.ddns.proxyport#" size="4">
				Input __cfinput2=(Input) __pc.use("railo.runtime.tag.Input");
				// The port is not checked here; update stores it as entered and uses 80 for the
				// task when it is not numeric.
				try{
				// type="text"
				__cfinput2.setType("text");
				// name="proxyport"
				__cfinput2.setName("proxyport");
				// value="#req.ddns.proxyport#"
				__cfinput2.setValue(Caster.toString(__pc.get(__pc.getCollection(__pc.us().getCollection(keys[1]),keys[2]),keys[11])));
				// size="4"
				__cfinput2.setSize("4");
				// required="false"
				__cfinput2.setRequired(false);
				__cfinput2.doStartTag();
				if(__cfinput2.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
				} finally {
					__pc.reuse(__cfinput2);
				}
				__pc.write("\n\t</td>\n</tr>\n<tr>\n\t<td class=\"tblHead\" width=\"150\" style=\"background-color:");
			__pc.write(Caster.toString(__pc.us().get(keys[0])));
			__pc.write("\">");
			__pc.write(Caster.toString(__pc.get(__pc.us().getCollection(keys[4]),keys[12])));
			__pc.write("</td>\n\t<td class=\"tblContent\">\n\t\t");
			// 			<cfinput required="false" type="text" name="proxyuser" value="#req.ddns.proxyuser#" size="20">
				Input __cfinput3=(Input) __pc.use("railo.runtime.tag.Input");
				try{
				// type="text"
				__cfinput3.setType("text");
				// name="proxyuser"
				__cfinput3.setName("proxyuser");
				// value="#req.ddns.proxyuser#"
				__cfinput3.setValue(Caster.toString(__pc.get(__pc.getCollection(__pc.us().getCollection(keys[1]),keys[2]),keys[12])));
				// size="20"
				__cfinput3.setSize("20");
				// required="false"
				__cfinput3.setRequired(false);
				__cfinput3.doStartTag();
				if(__cfinput3.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
				} finally {
					__pc.reuse(__cfinput3);
				}
				__pc.write("\n\t</td>\n</tr>\n<tr>\n\t<td class=\"tblHead\" width=\"150\" style=\"background-color:");
			__pc.write(Caster.toString(__pc.us().get(keys[0])));
			__pc.write("\">");
			__pc.write(Caster.toString(__pc.get(__pc.us().getCollection(keys[4]),keys[13])));
			__pc.write("</td>\n\t<td class=\"tblContent\">\n\t\t");
			// 			<cfinput required="false" type="text" name="proxypassword" value="#req.ddns.proxypassword#" size="20">
				Input __cfinput4=(Input) __pc.use("railo.runtime.tag.Input");
				try{
				// type="text"
				__cfinput4.setType("text");
				// name="proxypassword"
				__cfinput4.setName("proxypassword");
				// value="#req.ddns.proxypassword#"
				__cfinput4.setValue(Caster.toString(__pc.get(__pc.getCollection(__pc.us().getCollection(keys[1]),keys[2]),keys[13])));
				// size="20"
				__cfinput4.setSize("20");
				// required="false"
				__cfinput4.setRequired(false);
				__cfinput4.doStartTag();
				if(__cfinput4.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
				} finally {
					__pc.reuse(__cfinput4);
				}
				// The submit button is named mainAction with label lang.btnSubmit; the reset
				// button only restores the prefilled values in the browser.
				__pc.write("\n\t</td>\n</tr>\n<tr>\n\t<td colspan=\"2\">&nbsp;\n\n\t</td>\n</tr>\n\n<tr>\n\t<td colspan=\"2\">\n\t\t<input type=\"submit\" class=\"submit\" name=\"mainAction\" value=\"");
			__pc.write(Caster.toString(__pc.get(__pc.us().getCollection(keys[4]),keys[14])));
			__pc.write("\">\n\t\t<input type=\"reset\" class=\"reset\" name=\"cancel\" value=\"");
			__pc.write(Caster.toString(__pc.get(__pc.us().getCollection(keys[4]),keys[15])));
			__pc.write("\">\n\t</td>\n</tr>\n</table>\n");
		} while (__cfform0.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
		}finally {
			// A body buffer was pushed only when doStartTag did not return EVAL_BODY_INCLUDE,
			// so it is popped only in that case.
			if(__cfform0_doInit!=Tag.EVAL_BODY_INCLUDE)__pc.popBody();
		}
		}
		// A SKIP_PAGE result from the form's end tag aborts the rest of the page.
		if(__cfform0.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
		} finally {
			__pc.reuse(__cfform0);
		}
		__pc.write("\n");
	}
	finally {
		__pc.outputEnd();
	}
}

}
