// Stand-in for the Facebook SDK, whose servers can't be reached here: the logging kind the app turns on.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
