/*
 * Declares no methods; MatchAdapter casts its listener of this type to MainCallbackHolder.
 */
package app.listeners;

public interface MatchClickListener {
}
