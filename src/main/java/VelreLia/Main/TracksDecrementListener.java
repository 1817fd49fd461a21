package VelreLia.Main;

import android.view.View;

class TracksDecrementListener implements View.OnClickListener {
    final cfg_tracks tracks;

    TracksDecrementListener(cfg_tracks inParent) {
        tracks = inParent;
    }

    @Override
    public void onClick(View v) {
        AppSettings.trackCount--;
        // Clamped at 1, so repeated presses never take the track count to zero or below.
        if (AppSettings.trackCount < 1) {
            AppSettings.trackCount = 1;
        }
        tracks.trackLineRfValue.setText(AppSettings.formatInt(AppSettings.trackCount));
    }
}
