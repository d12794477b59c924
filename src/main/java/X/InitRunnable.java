/*
 * Reads the current logger under its lock, then deletes every file in the private state_logs
 * folder except the current logger's file.
 */
package X;

import com.facebook.lite.ClientApplication;

import java.io.File;

/** Background work after start: removes the app state logs of earlier process starts. */
public final class InitRunnable implements Runnable {
    public final ClientApplication application;

    public InitRunnable(ClientApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        AppStateLogger current;
        synchronized (AppStateLogger.lock) {
            current = AppStateLogger.current;
        }
        File[] logs = application.mApplicationContext.getDir("state_logs", 0).listFiles();
        // listFiles may give null. With no current logger every file is removed, and failed
        // deletes are ignored.
        for (File log : logs == null ? new File[0] : logs) {
            if (current == null || !log.equals(current.file)) {
                log.delete();
            }
        }
    }
}
