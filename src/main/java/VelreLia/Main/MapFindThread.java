package VelreLia.Main;

//------------------------------------------------------------------------------
class MapFindThread extends Thread {
	final MapFind activity;

	MapFindThread (MapFind activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Errors are swallowed so the message below is always sent and the dialog always closes.
		try {
			FileIndexer.loadMap(activity.selectedMapPath);
		} catch (Exception e) {
		}
		
		activity.handler.sendEmptyMessage(0);
	} // run
} // class MapFindThread
