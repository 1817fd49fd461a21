/*
 * Shows and edits general settings: onCreate translates the labels, sets each checkbox and the
 * code page spinner from AppSettings, shows the map and data folders, and hands every change to a
 * separate listener object. Folder choices come back through onClick, which reads the path from
 * chooser and uses targetIndex to decide whether it replaces the map folder or the data folder,
 * then saves the file paths. Settings and extra settings are saved whenever the screen stops and
 * again when it is destroyed.
 */
package VelreLia.Main;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

public class cfg_general extends Activity implements DialogInterface.OnClickListener {
	/**
	 * Spinner labels; a label's index is its spinner position, and AppSettings.codePage holds the
	 * full label text.
	 */
	String[] codePages;
	/**
	 * Must be set, together with targetIndex, before the dialog button calls onClick, which reads
	 * its selected path.
	 */
	FileBrowser chooser;
	/**
	 * 0 routes a chosen path to the map folder, 1 to the data folder; any other value changes
	 * neither but still saves the file paths.
	 */
	int targetIndex = 0;

	// ============================================================================
	private Handler handler = new IndexingStatusHandler(this);
	
	@Override
	public void onStop() {
		super.onStop();
		// Saving here as well as in onDestroy keeps the settings stored once the screen leaves
		// view, even if destroy never follows.
		AppController.saveSettings();
		AppController.saveExtraSettings();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppController.saveSettings();
		AppController.saveExtraSettings();
	}

	// ============================================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cfg_general);

		// translate labels
		setTitle(Localization.translate((String) this.getTitle()));

		CheckBox wakelockBox = (CheckBox) findViewById(R.id.wakelockon);
		wakelockBox.setText(Localization.translate((String) wakelockBox.getText()));

		Button mapCfgBtn = (Button) findViewById(R.id.map_file_path1);
		mapCfgBtn.setText(Localization.translate((String) mapCfgBtn.getText()));

		Button dataCfgBtn = (Button) findViewById(R.id.data_file_path1);
		dataCfgBtn.setText(Localization.translate((String) dataCfgBtn.getText()));

		CheckBox buttonVibrate = (CheckBox) findViewById(R.id.button_vibrate);
		buttonVibrate.setText(Localization.translate((String) buttonVibrate.getText()));
		// toggle flips the state set by the layout, so the box ends up checked only if the layout
		// leaves it unchecked.
		if (AppSettings.vibrateOnPress) { // Is button vibrate set?
			buttonVibrate.toggle();
		}

		buttonVibrate.setOnClickListener(new VibrateCheckListener(this));

		CheckBox indexMapsAtStart = (CheckBox) findViewById(R.id.index_maps_start);
		indexMapsAtStart.setText(Localization.translate((String) indexMapsAtStart.getText()));
		if (AppSettings.indexMapsAtStart) {
			indexMapsAtStart.toggle();
		}

		indexMapsAtStart.setOnClickListener(new IndexMapsCheckListener(this));

		CheckBox checkUpdates = (CheckBox) findViewById(R.id.check_updates);
		checkUpdates.setText(Localization.translate((String) checkUpdates.getText()));
		if (AppSettings.checkUpdates) { // Is check for updates set?
			checkUpdates.toggle();
		}

		checkUpdates.setOnClickListener(new UpdatesCheckListener(this));

		wakelockBox = (CheckBox) findViewById(R.id.wakelockon);
		if (AppSettings.keepScreenOn) {
			wakelockBox.toggle();
		}

		wakelockBox.setOnClickListener(new KeepScreenOnListener(this));

		// Map file path
		//
		TextView tv = (TextView) findViewById(R.id.map_file_path2);
		tv.setText(Localization.translate((String) tv.getText()));
		// Replaces the translated text at once, so the folder path is what the field shows.
		tv.setText(AppSettings.mapsDir);
		
		findViewById(R.id.map_file_path1).setOnClickListener(new MapFolderButtonListener(this));

		// Data file path
		//
		tv = (TextView) findViewById(R.id.data_file_path2);
		tv.setText(Localization.translate((String) tv.getText()));
		tv.setText(AppSettings.dataFilesDir);
		
		findViewById(R.id.data_file_path1).setOnClickListener(new DataFolderButtonListener(this));
		
		//-----------------------------------------
		// define text that describes the spinner
		tv = (TextView) findViewById(R.id.text_codepage);
		tv.setText(Localization.translate("Select Character set Code Page for Data Files"));

		// Spinner Codepage section
		codePages = new String[14];
		codePages[0] = "Windows CP1250 - Central and East European Latin";
		codePages[1] = "Windows CP1251 - Cyrillic";
		codePages[2] = "Windows CP1252 - West European Latin";
		codePages[3] = "Windows CP1253 - Greek";
		codePages[4] = "Windows CP1254 - Turkish";
		codePages[5] = "Windows CP1255 - Hebrew";
		codePages[6] = "Windows CP1256 - Arabic";
		codePages[7] = "Windows CP1257 - Baltic";
		codePages[8] = "Windows CP1258 - Vietnamese";
		codePages[9] = "Windows CP874 - Thai";
		codePages[10] = "Windows CP932 - Supports Japanese";
		codePages[11] = "Windows CP936 - GBK Supports Simplified Chinese";
		codePages[12] = "Windows CP949 - Supports Korean";
		codePages[13] = "Windows CP950 - Supports Traditional Chinese";
		//-----------------------------------------
		Spinner s1 = (Spinner) findViewById(R.id.Spinner_codepage);
		
		ArrayAdapter spinnerArrayAdapter = 
				new ArrayAdapter(this, android.R.layout.simple_spinner_item, codePages);
		
		s1.setAdapter(spinnerArrayAdapter);
		// Index 2 stays selected when no label equals AppSettings.codePage; a setting of "Windows
		// CP1251 - Cyrillic" moves the selection to 1.
		s1.setSelection(2); // default to Windows CP1252
		
		
		for (int i=0; i < 14; i++) {
			if (AppSettings.codePage.equals(codePages[i])) {
				s1.setSelection(i);
			}
		}
		
		s1.setOnItemSelectedListener(new GeneralSpinnerListener(this));
		
	} // onCreate

	//---------------------------------------------------------------------------
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String s = chooser.getSelectedPath();

		if (targetIndex == 0) {
			// target was map path
			TextView tv = (TextView) findViewById(R.id.map_file_path2);
			AppSettings.mapsDir = s;
			tv.setText(AppSettings.mapsDir);
			// The messages are queued and handled after onClick returns, on the looper of the
			// thread that built the activity.
			handler.sendEmptyMessage(3);   // Update various interface elements
			handler.sendEmptyMessage(4);
			handler.sendEmptyMessage(5);			
			// Erase all old MRU map paths
			for (int i=0; i < 32; i++) { AppSettings.mruMaps[i]="";}
			AppController.saveMruMapList();
			
		}

		if (targetIndex == 1) {
			// target was data path
			TextView tv = (TextView) findViewById(R.id.data_file_path2);
			AppSettings.dataFilesDir = s;
			tv.setText(AppSettings.dataFilesDir);
		}

		AppController.saveFilePaths();
	} // onClick
} // class cfg_general
