/*
 * Orders rows, each a String array, by the text in one chosen column.
 */
package VelreLia.Main;

import java.util.Comparator;

class ColumnComparator implements Comparator {
    final nsList list;
    int column;

    ColumnComparator(nsList inParent, int columnIndex) {
        list = inParent;
        column = columnIndex;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        String[] row1 = (String[]) arg0;
        String[] row2 = (String[]) arg1;
        // String.compareTo compares character by character, so "10" sorts before "9" and upper
        // case sorts before lower case.
        return row1[column].compareTo(row2[column]);
    }
}
