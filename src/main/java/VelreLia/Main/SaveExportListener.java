package VelreLia.Main;

import android.view.View;

/**
 * The toast shows before the export runs, and the typed name is joined to AppSettings.dataFilesDir
 * with a slash.
 */
class SaveExportListener implements android.view.View.OnClickListener
{
	final wpExport exporter;
	
	SaveExportListener(wpExport export)
	{
		exporter = export;
	}

	@Override
	public void onClick(View v)
	{
		// Notify
		android.widget.Toast.makeText(exporter, Localization.translate("Saved"),
				android.widget.Toast.LENGTH_LONG).show();

		// Get Name
		String sFilename = exporter.filenameEdit.getText().toString();

		// Save File
		cLib.wpExportWaypoints(AppSettings.dataFilesDir + "/" + sFilename);

		exporter.finish();
	}
}
