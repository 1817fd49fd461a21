/*
 * Orders rows stored as String arrays by one chosen column, comparing upper-cased cells; every row
 * must have that column and non-null cells.
 */
package VelreLia.Main;

class CaseInsensitiveColumnComparator implements java.util.Comparator
{
	final wpList list;
	int column;
	
	CaseInsensitiveColumnComparator(wpList ls, int col)
	{
		list = ls;
		column = col;
	}

	@Override
	public int compare(Object s1, Object s2)
	{
		String[] row1 = (String[]) s1;
		String[] row2 = (String[]) s2;
		return row1[column].toUpperCase().compareTo(row2[column].toUpperCase()); // Sort
	}
}
