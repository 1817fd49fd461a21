package VelreLia.Main;

class GpxLoadThread extends Thread
{
final AndroidFileBrowser growl;

GpxLoadThread(AndroidFileBrowser growl)
{
super();
this.growl = growl;
}

@Override
public void run()
{
int f=-1;
try{f = cLib.gpxLoadGpxFile(growl.filePath);} catch (Exception e){}
growl.handler.sendEmptyMessage(0);
// 99 means the waypoint limit, 0 to 98 mean loaded, and negative results show nothing.
if (f==99) AppSettings.showMessage(Localization.translate("Number Waypoints Exceeded"));
if (f >= 0 && f < 99) AppSettings.showMessage(Localization.translate("GPX File Loaded"));
}
}
