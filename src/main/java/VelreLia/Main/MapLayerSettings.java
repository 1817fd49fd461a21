/*
 * Holds one map layer's settings as plain serializable data: file names and byte offsets and sizes
 * within them, calibration and margins, tile grid extents and sizes, zoom limits, display state
 * such as visibility, opacity and rotation, and bitmaps. It has no methods of its own.
 */
package VelreLia.Main;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * The fields are package-private, so code in VelreLia.Main reads and writes them directly.
 */
public class MapLayerSettings implements Serializable {
	long tile_start;
	int priority;
	long mapOffset;
	int fullsize_width;
	long mapFileSize;
	long indexOffset;
	long indexSize;
	int fullsize_height;
	String tlmFile;
	long dataOffset;
	int calib_xscale;
	int calib_yscale;
	int calib_ypixel;
	boolean enabled;
	int calib_xpixel;
	String mapFile;
	String mapName;
	int margintop;
	int marginbottom;
	int marginleft;
	String mapTitle;
	int marginright;
	int copystartx;
	long dataSize;
	long headerOffset;
	long lastModified;
	String imageFile;
	long tileIndexStart;
	long tileIndexEnd;
	long imageOffset;
	int copystarty;
	Bitmap thumbnail;
	String datum;
	int tile_startX;
	Bitmap tileBitmap;
	boolean visible;
	String mapDir;
	int tile_endX;
	int tile_startY;
	int tile_endY;
	int tiles_x;
	int tiles_y;
	int totaltiles;
	int imageadjust;
	int zoom;
	int rotation;
	int opacity;
	int mapType;
	int tileType;
	int tileTotalX;
	int tileTotalY;
	int tileWidth;
	int tileHeight;
	int imageWidth;
	String projection;
	String tileFormat;
	int imageHeight;
	int minZoom;
	String description;
	int maxZoom;
	long imageSize;
}
