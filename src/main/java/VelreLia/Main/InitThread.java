/*
 * Loads the configuration off the UI thread, then sends message 40 to finish start-up.
 */
package VelreLia.Main;

class InitThread extends Thread {
	final Main activity;
	
	InitThread(Main m) {
		activity = m;
	}
	
	public void run()
	{
		
		activity.loadConfiguration();
		Main.messageHandler.sendEmptyMessage(40);

	}

}
