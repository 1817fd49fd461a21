package VelreLia.Main;

class MruLoadThread extends Thread 
  {
  final MruMapList mruList;

  MruLoadThread(MruMapList list)
    {
    mruList = list;
    }

  @Override
  public void run()
    {
    // Exceptions are reported, and the close message is always sent, so the dialog never stays
    // open.
    try
      {
      MapLoader.openMap(mruList.selectedMapPath);
      }
    catch(Exception e)
      {
      AppSettings.showMessage(Localization.translate(Localization.mapNotLoadedText));
      }
    mruList.handler.sendEmptyMessage(0);
    }
  }
