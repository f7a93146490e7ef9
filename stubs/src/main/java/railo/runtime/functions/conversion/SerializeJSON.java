// Stand-in of the CFML engine (not the engine): the CFML function SerializeJSON, handed on to Jackson.
package railo.runtime.functions.conversion;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import railo.runtime.PageContext;
import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;
import railo.runtime.type.ArrayImpl;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.StructImpl;

public final class SerializeJSON {
	private SerializeJSON() {}

	public static String call(PageContext pc, Object value) throws PageException {
		try {
			return new ObjectMapper().writeValueAsString(toJava(value));
		} catch (JsonProcessingException e) {
			throw Caster.toPageException(e);
		}
	}

	private static Object toJava(Object value) throws PageException {
		if (value instanceof StructImpl) {
			Map<String, Object> map = new LinkedHashMap<>();
			for (String key : ((StructImpl) value).keyNames()) map.put(key, toJava(((StructImpl) value).get(KeyImpl.init(key))));
			return map;
		}
		if (value instanceof ArrayImpl) {
			List<Object> list = new ArrayList<>();
			for (int i = 1; i <= ((ArrayImpl) value).size(); i++) list.add(toJava(((ArrayImpl) value).getE(i)));
			return list;
		}
		return value instanceof Boolean || value instanceof Number || value == null ? value : Caster.toString(value);
	}
}
