/*
 * Lays out and draws a multi-page panel of parameter elements whose position, size, colours and
 * text all come from cLib, scaled from a design size to the screen size. loadParameters has cLib
 * load a parameter file into a per-system folder, groups parameter indices by page into
 * pageElements and elementCounts, and records each page's map frame; applyPageState then publishes
 * the current page's frame to AppSettings and empties the bitmap cache. On each draw,
 * drawParameters runs renderPageSafe under parameterLock: renderElement draws an element's static
 * layer (box, title, glyph) once into bitmapCache, and drawElementBitmap copies that layer, adds
 * live content and blits it at the scaled position. The page navigation methods only change
 * requestedPage, set MainView's exiting flag, which stops the render loops, and request a redraw.
 */
package VelreLia.Main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MapNavigator {

	/**
	 * Per-system folder set by loadParameters; glyph bitmaps are loaded from here.
	 */
	static String systemDir = "";
	/**
	 * While the screen size is still zero, layoutMap computes zero scale factors whenever a design
	 * size is known.
	 */
	static int screenWidth = 0;
	static int screenHeight = 0;
	/**
	 * Sizes the per-page tables to maxPages + 1, so page numbers index them directly and
	 * 1..maxPages are usable.
	 */
	static int maxPages = 21;
	/**
	 * Bounds parameter indices: bitmapCache, cacheFlags and titleHeights are indexed by parameter
	 * index, and loadParameters collects one page's indices in an array of this size.
	 */
	static int cacheSize = 300;
	static int pageCount = 0;
	static int parameterCount = 0;
	static double scaleX = 1.0;
	static double scaleY = 1.0;
	static double scaleMin = 1.0;
	static int mapOffsetX = 0;
	static int mapOffsetY = 0;
	static boolean inMapMode = false;
	/**
	 * For each page from 1, the parameter indices on that page in load order; each row has one
	 * spare trailing slot, so elementCounts, not the row length, gives the count.
	 */
	static int[][] pageElements;
	static int[] elementCounts;
	/**
	 * Pixel height of each element's title band, reset when the static layer is rebuilt and read
	 * to place glyphs, text and gauges below the title.
	 */
	static int[] titleHeights = new int[cacheSize];
	/**
	 * Static layer of each element, rebuilt by renderElement when its size or enabled state
	 * changes and recycled by applyPageState.
	 */
	static Bitmap[] bitmapCache = new Bitmap[cacheSize];
	/**
	 * Enabled state from CommandRunner.isCodeEnabled that the cached bitmap was drawn with.
	 */
	static boolean[] cacheFlags = new boolean[cacheSize];

	/**
	 * Map frame of each page (border colour and width, top-left corner, size), in scaled pixels,
	 * taken from that page's map element.
	 */
	static long[] borderColors = new long[maxPages + 1];
	static int[] borderWidths = new int[maxPages + 1];
	static int[] originX = new int[maxPages + 1];
	static int[] originY = new int[maxPages + 1];
	static int[] elementWidths = new int[maxPages + 1];
	static int[] elementHeights = new int[maxPages + 1];

	/**
	 * Rounds half up for non-negative values, e.g. 101 at scale 1.5 gives 151.5 + 0.5 = 152.
	 */
	static int scaleX(int pi) {
		return (int) ((pi * 1.0 * scaleX) + 0.5);
	}

	static int scaleY(int pi) {
		return (int) ((pi * 1.0 * scaleY) + 0.5);
	}

	/**
	 * Takes a double so fractional design sizes, such as drawTitleBox's 1.45 factor, are scaled
	 * before rounding; the smaller factor keeps text from outgrowing either axis.
	 */
	static int scaleByMin(double pi) {
		return (int) ((pi * 1.0 * scaleMin) + 0.5);
	}

	/**
	 * -1 is stored in selectedElement to mean no element is selected.
	 */
	static int getNoPage() {
		return (-1);
	}

	static int noScale(int v) {
		return (v);
	}

	/**
	 * Reads three decimal fields at fixed character positions 1-3, 5-7 and 9-11, e.g.
	 * "(012,034,056)" gives r 12, g 34, b 56, with alpha fixed at 255; a shorter string throws
	 * StringIndexOutOfBoundsException and a non-digit field throws NumberFormatException.
	 */
	static long parseColor(String hexColor) {
		int r;
		int g;
		int b;
		int a;
		String srN;
		srN = hexColor;
		r = Integer.parseInt(srN.substring(1, 4));
		g = Integer.parseInt(srN.substring(5, 8));
		b = Integer.parseInt(srN.substring(9, 12));
		a = 255;
		return (AppSettings.argb(((long) (a)), r, g, b));
	}

	/**
	 * Drops cached bitmaps without recycling them and resets every page's map origin to 0 and size
	 * to 1.
	 */
	static void clearCache() {
		int index;
		// prepare (empty) cache

		for (index = 0; index < cacheSize; index++) {
			bitmapCache[index] = null;
		}

		for (index = 0; index <= maxPages; index++) {
			originX[index] = 0;
			originY[index] = 0;
			elementWidths[index] = 1;
			elementHeights[index] = 1;
		}
	}

	static void collectGarbage(boolean flag) {
		System.gc();
	}

	/**
	 * Returns true only when the file exists and the system folder marker could be created or was
	 * already there; when the file is missing, no table is touched.
	 */
	static boolean loadParameters(String paramName) {
		boolean result;
		int elemCt;
		int p;
		String systemName;
		int pindex;
		boolean dirFlag;
		boolean success;

		result = false;
		// Holds the indices for one page at a time, so a page can list at most cacheSize elements.
		int[] elemIndex = new int[cacheSize];

		success = true;

		if (AppSettings.fileExists(paramName)) {
			for (pindex = 0; pindex < maxPages; pindex++) {

			}

			// Tells cLib whether to rebuild the system folder contents: true when the folder is
			// first made or its stamp is out of date.
			dirFlag = false;

			// The lock guards the parameter and page tables that renderPage and renderPageSafe
			// read. The same thread takes it again before the page loop, so it must be reentrant.
			// Each lock has its own unlock in a finally block.
			AppSettings.parameterLock.lock();
			try {
				// The parameter file's time is copied onto file.id, so a later load can compare
				// the two and spot a changed file.
				long fileTime = AppSettings.getFileTime(paramName);
				// E.g. ".../route.pa1" yields "route" and the folder dataDir + "/System
				// Files/route".
				systemName = new File(paramName).getName();
				systemName = systemName.replace(".pa1", "");

				systemDir = AppSettings.dataDir + "/System Files/" + systemName;
				if (AppSettings.fileExists(systemDir + "/file.id") == false) {
					dirFlag = true;

					AppSettings.createDirectory(systemDir);
					// .nomedia tells the Android media scanner to skip the folder; if any file
					// fails, success stays false, nothing is loaded and the method returns false,
					// though the folder may already exist.
					try {
						new FileOutputStream(systemDir + "/file.id").close();
						AppSettings.setFileTime(systemDir + "/file.id", fileTime);
						new FileOutputStream(systemDir + "/.nomedia")
								.close();
					} catch (FileNotFoundException e) {
						success = false;
					} catch (IOException e) {
						success = false;
					}

				} else {
					// the stored stamp differs from the parameter file, so the
					// cached system files have to be rebuilt
					if (AppSettings.getFileTime(systemDir + "/file.id") != fileTime) {
						dirFlag = true;
						AppSettings.setFileTime(systemDir + "/file.id", fileTime);

					}
				}

				if (success) {
					collectGarbage(true);

					// The returned count bounds the parameter loop below.
					parameterCount = cLib.LoadParameters(paramName, systemDir,
							dirFlag);
					// Without the view's size yet, the render loop loads the layout again once it has one.
					if (screenWidth == 0) AppSettings.sizeChanged = true;

					pageCount = cLib.MaxPages();
					// One extra slot so pages index from 1; slot 0 is unused.
					elementCounts = new int[pageCount + 1];
					pageElements = new int[pageCount + 1][];

					// loop through pages
					AppSettings.parameterLock.lock();
					try {
					for (p = 1; p <= pageCount; p++) {
						elemCt = 0;
						// loop through parameters
						for (pindex = 0; pindex < parameterCount; pindex++) {
							// Every page scans every parameter, so the work is pageCount times
							// parameterCount calls to PageNo.
							if (cLib.PageNo(pindex) == p) {
								elemIndex[elemCt] = pindex;
								elemCt++;
								if (cLib.Type(pindex).equals("map")) {
									// keep count
									elementCounts[p]++;

									// Recomputes the scale factors before the map geometry below
									// is scaled; if a page holds several map elements, the last
									// one's frame is kept.
									layoutMap(pindex, mapOffsetX,
											mapOffsetY);

									int breadth = scaleX(cLib.bw(pindex));
									int cornerX = scaleX(cLib
											.x(pindex));
									int cornerY = scaleY(cLib
											.y(pindex));
									int bx = scaleX(cLib.w(pindex));
									int by = scaleY(cLib.h(pindex));

									borderColors[p] = cLib
											.BorderColor(pindex);
									borderWidths[p] = breadth;
									originX[p] = cornerX;
									originY[p] = cornerY;
									elementWidths[p] = bx;
									elementHeights[p] = by;

								}

							}
						}

						elementCounts[p] = elemCt;
						pageElements[p] = new int[elemCt + 1];
						for (int e = 0; e < elemCt; e++) {
							pageElements[p][e] = elemIndex[e];
						}
					}

					// Runs with the lock still held, now that pageCount is known, so currentPage
					// is clamped and the frame tables are published before any render loop reads
					// them.
					applyPageState();
					} finally {
						AppSettings.parameterLock.unlock();
					}

					result = true;
				}

			} finally {
				AppSettings.parameterLock.unlock();

			}

		}

		return (result);
	}

	/**
	 * Resets and recomputes the shared scale factors on every call; without a positive design size
	 * they stay 1. E.g. a 480x800 design on a 1080x1920 screen gives scaleX 2.25, scaleY 2.4 and
	 * scaleMin 2.25.
	 */
	static void layoutMap(int elemIdx, int cw, int ch) {
		int mapShiftX;
		int mapShiftY;
		int bx;
		int by;
		int w;
		int h;
		int b;

		mapShiftX = 0;
		mapShiftY = 0;

			scaleX = 1.0;
			scaleY = 1.0;
			scaleMin = 1.0;

			if (cLib.DesignW() > 0 && cLib.DesignH() > 0) {
				scaleX = screenWidth * 1.0 / cLib.DesignW();
				scaleY = screenHeight * 1.0 / cLib.DesignH();
				scaleMin = scaleX;
				if (scaleY < scaleX) {
					scaleMin = scaleY;
				}
			}
			// mind is the index of the map this element belongs to, or -1 when it has none.
			int mind = -1;
			if (cLib.PageHasMap(AppSettings.currentPage) == 1 && elemIdx > -1) {
				if (inMapMode && cLib.OnMap(elemIdx) == 4) {
					if (cLib.MapNumber(elemIdx) > -1) {
						mind = cLib.MapNumber(elemIdx);
					}
					if (mind > -1) {
						bx = scaleX(cLib.x(mind));
						by = scaleY(cLib.y(mind));
						w = scaleX(cLib.w(mind));
						h = scaleY(cLib.h(mind));
						b = scaleX(cLib.bw(mind));
						// Compares the element's horizontal centre with the map's centre: an
						// element left of the map centre takes the shift to the map's left edge,
						// otherwise the shift to its right edge; the vertical test below works the
						// same way.
						if (scaleX(cLib.x(elemIdx))
								+ scaleX(cLib.w(elemIdx)) / 2 < bx + w
								/ 2) {
							mapShiftX = -(bx + b);
						} else {
							mapShiftX = screenWidth - (bx + b + w - b * 2);
						}
						if (scaleY(cLib.y(elemIdx))
								+ scaleY(cLib.h(elemIdx)) / 2 < by + h
								/ 2) {
							mapShiftY = -(b + by);
						} else {
							mapShiftY = screenHeight - (by + b + h - b * 2);
						}
					}
				}
			}
	}

	/**
	 * Hit-tests only "bb" elements, walking the page list backwards so the element drawn last,
	 * which is on top, wins; edges count as inside, and the result is a parameter index or -1.
	 */
	static int findElementAt(int tx, int ty) {
		int hitIndex;
		int v;
		int e;
		int element;

			hitIndex = -1;
			try {
				for (v = elementCounts[AppSettings.currentPage] - 1; v >= 0; v--) {
					e = pageElements[AppSettings.currentPage][v];

					element = e;
					if (cLib.Type(element).equals("bb")) {
						// Refreshes the scale factors so the hit box matches the drawn position.
						layoutMap(element, 0, 0);
						int cx = scaleX(cLib.x(element));
						int cy = scaleY(cLib.y(element));
						int cw = scaleX(cLib.w(element));
						int ch = scaleY(cLib.h(element));
						if (tx >= cx && tx <= cx + cw && ty >= cy
								&& ty <= cy + ch) {
							hitIndex = element;
							return (hitIndex);

						}
					}

				}
			} catch (Exception ex) {

			}

			return (hitIndex);

	}


	/**
	 * Out-of-range numbers clamp to page 1 rather than wrap, e.g. with 5 pages both 7 and 0 go to
	 * page 1; nothing happens when the result is already the current page.
	 */
	public static void setPage(int pageNo) {
		AppSettings.requestedPage = pageNo;

		if (AppSettings.requestedPage > pageCount) {
			AppSettings.requestedPage = 1;
		}
		if (AppSettings.requestedPage < 1) {
			AppSettings.requestedPage = 1;
		}
		if (AppSettings.requestedPage != AppSettings.currentPage) {
			MainView.setExiting(true);
			AppSettings.requestRedraw();

			AppSettings.showMessage(Localization.translate(Localization.pageText) + " " + AppSettings.requestedPage + " - "+Localization.translate(cLib.PageName(AppSettings.requestedPage)));

		}
	}

	/**
	 * Clamps currentPage into 1..pageCount, copies that page's map frame into AppSettings and
	 * recycles every cached bitmap, so the next render rebuilds each static layer; with pageCount
	 * 0 the page becomes 1.
	 */
	public static void applyPageState() {

		AppSettings.selectedElement = getNoPage();



		if (AppSettings.currentPage > pageCount) {
			AppSettings.currentPage = 1;
		}
		if (AppSettings.currentPage < 1) {
			AppSettings.currentPage = 1;
		}
		// next and previous step from the page shown
		AppSettings.requestedPage = AppSettings.currentPage;


		AppSettings.mapBorderColor = borderColors[AppSettings.currentPage];
		AppSettings.mapBorderWidth = borderWidths[AppSettings.currentPage];

		AppSettings.mapLeft = originX[AppSettings.currentPage];
		AppSettings.mapTop = originY[AppSettings.currentPage];
		AppSettings.mapWidth = elementWidths[AppSettings.currentPage];
		AppSettings.mapHeight = elementHeights[AppSettings.currentPage];

		// The inner area excludes the border on both sides, e.g. origin 10,20, size 300x200 and
		// border 4 give inner left 14, top 24, size 292x192 and area 292*192/1000 = 56.
		AppSettings.mapInnerLeft = originX[AppSettings.currentPage] + AppSettings.mapBorderWidth;
		AppSettings.mapInnerTop = originY[AppSettings.currentPage] + AppSettings.mapBorderWidth;
		AppSettings.mapInnerWidth = (int) (elementWidths[AppSettings.currentPage]) - AppSettings.mapBorderWidth * 2;
		AppSettings.mapInnerHeight = (int) (elementHeights[AppSettings.currentPage]) - AppSettings.mapBorderWidth * 2;
		AppSettings.mapInnerArea = AppSettings.mapInnerWidth * AppSettings.mapInnerHeight / 1000;

		for (int n = 0; n < cacheSize; n++) {
			AppSettings.recycleBitmap(bitmapCache[n]);
			bitmapCache[n] = null;
		}

	}

	/**
	 * Steps from requestedPage, not currentPage, so repeated calls before a redraw keep advancing;
	 * past the last page it wraps to 1.
	 */
	public static void nextPage() {
		AppSettings.requestedPage++;
		if (AppSettings.requestedPage > pageCount) {
			AppSettings.requestedPage = 1;
		}
		if (AppSettings.requestedPage != AppSettings.currentPage) {
			MainView.setExiting(true);
			AppSettings.requestRedraw();
			AppSettings.showMessage(Localization.translate(Localization.pageText) + " " + AppSettings.requestedPage + " - "+Localization.translate(cLib.PageName(AppSettings.requestedPage)));
		}
	}

	/**
	 * Below page 1 it wraps to the last page, unlike setPage, which clamps.
	 */
	public static void previousPage() {
		AppSettings.requestedPage--;
		if (AppSettings.requestedPage < 1) {
			AppSettings.requestedPage = pageCount;
		}
		if (AppSettings.requestedPage != AppSettings.currentPage) {
			MainView.setExiting(true);
			AppSettings.requestRedraw();
			AppSettings.showMessage(Localization.translate(Localization.pageText) + " " + AppSettings.requestedPage + " - "+Localization.translate(cLib.PageName(AppSettings.requestedPage)));
		}
	}

	/**
	 * Interpolates each channel linearly and forces full alpha, ignoring the inputs' alpha bytes
	 * except where a factor of 0 or less returns base unchanged. E.g. base 0xFF204060 toward white
	 * at 0.7 gives red 32 + 223*0.7 = 188.1, which rounds to 188, then green 198 and blue 207.
	 */
	static int blendColor(int base, int mixin, double factor) {
		int baseRed;
		int baseGreen;
		int baseBlue;
		int mixRed;
		int mixGreen;
		int mixBlue;

		baseRed = (base >> 16) & 0xff;
		baseGreen = (base >> 8) & 0xff;
		baseBlue = base & 0xff;
		mixRed = (mixin >> 16) & 0xff;
		mixGreen = (mixin >> 8) & 0xff;
		mixBlue = mixin & 0xff;

		if (factor <= 0) {
			return base;
		}
		if (factor >= 1.0) {
			return mixin;
		}
		return ((int) (baseRed + (mixRed - baseRed) * factor + 0.5) << 16)
				| ((int) (baseGreen + (mixGreen - baseGreen) * factor + 0.5) << 8)
				| (int) (baseBlue + (mixBlue - baseBlue) * factor + 0.5)
				| 0xff000000;

	}

	/**
	 * Finds the largest whole text size at which txt fits within maxWidth - 2 - size/3 and the
	 * height of "AWgjp" fits within maxHeight - 2; style 0 picks the normal typeface, any other
	 * the bold one, and the font is left set to the last size tried.
	 */
	static int fitTextSize(Paint font, int maxWidth, int maxHeight,
			int style, String txt) {
		int pointSize;
		Rect bounds = new Rect();
		int textWidth;
		int textHeight;
		int width;
		boolean done;

		// Stays 2 when even size 10 fails, so the search below then starts from 2.
		pointSize = 2;
		if (style == 0) {
			font.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		} else {
			font.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}

		// probe the sizes 10, 20 and 30 to find a starting point
		font.setTextSize(10.0F);
		done = true;

		font.getTextBounds(txt, 0, txt.length(), bounds);
		textHeight = bounds.bottom - bounds.top;
		width = bounds.right - bounds.left;

		textHeight = AppSettings.textHeight(font, "AWgjp");

		textWidth = AppSettings.textWidth(font, txt);
		// The width margin grows with the size, e.g. at size 30 it is 2 + 10 pixels.
		done = (textWidth <= maxWidth - 2 - (pointSize / 3) && textHeight <= maxHeight - 2);

		if (done) {
			pointSize = 10;
			font.setTextSize(20.0F);

			font.getTextBounds(txt, 0, txt.length(), bounds);
			textHeight = bounds.bottom - bounds.top;
			width = bounds.right - bounds.left;
			textHeight = AppSettings.textHeight(font, "AWgjp");

			textWidth = AppSettings.textWidth(font, txt);
			done = (textWidth <= maxWidth - 2 - (pointSize / 3) && textHeight <= maxHeight - 2);

		}

		if (done) {
			pointSize = 20;
			font.setTextSize(30.0F);
			font.getTextBounds(txt, 0, txt.length(), bounds);
			textHeight = bounds.bottom - bounds.top;
			width = bounds.right - bounds.left;
			textHeight = AppSettings.textHeight(font, "AWgjp");

			textWidth = AppSettings.textWidth(font, txt);
			done = textWidth <= maxWidth - 2 - (pointSize / 3) && textHeight <= maxHeight - 2;

		}

		if (done) {
			pointSize = 30;
		}

		// grow the size until the text no longer fits
		done = true;
		while (done) {
			font.setTextSize(pointSize);
			font.getTextBounds(txt, 0, txt.length(), bounds);
			textHeight = bounds.bottom - bounds.top;
			width = bounds.right - bounds.left;
			textHeight = AppSettings.textHeight(font, "AWgjp");

			textWidth = AppSettings.textWidth(font, txt);
			// The bound depends on the size being tested, so the size and the margin rise
			// together.
			done = (textWidth <= maxWidth - 2 - (pointSize / 3)
					&& textHeight <= maxHeight - 2);
			pointSize++;

		}

		// The loop leaves pointSize one past the size that failed, so subtracting 2 gives the last
		// size that fitted; if the starting size already fails, the result is one below it.
		return (pointSize - 2);

	}

	/**
	 * Draws a bold title band at the top, scaled by scaleMin, records its height in titleHeights
	 * and centres the text, shrinking it with fitTextSize when it is wider than the inner width.
	 */
	static void drawTitle(Canvas g, Paint brush, int index, int elemWidth,
			int elemHeight, int inset) {
		int fontSize;
		int textW;
		int textH;
		int move;

		fontSize = scaleByMin(cLib.TitleFontSize(index));
		titleHeights[index] = 0;

		String cut = cLib.TitleText(index);
		cut = Localization.translate(cut);

		if (cut.length() > 0) {
			if (fontSize > 0) {

				brush.setTextSize(fontSize);
				brush.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

				textH = AppSettings.textHeight(brush, "AWgpy");

				textW = AppSettings.textWidth(brush, cut);
				titleHeights[index] = textH;

				brush.setColor(cLib.TitleBackColor(index));
				// Canvas.drawRect takes left, top, right and bottom, so the third and fourth
				// arguments are edge coordinates, not a width and height.
				g.drawRect(inset, inset, elemWidth - inset * 2, textH, brush);

				if (textW > elemWidth - inset * 2) {

					brush.setTextSize(fitTextSize(brush, elemWidth - inset * 2,
							titleHeights[index], 1, cut));
					brush.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					AppSettings.textHeight(brush,
							"Awgyp");
					textW = AppSettings.textWidth(brush, cut);
				}

				if (cLib.TitleBackStyle(index) != 1) {
					brush.setColor((int) cLib.ParBackColor(index));
					g.drawRect(inset, inset, elemWidth - inset * 2,
							titleHeights[index] + inset, brush);
				}

				brush.setColor((int) cLib.TitleForeColor(index));

				move = 0;

				// Placing the baseline at band height + inset - descent keeps descenders inside
				// the band.
				g.drawText(cut, elemWidth / 2 + inset - textW / 2 + move,
						titleHeights[index] + inset - brush.descent(), brush);

			}
		}

	}

	/**
	 * The save and restore pair limits the rounded clip to this method, so the border that
	 * drawParBox strokes afterwards is not clipped.
	 */
	static void drawTitleBox(Canvas g, Paint brush, int index, int elemWidth,
			int elemHeight, int inset) {
		String cut;

		int fontSize;

		int textH;
		int textW;
		int move;
		RectF bounds;
		Rect bounds2;

		Path cPath;
		bounds = new RectF();
		bounds2 = new Rect();

		g.save();

		brush.setAntiAlias(true);

		cut = cLib.TitleText(index);
		cut = Localization.translate(cut);

		if (cLib.BorderRadius(index) > 0) {
			cPath = new Path();

			bounds.left = 0;
			bounds.top = 0;
			bounds.right = elemWidth;
			bounds.bottom = elemHeight;
			cPath.addRoundRect(bounds, cLib.BorderRadius(index),
					cLib.BorderRadius(index), Path.Direction.CCW);

			g.clipPath(cPath);
		}

		// Title text is drawn 1.45 times the design font size before scaling.
		fontSize = scaleByMin(cLib.TitleFontSize(index) * 1.45);
		titleHeights[index] = 0;

		if (cut.length() > 0) {
			if (fontSize > 0) {
				brush.setTextSize(fontSize);
				brush.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

				textH = AppSettings.textHeight(brush, "Agpqy");
				textW = AppSettings.textWidth(brush, cut);
				move = 0;

				titleHeights[index] = textH + 3;
				if (cLib.Type(index).equals("txt")) {
					// For "txt" elements the band covers the whole inner height, so the title is
					// centred vertically in the box.
					titleHeights[index] = elemHeight - inset * 2;
				}

				brush.setStyle(Paint.Style.FILL);
				brush.setColor(cLib.TitleBackColor(index));
				g.drawRect(0, 0,elemWidth,  titleHeights[index] + inset, brush);

				if (textW > elemWidth - inset * 2) {

					brush.setTextSize(fitTextSize(brush, elemWidth - inset * 2,
							titleHeights[index], 1, cut));
					brush.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					AppSettings.textHeight(brush, cut);
					textW = AppSettings.textWidth(brush, cut);
				}

				// Background style 1 paints a top-to-bottom gradient from ParBackColor to that
				// colour blended 70% toward white, covering the whole inner element, not only the
				// band.
				if (cLib.TitleBackStyle(index) == 1) {
					int pen;
					int pen2;

					GradientDrawable gDraw;
					pen = blendColor((int) cLib.ParBackColor(index),
							AppSettings.rgb(255, 255, 255), 0.7);
					pen2 = (int) cLib.ParBackColor(index);
					gDraw = new GradientDrawable(
							GradientDrawable.Orientation.TOP_BOTTOM,
							new int[] { pen2, pen });
					gDraw.setCornerRadius(cLib.BorderRadius(index));
					gDraw.setBounds(inset, inset, elemWidth - inset, elemHeight
							- inset);
					gDraw.draw(g);
				} else {
					if (cLib.BorderRadius(index) > 0) {
						brush.setColor(cLib.TitleBackColor(index));
						bounds.left = inset;
						bounds.top = inset;
						bounds.right = elemWidth - inset * 2;
						bounds.bottom = titleHeights[index] + inset;
					} else {
						brush.setColor(cLib.TitleBackColor(index));
					}
				}

				brush.setStyle(Paint.Style.FILL);
				brush.setColor((int) cLib.TitleForeColor(index));

				brush.getTextBounds("Agpq0", 0, 5, bounds2);

				// Centres the cap height in the band, e.g. band 40, inset 2 and a bounds top of
				// -22 give a baseline at 20 + 2 + 11 = 33.
				move = titleHeights[index] / 2 + inset
										+ Math.abs(bounds2.top) / 2;
				g.drawText(cut,
						(elemWidth - inset * 2) / 2 + inset - textW / 2,
						move, brush);

			}
		}
		g.restore();
	}

	/**
	 * Paints the element's static frame in a fixed order: background, then the title through
	 * drawTitleBox, then the border stroke, so the border lies over the title fill.
	 */
	static void drawParBox(Canvas g, Paint brush, int index, int elemWidth,
			int elemHeight, int breadth) {
		int pen;
		int pen2;
		int pen3;
		GradientDrawable gDraw;
		RectF bounds;

		bounds = new RectF();
		brush.setAntiAlias(true);
		if (cLib.BorderRadius(index) > 0) {
			if (cLib.ParBackStyle(index) == 1) {

				pen = blendColor((int) cLib.ParBackColor(index),
						AppSettings.rgb(255, 255, 255), 0.7);
				pen2 = (int) cLib.ParBackColor(index);
				gDraw = new GradientDrawable(
						GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
								pen2, pen });
				gDraw.setCornerRadius(cLib.BorderRadius(index));
				gDraw.setBounds(breadth, breadth, elemWidth - breadth,
						elemHeight - breadth);
				gDraw.draw(g);
			} else {

				brush.setStyle(Paint.Style.FILL);
				brush.setColor((int) cLib.ParBackColor(index));
				bounds.left = breadth;
				bounds.top = breadth;
				bounds.right = elemWidth - breadth;
				bounds.bottom = elemHeight - breadth;

				// The fill radius is reduced by the border width so the fill's corners sit inside
				// the border's corners.
				g.drawRoundRect(bounds,
						cLib.BorderRadius(index) - breadth,
						cLib.BorderRadius(index) - breadth, brush);
			}
		} else {

			int fn = cLib.ParBackStyle(index);

			if (fn == 1) {
				pen = blendColor((int) cLib.ParBackColor(index),
						AppSettings.rgb(255, 255, 255), 0.7);
				pen2 = (int) cLib.ParBackColor(index);
				gDraw = new GradientDrawable(
						GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
								pen2, pen });
				gDraw.setBounds(breadth, breadth, elemWidth - breadth,
						elemHeight - breadth);
				gDraw.draw(g);
			} else if (fn != 992) {
				// style 992 leaves the background transparent
				brush.setStyle(Paint.Style.FILL);
				pen3 = (int) cLib.ParBackColor(index);
				brush.setColor((int) cLib.ParBackColor(index));


				g.drawRect(breadth, breadth, elemWidth - breadth, elemHeight
						- breadth, brush);
			}

		}
		drawTitleBox(g, brush, index, elemWidth, elemHeight, breadth);

		if (breadth > 0) {

			if (cLib.BorderRadius(index) > 0) {
				brush.setColor((int) cLib.BorderColor(index));
				brush.setStyle(Paint.Style.STROKE);
				brush.setStrokeWidth(breadth);
				// A stroke is centred on its path, so insetting by half the width keeps it inside
				// the bitmap, e.g. width 4 on a 100-pixel box strokes from 2 to 98 and covers 0 to
				// 100.
				bounds.left = (float) (breadth / 2.0);
				bounds.top = (float) (breadth / 2.0);
				bounds.right = (float) (elemWidth - breadth / 2.0);
				bounds.bottom = (float) (elemHeight - breadth / 2.0);

				g.drawRoundRect(bounds, cLib.BorderRadius(index),
						cLib.BorderRadius(index), brush);
			} else {
				brush.setStyle(Paint.Style.STROKE);

				brush.setStrokeWidth(breadth);

				brush.setColor((int) cLib.BorderColor(index));
				g.drawRect((float) (breadth / 2.0),
						(float) (breadth / 2.0),
						(float) (elemWidth - breadth / 2.0),
						(float) (elemHeight - breadth / 2.0), brush);

			}
		}

	}

	/**
	 * Draws a "bg" element: the frame through drawParBox, then an optional glyph bitmap named by
	 * StdGlyphCode from the system folder.
	 */
	static void drawBackground(int index, Canvas g, Paint brush) {
		int elemWidth;
		int b;
		String cut;
		int elemHeight;
		int top;
		int myTop;
		Bitmap gb;
		int gW;
		BitmapFactory.Options options;
		int gH;
		int left;

		elemHeight = scaleY(cLib.h(index));
		if (cLib.TitleText(index).equals("Position")) {

		}
		elemWidth = scaleX(cLib.w(index));
		b = scaleX(cLib.bw(index));
		drawParBox(g, brush, index, elemWidth, elemHeight, b);


		if (cLib.GlyphStyle(index) != 0) {
			cut = cLib.StdGlyphCode(index);
			options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			gb = CommandRunner.loadBitmap(systemDir + "/" + cut+ ".bmp");
			// A null bitmap, when the file cannot be loaded, means no glyph is drawn.
			if (gb != null) {
				gW = gb.getWidth();
				gH = gb.getHeight();
				if (cLib.GlyphStyle(index) == 1) {
					if (gb != null) {

						// Styles 1 and 2 both centre the glyph, pushed down by the title band and
						// the border.
						g.drawBitmap(gb,
								(elemWidth - gW) / 2 + b, titleHeights[index] + b
										+ (elemHeight - gH) / 2, null);
					}
				}
				if (cLib.GlyphStyle(index) == 2) {
					if (gb != null) {

						g.drawBitmap(gb,
								(elemWidth - gW) / 2 + b, titleHeights[index] + b
										+ (elemHeight - gH) / 2, null);
					}
				}
				if (cLib.GlyphStyle(index) == 3) {
					// tile the glyph over the area below the title
					myTop = elemHeight - titleHeights[index] - b - b;

					// Column and row counts round up by one, e.g. a 96-pixel inner width with
					// 32-pixel tiles gives 4 columns; tiles past the edge are cut off by the
					// bitmap bounds.
					int left2 = (elemWidth - b - b) / gW + 1;
					int top2 = myTop / gH + 1;
					for (top = 0; top < top2; top++) {
						for (left = 0; left < left2; left++) {

							if (gb != null) {

								g.drawBitmap(
										gb,
										noScale(gW) * left + b, titleHeights[index] + b
												+ top * gH, null);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Draws an element's live value from UnitFormatter.formatField, with a gauge first when
	 * ParStyle is 1, in the area below the title band.
	 */
	static void drawParText(Canvas g, Paint brush, int index, int elemWidth,
			int elemHeight, int inset) {
		Rect bounds2;
		int fontSize;
		String cut;
		int myTop;
		RectF bounds;
		int textTop;
		int move;
		int textH;
		int textW;
		bounds2 = new Rect();
		bounds = new RectF();
		cut = UnitFormatter.formatField(index);
		if (cLib.ParStyle(index) == 1) {
			GaugeRenderer.drawGauge(g, brush, index, titleHeights[index],
					elemWidth, elemHeight, cut, UnitFormatter.unitSuffix, 1);
		}

		if (cut.length() > 0) {
			brush.setColor((int) cLib.ParForeColor(index));
			myTop = elemHeight - titleHeights[index] - 1;
			bounds2.top = titleHeights[index]  - 1;
			bounds2.bottom = elemHeight ;

			fontSize = 8;
			if (cLib.ParFontSize(index) > 0
					&& cLib.ParFontSize(index) < 10) {
				fontSize = scaleByMin(cLib.ParFontSize(index));
			}
			if (elemWidth > 120 && elemHeight > 100) {
				fontSize = 10;
			}

			// This branch sets the size actually used: a positive ParFontSize is scaled by
			// scaleMin, otherwise the text is fitted to the inner width and the height below the
			// title.
			if (cLib.ParFontSize(index) > 0) {
				fontSize = cLib.ParFontSize(index);
				fontSize = scaleByMin(fontSize);
			} else {

				fontSize = fitTextSize(brush, elemWidth - inset
										- inset - 4, elemHeight
										- titleHeights[index],
						1, cut);
			}

			brush.setTextSize(fontSize);
			brush.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

			textH = AppSettings.textHeight(brush, "A8gpqy");

			textW = AppSettings.textWidth(brush, cut);

			brush.getTextBounds("Agpq0", 0, 5, bounds2);

			textTop = titleHeights[index] + inset;
			// Centres the cap height in the space below the title, mirroring drawTitleBox's
			// baseline rule.
			move = myTop / 2 + textTop + Math.abs(bounds2.top) / 2;

			// "C" or an empty value centres the text, "L" and "R" pad it by a sixth of the font
			// size, and any other value draws no text.
			if (cLib.Justification(index).equals("C")
					|| cLib.Justification(index).length() == 0) {
				g.drawText(cut, elemWidth / 2 + inset - textW / 2, move, brush);
			}
			if (cLib.Justification(index).equals("L")) {
				g.drawText(cut, fontSize / 6 + inset, move, brush);
			}
			if (cLib.Justification(index).equals("R")) {
				g.drawText(cut, elemWidth - inset - fontSize / 6 - textW, move, brush);
			}

		}

	}

	/**
	 * Static layer of "np", "mp" and "sp" elements: the frame and title, plus the gauge drawn with
	 * the title text and 0 as the last argument, where drawParText passes 1.
	 */
	static void drawLabel(int index, Canvas g, Paint brush) {
		String cut;
		int elemWidth;

		int elemHeight;

		int b;

		cut = cLib.TitleText(index);
		if (cut.equals("Battery")) {

		}
		elemWidth = scaleX(cLib.w(index));
		elemHeight = scaleY(cLib.h(index));

		b = scaleX(cLib.bw(index));

		drawParBox(g, brush, index, elemWidth, elemHeight, b);
		if (cLib.ParStyle(index) == 1) {
			GaugeRenderer.drawGauge(g, brush, index, titleHeights[index],
					elemWidth, elemHeight, cut, UnitFormatter.unitSuffix, 0);

		}

	}

	/**
	 * Live layer of "np", "mp" and "sp" elements, with a 1-pixel inset.
	 */
	static void drawTextPanel(int index, Canvas g, Paint brush) {
		int elemWidth;

		int elemHeight;

		int b;

		elemWidth = scaleX(cLib.w(index));
		elemHeight = scaleY(cLib.h(index));

		b = scaleX(cLib.bw(index));

		drawParText(g, brush, index, elemWidth, elemHeight, 1);

	}

	static void drawArrowElement(int index, Canvas g, Paint brush) {
		int rW;
		int rH;

		rW = scaleX(cLib.w(index));
		rH = scaleY(cLib.h(index));
		CommandRunner.drawArrow(g, brush,
				index, rW, rH, scaleX(cLib.bw(index)));

	}

	/**
	 * Builds the cached static layer of one element; "map" elements are drawn straight onto the
	 * screen canvas by MainView.drawZoomedMap and are never cached.
	 */
	static void renderElement(int drawIndex, Canvas g, int cw, int ch,
			int focusIndex, boolean flag2) {
		int cornerX;
		int cornerY;
		int bx;
		int by;
		String dType;
		int cCode;
		boolean dDraw;
		String cStr = "";
		Paint brush;
		Canvas h;

		dType = cLib.Type(drawIndex);

		if (dType.equals("map")) {
			MainView.drawZoomedMap(g);
		} else {

			cornerX = scaleX(cLib.x(drawIndex));
			cornerY = scaleY(cLib.y(drawIndex));
			bx = scaleX(cLib.w(drawIndex));
			by = scaleY(cLib.h(drawIndex));

			// draw on bitmap
			if (bx > 0 && by > 0) {

				// The code is parsed before the try, so a non-numeric code throws to the caller;
				// renderPageSafe catches it for that element alone.
				dDraw = CommandRunner.isCodeEnabled(Integer
						.parseInt(cLib.Code(drawIndex)));

				try {
					// Rebuilds only when there is no cached bitmap, its size no longer matches the
					// scaled size, or the enabled state changed since it was drawn.
					if (bitmapCache[drawIndex] == null
							|| bitmapCache[drawIndex].getWidth() != bx
							|| bitmapCache[drawIndex].getHeight() != by
							|| cacheFlags[drawIndex] != dDraw) {
						AppSettings.recycleBitmap(bitmapCache[drawIndex]);
						bitmapCache[drawIndex] = Bitmap.createBitmap(bx, by,
								Bitmap.Config.ARGB_8888);
						cacheFlags[drawIndex] = dDraw;
						h = new Canvas(bitmapCache[drawIndex]);
						String title = cLib.TitleText(drawIndex);
						brush = new Paint();
						brush.setAntiAlias(false);
						// Reset before drawing, so element types that draw no title keep a zero
						// band height.
						titleHeights[drawIndex] = 0;

						brush.setStrokeWidth(1);
						brush.setStyle(Paint.Style.FILL);
						// Alpha 0 clears the new bitmap to transparent, so uncovered pixels let
						// the screen show through.
						brush.setARGB(0, 255, 255, 255);

						h.drawRect(0, 0, bx, by,brush);

						Rect rFrom = new Rect();
						Rect rect = new Rect();

						rFrom.left = cornerX;
						rFrom.top = cornerY;
						rFrom.right = cornerX + bx;
						rFrom.bottom = cornerY + by;

						rect.left = 0;
						rect.top = 0;
						rect.right = bx;
						rect.bottom = by;

						if (dType.equals("bg")) {
							drawBackground(drawIndex, h, brush);
						}

						if (dType.equals("txt")) {
							ShapePainter.drawTextBox(drawIndex, h,
									brush);
						}
						if (dType.equals("np")) {
							drawLabel(drawIndex, h, brush);
						}
						if (dType.equals("mp")) {
							drawLabel(drawIndex, h, brush);
						}
						if (dType.equals("sp")) {
							drawLabel(drawIndex, h, brush);
						}

						if (dType.equals("bb")) {
							drawArrowElement(drawIndex, h, brush);
						}

					}

				} catch (Exception e) {
					cStr = "";

					e.printStackTrace();
					cCode = Integer.parseInt(cLib.Code(drawIndex));
					cStr = cLib.Type(drawIndex);
				}

			}

		}

	}

	/**
	 * Draws an element's live layer on a mutable copy of its cached static layer, so live content
	 * never changes the cache; this needs renderElement to have filled bitmapCache[pd] first,
	 * otherwise the null copy throws, is caught, and the element is skipped.
	 */
	static void drawElementBitmap(int pd, Canvas g, int cw, int ch,
			int focusCode, boolean flag2) {

		int bx;
		int by;
		int b;
		String dType;
		Paint brush;
		String sType;
		Canvas h;
		Bitmap hBitmap;

		try{
			dType = cLib.Type(pd);
			sType = cLib.Code(pd);

			if (dType.equals("map")) {

			} else { // not a map

				bx = scaleX(cLib.w(pd));
				by = scaleY(cLib.h(pd));
				b = scaleX(cLib.bw(pd));

				if (bx > 0 && by > 0) {
					brush = new Paint();
					brush.setAntiAlias(true);
					hBitmap = bitmapCache[pd].copy(
							Bitmap.Config.ARGB_8888, true);
					h = new Canvas(hBitmap);

					// parameter codes with their own renderers
					if(sType.equals("168")){dType ="satearth";}
					if(sType.equals("169")){dType ="satgraph";}
					if(sType.equals("174")){dType= "satsmall";}
					if(sType.equals("360")){dType="compass";}
					if(sType.equals("163")){dType ="nearestwp";}
					if(sType.equals("150")){dType="trackAltProfile";}
					if(sType.equals("151")){dType="trackSpeedProfile";}
					if(sType.equals("1249")){dType="nth_arrow";}
					if (dType.equals("np")) {
						drawTextPanel(pd, h, brush);
					}
					if (dType.equals("mp")) {
						drawTextPanel(pd, h, brush);
					}
					if (dType.equals("sp")) {
						drawTextPanel(pd, h, brush);
					}


					if (dType.equals("satearth")) {
						// Erasing with a zero alpha value leaves these renderers on transparent
						// pixels, discarding the copied frame and title.
						hBitmap.eraseColor(0xff000000);
						hBitmap.eraseColor(0);
						SatelliteView.drawSatelliteSky(
								h, brush, pd, bx, by, b);
					}

					if (dType.equals("satgraph")) {
						hBitmap.eraseColor(0x00ff00);
						SatelliteView.drawSignalBars(h, brush,
								pd, bx, by, b, titleHeights[pd]);
					}

					if (dType.equals("satsmall")) {
						hBitmap.eraseColor(0x00ff00);
						SatelliteView.drawSignalBarsCompact(h,
								brush, pd, bx, by, b, titleHeights[pd]);
					}

					if (dType.equals("compass")) {

						CompassRose.drawCompassRose(h, brush, pd,
								bx, by, b, titleHeights[pd]);
					}

					if (dType.equals("nearestwp")) {

						WaypointDistancePainter.drawDistances(pd, h, brush);
					}

					if (dType.equals("trackAltProfile")) {

						ProfileRenderer.drawProfile(pd, h,
								brush, 0);
					}

					if (dType.equals("trackSpeedProfile")) {

						ProfileRenderer.drawProfile(pd, h,
								brush, 1);
					}

					if (dType.equals("nth_arrow")) {
						CommandRunner.drawArrow(h, brush,
								pd, bx, by, b);
					}

					// Blitted at the element's scaled top-left corner on the screen canvas.
					g.drawBitmap(hBitmap, scaleX(cLib.x(pd)),
							scaleY(cLib.y(pd)),null);


				}
			}
		}
		catch (Exception er){
			er.printStackTrace();
		}


	}

	/**
	 * Draws only the live layers of a page, so it relies on static layers already cached;
	 * returning early when MainView is exiting still releases the lock in the finally block.
	 */
	static void renderPage(int index, Canvas g) {
			int p;
			int pd;

			AppSettings.parameterLock.lock();
			try {

				// loop through parameters on page
				for (p = 0; p < elementCounts[index]; p++) {
					if (MainView.exiting) {
						return;
					}

					pd = pageElements[index][p];
					layoutMap(pd, 0, 0);
					drawElementBitmap(pd, g, 0, 0, 0, false);

				}

			} finally {
				AppSettings.parameterLock.unlock();
			}

	}

	/**
	 * Draws both layers of each element on the page, holding the lock for the whole page so
	 * loadParameters cannot swap the tables mid-draw; each element has its own catch, so one
	 * failure does not stop the others.
	 */
	static void renderPageSafe(int index, Canvas g) {
		int p;
		int pd;

		AppSettings.parameterLock.lock();

		try {

			// loop through parameters on page
			for (p = 0; p < elementCounts[index]; p++) {
				if (MainView.exiting) {
					return;
				}

				try {

					pd = pageElements[index][p];

					layoutMap(pd, 0, 0);
					renderElement(pd, g, 0, 0, 0, false);
					drawElementBitmap(pd, g, 0, 0, 0, false);

				} catch (Exception e) {

					e.printStackTrace();
				}

			}

		} finally {
			AppSettings.parameterLock.unlock();

		}

	}

	/**
	 * Draws the current page unless parameters are hidden.
	 */
	static void drawParameters(Canvas g) {

		if (!AppSettings.parametersHidden) {
			if(AppSettings.debug){Log.d("DEBUG","enter DrawParameters");}
			try {

				renderPageSafe(AppSettings.currentPage, g);
			} catch (Exception e) {
				e.printStackTrace();
				if(AppSettings.debug){Log.d("DEBUG","exit DrawParameters");}
			}

		}

	}

}
