/*
 * Animates a WaveView toward a target water level while its wave shifts and swells without end.
 * setLevelTarget stores the target. start ends any running set and builds a fresh one from the
 * last level reached. stop ends the set.
 */
package com.valvotra.xiaochong.ui.charge.timing;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.valvotra.xiaochong.widget.WaveView;

import java.util.ArrayList;
import java.util.List;

public class WaveAnimator {

    private WaveView waveView;
    /**
     * startLevel takes endLevel after each build, so the next rise starts where the last one
     * ended. For example, targets 0.45 then 0.46 animate 0 to 0.45, then 0.45 to 0.46.
     */
    private float startLevel = 0, endLevel = 0;
    private AnimatorSet animatorSet;

    public WaveAnimator(WaveView waveView) {
        this.waveView = waveView;
    }

    public void setLevelTarget(float level) {
        endLevel = level;
    }

    public void start() {
        if (animatorSet != null) {
            // end jumps the old set to its end values before a new set replaces it.
            animatorSet.end();
        }
        waveView.setShowWave(true);
        buildAnimators();
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    private void buildAnimators() {
        List<Animator> animatorList = new ArrayList<>();

        // ObjectAnimator sets properties by name, so WaveView needs setters matching
        // waveShiftRatio, waterLevelRatio and amplitudeRatio.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(waveShiftAnim);

        ObjectAnimator levelAnim = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", startLevel, endLevel);
        levelAnim.setDuration(10000);
        levelAnim.setInterpolator(new DecelerateInterpolator());
        animatorList.add(levelAnim);

        // The amplitude runs from 0.0001 to 0.05 and back, each leg taking 5000 ms, for as long as
        // the set plays.
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.0001f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(amplitudeAnim);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        startLevel = endLevel;
    }

    void stop() {
        // The set is null before the first start, so an early stop does nothing.
        if (animatorSet != null) {
            animatorSet.end();
        }
    }

}
