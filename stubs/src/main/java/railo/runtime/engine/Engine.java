// Stand-in of the CFML engine (not the engine): finds and runs the compiled pages under the context root.
package railo.runtime.engine;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import railo.runtime.ComponentPage;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageSource;
import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;

public final class Engine {
	/** The context root: the directory that holds the compiled pages. */
	public static final File ROOT;
	private static final Map<String, String> MAPPINGS = Map.of("railo-context", "", "railo_plugin_directory", "/admin/plugin");
	private static final Map<String, Page> PAGES = new ConcurrentHashMap<>();

	static {
		try {
			ROOT = new File(Engine.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		} catch (URISyntaxException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private Engine() {}

	public interface PageRun {
		Object run(Page page) throws Throwable;
	}

	/** A path from the context root, with a mapping in its first part resolved: /railo_plugin_directory/x -> /admin/plugin/x. */
	public static String realPath(String path) {
		String rest = path.startsWith("/") ? path.substring(1) : path;
		int slash = rest.indexOf('/');
		String first = slash < 0 ? rest : rest.substring(0, slash);
		String mapped = MAPPINGS.get(first.toLowerCase());
		return mapped == null ? "/" + rest : mapped + (slash < 0 ? "/" : rest.substring(slash));
	}

	public static File expandPath(String path) {
		return new File(ROOT, realPath(path));
	}

	/** /a/b/Name.ext -> class a.b.name_ext$cf, else the one with digits before $cf; null where there is none. */
	public static Class<?> pageClass(String path) {
		String real = realPath(path).toLowerCase();
		int slash = real.lastIndexOf('/');
		String pkg = real.substring(1, slash + 1).replace('/', '.');
		String name = real.substring(slash + 1).replace('.', '_');
		try {
			return Class.forName(pkg + name + "$cf");
		} catch (ClassNotFoundException | NoClassDefFoundError e) {
			String[] numbered = new File(ROOT, real.substring(0, slash + 1)).list((dir, file) -> file.matches(java.util.regex.Pattern.quote(name) + "\\d+\\$cf\\.class"));
			try {
				return numbered == null || numbered.length == 0 ? null : Class.forName(pkg + numbered[0].substring(0, numbered[0].length() - 6));
			} catch (ClassNotFoundException e2) {
				return null;
			}
		}
	}

	/** The compiled page of a path, made once. */
	public static Page loadPage(String path) throws PageException {
		Class<?> type = pageClass(path);
		if (type == null) throw new PageException("page [" + path + "] not found");
		try {
			Page page = PAGES.get(type.getName());
			if (page == null) {
				page = (Page) type.getConstructor(PageSource.class).newInstance(new PageSource(realPath(path)));
				PAGES.put(type.getName(), page);
			}
			return page;
		} catch (ReflectiveOperationException e) {
			throw Caster.toPageException(e);
		}
	}

	/** Loads and runs a page (an include, a component, a base component) as the current template, recorded for the debug output. */
	public static Object run(PageContext pc, String path, PageRun body) throws PageException {
		long start = System.nanoTime();
		Page page = loadPage(path);
		pc.debugEnter(page.getPageSource().getDisplayPath(), (System.nanoTime() - start) / 1e6);
		pc.pushTemplate(page.getPageSource());
		try {
			return body.run(page);
		} catch (Throwable t) {
			throw Caster.toPageException(t);
		} finally {
			pc.popTemplate();
			pc.debugExit();
		}
	}

	/** a.b.C -> /a/b/C.cfc (the first part may be a mapping); a name without a dot is in the current page's directory. */
	public static String componentPath(PageContext pc, String name) {
		if (name.indexOf('.') < 0) return pc.getCurrentTemplate().getDirectory() + name + ".cfc";
		return "/" + name.replace('.', '/') + ".cfc";
	}

	public static Object createComponent(PageContext pc, String name) throws PageException {
		return run(pc, componentPath(pc, name), page -> ((ComponentPage) page).newInstance(pc, name, true));
	}

	/** A public method of the object (a static one where it is a class), found by name and number of arguments. */
	public static Object callJava(Object target, String name, Object[] args) throws PageException {
		Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
		for (Method method : type.getMethods()) {
			if (!method.getName().equalsIgnoreCase(name) || method.getParameterCount() != args.length) continue;
			if (target instanceof Class && !Modifier.isStatic(method.getModifiers())) continue;
			Class<?>[] types = method.getParameterTypes();
			Object[] values = new Object[args.length];
			for (int i = 0; i < args.length; i++) {
				if (types[i] == String.class) values[i] = Caster.toString(args[i]);
				else if (types[i] == boolean.class) values[i] = Caster.toBooleanValue(args[i]);
				else if (types[i] == double.class) values[i] = Caster.toDoubleValue(args[i]);
				else if (args[i] == null || types[i].isInstance(args[i])) values[i] = args[i];
				else throw new PageException("can't pass [" + args[i] + "] as " + types[i].getName() + " to method [" + name + "]");
			}
			try {
				return method.invoke(target instanceof Class ? null : target, values);
			} catch (ReflectiveOperationException e) {
				throw Caster.toPageException(e);
			}
		}
		throw new PageException("no public method [" + name + "] with " + args.length + " arguments in class [" + type.getName() + "]");
	}
}
