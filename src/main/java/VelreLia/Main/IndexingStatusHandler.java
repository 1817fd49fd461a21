/*
 * Reacts to messages by message code, using the cfg_general screen as the toast context: code 2
 * shows an Indexing Maps toast, code 3 rebuilds the map indexes and code 4 shows Maps Indexed.
 */
package VelreLia.Main;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class IndexingStatusHandler extends Handler {

  final cfg_general owner;

  IndexingStatusHandler(cfg_general host) {
    owner = host;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 2)
      Toast.makeText(owner, Localization.translate("Indexing Maps"), Toast.LENGTH_SHORT).show();
    if (msg.what == 3)
      FileIndexer.rebuildMapIndexes();
    if (msg.what == 4)
      Toast.makeText(owner, Localization.translate("Maps Indexed"), Toast.LENGTH_SHORT).show();
    // Any other code does nothing here, and every message still reaches the base Handler.
    super.handleMessage(msg);
  }
}
