// Stand-in for the update-app library's ExceptionHandler (not served here): receives failures of the check or download.
package com.vector.update_app.listener;

public interface ExceptionHandler {
    void onException(Exception e);
}
