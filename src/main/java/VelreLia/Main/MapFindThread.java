package VelreLia.Main;

//------------------------------------------------------------------------------
class MapFindThread extends Thread {
	final MapFind activity;

	MapFindThread (MapFind activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Errors are reported, and the message below is always sent, so the dialog always closes.
		try {
			FileIndexer.loadMap(activity.selectedMapPath);
		} catch (Exception e) {
			AppSettings.showMessage(Localization.translate(Localization.mapNotLoadedText));
		}
		
		activity.handler.sendEmptyMessage(0);
	} // run
} // class MapFindThread
