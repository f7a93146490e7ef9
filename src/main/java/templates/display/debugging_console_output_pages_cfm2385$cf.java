/*
 * Renders per-template timing for a debugging console page as HTML, either as a collapsible tree
 * or as a flat table, chosen by bit 8 of the DISPLAY_OPTIONS cookie. All work happens in call,
 * which reads the "pages" query, the debugging.history query and the totals tot, loa, app and q
 * from the variables scope (context.us()), and writes markup to the response. The tree path makes
 * three passes: it indexes pages by id into stPages, works out parent flags and child counts for a
 * copy of the history, then writes nested div pairs that follow each history row's level. The
 * table path walks pages once, colours each row by its total time and stops listing rows past a
 * cookie limit, then writes summary rows. The steps share state through variables-scope entries,
 * so each step depends on the values that earlier steps leave there.
 */
package templates.display;

import railo.commons.color.ConstantsDouble;
import railo.runtime.PageContext;
import railo.runtime.PagePlus;
import railo.runtime.PageSource;
import railo.runtime.functions.arrays.ArrayNew;
import railo.runtime.functions.arrays.ArraySet;
import railo.runtime.functions.displayFormatting.NumberFormat;
import railo.runtime.functions.math.BitAnd;
import railo.runtime.functions.math.Int;
import railo.runtime.functions.math.Min;
import railo.runtime.functions.query.QueryAddColumn;
import railo.runtime.functions.struct.Duplicate;
import railo.runtime.functions.struct.StructNew;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.Query;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.type.util.KeyConstants;
import railo.runtime.util.VariableUtilImpl;

/**
 * Final page class whose call method holds all of the page's output logic; the constructor only
 * binds the page source and registers no functions.
 */
public final class debugging_console_output_pages_cfm2385$cf extends PagePlus {

    /**
     * Interned once and shared by every call, these keys are addressed by array index below (for
     * example keys[10] is SOLDLEVEL and keys[16] is LEVEL), so inserting or reordering an entry
     * shifts every index used in call.
     */
    private static Collection.Key[] keys = new Collection.Key[] { KeyImpl.intern("BASTREE"), KeyImpl.intern("DISPLAY_OPTIONS"), KeyImpl.intern("STPAGES"), KeyImpl.intern("PAGES"), KeyImpl.intern("TOTAL"), KeyImpl.intern("PRCT"), KeyImpl.intern("TOT"), KeyImpl.intern("LOAD"), KeyImpl.intern("AVG"), KeyImpl.intern("SRC"), KeyImpl.intern("SOLDLEVEL"), KeyImpl.intern("DEBUGGING"), KeyImpl.intern("HISTORY"), KeyImpl.intern("ALEVEL"), KeyImpl.intern("APARENTS"), KeyImpl.intern("ACHILDREN"), KeyImpl.intern("LEVEL"), KeyImpl.intern("IOLDPOS"), KeyImpl.intern("IREC"), KeyImpl.intern("STPAGE"), KeyImpl.intern("HASPARENT"), KeyImpl.intern("SIMGPLUS"), KeyImpl.intern("SIMGMINUS"), KeyImpl.intern("NCHILDREN"), KeyImpl.intern("OUTPUTMAXFILES"), KeyImpl.intern("SMAX"), KeyImpl.intern("BSUPPRESSED"), KeyImpl.intern("IPCT"), KeyImpl.intern("IEXPCT"), KeyImpl.intern("SCOLOR"), KeyImpl.intern("RGBTOHEX"), KeyImpl.intern("SPCT"), KeyImpl.intern("LOAPCT"), KeyImpl.intern("LOA"), KeyImpl.intern("APPPCT"), KeyImpl.intern("APP"), KeyImpl.intern("QPCT") };

    public debugging_console_output_pages_cfm2385$cf(PageSource source) {
        setPageSource(source);
        // An empty array, because the page declares no user functions of its own.
        udfs=new UDFProperties[]{};
    }

    /**
     * Returns a fixed constant; no request or page state affects it.
     */
    public final int getVersion() {
        return 3030403;
    }

    /**
     * Returns a fixed constant; no request or page state affects it.
     */
    public final long getSourceLastModified() {
        return 1339661772000L;
    }

    /**
     * Returns a fixed constant; no request or page state affects it.
     */
    public final long getCompileTime() {
        return 1339686078401L;
    }

    /**
     * Writes the whole fragment in one pass; the outer try/finally keeps outputStart and outputEnd
     * paired even when any step throws.
     */
    public final void call(PageContext context) throws Throwable {
        // cfset bASTree = bitand( cookie.DISPLAY_OPTIONS, 8) EQ 8
        context.us().set(keys[0], Operator.compare(BitAnd.call(context, Caster.toDoubleValue(context.cookieScope().get(keys[1])), 8D), 8D) == 0);
        context.write("\r\n");
        context.outputStart();
        try {
            context.write("\r\n");
            // The flag set just above decides the branch: a DISPLAY_OPTIONS value of 12 gives 12
            // AND 8 = 8, so the tree is drawn, while 7 gives 0 and the table branch runs instead.
            if (Caster.toBooleanValue(context.us().get(keys[0]))) {
                context.write("\r\n\t");
                // stPages maps each page id to a struct of that template's timing fields, so the
                // tree pass can look them up by a history row's id.
                context.us().set(keys[2], StructNew.call(context));
                context.write("\r\n\t");
                Query query0 = context.getQuery("pages");
                int currentrow0 = query0.getCurrentrow();
                // Pushing the query lets its column names resolve against the current row, and the
                // finally pops it and restores the saved row pointer, so a throw mid-loop leaves
                // neither the scope nor the query's position changed.
                context.us().addQuery(query0);
                try {
                    // go returns false once the index passes the last row, so an empty pages query
                    // adds nothing to stPages.
                    for (int i0 = 1; query0.go(i0); i0++) {
                        context.write("\r\n\t\t");
                        // touch creates stPages[pages.id] on first use. Its id field is set to the
                        // row's number in pages, not to pages.id itself.
                        context.set(context.touch(context.touch(context.us(), keys[2]), Caster.toString(context.get(context.us().getCollection(keys[3]), KeyConstants._ID))), KeyConstants._ID, VariableUtilImpl.currentrow(context, context.us().getCollection(keys[3])));
                        context.write("\r\n\t\t");
                        context.set(context.touch(context.touch(context.us(), keys[2]), Caster.toString(context.get(context.us().getCollection(keys[3]), KeyConstants._ID))), keys[4], context.get(context.us().getCollection(keys[3]), keys[4]));
                        context.write("\r\n\t\t");
                        // The percentage is truncated to hundredths and then formatted. Example:
                        // total 37 and tot 120 give 37/120*10000 = 3083.3, Int gives 3083, and
                        // dividing by 100 gives 30.83, which formats as "30.8%".
                        context.set(context.touch(context.touch(context.us(), keys[2]), Caster.toString(context.get(context.us().getCollection(keys[3]), KeyConstants._ID))), keys[5], NumberFormat.call(context, Operator.divRef(Int.call(context, Caster.toDoubleValue(Operator.multiplyRef(Operator.divRef(context.get(context.us().getCollection(keys[3]), keys[4]), context.us().get(keys[6])), 10000D))), ConstantsDouble._100), "0.0").concat("%"));
                        context.write("\r\n\t\t");
                        context.set(context.touch(context.touch(context.us(), keys[2]), Caster.toString(context.get(context.us().getCollection(keys[3]), KeyConstants._ID))), keys[7], context.get(context.us().getCollection(keys[3]), keys[7]));
                        context.write("\r\n\t\t");
                        // Execute time is derived as total minus load; for example, 50 ms total
                        // with 12 ms load gives 38.
                        context.set(context.touch(context.touch(context.us(), keys[2]), Caster.toString(context.get(context.us().getCollection(keys[3]), KeyConstants._ID))), KeyConstants._EXECUTE, Operator.minusRef(context.get(context.us().getCollection(keys[3]), keys[4]), context.get(context.us().getCollection(keys[3]), keys[7])));
                        context.write("\r\n\t\t");
                        context.set(context.touch(context.touch(context.us(), keys[2]), Caster.toString(context.get(context.us().getCollection(keys[3]), KeyConstants._ID))), keys[8], context.get(context.us().getCollection(keys[3]), keys[8]));
                        context.write("\r\n\t\t");
                        context.set(context.touch(context.touch(context.us(), keys[2]), Caster.toString(context.get(context.us().getCollection(keys[3]), KeyConstants._ID))), KeyConstants._COUNT, context.get(context.us().getCollection(keys[3]), KeyConstants._COUNT));
                        context.write("\r\n\t\t");
                        // src is the only field that the tree pass leaves intact when it later
                        // blanks this entry's timing fields.
                        context.set(context.touch(context.touch(context.us(), keys[2]), Caster.toString(context.get(context.us().getCollection(keys[3]), KeyConstants._ID))), keys[9], context.get(context.us().getCollection(keys[3]), keys[9]));
                        context.write("\r\n\t");
                    }
                }
                finally {
                    context.us().removeQuery();
                    query0.go(currentrow0);
                }
                context.write("\r\n\t");
                // Starting sOldLevel at 0 means the first history row can never count as a step
                // back up.
                context.us().set(keys[10], ConstantsDouble._0);
                context.write("\r\n\t");
                // qry is a duplicate of debugging.history, so the hasParent and nChildren columns
                // added below change only the copy and never the history itself.
                context.us().set(KeyConstants._QRY, Duplicate.call(context, context.get(context.us().getCollection(keys[11]), keys[12])));
                context.write("\r\n\t");
                // aLevel maps a level to the row last seen at that level, aParents flags a row
                // that is directly followed by a deeper row, and aChildren holds each row's
                // descendant count.
                context.us().set(keys[13], ArrayNew.call(context, 1D));
                context.write("\r\n\t");
                context.us().set(keys[14], ArrayNew.call(context, 1D));
                context.write("\r\n\t");
                context.us().set(keys[15], ArrayNew.call(context, 1D));
                context.write("\r\n\t");
                // Each array is filled with 0 for rows 1 through recordcount, so every row has a
                // value when the arrays become query columns.
                ArraySet.call(context, Caster.toArray(context.us().get(keys[13])), 1D, Caster.toDoubleValue(VariableUtilImpl.recordcount(context, context.us().getCollection(KeyConstants._QRY))), ConstantsDouble._0);
                context.write("\r\n\t");
                ArraySet.call(context, Caster.toArray(context.us().get(keys[14])), 1D, Caster.toDoubleValue(VariableUtilImpl.recordcount(context, context.us().getCollection(KeyConstants._QRY))), ConstantsDouble._0);
                context.write("\r\n\t");
                ArraySet.call(context, Caster.toArray(context.us().get(keys[15])), 1D, Caster.toDoubleValue(VariableUtilImpl.recordcount(context, context.us().getCollection(KeyConstants._QRY))), ConstantsDouble._0);
                context.write("\r\n\t");
                // Resolves the duplicated history by name, then loops over it with the same push,
                // loop and restore pattern as the pages loop.
                Query query1 = context.getQuery("qry");
                int currentrow1 = query1.getCurrentrow();
                context.us().addQuery(query1);
                try {
                    for (int i1 = 1; query1.go(i1); i1++) {
                        context.write("\r\n\t\t");
                        // a deeper level than the previous row makes the previous row a parent
                        if (Operator.compare(context.us().get(keys[10]), context.get(context.us().getCollection(KeyConstants._QRY), keys[16])) < 0 && Operator.compare(VariableUtilImpl.currentrow(context, context.us().getCollection(KeyConstants._QRY)), 1D) > 0) {
                            context.write("\r\n\t\t\t");
                            // Marks the previous row as having children. Example: level 1 at row 1
                            // and level 2 at row 2 set aParents[1] = 1. The currentrow > 1 test
                            // stops row 1, which is always deeper than the starting sOldLevel of
                            // 0, from writing to index 0.
                            context.set(context.touch(context.us(), keys[14]), Caster.toString(Caster.toDoubleValue(Operator.minusRef(VariableUtilImpl.currentrow(context, context.us().getCollection(KeyConstants._QRY)), ConstantsDouble._1))), ConstantsDouble._1);
                            context.write("\r\n\t\t");
                        }
                        context.write("\r\n\t\t");
                        // On a step back up, the row last seen at each level from the current one
                        // up to the previous row's gets as its count the number of rows between it
                        // and this row. Example: level 2 at row 3, level 3 at rows 4 and 5, level 2
                        // at row 6 gives aChildren[3] = 6 - 3 - 1 = 2 (and aChildren[5] = 0).
                        if (Operator.compare(context.us().get(keys[10]), context.get(context.us().getCollection(KeyConstants._QRY), keys[16])) > 0) {
                            // <cfloop from="#qry.level#" to="#sOldLevel#" index="l">
                            for (double l = Caster.toDoubleValue(context.get(context.us().getCollection(KeyConstants._QRY), keys[16])); l <= Caster.toDoubleValue(context.us().get(keys[10])); l++) {
                            context.write("\r\n\t\t\t");
                            // iOldPos is the row last seen at level l, which this row now closes.
                            context.us().set(keys[17], context.get(context.us().getCollection(keys[13]), Caster.toString(l)));
                            context.write("\r\n\t\t\t");
                            context.set(context.touch(context.us(), keys[15]), Caster.toString(context.us().get(keys[17])), Operator.minusRef(Operator.minusRef(VariableUtilImpl.currentrow(context, context.us().getCollection(KeyConstants._QRY)), context.us().get(keys[17])), ConstantsDouble._1));
                            context.write("\r\n\t\t");
                            }
                        }
                        context.write("\r\n\t\t");
                        // Records this row as the latest at its level. A row followed directly by
                        // a sibling at the same level keeps an aChildren value of 0, because
                        // neither branch above fires for the sibling.
                        context.set(context.touch(context.us(), keys[13]), Caster.toString(context.get(context.us().getCollection(KeyConstants._QRY), keys[16])), VariableUtilImpl.currentrow(context, context.us().getCollection(KeyConstants._QRY)));
                        context.write("\r\n\t\t");
                        // The next row compares its own level against this value.
                        context.us().set(keys[10], context.get(context.us().getCollection(KeyConstants._QRY), keys[16]));
                        context.write("\r\n\t");
                    }
                }
                finally {
                    context.us().removeQuery();
                    query1.go(currentrow1);
                }
                // The rows still open after the last row hold every row after them:
                // <cfloop from="1" to="#sOldLevel#" index="l"><cfset aChildren[aLevel[l]] = qry.recordcount - aLevel[l]></cfloop>
                for (double l = 1; l <= Caster.toDoubleValue(context.us().get(keys[10])); l++) {
                    // Example: five rows whose last one is at level 2, with aLevel[1] = 1 and
                    // aLevel[2] = 5, give aChildren[1] = 5 - 1 = 4 and aChildren[5] = 0.
                    context.us().set(keys[17], context.get(context.us().getCollection(keys[13]), Caster.toString(l)));
                    context.set(context.touch(context.us(), keys[15]), Caster.toString(context.us().get(keys[17])), Operator.minusRef(VariableUtilImpl.recordcount(context, context.us().getCollection(KeyConstants._QRY)), context.us().get(keys[17])));
                }
                context.write("\r\n\t");
                // The hasParent column takes aParents, so it is true for rows that are followed by
                // a deeper row, meaning rows that have children and get a toggle switch.
                QueryAddColumn.call(context, Caster.toQuery(context.us().get(KeyConstants._QRY)), "hasParent", context.us().get(keys[14]));
                context.write("\r\n\t");
                // nChildren is printed next to each row as its number of child templates.
                QueryAddColumn.call(context, Caster.toQuery(context.us().get(KeyConstants._QRY)), "nChildren", context.us().get(keys[15]));
                context.write("\r\n\t");
                // Reset so that the rendering pass starts with the same level bookkeeping as the
                // counting pass.
                context.us().set(keys[10], ConstantsDouble._0);
                context.write("\r\n\t");
                // Fetched after the columns were added, so hasParent and nChildren resolve here.
                Query query2 = context.getQuery("qry");
                int currentrow2 = query2.getCurrentrow();
                context.us().addQuery(query2);
                try {
                    for (int i2 = 1; query2.go(i2); i2++) {
                        context.write("\r\n\t\t");
                        // iRec is the row number, used in the element id tree<iRec> and to treat
                        // the first row differently from the rest.
                        context.us().set(keys[18], VariableUtilImpl.currentrow(context, context.us().getCollection(KeyConstants._QRY)));
                        context.write("\r\n\t\t");
                        // stPage is the stPages entry for this history row's id. Because structs
                        // are assigned by reference, writes to stPage below change the entry
                        // inside stPages.
                        context.us().set(keys[19], context.get(context.us().getCollection(keys[2]), Caster.toString(context.get(context.us().getCollection(KeyConstants._QRY), KeyConstants._ID))));
                        context.write("\r\n\t\t");
                        // Example: a previous level of 3 and a current level of 2 close two pairs,
                        // an equal level closes one pair (the previous row's own), and a deeper
                        // row closes none, so its divs nest inside the previous row's tree div.
                        if (Operator.compare(context.us().get(keys[10]), context.get(context.us().getCollection(KeyConstants._QRY), keys[16])) >= 0) {
                            context.write("\r\n\t\t\t");
                            // close the div pairs of every level from the previous row's level down to this one
                            double fromLevel = Caster.toDoubleValue(context.us().get(keys[10]));
                            double toLevel = Caster.toDoubleValue(context.get(context.us().getCollection(KeyConstants._QRY), keys[16]));
                            // The loop counter is also written to a page variable named i on every
                            // step through this reference, so after the loop i holds toLevel - 1.
                            VariableReference ref = VariableInterpreter.getVariableReference(context, "i");
                            ref.set(fromLevel);
                            for (double i = fromLevel; i >= toLevel; ref.set(--i)) {
                                context.write("\r\n\t\t\t</div></div>\r\n\t\t\t");
                            }
                            context.write("\r\n\t\t");
                        }
                        // Each row opens this div and, further down, its tree div, leaving two
                        // divs open that a later row or the final loop closes.
                        context.write("\r\n\t\t<div class=\"cfdebug\">\r\n\t\t\t");
                        // Rows with children get a clickable switch indented by (level - 1) * 10
                        // pixels; for example, level 3 gives 20px.
                        if (Caster.toBooleanValue(context.get(context.us().getCollection(KeyConstants._QRY), keys[20]))) {
                            context.write("\r\n\t\t\t\t");
                            // The first row shows sImgPlus because its tree div starts hidden,
                            // while every other row shows sImgMinus and starts expanded. Both
                            // images are read from the variables scope.
                            if (Operator.compare(context.us().get(keys[18]), 1D) == 0) {
                                context.write("\r\n\t\t\t\t\t<div class=\"rdebug_switch\" style=\"padding-left: ");
                                context.write(Caster.toString(Caster.toDoubleValue(Operator.multiplyRef(Operator.minusRef(context.get(context.us().getCollection(KeyConstants._QRY), keys[16]), ConstantsDouble._1), ConstantsDouble._10))));
                                context.write("px\" onclick=\"toggleObject(this,document.getElementById('tree");
                                context.write(Caster.toString(context.us().get(keys[18])));
                                context.write("'))\">");
                                context.write(Caster.toString(context.us().get(keys[21])));
                                context.write("</div>\r\n\t\t\t\t");
                            }
                            else {
                                context.write("\r\n\t\t\t\t\t<div class=\"rdebug_switch\" style=\"padding-left: ");
                                context.write(Caster.toString(Caster.toDoubleValue(Operator.multiplyRef(Operator.minusRef(context.get(context.us().getCollection(KeyConstants._QRY), keys[16]), ConstantsDouble._1), ConstantsDouble._10))));
                                context.write("px\" onclick=\"toggleObject(this,document.getElementById('tree");
                                context.write(Caster.toString(context.us().get(keys[18])));
                                context.write("'))\">");
                                context.write(Caster.toString(context.us().get(keys[22])));
                                context.write("</div>\r\n\t\t\t\t");
                            }
                            context.write("\r\n\t\t\t");
                        }
                        else {
                            // A row without children gets an empty div with the same indent, so
                            // its text lines up with rows that have a switch.
                            context.write("\r\n\t\t\t\t<div class=\"rdebug_switch\" style=\"padding-left: ");
                            context.write(Caster.toString(Caster.toDoubleValue(Operator.multiplyRef(Operator.minusRef(context.get(context.us().getCollection(KeyConstants._QRY), keys[16]), ConstantsDouble._1), ConstantsDouble._10))));
                            context.write("px\"></div>\r\n\t\t\t");
                        }
                        context.write("\r\n\t\t\t ");
                        // Prints the template path, its total time from stPages and the child
                        // count from the added column.
                        context.write(Caster.toString(context.get(context.us().getCollection(keys[19]), keys[9])));
                        context.write("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;(total: ");
                        context.write(Caster.toString(context.get(context.us().getCollection(keys[19]), keys[4])));
                        context.write(" ms - #child templates: ");
                        context.write(Caster.toString(context.get(context.us().getCollection(KeyConstants._QRY), keys[23])));
                        context.write(")\r\n\t\t\t<div id=\"tree");
                        context.write(Caster.toString(context.us().get(keys[18])));
                        context.write("\" ");
                        // Hiding only the first row's subtree matches the plus image chosen for
                        // that row above.
                        if (Operator.compare(context.us().get(keys[18]), 1D) == 0) {
                            context.write("style=\"display:none\"");
                        }
                        context.write(">\r\n\t\t");
                        // Blanking total, prct, load, avg and count in the shared entry means that
                        // a later history row with the same id prints an empty total, so each
                        // template's time appears only once.
                        context.set(context.touch(context.us(), keys[19]), keys[4], "");
                        context.write("\r\n\t\t");
                        context.set(context.touch(context.us(), keys[19]), keys[5], "");
                        context.write("\r\n\t\t");
                        context.set(context.touch(context.us(), keys[19]), keys[7], "");
                        context.write("\r\n\t\t");
                        context.set(context.touch(context.us(), keys[19]), keys[8], "");
                        context.write("\r\n\t\t");
                        context.set(context.touch(context.us(), keys[19]), KeyConstants._COUNT, "");
                        context.write("\r\n\t\t");
                        // The next row's closing step counts down from this level.
                        context.us().set(keys[10], context.get(context.us().getCollection(KeyConstants._QRY), keys[16]));
                        context.write("\r\n\t");
                    }
                }
                finally {
                    context.us().removeQuery();
                    query2.go(currentrow2);
                }
                // Closes the pairs still open after the last history row, one for each level up to its own.
                for (double l = 1; l <= Caster.toDoubleValue(context.us().get(keys[10])); l++) {
                    context.write("\r\n\t</div></div>");
                }
                context.write("\r\n");
            }
            else {
                // Header row with eight columns; each data row and summary row below fills the
                // same eight columns.
                context.write("\r\n\t<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" class=\"cfdebug\" style=\"border-collapse:collapse\">\r\n\t\t<tr>\r\n\t\t\t<td class=\"cfdebug\" align=\"center\"><b>Total Time</b></td>\r\n\t\t\t<td class=\"cfdebug\" align=\"center\"><b>Load Time</b></td>\r\n\t\t\t<td class=\"cfdebug\" align=\"center\"><b>Execute</b></td>\r\n\t\t\t<td class=\"cfdebug\" align=\"center\"><b>Query</b></td>\r\n\t\t\t<td class=\"cfdebug\" align=\"center\"><b>Avg Time</b></td>\r\n\t\t\t<td class=\"cfdebug\" align=\"center\"><b>Pct.</b></td>\r\n\t\t\t<td class=\"cfdebug\" align=\"center\"><b>Count</b></td>\r\n\t\t\t<td class=\"cfdebug\"><b>Template</b></td>\r\n\t\t</tr>\r\n\t\t");
                // -1 means no limit on the number of listed files
                if (Operator.compare(context.cookieScope().get(keys[24]), -1D) == 0) {
                    context.write("\r\n\t\t\t");
                    // With no limit, sMax equals the row count, so every row passes the row <=
                    // sMax test.
                    context.us().set(keys[25], VariableUtilImpl.recordcount(context, context.us().getCollection(keys[3])));
                    context.write("\r\n\t\t");
                }
                else {
                    context.write("\r\n\t\t\t");
                    // Otherwise the cookie value is used as given; a value of 0 would list no rows
                    // and flag them all as suppressed.
                    context.us().set(keys[25], context.cookieScope().get(keys[24]));
                    context.write("\r\n\t\t");
                }
                context.write("\r\n\t\t");
                // Set to true by any pages row that falls beyond sMax.
                context.us().set(keys[26], Boolean.FALSE);
                context.write("\r\n\t\t");
                Query query3 = context.getQuery("pages");
                int currentrow3 = query3.getCurrentrow();
                context.us().addQuery(query3);
                try {
                    for (int i3 = 1; query3.go(i3); i3++) {
                        context.write("\r\n\t\t\t");
                        // iPct is this template's share of tot; for example, 30/120 = 0.25, which
                        // shows as "25.0%".
                        context.us().set(keys[27], Operator.divRef(context.get(context.us().getCollection(keys[3]), keys[4]), context.us().get(keys[6])));
                        context.write("\r\n\t\t\t");
                        // iExPct is total / 100 capped at 1: 40 ms gives 0.4, and 100 ms or more
                        // gives 1.
                        context.us().set(keys[28], Min.call(context, 1D, Caster.toDoubleValue(Operator.divRef(context.get(context.us().getCollection(keys[3]), keys[4]), ConstantsDouble._100))));
                        context.write("\r\n\t\t\t");
                        // The colour comes from RGBTOHEX, a function read from the variables
                        // scope, called with (255*f, 160*(1-f), 0). Example: 40 ms gives (102, 96,
                        // 0), 0 ms gives (0, 160, 0), and 100 ms or more gives (255, 0, 0).
                        context.us().set(keys[29], context.getFunction(context.us(), keys[30], new Object[]{Operator.multiplyRef(255D, context.us().get(keys[28])), Operator.multiplyRef(160D, Operator.minusRef(ConstantsDouble._1, context.us().get(keys[28]))), ConstantsDouble._0}));
                        context.write("\r\n\t\t\t");
                        // Example: with sMax set to 10, rows 1 to 10 are written and rows 11
                        // onwards only set bSuppressed.
                        if (Operator.compare(VariableUtilImpl.currentrow(context, context.us().getCollection(keys[3])), context.us().get(keys[25])) <= 0) {
                            context.write("\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td align=\"right\" class=\"cfdebug\" nowrap><font color=\"");
                            context.write(Caster.toString(context.us().get(keys[29])));
                            context.write("\"><span class=\"template_overage\">");
                            context.write(Caster.toString(context.get(context.us().getCollection(keys[3]), keys[4])));
                            context.write("</span></font> ms</td>\r\n\t\t\t\t\t<td align=\"right\" class=\"cfdebug\" nowrap><font color=\"");
                            context.write(Caster.toString(context.us().get(keys[29])));
                            context.write("\"><span class=\"template_overage\">");
                            context.write(Caster.toString(context.get(context.us().getCollection(keys[3]), keys[7])));
                            context.write("</span></font> ms</td>\r\n\t\t\t\t\t<td align=\"right\" class=\"cfdebug\" nowrap><font color=\"");
                            context.write(Caster.toString(context.us().get(keys[29])));
                            context.write("\"><span class=\"template_overage\">");
                            // Execute time is total minus load, computed here rather than read
                            // from a column.
                            context.write(Caster.toString(Caster.toDoubleValue(Operator.minusRef(context.get(context.us().getCollection(keys[3]), keys[4]), context.get(context.us().getCollection(keys[3]), keys[7])))));
                            context.write("</span></font> ms</td>\r\n\t\t\t\t\t<td align=\"right\" class=\"cfdebug\" nowrap><font color=\"");
                            context.write(Caster.toString(context.us().get(keys[29])));
                            context.write("\"><span class=\"template_overage\">");
                            context.write(Caster.toString(context.get(context.us().getCollection(keys[3]), KeyConstants._QUERY)));
                            context.write("</span></font> ms</td>\r\n\t\t\t\t\t<td align=\"right\" class=\"cfdebug\" nowrap><font color=\"");
                            context.write(Caster.toString(context.us().get(keys[29])));
                            context.write("\"><span class=\"template_overage\">");
                            context.write(Caster.toString(context.get(context.us().getCollection(keys[3]), keys[8])));
                            context.write("</span></font> ms</td>\r\n\t\t\t\t\t");
                            // Uses the same truncate-then-format steps as prct in the tree pass,
                            // applied to the iPct computed above.
                            context.us().set(keys[31], NumberFormat.call(context, Operator.divRef(Int.call(context, Caster.toDoubleValue(Operator.multiplyRef(context.us().get(keys[27]), 10000D))), ConstantsDouble._100), "0.0").concat("%"));
                            context.write("\r\n\t\t\t\t\t<td align=\"right\" class=\"cfdebug\" nowrap>");
                            context.write(Caster.toString(context.us().get(keys[31])));
                            context.write("</td>\r\n\t\t\t\t\t<td align=\"right\" class=\"cfdebug\" nowrap>");
                            context.write(Caster.toString(context.get(context.us().getCollection(keys[3]), KeyConstants._COUNT)));
                            context.write("&nbsp;&nbsp;</td>\r\n\t\t\t\t\t<td align=\"left\" class=\"cfdebug\" nowrap><font color=\"");
                            context.write(Caster.toString(context.us().get(keys[29])));
                            context.write("\"><span class=\"template_overage\">");
                            context.write(Caster.toString(context.get(context.us().getCollection(keys[3]), keys[9])));
                            context.write("</span></font></td>\r\n\t\t\t\t</tr>\r\n\t\t\t");
                        }
                        else {
                            context.write("\r\n\t\t\t\t");
                            // Counts nothing; it only records that at least one row was left out.
                            context.us().set(keys[26], Boolean.TRUE);
                            context.write("\r\n\t\t\t");
                        }
                        context.write("\r\n\t\t");
                    }
                }
                finally {
                    context.us().removeQuery();
                    query3.go(currentrow3);
                }
                context.write("\r\n\t\t");
                if (Caster.toBooleanValue(context.us().get(keys[26]))) {
                    context.write("\r\n\t\t\t<tr>\r\n\t\t\t\t<td align=\"left\" class=\"cfdebug\" nowrap colspan=\"8\">\r\n\t\t\t\t\t");
                    // This nested outputStart is paired with its own outputEnd in the finally,
                    // inside the outer pair.
                    context.outputStart();
                    try {
                        context.write("Further <b>");
                        // Example: 25 pages rows with sMax set to 10 print "Further 15 files".
                        context.write(Caster.toString(Caster.toDoubleValue(Operator.minusRef(VariableUtilImpl.recordcount(context, context.us().getCollection(keys[3])), context.us().get(keys[25])))));
                        context.write("</b> files have been suppressed.");
                    }
                    finally {
                        context.outputEnd();
                    }
                    context.write("\r\n\t\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t");
                }
                context.write("\r\n\t\r\n\t\t<tr>\r\n\t\t\t");
                // loaPct is loa's share of tot, computed with the same truncation as the per-row
                // percentages.
                context.us().set(keys[32], NumberFormat.call(context, Operator.divRef(Int.call(context, Caster.toDoubleValue(Operator.multiplyRef(Operator.divRef(context.us().get(keys[33]), context.us().get(keys[6])), 10000D))), ConstantsDouble._100), "0.0").concat("%"));
                context.write("\r\n\t\t\t<td align=\"right\" class=\"cfdebug\" nowrap><i>");
                context.write(Caster.toString(context.us().get(keys[33])));
                context.write(" ms</i></td>\r\n\t\t\t<td colspan=\"4\">&nbsp;</td>\r\n\t\t\t<td align=\"right\" class=\"cfdebug\">");
                context.write(Caster.toString(context.us().get(keys[32])));
                context.write("</td>\r\n\t\t\t<td align=\"right\" class=\"cfdebug\" nowrap>");
                // This count comes from debugging.history, one entry per template call, rather
                // than from pages.
                context.write(Caster.toString(VariableUtilImpl.recordcount(context, context.getCollection(context.us().getCollection(keys[11]), keys[12]))));
                context.write("&nbsp;&nbsp;</td>\r\n\t\t\t<td align=\"left\" class=\"cfdebug\"><i>STARTUP, PARSING, COMPILING, LOADING, &amp; SHUTDOWN</i></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t");
                // appPct is app's share of tot, computed the same way.
                context.us().set(keys[34], NumberFormat.call(context, Operator.divRef(Int.call(context, Caster.toDoubleValue(Operator.multiplyRef(Operator.divRef(context.us().get(keys[35]), context.us().get(keys[6])), 10000D))), ConstantsDouble._100), "0.0").concat("%"));
                context.write("\r\n\t\t\t<td align=\"right\" class=\"cfdebug\" nowrap><i>");
                context.write(Caster.toString(context.us().get(keys[35])));
                context.write(" ms</i></td>\r\n\t\t\t<td colspan=\"4\">&nbsp;</td>\r\n\t\t\t<td align=\"right\" class=\"cfdebug\">");
                context.write(Caster.toString(context.us().get(keys[34])));
                context.write("</td>\r\n\t\t\t<td>&nbsp;</td>\r\n\t\t\t<td align=\"left\" class=\"cfdebug\"><i>APPLICATION EXECUTION TIME</i></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t");
                // qPct is q's share of tot, computed the same way.
                context.us().set(keys[36], NumberFormat.call(context, Operator.divRef(Int.call(context, Caster.toDoubleValue(Operator.multiplyRef(Operator.divRef(context.us().get(KeyConstants._Q), context.us().get(keys[6])), 10000D))), ConstantsDouble._100), "0.0").concat("%"));
                context.write("\r\n\t\t\t<td align=\"right\" class=\"cfdebug\" nowrap><i>");
                context.write(Caster.toString(context.us().get(KeyConstants._Q)));
                context.write(" ms</i></td>\r\n\t\t\t<td colspan=\"4\">&nbsp;</td>\r\n\t\t\t<td align=\"right\" class=\"cfdebug\">");
                context.write(Caster.toString(context.us().get(keys[36])));
                context.write("</td>\r\n\t\t\t<td>&nbsp;</td>\r\n\t\t\t<td align=\"left\" class=\"cfdebug\"><i>QUERY EXECUTION TIME</i></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td align=\"right\" class=\"cfdebug\" nowrap><i><b>");
                // The grand total is app + q + loa, summed here rather than read from tot.
                context.write(Caster.toString(Caster.toDoubleValue(Operator.plusRef(Operator.plusRef(context.us().get(keys[35]), context.us().get(KeyConstants._Q)), context.us().get(keys[33])))));
                context.write(" ms</i></b></td><td colspan=\"6\">&nbsp;</td>\r\n\t\t\t<td align=\"left\" class=\"cfdebug\"><i><b>TOTAL EXECUTION TIME</b></i></td>\r\n\t\t</tr>\r\n\t</table>\r\n");
            }
            context.write("\r\n");
        }
        finally {
            // Ends the output mode started before the try, on both normal and exceptional exit.
            context.outputEnd();
        }
    }
}
