/*
 * Reveals text one character at a time and animates each newly shown character. TypingRunnable
 * advances currentIndex on the handler: in plain mode it appends the next character to spannable,
 * and in markdown mode typeNext re-renders the prefix through Markwon. Either way, startFadeIn
 * starts an AnimatorSet for that index whose update listeners write fresh spans into three
 * index-keyed maps, and it registers this controller with the thread's FrameScheduler. The frame
 * callback calls applySpans, which strips old spans, reapplies current ones and renders;
 * SpanRemovalListener drops map entries as animators end and unregisters the controller once no
 * set is left.
 */
package app.callbacks;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.MaskFilterSpan;
import android.util.Log;
import android.view.Choreographer;
import android.view.animation.LinearInterpolator;

import com.meizu.common.text.DynamicLinearLayout;
import com.meizu.common.text.DynamicTextView;

import io.noties.markwon.Markwon;

import binding.LinearItemBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 逐字显示控制：逐字追加文本，并为每个新字符播放颜色、模糊和字间距动画；支持 markdown 格式的逐字显示。
 */
@SuppressWarnings("ALL")
public final class TypingController implements ScheduledTarget {
    /**
     * Markup or blank characters; when one of these was just passed, typeNext renders at once and
     * posts the next step without any delay.
     */
    public static final String[] IGNORED_CHARS = new String[]{"*", "#", "-", " "};

    /**
     * Optional prefix rendered ahead of spannable in applySpans, through Markwon when
     * markdownEnabled; it never receives animated spans.
     */
    public String fullText;

    /**
     * 当前已逐字显示的文本
     */
    public SpannableStringBuilder spannable = new SpannableStringBuilder();

    public final TextViewRenderer renderer;

    /**
     * When set, gives access to the text view and layout whose maxLines and typedFinished flags
     * typing checks and updates.
     */
    public LinearItemBinding layoutListener;

    /**
     * 逐字显示的颜色渐变动画起始颜色
     */
    public int startColor;

    /**
     * 逐字显示的颜色渐变动画结束颜色
     */
    public int endColor;

    /**
     * 根据颜色渐变的进度比率来获取起始颜色和结束颜色之间的中间颜色
     */
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    /**
     * Colour each character settles to in the last colour animation.
     */
    public final int defaultColor;

    /**
     * Current animated spans keyed by character index in spannable. Update listeners replace
     * entries, removal listeners delete them, and applySpans reads them; concurrent maps keep that
     * iteration working while entries change.
     */
    public final ConcurrentHashMap<Integer, ForegroundColorSpan> foregroundSpans = new ConcurrentHashMap<>();

    public final ConcurrentHashMap<Integer, MaskFilterSpan> maskSpans = new ConcurrentHashMap<>();

    public final ConcurrentHashMap<Integer, LetterSpacingSpan> letterSpacingSpans = new ConcurrentHashMap<>();

    /**
     * Starting blur radius, animated down to 0 in startFadeIn.
     */
    public final float blurRadius;

    /**
     * One running AnimatorSet per character index; when the last one is removed, the controller
     * leaves the frame scheduler.
     */
    public final ConcurrentHashMap<Integer, AnimatorSet> animatorSets = new ConcurrentHashMap<>();

    /**
     * 当前逐字显示的索引，用来取出输出文本中特定索引位置的字符
     */
    public int currentIndex = 0;

    /**
     * 逐字显示的时间间隔（每个字出现的间隔，单位：毫秒）
     */
    public int typingDelay = 10;

    /**
     * 用于投递逐字显示任务的 Handler
     */
    public final Handler handler;

    /**
     * markdown 格式逐字输出时，上一次渲染结果的最后字符索引
     */
    public int lastSpannedLength = 0;

    /**
     * Flipped each time a "**" pair is passed; while true, a closing "**" is added before
     * rendering so Markwon shows the unfinished run as bold.
     */
    public boolean boldOpen = false;

    /**
     * 起始颜色的 RGB 分量
     */
    public int red, green, blue;

    /**
     * 逐字显示完成后延时执行的回调
     */
    public final TypingRunnable finishRunnable = new TypingRunnable(this, 0);

    /**
     * Uptime in ms of the last render by the frame callback; it starts at 0, so the first due
     * frame renders immediately.
     */
    public long lastFrameTime;

    /**
     * Raised when a colour span is removed, so the frame callback renders once more after the maps
     * empty.
     */
    public boolean needsUpdate = false;

    /**
     * 待逐字显示的文本
     */
    public String displayedText = "";

    public boolean markdownEnabled;

    public Markwon markwon;

    /**
     * i is the settled default colour, j the start colour, k the end colour and l the starting
     * blur radius. The no-argument Handler binds to the calling thread's Looper, so typing steps
     * run on that thread.
     */
    public TypingController(int i, int j, int k, float l, TextViewRenderer textViewRenderer) {
        new TypingRunnable(this, 1);
        this.startColor = j;
        this.endColor = k;
        this.defaultColor = i;
        this.renderer = textViewRenderer;
        this.blurRadius = l;
        this.handler = new Handler();
        // The start colour's RGB is cached for the alpha fade, which rebuilds the colour with a
        // changing alpha.
        this.red = Color.red(this.startColor);
        this.green = Color.green(this.startColor);
        this.blue = Color.blue(this.startColor);
    }

    /**
     * 逐字显示
     *
     * @param runnable 异步任务执行：逐字显示或输出完成后的回调任务
     */
    public final void typeNext(TypingRunnable runnable) {
        // 输出当前索引前的文本内容
        String currText = displayedText.substring(0, currentIndex);
        // lastStr is the character just revealed, the one before currentIndex; for a one-character
        // text it stays empty.
        String lastStr;
        // 防止数组下标越界
        if (displayedText.length() > 1 && currentIndex >= 1) {
            lastStr = displayedText.substring(currentIndex - 1, currentIndex);
        } else {
            lastStr = "";
        }
        String last2Str;
        if (displayedText.length() > 2 && currentIndex >= 2) {
            last2Str = displayedText.substring(currentIndex - 2, currentIndex);
        } else {
            last2Str = "";
        }
        // Example: displayedText "ab**c" at currentIndex 4 gives currText "ab**" and last2Str
        // "**", so boldOpen becomes true until the next pair.
        if("**".equals(last2Str)){
            boldOpen = !boldOpen;
        }
        // 判断是否是需要忽略的段落开头字母
        boolean shouldIgnore = Arrays.stream(IGNORED_CHARS).anyMatch(new StringEqualsPredicate(lastStr));
        if (shouldIgnore) {
            // 如果需要忽略，则直接将当前文本转换为 markdown，并立即投递下一次任务
            Spanned spanned = markwon.toMarkdown(currText);
            Log.i("TyperAnimController", "handleMarkwon ignoreChars = " + lastStr + ",currText.len = " + currText.length() + " ,spanned.len = " + spanned.length());

            // One step can grow the rendered text by several characters; when it grew by more than
            // one, the second-to-last character fades too. Example: lastSpannedLength 4 and
            // spanned length 7 give 6 - 4 = 2, so indices 5 and 6 start fading.
            if (spanned.length() - 1 - lastSpannedLength > 1) {
                startFadeIn(spanned.length() - 2);
            }
            if (spanned.length() != 0) {
                startFadeIn(spanned.length() - 1);
            }
            // Stores the index of the last rendered character; startFadeIn uses it to skip a
            // repeated index.
            lastSpannedLength = spanned.length() - 1;
            handler.post(runnable);
        } else {
            if ("\n".equals(lastStr)) {
                // 换行且行数达到布局的最大行数时，构造换行超出消息
                if (layoutListener != null) {
                    DynamicTextView textView = (DynamicTextView) layoutListener.textView;
                    DynamicLinearLayout linearLayout = (DynamicLinearLayout) layoutListener.linearLayout;
                    int lineCount = textView.getLineCount();
                    int maxLine = linearLayout.maxLines;
                    boolean isFinished = lineCount < maxLine;
                    if (!isFinished) {
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = displayedText;
                        message.arg1 = currentIndex;
                        // 此处始终抛出 NullPointerException
                        throw null;
                    }
                }
            }
            // Closing an open bold run keeps Markwon from showing the bare "**" while the run is
            // still being typed.
            String text = currText;
            if (boldOpen){
                text += "**";
            }
            Spanned spanned = markwon.toMarkdown(text);
            Log.i("TyperAnimController", "handleMarkwon currText.len = " + text.length() + " ,spanned.len = " + spanned.length());
            // Only a SpannableStringBuilder result replaces spannable; otherwise the previous
            // builder keeps being animated.
            if (spanned instanceof SpannableStringBuilder) {
                spannable = (SpannableStringBuilder) spanned;
            }
            if (spanned.length() != 0) {
                startFadeIn(spanned.length() - 1);
            }
            // A normal character waits typingDelay ms before the next step, unlike the immediate
            // post for ignored characters.
            handler.postDelayed(runnable, typingDelay);
        }
    }

    /**
     * Rebuilds the visible styling from the maps, then renders. Each animator update creates new
     * span objects, so spans from earlier frames must be removed before the current ones are set.
     * A null or empty spannable renders nothing.
     */
    public final void applySpans() {
        // 如果 spannable 字符串为空或长度为0，则直接返回。
        if (spannable == null || spannable.length() <= 0) {
            return;
        }

        // 获取当前 spannable 中所有的 ForegroundColorSpan、MaskFilterSpan 和
        // LetterSpacingSpan。使用 spannable.getSpans() 方法获取。
        ForegroundColorSpan[] spans = spannable.getSpans(0, spannable.length() + 1, ForegroundColorSpan.class);
        MaskFilterSpan[] maskFilterSpans = spannable.getSpans(0, spannable.length() + 1, MaskFilterSpan.class);
        LetterSpacingSpan[] spacingSpans = spannable.getSpans(0, spannable.length() + 1, LetterSpacingSpan.class);

        // 遍历这些 span，通过 spannable.removeSpan() 方法将它们从 spannable 中移除。
        for (ForegroundColorSpan span : spans) {
            spannable.removeSpan(span);
        }
        for (MaskFilterSpan span : maskFilterSpans) {
            spannable.removeSpan(span);
        }
        for (LetterSpacingSpan span : spacingSpans) {
            spannable.removeSpan(span);
        }

        // 遍历 foregroundSpans、maskSpans、letterSpacingSpans，将当前动画中的 span 设置到对应字符上
        foregroundSpans.keySet().forEach(new SpanApplier(this, 0));
        maskSpans.keySet().forEach(new SpanApplier(this, 1));
        letterSpacingSpans.keySet().forEach(new SpanApplier(this, 2));

        // 设置 TextView 的内容
        if (renderer != null) {
            // With a prefix, spannable is appended after it; SpannableStringBuilder.append carries
            // spannable's spans shifted by the prefix length, so index-keyed spans still land on
            // the right characters.
            if (!TextUtils.isEmpty(fullText)) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                if(markdownEnabled) {
                    spannableStringBuilder.append(markwon.toMarkdown(fullText));
                }else{
                    spannableStringBuilder.append(fullText);
                }
                spannableStringBuilder.append(spannable);
                renderer.render(spannableStringBuilder);
            }else{
                renderer.render(spannable);
            }
        }

        // 处理排版监听器的更新
        if (layoutListener != null) {
            DynamicLinearLayout linearLayout = (DynamicLinearLayout) layoutListener.linearLayout;
            linearLayout.typedFinished = false;
        }
    }

    /**
     * 为指定位置的字符启动颜色、模糊、字间距和透明度动画，并加入帧调度。
     *
     * @param i 动画标记起始点
     */
    public final void startFadeIn(int i) {
        // Markdown 模式下，同一位置重复时不再执行动画
        if (markdownEnabled && lastSpannedLength == i && lastSpannedLength != 0) {
            return;
        }
        // 动画1：颜色从起始颜色渐变到结束颜色
        ValueAnimator colorAnimator = new ValueAnimator();
        // Timeline from start: alpha fade 0 to 260 ms, blur 0 to 150, spacing 10 to 260,
        // start-to-end colour 260 to 390, end-to-default colour 390 to 520, so the set ends at 520
        // ms. The three colour animators write the same foregroundSpans entry in turn, each taking
        // over as the previous ends.
        int typingCharAnimatorDuration = 130;
        colorAnimator.setDuration(typingCharAnimatorDuration);
        colorAnimator.setFloatValues(0f, 1f);
        colorAnimator.addUpdateListener(new SpanAnimatorUpdateListener(i, 0, this));

        // 动画2：颜色从结束颜色渐变到默认颜色，结束后移除颜色 span
        ValueAnimator foregroundNextColorAnimator = new ValueAnimator();
        foregroundNextColorAnimator.setDuration(typingCharAnimatorDuration);
        foregroundNextColorAnimator.setFloatValues(0f, 1f);
        foregroundNextColorAnimator.addUpdateListener(new SpanAnimatorUpdateListener(i, 4, this));
        foregroundNextColorAnimator.addListener(new SpanRemovalListener(this, i, 0));

        // 动画3：蒙版模糊效果
        ValueAnimator maskBlurAnimator = new ValueAnimator();
        int maskAnimatorDuration = 150;
        maskBlurAnimator.setDuration(maskAnimatorDuration);
        maskBlurAnimator.setFloatValues(blurRadius, 0f);
        maskBlurAnimator.addUpdateListener(new SpanAnimatorUpdateListener(i, 3, this));
        maskBlurAnimator.addListener(new SpanRemovalListener(this, i, 1));

        // 动画4：字符间距
        ValueAnimator letterSpacingAnimator = new ValueAnimator();
        int letterAnimatorDuration = 250;
        letterSpacingAnimator.setDuration(letterAnimatorDuration);
        // An extra 0.06 em of spacing shrinks to none, so the character slides into place.
        letterSpacingAnimator.setFloatValues(0.06f, 0f);
        letterSpacingAnimator.addUpdateListener(new SpanAnimatorUpdateListener(i, 1, this));
        letterSpacingAnimator.addListener(new SpanRemovalListener(this, i, 2));
        letterSpacingAnimator.setInterpolator(new LinearInterpolator());

        // 动画5：起始颜色的透明度渐显
        ValueAnimator fadeInAnimator = new ValueAnimator();
        fadeInAnimator.setDuration(typingCharAnimatorDuration + 130);
        fadeInAnimator.setFloatValues(0f, 1f);
        fadeInAnimator.addUpdateListener(new SpanAnimatorUpdateListener(i, 2, this));

        // A fully transparent span is set before any update runs, so the new character is hidden
        // until the fade begins.
        int initialColor = Color.argb(0, this.red, this.green, this.blue);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(initialColor);
        foregroundSpans.put(i, foregroundColorSpan);

        colorAnimator.setStartDelay(260);
        foregroundNextColorAnimator.setStartDelay(390);
        letterSpacingAnimator.setStartDelay(10);

        AnimatorSet animatorSet = new AnimatorSet();
        // AnimatorSet.setInterpolator applies to every child, so all five animators run linearly.
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(colorAnimator, foregroundNextColorAnimator, maskBlurAnimator, letterSpacingAnimator, fadeInAnimator);

        animatorSet.addListener(new SpanRemovalListener(this, i, 3));
        animatorSet.start();
        // Registered per index; a later startFadeIn for the same index replaces the entry.
        animatorSets.put(i, animatorSet);

        if (FrameScheduler.threadLocalScheduler.get() == null) {
            FrameScheduler.threadLocalScheduler.set(new FrameScheduler());
        }
        FrameScheduler threadScheduler = FrameScheduler.threadLocalScheduler.get();
        ArrayList<ScheduledTarget> callbacks = threadScheduler.callbacks;
        // The frame loop only runs while the list is non-empty, so it is started when the first
        // target joins; later targets rely on the running loop.
        if (callbacks.size() == 0) {
            // 首个目标加入时注册下一帧回调
            CacheManager frameCallbackPoster = threadScheduler.frameCallbackPoster;
            if (frameCallbackPoster == null) {
                frameCallbackPoster = new CacheManager(threadScheduler.holder);
                threadScheduler.frameCallbackPoster = frameCallbackPoster;
            }
            ((Choreographer) frameCallbackPoster.choreographer)
                    .postFrameCallback((AnimationFrameCallback) frameCallbackPoster.frameCallback);
        }

        // A controller appears at most once however many characters animate; one applySpans call
        // covers all of them.
        if (!callbacks.contains(this)) {
            callbacks.add(this);
        }
    }
}
