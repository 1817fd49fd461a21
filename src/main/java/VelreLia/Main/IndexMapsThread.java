package VelreLia.Main;

class IndexMapsThread extends Thread {
	final IndexMapsListener owner;
	IndexMapsThread(IndexMapsListener iml) {
		owner = iml;
	}
	
	public void run()
	{
		try {
			MapLoader2.rebuildMapIndexes();
        }
		catch (Exception e) {}
		owner.menus.handler.sendEmptyMessage(0);
		AppSettings.showMessage(Localizer.translate("Maps Indexed"));
		
	}

}
