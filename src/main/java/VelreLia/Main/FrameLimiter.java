/*
 * Paces a loop to a target frame rate by accumulating in err the gap between real elapsed time and
 * the frame period. waitFrame sleeps off any lead and returns true, returns false when slightly
 * behind, and resets when more than one frame behind.
 */
package VelreLia.Main;

class FrameLimiter {
final MainView view;

  public FrameLimiter(MainView Cview, int fps) {
    view = Cview;
    this.fps = fps;
    reset();
  }
 
  public void  reset                () {
    dt       = 1.0/fps;
    time     = System.currentTimeMillis();
    err      = 0;
  }
 
  public boolean waitFrame              () {
    boolean tick;
 
    long   now  = System.currentTimeMillis();
    long   dt_  = now-time;
    time        = now;
    // Example at fps 1: 400 ms since the last call gives err -0.6, so it sleeps 600 ms and returns
    // true.
    err        +=  dt_/1000.0; 
    err        -=  dt;
 
    if (err>0) {
        if (err>dt) {
            reset(); // if we are falling too far behind, start over
            tick = true;
        } else {
            tick = false;
        }
    } else {
        tick = true;
        try {
            Thread.sleep((long) (-err*1000.0));
        } catch (InterruptedException e) {
        }
    }
 
    return tick;
  }    
  //-----------------------------------------------------
  private double  dt   ;
  private double  err  ;
  private long    time ;
  private int     fps  ;
  //-----------------------------------------------------
}
