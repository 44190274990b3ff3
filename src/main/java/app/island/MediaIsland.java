/*
 * Builds the expanded media-player card: cover art, equalizer, source-app icon, title and
 * subtitle, a progress row with elapsed and remaining times around a seek bar, and previous, play,
 * next and expand controls. Every size is a percentage of the smaller display dimension. setShow
 * keeps two flags, visible and state, which decide whether the equalizer animates and whether
 * progressRunnable is posted one second later on handler. updateTimes reads the seek bar's
 * position and maximum into the two time labels. onControlClick turns a control's id into a button
 * name and passes it to the MusicCallback, if one is set.
 */
package app.island;

import android.content.Context;
import android.graphics.Color;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.emoji2.text.ProgressTick;

import app.click.TaggedClickListener;
import app.core.UiHelper;
import app.overlay.ActionClickListener;

import com.facebook.internal.ForwardingClickListener;
import com.belvevel.dynamicisland.ios.phone.R;
import com.belvevel.dynamicisland.ios.phone.customview.TextViewCustomFont;

import app.view.EqualizerView;
import app.widget.SeekBarView;

import app.listener.MusicCallback;
import app.listener.SeekChangeListener;

public final class MediaIsland extends DynamicIslandView {

    public final ImageView cover;
    public final EqualizerView equalizer;
    public final ImageView appIcon;
    public final TextViewCustomFont title;
    public final TextViewCustomFont subtitle;
    public final TextViewCustomFont elapsedView;
    public final SeekBarView seekBar;
    public final TextViewCustomFont remainingView;
    public final ImageView playButton;
    public final ImageView expandButton;

    /**
     * Null until setMusicCallback is called; onControlClick silently drops clicks while it is
     * null.
     */
    public MusicCallback callback;
    public final Handler handler;
    /**
     * Mirrors the last argument given to setShow; together with state it gates the equalizer and
     * the progress ticks.
     */
    public boolean visible;
    // PLAY / PAUSE
    public int state = -10;

    public MediaIsland(Context context) {
        super(context);

        // All dimensions below derive from this value; for min_size 1080, radius is 70.2, padding
        // 4*1080/100 = 43 (integer division) and coverSize (int) 165.24 = 165.
        final int min_size = UiHelper.getMinDisplaySize(context);

        final float radius = 6.5F * min_size / 100;
        setBackground(UiHelper.createRoundedRect(Color.BLACK, radius));

        final int padding = 4 * min_size / 100;

        final int coverSize = (int) (15.3f * min_size / 100);
        cover = new ImageView(context);
        // RelativeLayout rules refer to siblings by id, so each anchored view needs a distinct id;
        // 997 and 998 are also the ids onControlClick compares against.
        cover.setId(990);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams lp = new LayoutParams(coverSize, coverSize);
        lp.setMargins(padding, padding, padding, padding);
        addView(cover, lp);

        final int equalizerSize = (int) (5.5f * min_size / 100);
        equalizer = new EqualizerView(context);
        equalizer.setId(991);
        lp = new LayoutParams(equalizerSize, equalizerSize);
        // Pins the equalizer to the top-right corner, level with the top of the cover.
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp.addRule(ALIGN_TOP, cover.getId());
        lp.setMargins(padding / 2, padding / 2, padding, padding / 2);
        addView(equalizer, lp);

        appIcon = new ImageView(context);
        appIcon.setId(992);
        // Insets the icon by a sixth of the box on each side, so it draws smaller than the
        // equalizer-sized square it sits in, directly below the equalizer and right-aligned with
        // it.
        appIcon.setPadding(equalizerSize / 6, equalizerSize / 6, equalizerSize / 6, equalizerSize / 6);
        lp = new LayoutParams(equalizerSize, equalizerSize);
        lp.addRule(ALIGN_END, equalizer.getId());
        lp.addRule(BELOW, equalizer.getId());
        addView(appIcon, lp);

        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // MATCH_PARENT is narrowed by the rules below: the text column spans from the cover's end
        // to the equalizer's start, and its height matches the cover, so CENTER_VERTICAL centres
        // title and subtitle against the artwork.
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(END_OF, cover.getId());
        lp.addRule(START_OF, equalizer.getId());
        lp.addRule(ALIGN_TOP, cover.getId());
        lp.addRule(ALIGN_BOTTOM, cover.getId());
        addView(layout, lp);

        title = new TextViewCustomFont(context, null);
        title.setId(993);
        title.setTextColor(Color.WHITE);
        title.setFontStyle(600, 4.4f);
        title.setSingleLine();
        // Single line plus marquee ellipsizing lets long titles scroll instead of wrapping; the
        // fading edge softens the cut at the sides.
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        title.setHorizontalFadingEdgeEnabled(true);
        layout.addView(title, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        subtitle = new TextViewCustomFont(context, null);
        subtitle.setId(994);
        subtitle.setFontStyle(600, 4.1f);
        subtitle.setTextColor(Color.parseColor("#949494"));
        subtitle.setSingleLine();
        subtitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        subtitle.setHorizontalFadingEdgeEnabled(true);
        layout.addView(subtitle, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Both time labels get this fixed width so the seek bar between them does not shift as the
        // digits change; for min_size 1080 it is (int) 86.4 = 86.
        final int timesMaxWidth = (int) (8.0f * min_size / 100);

        final LinearLayout progressLayout = new LinearLayout(context);
        progressLayout.setId(995);
        progressLayout.setOrientation(LinearLayout.HORIZONTAL);
        progressLayout.setGravity(Gravity.CENTER_VERTICAL);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The progress row spans the card's full width just below the cover, inset by the same
        // side padding.
        lp.addRule(BELOW, cover.getId());
        lp.setMargins(padding, 0, padding, 0);
        addView(progressLayout, lp);

        elapsedView = new TextViewCustomFont(context, null);
        elapsedView.setTextColor(Color.parseColor("#949494"));
        elapsedView.setSingleLine();
        elapsedView.setGravity(Gravity.START);
        elapsedView.setFontStyle(400, 3.0f);
        progressLayout.addView(elapsedView, timesMaxWidth, LayoutParams.WRAP_CONTENT);

        seekBar = new SeekBarView(context);
         seekBar.setOnSeekBarChangeListener(new SeekChangeListener() {
             @Override
             public void onSeekChanged(long pos) {
                 updateTimes();
             }

             @Override
             public void onSeekFinished(long pos) {
                 updateTimes();
                 if (callback != null) {
                     callback.onSeekRequested(pos);
                 }
             }
         });
        // A width of 0 with weight 1 makes the seek bar take all the width the two fixed-width
        // time labels leave; its height is 7 percent of min_size.
        progressLayout.addView(seekBar, new LinearLayout.LayoutParams(0, 7 * min_size / 100, 1));

        remainingView = new TextViewCustomFont(context, null);
        remainingView.setTextColor(Color.parseColor("#949494"));
        remainingView.setSingleLine();
        remainingView.setFontStyle(400, 3.0f);
        remainingView.setGravity(Gravity.END);
        progressLayout.addView(remainingView, timesMaxWidth, LayoutParams.WRAP_CONTENT);

        // For min_size 1080, each control square is 13*1080/100 = 140 and its inner padding (int)
        // 22.68 = 22.
        final int controlDim = 13 * min_size / 100;
        final int controlPadding = (int) (2.1f * min_size / 100);
        playButton = new ImageView(context);
        playButton.setId(996);
        playButton.setImageResource(R.drawable.ic_play);
        playButton.setPadding(controlPadding, controlPadding, controlPadding, controlPadding);
        playButton.setOnClickListener(new ActionClickListener(this, 2));
        lp = new LayoutParams(controlDim, controlDim);
        // Play is centred below the progress row; previous and next are anchored to its start and
        // end and aligned to its top, forming one row.
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(BELOW, progressLayout.getId());
        lp.setMargins(padding, padding / 2, padding, padding);
        addView(playButton, lp);

        final int lesserPadding = min_size * 2 / 100;
        final ImageView previousButton = new ImageView(context);
        previousButton.setId(997);
        previousButton.setOnClickListener(new TaggedClickListener(this, 6));
        previousButton.setPadding(lesserPadding, lesserPadding, lesserPadding, lesserPadding);
        previousButton.setImageResource(R.drawable.ic_previous);
        lp = new LayoutParams(controlDim, controlDim);
        lp.addRule(ALIGN_TOP, playButton.getId());
        lp.addRule(START_OF, playButton.getId());
        addView(previousButton, lp);

        final ImageView nextButton = new ImageView(context);
        nextButton.setId(998);
        nextButton.setOnClickListener(new ForwardingClickListener(this, 4));
        nextButton.setImageResource(R.drawable.ic_next);
        nextButton.setPadding(lesserPadding, lesserPadding, lesserPadding, lesserPadding);
        lp = new LayoutParams(controlDim, controlDim);
        lp.addRule(ALIGN_TOP, playButton.getId());
        lp.addRule(END_OF, playButton.getId());
        addView(nextButton, lp);


        // expandDim is used only as inner padding; the button itself is a controlDim square
        // right-aligned with the progress row on the control row.
        final int expandDim = (int) (2.6f * min_size / 100);
        expandButton = new ImageView(context);
        expandButton.setId(94);
        expandButton.setPadding(expandDim, expandDim, expandDim, expandDim);
        lp = new LayoutParams(controlDim, controlDim);
        lp.addRule(ALIGN_TOP, playButton.getId());
        lp.addRule(ALIGN_END, progressLayout.getId());
        addView(expandButton, lp);

        // The no-argument Handler binds to the Looper of the constructing thread, so the view must
        // be built on a thread that has one, normally the main thread.
        handler = new Handler();
    }

    /**
     * Id 997 maps to previous_button and 998 to next_button; any other id, including the play
     * button's 996, falls through to play_button.
     */
    public final void onControlClick(View view) {
        final String type;
        if (view.getId() == 997) {
            type = "previous_button";
        } else if (view.getId() == 998) {
            type = "next_button";
        } else {
            type = "play_button";
        }
        if (callback != null) {
            callback.onButtonPressed(type);
        }
    }

    /**
     * Kept as a single field instance because handler.removeCallbacks in setShow matches by
     * identity; a fresh instance per post could not be cancelled.
     */
    public final ProgressTick progressRunnable = new ProgressTick(this, 10);

    /**
     * One progress tick while playing: the position moves on a second, the times follow, and the
     * next tick is posted while the island stays shown and playing.
     */
    public final void onProgressTick() {
        seekBar.setPos(seekBar.getPos() + 1000);
        updateTimes();
        handler.removeCallbacks(progressRunnable);
        if (visible && state == PlaybackState.STATE_PLAYING) {
            handler.postDelayed(progressRunnable, 1000);
        }
    }

    /**
     * Elapsed is the seek position and remaining is max minus position; for max 200000 and pos
     * 50000 the labels receive 50000 and 150000, the second call passing true.
     */
    public final void updateTimes() {
        elapsedView.setText(UiHelper.formatDuration(seekBar.getPos(), false));
        remainingView.setText(UiHelper.formatDuration(seekBar.getMax() - seekBar.getPos(), true));
    }

    /**
     * Animates only while shown and while state equals PlaybackState.STATE_PLAYING; the initial
     * value -10 matches no playback state, so the equalizer stays stopped until state is set.
     */
    public final void updateEqualizer() {
        if (visible && state == PlaybackState.STATE_PLAYING) {
            equalizer.start();
        } else {
            equalizer.stop();
        }
    }

    public void setMusicCallback(MusicCallback callback) {
        this.callback = callback;
    }

    /**
     * Moves only the seek bar; the time labels catch up on the next updateTimes call.
     */
    public void setPos(long pos) {
        seekBar.setPos(pos);
    }

    /**
     * Order matters: the flag is recorded before updateEqualizer reads it, and any pending tick is
     * removed before a new one is posted, so repeated calls never queue duplicate ticks. Hiding
     * only removes the tick. Times are refreshed only when showing.
     */
    @Override
    public void setShow(boolean show) {
        super.setShow(show);
        visible = show;
        if (show) {
            updateTimes();
        }
        updateEqualizer();
        handler.removeCallbacks(progressRunnable);
        if (visible && state == PlaybackState.STATE_PLAYING) {
            handler.postDelayed(progressRunnable, 1000);
        }
    }
}
