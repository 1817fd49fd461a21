/*
 * Draws a compass rose onto a canvas, turned so that the current heading from AppSettings sits at
 * the top, with tick marks, degree labels, red cardinal letters, an optional arrow toward a target
 * and a fixed heading marker. drawCompassRose first picks a true or magnetic reference, then, when
 * magnetic, subtracts the variation from cLib.getMagVar from both the heading and the target
 * bearing. It then sizes the rose from the area below the title. Every rotating mark is placed by
 * turning an offset from the centre by the negated heading, so the rose spins while the marker
 * stays put. The Paint passed in is reset at the start and left with changed colour, style and
 * text settings at the end.
 */
package VelreLia.Main;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.format.Time;

public class CompassRose
{

  /**
   * Unit selects the bearing reference through cLib.Unit1; width and height bound the drawing
   * area, and titleHeight is the band at the top kept clear of the rose.
   */
  static void drawCompassRose(Canvas canvas,Paint paint,int Unit,int width,int height,int borderWidth,int titleHeight)
  {
    double roseAngle;
    // Stays 0 and showArrow stays 0 unless a target is set below.
    double targetBearing=0;
    int showArrow=0;

    // Margin between the rose and the edge of the drawing area
    final int vmrg=8;

    paint.reset();
    paint.setAntiAlias(true);

    // With Unit1 giving "OziCE" or empty text, AppSettings.magneticMode decides; any mode other
    // than 0 or 1 leaves "true". Any other Unit1 text is used as it is, and every value other than
    // "true" takes the magnetic branch below.
    String unit_type="true";
    if (cLib.Unit1(Unit).equals("OziCE") || cLib.Unit1(Unit).length() == 0)
    {
      if (AppSettings.magneticMode==0)
      {
        unit_type="true";
      }
      if (AppSettings.magneticMode==1)
      {
        unit_type="magnetic";
      }
    }
    else
    {
      unit_type=cLib.Unit1(Unit);
    }

    if (unit_type.equals("true"))
    {
      roseAngle=AppSettings.bearingDeg;
    }
    else
    {
      roseAngle=AppSettings.bearingDeg;

      Time today=new Time("gmt");
      // android.text.format.Time keeps months as 0..11, hence month+1 in the call below.
      today.setToNow();
      double magvar=cLib.getMagVar(today.year,today.month+1,today.monthDay,AppSettings.gpsLat,AppSettings.gpsLon);
      // -777 is the no-value marker used throughout this method. When it is returned, or the
      // heading is -777 (none), the heading stays uncorrected. The wrap keeps the result in
      // 0..360, e.g. 5-12=-7 becomes 353.
      if (magvar!=-777 && AppSettings.bearingDeg!=-777)
      {
        roseAngle=AppSettings.bearingDeg-magvar;
        if (roseAngle<0)
        {
          roseAngle+=360;
        }
        if (roseAngle>=360)
        {
          roseAngle-=360;
        }
      }
    }

    // The target bearing takes the same correction as the heading, so the arrow's angle between
    // them stays true.
    if (AppSettings.hasTarget && AppSettings.targetLat!=-777)
    {
      // The bearing is from the stored origin point to the target, not from the current GPS
      // position.
      targetBearing=cLib.CircleBearing(AppSettings.originLat,AppSettings.originLon,AppSettings.targetLat,AppSettings.targetLon);
      showArrow=1;

      if (!unit_type.equals("true"))
      {
        Time today=new Time("gmt");
        today.setToNow();
        // Here a -777 variation leaves the target bearing uncorrected, but the arrow is still
        // shown because showArrow is already 1.
        double magvar=cLib.getMagVar(today.year,today.month+1,today.monthDay,AppSettings.gpsLat,AppSettings.gpsLon);
        if (magvar!=-777)
        {
          targetBearing=targetBearing-magvar;
          if (targetBearing<0)
          {
            targetBearing+=360;
          }
          if (targetBearing>=360)
          {
            targetBearing-=360;
          }
          showArrow=1;
        }
      }
    }

    int showMarker=1;

    // With no heading the rose is drawn north-up, and the arrow and marker are hidden since there
    // is no heading to measure them from.
    if (roseAngle==-777)
    {
      roseAngle=0;
      showArrow=0;
      showMarker=0;
    }

    // Negated so that turning a mark by it brings the heading to the top, e.g. heading 90 gives
    // -90 and the East mark at 90 lands at screen angle 0.
    roseAngle=-roseAngle;

    int radius;
    int cx;
    int cy;
    // The rose fits the smaller of the width and the height below titleHeight, minus vmrg. For example,
    // 480x800 with titleHeight=100 gives radius 232 and centre (240,450).
    if (width>height-titleHeight)
    {
      radius=(height-titleHeight)/2-vmrg;
    }
    else
    {
      radius=width/2-vmrg;
    }
    cx=width/2;
    cy=(height-titleHeight)/2+titleHeight;

    paint.setStrokeWidth(1);
    paint.setColor(Color.BLACK);
    // A filled black disc with a slightly smaller white disc on top leaves a 2-pixel black ring;
    // after the reset the paint style is FILL.
    canvas.drawCircle(cx,cy,radius+1,paint);
    paint.setColor(Color.WHITE);
    canvas.drawCircle(cx,cy,radius-2+1,paint);

    paint.setStrokeWidth(1);
    paint.setColor(Color.BLACK);

    // Text size goes through MapNavigator.scaleX so labels follow the display scale.
    paint.setTextSize((float)(MapNavigator.scaleX(7)*1.4));

    int longTick=10;
    // Offsets run upward from the centre (negative y is toward the top): the rim sits just inside
    // the ring, long ticks reach 10 px inward, short ticks 5 px, labels sit 20 px in.
    int rimY=-radius+1;
    int shortTickY=rimY+5;
    int labelY=-radius+20;
    double angle;
    double phase;
    double xp;
    double yp;
    String stmp="";

    // Twelve long ticks, one every 30 degrees of the rose.
    for (int ii=0; ii<=11; ii++)
    {
      angle=ii*30+roseAngle;

      if (angle<0)
      {
        angle+=360;
      }
      if (angle>360)
      {
        angle-=360;
      }

      phase=angle*AppSettings.degToRad;

      xp=0;
      yp=rimY;

      // Rotates the offset (xp,yp) by phase as x'=x*cos-y*sin, y'=x*sin+y*cos; +0.5 before the int
      // cast rounds. With yp=rimY and phase 90 the point lands at cx+radius-1 on the right, so
      // angles run clockwise on screen.
      canvas.drawLine((int)(cx+xp*Math.cos(phase)-yp*Math.sin(phase)+0.5),(int)(cy+xp*Math.sin(phase)+yp*Math.cos(phase)+0.5),(int)(cx+xp*Math.cos(phase)-(rimY+longTick)*Math.sin(phase)+0.5),(int)(cy+xp*Math.sin(phase)+(rimY+longTick)*Math.cos(phase)+0.5),paint);

      xp=0;
      yp=labelY;

      int xt=(int)(cx+xp*Math.cos(phase)-yp*Math.sin(phase)+0.5);
      int yt=(int)(cy+xp*Math.sin(phase)+yp*Math.cos(phase)+0.5);

      // Skip the cardinal points, they get letters below
      if (ii==1 || ii==2 || ii==4 || ii==5 || ii==7 || ii==8 || ii==10 || ii==11)
      {
        // The label shows the rose value ii*30, not the screen angle, so each number stays on its
        // own bearing; only its position turns, the text stays upright and is centred by half its
        // width and height.
        stmp=Integer.toString(ii*30);
        int txtHeight=AppSettings.textHeight(paint,stmp);
        canvas.drawText(stmp,xt-AppSettings.textWidth(paint,stmp)/2,yt+txtHeight/2,paint);
      }
    }

    // Thirty-six short ticks every 10 degrees, which also overdraw the long-tick bases at each 30.
    for (int ii=0; ii<=35; ii++)
    {
      angle=ii*10+roseAngle;

      if (angle<0)
      {
        angle+=360;
      }
      if (angle>360)
      {
        angle-=360;
      }

      phase=angle*AppSettings.degToRad;

      canvas.drawLine((int)(cx+0*Math.cos(phase)-rimY*Math.sin(phase)+0.5),(int)(cy+0*Math.sin(phase)+rimY*Math.cos(phase)+0.5),(int)(cx+0*Math.cos(phase)-shortTickY*Math.sin(phase)+0.5),(int)(cy+0*Math.sin(phase)+shortTickY*Math.cos(phase)+0.5),paint);
    }

    paint.setColor(Color.RED);
    paint.setTextSize((float)(MapNavigator.scaleX(11)*1.4));

    paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

    // Four cardinal letters at 0, 90, 180 and 270, each passed through Localization.translate.
    for (int ii=0; ii<=3; ii++)
    {
      angle=ii*90+roseAngle;

      if (angle<0)
      {
        angle+=360;
      }
      if (angle>360)
      {
        angle-=360;
      }

      phase=angle*AppSettings.degToRad;

      xp=0;
      yp=labelY;

      int xt=(int)(cx+xp*Math.cos(phase)-yp*Math.sin(phase)+0.5);
      int yt=(int)(cy+xp*Math.sin(phase)+yp*Math.cos(phase)+0.5);

      if (ii==0)
      {
        stmp=Localization.translate("N");
      }
      if (ii==1)
      {
        stmp=Localization.translate("E");
      }
      if (ii==2)
      {
        stmp=Localization.translate("S");
      }
      if (ii==3)
      {
        stmp=Localization.translate("W");
      }
      int txtHeight=AppSettings.textHeight(paint,stmp);
      canvas.drawText(stmp,xt-AppSettings.textWidth(paint,stmp)/2,yt+txtHeight/2,paint);
    }

    // Restored so later text drawn with this paint is not bold.
    paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

    // Arrow pointing to the target, relative to the heading
    if (showArrow==1)
    {
      // Screen angle of the target, e.g. heading 30 and target 90 give 90-30=60, so the arrow
      // points 60 degrees clockwise from the top.
      angle=targetBearing+roseAngle;
      if (angle<0)
      {
        angle+=360;
      }
      if (angle>360)
      {
        angle-=360;
      }
      phase=angle*AppSettings.degToRad;
      // Eight vertices of the unrotated arrow: tip 0.66 radius above centre, head 0.38 radius wide
      // at 0.2 radius up, shaft 0.19 radius wide reaching 0.66 radius down; the last vertex
      // repeats the tip.
      double tri1x=0;
      double tri1y=-radius*0.66;
      double tri2x=radius*0.19;
      double tri2y=-radius*0.2;
      double tri3x=radius*0.095;
      double tri3y=-radius*0.2;
      double tri4x=radius*0.095;
      double tri4y=radius*0.66;
      double tri5x=-radius*0.095;
      double tri5y=radius*0.66;
      double tri6x=-radius*0.095;
      double tri6y=-radius*0.2;
      double tri7x=-radius*0.19;
      double tri7y=-radius*0.2;
      double tri8x=0;
      double tri8y=-radius*0.66;

      Path triPath=new Path();

      double dx;
      double dy;
      int x;
      int y;

      // The loop index picks the vertex through the switch, with default standing for the first;
      // the first point starts the path and the rest extend it.
      for (int i=0; i<=7; i++)
      {
        switch (i)
        {
          case 1:
            dx=tri2x;
            dy=tri2y;
            break;

          case 2:
            dx=tri3x;
            dy=tri3y;
            break;

          case 3:
            dx=tri4x;
            dy=tri4y;
            break;

          case 4:
            dx=tri5x;
            dy=tri5y;
            break;

          case 5:
            dx=tri6x;
            dy=tri6y;
            break;

          case 6:
            dx=tri7x;
            dy=tri7y;
            break;

          case 7:
            dx=tri8x;
            dy=tri8y;
            break;

          default:
            dx=tri1x;
            dy=tri1y;
            break;
        }

        x=(int)(cx+dx*Math.cos(phase)-dy*Math.sin(phase)+0.5);
        y=(int)(cy+dx*Math.sin(phase)+dy*Math.cos(phase)+0.5);

        if (i==0)
        {
          triPath.moveTo(x,y);
        }
        else
        {
          triPath.lineTo(x,y);
        }
      }
      triPath.close();

      paint.setColor(0xFF329B00);
      paint.setStyle(Style.FILL);
      canvas.drawPath(triPath,paint);

      paint.setColor(0xFF808080);
      // A 4-pixel grey hub drawn over the arrow's centre.
      canvas.drawCircle(cx,cy,4,paint);

      // A notched tab at the rim in the same direction as the arrow: 0.18 radius wide at the ring,
      // narrowing to a point 0.18 radius inward.
      tri1x=0;
      tri1y=-radius;
      tri2x=radius*0.09;
      tri2y=-radius;
      tri3x=radius*0.09;
      tri3y=-radius+radius*0.1;
      tri4x=0;
      tri4y=-radius+radius*0.18;
      tri5x=-radius*0.09;
      tri5y=-radius+radius*0.1;
      tri6x=-radius*0.09;
      tri6y=-radius;
      tri7x=0;
      tri7y=-radius;

      Path bgPath=new Path();

      for (int i=0; i<=6; i++)
      {
        switch (i)
        {
          case 1:
            dx=tri2x;
            dy=tri2y;
            break;
          case 2:
            dx=tri3x;
            dy=tri3y;
            break;
          case 3:
            dx=tri4x;
            dy=tri4y;
            break;
          case 4:
            dx=tri5x;
            dy=tri5y;
            break;
          case 5:
            dx=tri6x;
            dy=tri6y;
            break;
          case 6:
            dx=tri7x;
            dy=tri7y;
            break;

          default:
            dx=tri1x;
            dy=tri1y;
            break;
        }

        x=(int)(cx+dx*Math.cos(phase)-dy*Math.sin(phase)+0.5);
        y=(int)(cy+dx*Math.sin(phase)+dy*Math.cos(phase)+0.5);

        if (i==0)
        {
          bgPath.moveTo(x,y);
        }
        else
        {
          bgPath.lineTo(x,y);
        }
      }
      triPath.close();

      paint.setColor(0xFFFFB624);
      paint.setStyle(Style.FILL);
      canvas.drawPath(bgPath,paint);
    }

    // Fixed heading marker at the top of the rose
    if (showMarker==1)
    {
      // The marker triangle spans from 0.75 radius above centre (tip) to a base 0.58 radius up and
      // 0.18 radius wide.
      int pr=radius;

      double tri1x=0;
      double tri1y=-pr+pr*0.25;
      double tri2x=pr*0.09;
      double tri2y=-pr*0.58;
      double tri3x=-pr*0.09;
      double tri3y=-pr*0.58;
      double tri4x=0;
      double tri4y=-pr+pr*0.25;

      Path bgPath=new Path();

      double dx;
      double dy;
      int x;
      int y;

      for (int i=0; i<=3; i++)
      {
        switch (i)
        {
          case 1:
            dx=tri2x;
            dy=tri2y;
            break;
          case 2:
            dx=tri3x;
            dy=tri3y;
            break;
          case 3:
            dx=tri4x;
            dy=tri4y;
            break;

          default:
            dx=tri1x;
            dy=tri1y;
            break;
        }

        // No rotation here, so the marker stays at the top while the rose turns beneath it.
        x=(int)(cx+dx+0.5);
        y=(int)(cy+dy+0.5);

        if (i==0)
        {
          bgPath.moveTo(x,y);
        }
        else
        {
          bgPath.lineTo(x,y);
        }
      }
      bgPath.close();

      // Semi-transparent dark blue, alpha 0xA0.
      paint.setColor(0xA0000090);
      paint.setStyle(Style.FILL);
      canvas.drawPath(bgPath,paint);

      // A line from 0.8 radius up to the rim at the top, stroked in the same colour.
      tri1x=0;
      tri1y=-pr+pr*0.2;
      tri2x=0;
      tri2y=-pr;

      Path bgPath2=new Path();

      for (int i=0; i<=1; i++)
      {
        switch (i)
        {
          case 1:
            dx=tri2x;
            dy=tri2y;
            break;

          default:
            dx=tri1x;
            dy=tri1y;
            break;
        }

        x=(int)(cx+dx+0.5);
        y=(int)(cy+dy+0.5);

        if (i==0)
        {
          bgPath2.moveTo(x,y);
        }
        else
        {
          bgPath2.lineTo(x,y);
        }
      }
      bgPath2.close();

      paint.setStyle(Style.STROKE);
      canvas.drawPath(bgPath2,paint);
    }
  }
}
