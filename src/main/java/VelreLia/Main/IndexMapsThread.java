/*
 * Background thread that rebuilds the map indexes and then sends message 0 to the menus handler.
 * The dialog closes even when indexing throws an Exception.
 */
package VelreLia.Main;

class IndexMapsThread extends Thread {
	final IndexMapsListener owner;
	IndexMapsThread(IndexMapsListener iml) {
		owner = iml;
	}
	
	public void run()
	{
		try {
			FileIndexer.rebuildMapIndexes();
			AppSettings.showMessage(Localization.translate("Maps Indexed"));
        }
		catch (Exception e) {}
		owner.menus.handler.sendEmptyMessage(0);
		
	}

}
