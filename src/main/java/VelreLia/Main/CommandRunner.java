package VelreLia.Main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The on/off state of the commands ButtonActions toggles, as shown in menus and on layout
 * buttons, and the drawing of button faces and the north arrow.
 */
public class CommandRunner {

	/**
	 * Called after ButtonActions.handleCommand has run the command; true when the menu shows
	 * state the command changed, so the list is refreshed.
	 */
	static boolean needsMenuRefresh(int code) {
		return isToggle(code);
	}

	static boolean isToggle(int code) {
		switch (code) {
			case 1044: case 1129: case 1130: case 1132: case 1210: case 1240: case 1249:
			case 1251: case 1286: case 1291: case 1292: case 1297: case 1299:
			case 131: case 134: case 137:
				return true;
		}
		return false;
	}

	static boolean isOn(int code) {
		switch (code) {
			case 1044: return AppSettings.checkDetailedMap;
			case 1129: return AppSettings.gotoPointHighlight;
			case 1130: return AppSettings.trackMiddleClosePoint;
			case 1132: return AppSettings.gpsTracking;
			case 1210: return AppSettings.showLayerInfo;
			case 1240: return AppSettings.selectionControl;
			case 1249: return AppSettings.courseUp;
			case 1251: return AppSettings.perspective3d == 1;
			case 1286: return AppSettings.zoomOption;
			case 1291: return AppSettings.showRouteWaypointProximity;
			case 1292: return Sms.active;
			case 1297: return AppSettings.showPanButtons;
			case 1299: return AppSettings.showRouteToolbar;
			case 131: return AppSettings.autoOdometerOn;
			case 134: return AppSettings.manualOdometerOn;
			case 137: return AppSettings.tripOdometerOn;
		}
		return false;
	}

	/**
	 * A page element is drawn again when this changes, so a toggle button shows its new state.
	 */
	static boolean isCodeEnabled(int code) {
		return isOn(code);
	}

	/**
	 * Null when the file is missing or cannot be decoded.
	 */
	static Bitmap loadBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Draws a layout button ("bb") as a box with its title, framed when its toggle is on. Code
	 * 1249 (Course Up) also gets a north arrow turned with the map.
	 */
	static void drawArrow(Canvas c, Paint p, int index, int w, int h, int border) {
		int code = Integer.parseInt(cLib.Code(index));
		if (cLib.Type(index).equals("bb")) {
			MapNavigator.drawParBox(c, p, index, w, h, border);
			if (isOn(code)) {
				int frame = Math.max(2, border);
				p.setStyle(Paint.Style.STROKE);
				p.setStrokeWidth(frame);
				p.setColor((int) cLib.ParForeColor(index));
				c.drawRect(border + frame / 2f, border + frame / 2f, w - border - frame / 2f, h - border - frame / 2f, p);
			}
		}
		if (code == 1249) {
			int top = MapNavigator.titleHeights[index] + border;
			float cx = w / 2f;
			float cy = (top + h - border) / 2f;
			float r = Math.min(w - 2 * border, h - border - top) * 0.4f;
			Path arrow = new Path();
			arrow.moveTo(cx, cy - r);
			arrow.lineTo(cx + r * 0.6f, cy + r);
			arrow.lineTo(cx, cy + r * 0.5f);
			arrow.lineTo(cx - r * 0.6f, cy + r);
			arrow.close();
			c.save();
			c.rotate(AppSettings.mapRotation, cx, cy);
			p.setStyle(Paint.Style.FILL);
			p.setColor((int) cLib.ParForeColor(index));
			c.drawPath(arrow, p);
			c.restore();
		}
	}
}
