/*
 * Unchecked exception with an optional message, so callers need not declare it.
 */
package proj.zs.com.hshs.contase;

public class ParamsErrorException extends RuntimeException {
    public ParamsErrorException() {
    }

    public ParamsErrorException(String message) {
        super(message);
    }
}
