/*
 * Bundles four logging settings (an age limit in milliseconds, a formatter, a stack trace trimmer
 * and a sink) as final public fields set once by the constructor. The trimmer and sink are also
 * served through the LogOptions getters.
 */
package app.logging;

public final class LogSettings implements LogOptions {
    /**
     * Stored exactly as given, with no range check.
     */
    public final long maxAgeMillis;
    public final LogFormatter formatter;
    public final StackTraceTrimmer trimmer;
    public final LogSink sink;
    
    public LogSettings(long maxAgeMillis, LogFormatter formatter, StackTraceTrimmer trimmer, LogSink sink) {
        this.maxAgeMillis = maxAgeMillis;
        this.formatter = formatter;
        this.trimmer = trimmer;
        this.sink = sink;
    }
    
    @Override
    public final StackTraceTrimmer getTrimmer() {
        return trimmer;
    }
    
    @Override
    public final LogSink getSink() {
        return sink;
    }
}
