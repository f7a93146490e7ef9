// Stand-in of the CFML engine (not the engine): the base of a compiled .cfm page.
package railo.runtime;

public abstract class PagePlus extends Page {
}
