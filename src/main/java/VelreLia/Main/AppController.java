/*
 * Persists the app's settings as small binary files, mostly in AppSettings.dataDir, with save and
 * load methods that copy between AppSettings' static fields and a RandomAccessFile. Numbers are
 * stored as Java big-endian primitives and strings as UTF-16 chars ended by '\n', so each loader
 * must read exactly the sequence its saver wrote. The save and load methods catch their own I/O
 * errors and return quietly: a missing file leaves fields as they were or sets a default, and a
 * short file stops the read part way, leaving the fields read so far updated. Grouping methods at
 * the end chain these calls for start-up, state saving and closing child screens.
 */
package VelreLia.Main;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

// loading and saving of the application's configuration files

public class AppController
{
	/**
	 * Writes AppSettings.versionNumber as a 4-byte float at the start of VersionNumber.cfg; any
	 * error is ignored and the caller gets no signal.
	 */
	public static void saveVersionNumber()
	{
		try
		{
			RandomAccessFile file = new RandomAccessFile(AppSettings.dataDir + "/VersionNumber.cfg", "rw");
			file.writeFloat(AppSettings.versionNumber);
			file.close();
		}
		catch (FileNotFoundException e)
		{

		}
		catch (IOException e)
		{

		}
	}

	/**
	 * Returns the float stored by saveVersionNumber, or 0 when the file is missing or shorter than
	 * 4 bytes, because val keeps its initial value when the open or readFloat throws.
	 */
	public static float loadVersionNumber()
	{
		float val = 0;

		try
		{
			RandomAccessFile file = new RandomAccessFile(AppSettings.dataDir + "/VersionNumber.cfg", "r");
			val = file.readFloat();
			file.close();
		}
		catch (FileNotFoundException e)
		{

		}
		catch (IOException e)
		{

		}

		return val;
	}

	/**
	 * Field order and types here must match loadSettings exactly. The file has no tags, so
	 * inserting a field shifts every field after it. New fields belong at the end, past where the
	 * VelreLia1a layout stops.
	 */
	public static void saveSettings()
	{
		try
		{
			if (AppSettings.dataDir.length() == 0) {
			}

			// Always writes the 1b name, so after one save loadSettings prefers this file over 1a.
			// Mode rw does not truncate: bytes past the last field of a longer earlier file stay,
			// and the loader, reading a fixed sequence, never reaches them.
			RandomAccessFile file = new RandomAccessFile(AppSettings.dataDir + "/VelreLia1b.cfg", "rw");
			// A leading int slot written as 0; loadSettings reads and discards it before the first
			// real field.
			file.writeInt(0);

			file.writeBoolean(AppSettings.showTrack);
			file.writeBoolean(AppSettings.showGrid);
			file.writeInt(AppSettings.colorMode);
			file.writeInt(AppSettings.lineWidth);
			file.writeBoolean(AppSettings.useSatellite);
			file.writeInt(AppSettings.zoomLevel);
			file.writeBoolean(AppSettings.keepScreenOn);
			file.writeInt(AppSettings.unitsMode);
			file.writeInt(AppSettings.gpsPort);
			file.writeInt(AppSettings.gpsBaud);
			// writeChars stores each char as two bytes with no length prefix; the '\n' is the only
			// end marker the loader looks for, so a value holding '\n' would cut the string there
			// and misalign every later field.
			file.writeChars(AppSettings.languageFile + '\n');
			file.writeBoolean(AppSettings.showNames);
			file.writeBoolean(AppSettings.nightMode);
			file.writeBoolean(AppSettings.showCompass);
			file.writeBoolean(AppSettings.autoCenter);
			file.writeInt(AppSettings.lastZoom);
			// Same '\n'-ended string form as the language file name above.
			file.writeChars(AppSettings.codePage + '\n');
			file.writeBoolean(AppSettings.showMagnetic);
			file.writeInt(AppSettings.magneticMode);
			file.writeBoolean(AppSettings.useAltitude);
			file.writeInt(AppSettings.altitudeUnit);
			file.writeInt(AppSettings.altitudeScale);
			file.writeBoolean(AppSettings.showSpeed);
			file.writeInt(AppSettings.speedUnit);
			file.writeInt(AppSettings.speedScale);
			file.writeInt(AppSettings.accelUnits);
			file.writeInt(AppSettings.accelScale);
			file.writeInt(AppSettings.fontSize);
			file.writeInt(AppSettings.fontScale);
			file.writeBoolean(AppSettings.showHeading);
			file.writeInt(AppSettings.headingUnits);
			file.writeBoolean(AppSettings.showDistance);
			file.writeInt(AppSettings.distanceUnit);
			file.writeInt(AppSettings.distanceScale);
			file.writeInt(AppSettings.distanceDecimals);
			file.writeBoolean(AppSettings.showTime);
			file.writeInt(AppSettings.timeFormat);
			file.writeInt(AppSettings.timeZone);
			file.writeInt(AppSettings.timeOffset);
			file.writeBoolean(AppSettings.showCoords);
			file.writeInt(AppSettings.coordFormat);
			file.writeInt(AppSettings.positionFormat);
			file.writeBoolean(AppSettings.showAlarm);
			file.writeInt(AppSettings.alarmDistance);
			file.writeInt(AppSettings.alarmAngle);
			file.writeInt(AppSettings.alarmCount);
			file.writeInt(AppSettings.alarmFlags);
			file.writeBoolean(AppSettings.showLog);
			file.writeBoolean(AppSettings.logInterval);

			file.close();
			
			// Reached only when every write succeeded; the code page just written is then passed
			// to cLib.SetDataFileCodepage.
			cLib.SetDataFileCodepage(AppSettings.codePage);
		}
		catch (FileNotFoundException e)
		{

		}
		catch (IOException e)
		{

		}
	}

	/**
	 * Prefers VelreLia1b.cfg and falls back to VelreLia1a.cfg, which ends after the position format.
	 * With neither file present, all settings keep their current values.
	 */
	public static void loadSettings()
	{
		try
		{
			String fileName;

			// version records which layout was found, 1 for 1b and 0 for the older 1a, and decides
			// below whether the alarm and log fields are read.
			int version = 1;
			fileName = AppSettings.dataDir + "/VelreLia1b.cfg";

			if (!AppSettings.fileExists(fileName))
			{
				fileName = AppSettings.dataDir + "/VelreLia1a.cfg";

				if (!AppSettings.fileExists(fileName))
				{
					// Neither file exists: return before any field is touched, which also skips
					// the code-page call and the language lookup at the end.
					return;
				}

				version = 0;
			}

			RandomAccessFile file = new RandomAccessFile(fileName, "r");

			// Discards the leading int that saveSettings writes as 0.
			file.readInt();
			AppSettings.showTrack = file.readBoolean();
			AppSettings.showGrid = file.readBoolean();
			AppSettings.colorMode = file.readInt();
			AppSettings.lineWidth = file.readInt();
			AppSettings.useSatellite = file.readBoolean();
			AppSettings.zoomLevel = file.readInt();
			AppSettings.keepScreenOn = file.readBoolean();
			AppSettings.unitsMode = file.readInt();
			AppSettings.gpsPort = file.readInt();
			AppSettings.gpsBaud = file.readInt();

			// Cleared first so the loop can append one char at a time; if the file ends inside the
			// string, the exception leaves the partial text here and skips every later field.
			AppSettings.languageFile = ""; // string

			char ch;

			// Reads two-byte chars until '\n'; for 'e','n','\n' the field becomes "en", and the
			// '\n' is consumed so the next read starts on the following boolean.
			do
			{
				ch = file.readChar();

			    if (ch != '\n')
			    {
					AppSettings.languageFile = AppSettings.languageFile + ch;
			    }
			}
			while (ch != '\n');

			AppSettings.showNames = file.readBoolean();
			AppSettings.nightMode = file.readBoolean();
			AppSettings.showCompass = file.readBoolean();
			AppSettings.autoCenter = file.readBoolean();
			AppSettings.lastZoom = file.readInt();

			AppSettings.codePage = ""; // string

			do
			{
				ch = file.readChar();

			    if (ch != '\n')
			    {
					AppSettings.codePage = AppSettings.codePage + ch;
			    }
			}
			while (ch != '\n');

			AppSettings.showMagnetic = file.readBoolean();
			AppSettings.magneticMode = file.readInt();
			AppSettings.useAltitude = file.readBoolean();
			AppSettings.altitudeUnit = file.readInt();
			AppSettings.altitudeScale = file.readInt();
			AppSettings.showSpeed = file.readBoolean();
			AppSettings.speedUnit = file.readInt();
			AppSettings.speedScale = file.readInt();
			AppSettings.accelUnits = file.readInt();
			AppSettings.accelScale = file.readInt();
			AppSettings.fontSize = file.readInt();
			AppSettings.fontScale = file.readInt();
			AppSettings.showHeading = file.readBoolean();
			AppSettings.headingUnits = file.readInt();
			AppSettings.showDistance = file.readBoolean();
			AppSettings.distanceUnit = file.readInt();
			AppSettings.distanceScale = file.readInt();
			AppSettings.distanceDecimals = file.readInt();
			AppSettings.showTime = file.readBoolean();
			AppSettings.timeFormat = file.readInt();
			AppSettings.timeZone = file.readInt();
			AppSettings.timeOffset = file.readInt();
			AppSettings.showCoords = file.readBoolean();
			AppSettings.coordFormat = file.readInt();
			// The same value goes into positionFormat and selectedPositionFormatIndex, so both
			// start from the stored format.
			AppSettings.positionFormat = AppSettings.selectedPositionFormatIndex = file.readInt();
			
			// Only 1b holds these fields; with a 1a file the alarm and log settings keep whatever
			// values they had before the call.
			if (version > 0) {
				AppSettings.showAlarm = file.readBoolean();
				AppSettings.alarmDistance = file.readInt();
				AppSettings.alarmAngle = file.readInt();
				AppSettings.alarmCount = file.readInt();
				AppSettings.alarmFlags = file.readInt();
				AppSettings.showLog = file.readBoolean();
				AppSettings.logInterval = file.readBoolean();
			}
			
			file.close();

			// Runs only after a complete read; any IOException above skips both the code-page call
			// and the language lookup.
			cLib.SetDataFileCodepage(AppSettings.codePage);
			// 2 is the fallback when no name matches. Only the first languageCount names are
			// compared, and the loop keeps going after a match, so with duplicates the last match
			// wins: names {"X","X","Y"} and file "X" give index 1.
			AppSettings.languageIndex = 2;
			
			for (int count = 0; count < AppSettings.languageCount; count++)
			{
				if (AppSettings.languageFile.equals(AppSettings.languageNames[count]))
				{
					AppSettings.languageIndex = count;
				}
			}
		}
		catch (FileNotFoundException e)
		{

		}
		catch (IOException e)
		{

		}
	}

	/**
	 * Writes VelreLia2.cfg in the order loadExtraSettings reads it: booleans take 1 byte, ints 4,
	 * doubles 8, strings two bytes per char plus '\n'. New fields go after the landscape layout
	 * file so older files still line up up to their end.
	 */
	public static void saveExtraSettings()
	{
		try
		{
			RandomAccessFile file = new RandomAccessFile(AppSettings.dataDir + "/VelreLia2.cfg", "rw");

			file.writeBoolean(AppSettings.autoSave);
			file.writeInt(AppSettings.saveInterval);

			file.writeInt(AppSettings.screenMode);
			file.writeDouble(AppSettings.scaleFactor);
			file.writeBoolean(AppSettings.showScale);
			file.writeDouble(AppSettings.gridSpacing);
			file.writeBoolean(AppSettings.showGridLines);
			file.writeDouble(AppSettings.lineSpacing);
			file.writeBoolean(AppSettings.snapToGrid);
			file.writeDouble(AppSettings.offsetX);
			file.writeDouble(AppSettings.offsetY);
			file.writeDouble(AppSettings.rotation);
			file.writeDouble(AppSettings.zoomMin);
			file.writeDouble(AppSettings.zoomMax);

			// The track and route names are variable-length, so every field after them sits at an
			// offset that depends on their lengths.
			file.writeChars(AppSettings.trackName + '\n');

			file.writeChars(AppSettings.routeName + '\n');

			file.writeBoolean(AppSettings.useTrack);
			file.writeInt(AppSettings.trackIndex);

			// The settings screens' values follow; an older, shorter file leaves the rest at their defaults.
			file.writeBoolean(AppSettings.showTrackTail);
			file.writeBoolean(AppSettings.logTrackToFile);
			file.writeBoolean(AppSettings.showRwpNames);
			file.writeBoolean(AppSettings.showRouteWaypointProximity);
			file.writeBoolean(AppSettings.routeCheck90);
			file.writeBoolean(AppSettings.showGpsNavLine);
			file.writeBoolean(AppSettings.checkDetailedMap);
			file.writeBoolean(AppSettings.showProjLine);
			file.writeBoolean(AppSettings.showRangeRings);
			file.writeBoolean(AppSettings.altitudeGeoidFix);
			file.writeBoolean(AppSettings.vibrateOnPress);
			file.writeBoolean(AppSettings.checkUpdates);
			file.writeBoolean(AppSettings.indexMapsAtStart);
			file.writeBoolean(AppSettings.showWpName);
			file.writeBoolean(AppSettings.showWpDesc);
			file.writeBoolean(AppSettings.showWpProximity);
			file.writeBoolean(AppSettings.checkWpProximity);
			file.writeInt(AppSettings.trackTailColor);
			file.writeInt(AppSettings.trackTailWidth);
			file.writeInt(AppSettings.trackLineRf);
			file.writeInt(AppSettings.rwpColor);
			file.writeInt(AppSettings.rwpSize);
			file.writeInt(AppSettings.rwpNameSize);
			file.writeInt(AppSettings.rlineWidth);
			file.writeInt(AppSettings.rlineColor);
			file.writeInt(AppSettings.rlinehColor);
			file.writeInt(AppSettings.rproxWidth);
			file.writeInt(AppSettings.gpsNavLineWidth);
			file.writeInt(AppSettings.gpsNavLineColor);
			file.writeInt(AppSettings.navLineWidth);
			file.writeInt(AppSettings.navLineColor);
			file.writeInt(AppSettings.pointerColor);
			file.writeInt(AppSettings.pointerSize);
			file.writeInt(AppSettings.projWidth);
			file.writeInt(AppSettings.projColor);
			file.writeInt(AppSettings.rrNumber);
			file.writeInt(AppSettings.rrInterval);
			file.writeInt(AppSettings.rrLineWidth);
			file.writeInt(AppSettings.rrColor);
			file.writeInt(AppSettings.wpColor);
			file.writeInt(AppSettings.wpSize);
			file.writeInt(AppSettings.wpNameSize);
			// Both layout file names are read back with readString, which needs the same '\n' end
			// marker.
			file.writeChars(AppSettings.portraitLayoutFile + '\n');
			file.writeChars(AppSettings.landscapeLayoutFile + '\n');

			file.close();
		}
		catch (FileNotFoundException e)
		{

		}
		catch (IOException e)
		{

		}
	}

	public static void loadExtraSettings()
	{
		// Declared outside the try so the IOException handler can close a file that opened but
		// then ran short.
		RandomAccessFile file = null;

		try
		{
			file = new RandomAccessFile(AppSettings.dataDir + "/VelreLia2.cfg", "r");

			AppSettings.autoSave = file.readBoolean();
			AppSettings.saveInterval = file.readInt();

			AppSettings.screenMode = file.readInt();
			// screenModeCache starts equal to the loaded screenMode.
			AppSettings.screenModeCache = AppSettings.screenMode;
			AppSettings.scaleFactor = file.readDouble();
			AppSettings.showScale = file.readBoolean();
			AppSettings.gridSpacing = file.readDouble();
			AppSettings.showGridLines = file.readBoolean();
			AppSettings.lineSpacing = file.readDouble();
			AppSettings.snapToGrid = file.readBoolean();
			AppSettings.offsetX = file.readDouble();
			AppSettings.offsetY = file.readDouble();
			AppSettings.rotation = file.readDouble();
			AppSettings.zoomMin = file.readDouble();
			AppSettings.zoomMax = file.readDouble();

			AppSettings.trackName = "";
			char ch;

			do
			{
				ch = file.readChar();

			    if (ch != '\n')
			    {
					AppSettings.trackName = AppSettings.trackName + ch;
			    }
			}
			while (ch != '\n');

			// The route name follows the track name with no gap; its '\n' must be consumed before
			// useTrack is read.
			AppSettings.routeName = "";

			do
			{
				ch = file.readChar();

			    if (ch != '\n')
			    {
					AppSettings.routeName = AppSettings.routeName + ch;
			    }
			}
			while (ch != '\n');

			AppSettings.useTrack = file.readBoolean();
			AppSettings.trackIndex = file.readInt();

			AppSettings.showTrackTail = file.readBoolean();
			AppSettings.logTrackToFile = file.readBoolean();
			AppSettings.showRwpNames = file.readBoolean();
			AppSettings.showRouteWaypointProximity = file.readBoolean();
			AppSettings.routeCheck90 = file.readBoolean();
			AppSettings.showGpsNavLine = file.readBoolean();
			AppSettings.checkDetailedMap = file.readBoolean();
			AppSettings.showProjLine = file.readBoolean();
			AppSettings.showRangeRings = file.readBoolean();
			AppSettings.altitudeGeoidFix = file.readBoolean();
			AppSettings.vibrateOnPress = file.readBoolean();
			AppSettings.checkUpdates = file.readBoolean();
			AppSettings.indexMapsAtStart = file.readBoolean();
			AppSettings.showWpName = file.readBoolean();
			AppSettings.showWpDesc = file.readBoolean();
			AppSettings.showWpProximity = file.readBoolean();
			AppSettings.checkWpProximity = file.readBoolean();
			AppSettings.trackTailColor = file.readInt();
			AppSettings.trackTailWidth = file.readInt();
			AppSettings.trackLineRf = file.readInt();
			AppSettings.rwpColor = file.readInt();
			AppSettings.rwpSize = file.readInt();
			AppSettings.rwpNameSize = file.readInt();
			AppSettings.rlineWidth = file.readInt();
			AppSettings.rlineColor = file.readInt();
			AppSettings.rlinehColor = file.readInt();
			AppSettings.rproxWidth = file.readInt();
			AppSettings.gpsNavLineWidth = file.readInt();
			AppSettings.gpsNavLineColor = file.readInt();
			AppSettings.navLineWidth = file.readInt();
			AppSettings.navLineColor = file.readInt();
			AppSettings.pointerColor = file.readInt();
			AppSettings.pointerSize = file.readInt();
			AppSettings.projWidth = file.readInt();
			AppSettings.projColor = file.readInt();
			AppSettings.rrNumber = file.readInt();
			AppSettings.rrInterval = file.readInt();
			AppSettings.rrLineWidth = file.readInt();
			AppSettings.rrColor = file.readInt();
			AppSettings.wpColor = file.readInt();
			AppSettings.wpSize = file.readInt();
			AppSettings.wpNameSize = file.readInt();
			// readString builds the text locally and assigns the field only after its '\n' is
			// found, so a read that fails here leaves the field at its previous value, unlike the
			// track and route name loops above.
			AppSettings.portraitLayoutFile = readString(file);
			AppSettings.landscapeLayoutFile = readString(file);

			file.close();
		}
		catch (FileNotFoundException e)
		{

		}
		catch (IOException e)
		{
			// Reached when the file ends early or a read fails; fields read so far keep their new
			// values, the rest keep their earlier ones, and the open file is closed here.
			if (file != null)
			{
				try
				{
					file.close();
				}
				catch (IOException ce)
				{

				}
			}
		}
	}

	/**
	 * Reads UTF-16 chars up to '\n', as the loaders above do.
	 */
	static String readString(RandomAccessFile file) throws IOException
	{
		// Appends one char per read: 'a','b','\n' give "ab". At end of file readChar throws
		// EOFException, which propagates, so text without a closing '\n' is never returned.
		String s = "";
		char ch;

		while ((ch = file.readChar()) != '\n')
		{
			s = s + ch;
		}

		return s;
	}

	/**
	 * Stores two '\n'-ended strings, the maps folder then the data files folder, in the order
	 * loadFilePaths reads them.
	 */
	public static void saveFilePaths()
	{
		try
		{
			RandomAccessFile file = new RandomAccessFile(AppSettings.dataDir + "/FilePaths.cfg", "rw");
			file.writeChars(AppSettings.mapsDir + '\n');
			file.writeChars(AppSettings.dataFilesDir + '\n');
			file.close();
		}
		catch (FileNotFoundException e)
		{

		}
		catch (IOException e)
		{
			
		}
	}

	public static void loadFilePaths()
	{
		try
		{
			String fileName = AppSettings.dataDir + "/FilePaths.cfg";
			RandomAccessFile file = new RandomAccessFile(fileName, "r");
			// Each field is cleared just before its own loop: a missing file leaves both
			// unchanged, and a file ending inside the second string leaves mapsDir loaded and
			// dataFilesDir empty or partial.
			AppSettings.mapsDir = "";
			char ch;

			do
			{
				ch = file.readChar();

			    if (ch != '\n')
			    {
					AppSettings.mapsDir = AppSettings.mapsDir + ch;
			    }
			}
			while (ch != '\n');

			AppSettings.dataFilesDir = "";

			do
			{
				ch = file.readChar();

			    if (ch != '\n')
			    {
					AppSettings.dataFilesDir = AppSettings.dataFilesDir + ch;
			    }
			}
			while (ch != '\n');

			file.close();
		}
		catch (FileNotFoundException e)
		{

		}
		catch (IOException e)
		{

		}
	}

	public static void saveLastMap()
	{
		try
		{
			RandomAccessFile file = new RandomAccessFile(AppSettings.dataDir + "/LastMap.cfg", "rw");
			file.writeChars(AppSettings.lastMapPath + '\n');
			file.close();
		}
		catch (FileNotFoundException e)
		{

		}
		catch (IOException e)
		{
			
		}
	}

	public static void loadLastMap()
	{
		try
		{
			// Cleared before the open so a missing file also reaches the default below.
			AppSettings.lastMapPath = "";
			RandomAccessFile file = new RandomAccessFile(AppSettings.dataDir + "/LastMap.cfg", "r");
			AppSettings.lastMapPath = "";
			char ch;

			do
			{
				ch = file.readChar();

			    if (ch != '\n')
			    {
					AppSettings.lastMapPath = AppSettings.lastMapPath + ch;
			    }
			}
			while (ch != '\n');

			file.close();
		}
		catch (FileNotFoundException e)
		{

		}
		catch (IOException e)
		{
			
		}

		// lastMapPath still holds the "" literal given above unless a char was appended, since
		// appending makes a new String; so the default map is used when the file is missing or its
		// first line is empty.
		if (AppSettings.lastMapPath == "")
		{
			AppSettings.lastMapPath = AppSettings.appHome + "/Maps/world.map";
		}
	}

	public static void saveLastMapPosition()
	{
		try
		{
			RandomAccessFile file = new RandomAccessFile(AppSettings.dataDir + "/LastMapPosition.cfg", "rw");
            // Latitude then longitude as 8-byte doubles, the order loadLastMapPosition reads them.
            file.writeDouble(AppSettings.lastLat);
            file.writeDouble(AppSettings.lastLon);

			file.close();
		}
		catch (FileNotFoundException e)
		{

		}
		catch (IOException e)
		{
			
		}
	}

	public static void loadLastMapPosition()
	{
		try
		{
			RandomAccessFile file = new RandomAccessFile(AppSettings.dataDir + "/LastMapPosition.cfg", "r");
            // A missing file keeps the previous position; a file shorter than 16 bytes updates
            // lastLat, then fails on lastLon and leaves it unchanged.
            AppSettings.lastLat = file.readDouble();
            AppSettings.lastLon = file.readDouble();

			file.close();
		}
		catch (FileNotFoundException e)
		{

		}
		catch (IOException e)
		{
			
		}
	}

	public static void saveLastNameSearchFile()
	{
		try
		{
			RandomAccessFile file = new RandomAccessFile(AppSettings.dataDir + "/LastNameSearchFile.cfg", "rw");
			// One '\n'-ended string, read back by loadLastNameSearchFile.
			file.writeChars(AppSettings.nameSearchFile + '\n');
			file.close();
		}
		catch (FileNotFoundException e)
		{

		}
		catch (IOException e)
		{
			
		}
	}

	public static void loadLastNameSearchFile()
	{
		char ch;

		try
		{
			// Cleared before the open, so a missing file falls through to the default below.
			AppSettings.nameSearchFile = "";
			RandomAccessFile file = new RandomAccessFile(AppSettings.dataDir + "/LastNameSearchFile.cfg", "r");

			do
			{
				ch = file.readChar();

			    if (ch != '\n')
			    {
			    	AppSettings.nameSearchFile = AppSettings.nameSearchFile + ch;
			    }
			}
			while (ch != '\n');

			file.close();
		}
		catch (FileNotFoundException e)
		{

		}
		catch (IOException e)
		{
			
		}

		// Same literal test as in loadLastMap: the world cities file under nameSearchDir is used
		// only when no char was read.
		if (AppSettings.nameSearchFile == "")
		{
	    	AppSettings.nameSearchFile = AppSettings.nameSearchDir + "/world cities.names";
		}
	}

	public static void saveLastLanguageFile()
	{
		try
		{
			RandomAccessFile file = new RandomAccessFile(AppSettings.dataDir + "/LastLanguageFile.cfg", "rw");
			// Saves languageFile, but the loader puts the text into languageFilePath;
			// ensureLanguageFile copies it back into languageFile.
			file.writeChars(AppSettings.languageFile + '\n');
			file.close();
		}
		catch (FileNotFoundException e)
		{

		}
		catch (IOException e)
		{
			
		}
	}

	public static void loadLastLanguageFile()
	{
		char ch;

		try
		{
			AppSettings.languageFilePath = "";
			RandomAccessFile file = new RandomAccessFile(AppSettings.dataDir + "/LastLanguageFile.cfg", "r");

			do
			{
				ch = file.readChar();

			    if (ch != '\n')
			    {
			    	AppSettings.languageFilePath = AppSettings.languageFilePath + ch;
			    }
			}
			while (ch != '\n');

			file.close();
		}
		catch (FileNotFoundException e)
		{

		}
		catch (IOException e)
		{

		}

		// An empty path becomes English.lng in appHome; ensureLanguageFile then checks that the
		// chosen file exists.
		if (AppSettings.languageFilePath == "")
		{
	    	AppSettings.languageFilePath = AppSettings.appHome + "/English.lng";
		}
	}

	public static void saveLastRouteFile()
	{
		try
		{
			RandomAccessFile file = new RandomAccessFile(AppSettings.dataDir + "/LastRouteFile.cfg", "rw");
			// The int route index comes before the '\n'-ended route file name.
			file.writeInt(AppSettings.routeIndex);
			file.writeChars(AppSettings.routeFile + '\n');
			file.close();
		}
		catch (FileNotFoundException e)
		{

		}
		catch (IOException e)
		{
			
		}
	}

	public static void loadLastRouteFile()
	{
		char ch;

		try
		{
			AppSettings.routeFile = "";
			// Both are reset before the open, so a missing file gives index 0 and an empty name; a
			// file holding only the int sets the index and leaves the name empty.
			AppSettings.routeIndex = 0;
			RandomAccessFile file = new RandomAccessFile(AppSettings.dataDir + "/LastRouteFile.cfg", "r");
			AppSettings.routeIndex = file.readInt();

			do
			{
				ch = file.readChar();

			    if (ch != '\n')
			    {
			    	AppSettings.routeFile = AppSettings.routeFile + ch;
			    }
			}
			while (ch != '\n');

			file.close();
		}
		catch (FileNotFoundException e)
		{

		}
		catch (IOException e)
		{
			
		}

		if (AppSettings.nameSearchFile == "")
		{
	    	AppSettings.nameSearchFile = AppSettings.nameSearchDir + "/world cities.names";
		}
	}

	public static void saveMruMapList()
	{
		try
		{
			RandomAccessFile file = new RandomAccessFile(AppSettings.dataDir + "/MruMapList.cfg", "rw");

			// Always writes 32 lines, so mruMaps needs at least 32 entries; an empty slot becomes
			// just '\n', and a null one the text null, since string concatenation renders null
			// that way.
			for (int count = 0; count < 32; count++)
			{
				file.writeChars(AppSettings.mruMaps[count] + '\n');
			}

			file.close();
		}
		catch (FileNotFoundException e)
		{

		}
		catch (IOException e)
		{
			
		}
	}

	public static void loadMruMapList()
	{
        try
        {
        	char ch;

    		for (int count = 0; count < 32; count++)
    		{
    			// All 32 slots are cleared first, so a missing file leaves an empty list rather
    			// than the previous one.
    			AppSettings.mruMaps[count] = "";
    		}

			String fileName = AppSettings.dataDir + "/MruMapList.cfg";

			if (AppSettings.fileExists(fileName))
			{
				RandomAccessFile file = new RandomAccessFile(fileName, "r");

				for (int count = 0; count < 32; count++)
        		{
    				// Each slot has its own catch, so once the file runs out each remaining slot
    				// is reset to "" and its read fails in turn: a 3-line file fills slots 0 to 2
    				// and leaves 3 to 31 empty, and a slot cut off mid-string keeps its partial
    				// text.
    				try
    				{
						AppSettings.mruMaps[count] = "";

						do
						{
							ch = file.readChar();

						    if (ch != '\n')
						    {
						    	AppSettings.mruMaps[count] = AppSettings.mruMaps[count] + ch;
						    }
						}
						while (ch != '\n');
    				}
    				catch (Exception e)
					{

					}
        		}

				file.close();
			}
        }
        catch (FileNotFoundException e1)
        {
            ;
        }
        catch (IOException e1)
        {
        }
	}

	public static void saveLastUpdateCheck()
	{
		try
		{
			RandomAccessFile file = new RandomAccessFile(AppSettings.dataDir + "/LastUpdateCheck.cfg", "rw");
			// Stored as a 4-byte int.
			file.writeInt(AppSettings.lastUpdateCheck);
			file.close();
		}
		catch (FileNotFoundException e)
		{
			;
		}
		catch (IOException e)
		{
			
		}
	}

	public static float loadLastUpdateCheck()
	{
		try
		{
			RandomAccessFile file = new RandomAccessFile(AppSettings.dataDir + "/LastUpdateCheck.cfg", "r");
			// The value lands in AppSettings.lastUpdateCheck; the float result is 0 on every path,
			// so callers must read the field.
			AppSettings.lastUpdateCheck = file.readInt();
			file.close();
		}
		catch (FileNotFoundException e)
		{
			;
		}
		catch (IOException e)
		{
		}
		
		return 0;
	}

	public static void loadSpeedFactor()
	{
		try
		{
			// read the speed factor file

	        FileInputStream fstream = new FileInputStream(AppSettings.appHome + "/speed_factor.dat");
	        BufferedInputStream bstream = new BufferedInputStream(fstream);
	        DataInputStream in = new DataInputStream(bstream);

	        String inputLine = in.readLine();
	        if (inputLine != null) inputLine = inputLine.trim();
	        AppSettings.speedFactor = AppSettings.toDouble(inputLine);

            // A result of 0 is replaced by 1; a missing file skips this step and keeps the
            // previous speedFactor.
            if (AppSettings.speedFactor == 0) {
                AppSettings.speedFactor = 1;
            }
            
	        fstream.close();
	        bstream.close();
	        in.close();
		}
		catch (FileNotFoundException e)
		{
			// do nothing here
		}
		catch (IOException e)
		{
			// do nothing here
		}
	}

	/**
	 * Saves what the start-up loads back: the settings, the last map and its position, and the
	 * name-search file.
	 */
	public static void saveState()
	{
		// Each save catches its own I/O errors, so one failing file does not stop the later ones.
		saveSettings();
		saveExtraSettings();
		saveLastMap();
		saveLastMapPosition();
		saveLastNameSearchFile();
	}

	/**
	 * The language file chosen last, or the English file installed with the app when that one
	 * does not exist.
	 */
	public static void ensureLanguageFile()
	{
		loadLastLanguageFile();
		// loadLastLanguageFile already turns an empty path into this same English file; the check
		// below also covers a saved path whose file no longer exists.
		AppSettings.languageFile = AppSettings.languageFilePath;

		if (!AppSettings.fileExists(AppSettings.languageFile))
		{
			AppSettings.languageFile = AppSettings.appHome + "/English.lng";
		}
	}

	public static void loadTrackSettings()
	{
	}

	public static void loadMapSettings()
	{
		// The three loads use separate files and each catches its own errors, so a failure in one
		// still lets the others run.
		loadLastMap();
		loadLastMapPosition();
		loadMruMapList();
	}

	public static void loadNavigationSettings()
	{
		loadLastNameSearchFile();
	}

	public static void loadWaypoints()
	{
	}

	/**
	 * A child screen has closed: its changes are saved and the map shows them.
	 */
	public static void activityClosed()
	{
		saveSettings();
		saveExtraSettings();
		// Both files are written before the redraw request, and write failures are swallowed, so
		// the redraw is requested either way.
		MainView.requestRedraw();
	}
}
