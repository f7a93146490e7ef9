package templates.display;

import java.util.Iterator;

import railo.commons.color.ConstantsDouble;
import railo.runtime.PageContext;
import railo.runtime.PagePlus;
import railo.runtime.PageSource;
import railo.runtime.functions.arrays.Array_;
import railo.runtime.functions.math.BitAnd;
import railo.runtime.functions.math.Int;
import railo.runtime.functions.string.Mid;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.type.Collection;
import railo.runtime.type.FunctionArgument;
import railo.runtime.type.FunctionArgumentLight;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.Query;
import railo.runtime.type.UDF;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.type.util.KeyConstants;

/**
 * The debug output that the host runs after a page: the sums of the pages query, the markers, RGBtoHex and the
 * toggleObject script that debugging_console_output_pages.cfm uses, then that template.
 */
public final class debugging_console_output_cfm$cf extends PagePlus {

	/**
	 * Entries are looked up by position, so they can only be appended.
	 */
	private static Collection.Key[] keys=new Collection.Key[]{
		KeyImpl.intern("PAGES"),KeyImpl.intern("DEBUGGING"),KeyImpl.intern("TOT"),KeyImpl.intern("LOA"),
		KeyImpl.intern("TOTAL"),KeyImpl.intern("LOAD"),KeyImpl.intern("APP"),KeyImpl.intern("SIMGPLUS"),
		KeyImpl.intern("SIMGMINUS"),KeyImpl.intern("RGBTOHEX"),KeyImpl.intern("r"),KeyImpl.intern("g"),
		KeyImpl.intern("b"),KeyImpl.intern("HEX"),KeyImpl.intern("N")};

	public debugging_console_output_cfm$cf(PageSource ps) {
		super.setPageSource(ps);
		this.udfs = new UDFProperties[]{
			new UDFProperties(ps, new FunctionArgument[] {new FunctionArgumentLight(keys[10]),new FunctionArgumentLight(keys[11]),new FunctionArgumentLight(keys[12])},0,"RGBtoHex",(short)7,null,false,false,1,"","","the colour #RRGGBB of the whole parts of r, g and b (0-255)",null,null,null)
		};
	}

	public final int getVersion() {return 3030403;}
	public final long getSourceLastModified() {return 1339661772000L;}
	public final long getCompileTime() {return 1339686078400L;}

	public final void call(PageContext pc) throws Throwable {
		// <cffunction name="RGBtoHex">
		pc.registerUDF(keys[9], udfs[0]);
		// cfparam cookie.DISPLAY_OPTIONS default 0
		pc.param("any","cookie.DISPLAY_OPTIONS",ConstantsDouble._0);
		pc.write("\n");
		// cfparam cookie.OUTPUTMAXFILES default -1
		pc.param("any","cookie.OUTPUTMAXFILES",ConstantsDouble.__1);
		pc.write("\n");
		// cfset(pages = debugging.pages)
		pc.us().set(keys[0],pc.get(pc.us().getCollection(keys[1]),keys[0]));
		// cfset(tot = 0)
		pc.us().set(keys[2],ConstantsDouble._0);
		// cfset(loa = 0)
		pc.us().set(keys[3],ConstantsDouble._0);
		// cfset(q = 0)
		pc.us().set(KeyConstants._Q,ConstantsDouble._0);
		pc.write("\n");
		// cfloop(query:"pages")
		Query query0 = pc.getQuery("pages");
		int currentrow0 = query0.getCurrentrow();
		pc.us().addQuery(query0);
		try {
			for (int i0 = 1; query0.go(i0); i0++) {
				pc.write("\n\t");
				// cfset(tot = tot + pages.total)
				pc.us().set(keys[2],Operator.plusRef(pc.us().get(keys[2]),pc.get(pc.us().getCollection(keys[0]),keys[4])));
				pc.write("\n\t");
				// cfset(loa = loa + pages.load)
				pc.us().set(keys[3],Operator.plusRef(pc.us().get(keys[3]),pc.get(pc.us().getCollection(keys[0]),keys[5])));
				pc.write("\n\t");
				// cfset(q = q + pages.query)
				pc.us().set(KeyConstants._Q,Operator.plusRef(pc.us().get(KeyConstants._Q),pc.get(pc.us().getCollection(keys[0]),KeyConstants._QUERY)));
				pc.write("\n");
			}
		}
		finally {
			pc.us().removeQuery();
			query0.go(currentrow0);
		}
		pc.write("\n");
		// cfset(app = tot - loa - q)
		pc.us().set(keys[6],Operator.minusRef(Operator.minusRef(pc.us().get(keys[2]),pc.us().get(keys[3])),pc.us().get(KeyConstants._Q)));
		// cfset(sImgPlus = "[+]")
		pc.us().set(keys[7],"[+]");
		// cfset(sImgMinus = "[-]")
		pc.us().set(keys[8],"[-]");
		pc.write("\n");
		// cfoutput
		pc.outputStart();
		try {
			pc.write("<script>\nfunction toggleObject(oSwitch, oElement) {\n\tvar show = oElement.style.display == 'none';\n\toElement.style.display = show ? '' : 'none';\n\toSwitch.innerHTML = show ? '");
			pc.write(Caster.toString(pc.us().get(keys[8])));
			pc.write("' : '");
			pc.write(Caster.toString(pc.us().get(keys[7])));
			pc.write("';\n}\n</script>\n");
		}
		finally {
			pc.outputEnd();
		}
		// cfinclude(template:"debugging_console_output_pages.cfm")
		pc.doInclude("debugging_console_output_pages.cfm");
		pc.write("\n");
	}

	/**
	 * RGBtoHex(r, g, b): "#" and two upper-case hex digits for the whole part of each value.
	 */
	public Object udfCall(PageContext pc, UDF udf, int index) throws Throwable {
		// <cfset var hex = "##">
		pc.localScope().set(keys[13],"#");
		// <cfset var n = 0>
		pc.localScope().set(keys[14],ConstantsDouble._0);
		// <cfloop array="#[arguments.r, arguments.g, arguments.b]#" index="n">
		Iterator iterator=Caster.toIterator(Array_.call(pc,new Object[]{pc.argumentsScope().get(keys[10]),pc.argumentsScope().get(keys[11]),pc.argumentsScope().get(keys[12])}));
		VariableReference nReference=VariableInterpreter.getVariableReference(pc,"n");
		while(iterator.hasNext()) {
			nReference.set(pc,iterator.next());
			// <cfset hex = hex & mid("0123456789ABCDEF", int(n / 16) + 1, 1) & mid("0123456789ABCDEF", bitAnd(n, 15) + 1, 1)>
			pc.us().set(keys[13],Caster.toString(pc.us().get(keys[13]))
				.concat(Mid.call(pc,"0123456789ABCDEF",Caster.toDoubleValue(Operator.plusRef(Int.call(pc,Caster.toDoubleValue(Operator.divRef(pc.us().get(keys[14]),16D))),ConstantsDouble._1)),1D))
				.concat(Mid.call(pc,"0123456789ABCDEF",Caster.toDoubleValue(Operator.plusRef(BitAnd.call(pc,Caster.toDoubleValue(pc.us().get(keys[14])),15D),ConstantsDouble._1)),1D)));
		}
		// <cfreturn hex>
		return pc.us().get(keys[13]);
	}

	public Object udfDefaultValue(PageContext pc, int index, int argIndex) {
		// r, g and b are required and have no default
		return null;
	}
}
