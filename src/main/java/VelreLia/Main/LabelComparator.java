/*
 * Compares packed list labels case-insensitively from index 6 onward, skipping the id prefix;
 * labels shorter than six characters throw StringIndexOutOfBoundsException.
 */
package VelreLia.Main;

class LabelComparator implements java.util.Comparator
{
	final wpList list;
	
	LabelComparator(wpList ls)
	{
		list = ls;
	}

	@Override
	public int compare(Object s1, Object s2)
	{
		return compareLabels((String) s1, (String) s2);
	}

    public int compareLabels(String s1, String s2)
    {
        return (s1.substring(6)).compareToIgnoreCase (s2.substring(6));
    }
}
