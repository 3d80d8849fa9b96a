/*
 * Drives a RuntimeShader taken from ShadeBlurEntity, configured from a ShadeBlurParams. The
 * constructor copies the params into the shader and prepares one of two animators by animType.
 * Type 0 builds monochromeAnimator, which cycles through the listed colours. Any other value
 * builds colorAnimator, a looping 0 to 1 timer backed by a horizontal gradient. Neither animator
 * runs until startAnimation is called, and it starts only the one matching animType.
 */
package com.meizu.common.animator;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.view.animation.LinearInterpolator;

import androidx.activity.n_2;
import androidx.appcompat.widget.c_2;

import com.meizu.common.drawble.ShadeBlurEntity;

public final class ShadeBlurAnimator {
    public ValueAnimator colorAnimator;
    public final ShadeBlurParams params;
    public final RuntimeShader shader;
    public long startTime;
    public ObjectAnimator monochromeAnimator;
    public final ShaderUpdateListener updateListener;

    public ShadeBlurAnimator(ShadeBlurParams config) {
        this.updateListener = new ShaderUpdateListener(this, 0);
        n_2.i();
        RuntimeShader entityShader = ShadeBlurEntity.INSTANCE.getRuntimeShader();
        this.shader = n_2.a(entityShader);
        this.params = config;
        n_2.j(this.shader);
        n_2.u(this.shader, config.solidColor);
        n_2.v(this.shader, config.cornerRadius);
        // glowInner is passed as a signed flag: 1 for true and -1 for false.
        n_2.s(this.shader, config.glowInner ? 1.0f : -1.0f);
        n_2.m(this.shader, config.shaderRadius);
        n_2.k(this.shader, config.intensity);
        if (config.animType == 0) {
            startMonochromeAnimation();
            return;
        }
        startGradientAnimation();
    }

    public final void startGradientAnimation() {
        this.colorAnimator = new ValueAnimator();
        this.colorAnimator.setInterpolator(new LinearInterpolator());
        this.colorAnimator.addListener(new c_2(5, this));
        this.colorAnimator.addUpdateListener(new ShaderUpdateListener(this, 1));
        if (this.params.colors != null) {
            int[] colorInts = new int[this.params.colors.length];
            for (int i = 0; i < this.params.colors.length; i++) {
                colorInts[i] = Color.parseColor(this.params.colors[i]);
            }
            setGradientColors(colorInts);
        }
        // One pass lasts 5000 ms and restarts forever. The value itself is never read, because the
        // listener derives time from startTime.
        this.colorAnimator.setFloatValues(new float[]{0.0f, 1.0f});
        this.colorAnimator.setDuration(5000);
        this.colorAnimator.setRepeatCount(-1);
        this.colorAnimator.setRepeatMode(1);
    }

    public final void startMonochromeAnimation() {
        int i = 0;
        if (this.params.colors != null && this.params.colors.length > 0) {
            // Recorded before cancelling, so that a rebuilt animator resumes only if the old one
            // was playing.
            boolean wasRunning = this.monochromeAnimator != null && this.monochromeAnimator.isRunning();
            if (this.colorAnimator != null) {
                this.colorAnimator.cancel();
            }
            if (this.monochromeAnimator != null) {
                this.monochromeAnimator.cancel();
            }
            // Allows one second per step between colours, so 3 colours give 2000 ms. A single
            // colour is held for one step.
            int duration = Math.max(1, this.params.colors.length - 1) * 1000;
            // At least two values are needed because each keyframe's fraction divides by length -
            // 1. A single colour is repeated at fractions 0 and 1. Three colours give fractions 0,
            // 0.5 and 1.
            int[] colorInts = new int[Math.max(2, this.params.colors.length)];
            for (int index = 0; index < colorInts.length; index++) {
                colorInts[index] = Color.parseColor(this.params.colors[Math.min(index, this.params.colors.length - 1)]);
            }
            Keyframe[] keyframes = new Keyframe[colorInts.length];
            int frame = 0;
            while (frame < colorInts.length) {
                keyframes[frame] = Keyframe.ofInt(((float) frame) / ((float) (colorInts.length - 1)), colorInts[frame]);
                frame++;
            }
            PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe("monochrome", keyframes);
            holder.setEvaluator(new ArgbEvaluator());
            while (i < 1) {
                // ObjectAnimator sets the property named monochrome on this object through its
                // setter, and ArgbEvaluator blends neighbouring colours channel by channel.
                this.monochromeAnimator = ObjectAnimator.ofPropertyValuesHolder(this, new PropertyValuesHolder[]{holder});
                i++;
            }
            this.monochromeAnimator.setDuration((long) duration);
            this.monochromeAnimator.setRepeatCount(-1);
            this.monochromeAnimator.setRepeatMode(1);
            this.monochromeAnimator.addUpdateListener(this.updateListener);
            if (wasRunning) {
                startAnimation();
            }
        }
    }

    public final void setGradientColors(int[] newColors) {
        // In monochrome mode newColors is ignored, and the keyframe animator is rebuilt from
        // params.colors.
        if (this.params.animType == 0) {
            startMonochromeAnimation();
            return;
        }
        // The gradient runs left to right across 1024 units and clamps its end colours beyond
        // that.
        LinearGradient gradient = new LinearGradient(0.0f, 0.0f, 1024.0f, 0.0f, newColors, null, Shader.TileMode.CLAMP);
        n_2.n(this.shader, gradient);
    }

    public final void startAnimation() {
        // The isRunning checks make repeated calls do nothing while an animator plays. In
        // monochrome mode with no colours, there is no animator to start.
        if (this.params.animType == 1 && this.colorAnimator != null && !this.colorAnimator.isRunning()) {
            this.colorAnimator.start();
        }
        if (this.params.animType == 0 && this.monochromeAnimator != null && !this.monochromeAnimator.isRunning()) {
            this.monochromeAnimator.start();
        }
    }
}
