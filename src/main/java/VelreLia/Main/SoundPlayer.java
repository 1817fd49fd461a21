package VelreLia.Main;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPlayer {
  private static HashMap                 soundIds;
  private static HashMap                 streamIds = new HashMap();
  private static SoundPool               soundPool;
  private static SoundPlayer             instance;
  private static Context                 appContext;
  private static AudioManager            audioManager;
  private static int                     fileSoundId = -1;
  private static String                  currentFile = "";

  private SoundPlayer() {}

  public synchronized static SoundPlayer getInstance() {
      if (instance == null) {
          instance = new SoundPlayer();
      }
      return instance;
  }
  
  /**
   * Must run before loadSound, playSound or playFile, because those use the pool and map without
   * null checks.
   */
  public static void init(Context context) {
    // Initialize the sound pool object
    appContext = context;
    // At most 4 streams can play at once.
    soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    soundIds = new HashMap();
    audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
  }
  
  /**
   * The file is taken from appDataPath + "/Sound Files/". A later load for the same index replaces
   * its stored id.
   */
  public static void loadSound(int index, String filename) {
    // Load the sound file and store its sound id for this index in the hash map
    soundIds.put(index, soundPool.load(AppSettings.appHome + "/Sound Files/" + filename, 1));
  }
  
  public static void warmUp() {
  }

  /**
   * Volume follows the music stream setting. For example, level 7 of 15 plays at about 0.47.
   */
  public static void playSound(int index, int Loop) {
    // Play the sound
    float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    // An index never passed to loadSound unboxes null and throws NullPointerException.
    streamIds.put(index, soundPool.play((Integer) soundIds.get(index), volume, volume, 1, Loop, 1.0f));
  }
  
  static void playFile(String filename, int Loop) {
    int loaded = 0;
    int iterations = 0;
    
    // Check to see if the same file is being played
    if (!currentFile.equals(filename)) {
      
      // Unload the previously loaded file
      if (fileSoundId > -1) soundPool.unload(fileSoundId);
      // The returned id replaces fileSoundId. The previous id was unloaded just before.
      fileSoundId = soundPool.load(AppSettings.appHome + "/Sound Files/" + filename, 1);
    }
    
    // Play the sound
    float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    // play returns 0 until loading finishes. It retries every 100 ms, up to 20 times (about 2 s),
    // then gives up silently.
    while (loaded == 0 && iterations < 20) {
      AppSettings.sleep(100); // Sometimes the sound needs time to load
      loaded = soundPool.play(fileSoundId, volume, volume, 1, Loop, 1.0f);
      iterations++;
    }
  }
  
  public static void stopSound(int index) {
    if (soundPool != null && streamIds.get(index) != null) soundPool.stop((Integer) streamIds.get(index));
  }
  
  /**
   * Any exception is swallowed. Afterwards init must run again before any play call.
   */
  public static void release() {
    try {
      if (soundPool != null) soundPool.release();
      soundPool = null;
      if (soundIds != null) soundIds.clear();
      streamIds.clear();
      if (audioManager != null) audioManager.unloadSoundEffects();
      instance = null;
    } catch (Exception e) {
    }
  }
}
