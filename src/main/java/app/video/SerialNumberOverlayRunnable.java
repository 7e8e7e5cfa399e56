/*
 * Puts a text view showing the device box serial from SoldatecDrm over the fragment's constraint
 * layout, replacing any overlay already there. When centered is set, the text goes at a random top
 * and start offset inside the given width and height minus 300. Otherwise the flags pick a corner
 * 150 px from the edges. showSerial only turns on a random text colour. The view is kept in the
 * fragment's infoText, which CatchupErrorRunnable kind 0 removes.
 */
package app.video;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.soldatec.android.drm.SoldatecDrm;

import java.util.Random;

public final class SerialNumberOverlayRunnable implements Runnable {
    public final int flags;
    public final int height;
    public final Random random;
    public final boolean showSerial;
    public final VideoFragment owner;
    public final boolean centered;
    public final int width;

    public SerialNumberOverlayRunnable(VideoFragment videoFragment, boolean showSerial, Random random, int flags, boolean centered, int width, int height) {
        this.owner = videoFragment;
        this.showSerial = showSerial;
        this.random = random;
        this.flags = flags;
        this.centered = centered;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        VideoFragment videoFragment = this.owner;
        TextView textView = videoFragment.infoText;
        // The old view is removed first, so only one overlay exists and the fixed id set below is
        // not used by two views.
        if (textView != null) {
            videoFragment.constraintLayout.removeView(textView);
            videoFragment.infoText = null;
        }
        videoFragment.infoText = new TextView(videoFragment.rootView.getContext());
        // A fixed id lets the ConstraintSet calls below refer to this view.
        videoFragment.infoText.setId(99999999);
        videoFragment.infoText.setText(SoldatecDrm.getInst().getBoxSerial());
        videoFragment.infoText.setTextSize(30.0f);
        boolean showSerial = this.showSerial;
        Random random = this.random;
        if (showSerial) {
            // nextInt(16777215) gives 0 to 0xFFFFFE. Subtracting 16777216 (0x1000000) sets the
            // alpha byte to 0xFF: 0 becomes 0xFF000000, opaque black, and 0xFFFFFE becomes
            // 0xFFFFFFFE.
            videoFragment.infoText.setTextColor(random.nextInt(16777215) - 16777216);
        }
        ConstraintSet constraintSetHelper = new ConstraintSet();
        // The view is added before clone so that the cloned set includes it. Otherwise the connect
        // calls would refer to a view the layout does not have.
        videoFragment.constraintLayout.addView(videoFragment.infoText);
        constraintSetHelper.clone(videoFragment.constraintLayout);
        boolean alignStart = true;
        // Bit 2048 picks bottom alignment and bit 4096 picks start alignment; with neither set,
        // the text sits at the top end. Both masks are positive, so "> 0" tests the bit.
        boolean alignBottom = (this.flags & 2048) > 0;
        if ((this.flags & 4096) <= 0) {
            alignStart = false;
        }
        if (this.centered) {
            // nextInt needs a positive bound, so it throws IllegalArgumentException when width or
            // height is 300 or less. For example, width 1920 gives a start margin from 0 to 1619.
            int nextInt = random.nextInt(this.width - 300);
            int nextInt2 = random.nextInt(this.height - 300);
            // ConstraintSet side constants: 3 is TOP, 4 is BOTTOM, 6 is START and 7 is END.
            // Margins are in pixels.
            constraintSetHelper.connect(videoFragment.infoText.getId(), 3, ConstraintSet.PARENT_ID, 3, nextInt2);
            constraintSetHelper.connect(videoFragment.infoText.getId(), 6, ConstraintSet.PARENT_ID, 6, nextInt);
        } else {
            if (alignBottom) {
                constraintSetHelper.connect(videoFragment.infoText.getId(), 4, ConstraintSet.PARENT_ID, 4, 150);
            } else {
                constraintSetHelper.connect(videoFragment.infoText.getId(), 3, ConstraintSet.PARENT_ID, 3, 150);
            }
            if (alignStart) {
                constraintSetHelper.connect(videoFragment.infoText.getId(), 6, ConstraintSet.PARENT_ID, 6, 150);
            } else {
                constraintSetHelper.connect(videoFragment.infoText.getId(), 7, ConstraintSet.PARENT_ID, 7, 150);
            }
        }
        // applyTo writes the whole cloned set back, including the unchanged constraints of the
        // other children.
        constraintSetHelper.applyTo(videoFragment.constraintLayout);
    }
}
