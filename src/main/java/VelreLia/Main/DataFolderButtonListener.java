package VelreLia.Main;

import android.view.View;

class DataFolderButtonListener implements View.OnClickListener
{
	final cfg_general owner;

	DataFolderButtonListener(final cfg_general owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(final View v)
	{
		// Same as the map folder listener, but stores and passes index 1 to the picker.
		owner.targetIndex = 1;
		owner.chooser = new FileBrowser(owner, owner, 0, owner.targetIndex);
		owner.chooser.show();
	}
}
