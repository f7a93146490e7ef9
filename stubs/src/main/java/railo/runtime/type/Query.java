// Stand-in of the CFML engine (not the engine): a query; a column name reads the value at the current row.
package railo.runtime.type;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import railo.runtime.exp.PageException;

public final class Query implements Collection {
	final Map<String, List<Object>> columns = new LinkedHashMap<>();
	final List<String> names = new ArrayList<>();
	int recordcount, currentrow = 1;

	public Query(String... columnNames) {
		for (String name : columnNames) addColumn(name, new ArrayList<>());
	}

	private void addColumn(String name, List<Object> values) {
		while (values.size() < recordcount) values.add("");
		if (columns.put(name.toLowerCase(), values) == null) names.add(name);
		recordcount = Math.max(recordcount, values.size());
		for (List<Object> column : columns.values()) while (column.size() < recordcount) column.add("");
	}

	/** Adds a column holding the array's values, one a row. */
	public void addColumn(String name, ArrayImpl values) {
		addColumn(name, new ArrayList<>(values.values));
	}

	/** Adds a row with one value per column, in column order. */
	public void addRow(Object... values) {
		int i = 0;
		for (List<Object> column : columns.values()) column.add(values[i++]);
		recordcount++;
	}

	public int getRecordcount() {return recordcount;}
	public int getCurrentrow() {return currentrow;}

	/** Moves to the row; false where there is no such row. */
	public boolean go(int row) {
		currentrow = row;
		return row >= 1 && row <= recordcount;
	}

	public boolean containsKey(Key key) {
		return columns.containsKey(key.getLowerString());
	}

	public Object get(Key key) throws PageException {
		List<Object> column = columns.get(key.getLowerString());
		if (column == null) throw new PageException("column [" + key + "] doesn't exist in query (columns: " + String.join(",", names) + ")");
		return currentrow >= 1 && currentrow <= recordcount ? column.get(currentrow - 1) : "";
	}

	public Object get(Key key, Object defaultValue) {
		try {
			return containsKey(key) ? get(key) : defaultValue;
		} catch (PageException e) {
			return defaultValue;
		}
	}

	public Object set(Key key, Object value) throws PageException {
		List<Object> column = columns.get(key.getLowerString());
		if (column == null || currentrow < 1 || currentrow > recordcount) throw new PageException("can't set [" + key + "] in query at row " + currentrow);
		return column.set(currentrow - 1, value);
	}

	public Query duplicate() {
		Query copy = new Query();
		for (String name : names) copy.addColumn(name, new ArrayList<>(columns.get(name.toLowerCase())));
		copy.recordcount = recordcount;
		return copy;
	}
}
