/*
 * Runs a TypingController's steps on its handler. Type 0 is the finish notification posted after
 * typing ends; any other type is the typing step, which reschedules itself until currentIndex
 * passes the end of the text.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.meizu.common.text.DynamicLinearLayout;

import binding.LinearItemBinding;

public final class TypingRunnable implements Runnable {
    public final int type;

    public final TypingController owner;

    public TypingRunnable(TypingController controller, int t) {
        type = t;
        owner = controller;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                // Marks the layout finished and stores the typed text, but only when a layout
                // listener is set.
                LinearItemBinding listener = owner.layoutListener;
                if (listener != null) {
                    String text = owner.displayedText;
                    Log.i("DynamicLayout", "onTypedFinished..");
                    DynamicLinearLayout linearLayout = (DynamicLinearLayout) listener.linearLayout;
                    linearLayout.typedFinished = true;
                    linearLayout.typedText = text;
                    if (linearLayout.notifyEnabled) {
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = text;
                        // 此处始终抛出 NullPointerException
                        throw null;
                    }
                }
                break;
            default:
                // 获取 Handler 实例
                Handler handler = owner.handler;

                // Index k reveals the character at k - 1, so the step at index equal to the length
                // shows the last character and the next step ends typing. Example: "abc" runs
                // indices 0 (nothing), 1 "a", 2 "b", 3 "c", then 4 > 3 finishes.
                if (owner.currentIndex > owner.displayedText.length()) {
                    // 逐字输出动画完成
                    if (owner.layoutListener != null) {
                        if (owner.displayedText.length() != 0) {
                            Log.i("TyperAnimController", "type finished now, mCurrIndex:"
                                    + owner.currentIndex + ",mTextLength:" + owner.displayedText.length());
                            // 520 ms equals the length of each character's AnimatorSet in
                            // startFadeIn, so the finish step follows the last character's
                            // animations.
                            handler.postDelayed(owner.finishRunnable, 520);
                        }
                    }
                } else {
                    if (owner.markdownEnabled) {
                        // typeNext posts this runnable itself, either at once or after
                        // typingDelay.
                        owner.typeNext(this);
                    } else {
                        int currentIndex = owner.currentIndex;
                        // Index 0 reveals nothing and only schedules the next step.
                        if (currentIndex > 0) {
                            // 这行代码使用 substring() 方法从 displayedText 中提取指定范围的子字符串
                            // 并将其追加到 spannable 变量中，以显示逐字输出的效果。
                            String substring = owner.displayedText.substring(currentIndex - 1, currentIndex);
                            owner.spannable.append(substring);
                            owner.startFadeIn(owner.currentIndex - 1);
                        }
                        handler.postDelayed(this, owner.typingDelay);
                    }
                    // 更新当前逐字输出的索引
                    owner.currentIndex++;
                }
                break;
        }
    }
}
