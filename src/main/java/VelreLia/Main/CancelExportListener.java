/*
 * Button listener that finishes the export activity without running any export.
 */
package VelreLia.Main;

import android.view.View;

class CancelExportListener implements android.view.View.OnClickListener
{
	final wpExport exporter;
	
	CancelExportListener(wpExport export)
	{
		exporter = export;
	}

	@Override
	public void onClick(View v)
    {
		exporter.finish();  //Stop this activity
    }
}
