package VelreLia.Main;

import android.view.View;

class TracksLineRfDecrementListener implements View.OnClickListener {
    final cfg_tracks tracks;

    TracksLineRfDecrementListener(cfg_tracks inParent) {
        tracks = inParent;
    }

    @Override
    public void onClick(View v) {
        AppSettings.trackLineRf--;
        // Clamped at 1, so repeated presses never take the reduction factor to zero or below.
        if (AppSettings.trackLineRf < 1) {
            AppSettings.trackLineRf = 1;
        }
        tracks.trackLineRfValue.setText(AppSettings.formatInt(AppSettings.trackLineRf));
    }
}
