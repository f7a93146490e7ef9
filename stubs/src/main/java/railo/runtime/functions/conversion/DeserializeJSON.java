// Stand-in of the CFML engine (not the engine): the CFML function DeserializeJSON, handed on to Jackson.
package railo.runtime.functions.conversion;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import railo.runtime.PageContext;
import railo.runtime.exp.PageException;
import railo.runtime.type.ArrayImpl;
import railo.runtime.type.StructImpl;

public final class DeserializeJSON {
	private DeserializeJSON() {}

	public static Object call(PageContext pc, String json) throws PageException {
		try {
			return toCFML(new ObjectMapper().readValue(json, Object.class));
		} catch (JsonProcessingException e) {
			throw new PageException("invalid JSON", e.getOriginalMessage());
		}
	}

	private static Object toCFML(Object value) {
		if (value instanceof Map) {
			StructImpl struct = new StructImpl();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) struct.set((String) entry.getKey(), toCFML(entry.getValue()));
			return struct;
		}
		if (value instanceof List) {
			ArrayImpl array = new ArrayImpl();
			for (Object element : (List<?>) value) array.append(toCFML(element));
			return array;
		}
		return value instanceof Number ? (Object) ((Number) value).doubleValue() : value;
	}
}
