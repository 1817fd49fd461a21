package VelreLia.Main;

class WaypointImportThread extends Thread
{
final AndroidFileBrowser growl;

WaypointImportThread(AndroidFileBrowser growl)
{
super();
this.growl = growl;
}

@Override
public void run()
{
int f=-1;
try{f = cLib.wpImportWpFile(growl.filePath);} catch (Exception e){}
growl.handler.sendEmptyMessage(0);
// 99 reports the waypoint limit. 0 to 98 count as loaded. Other values show nothing.
if (f == 99) AppSettings.showMessage(Localization.translate("Number Waypoints Exceeded"));
if (f >= 0 && f < 99) AppSettings.showMessage(Localization.translate("Waypoint File Loaded"));
}
}
