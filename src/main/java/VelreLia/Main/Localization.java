/*
 * Holds the interface strings and a flat table of translations read from a language file.
 * loadLanguageFile reads the file twice. The first pass reads it as UTF-8 to find the code page
 * line and map it to a Java charset name. The second pass decodes the file with that charset to
 * fill the language metadata in AppState and the translation entries. translate looks texts up in
 * that table, whose entries alternate between a source text and its replacement, and readLine
 * decodes a carriage-return-terminated line from a byte stream with the same code page.
 */
package VelreLia.Main;

import VelreLia.Main.codec.ColorPicker;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class Localization {
	/**
	 * Filled in file order by loadLanguageFile; only the first translationCount entries are valid,
	 * and loading adds no more entries once all 1500 slots are used.
	 */
	static String [] translations = new String [1500];
	/**
	 * Reset to zero at the start of each load and set only after the second pass, so translate
	 * returns texts unchanged while no file is loaded or when the file is missing.
	 */
	static int translationCount = 0;

	static String noValueText = "no value";
	static String deletedText = "Deleted";
	static String mapNotLoadedText = "Map Image not Loaded";
	static String pageText = "Page";
	static String newVersionMessage = "There is a new VelreLia version available. Visit www.mapsoftware.example to download.";
	static String decodedTextOne = (new ColorPicker(new long [] {8966050091681927421L, 1990827250740236769L,
																  -102094199104212975L})).toString();
	static String decodedTextTwo = (new ColorPicker(new long [] {-3466442226899081896L, -2334664265211938382L,
																  4876376200602341354L, 8214343333017915938L,
																  -2528822659971458525L, 7012650743136634935L,
																  3088603128925807637L, -7150075679310836605L,
																  -6717929267950629116L, -1044651366022513401L})).toString();

	static String resetMaxSpeedLabel = "Reset Max Speed";
	static String resetMaxAccelerationLabel = "Reset Max Acceleration";
	static String resetMinAccelerationLabel = "Reset Min Acceleration";
	static String resetMinAltitudeLabel = "Reset Min Altitude";
	static String resetMaxAltitudeLabel = "Reset Max Altitude";
	static String resetAverageSpeedLabel = "Reset Average Speed";
	static String resetOdometerLabel = "Reset Odometer";
	static String odometerResetMessage = "Odometer has been Reset";
	static String odometerOnMessage = "Odometer is On";
	static String odometerOffMessage = "Odometer is Off";
	
	static String undefinedValueText = "undefined";
	static String undefinedUnitText = "undefined";
	
	/**
	 * Checks even indexes as source texts and returns the entry after the match. For translations
	 * = {"Page", "Seite"} and translationCount 2, only i = 0 is checked and "Page" becomes
	 * "Seite". An empty replacement keeps the original text, a final unpaired entry is never
	 * compared because i + 1 must stay below the count, and unknown texts come back unchanged.
	 */
	public static String translate(String oldText) {
		if (translationCount == 0) {
			return oldText;
		}
		for (int i = 0; i + 1 < translationCount; i++,i++) {
			if (oldText.equals(translations[i])) {
				if (translations[i+1].length() > 0) {
					oldText = translations[i+1];
				}
				return oldText;
			}
		}
		return oldText;
	}
	
	public static String readLine(DataInputStream in) {
		int count = 0;
		byte byteArr[] = new byte[1000];
		// The attempt cap matches the 1000-byte buffer: each attempt stores at most one byte, so
		// count stays inside the array. A failed read is printed and the loop carries on, and with
		// no carriage return in 1000 attempts the result is empty.
		for (int attempt = 0; attempt < 1000; attempt++) {
			try {
				byte b = in.readByte();
				if (b != '\r') {
					byteArr[count] = b;
					count++;
					continue;
				}
				// skip the line feed that follows the carriage return
				in.readByte();
				// The collected bytes are decoded with the language code page, then encoded as
				// UTF-8 and turned back into a String with the platform default charset.
				byte bytes[] = (new String(byteArr,0,count,AppState.languageCodePage)).getBytes("UTF8");
				return new String(bytes);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	public static void loadLanguageFile(String filename) {
		BufferedReader buffreader;
		int count;
		String str1,str2;

		// These defaults remain when the file is missing or lacks the matching lines, and clearing
		// translationCount keeps translate from using entries from an earlier load.
		AppState.languageName1 = "";
		AppState.languageName2 = "";
		AppState.languageName3 = "";
		AppState.languageVersion = "";
		AppState.languageName = "English";
		AppState.languageCodePage = "UTF-8";
		translationCount = 0;
            if (!AppState.fileExists(filename)) {
            	return;
            }
			// The code page line has to be found before the real charset is known, so this pass
			// reads as UTF-8 and stops at that line.
			try {
				FileInputStream fin = new FileInputStream(filename);
				InputStreamReader reader = new InputStreamReader(fin, "UTF-8");
				buffreader = new BufferedReader(reader);
				String readString ; 
				while ((readString = buffreader.readLine()) != null) {
		        	str1 = readString.trim();
					str2 = AppState.getField(str1,1,"");
					if (str2.equals("Language Code Page") == true) {
						AppState.languageCodePage = AppState.getField(str1,2,"");
						// Checks run in this order and a later match overwrites an earlier one,
						// e.g. "Cp1251" becomes "windows-1251"; a value matching none of them is
						// used as written.
						if (AppState.languageCodePage.indexOf("1250") >= 0) AppState.languageCodePage = "windows-1250";
						if (AppState.languageCodePage.indexOf("1251") >= 0) AppState.languageCodePage = "windows-1251";
						if (AppState.languageCodePage.indexOf("1252") >= 0) AppState.languageCodePage = "windows-1252";
						if (AppState.languageCodePage.indexOf("1253") >= 0) AppState.languageCodePage = "windows-1253";
						if (AppState.languageCodePage.indexOf("1254") >= 0) AppState.languageCodePage = "windows-1254";
						if (AppState.languageCodePage.indexOf("1255") >= 0) AppState.languageCodePage = "windows-1255";
						if (AppState.languageCodePage.indexOf("1256") >= 0) AppState.languageCodePage = "windows-1256";
						if (AppState.languageCodePage.indexOf("1257") >= 0) AppState.languageCodePage = "windows-1257";
						if (AppState.languageCodePage.indexOf("1258") >= 0) AppState.languageCodePage = "windows-1258";
						if (AppState.languageCodePage.indexOf("874") >= 0) AppState.languageCodePage = "Cp874";
						if (AppState.languageCodePage.indexOf("932") >= 0) AppState.languageCodePage = "Cp932";
						if (AppState.languageCodePage.indexOf("936") >= 0) AppState.languageCodePage = "Cp936";
						if (AppState.languageCodePage.indexOf("949") >= 0) AppState.languageCodePage = "MS949";
						if (AppState.languageCodePage.indexOf("950") >= 0) AppState.languageCodePage = "Cp950";
						if (AppState.languageCodePage.indexOf("UNICODE") >= 0) AppState.languageCodePage = "UTF-8";
						if (AppState.languageCodePage.indexOf("UTF-8") >= 0) AppState.languageCodePage = "UTF-8";
						break;
					}
				}
				fin.close();
				reader.close();
				buffreader.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			count = 0;
			// Decoding with the chosen code page lets the metadata and translation texts keep
			// their non-ASCII characters.
			try {
				FileInputStream fin = new FileInputStream(filename);
				InputStreamReader reader = new InputStreamReader(fin, AppState.languageCodePage);
				buffreader = new BufferedReader(reader);
				String readString ; 
				while ((readString = buffreader.readLine()) != null) {
		        	str1 = readString.trim();
					str2 = AppState.getField(str1,1,"");
					if (str2.equals("name1") == true) {
						AppState.languageName1 = AppState.getField(str1,2,"");
					}
					if (str2.equals("name2") == true) {
						AppState.languageName2 = AppState.getField(str1,2,"");
					}
					if (str2.equals("name3") == true) {
						AppState.languageName3 = AppState.getField(str1,2,"");
					}
					if (str2.equals("version") == true) {
						AppState.languageVersion = AppState.getField(str1,2,"");
					}
					if (str2.equals("LanguageName") == true) {
						AppState.languageName = AppState.getField(str1,2,"");
					}
					// A line is an entry only when it is longer than 10 characters and starts with
					// "Text" or "*Trans*". The first 11 characters are dropped as the prefix and a
					// trailing double quote is removed. Entries are stored in file order, so each
					// source text must come directly before its replacement for translate to pair
					// them.
					if (str1.length() > 10 && count < translations.length) {
						if (str1.substring(0,4).equals("Text") == true || str1.substring(0,7).equals("*Trans*") == true) {
							if (str1.length() > 11) {
								String endchar = str1.substring(str1.length()-1,str1.length());
								if (endchar.equals("\"") == true) {
									translations[count] = str1.substring(11,str1.length()-1);
								} else {
									translations[count] = str1.substring(11,str1.length());
								}
							} else {
								// An 11-character line has nothing after the prefix and stores an
								// empty text.
								translations[count] = "";
							}
							count++;
						}
					}
				}
				fin.close();
				reader.close();
				buffreader.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			translationCount = count;
	}
}
