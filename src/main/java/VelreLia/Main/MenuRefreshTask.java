/*
 * Timer task that calls refreshTick on the menus activity from the timer's background thread.
 */
package VelreLia.Main;

import java.util.TimerTask;

class MenuRefreshTask extends TimerTask {
	final MainMenus menus;
	MenuRefreshTask(MainMenus m) {
		menus = m;
	}
	public void run()
	{
		menus.refreshTick();
	}
}
