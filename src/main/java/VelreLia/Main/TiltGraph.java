/*
 * Keeps a short history of the first value of a sensor event and draws it as a filled trace
 * running down from the top of a region, around a vertical centre line. recordSample throttles and
 * shifts values into the shared static buffer with the newest at index 0; drawTiltGraph reads the
 * first sampleCount entries, so the newest sample is drawn at the top.
 */
package VelreLia.Main;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.hardware.SensorEvent;

public class TiltGraph
{
  static int maxSamples=100;
  static int sampleCount=0;

  static float[] samples=new float[maxSamples];

  static long lastSampleTime=0;

  // Keeps at most one sample per 100 ms, newest first
  public static void recordSample(SensorEvent event)
  {
    if (System.currentTimeMillis()-lastSampleTime>100)
    {
      lastSampleTime=System.currentTimeMillis();
      if (sampleCount<maxSamples)
        {
          sampleCount++;
         }

       // Shifting the whole buffer by one drops the oldest value; sampleCount stops at maxSamples.
       System.arraycopy(samples,0,samples,1,maxSamples-1);
       samples[0]=event.values[0];
     }
  }

  public static void drawTiltGraph(Canvas canvas,Paint paint,int originx,int w,int h,int base,int originy)
  {
    Path path=new Path();

    // cp is half the width less both margins, and a reading of 9.8 lands cp pixels from the centre
    // line. vps spreads maxSamples rows over the height, e.g. h=600, originy=100, base=10 gives
    // 480/100=4.8 px per sample.
    int cp=(w-base*2)/2;
    float pps=(float)(cp/9.8);
    float vps=(float)((double)(h-originy-base*2)/maxSamples);

    path.moveTo(cp,base+originy);

    int i;
    float y=base+originy;

    for(i=0; i<sampleCount; i++)
    {
      float x=cp+samples[i]*pps;
      y=i*vps+base+originy;
      path.lineTo(x,y);
    }

    // Returning to the centre line at the last y lets the fill close against the zero line.
    path.lineTo(cp,y);
    path.close();

    paint.setColor(Color.BLACK);

    paint.setAntiAlias(true);
    paint.setARGB(180,120,210,120);
    paint.setStyle(Style.FILL);
    paint.setStrokeWidth(1);

    canvas.drawPath(path,paint);

    paint.setStyle(Style.STROKE);
    paint.setColor(Color.BLACK);

    canvas.drawPath(path,paint);

    paint.setStrokeWidth(1);
    canvas.drawLine(cp,base+originy,cp,h-base,paint);
  }
}
