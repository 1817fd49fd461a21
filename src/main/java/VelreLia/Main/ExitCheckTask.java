/*
 * Timer task that asks menus to check for an exit request whenever it runs.
 */
package VelreLia.Main;

import java.util.TimerTask;

class ExitCheckTask extends TimerTask {
	final MainMenus menus;
	ExitCheckTask(MainMenus m) {
		menus = m;
	}
	

  public void run() {
  
	menus.checkExitRequest();
	
  }

}
