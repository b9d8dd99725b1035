/*
 * Declares a public class with no fields, methods or behavior.
 */
package com.galdadex.flashcall;

public class OutgoingCallReceiver {
}
