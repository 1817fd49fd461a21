/*
 * Runs a fling gesture as a short animated pan on its own thread. A step scale is picked from
 * screen width, then each 20 ms step moves AppState.panX and panY against the fling and requests a
 * redraw, with speed easing down on a cosine curve. AppState.flinging is shared state: clearing it
 * elsewhere stops the loop at the next check, and on exit the thread clears it and asks for one
 * final redraw.
 */
package VelreLia.Main;

import android.util.Log;

class FlingThread extends Thread {
final MainView view;
final float velocityX, velocityY;

FlingThread(MainView Cview, float CvelocityX, float CvelocityY) {
  super();
  view = Cview;
  velocityX = CvelocityX;
  velocityY = CvelocityY;
}

public void run() {
try{
  Log.d("Drawing", "Fling START");

  int flingReference;
  float flingSpeedCoeff = 1;

  flingReference = (AppState.displayWidth+AppState.displayHeight)/2;

  // Thresholds are checked in rising order, so the widest one matched wins: a width of 700 gives
  // 1.4.
  if (AppState.displayWidth > 420)
    flingSpeedCoeff = 1.2f;
  if (AppState.displayWidth > 600)
    flingSpeedCoeff = 1.4f;
  if (AppState.displayWidth > 800)
    flingSpeedCoeff = 1.6f;

  float subVelocityX = velocityX;
  float subVelocityY = velocityY;

  double subVelocityNorm;
  int subDisplacementX, subDisplacementY;
  int subMaxDelta = 20;  // ms
  double acceleration = 3;

  AppState.flinging = true;
  AppState.redrawMode = 3;
  MainView.setExiting(true);

  // Sixty steps with at least 20 ms sleep each make the pan last at least about 1.2 seconds unless
  // stopped early.
  for (int i = 0; i < 60; i++) {
    if (!AppState.flinging)
      break;
    // The sign flips so the map pans against the fling. Example: velocity 1000, zoom factor 1,
    // coeff 1.2 gives -1000*20/2000*1.2 = -12 px, and the int cast truncates small steps to 0.
    subDisplacementX = (int) (-subVelocityX * subMaxDelta / 2000f *
                              AppState.zoomFactors[AppState.zoomIndex] * flingSpeedCoeff);
    subDisplacementY = (int) (-subVelocityY * subMaxDelta / 2000f *
                              AppState.zoomFactors[AppState.zoomIndex] * flingSpeedCoeff);
    // slow down along a cosine curve
    subVelocityNorm = (Math.cos(acceleration * i * AppState.degToRad) + 1) / 2;
    // The reduced speed applies only from the next step, so the first step always moves with the
    // full initial velocity.
    subVelocityX = (float) (velocityX * subVelocityNorm);
    subVelocityY = (float) (velocityY * subVelocityNorm);
    AppState.panX += subDisplacementX;
    AppState.panY += subDisplacementY;
    MainView.requestRedraw();

    if (!AppState.flinging) break;

    try {
      Thread.sleep(subMaxDelta);  // sleep in full ms
    } catch (InterruptedException e) {
    }
  }
} catch (Exception e) {
  e.printStackTrace();
}
 
  Log.d("Drawing", "Fling END");

  AppState.flinging = false;
  MainView.requestRedraw();
}
}
