/*
 * Opens a FileBrowser on the owner with index 0, storing that index in owner.targetIndex before
 * passing it to the browser.
 */
package VelreLia.Main;

import android.view.View;

class MapFolderButtonListener implements View.OnClickListener
{
	final cfg_general owner;

	MapFolderButtonListener(final cfg_general owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		owner.targetIndex = 0;
		owner.chooser = new FileBrowser(owner, owner, 0, owner.targetIndex);
		owner.chooser.show();
	}
}
