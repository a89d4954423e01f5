// Stand-in for the HTTP client's AuthenticationStrategy type (AuthHelper casts it to challenge.ChallengeStrategy).
package strategy;

public interface AuthStrategy {
}
