package VelreLia.Main;

/**
 * Maps a touch point to the on-screen button it hits, for the route toolbar, the pan buttons and
 * the bottom bar, using button centres stored in Globals. Each method returns -1 when its bar is
 * hidden or nothing is hit. Otherwise it tests its buttons in a fixed order and returns the code
 * of the first one whose centre lies within 29 pixels on both axes.
 */
public class TouchRegions 
  {
  // touch regions
  public static int findRouteToolbarButton(int x, int y)
    {
    int touchRegion;
	    touchRegion = -1;
    if(Globals.showRouteToolbar)
      {
      // |dx| and |dy| must each be under 30, a 59 by 59 square around the centre. With button 1 at
      // (100, 200), a touch at (129, 171) hits and one at (130, 200) misses. Where squares
      // overlap, the button tested first wins.
      if (Math.abs(Globals.toolButton1X - x) < 30 && Math.abs(Globals.toolButton1Y - y) < 30)
        touchRegion = 1294;
      else if (Math.abs(Globals.toolButton2X - x) < 30 && Math.abs(Globals.toolButton2Y - y) < 30)
        touchRegion = 1295;
      else if (Math.abs(Globals.toolButton3X - x) < 30 && Math.abs(Globals.toolButton3Y - y) < 30)
        touchRegion = 1125;
      else if (Math.abs(Globals.toolButton4X - x) < 30 && Math.abs(Globals.toolButton4Y - y) < 30)
        touchRegion = 1124;
      else if (Math.abs(Globals.toolButton5X - x) < 30 && Math.abs(Globals.toolButton5Y - y) < 30)
        touchRegion = 1250;
      else if (Math.abs(Globals.toolButton6X - x) < 30 && Math.abs(Globals.toolButton6Y - y) < 30)
        touchRegion = 1297;
      else if (Math.abs(Globals.toolButton7X - x) < 30 && Math.abs(Globals.toolButton7Y - y) < 30)
        touchRegion = 1299;
      }
    return (touchRegion);
	  }

  /**
   * Pan buttons return their number 1 to 8, or -1 when hidden or missed.
   */
  public static int findPanButton(int x, int y)
    {
    int touchRegion;
  	    touchRegion = -1;
    if(Globals.showPanButtons)
      {
  		// Buttons are tested 1 to 8 in order, so overlapping squares resolve to the lower number.
  		if (Math.abs(Globals.panButton1X - x) < 30 && Math.abs(Globals.panButton1Y - y) < 30)
  				touchRegion = 1;
  		else if (Math.abs(Globals.panButton2X- x) < 30 && Math.abs(Globals.panButton2Y - y) < 30)
  				touchRegion = 2;
  		else if (Math.abs(Globals.panButton3X - x) < 30 && Math.abs(Globals.panButton3Y - y) < 30)
  				touchRegion = 3;
  		else if (Math.abs(Globals.panButton4X - x) < 30 && Math.abs(Globals.panButton4Y - y) < 30)
  				touchRegion = 4;
  		else if (Math.abs(Globals.panButton5X - x) < 30 && Math.abs(Globals.panButton5Y - y) < 30)
  				touchRegion = 5;
  		else if (Math.abs(Globals.panButton6X - x) < 30 && Math.abs(Globals.panButton6Y - y) < 30)
  				touchRegion = 6;
  		else if (Math.abs(Globals.panButton7X - x) < 30 && Math.abs(Globals.panButton7Y - y) < 30)
  				touchRegion = 7;
  		else if (Math.abs(Globals.panButton8X - x) < 30 && Math.abs(Globals.panButton8Y - y) < 30)
  				touchRegion = 8;
      }
	  return (touchRegion);
	  }

  /**
   * Uses the same 59x59 box. Codes 3 and 8 repeat values that findPanButton also returns.
   */
  public static int findBottomBarButton(int x, int y)
    {
    int touchRegion;
  	    touchRegion = -1;
    if(Globals.showBottomBar)
	    {
  		// Bottom button 2 is tested before button 1, so where their squares overlap the touch
  		// reports 3.
  		if (Math.abs(Globals.bottomButton2X - x) < 30 && Math.abs(Globals.bottomButton2Y - y) < 30)
  				touchRegion = 3;
  		else if (Math.abs(Globals.bottomButton1X - x) < 30 && Math.abs(Globals.bottomButton1Y - y) < 30)
  				touchRegion = 8;
  		else if (Math.abs(Globals.bottomButton3X - x) < 30 && Math.abs(Globals.bottomButton3Y - y) < 30)
  				touchRegion = 20;
  		else if (Math.abs(Globals.bottomButton4X - x) < 30 && Math.abs(Globals.bottomButton4Y - y) < 30)
  				touchRegion = 21;
	    }
	  return(touchRegion);
	  }
	}
