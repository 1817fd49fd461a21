package VelreLia.Main;

import java.util.TimerTask;

class MenuUpdateTask extends TimerTask {
	final MainMenus menus;
	MenuUpdateTask(MainMenus m) {
		menus = m;
	}
	

  public void run() {
  
	menus.checkExitRequest();
	
  }

}
