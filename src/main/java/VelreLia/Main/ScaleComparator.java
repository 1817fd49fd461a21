/*
 * Orders map entries ascending by field 2 read as a double, so a list sorted with it runs from the
 * smallest pixel scale up.
 */
package VelreLia.Main;

import java.util.Comparator;

//------------------------------------------------------------------------------
/** Compare map entries by pixel scale. */
class ScaleComparator implements Comparator {
	final MapFind activity;

	ScaleComparator(MapFind mapFind) {
		this.activity = mapFind;
	}

	@Override
	public int compare(Object a, Object b) {
		return compareScales((String) a, (String) b);
	}

	public int compareScales(String a, String b) {
		// A missing field 2 defaults to "0" and sorts as zero; text that is not a number makes
		// parseDouble throw out of compare.
		double a1 = Double.parseDouble(AppSettings.getField(a, 2, "0"));
		double b1 = Double.parseDouble(AppSettings.getField(b, 2, "0"));
		
		return  ((Double)a1).compareTo((Double)b1);
	}
} // class ScaleComparator
