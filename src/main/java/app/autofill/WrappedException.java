package app.autofill;

/**
 * A failure that ScanFailureHandler treats as fatal: it ends the process rather than showing the
 * error.
 */
public class WrappedException extends RuntimeException {
}
