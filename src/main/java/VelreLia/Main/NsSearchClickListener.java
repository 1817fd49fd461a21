/*
 * Runs a name search from the search field and the left-match checkbox, then hides the keyboard
 * and switches the list into search mode. It replaces the adapter with one whose names array has
 * one slot per result. NsListAdapter then loads each row from the search results by position.
 */
package VelreLia.Main;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

class NsSearchClickListener implements View.OnClickListener {

    final nsList list;

    NsSearchClickListener(nsList inParent) {
        list = inParent;
    }

    @Override
    public void onClick(View v) {
        EditText et = (EditText) list.findViewById(R.id.ns_search_string);
        String searchString = et.getText().toString();
        CheckBox cb = (CheckBox) list.findViewById(R.id.ns_left);
        AppSettings.searchLeft = cb.isChecked();
        InputMethodManager imm = (InputMethodManager) list.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        // Search mode is set before the new adapter is built, so every row it draws reads from the
        // search results.
        nsList.searchMode = true;
        Toast.makeText(list, Localization.translate("Searching ..."), Toast.LENGTH_LONG).show();
        int nCount = cLib.nsSearch(searchString, false, AppSettings.searchLeft);
        // A negative count becomes 0 rows, and a count above 500 is capped with a toast, so 1200
        // results show 500 rows.
        if (nCount < 0) {
            nCount = 0;
        }
        if (nCount > 500) {
            Toast.makeText(list, Localization.translate("Too many results found"), Toast.LENGTH_LONG).show();
            nCount = 500;
        }
        // The array stays filled with nulls because only its length is used, as the row count.
        list.names = new String[nCount];
        // update the list
        list.setListAdapter(new NsListAdapter(list, list, R.layout.nslist, list.names));
        // set that the list has been updated
        BaseAdapter ba = ((BaseAdapter) list.getListAdapter());
        ba.notifyDataSetChanged();
    }
}
