/*
 * Dialog confirm handler that shows a modal, indeterminate progress dialog on the menus activity
 * and starts IndexMapsThread. The dialog is stored in menus.progressDialog so that the thread's
 * message 0 can dismiss it.
 */
package VelreLia.Main;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class IndexMapsListener implements DialogInterface.OnClickListener {
	final MainMenus menus;
	IndexMapsListener(MainMenus m) {
		menus = m;
	}
	
	public void onClick(DialogInterface dialog,int id)
	{
		    menus.progressDialog = ProgressDialog.show(menus, Localization.translate("Indexing Maps"), Localization.translate("Please Wait ..."), true);
			new IndexMapsThread(this).start();
	}
}
