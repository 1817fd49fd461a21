/*
 * Sorts file names alphabetically ignoring case; both arguments are cast to String, so other
 * element types throw ClassCastException.
 */
package VelreLia.Main;

class FileNameComparator  implements java.util.Comparator
{
	final AndroidFileBrowser browser;
	
	FileNameComparator(AndroidFileBrowser android)
	{
		browser = android;
	}

	@Override
  	public int compare(Object s1, Object s2)
  	{
  		return compareNames((String) s1, (String) s2);
  	}

  	public int compareNames(String s1, String s2)
  	{
      return s1.compareToIgnoreCase(s2); // Sort
  	}
}
