/*
 * Caps a stack trace at maxFrames elements by keeping the frames at the top and the bottom and
 * dropping the middle. The no-argument constructor uses a cap of 1024.
 */
package app.logging;

import app.trace.StackTraceProcessor;

public final class StackTraceTrimmer implements StackTraceProcessor {
    
    static final int DEFAULT_MAX_FRAMES = 1024;
    
    public final int maxFrames;
    
    public StackTraceTrimmer(int maxFrames) {
        this.maxFrames = maxFrames;
    }
    
    public StackTraceTrimmer() {
        maxFrames = DEFAULT_MAX_FRAMES;
    }
    
    @Override
    public StackTraceElement[] trim(StackTraceElement[] stack) {
        // A trace within the cap comes back as the same array instance, not a copy.
        if (stack.length <= maxFrames)
            return stack;
        // When the cap is odd, the head gets the extra frame: maxFrames 5 keeps frames 0 to 2 plus
        // the last 2.
        final int headCount = maxFrames - (maxFrames / 2);
        final int tailCount = maxFrames / 2;
        StackTraceElement[] trimmed = new StackTraceElement[maxFrames];
        System.arraycopy(stack, 0, trimmed, 0, headCount);
        System.arraycopy(stack, stack.length - tailCount, trimmed, headCount, tailCount);
        return trimmed;
    }
}
