/*
 * Imports a waypoint file from browser.filePath on a background thread, signals the browser's
 * handler, then shows the limit or loaded message by result code.
 */
package VelreLia.Main;

class WaypointImportThread extends Thread
{
final AndroidFileBrowser browser;

WaypointImportThread(AndroidFileBrowser browser)
{
super();
this.browser = browser;
}

@Override
public void run()
{
int f=-1;
try{f = cLib.wpImportWpFile(browser.filePath);} catch (Exception e){}
browser.handler.sendEmptyMessage(0);
if (f == 99) AppSettings.showMessage(Localization.translate("Number Waypoints Exceeded"));
if (f >= 0 && f < 99) AppSettings.showMessage(Localization.translate("Waypoint File Loaded"));
}
}
