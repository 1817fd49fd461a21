package VelreLia.Main;

class MruSaveThread extends Thread 
  {
  final MruMapList mruList;

  MruSaveThread(MruMapList list)
    {
    mruList = list;
    }

  @Override
  public void run()
    {
    // Exceptions are swallowed so the close message is always sent and the dialog never stays
    // open.
    try
      {
      MapLoader.openMap(mruList.selectedMapPath);
      }
    catch(Exception e)
      {
      }
    mruList.handler.sendEmptyMessage(0);
    }
  }
