package VelreLia.Main;

import android.os.Handler;
import android.os.Message;

/**
 * Closes the MRU map list when any message arrives: it dismisses the list's loading dialog and
 * then calls finish, and never reads the message's fields.
 */
class MruCloseHandler extends Handler 
  {
  final MruMapList mruList;

  MruCloseHandler(MruMapList list)
    {
    mruList = list;
    }

  @Override
  public void handleMessage(Message msg)
    {
    mruList.loadingDialog.dismiss();
    mruList.finish();
    }
  }
