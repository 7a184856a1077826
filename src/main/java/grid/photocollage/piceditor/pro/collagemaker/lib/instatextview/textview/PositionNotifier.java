/*
 * Runnable that, when run, passes the seek bar's selectedIndex to its position listener, or does
 * nothing when no listener is set.
 */
package grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.textview;

class PositionNotifier implements Runnable {
    final ShadowSeekBar seekBar;

    PositionNotifier(ShadowSeekBar shadowseekbar) {
        seekBar = shadowseekbar;
    }

    @Override
    public void run() {
        if (seekBar.listener != null) {
            seekBar.listener.onPositionChanged(seekBar.selectedIndex);
        }
    }
}
