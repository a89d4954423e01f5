// Stand-in for the HTTP client's MalformedChallengeException.
package auth;

public class ChallengeException extends Exception {
    public ChallengeException(String message, Throwable cause) {
        super(message, cause);
    }
}
