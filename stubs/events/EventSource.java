// Stand-in marker for the event source AuthHelper's kind 5 constructor takes.
package events;

public interface EventSource {
}
